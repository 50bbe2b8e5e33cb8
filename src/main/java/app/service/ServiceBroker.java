package app.service;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The service broker's interface over the remote binder.
 */
public class ServiceBroker implements IInterface {

    private final IBinder remote;

    public ServiceBroker(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
