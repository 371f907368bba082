/*
 * Stand-in for the billing library's SkuDetailsResponseListener (see b_2).
 */
package com.android.billingclient.api;

import java.util.List;

public interface l {
    void a(f_2 billingResult, List<SkuDetails> skuDetailsList);
}
