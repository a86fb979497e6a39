/*
 * Shows a horizontal strip of story languages and a two-column grid of story categories fetched
 * from the story API for the chosen language. onCreate builds five fixed language entries with
 * Gujarati flagged, sets the shared lang to match, and runs a first fetch when a connection is
 * present. A tap on a language reaches the listener registered on StoryLangAdapter, which stores
 * the new lang and calls GetMore again; GetMore's callback swaps the grid contents. A banner ad is
 * placed in rl_adview according to Firststart.adtype.
 */
package com.dravalia.snakevideostatus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.adapter.StoryCatAdapter;
import com.dravalia.snakevideostatus.adapter.StoryLangAdapter;
import com.dravalia.snakevideostatus.api.APIClient;
import com.dravalia.snakevideostatus.api.APIInterface;
import com.dravalia.snakevideostatus.model.CategoryModel;
import com.dravalia.snakevideostatus.model.ConnectionDetector;
import com.dravalia.snakevideostatus.model.StoryModel;
import com.dravalia.snakevideostatus.request.StroyResponse;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoryCatActivity extends AppCompatActivity {
    /**
     * Backing list for the category grid; it is cleared and refilled only when an accepted reply
     * has data, then handed to a fresh adapter.
     */
    ArrayList<StoryModel> ArrayCat = new ArrayList<>();
    RecyclerView rvCategory, rvLang;
    Activity activity;
    StoryCatAdapter storyCatAdapter;
    StoryLangAdapter storyLangAdapter;
    /**
     * This is static because StoryViewActivity reads it when it requests stories, so the last
     * language picked here carries over to that screen. Each opening of this screen sets it back
     * to Gujarati, the entry that starts out selected.
     */
    public static String lang = "gujarati";
    AVLoadingIndicatorView avLoadingIndicatorView;
    ConnectionDetector connectionDetector;
    /**
     * Holds the language entries shown in the strip; it is a field so the list given to
     * StoryLangAdapter stays reachable from this activity.
     */
    ArrayList<CategoryModel> ArrayLang = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_cat);
        activity = StoryCatActivity.this;
        bannerads();
        connectionDetector = new ConnectionDetector(activity);
        rvCategory = findViewById(R.id.rvCategory);
        rvLang = findViewById(R.id.rvLang);
        avLoadingIndicatorView = findViewById(R.id.avLoader);
        // The language strip scrolls sideways, while the category grid below uses two columns.
        rvLang.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        rvCategory.setLayoutManager(new GridLayoutManager(activity,2));

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ArrayLang.add(new CategoryModel("English", false));
        ArrayLang.add(new CategoryModel("Hindi", false));
        ArrayLang.add(new CategoryModel("Punjabi", false));
        ArrayLang.add(new CategoryModel("Tamil", false));
        ArrayLang.add(new CategoryModel("Gujarati", true));
        // This value must agree with the entry flagged true above, or the highlighted language and
        // the fetched categories would differ.
        lang = "gujarati";
        storyLangAdapter = new StoryLangAdapter(activity,ArrayLang);
        rvLang.setAdapter(storyLangAdapter);
        // Position 4 is the Gujarati entry, last of the five, so the strip starts scrolled to the
        // selected language; the 200 ms delay lets the first layout run before the scroll.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rvLang.scrollToPosition(4);
            }
        },200);
        // lang changes only when a connection is present, so an offline tap leaves both lang and
        // the grid as they were. lang must be set before GetMore, which reads it for the request
        // and for its stale-reply check.
        storyLangAdapter.RegisterListener(new StoryLangAdapter.ClickLang() {
            @Override
            public void Click(String lang1) {
                if (connectionDetector.isConnectingToInternet()) {
                    avLoadingIndicatorView.setVisibility(View.VISIBLE);
                    lang = lang1;
                    GetMore();
                }else {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    Toast.makeText(activity, "Check your internet..", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // First fetch uses the Gujarati value set above.
        if (connectionDetector.isConnectingToInternet()) {
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            GetMore();
        }else {
            avLoadingIndicatorView.setVisibility(View.GONE);
            Toast.makeText(activity, "Check your internet..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds a Facebook banner for "facebook" and an AdMob banner for "admob"; any other adtype adds
     * nothing. It needs only rl_adview, which exists once setContentView has run.
     */
    private void bannerads() {
        if (Firststart.adtype.equals("facebook")) {
            AdView adView = new AdView(this, Firststart.fbanner, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = findViewById(R.id.rl_adview);
            adContainer.addView(adView);
            adView.loadAd();


        } else if (Firststart.adtype.equals("admob")) {

            RelativeLayout adContainer = findViewById(R.id.rl_adview);
            com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adView.setAdUnitId(Firststart.gbanner);
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

        }
    }
    /**
     * Fetches the categories for the current lang. The loader is hidden on success and on failure.
     * A missing or empty list leaves the previous categories on screen, and a reply for a language
     * that is no longer the current one is dropped.
     */
    public void GetMore() {
        // Snapshot of the language this request is for. If a reply for an earlier pick arrives
        // after a later pick changed lang, the two differ and the reply is ignored, so it cannot
        // overwrite the later grid; the loader then stays up until the later reply arrives.
        final String requested = lang;
        Call<StroyResponse> responseCall = APIClient.APIRequestStory().create(APIInterface.class).StroyStatusCat(lang);
        responseCall.enqueue(new Callback<StroyResponse>() {
            @Override
            public void onResponse(Call<StroyResponse> call, Response<StroyResponse> response) {
                if (!requested.equals(lang)) {
                    return;
                }
                avLoadingIndicatorView.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body().getData() != null && response.body().getData().size()>0){
                        ArrayCat.clear();
                        ArrayCat.addAll(response.body().getData());
                        // A new adapter is attached on every accepted reply rather than notifying
                        // the old one.
                        storyCatAdapter = new StoryCatAdapter(activity,ArrayCat);
                        rvCategory.setAdapter(storyCatAdapter);
                }
            }
            @Override
            public void onFailure(Call<StroyResponse> call, Throwable t) {
                avLoadingIndicatorView.setVisibility(View.GONE);
                call.cancel();
            }
        });
    }
}
