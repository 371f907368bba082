/*
 * Binds a NativeAdModel to caller-supplied text views and a MediaContainerView, reports clicks,
 * and reports impressions as visibility changes. The views must be set before bindAd, because
 * updateViews fills only the views present at that moment. Clicks from registered views and from
 * the media view share one listener that opens the ad, fires click trackers and notifies the load
 * result's listener. Each tracked impression entry is reported once ImpressionTracker accepts it,
 * and onAdImpression reaches the listener at most once per bind.
 */
package com.fenreria.sdk.nativead;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.NativeAdvertData;
import com.fenreria.sdk.core.AdClickHandler;
import com.fenreria.sdk.core.TrackingClient;

import java.util.LinkedList;
import java.util.List;

public class NativeAdView extends VisibilityTrackingLayout {
    private TextView titleView;
    private TextView bodyView;
    private TextView ctaView;
    private TextView sponsorView;
    private TextView iconView;
    private MediaContainerView mediaView;
    private NativeAdModel ad;
    private final List<View> clickableViews = new LinkedList<>();

    /**
     * Set after the first onAdImpression for the current bind and cleared by bindAd.
     */
    private boolean impressionReported = false;
    private ImpressionTracker impressionTracker;

    /**
     * Media actions, such as a tap on the video view, are handled as a click whose source is
     * mediaView.
     */
    private final MediaContainerView.OnActionListener mediaActionListener =
            new MediaContainerView.OnActionListener() {
                @Override
                public void onAction() {
                    clickListener.onClick(mediaView);
                }
            };

    /**
     * Opening the ad and firing click trackers happen only for NativeAdvertData; onAdClicked fires
     * for any load result that has a listener.
     */
    private final View.OnClickListener clickListener =
            new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (ad == null) {
                        return;
                    }
                    AdLoadResult loadResult = ad.getLoadResult();
                    if (loadResult == null) {
                        return;
                    }
                    AdvertData advertData = loadResult.getAdvertData();
                    if (advertData instanceof NativeAdvertData) {
                        AdClickHandler.handleClick(getContext(), advertData);

                        String[] clickTrackers = advertData.getClickTrackers();
                        if (clickTrackers != null) {
                            TrackingClient.getInstance().track(clickTrackers);
                        }
                    }
                    if (loadResult.getListener() != null) {
                        loadResult.getListener().onAdClicked(ad);
                    }
                }
            };

    /**
     * Does nothing until the ad is loaded. Missing title, body or call to action clear their views
     * to "". A missing advertiser or icon hides its view with GONE, and the icon view gets the URL
     * string as its text.
     */
    private void updateViews() {
        if (ad == null) {
            return;
        }
        if (!ad.isLoaded()) {
            return;
        }
        if (titleView != null) {
            String title = null;
            if (ad.getTitle() != null) {
                title = ad.getTitle().getText();
            }
            if (title != null) {
                titleView.setText(title);
            } else {
                titleView.setText("");
            }
        }
        if (bodyView != null) {
            String body = null;
            if (ad.getBody() != null) {
                body = ad.getBody().getText();
            }
            if (body != null) {
                bodyView.setText(body);
            } else {
                bodyView.setText("");
            }
        }

        if (ctaView != null) {
            String cta = null;
            if (ad.getCallToAction() != null) {
                cta = ad.getCallToAction().getText();
            }
            if (cta != null) {
                ctaView.setText(cta);
            } else {
                ctaView.setText("");
            }
        }
        if (sponsorView != null) {
            String sponsor = null;
            if (ad.getAdvertiser() != null) {
                sponsor = ad.getAdvertiser().getText();
            }
            if (sponsor != null) {
                sponsorView.setText(sponsor);
                sponsorView.setVisibility(VISIBLE);
            } else {
                sponsorView.setVisibility(GONE);
            }
        }

        if (iconView != null) {
            String icon = null;
            if (ad.getIcon() != null) {
                icon = ad.getIcon().getUrl();
            }
            if (icon != null) {
                iconView.setText(icon);
                iconView.setVisibility(VISIBLE);
            } else {
                iconView.setVisibility(GONE);
            }
        }

        if (mediaView != null) {
            mediaView.bindAd(ad);
        }
    }

    public NativeAdView(Context ctx) {
        super(ctx);
        init();
    }

    private void init() {
        impressionTracker = new ImpressionTracker("normal");
    }

    /**
     * Each impression entry is keyed by the advert id and its index, so advert "42" with two
     * entries uses "42:0" and "42:1". ImpressionTracker.check decides from the visibility rate,
     * and ImpressionReporter sends the tracking URLs for each accepted key.
     */
    @Override
    public void checkImpressions(float visibilityRate, long viewableTimeMillis) {
        if (ad == null) {
            return;
        }
        AdLoadResult loadResult = ad.getLoadResult();
        if (loadResult == null) {
            return;
        }
        if (loadResult.getAdvertData() == null) {
            return;
        }

        AdvertData.Impression[] impTrackers = loadResult.getAdvertData().getImpressions();
        if (impTrackers != null) {
            for (int i = 0; i < impTrackers.length; i++) {
                String key = loadResult.getAdvertData().getId() + ":" + i;
                AdvertData.Impression imp = impTrackers[i];
                if (impressionTracker.check(key, imp, visibilityRate)) {
                    ImpressionReporter.getInstance().report(key, imp.getTrackingUrls());
                    // Several entries can pass, but the listener hears onAdImpression only once.
                    if (!impressionReported) {
                        if (loadResult.getListener() != null) {
                            loadResult.getListener().onAdImpression(ad);
                        }
                        impressionReported = true;
                    }
                }
            }
        }
    }

    /**
     * Replaces the stored list and sets the shared click listener on each view in it.
     */
    void setClickableViews(List<View> views) {
        this.clickableViews.clear();
        if (views != null) {
            this.clickableViews.addAll(views);
        }
        for (View item : this.clickableViews) {
            item.setOnClickListener(clickListener);
        }
    }

    void setMediaView(MediaContainerView mediaView) {
        this.mediaView = mediaView;
        if (mediaView != null) {
            mediaView.setOnActionListener(mediaActionListener);
        }
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setBodyView(TextView bodyView) {
        this.bodyView = bodyView;
    }

    public void setCtaView(TextView ctaView) {
        this.ctaView = ctaView;
    }

    public void setSponsorView(TextView sponsorView) {
        this.sponsorView = sponsorView;
    }

    public void setIconView(TextView iconView) {
        this.iconView = iconView;
    }

    /**
     * Resetting the tracker on pause means impression checks start over from the next resume.
     */
    @Override
    public void onPause(float visibilityRate, long viewableTimeMillis) {
        super.onPause(visibilityRate, viewableTimeMillis);
        impressionTracker.reset();
    }

    /**
     * If no impression has been reported for this ad yet, onAdImpression fires on resume without
     * waiting for the tracker checks.
     */
    @Override
    public void onResume() {
        super.onResume();
        impressionTracker.reset();
        if (!impressionReported) {
            if (ad != null) {
                AdLoadResult loadResult = ad.getLoadResult();
                if (loadResult != null && loadResult.getListener() != null) {
                    loadResult.getListener().onAdImpression(ad);
                    impressionReported = true;
                }
            }
        }
    }

    /**
     * The flag and the tracker are cleared before the new ad is shown, so impressions are counted
     * afresh for each bind.
     */
    void bindAd(NativeAdModel ad) {
        this.impressionReported = false;
        stopTracking();

        impressionTracker.reset();
        this.ad = ad;
        updateViews();

        startTracking();
    }

    /**
     * With ad null, clicks and impression checks return early.
     */
    void unbindAd() {
        this.ad = null;
    }
}
