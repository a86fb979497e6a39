/*
 * Runs the app's start screen: on create it asks for storage permission, then, if the device is
 * online, shows a blocking progress dialog while it loads a native ad, a banner and an
 * interstitial for the network named in adtype. The interstitial callbacks record the outcome in
 * the static ads flag and dismiss the dialog. Tapping enter shows a new dialog and calls checkads,
 * which either goes straight to MainActivity or waits in 500 ms steps for the interstitial, then
 * opens MainActivity, finishes this screen and shows the ad. The network choice and placement ids
 * are public statics that other activities read.
 */
package com.dravalia.snakevideostatus.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.dravalia.snakevideostatus.R;

public class Firststart extends AppCompatActivity {
    /**
     * Placement ids used by the ad loads below: fnative goes to the native loader, fbanner or
     * gbanner to the banner, and ginter to the admob interstitial. Being public static, other
     * activities such as ImageListActivity reuse the banner ids.
     */
    public static String fnative = "YOUR_FB_NATIVE_PLACEMENT_ID",
            ginter = "ca-app-pub-3940256099942544/1033173712",
            gnative = "ca-app-pub-3940256099942544/2247696110",
            fbanner = "YOUR_FB_BANNER_PLACEMENT_ID",
            gbanner = "ca-app-pub-3940256099942544/6300978111";
    private UnifiedNativeAd nativeAd1;
    private LinearLayout adView;
      /**
       * Becomes true only when an interstitial finishes loading. It becomes false when loading
       * fails or the offline dialog is dismissed. checkads reads it to choose between waiting for
       * the ad and going straight to MainActivity.
       */
      public static Boolean ads = false;
      public static int counter = 2;

    private final String TAG = Firststart.class.getSimpleName();

    public static int increment = 1;
    /**
     * Chooses the network for every ad branch here: "facebook" or "admob". Any other value loads
     * no banner and no interstitial, so ads stays false and entering skips the ad.
     */
    public static String adtype = "facebook";
    private static final int STORAGE_PERMISSION_CODE = 101;
    private NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;

    /**
     * The admob interstitial; interstitialAd below is the facebook one. Checkinternet loads only
     * the one that matches adtype.
     */
    public static com.google.android.gms.ads.InterstitialAd interstitialAd1;

    Handler handler;
    /**
     * Holds the most recent progress dialog. Both Checkinternet and the enter button assign it,
     * and the ad callbacks and checkads dismiss whichever dialog it holds at that moment.
     */
    private KProgressHUD hud;

    public static String finter = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static InterstitialAd interstitialAd;
    public static InterstitialAdListener interstitialAdListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_irststart);


        // Gives the static field an instance before any network check. Checkinternet replaces it
        // with one built for finter when adtype is "facebook".
        interstitialAd = new InterstitialAd(Firststart.this, "");
        // The permission prompt runs alongside the ad setup. Its answer arrives later in
        // onRequestPermissionsResult and does not gate entering the app.
        checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION_CODE);

        Button enter = findViewById(R.id.btnenterapp);

        TextView pp = findViewById(R.id.pp);
        pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog must exist before checkads runs, because every branch that leaves
                // this screen dismisses hud. It is not cancellable, so the user waits while
                // checkads polls.
                hud = KProgressHUD.create(Firststart.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("Preparing Assets...!")
                        .setCancellable(false)

                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                checkads();

            }
        });
        // Ad loading starts as soon as the screen is created, so the interstitial may already be
        // loaded by the time the user taps enter.
        Checkinternet();


    }

    public void checkPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(Firststart.this, permission) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(Firststart.this, new String[]{permission}, requestCode);
        } else {
            Toast.makeText(Firststart.this, "Permission already granted", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Treats the device as online when either the mobile or the Wi-Fi network reports CONNECTED. A
     * null NetworkInfo, meaning no such network type, counts as not connected.
     */
    public void Checkinternet() {
        Boolean connected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {

            connected = true;

        }
        if (connected) {
            
            // This dialog stays up until an interstitial callback dismisses it, which blocks the
            // screen while the ad loads.
            hud = KProgressHUD.create(Firststart.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Preparing Assets.!")
                    .setCancellable(false)

                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
            // Registers this device hash with the Facebook SDK so that it serves test ads to that
            // device.
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");



            NativeAdLayout fnati = findViewById(R.id.facebook_native_layB);
            LinearLayout glayb = findViewById(R.id.google_native_layB);

            Common_nativeads Cmn = new Common_nativeads();
            Cmn.loadnative(Firststart.this, fnati, glayb, fnative, adtype);

            // Only one banner is added to the adView container, chosen by adtype.
            if (adtype.equals("facebook")) {
                AdView adView = new AdView(this, fbanner, AdSize.BANNER_HEIGHT_50);
                RelativeLayout adContainer = findViewById(R.id.adView);
                adContainer.addView(adView);

                adView.loadAd();
            } else if (adtype.equals("admob")) {
                RelativeLayout adContainerB = findViewById(R.id.adView);
                com.google.android.gms.ads.AdView adViewB = new com.google.android.gms.ads.AdView(this);
                adViewB.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adViewB.setAdUnitId(gbanner);
                adContainerB.addView(adViewB);
                AdRequest adRequestsB = new AdRequest.Builder().build();
                adViewB.loadAd(adRequestsB);

            }

            if (adtype.equals("facebook")) {
                // Replaces the placeholder instance from onCreate. The listener is attached
                // through the load config built below, not stored on the ad.
                interstitialAd = new InterstitialAd(Firststart.this, finter);
                interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                        Log.e(TAG, "Interstitial ad displayed.");
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        interstitialAd.loadAd();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        // With ads false, the next checkads call opens MainActivity without
                        // waiting for an ad.
                        ads = false;

                        hud.dismiss();

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed

                        ads = true;
                        hud.dismiss();

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Log.d(TAG, "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Log.d(TAG, "Interstitial ad impression logged!");
                    }
                };

                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            } else if (adtype.equals("admob")) {
                // Same flow as the facebook branch: ads is set from the load result, and the ad is
                // reloaded after it closes.
                interstitialAd1 = new com.google.android.gms.ads.InterstitialAd(Firststart.this);
                interstitialAd1.setAdUnitId(ginter);
                interstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                        ads = true;
                        hud.dismiss();

                        // Code to be executed when an ad finishes loading.
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {

                        ads = false;
                        hud.dismiss();

                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                    }

                    @Override
                    public void onAdClosed() {

                        // A fresh request after each close keeps interstitialAd1 loadable for the
                        // next show.
                        AdRequest adRequestsB = new AdRequest.Builder().build();
                        interstitialAd1.loadAd(adRequestsB);
                    }
                });
                AdRequest adRequests = new AdRequest.Builder().build();
                interstitialAd1.loadAd(adRequests);
            }


        } else {
            // Offline path: no dialog from above and no ads are loaded, only this alert, which
            // cannot be dismissed by back or outside taps.
            AlertDialog alertDialog = new AlertDialog.Builder(Firststart.this).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Please Check Your Internet Connection");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Try Again",
                    new DialogInterface.OnClickListener() {
                        // Dismisses the alert and clears ads. With ads false, the next tap on
                        // enter opens MainActivity directly.
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ads = false;


                        }
                    });

            alertDialog.show();
        }

    }

    /**
     * Example: if the user taps enter before any interstitial callback has fired, ads is still
     * false, so the first branch opens MainActivity at once. If ads is true but the network
     * reports no loaded ad yet, the method re-posts itself every 500 ms. The loop ends when the ad
     * reports loaded or ads turns false.
     */
    public void checkads() {
        if (!ads) {
            hud.dismiss();
            Intent intent = new Intent(Firststart.this, MainActivity.class);
            Firststart.this.startActivity(intent);
            Firststart.this.finish();

        } else if (adtype.equals("facebook")) {
            // MainActivity is started and this screen finished before show(), so the interstitial
            // is launched after MainActivity and appears on top of it.
            if (interstitialAd.isAdLoaded()) {
                hud.dismiss();
                Intent intent = new Intent(Firststart.this, MainActivity.class);
                Firststart.this.startActivity(intent);
                Firststart.this.finish();
                interstitialAd.show();
            } else if (ads) {
                // Poll again until the interstitial has finished loading
                handler = new Handler();
                // Each retry creates a new Handler on the main thread's looper and runs checkads
                // again after 500 ms.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        checkads();
                    }
                }, 500);


            } else {
                hud.dismiss();
                Intent intent = new Intent(Firststart.this, MainActivity.class);
                Firststart.this.startActivity(intent);
                Firststart.this.finish();
            }
        } else if (adtype.equals("admob")) {
            // The admob SDK exposes readiness as isLoaded() rather than isAdLoaded(), but the
            // order of steps is the same as in the facebook branch.
            if (interstitialAd1.isLoaded()) {
                hud.dismiss();
                Intent intent = new Intent(Firststart.this, MainActivity.class);
                Firststart.this.startActivity(intent);
                Firststart.this.finish();
                interstitialAd1.show();
            } else if (ads) {
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        checkads();
                    }
                }, 500);


            } else {
                hud.dismiss();
                Intent intent = new Intent(Firststart.this, MainActivity.class);
                Firststart.this.startActivity(intent);
                Firststart.this.finish();
            }
        }


    }

    /**
     * This callback fires only when checkPermission actually made a request, not when the
     * permission was already granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == STORAGE_PERMISSION_CODE) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // reported as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(Firststart.this, "Storage Permission Granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Firststart.this, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
