/*
 * Stand-in for the billing library's BillingResult (see b_2): a response code and its message.
 */
package com.android.billingclient.api;

public class f_2 {
    private final int code;
    private final String message;

    f_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String a() {
        return message;
    }

    public int b() {
        return code;
    }
}
