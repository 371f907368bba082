package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;

import com.appsflyer.AppsFlyerLib;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, as the README's start command runs it: the manifest's AFApplication, then
 * AppActivity created and resumed; af_status comes from the system property af_status
 * ("Organic" when unset).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static final String AF_SOURCE = "window['androidAfCallBack']({type:'afSource',revalue:'%s'})";
    private final List<String> told = Cocos2dxJavascriptJavaBridge.getEvaluated();

    @Test
    public void startsTheApp() {
        told.clear();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        boolean organic = "Organic".equals(System.getProperty("af_status", "Organic"));
        assertTrue(told.contains(String.format(AF_SOURCE, organic ? 1 : 0)));
        for (String ad : new String[] {"Banner", "Interstitial", "Rewarded", "Mrec"}) {
            assertTrue(ad, told.contains("window['androidAdCallBack']({type:'on" + ad + "AdLoadState',revalue:'true'})"));
        }
        assertTrue(activity.googlePayUtils.googlePayStatus());
    }

    @Test
    public void anyOtherAfStatusIsNotOrganic() {
        String given = System.getProperty("af_status");
        System.setProperty("af_status", "organic");
        try {
            told.clear();
            AppsFlyerLib.getInstance().startTracking(RuntimeEnvironment.getApplication());
            ShadowLooper.idleMainLooper();
            assertTrue(told.contains(String.format(AF_SOURCE, 0)));
        } finally {
            if (given == null) {
                System.clearProperty("af_status");
            } else {
                System.setProperty("af_status", given);
            }
        }
    }
}
