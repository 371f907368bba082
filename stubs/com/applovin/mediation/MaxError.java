/*
 * Stand-in for an AppLovin MAX SDK error (an ad service, not rebuilt).
 */
package com.applovin.mediation;

public class MaxError {
    /** A load for an empty ad unit id. */
    public static final int INVALID_AD_UNIT_ID = -1;
    /** A show of a full-screen ad that is not loaded. */
    public static final int AD_NOT_READY = -2;

    private final int code;

    public MaxError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
