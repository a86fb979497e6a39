/*
 * Lists quote categories in a two-column grid. onCreate adds the banner, finds the grid and
 * loader, and wires the back arrow. Only then, if ConnectionDetector reports a connection, does it
 * show the loader and call GetMore, whose callback hides the loader and, for a non-empty reply,
 * swaps in a new QuoteCatgoryAdapter. Offline, a toast appears and nothing is requested.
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
import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.adapter.QuoteCatgoryAdapter;
import com.dravalia.snakevideostatus.api.APIClient;
import com.dravalia.snakevideostatus.api.APIInterface;
import com.dravalia.snakevideostatus.model.ConnectionDetector;
import com.dravalia.snakevideostatus.model.QuotesCatModel;
import com.dravalia.snakevideostatus.request.QuotesCatResponse;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuteCategoryActivity extends AppCompatActivity {
    Activity activity;
    RecyclerView rvCategory;
    /**
     * Reused across replies: it is cleared and refilled only when the server returns at least one
     * category, and is otherwise left untouched.
     */
    ArrayList<QuotesCatModel> ArrayCat = new ArrayList<>();
    QuoteCatgoryAdapter quoteCatgoryAdapter;
    ConnectionDetector connectionDetector;
    AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qute_cat);
        activity = this;
        // Needs only the inflated layout, so it can run before the grid and loader are looked up.
        bannerads();
        connectionDetector = new ConnectionDetector(activity);
        rvCategory = findViewById(R.id.rvCategory);
        avLoadingIndicatorView = findViewById(R.id.avLoader);
        rvCategory.setLayoutManager(new GridLayoutManager(activity, 2));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow goes through onBackPressed, which this class does not override,
                // so it takes the default back action.
                onBackPressed();
            }
        });
        // rvCategory and avLoadingIndicatorView are assigned above this point because the
        // asynchronous callback of GetMore uses both.
        if (connectionDetector.isConnectingToInternet()) {
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            GetMore();
        } else {
            avLoadingIndicatorView.setVisibility(View.GONE);
            Toast.makeText(activity, "Check your internet..", Toast.LENGTH_SHORT).show();
        }
    }

    private void bannerads() {
        // Adds a banner to rl_adview only for adtype "facebook" or "admob"; any other value leaves
        // the container empty.
        if (Firststart.adtype.equals("facebook")) {
            AdView fbAdView = new AdView(QuteCategoryActivity.this, Firststart.fbanner, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adContainer = findViewById(R.id.rl_adview);
            adContainer.addView(fbAdView);
            fbAdView.loadAd();
        } else if (Firststart.adtype.equals("admob")) {
            RelativeLayout adtop = findViewById(R.id.rl_adview);
            com.google.android.gms.ads.AdView gAdView = new com.google.android.gms.ads.AdView(QuteCategoryActivity.this);
            gAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
            gAdView.setAdUnitId(Firststart.gbanner);
            adtop.addView(gAdView);
            com.google.android.gms.ads.AdRequest adRequesttop = new com.google.android.gms.ads.AdRequest.Builder().build();
            gAdView.loadAd(adRequesttop);
        }
    }

    public void GetMore() {
        APIInterface apiInterface = APIClient.APIRequestQuotes().create(APIInterface.class);
        // The call takes no arguments and goes through the quotes client from APIClient; the reply
        // is delivered later to the callback below.
        Call<QuotesCatResponse> response = apiInterface.QuotesCat();
        response.enqueue(new Callback<QuotesCatResponse>() {
            @Override
            public void onResponse(Call<QuotesCatResponse> call, Response<QuotesCatResponse> response) {
                // Hidden first so the loader goes away for every reply; an unsuccessful reply, or
                // a null or empty data list, leaves the grid unchanged.
                avLoadingIndicatorView.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body().getData() != null && response.body().getData().size() > 0) {
                    ArrayCat.clear();
                    ArrayCat.addAll(response.body().getData());
                    quoteCatgoryAdapter = new QuoteCatgoryAdapter(activity, ArrayCat);
                    rvCategory.setAdapter(quoteCatgoryAdapter);
                }
            }

            @Override
            public void onFailure(Call<QuotesCatResponse> call, Throwable t) {
                // A failed request only hides the loader; no message is shown, and the grid keeps
                // whatever it already held.
                avLoadingIndicatorView.setVisibility(View.GONE);
                call.cancel();
            }
        });
    }
}
