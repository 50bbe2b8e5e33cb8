package app.service;

/**
 * The parent of the client's fixed failure callbacks.
 */
public abstract class FailureCallback {
}
