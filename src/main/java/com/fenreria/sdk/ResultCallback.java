package com.fenreria.sdk;

import com.fenreria.sdk.core.ErrorInfo;

/**
 * Called on the main thread with a request's parsed result or its error.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo error);
}
