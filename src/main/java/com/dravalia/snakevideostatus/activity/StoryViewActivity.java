/*
 * Shows a single-column list of stories for one category. The category id comes from the intent
 * extra "id" (1 when absent), and the language from the static StoryCatActivity.lang, so the
 * language last picked on the category screen carries over. onCreate fetches once when connected;
 * the callback in GetMore fills the list and hides the loader on success and on failure. There is
 * no paging: one reply fills the whole list.
 */
package com.dravalia.snakevideostatus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.adapter.StoryViewAdapter;
import com.dravalia.snakevideostatus.api.APIClient;
import com.dravalia.snakevideostatus.api.APIInterface;
import com.dravalia.snakevideostatus.model.ConnectionDetector;
import com.dravalia.snakevideostatus.model.StoryGetModel;
import com.dravalia.snakevideostatus.request.StoryGetResponse;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoryViewActivity extends AppCompatActivity {

    /**
     * Backing list for the story list; replaced as a whole by a reply that has data.
     */
    ArrayList<StoryGetModel> ArrayStory = new ArrayList<>();
    RecyclerView rvStoryList;
    Activity activity;
    StoryViewAdapter storyViewAdapter;
    /**
     * Starts at 1 and is overwritten from the intent in onCreate before any request.
     */
    int Id = 1;
    AVLoadingIndicatorView avLoader;
    ConnectionDetector connectionDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_view);
        activity = StoryViewActivity.this;
        rvStoryList = findViewById(R.id.rvStoryList);
        avLoader = findViewById(R.id.avLoader);
        // A grid with one column lays items out as a plain vertical list.
        rvStoryList.setLayoutManager(new GridLayoutManager(activity,1));
        connectionDetector = new ConnectionDetector(activity);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must be read before GetMore, which sends Id as a string in the request.
        Id = getIntent().getIntExtra("id", 1);
        if (connectionDetector.isConnectingToInternet()) {
            avLoader.setVisibility(View.VISIBLE);
            GetMore();
        }else {
            avLoader.setVisibility(View.GONE);
            Toast.makeText(activity, "Check your internet..", Toast.LENGTH_SHORT).show();
        }
        // Called after the fetch has started; it only touches rl_adview, so the order does not
        // affect the list.
        bannerads();
    }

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
     * Requests the stories for Id together with two fixed string arguments and the current
     * StoryCatActivity.lang. A reply with a missing or empty list leaves the list as it was, which
     * on first load means empty.
     */
    public void GetMore() {
        Call<StoryGetResponse> responseCall = APIClient.APIRequestStory().create(APIInterface.class).StroyStatus(String.valueOf(Id),"7987fa68ae7eb927","7987fa68ae7eb927",StoryCatActivity.lang);
        responseCall.enqueue(new Callback<StoryGetResponse>() {
            @Override
            public void onResponse(Call<StoryGetResponse> call, Response<StoryGetResponse> response) {
                // The loader is hidden before the data check, so it also disappears when the reply
                // carries no stories.
                avLoader.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body().getData() != null && response.body().getData().size()>0){
                        ArrayStory.clear();
                        ArrayStory.addAll(response.body().getData());
                        storyViewAdapter = new StoryViewAdapter(activity,ArrayStory);
                        rvStoryList.setAdapter(storyViewAdapter);
                }
            }

            @Override
            public void onFailure(Call<StoryGetResponse> call, Throwable t) {
                avLoader.setVisibility(View.GONE);
                call.cancel();
            }
        });
    }
}
