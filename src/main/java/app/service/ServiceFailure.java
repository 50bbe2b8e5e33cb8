/*
 * Pairs a ServiceClient with an integer code as a FailureCallback; it holds data only.
 */
package app.service;

import androidx.annotation.NonNull;

public final class ServiceFailure extends FailureCallback {

    public final int code;
    public ServiceClient client;

    public ServiceFailure(@NonNull ServiceClient client, int code) {
        this.client = client;
        this.code = code;
    }
}
