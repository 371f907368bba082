/*
 * Stand-in for the billing library's Purchase (see b_2): a paid item, with its order id and token.
 */
package com.android.billingclient.api;

import java.util.List;
import java.util.UUID;

public class Purchase {
    private static int orders;

    final String type;
    private final String orderId;
    private final String sku;
    private final String token = UUID.randomUUID().toString();

    Purchase(String sku, String type) {
        this.sku = sku;
        this.type = type;
        orderId = String.format("GPA.%04d", ++orders);
    }

    public String a() {
        return orderId;
    }

    /** The purchase state; the stand-in holds only paid items: 1 = PURCHASED. */
    public int c() {
        return 1;
    }

    public String d() {
        return token;
    }

    public String f() {
        return sku;
    }

    @Override
    public String toString() {
        return "Purchase{orderId=" + orderId + ", sku=" + sku + ", type=" + type + "}";
    }

    /** The purchases a query found, or null when the client was not connected. */
    public static class a {
        private final List<Purchase> purchases;

        a(List<Purchase> purchases) {
            this.purchases = purchases;
        }

        public List<Purchase> a() {
            return purchases;
        }
    }
}
