/*
 * Base for work queued on a ServiceClient with a target object; subclasses supply execute, and
 * release detaches it.
 */
package app.service;

public abstract class PendingCallback {

    public final ServiceClient client;
    public boolean released = false;
    public Object target;

    public PendingCallback(ServiceClient client, Object object) {
        this.client = client;
        this.target = object;
    }

    public abstract void execute();

    /**
     * Takes this object's lock and then the list's lock, never holding both at once.
     */
    public final void release() {
        synchronized (this) {
            this.target = null;
        }
        synchronized (this.client.pendingCallbacks) {
            this.client.pendingCallbacks.remove(this);
        }
    }
}
