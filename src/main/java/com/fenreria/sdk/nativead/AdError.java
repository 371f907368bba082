/*
 * An ErrorInfo value pairing a numeric code with a message; toString prints both for logs.
 */
package com.fenreria.sdk.nativead;

import com.fenreria.sdk.core.ErrorInfo;

public class AdError implements ErrorInfo {
    private final int code;
    private final String message;

    /**
     * Shared constant for an ad that timed out, with code 5001.
     */
    public static final AdError TIMEOUT = new AdError(5001, "Ad timeout");

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "code: " + this.code + ", message: " + this.message;
    }
}
