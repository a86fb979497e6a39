/*
 * Shows a two-column, endlessly scrolling grid of video statuses for one id, with the title taken
 * from the intent. The "Lang" extra picks the endpoint: "No", ignoring case, uses VideoCatWise and
 * any other value uses VideoLngWise. The first page comes from GetData or GetDataLang, which
 * replace the list under avLoader; each scroll-triggered load bumps currentpage and calls
 * GetDataMore or GetDataMoreLang, which append under avLoader1. These methods share arrayVideo,
 * videoAdapter and currentpage, so a load-more depends on the state the first page left behind.
 */
package com.dravalia.snakevideostatus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.adapter.EndlessRecyclerViewScrollListener;
import com.dravalia.snakevideostatus.adapter.VideoAdapter;
import com.dravalia.snakevideostatus.api.APIClient;
import com.dravalia.snakevideostatus.api.APIInterface;
import com.dravalia.snakevideostatus.model.ConnectionDetector;
import com.dravalia.snakevideostatus.model.VideoModel;
import com.dravalia.snakevideostatus.request.VideoStatusResponse;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoStatusActivity extends AppCompatActivity {
    RecyclerView rvVideoList;
    Activity activity;
    /**
     * avLoader marks the first-page load; avLoader1 marks loads of later pages.
     */
    AVLoadingIndicatorView avLoader, avLoader1;
    ConnectionDetector connectionDetector;
    int Id = 1;
    EndlessRecyclerViewScrollListener scrollListener;
    /**
     * Chooses between the category and language endpoints; set from the intent in onCreate.
     */
    String Lang = "No";
    VideoAdapter videoAdapter;
    ArrayList<VideoModel> arrayVideo = new ArrayList<>();
    /**
     * Sent as the page argument of every request. It starts at 1 for the first page and is raised
     * before each load-more, so the first scroll-triggered request asks for page 2, the next for
     * page 3.
     */
    int currentpage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_status);
        activity = this;
        connectionDetector = new ConnectionDetector(this);
        bannerads();
        TextView tvTitle = findViewById(R.id.tvTitle);
        rvVideoList = findViewById(R.id.rvVideoList);
        avLoader = findViewById(R.id.avLoader);
        avLoader1 = findViewById(R.id.avLoader1);
        // Kept in a local variable because the scroll listener must be built on the same layout
        // manager the grid uses.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        rvVideoList.setLayoutManager(gridLayoutManager);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        Id = getIntent().getIntExtra("id", 1);
        String title = getIntent().getStringExtra("title");
        Lang = getIntent().getStringExtra("Lang");
        tvTitle.setText(title);
        // The page number passed in by the listener is not used; currentpage is the only page
        // counter. The same Lang test as the first load picks the endpoint, so all pages come from
        // one endpoint.
        scrollListener = new EndlessRecyclerViewScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                currentpage++;
                if (Lang.equalsIgnoreCase("No")) {
                    GetDataMore();
                } else {
                    GetDataMoreLang();
                }
            }
        };
        // Offline, only a toast is shown and nothing is requested; the scroll listener is still
        // attached below.
        if (!connectionDetector.isConnectingToInternet())
            Toast.makeText(activity, "Check Your Internet", Toast.LENGTH_SHORT).show();
        else if (Lang.equalsIgnoreCase("No")) {
            GetData();
        } else {
            GetDataLang();
        }
        // The listener is attached after the first request has been queued.
        rvVideoList.addOnScrollListener(scrollListener);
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
     * Loads the first page in category mode. The list is cleared and a new adapter is attached, so
     * anything shown before is replaced. A missing or empty page leaves the grid unchanged.
     */
    public void GetData() {
        avLoader.setVisibility(View.VISIBLE);
        // Sends two fixed strings, Id, a fixed "1" and currentpage, which is 1 here on the first
        // load.
        Call<VideoStatusResponse> responseCall = APIClient.APIRequestVideo().create(APIInterface.class).VideoCatWise("12324560", "statuslist", String.valueOf(Id), "1", String.valueOf(currentpage));
        responseCall.enqueue(new Callback<VideoStatusResponse>() {
            @Override
            public void onResponse(Call<VideoStatusResponse> call, Response<VideoStatusResponse> response) {
                avLoader.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body().getData() != null && response.body().getData().size() > 0) {
                    arrayVideo.clear();
                    arrayVideo.addAll(response.body().getData());
                    videoAdapter = new VideoAdapter(activity, arrayVideo);
                    rvVideoList.setAdapter(videoAdapter);
                }
            }

            @Override
            public void onFailure(Call<VideoStatusResponse> call, Throwable t) {
                // On failure only the loader is hidden; the grid and currentpage stay as they
                // were.
                avLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Language-endpoint counterpart of GetData, with the same replace-on-data behaviour and the
     * same arguments sent to VideoLngWise.
     */
    public void GetDataLang() {
        avLoader.setVisibility(View.VISIBLE);
        Call<VideoStatusResponse> responseCall = APIClient.APIRequestVideo().create(APIInterface.class).VideoLngWise("12324560", "statuslist", String.valueOf(Id), "1", String.valueOf(currentpage));
        responseCall.enqueue(new Callback<VideoStatusResponse>() {
            @Override
            public void onResponse(Call<VideoStatusResponse> call, Response<VideoStatusResponse> response) {
                avLoader.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body().getData() != null && response.body().getData().size() > 0) {
                    arrayVideo.clear();
                    arrayVideo.addAll(response.body().getData());
                    videoAdapter = new VideoAdapter(activity, arrayVideo);
                    rvVideoList.setAdapter(videoAdapter);
                }
            }

            @Override
            public void onFailure(Call<VideoStatusResponse> call, Throwable t) {
                avLoader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Appends the page for currentpage to arrayVideo. An existing adapter is refreshed with
     * notifyDataSetChanged; a new one is built only when none exists yet, as when the first page
     * came back empty.
     */
    public void GetDataMore() {
        avLoader1.setVisibility(View.VISIBLE);
        Call<VideoStatusResponse> responseCall = APIClient.APIRequestVideo().create(APIInterface.class).VideoCatWise("12324560", "statuslist", String.valueOf(Id), "1", String.valueOf(currentpage));
        responseCall.enqueue(new Callback<VideoStatusResponse>() {
            @Override
            public void onResponse(Call<VideoStatusResponse> call, Response<VideoStatusResponse> response) {
                avLoader1.setVisibility(View.GONE);
                // An empty or missing page appends nothing, yet currentpage has already advanced,
                // so the next scroll asks for the page after it.
                if (response.isSuccessful() && response.body().getData() != null && response.body().getData().size() > 0) {
                    arrayVideo.addAll(response.body().getData());
                    if (videoAdapter != null)
                        videoAdapter.notifyDataSetChanged();
                    else {
                        videoAdapter = new VideoAdapter(activity, arrayVideo);
                        rvVideoList.setAdapter(videoAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoStatusResponse> call, Throwable t) {
                // currentpage is not lowered here, so the next scroll requests the following page
                // rather than this one again.
                avLoader1.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Language-endpoint counterpart of GetDataMore, appending to the same arrayVideo and sharing
     * its adapter handling.
     */
    public void GetDataMoreLang() {
        avLoader1.setVisibility(View.VISIBLE);
        Call<VideoStatusResponse> responseCall = APIClient.APIRequestVideo().create(APIInterface.class).VideoLngWise("12324560", "statuslist", String.valueOf(Id), "1", String.valueOf(currentpage));
        responseCall.enqueue(new Callback<VideoStatusResponse>() {
            @Override
            public void onResponse(Call<VideoStatusResponse> call, Response<VideoStatusResponse> response) {
                avLoader1.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body().getData() != null && response.body().getData().size() > 0) {
                    arrayVideo.addAll(response.body().getData());
                    if (videoAdapter != null)
                        videoAdapter.notifyDataSetChanged();
                    else {
                        videoAdapter = new VideoAdapter(activity, arrayVideo);
                        rvVideoList.setAdapter(videoAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<VideoStatusResponse> call, Throwable t) {
                avLoader1.setVisibility(View.GONE);
            }
        });
    }
}
