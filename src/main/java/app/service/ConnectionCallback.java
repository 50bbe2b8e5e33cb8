package app.service;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * A connection outcome waiting in the client's pendingCallbacks: executed on the client's looper,
 * code 0 delivers the result, any other code reports a failure with that code.
 */
public abstract class ConnectionCallback extends PendingCallback {

    public final int code;

    public ConnectionCallback(ServiceClient client, int code, Bundle bundle) {
        super(client, Boolean.TRUE);
        this.code = code;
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
            onConnectionFailed(new ConnectionResult(this.code));
        } else if (!deliverResult()) {
            onConnectionFailed(new ConnectionResult(ConnectionResult.INTERNAL_ERROR));
        }
        release();
    }
}
