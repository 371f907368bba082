/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is the host program and is not
 * rebuilt). The engine fills the content root with its game view; here that view is an empty
 * FrameLayout.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
