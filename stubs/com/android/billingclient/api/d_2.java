/*
 * Stand-in for the billing library's BillingClientStateListener (see b_2).
 */
package com.android.billingclient.api;

public interface d_2 {
    void a(f_2 billingResult);

    void onBillingServiceDisconnected();
}
