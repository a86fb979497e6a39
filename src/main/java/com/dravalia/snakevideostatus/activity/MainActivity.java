/*
 * Home screen of the app: it shows a native ad and a banner from the network named in
 * Firststart.adtype, asks for storage access when either checked permission is missing, and starts
 * an update check against the server. Five tiles open other screens through one shared
 * click-counting rule, which shows an interstitial only when the click count in Firststart reaches
 * its threshold. A sixth tile opens the store page. The ad choices and counters are static fields
 * of Firststart, so their values are shared with other screens and persist between visits.
 */
package com.dravalia.snakevideostatus.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.api.APIClient;
import com.dravalia.snakevideostatus.api.APIInterface;
import com.dravalia.snakevideostatus.request.UpdateResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate before GetUpdate and before any listener can run; the click listeners and
     * the update dialog builder use it as their Context.
     */
    Activity activity;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The full-screen flag is applied before the layout is inflated, which hides the status
        // bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_main);

        NativeAdLayout nativeAdLayout = findViewById(R.id.facebook_native_layB);
        LinearLayout adView = findViewById(R.id.google_native_layB);

        new Common_nativeads().loadnative(MainActivity.this, nativeAdLayout, adView, Firststart.fnative, Firststart.adtype);


        // Only the network names "facebook" and "admob" add a banner; for any other value of
        // adtype the adView container stays empty. Each branch adds the view to the container
        // before loading it.
        if (Firststart.adtype.equals("facebook")) {
            AdView fbAdView = new AdView(MainActivity.this, Firststart.fbanner, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = findViewById(R.id.adView);
            adContainer.addView(fbAdView);
            fbAdView.loadAd();
        } else if (Firststart.adtype.equals("admob")) {
            RelativeLayout adtop = findViewById(R.id.adView);
            com.google.android.gms.ads.AdView gAdView = new com.google.android.gms.ads.AdView(MainActivity.this);
            gAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            gAdView.setAdUnitId(Firststart.gbanner);
            adtop.addView(gAdView);
            com.google.android.gms.ads.AdRequest adRequesttop = new com.google.android.gms.ads.AdRequest.Builder().build();
            gAdView.loadAd(adRequesttop);
        }

        // Assigned here, before GetUpdate and the listeners below, because the update dialog
        // builder and each listener's Intent depend on this field.
        activity = this;
        // The request is made when either of the two checked permissions is missing; the prompt is
        // asynchronous, so GetUpdate runs without waiting for the user's answer.
        if (!isReadStorageAllowed()) {
            requestStoragePermission();
        }
        GetUpdate();

        // Rule shared by all five screen tiles: with ads off, the screen opens at once. With ads
        // on, increment counts clicks, and while it differs from counter it is raised by one and
        // the screen opens. Once it equals counter, the interstitial of the active network is
        // shown if loaded and increment falls back to 1. Example with counter 3 and increment 1:
        // the first two clicks move increment to 2 and then 3 with no ad, and the third click
        // shows the ad and resets increment to 1.
        findViewById(R.id.rlStatus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Firststart.ads) {
                    startActivity(new Intent(activity, ActivityCategory.class));
                } else {
                    if (Firststart.counter == Firststart.increment) {
                        if (Firststart.adtype.equals("facebook")) {
                            // If the ad is not loaded, increment stays equal to counter, so the
                            // next click on any tile tries to show the ad again.
                            if (Firststart.interstitialAd.isAdLoaded()) {
                                // The counter is reset and the target screen is started before the
                                // interstitial is shown.
                                Firststart.increment = 1;
                                startActivity(new Intent(activity, ActivityCategory.class));
                                Firststart.interstitialAd.show();
                            } else {
                                startActivity(new Intent(activity, ActivityCategory.class));
                            }
                        } else if (Firststart.adtype.equals("admob")) {
                            // The admob path uses the separate interstitialAd1 object and its
                            // isLoaded check, but follows the same reset rule.
                            if (Firststart.interstitialAd1.isLoaded()) {
                                Firststart.increment = 1;
                                startActivity(new Intent(activity, ActivityCategory.class));
                                Firststart.interstitialAd1.show();
                            } else {
                                startActivity(new Intent(activity, ActivityCategory.class));
                            }
                        }
                    } else {
                        // The test is for equality, so an increment that is already above counter
                        // would keep growing and never match again.
                        Firststart.increment++;
                        startActivity(new Intent(activity, ActivityCategory.class));
                    }
                }
            }
        });

        // Same click rule as the status tile, opening DownloadActivity.
        findViewById(R.id.llDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Firststart.ads) {
                    startActivity(new Intent(activity, DownloadActivity.class));
                } else {
                    if (Firststart.counter == Firststart.increment) {
                        if (Firststart.adtype.equals("facebook")) {
                            if (Firststart.interstitialAd.isAdLoaded()) {
                                Firststart.increment = 1;
                                startActivity(new Intent(activity, DownloadActivity.class));
                                Firststart.interstitialAd.show();
                            } else {
                                startActivity(new Intent(activity, DownloadActivity.class));
                            }
                        } else if (Firststart.adtype.equals("admob")) {
                            if (Firststart.interstitialAd1.isLoaded()) {
                                Firststart.increment = 1;
                                startActivity(new Intent(activity, DownloadActivity.class));
                                Firststart.interstitialAd1.show();
                            } else {
                                startActivity(new Intent(activity, DownloadActivity.class));
                            }
                        }
                    } else {
                        Firststart.increment++;
                        startActivity(new Intent(activity, DownloadActivity.class));
                    }
                }
            }
        });
        // Same click rule as the status tile, opening QuteCategoryActivity.
        findViewById(R.id.llQuotes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Firststart.ads) {
                    startActivity(new Intent(activity, QuteCategoryActivity.class));
                } else {
                    if (Firststart.counter == Firststart.increment) {
                        if (Firststart.adtype.equals("facebook")) {
                            if (Firststart.interstitialAd.isAdLoaded()) {
                                Firststart.increment = 1;
                                startActivity(new Intent(activity, QuteCategoryActivity.class));
                                Firststart.interstitialAd.show();
                            } else {
                                startActivity(new Intent(activity, QuteCategoryActivity.class));
                            }
                        } else if (Firststart.adtype.equals("admob")) {
                            if (Firststart.interstitialAd1.isLoaded()) {
                                Firststart.increment = 1;
                                startActivity(new Intent(activity, QuteCategoryActivity.class));
                                Firststart.interstitialAd1.show();
                            } else {
                                startActivity(new Intent(activity, QuteCategoryActivity.class));
                            }
                        }
                    } else {
                        Firststart.increment++;
                        startActivity(new Intent(activity, QuteCategoryActivity.class));
                    }
                }
            }
        });
        // Same click rule as the status tile, opening StoryCatActivity.
        findViewById(R.id.rlStory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Firststart.ads) {
                    startActivity(new Intent(activity, StoryCatActivity.class));
                } else {
                    if (Firststart.counter == Firststart.increment) {
                        if (Firststart.adtype.equals("facebook")) {
                            if (Firststart.interstitialAd.isAdLoaded()) {
                                Firststart.increment = 1;
                                startActivity(new Intent(activity, StoryCatActivity.class));
                                Firststart.interstitialAd.show();
                            } else {
                                startActivity(new Intent(activity, StoryCatActivity.class));
                            }
                        } else if (Firststart.adtype.equals("admob")) {
                            if (Firststart.interstitialAd1.isLoaded()) {
                                Firststart.increment = 1;
                                startActivity(new Intent(activity, StoryCatActivity.class));
                                Firststart.interstitialAd1.show();
                            } else {
                                startActivity(new Intent(activity, StoryCatActivity.class));
                            }
                        }
                    } else {
                        Firststart.increment++;
                        startActivity(new Intent(activity, StoryCatActivity.class));
                    }
                }
            }
        });
        // Same click rule as the status tile, opening MemesActivity.
        findViewById(R.id.llMemes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Firststart.ads) {
                    startActivity(new Intent(activity, MemesActivity.class));
                } else {
                    if (Firststart.counter == Firststart.increment) {
                        if (Firststart.adtype.equals("facebook")) {
                            if (Firststart.interstitialAd.isAdLoaded()) {
                                Firststart.increment = 1;
                                startActivity(new Intent(activity, MemesActivity.class));
                                Firststart.interstitialAd.show();
                            } else {
                                startActivity(new Intent(activity, MemesActivity.class));
                            }
                        } else if (Firststart.adtype.equals("admob")) {
                            if (Firststart.interstitialAd1.isLoaded()) {
                                Firststart.increment = 1;
                                startActivity(new Intent(activity, MemesActivity.class));
                                Firststart.interstitialAd1.show();
                            } else {
                                startActivity(new Intent(activity, MemesActivity.class));
                            }
                        }
                    } else {
                        Firststart.increment++;
                        startActivity(new Intent(activity, MemesActivity.class));
                    }
                }
            }
        });

        // Builds an https store link from this app's own package name and hands it to whatever app
        // handles ACTION_VIEW for that URL.
        findViewById(R.id.llRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }

    /**
     * Returns true only when both READ_EXTERNAL_STORAGE and READ_PHONE_STATE are granted; one
     * missing permission is enough to return false.
     */
    private boolean isReadStorageAllowed() {
        //Getting the permission status
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int readPhone = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        //If permission is granted returning true
        if (result == PackageManager.PERMISSION_GRANTED && readPhone == PackageManager.PERMISSION_GRANTED)
            return true;

        //If permission is not granted returning false
        return false;
    }

    //Requesting permission
    private void requestStoragePermission() {
        // Whatever the rationale checks return, execution falls through to requestPermissions,
        // which asks for read and write storage under STORAGE_PERMISSION_CODE.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);
        }
        //And finally ask for the permission
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    //This method will be called when the user will tap on allow or deny
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //Checking the request code of our request
        if (requestCode == STORAGE_PERMISSION_CODE) {

            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Reached only for request code 23 with a non-empty result whose first entry,
                // READ_EXTERNAL_STORAGE in the order requested, was granted.
                int phone = grantResults[0];
            }
        }
    }

    /**
     * Finishes this screen when a result for request code 1001 arrives with RESULT_OK; any
     * exception thrown here, including one from the superclass call, is swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
                finish();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Left empty, so the system back button does not close or leave the home screen.
     */
    @Override
    public void onBackPressed() {
    }


    /**
     * Sends an asynchronous request keyed by this app's package name and returns at once. On
     * Android, Retrofit delivers the callback on the main thread, which is why the dialog can be
     * built there.
     */
    public void GetUpdate() {
        APIInterface apiInterface = APIClient.APIRequest().create(APIInterface.class);
        Call<UpdateResponse> response = apiInterface.app_update(getPackageName());
        response.enqueue(new Callback<UpdateResponse>() {
            @Override
            public void onResponse(Call<UpdateResponse> call, Response<UpdateResponse> response) {
                // A successful reply whose data is null raises no prompt, and neither does one that
                // arrives after this screen has gone, as its window can no longer hold a dialog.
                if (response.isSuccessful() && response.body().getData() != null && !isFinishing() && !isDestroyed()) {
                    // The server's version code is compared as text with "8", and any other
                    // string, higher or lower, raises the prompt. For example, both "9" and "7"
                    // show it, while "8" does not.
                    if (!response.body().getData().getVersionCode().equals("8")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Update App");
                        builder.setMessage("Please Update App and Enjoy New Functionality");
                        // The dialog is cancelable, so tapping outside it or pressing back
                        // dismisses the prompt the same way Try Later does.
                        builder.setCancelable(true);
                        builder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The redirect URL field is used as a store package id.
                                        // The market scheme is tried first, and if no app can open
                                        // it, the https store page is opened instead. The home
                                        // screen finishes once either launch succeeds.
                                        String appName = response.body().getData().getRedirectUrl();
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=" + appName)));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=" + appName)));
                                        }
                                        finish();
                                    }
                                });
                        builder.setNegativeButton("Try Later",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder.show();
                    }
                }
            }

            // A network or conversion failure is ignored: no prompt and no message appear, and the
            // screen works as before.
            @Override
            public void onFailure(Call<UpdateResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Request code shared by requestStoragePermission and onRequestPermissionsResult. Although it
     * is declared last, the instance initializer sets it at construction, before onCreate uses it.
     */
    int STORAGE_PERMISSION_CODE = 23;

}
