/*
 * Connects the Android billing client to the Cocos JavaScript layer. `pay` looks up product
 * details for one id and launches a purchase flow for each detail returned. `onPurchasesUpdated`
 * consumes purchased items through `consumePuchase` and reports success, cancel or error to
 * JavaScript via `payMentBack`. `queryHistory` and `suppleMentPay` re-scan owned "inapp"
 * purchases, consume them, and report through `payMentBack` or `subPayMentBack`.
 * `mIsServiceConnected` is written only by the listener in `startServiceConnection`; methods that
 * need it start a connection and return while it is false, so callers must retry later.
 */
package org.cocos2dx.javascript.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.j;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class GooglePayUtils  implements j {
    private Context mContext = null;
    private b_2           mBillingClient        = null;
    private boolean                       mIsServiceConnected   = false;
    private String purchaseType="inapp";//订阅:subs,买断:inapp

    /**
     * Result codes sent to JavaScript as revalue: "0" success, "1" cancel, "2" error.
     */
    private  final String reSucc="0";
    private  final String reCancel="1";
    private  final String reWrong="2";
    /**
     * Runs the 5000 ms rescans scheduled after consume result 6, so it must be non-null by then.
     */
    private Handler handler=null;

    public GooglePayUtils(Context context,Handler handler) {
        mContext = context;
        this.handler=handler;
        // Passes this object, whose `onPurchasesUpdated` handles purchase results, into the
        // builder chain that creates the client.
        mBillingClient =b_2.e(mContext).b().c(this).a();
    }

    /**
     * Releases the client only when `c()` is true and then nulls the field, so later billing calls
     * that dereference `mBillingClient` must not follow.
     */
    public void discontent() {
        if (mBillingClient != null && mBillingClient.c()) {
            mBillingClient.b();
            mBillingClient = null;
        }

    }
    //查询补单
    public void queryHistory(){
        // While disconnected this only starts a connection and scans nothing; the caller has to
        // call again after the listener sets the flag.
        if (!mIsServiceConnected){
            startServiceConnection();
            return;
        }

        // A null or empty list of "inapp" purchases ends the scan with no JavaScript callback.
        List<Purchase> purchaseArr=mBillingClient.f("inapp").a();
        if (purchaseArr ==null)return;
        if (purchaseArr.isEmpty())return;
        for (Purchase purchase : purchaseArr) {
            // 1 = PURCHASED
            if (purchase.c() == 1) {
                Utils.tstoast("补单："+purchase.toString());
                        handlePurchase(purchase);


            }
        }
    }
    /**
     * Mirrors `consumePuchase`, but reports success through `subPayMentBack` and retries
     * `suppleMentPay` instead of `queryHistory`; exceptions raised while sending the request are
     * caught and only printed.
     */
    private void supConsumePuchase(final Purchase purchase){
        try {
            g.a_2 builder = g.b();
            builder.b(purchase.d());
            // Captured before the asynchronous call so the callback can report which product and
            // order were consumed.
            final String productId=purchase.f();
            final String orderId=purchase.a();
            Utils.tstoast("进入补单消耗！");
            mBillingClient.a(builder.a(), new h() {
                @Override
                public void a(f_2 billingResult, String purchaseToken) {
                    // 0 = OK, 6 = ITEM_ALREADY_OWNED
                    if (billingResult.b() == 0) {
                        Utils.tstoast("onConsumeResponse, 消耗成功 =" + billingResult.b() +
                                " 详细信息:" + purchase.toString());
                        subPayMentBack(productId,orderId,reSucc);
                    } else if( billingResult.b()==6){
                        Utils.tstoast("onConsumeResponse code:" + billingResult.b() + "getDebugMessage==" + billingResult.a() +
                                " 详细信息:" + purchase.toString());
                       // Each rescan that again finds this purchase in state 1 and gets 6
                       // schedules another, so retries repeat every 5 s until the result changes.
                       handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                suppleMentPay();
                            }
                        }, 5000);
                    }
                }
            });
        }catch (Exception e){
            Utils.tstoast(e.getMessage());
        }
    }

    /**
     * Used by the live purchase flow and by `queryHistory`; result 0 reports reSucc with the
     * purchase's product and order ids, result 6 rescans after 5000 ms, and other codes report
     * nothing.
     */
    private void consumePuchase(final Purchase purchase){
        g.a_2 builder = g.b();
        builder.b(purchase.d());
        final String productId=purchase.f();
        final String orderId=purchase.a();
        mBillingClient.a(builder.a(), new h() {
            @Override
            public void a(f_2 billingResult, String purchaseToken) {
                // 0 = OK, 6 = ITEM_ALREADY_OWNED
                if (billingResult.b() == 0) {
                    Utils.tstoast("onConsumeResponse, 消耗成功 =" + billingResult.b() +
                            " 详细信息:" + purchase.toString());
                    payMentBack(productId,orderId,reSucc);
                } else if( billingResult.b()==6){
                    Utils.tstoast("onConsumeResponse code:" + billingResult.b() + "getDebugMessage==" + billingResult.a() +
                            " 详细信息:" + purchase.toString());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            queryHistory();
                        }
                    }, 5000);
                }
            }
        });
    }
    //消耗
    public void handlePurchase(Purchase purchase) {
        consumePuchase(purchase);
    }
    /**
     * The outcome arrives asynchronously: the flag becomes true only on result 0 and false on
     * disconnect, and callers that triggered this have already returned, so nothing reruns on its
     * own.
     */
    public void startServiceConnection() {
        mBillingClient.h(new d_2() {
            @Override
            public void a(f_2 billingResult) {
               Utils.stoast("billingResult Code=" + billingResult.b());
                if (billingResult.b() == 0) {
                    mIsServiceConnected = true;
                    Utils.stoast("Init success,The BillingClient is ready");
                } else {
                    Utils.stoast("Init failed,The BillingClient is not ready,code=" + billingResult.b() + "\nMsg=" + billingResult.a());
                }
            }

            @Override
            public void onBillingServiceDisconnected()  {
                mIsServiceConnected = false;
                Utils.stoast("Init failed,Billing Service Disconnected,The BillingClient is not ready");
            }
        });
    }
    /**
     * 查询SkuDetail 并且拉起支付
     *
     * @param productId 产品id
     * @param skuType   订阅类型:subs(订阅)、inapp(一次性)
     */
    public void pay(String productId, String skuType) {
        Utils.stoast("begin call pay, productId == " + productId);
        List<String> skuList = new ArrayList<>();
        skuList.add(productId);

        // Queries one product id, with `skuType` passed through unchanged as the type.
        k.a_2 params = k.c();
        // Set item skus to query and type of skus (subs/inapp)
        params.b(skuList).c(skuType);
        // Querying sku details
        mBillingClient.g(params.a(), new l() {
            @Override
            public void a(f_2 billingResult, List<SkuDetails> skuDetailsList) {
                Utils.stoast("querySkuDetailsAsync=getResponseCode==" + billingResult.b() + ",skuDetailsList.size=" + skuDetailsList.size());
                if (billingResult.b() == 0) {
                    // Process the result.
                    if (skuDetailsList.size() > 0) {
                        // Every returned detail launches its own flow; JavaScript hears the
                        // outcome later through `onPurchasesUpdated`.
                        for (SkuDetails skuDetails : skuDetailsList) {
                            Utils.stoast("Sku=" + skuDetails.c() + ",price=" + skuDetails.b());
                            // 拉起支付流程：
                            e_2 billingFlowParams = e_2
                                    .e()
                                    .b(skuDetails)
                                    .a();

                            // Casts `mContext` to Activity, so the constructor must receive an
                            // Activity or this throws ClassCastException.
                            int responseCode = mBillingClient.d((Activity) mContext,billingFlowParams).b();
                            // A failed launch is only printed; no callback reaches JavaScript.
                            if (responseCode == 0) {
                                Utils.stoast("成功启动google支付");
                            } else {
                                Utils.stoast("LaunchBillingFlow Fail,code=" + responseCode);
                            }
                        }
                    } else {
                        Utils.stoast("skuDetailsList is empty. " + billingResult.a());
                        // An empty list and a failed query both report reWrong, with "wrong"
                        // filling the product and order fields.
                        payMentBack("wrong","wrong",reWrong);
                    }
                } else {
                    Utils.stoast("Get SkuDetails Failed,Msg=" + billingResult.a());
                    payMentBack("wrong","wrong",reWrong);
                }
            }
        });
    }
    /**
     * The first call while disconnected only connects; a later call runs the supplement scan.
     */
    public void startConent(){
        if (!mIsServiceConnected){
            startServiceConnection();
            return;
        }
        suppleMentPay();
    }
    public void suppleMentPay(){
        if (!mIsServiceConnected){
            startServiceConnection();
            return;
        }

        // Same scan as `queryHistory`, but consumption goes through `supConsumePuchase`, so
        // results reach JavaScript as androidSupplementBack.
        List<Purchase> purchaseArr=mBillingClient.f("inapp").a();
        if (purchaseArr ==null)return;
        if (purchaseArr.isEmpty())return;
        for (final Purchase purchase : purchaseArr) {
            // 1 = PURCHASED
            if (purchase.c() == 1) {
                Utils.tstoast("手动补单测试："+purchase.toString());
                supConsumePuchase(purchase);
            }
        }
    }

    /**
     * Returns the flag as it stands now; a connection started here completes through its listener
     * and shows up only on later calls.
     */
    public boolean googlePayStatus(){
        if (!mIsServiceConnected){
            startServiceConnection();
        }
        return mIsServiceConnected;
    }
    @Override
    //google付款后的回调
    public void onPurchasesUpdated(f_2 billingResult, @Nullable List<Purchase> purchases) {
        // 0 = OK, 1 = USER_CANCELED
        if (billingResult.b() == 0 && purchases != null) {
            // State 1 is consumed and reported only after consumption succeeds; state 2 is
            // printed; other states are ignored.
            for (Purchase purchase : purchases) {
                // 1 = PURCHASED, 2 = PENDING
                if (purchase.c() == 1) {
                    Utils.stoast("Purchase success");
                    consumePuchase(purchase);

                } else if (purchase.c() == 2) {
                   Utils.stoast("Purchase pending,用户确认");
                }
            }
        } else if (billingResult.b() == 1) {
           Utils.stoast("Purchase取消");
           // Result 1 reports reCancel with "cancel" in the product and order fields.
           payMentBack("cancel","cancel",reCancel);
        } else {
            // 处理其他错误代码...
            Utils.stoast("Pay result error,code=" + billingResult.b() + "\nerrorMsg=" + billingResult.a());
            // Every other case, including result 0 with a null list, reports reWrong.
            payMentBack("wrong","wrong",reWrong);
        }
    }
    /**
     * Runs `evalString` on the GL thread. For example ("p1", "o'1", "0") evaluates
     * window['androidPayCallBack']({type:'androidpayMentBack',revalue:'0',productId:'p1',orderId:'o\'1'}).
     * A null argument concatenates as the text null.
     */
    public void payMentBack(final String productId,final String orderId,final String state){
        Utils.tstoast("   payMentBack回调:"+productId+" 訂單號"+orderId+"状态："+state);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Utils.writeLog("androidPayCallBack");
                Cocos2dxJavascriptJavaBridge.evalString("window['androidPayCallBack']("+"{type:'androidpayMentBack',"
                        +"revalue:'"+escapeJs(state)+"',"
                        +"productId:'"+escapeJs(productId)+"',"
                        +"orderId:'"+escapeJs(orderId)+"'"+"})");
            }
        });
    }
    /**
     * Same call as `payMentBack` except the type field is androidSupplementBack.
     */
    public void subPayMentBack(final String productId,final String orderId,final String state){
        Utils.tstoast("  subpayMentBack回调:"+productId+" 訂單號"+orderId+"状态："+state);
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Utils.writeLog("androidPayCallBack");
                Cocos2dxJavascriptJavaBridge.evalString("window['androidPayCallBack']("+"{type:'androidSupplementBack',"
                        +"revalue:'"+escapeJs(state)+"',"
                        +"productId:'"+escapeJs(productId)+"',"
                        +"orderId:'"+escapeJs(orderId)+"'"+"})");
            }
        });
    }
    // 转义后放入单引号JS字符串
    private static String escapeJs(String value){
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again; a'b\c becomes a\'b\\c.
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "\\'");
    }
}
