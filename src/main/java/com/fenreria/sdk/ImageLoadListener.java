/*
 * Receives the outcome of one image load: the loaded result, or a failure.
 */
package com.fenreria.sdk;

public interface ImageLoadListener<T> {
    void onFailed();

    void onLoaded(T result);
}
