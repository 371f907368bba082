/*
 * Wraps one AppLovin MAX medium-rectangle banner for the activity and reports its load and hide
 * events to the ad state listener. The constructor builds the view, docks it full width at the
 * bottom of the activity's content frame, keeps it hidden and starts the first load. show makes it
 * visible and auto-refreshing on the UI thread, hide undoes both, and isReady reports whether any
 * load has succeeded.
 */
package org.cocos2dx.javascript.applovinmax;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.mbridge.msdk.R;

public class MrecAdDecorator extends AdDecorator implements MaxAdViewAdListener {

  private final MaxAdView adView;
  /**
   * Set true by the first onAdLoaded and never cleared, so isReady stays true through later
   * refreshes.
   */
  private Boolean isLoaded;
  private MaxAd maxRevenue;
  private static final String TAG = "MrecAdDecorator";
  public static final String adType = "MrecAd";

  public MrecAdDecorator(String unitId, Activity context, IAdStateListener adStateListener) {
    super(unitId, context, adStateListener);
    adView = new MaxAdView(unitId, MaxAdFormat.MREC, context);
    adView.setListener(this);
    adView.setRevenueListener(this);
    isLoaded = false;

    // Fixed MREC height.
    int heightDp = 250;
    int heightPx = AppLovinSdkUtils.dpToPx(context, heightDp);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        heightPx);
    layoutParams.gravity = Gravity.BOTTOM;
    layoutParams.setLayoutDirection(Gravity.BOTTOM);
    adView.setLayoutParams(layoutParams);

    // Set background color for the ad view.
    adView.setBackgroundColor(context.getResources().getColor(R.color.white));

    // The view is added to the activity's content frame, so the constructor must run on the UI
    // thread; it starts GONE so nothing appears before show.
    ViewGroup rootView = context.findViewById(android.R.id.content);
    rootView.addView(adView);
    adView.setVisibility(View.GONE);

    load();
  }

  public void hide() {

    // Posted to the UI thread so hide can be called from any thread; auto refresh stops while the
    // view is hidden.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        adView.setVisibility(View.GONE);
        adView.stopAutoRefresh();
      }
    });
  }

  @Override
  public boolean isReady() {
    return isLoaded;
  }

  public String getAdType() {
    return adType;
  }

  public boolean isNeedRetry() {
    return false;
  }

  public void load() {
    adView.loadAd();
    adStateListener.loadAd(getAdType(), adUnitId);
  }

  public void onAdCollapsed(final MaxAd ad) {
  }

  @Override
  public void onAdExpanded(final MaxAd ad) {
  }

  @Override
  public void onAdHidden(final MaxAd ad) {
    super.onAdHidden(ad);

    adStateListener.onAdHidden(getAdType(), ad.getAdUnitId(), true);

  }

  @Override
  public void onAdLoaded(final MaxAd ad) {
    super.onAdLoaded(ad);

    // Only the first load goes through hide, which stops auto refresh until show is called;
    // refreshes after that leave visibility alone.
    if (!isLoaded) {
      hide();
    }

    isLoaded = true;
    System.out.println("++++ onAdLoadedMrecAd");
  }

  @Override
  public void show(int placement) {
    System.out.println("++++++ showMrec 2");
    try {
      String network = "empty_network";
      if (cacheMaxAd != null && !"".equals(cacheMaxAd.getNetworkName())) {
        network = cacheMaxAd.getNetworkName();
      }
      // Placement number and network are joined by an underscore, e.g. placement 2 with no cached
      // ad gives "2_empty_network".
      String placeStr = placement + "_" + network;
      System.out.println("++++++ mrec placement:" + placeStr);
      adView.setPlacement(placeStr);

      activity.runOnUiThread(new Runnable() {
        public void run() {
          adView.setVisibility(View.VISIBLE);
          adView.startAutoRefresh();
        }
      });
    } catch (Exception ex) {
      System.out.println("++++++" + ex.getMessage());
      ex.printStackTrace();
    }
  }

}
