/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge (the engine is the host program and is not
 * rebuilt). It shows what the game's scripts would be told: each script is printed and kept.
 */
package org.cocos2dx.lib;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> EVALUATED = new CopyOnWriteArrayList<>();

    public static int evalString(String value) {
        System.out.println("[game] " + value);
        EVALUATED.add(value);
        return 1;
    }

    /** The scripts handed to the game so far, oldest first. */
    public static List<String> getEvaluated() {
        return EVALUATED;
    }
}
