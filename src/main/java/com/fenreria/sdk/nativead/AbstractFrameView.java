/*
 * Shared FrameLayout base that AdVideoView extends, built from a Context alone.
 */
package com.fenreria.sdk.nativead;

import android.content.Context;
import android.widget.FrameLayout;

abstract class AbstractFrameView extends FrameLayout {
    public AbstractFrameView(Context context) {
        super(context);
    }
}
