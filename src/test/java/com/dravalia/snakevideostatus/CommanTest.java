package com.dravalia.snakevideostatus;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.dravalia.snakevideostatus.model.Comman;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CommanTest extends AppTestBase {

    /** View counts: as they are below 1000, then one decimal below ten of a unit, none from ten on. */
    @Test
    public void formatShortensViewCounts() {
        assertEquals("999", Comman.format(999));
        assertEquals("1k", Comman.format(1000));
        assertEquals("1.2k", Comman.format(1234));
        assertEquals("12k", Comman.format(12345));
        assertEquals("999k", Comman.format(999_999));
        assertEquals("1.5M", Comman.format(1_500_000));
        assertEquals("-1.2k", Comman.format(-1234));
        assertEquals("-9.2E", Comman.format(Long.MIN_VALUE));
    }

    /** The saved ad-id list comes back from SharedPreferences "ArrayAds", once. */
    @Test
    public void checkArrayAdsRestoresTheSavedList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getSharedPreferences("ArrayAds", Context.MODE_PRIVATE).edit().putString("array", "[{},{}]").commit();
        Comman.CheckArrayAds(activity);
        assertEquals(2, Comman.arrayAds.size());
        Comman.CheckArrayAds(activity);
        assertEquals(2, Comman.arrayAds.size());
    }
}
