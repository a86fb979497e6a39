/*
 * Starts a native ad load for the network chosen by adtype. Nothing appears until that SDK's load
 * callback runs on success. The "facebook" path builds a NativeAd from placementId and fills
 * nativeAdLayout. The "admob" path builds an AdLoader from Firststart.gnative rather than
 * placementId and fills adView. Both callbacks pass only a headline and a call-to-action string to
 * inflateAd, which rebuilds the container from them.
 */
package com.dravalia.snakevideostatus.activity;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads one native ad for the network named by adtype and shows its headline and call to action
 * in that network's container. Any other adtype loads none.
 */
public class Common_nativeads {

    public void loadnative(final Activity activity, final NativeAdLayout nativeAdLayout, final LinearLayout adView, String placementId, String adtype) {
        // adtype must be non-null, or equals throws. The match is case-sensitive, so "Facebook"
        // loads nothing.
        if (adtype.equals("facebook")) {
            // The ad is a final local so that onAdLoaded can read its headline and call to action
            // from the same instance that was loaded.
            final NativeAd nativeAd = new NativeAd(activity, placementId);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                }

                // A failed load does nothing, so the container keeps whatever children it already
                // had.
                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    inflateAd(activity, nativeAdLayout, nativeAd.getAdHeadline(), nativeAd.getAdCallToAction());
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            }).build());
        } else if (adtype.equals("admob")) {
            // The unit id comes from the static Firststart.gnative, so the placementId argument
            // has no effect on this path.
            AdLoader adLoader = new AdLoader.Builder(activity, Firststart.gnative)
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            inflateAd(activity, adView, unifiedNativeAd.getHeadline(), unifiedNativeAd.getCallToAction());
                        }
                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Replaces everything in container with a headline TextView followed by a call-to-action
     * Button. Either string may be null, and it is set as given.
     */
    private void inflateAd(Activity activity, ViewGroup container, String headline, String callToAction) {
        TextView tvHeadline = new TextView(activity);
        tvHeadline.setText(headline);
        Button btnAction = new Button(activity);
        btnAction.setText(callToAction);
        // Clearing first means a repeated load replaces the old views instead of stacking a second
        // headline and button under them.
        container.removeAllViews();
        container.addView(tvHeadline);
        container.addView(btnAction);
    }
}
