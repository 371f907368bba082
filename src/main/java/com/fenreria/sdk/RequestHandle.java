package com.fenreria.sdk;

/**
 * A request in flight. Once cancelled, its callback is not called.
 */
public class RequestHandle {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
