/*
 * Stand-in for the Facebook Audience Network SDK, an ad service that cannot run here: it acts like
 * a network that fills every request with a test ad. Only the members that the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The container that a native ad's views are put in. */
public class NativeAdLayout extends LinearLayout {

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
