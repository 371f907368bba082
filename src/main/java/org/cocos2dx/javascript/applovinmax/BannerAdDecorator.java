/*
 * Places a MAX banner view along the bottom of the activity's content view. Its shown or hidden
 * state follows the `visible` flag. Construction adds the view and starts loading. The first
 * successful load applies the latest visibility request once. `show` and `hide` act only when they
 * change the flag. They post the actual view and auto-refresh changes to the UI thread. A hidden
 * banner triggers a reload through the base class, and failed loads are not retried.
 */
package org.cocos2dx.javascript.applovinmax;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

/**
 * Creates and handles banner ads.
*/
public class BannerAdDecorator extends AdDecorator implements MaxAdViewAdListener {
    private static final String TAG = "BannerAdDecorator";
    //Banner广告的广告类型
    public static final String adType = "BannerAd";
    /**
     * firstLoaded stays true until the first successful load. visible is the latest show or hide
     * request; the view follows it on the UI thread.
     */
    private boolean firstLoaded = true;
    /**
     * Starts true, so `hide` acts and `show` does nothing until a hide has happened. For example,
     * `show` right after construction leaves the view as it was added.
     */
    private boolean visible = true;
    private MaxAdView adView;
    /**
     * Assigned nowhere in the code here.
     */
    private MaxAd maxRevenue;


    @Override
    public boolean isReady() {
        // Reports ready whether or not a banner has loaded.
        return true;
    }

    public BannerAdDecorator(String adUnitId, Activity activity, IAdStateListener l) {
        super(adUnitId, activity, l);
        adView = new MaxAdView(adUnitId, activity);
        adView.setListener(this);
        adView.setRevenueListener(this);
        // banner height dimension resource
        int height = (int)activity.getResources().getDimension(2131165376);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.setLayoutDirection(Gravity.BOTTOM);
        adView.setLayoutParams(layoutParams);
        // Adding to the root content view is what overlays the banner on the activity. This
        // touches the view hierarchy, so the constructor must run on the UI thread.
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        rootView.addView(adView);
        // Loading starts as soon as the view is attached.
        load();
    }


    /**
     * Runs once. Clearing `firstLoaded` first keeps later loads from reapplying visibility.
     */
    private void firstLoaded() {
        firstLoaded = false;
        if (visible) {
            this.show(301);
        } else {
            hide();
        }
    }

    public void hide() {
        // Acting only when the flag changes means repeated hides post just one UI update.
        if (visible) {
            visible = false;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adView.setVisibility(View.GONE);
                    // Auto-refresh is stopped while hidden, so the view does not keep requesting
                    // ads in the background.
                    adView.stopAutoRefresh();//暂停刷新
                }
            });
        }
    }

    @Override
    public void load() {
        adView.loadAd();
        adStateListener.loadAd(getAdType(), adUnitId);
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
    }

    /**
     * The super call reloads the banner. The hidden report always passes `true` for
     * `isWatchCompleted`.
     */
    @Override
    public void onAdHidden(MaxAd ad) {
        super.onAdHidden(ad);
        adStateListener.onAdHidden(getAdType(), ad.getAdUnitId(), true);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        super.onAdLoaded(ad);
        // Only the first successful load applies visibility. Later refreshes leave the view alone.
        if (firstLoaded) {
            firstLoaded();
        }
    }

    @Override
    public void show(int place) {
        System.out.println("++++++ showbanner 1  visible:" + visible);
        // This guard makes repeated shows do nothing until a hide resets the flag.
        if(!visible){
            System.out.println("++++++ showbanner 2");
            try{
                // placement is tagged with the network of the cached ad
                String net = (this.cacheMaxAd != null) ? ("".equals(this.cacheMaxAd.getNetworkName()) ? "empty_network" :this.cacheMaxAd.getNetworkName() ) : "empty_network";
                // For example, place 301 with a cached ad from network N gives "301_N". A missing
                // cached ad or an empty network name gives "301_empty_network".
                String placeStr = place + "_" + net;
                System.out.println("++++++ banner placement:" + placeStr);
                adView.setPlacement(placeStr);

                // View changes are posted to the UI thread; visible flips now, so a hide or show
                // that follows before the post runs is not lost.
                visible = true;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adView.setVisibility(View.VISIBLE);
                        adView.startAutoRefresh();
                    }
                });
            }
            catch (Exception e){
                System.out.println("++++++" + e.getMessage());
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean isNeedRetry() {
        // Load failures are reported, but no delayed reload is scheduled for banners.
        return false;
    }

    @Override
    public String getAdType() {
        return adType;
    }

}
