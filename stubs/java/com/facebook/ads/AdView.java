/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that cannot run here: it acts like
 * a network that fills every request with a test ad. Only the members that the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that stays blank and takes no room. */
public class AdView extends FrameLayout {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
