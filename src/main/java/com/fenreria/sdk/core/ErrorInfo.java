/*
 * A failure's numeric code and readable message, handed to failure callbacks.
 */
package com.fenreria.sdk.core;

public interface ErrorInfo {
    int getCode();

    String getMessage();
}
