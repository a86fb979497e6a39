/*
 * Shows a two-column grid of items for one category, whose id and title come from the launching
 * intent. A banner is added according to Firststart.adtype. When the device is online, GetMore
 * requests the items through Retrofit. Its callback hides the loader, and on a non-empty
 * successful reply it fills arrayImage and attaches a new ImageListAdapter. When offline, only a
 * toast is shown and the grid stays empty.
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

public class ImageListActivity extends AppCompatActivity {
    RecyclerView rvImageList;
    AVLoadingIndicatorView avLoadingIndicatorView;
    Activity activity;
    ConnectionDetector connectionDetector;
    /**
     * Backing list for the adapter. It is cleared before each refill, so repeated fetches replace
     * entries rather than add to them.
     */
    ArrayList<QuotesModel> arrayImage = new ArrayList<>();
    ImageListAdapter imageListAdapter;

    String id = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        activity = this;
        connectionDetector = new ConnectionDetector(this);

        rvImageList = findViewById(R.id.rvImageList);

        // getStringExtra returns null when the launcher did not supply "id". That null is passed
        // unchanged to the Quotes request.
        id = getIntent().getStringExtra("id");
        // The banner is set up before the connectivity check, so it is added even when offline.
        bannerads();
        rvImageList.setLayoutManager(new GridLayoutManager(activity, 2));
        avLoadingIndicatorView = findViewById(R.id.avLoader);

        // When offline, nothing retries later, and the loader is hidden so it does not spin
        // forever.
        if (connectionDetector.isConnectingToInternet()) {
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            GetMore();
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE);
            Toast.makeText(activity, "Check your internet..", Toast.LENGTH_SHORT).show();

        }


        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getIntent().getStringExtra("name"));

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


    }

    /**
     * Uses the same banner logic as Firststart and reads its static adtype and banner ids. Any
     * other adtype value leaves rl_adview empty.
     */
    private void bannerads() {
        if(Firststart.adtype.equals("facebook")){
            AdView adView = new AdView(this, Firststart.fbanner, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = findViewById(R.id.rl_adview);

            adContainer.addView(adView);
            adView.loadAd();

        } else if(Firststart.adtype.equals("admob")){
            RelativeLayout adContainerB = findViewById(R.id.rl_adview);
            com.google.android.gms.ads.AdView adViewB = new com.google.android.gms.ads.AdView(this);
            adViewB.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            adViewB.setAdUnitId(Firststart.gbanner);
            adContainerB.addView(adViewB);
            AdRequest adRequestsB = new AdRequest.Builder().build();
            adViewB.loadAd(adRequestsB);

        }
    }

    /**
     * Asynchronous: enqueue returns at once, and on Android Retrofit delivers onResponse and
     * onFailure on the main thread, so the callbacks can touch views directly.
     */
    public void GetMore() {
        APIInterface apiService = APIClient.APIRequestQuotes().create(APIInterface.class);
        // The category id from the intent is the first argument of the request.
        Call<QuotesResponse> call = apiService.Quotes(id, "YOUR_DEVICE_ID", "");
        call.enqueue(new Callback<QuotesResponse>() {
            @Override
            public void onResponse(Call<QuotesResponse> call, Response<QuotesResponse> response) {
                // The loader is hidden whatever the outcome, before the response is inspected.
                avLoadingIndicatorView.setVisibility(View.GONE);
                // An unsuccessful HTTP status leaves the grid as it was, with no message.
                if (response.isSuccessful()) {
                    // A null or empty data list also leaves the grid unchanged, so an empty
                    // category shows a blank screen.
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        arrayImage.clear();
                        arrayImage.addAll(response.body().getData());
                        // A new adapter is built on each successful load instead of notifying an
                        // existing one.
                        imageListAdapter = new ImageListAdapter(activity, arrayImage);
                        rvImageList.setAdapter(imageListAdapter);

                    }
                }

            }

            @Override
            public void onFailure(Call<QuotesResponse> call, Throwable t) {
                // On a network or parsing failure the loader is hidden and no message is shown.
                avLoadingIndicatorView.setVisibility(View.GONE);
                call.cancel();
            }
        });
    }
}
