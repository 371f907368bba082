package org.cocos2dx.javascript.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePayUtilsTest {
    private Activity activity;
    private GooglePayUtils pay;

    @Before
    public void connect() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pay = new GooglePayUtils(activity, new Handler(Looper.getMainLooper()));
        pay.startServiceConnection();
        toGame();
    }

    /** Runs what the billing client and the engine posted, and returns what the game was told since last time. */
    private static List<String> toGame() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> told = new ArrayList<>(Cocos2dxJavascriptJavaBridge.getEvaluated());
        Cocos2dxJavascriptJavaBridge.getEvaluated().clear();
        return told;
    }

    private static String back(String type, String state, String productId, String orderId) {
        return "window['androidPayCallBack']({type:'" + type + "',revalue:'" + state + "',productId:'"
                + productId + "',orderId:'" + orderId + "'})";
    }

    @Test
    public void unpaidFlowReportsCancel() {
        pay.pay("coins_100", "inapp");
        assertEquals(Collections.singletonList(back("androidpayMentBack", "1", "cancel", "cancel")), toGame());
    }

    @Test
    public void paidFlowIsConsumedAndReportsSuccess() {
        b_2.approveNextPurchase();
        pay.pay("coins_100", "inapp");
        List<String> told = toGame();
        assertEquals(1, told.size());
        assertTrue(told.get(0).startsWith("window['androidPayCallBack']({type:'androidpayMentBack',revalue:'0',productId:'coins_100',orderId:'GPA."));
        pay.suppleMentPay();
        assertEquals(Collections.emptyList(), toGame());
    }

    @Test
    public void noSkuDetailsOrNoConnectionReportsWrong() {
        pay.pay("", "inapp");
        new GooglePayUtils(activity, new Handler(Looper.getMainLooper())).pay("coins_100", "inapp");
        String wrong = back("androidpayMentBack", "2", "wrong", "wrong");
        assertEquals(Arrays.asList(wrong, wrong), toGame());
    }

    @Test
    public void ownedItemsAreConsumedAndReported() {
        Purchase gems = b_2.ownPurchase("gems");
        pay.startConent();
        assertEquals(Collections.singletonList(back("androidSupplementBack", "0", "gems", gems.a())), toGame());
        Purchase gold = b_2.ownPurchase("gold");
        pay.queryHistory();
        assertEquals(Collections.singletonList(back("androidpayMentBack", "0", "gold", gold.a())), toGame());
        pay.suppleMentPay();
        pay.queryHistory();
        assertEquals(Collections.emptyList(), toGame());
    }
}
