package com.fenreria.sdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenreria.sdk.AdvertData;

public class AdClickHandler {
    /**
     * Opens the advert's click URL in the app that handles it, usually the browser.
     */
    public static void handleClick(Context context, AdvertData ad) {
        if (TextUtils.isEmpty(ad.getClickUrl())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getClickUrl()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
