/*
 * Forwards connection outcomes from a ServiceClient to that client's reportCallbacks: a failure
 * passes its ConnectionResult through, while delivery reports RESULT_SUCCESS.
 */
package app.service;

import android.os.Bundle;

import androidx.annotation.BinderThread;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionFailureCallback extends ConnectionCallback {

    public final ServiceClient client;

    @BinderThread
    public ConnectionFailureCallback(ServiceClient client, int code, Bundle bundle) {
        // the bundle is not passed on
        super(client, code, null);
        this.client = client;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        this.client.reportCallbacks.onReport(connectionResult);
        // the current time is read but not kept
        System.currentTimeMillis();
    }

    /**
     * Reports success and returns true in every case, so delivery never signals failure to its
     * caller.
     */
    @Override
    public final boolean deliverResult() {
        this.client.reportCallbacks.onReport(ConnectionResult.RESULT_SUCCESS);
        return true;
    }
}
