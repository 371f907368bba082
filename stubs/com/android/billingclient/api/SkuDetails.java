/*
 * Stand-in for the billing library's SkuDetails (see b_2): a product id, its type and price.
 */
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    final String type;
    private final String price;

    SkuDetails(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String b() {
        return price;
    }

    public String c() {
        return sku;
    }
}
