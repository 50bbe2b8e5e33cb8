/*
 * Turns Android service-binding callbacks into messages on the client's handler. A connection with
 * a binder stores a ServiceBroker on the client under brokerLock and posts message 7 carrying a
 * ConnectionFailureCallback. A null binder posts 5 or 4 depending on connectState, and a
 * disconnect clears the broker and posts 6. Further state changes are left to the handler rather
 * than made in these callbacks.
 */
package app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

public final class ServiceConnectionListener implements ServiceConnection {

    public final int connectionId;
    public final ServiceClient client;

    public ServiceConnectionListener(ServiceClient client, int connectionId) {
        this.client = client;
        this.connectionId = connectionId;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        int code;
        if (iBinder == null) {
            // No binder: the connection failed, the message code depends on the current state
            synchronized (this.client.stateLock) {
                code = this.client.connectState;
            }
            // State 3 marks the failure as happening during connection: connectState 3 yields code
            // 5 and sets failedWhileConnecting, and any other state yields 4.
            if (code == 3) {
                this.client.failedWhileConnecting = true;
                code = 5;
            } else {
                code = 4;
            }

            final Handler handler = this.client.handler;
            // This message carries the client's connectionGeneration as arg1, not this listener's
            // connectionId.
            handler.sendMessage(handler.obtainMessage(code, this.client.connectionGeneration.get(), 16));
            return;
        }

        synchronized (this.client.brokerLock) {
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");

            // A binder in the same process that already exposes a ServiceBroker is used directly;
            // otherwise the binder is wrapped.
            if (queryLocalInterface != null && queryLocalInterface instanceof ServiceBroker) {
                this.client.serviceBroker = (ServiceBroker) queryLocalInterface;
            } else {
                this.client.serviceBroker = new ServiceBroker(iBinder);
            }
        }

        ConnectionFailureCallback connectionFailureCallback = new ConnectionFailureCallback(this.client, 0, null);
        Handler handler = this.client.handler;
        handler.sendMessage(handler.obtainMessage(7, this.connectionId, -1, connectionFailureCallback));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.client.brokerLock) {
            this.client.serviceBroker = null;
        }
        final Handler handler = this.client.handler;
        handler.sendMessage(handler.obtainMessage(6, this.connectionId, 1));
    }
}
