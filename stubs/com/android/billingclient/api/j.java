/*
 * Stand-in for the billing library's PurchasesUpdatedListener (see b_2).
 */
package com.android.billingclient.api;

import java.util.List;

public interface j {
    void onPurchasesUpdated(f_2 billingResult, List<Purchase> purchases);
}
