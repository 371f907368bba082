/*
 * Stand-in for the Cocos2d-x engine's helper (the engine is the host program and is not rebuilt).
 * The engine runs queued work on its GL thread; here that thread is the main looper.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    private static final Handler GL_THREAD = new Handler(Looper.getMainLooper());

    public static void runOnGLThread(Runnable runnable) {
        GL_THREAD.post(runnable);
    }
}
