/*
 * Lets media views ask whether an ad has video and its width-to-height ratio.
 */
package com.fenreria.sdk.nativead;

public interface MediaContent {
    boolean hasVideoContent();
    float getAspectRatio();
}
