/*
 * Stand-in for the billing library's ConsumeResponseListener (see b_2).
 */
package com.android.billingclient.api;

public interface h {
    void a(f_2 billingResult, String purchaseToken);
}
