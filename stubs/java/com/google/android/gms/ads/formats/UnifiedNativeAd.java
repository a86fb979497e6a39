/*
 * Stand-in for the Google Mobile Ads SDK, an ad service that cannot run here: it acts like a
 * network that fills every request with a test ad. Only the members that the app calls.
 */
package com.google.android.gms.ads.formats;

/** A test native ad with a placeholder headline and call to action. */
public class UnifiedNativeAd {

    public String getHeadline() {
        return "Test ad";
    }

    public String getCallToAction() {
        return "Learn More";
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
