/*
 * Stand-in for the Google Play Billing client (BillingClient, under the shrunk name the app calls).
 * Billing is a store service and is not rebuilt. This client answers unpaid: it connects at once,
 * returns SKU details for each id asked, and every billing flow ends with USER_CANCELED and no
 * purchase. Only a test's own call (approveNextPurchase, ownPurchase) puts a PURCHASED item in place.
 * Results reach the listeners on the main looper, as the real client delivers them.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class b_2 {
    private static final int SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1, ITEM_NOT_OWNED = 8;
    private static final List<Purchase> OWNED = new CopyOnWriteArrayList<>();
    private static boolean approveNext;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final j listener;
    private boolean ready;

    private b_2(j listener) {
        this.listener = listener;
    }

    public static a_2 e(Context context) {
        return new a_2();
    }

    /** For tests only: the next billing flow is paid and ends with a PURCHASED item, owned until consumed. */
    public static void approveNextPurchase() {
        approveNext = true;
    }

    /** For tests only: an in-app item paid for earlier and not consumed yet. */
    public static Purchase ownPurchase(String sku) {
        Purchase purchase = new Purchase(sku, "inapp");
        OWNED.add(purchase);
        return purchase;
    }

    public boolean c() {
        return ready;
    }

    public void b() {
        ready = false;
    }

    public void h(d_2 stateListener) {
        ready = true;
        main.post(() -> stateListener.a(new f_2(OK, "")));
    }

    public void g(k params, l detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        f_2 result = ready ? new f_2(OK, "") : new f_2(SERVICE_DISCONNECTED, "Service disconnected");
        if (ready) {
            for (String sku : params.skus) {
                if (sku != null && !sku.trim().isEmpty()) {
                    details.add(new SkuDetails(sku, params.type, "$0.99"));
                }
            }
        }
        main.post(() -> detailsListener.a(result, details));
    }

    public f_2 d(Activity activity, e_2 params) {
        if (!ready) {
            return new f_2(SERVICE_DISCONNECTED, "Service disconnected");
        }
        boolean paid = approveNext;
        approveNext = false;
        main.post(() -> {
            if (paid) {
                Purchase purchase = new Purchase(params.skuDetails.c(), params.skuDetails.type);
                OWNED.add(purchase);
                listener.onPurchasesUpdated(new f_2(OK, ""), Collections.singletonList(purchase));
            } else {
                listener.onPurchasesUpdated(new f_2(USER_CANCELED, "User canceled"), null);
            }
        });
        return new f_2(OK, "");
    }

    public Purchase.a f(String type) {
        if (!ready) {
            return new Purchase.a(null);
        }
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : OWNED) {
            if (purchase.type.equals(type)) {
                purchases.add(purchase);
            }
        }
        return new Purchase.a(purchases);
    }

    public void a(g params, h consumeListener) {
        int code = SERVICE_DISCONNECTED;
        if (ready) {
            code = ITEM_NOT_OWNED;
            for (Purchase purchase : OWNED) {
                if (purchase.d().equals(params.token) && OWNED.remove(purchase)) {
                    code = OK;
                }
            }
        }
        f_2 result = new f_2(code, "");
        main.post(() -> consumeListener.a(result, params.token));
    }

    public static class a_2 {
        private j listener;

        public a_2 b() {
            return this;
        }

        public a_2 c(j listener) {
            this.listener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(listener);
        }
    }
}
