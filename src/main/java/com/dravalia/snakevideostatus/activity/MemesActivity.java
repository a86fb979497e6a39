/*
 * Shows memes in a two-column grid. onCreate sets up the banner and the grid; then, if
 * ConnectionDetector reports a connection, it shows the loader and calls GetMore. The Retrofit
 * callback in GetMore hides the loader and fills the grid with a fresh ImageListAdapter. Offline,
 * no request is made, a short toast appears, and the grid stays empty.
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
import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.adapter.ImageListAdapter;
import com.dravalia.snakevideostatus.api.APIClient;
import com.dravalia.snakevideostatus.api.APIInterface;
import com.dravalia.snakevideostatus.model.ConnectionDetector;
import com.dravalia.snakevideostatus.model.QuotesModel;
import com.dravalia.snakevideostatus.request.QuotesResponse;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MemesActivity extends AppCompatActivity {
    Activity activity;
    String id = "";
    ImageListAdapter imageListAdapter;
    RecyclerView rvImageList;
    ConnectionDetector connectionDetector;
    /**
     * Backs the adapter. It is cleared and refilled only when a reply carries at least one item,
     * and a new adapter is built only after the refill.
     */
    ArrayList<QuotesModel> arrayImage = new ArrayList<>();
    AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        activity = this;
        connectionDetector = new ConnectionDetector(this);
        rvImageList = findViewById(R.id.rvImageList);
        bannerads();
        rvImageList.setLayoutManager(new GridLayoutManager(activity, 2));
        // The loader must be found before GetMore runs, because the callback hides it on success
        // and on failure.
        avLoadingIndicatorView = findViewById(R.id.avLoader);
        if (connectionDetector.isConnectingToInternet()) {
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            GetMore();
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE);
            Toast.makeText(activity, "Check your internet..", Toast.LENGTH_SHORT).show();
        }
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("Memes");

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Adds a banner to rl_adview only for adtype "facebook" or "admob"; any other value leaves the
     * container empty.
     */
    private void bannerads() {
        if (Firststart.adtype.equals("facebook")) {
            AdView fbAdView = new AdView(MemesActivity.this, Firststart.fbanner, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = findViewById(R.id.rl_adview);
            adContainer.addView(fbAdView);
            fbAdView.loadAd();
        } else if (Firststart.adtype.equals("admob")) {
            RelativeLayout adtop = findViewById(R.id.rl_adview);
            com.google.android.gms.ads.AdView gAdView = new com.google.android.gms.ads.AdView(MemesActivity.this);
            gAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            gAdView.setAdUnitId(Firststart.gbanner);
            adtop.addView(gAdView);
            com.google.android.gms.ads.AdRequest adRequesttop = new com.google.android.gms.ads.AdRequest.Builder().build();
            gAdView.loadAd(adRequesttop);
        }
    }

    public void GetMore() {
        APIInterface apiInterface = APIClient.APIRequestStory().create(APIInterface.class);
        Call<QuotesResponse> response = apiInterface.Memes("55", "YOUR_APP_ID", "");
        response.enqueue(new Callback<QuotesResponse>() {
            @Override
            public void onResponse(Call<QuotesResponse> call, Response<QuotesResponse> response) {
                // The loader is hidden before the body is checked, so it disappears even when the
                // reply is unsuccessful or empty. Such a reply leaves the grid as it was.
                avLoadingIndicatorView.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body().getData() != null && response.body().getData().size() > 0) {
                    arrayImage.clear();
                    arrayImage.addAll(response.body().getData());
                    // A new adapter is set each time rather than the old one being notified; with
                    // two items, the grid shows one row of two.
                    imageListAdapter = new ImageListAdapter(activity, arrayImage);
                    rvImageList.setAdapter(imageListAdapter);
                }
            }

            @Override
            public void onFailure(Call<QuotesResponse> call, Throwable t) {
                // On failure the loader is hidden and no message is shown, so the grid stays empty
                // on first load.
                avLoadingIndicatorView.setVisibility(View.GONE);
                call.cancel();
            }
        });
    }
}
