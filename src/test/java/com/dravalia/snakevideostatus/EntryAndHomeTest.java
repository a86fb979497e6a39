/*
 * Drives the entry screen Firststart and the home screen MainActivity under Robolectric against
 * the stub server, whose replies arrive on the main looper. Assertions that need a reply therefore
 * come after idleUntil or settle, never straight after launch. Ad pacing and loading live in
 * Firststart's statics (ads, adtype, counter, increment and the two interstitial objects), which
 * persist across screens and loop iterations. Each test relies on the base class resetting those
 * statics, and its own order of launch, idle and click matters. Started activities, toasts and
 * dialogs are read back through Robolectric shadows.
 */
package com.dravalia.snakevideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;

import com.dravalia.snakevideostatus.activity.ActivityCategory;
import com.dravalia.snakevideostatus.activity.DownloadActivity;
import com.dravalia.snakevideostatus.activity.Firststart;
import com.dravalia.snakevideostatus.activity.MainActivity;
import com.dravalia.snakevideostatus.activity.MemesActivity;
import com.dravalia.snakevideostatus.activity.QuteCategoryActivity;
import com.dravalia.snakevideostatus.activity.StoryCatActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class EntryAndHomeTest extends AppTestBase {

    /**
     * Checks whichever interstitial matches the current network. For "facebook" it asks
     * isAdLoaded; for anything else it asks the admob object's isLoaded.
     */
    private static boolean interstitialLoaded() {
        return Firststart.adtype.equals("facebook") ? Firststart.interstitialAd.isAdLoaded() : Firststart.interstitialAd1.isLoaded();
    }

    /** Firststart online, for each ad network: permission, spinner until the interstitial loads, ads, Enter. */
    @Test
    public void entryLoadsAdsAndEnterOpensHomeShowingTheInterstitial() throws Exception {
        // Runs the whole entry flow once per network. The statics survive from the first pass, so
        // adtype and ads are reset before each launch. Otherwise idleUntil would return at once on
        // the second pass.
        for (String adtype : new String[]{"facebook", "admob"}) {
            Firststart.adtype = adtype;
            Firststart.ads = false;
            Firststart entry = launch(Firststart.class, new Intent());
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    shadowOf(entry).getLastRequestedPermission().requestedPermissions[0]);
            // Delivers a granted result with request code 101 straight to the callback, as the
            // system would after the user accepts. The toast confirms the screen took it.
            entry.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals("Storage Permission Granted", ShadowToast.getTextOfLatestToast());

            // The newest dialog after the grant is the spinner. Its text is gathered from the
            // decor view because the dialog has no single message field.
            Dialog hud = ShadowDialog.getLatestDialog();
            assertTrue(texts(hud.getWindow().getDecorView()).contains("Preparing Assets.!"));
            // Waits up to ten seconds for Firststart.ads to turn true, which this test takes as
            // the interstitial having loaded. The spinner must be closed by then.
            idleUntil("the interstitial", () -> Firststart.ads);
            assertFalse("the spinner closes once the interstitial loads", hud.isShowing());
            // The native ad goes into a different container per network. For example, adtype
            // "admob" gives google_native_layB, which must then show the stub's "Test ad"
            // headline.
            int nativeAd = adtype.equals("facebook") ? R.id.facebook_native_layB : R.id.google_native_layB;
            assertTrue(texts(entry.findViewById(nativeAd)).contains("Test ad"));
            assertEquals(1, ((android.view.ViewGroup) entry.findViewById(R.id.adView)).getChildCount());

            // Enter must start MainActivity and finish the entry screen. With an interstitial
            // loaded it is shown, so the loaded check drops to false. A fresh one must load
            // afterwards.
            entry.findViewById(R.id.btnenterapp).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
            assertTrue(entry.isFinishing());
            assertFalse("the interstitial was shown", interstitialLoaded());
            idleUntil("the next interstitial", EntryAndHomeTest::interstitialLoaded);
        }
    }

    /** Offline: Firststart's retry dialog, and a fetching screen's toast with nothing fetched. */
    @Test
    public void offlineShowsTheRetryDialogAndTheInternetToast() throws Exception {
        // Clears the active network and marks mobile disconnected, so a check of the active
        // network finds none.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));

        Firststart entry = launch(Firststart.class, new Intent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please Check Your Internet Connection", shadowOf(dialog).getMessage().toString());
        // The retry button is the dialog's neutral one. Clicking it while still offline closes the
        // dialog, and Enter still starts MainActivity.
        Button tryAgain = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("Try Again", tryAgain.getText().toString());
        tryAgain.performClick();
        idle();
        assertFalse(dialog.isShowing());
        entry.findViewById(R.id.btnenterapp).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());

        // A fetching screen launched offline toasts at once. After a full second of settling it
        // still has no adapter, showing that no list was built.
        QuteCategoryActivity quotes = launch(QuteCategoryActivity.class, new Intent());
        assertEquals("Check your internet..", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(((androidx.recyclerview.widget.RecyclerView) quotes.findViewById(R.id.rvCategory)).getAdapter());
    }

    /** Home: ads, permission request, the five tiles and Rate; the update prompt and its buttons. */
    @Test
    public void homeTilesOpenTheirScreensAndTheUpdatePromptOpensTheStore() throws Exception {
        // Edits the stub's "share" data in place. The first app gets version_code "9", while the
        // stub's own value is "8", and a redirect package, so the home screen's update check finds
        // another version.
        JsonObject app = server.data.get("share").getAsJsonArray("apps").get(0).getAsJsonObject();
        app.addProperty("version_code", "9");
        app.addProperty("redirect_url", "com.dravalia.newer");
        MainActivity home = launch(MainActivity.class, new Intent());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        idleUntil("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(texts(home.findViewById(R.id.facebook_native_layB)).contains("Test ad"));

        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update App", shadowOf(update).getTitle().toString());
        // The negative button only dismisses the prompt and leaves home open.
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(update.isShowing());
        assertFalse(home.isFinishing());

        // tiles[i] must start screens[i]. getNextStartedActivity removes the intent it returns, so
        // each assert sees only the intent from that click.
        int[] tiles = {R.id.rlStatus, R.id.llDownload, R.id.llQuotes, R.id.rlStory, R.id.llMemes};
        Class<?>[] screens = {ActivityCategory.class, DownloadActivity.class, QuteCategoryActivity.class, StoryCatActivity.class, MemesActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        home.findViewById(R.id.llRate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.dravalia.snakevideostatus",
                shadowOf(home).getNextStartedActivity().getDataString());

        // Reset so that idleUntil waits for the new screen's own prompt rather than returning on
        // the old one.
        ShadowAlertDialog.reset();
        MainActivity again = launch(MainActivity.class, new Intent());
        idleUntil("the update prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The positive button starts an ACTION_VIEW intent for the store page of the redirect
        // package and finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dravalia.newer", store.getDataString());
        assertTrue(again.isFinishing());
    }

    /** The update check: no prompt for version code "8", none once the screen is gone, none for an unknown package. */
    @Test
    public void updateCheckPromptsOnlyForAnotherVersionOfAKnownPackage() throws Exception {
        // Three cases, each followed by a second of settling and a check that no alert appeared.
        // First, the stub's default version "8" counts as current.
        launch(MainActivity.class, new Intent());
        JsonObject app = server.data.get("share").getAsJsonArray("apps").get(0).getAsJsonObject();
        settle();
        assertNull("version 8 is current", ShadowAlertDialog.getLatestAlertDialog());

        app.addProperty("version_code", "9");
        // Only created and then finished at once. The reply arrives while the screen is finishing,
        // and no prompt may appear even for version 9.
        Robolectric.buildActivity(MainActivity.class).create().get().finish();
        settle();
        assertNull("the screen is gone", ShadowAlertDialog.getLatestAlertDialog());

        // Even with version 9, a package_name other than the app's gives no prompt.
        app.addProperty("package_name", "some.other.app");
        launch(MainActivity.class, new Intent());
        settle();
        assertNull("unknown package", ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Pacing: with an interstitial loaded every counter-th tap shows it; with none loaded the count stays. */
    @Test
    public void everyCounterthTapShowsTheLoadedInterstitial() throws Exception {
        // Trace with counter 2, increment starting at 1. The first tap raises increment to 2 and
        // shows no ad. The second tap reaches counter, shows the loaded ad and resets increment to
        // 1. Memes then raises it to 2. Story reaches counter with nothing loaded, so increment
        // stays 2. Once the next ad loads, Download shows it and resets increment to 1.
        Firststart entry = launch(Firststart.class, new Intent());
        idleUntil("the interstitial", () -> Firststart.ads);
        entry.findViewById(R.id.btnenterapp).performClick();
        // follow launches the MainActivity that Enter requested, as the system would, so the taps
        // below go to a real home screen.
        Activity home = follow(entry);
        idleUntil("the next interstitial", () -> Firststart.interstitialAd.isAdLoaded());
        assertEquals(2, Firststart.counter);

        home.findViewById(R.id.rlStatus).performClick();
        assertEquals(2, Firststart.increment);
        assertTrue("first tap shows no ad", Firststart.interstitialAd.isAdLoaded());
        home.findViewById(R.id.llQuotes).performClick();
        assertEquals(1, Firststart.increment);
        assertFalse("second tap shows the ad", Firststart.interstitialAd.isAdLoaded());
        assertEquals(QuteCategoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.llMemes).performClick();
        home.findViewById(R.id.rlStory).performClick();
        assertEquals("none loaded: the count stays", 2, Firststart.increment);
        idleUntil("the next interstitial", () -> Firststart.interstitialAd.isAdLoaded());
        home.findViewById(R.id.llDownload).performClick();
        assertEquals(1, Firststart.increment);
        assertFalse(Firststart.interstitialAd.isAdLoaded());
    }
}
