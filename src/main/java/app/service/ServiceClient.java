package app.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The client side of a bound service: its connection state, the broker over the remote binder and
 * the handler that runs posted callbacks and reports results on the client's looper.
 */
public class ServiceClient {

    public final Object stateLock = new Object();
    public int connectState = 1;
    public boolean failedWhileConnecting = false;
    public final AtomicInteger connectionGeneration = new AtomicInteger(0);
    public final Object brokerLock = new Object();
    public ServiceBroker serviceBroker;
    public final ArrayList<PendingCallback> pendingCallbacks = new ArrayList<>();
    public final ReportCallbacks reportCallbacks = new ReportCallbacks();
    public final Handler handler;

    public ServiceClient(Looper looper) {
        this.handler = new Handler(looper, this::handleMessage);
    }

    /**
     * Message 7 runs the posted callback; messages 4, 5 and 6 report the result code in arg2.
     */
    private boolean handleMessage(Message message) {
        switch (message.what) {
            case 7:
                ((PendingCallback) message.obj).execute();
                return true;
            case 4:
            case 5:
            case 6:
                this.reportCallbacks.onReport(new ConnectionResult(message.arg2));
                return true;
            default:
                return false;
        }
    }

    /**
     * Receives the connection results of the client; keeps the latest one.
     */
    public static class ReportCallbacks {
        public volatile ConnectionResult lastResult;

        public void onReport(ConnectionResult connectionResult) {
            this.lastResult = connectionResult;
            Log.d("ServiceClient", "connection result: " + connectionResult);
        }
    }
}
