/*
 * Stand-in for the billing library's ConsumeParams (see b_2): the token of the purchase to consume.
 */
package com.android.billingclient.api;

public class g {
    final String token;

    private g(String token) {
        this.token = token;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private String token;

        public a_2 b(String token) {
            this.token = token;
            return this;
        }

        public g a() {
            return new g(token);
        }
    }
}
