/*
 * Builds a screen that shows a horizontal row of languages and a two-column grid of categories.
 * Each list is a fixed set of CategoryModel entries built in onCreate and handed to its own
 * adapter. Before the lists are filled, a banner ad is placed in the rl_adview container, with the
 * ad network chosen by the ad type string held in Firststart.
 */
package com.dravalia.snakevideostatus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.adapter.CatgoryAdapter;
import com.dravalia.snakevideostatus.adapter.LangAdapter;
import com.dravalia.snakevideostatus.model.CategoryModel;

import java.util.ArrayList;

public class ActivityCategory extends AppCompatActivity {

    Activity activity;
    RecyclerView rvLang, rvCat;

    LangAdapter langAdapter;
    /**
     * Both lists start empty and are filled only in onCreate, so the row and grid show exactly the
     * entries added there.
     */
    ArrayList<CategoryModel> ArrayLang = new ArrayList<>(),
            arrayCat = new ArrayList<>();

    CatgoryAdapter catgoryAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        activity = this;

        // The banner is set up right after setContentView, because bannerads looks up rl_adview
        // and needs the inflated layout.
        bannerads();

        rvLang = findViewById(R.id.rvLang);
        rvCat = findViewById(R.id.rvCat);
        // Languages scroll sideways in a single row, while categories fill a grid of two columns,
        // so the eight categories take four rows.
        rvLang.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCat.setLayoutManager(new GridLayoutManager(activity,2));

       findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //language
        ArrayLang.add(new CategoryModel("English", 4));
        // Each language pairs a display name with a number passed to CategoryModel, and the order
        // of the add calls sets the order on screen.
        ArrayLang.add(new CategoryModel("Hindi", 1));
        ArrayLang.add(new CategoryModel("Punjabi", 2));
        ArrayLang.add(new CategoryModel("Marathi", 5));
        ArrayLang.add(new CategoryModel("Gujarati", 6));

        langAdapter = new LangAdapter(activity, ArrayLang);
        rvLang.setAdapter(langAdapter);

        //cat
        arrayCat.add(new CategoryModel("Love & Romantic", R.drawable.love, 1));
        // Category entries also carry a drawable resource id for their icon, placed before the
        // number in the constructor call.
        arrayCat.add(new CategoryModel("Sad", R.drawable.sad, 2));
        arrayCat.add(new CategoryModel("Dance & Party", R.drawable.ic_dance, 5));
        arrayCat.add(new CategoryModel("Dialogue", R.drawable.dialog, 6));
        arrayCat.add(new CategoryModel("Funny", R.drawable.rsz_comdey, 7));
        arrayCat.add(new CategoryModel("Attitude", R.drawable.attitude, 8));
        arrayCat.add(new CategoryModel("Devotional", R.drawable.devotional, 9));
        arrayCat.add(new CategoryModel("Cover", R.drawable.conver, 10));

        catgoryAdapter = new CatgoryAdapter(activity,arrayCat);
        rvCat.setAdapter(catgoryAdapter);

    }


    /**
     * Adds at most one banner: a Facebook banner of height 50 when the ad type is "facebook", an
     * AdMob banner when it is "admob", and none for any other value.
     */
    private void bannerads() {

        if (Firststart.adtype.equals("facebook")) {
            com.facebook.ads.AdView fAdView = new com.facebook.ads.AdView(ActivityCategory.this, Firststart.fbanner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            RelativeLayout relativeLayout = findViewById(R.id.rl_adview);
            // The view is attached to the container before loadAd, so it is already in the layout
            // when the ad request starts.
            relativeLayout.addView(fAdView);

            fAdView.loadAd();
        } else if (Firststart.adtype.equals("admob")) {
            RelativeLayout relativeLayout = findViewById(R.id.rl_adview);
            com.google.android.gms.ads.AdView gAdView = new com.google.android.gms.ads.AdView(ActivityCategory.this);
            gAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            gAdView.setAdUnitId(Firststart.gbanner);
            relativeLayout.addView(gAdView);

            // A default AdRequest with no extra options is built and used for this single banner
            // load.
            AdRequest adRequest1 = new AdRequest.Builder().build();
            gAdView.loadAd(adRequest1);

        }

    }

   }
