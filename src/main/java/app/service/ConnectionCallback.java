package app.service;

import android.app.PendingIntent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * A connection outcome waiting in the client's pendingCallbacks: executed on the client's looper,
 * code 0 delivers the result, any other code reports a failure with that code.
 */
public abstract class ConnectionCallback extends PendingCallback {

    public final int code;
    public final Bundle bundle;

    public ConnectionCallback(ServiceClient client, int code, Bundle bundle) {
        super(client, Boolean.TRUE);
        this.code = code;
        this.bundle = bundle;
        synchronized (client.pendingCallbacks) {
            client.pendingCallbacks.add(this);
        }
    }

    public abstract void onConnectionFailed(ConnectionResult connectionResult);

    public abstract boolean deliverResult();

    @Override
    public final void execute() {
        synchronized (this) {
            if (this.target == null) {
                return;
            }
        }
        if (this.code != 0) {
            PendingIntent intent = this.bundle != null ? (PendingIntent) this.bundle.getParcelable("pendingIntent") : null;
            onConnectionFailed(new ConnectionResult(this.code, intent));
        } else if (!deliverResult()) {
            onConnectionFailed(new ConnectionResult(ConnectionResult.INTERNAL_ERROR));
        }
        release();
    }
}
