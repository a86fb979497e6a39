/*
 * Shows quote categories as cards, each with a Glide-loaded icon tinted white and the category
 * name. A tap opens ImageListActivity for that category with its name and id as extras.
 * onBindViewHolder fills each card and attaches the click handler. The click path runs through
 * static state in Firststart, where the ads flag, counter, increment and adtype choose between
 * opening the list directly and also calling show() on an interstitial. The constructor keeps the
 * caller's list by reference, and that list sizes the adapter.
 */
package com.dravalia.snakevideostatus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.activity.Firststart;
import com.dravalia.snakevideostatus.activity.ImageListActivity;
import com.dravalia.snakevideostatus.model.QuotesCatModel;

import java.util.ArrayList;

public class QuoteCatgoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;

    private LayoutInflater mInflater;
    public ArrayList<QuotesCatModel> mData;
    Activity activity;

    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    public void setLoaded() {
        isLoading = false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCat;
        TextView tvLatest;
        CardView cvCart;
        RelativeLayout rlMain;

        ViewHolder(View itemView) {
            super(itemView);
            ivCat = itemView.findViewById(R.id.ivCat);
            tvLatest = itemView.findViewById(R.id.tvLatest);
            cvCart = itemView.findViewById(R.id.cvCart);
            rlMain = itemView.findViewById(R.id.rlMain);
        }
    }

    public QuoteCatgoryAdapter(Activity activity, ArrayList<QuotesCatModel> data) {
        this.mInflater = LayoutInflater.from(activity);
        this.mData = data;
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so onCreateViewHolder ignores viewType.
        return VIEW_TYPE_ITEM;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View itemView = mInflater.inflate(R.layout.row_quite, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final QuotesCatModel result = mData.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            String url = result.getUrl();
            // A null, empty or "null" (any case) URL becomes the empty string. For example, "NULL"
            // ends up in the clear() branch below.
            if (url == null || url.equalsIgnoreCase("") || url.equalsIgnoreCase("null")) {
                url = "";
            }

            if (!url.equals("")) {
                Glide.with(activity).load(url).into(viewHolder.ivCat);
            } else {
                // Clearing cancels any pending load on this recycled ImageView, so it does not
                // keep the previous card's icon.
                Glide.with(activity).clear(viewHolder.ivCat);
            }


            viewHolder.tvLatest.setText(result.getName());
            // SRC_IN with white keeps only the icon's alpha and paints it white, so the icon shows
            // as a white shape. The filter is reapplied on every bind.
            viewHolder.ivCat.setColorFilter(ContextCompat.getColor(activity, R.color.white), PorterDuff.Mode.SRC_IN);

            // The listener is on cvCart, so a tap anywhere on that card opens the category.
            viewHolder.cvCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With ads off, every tap opens the list directly and leaves
                    // Firststart.increment unchanged.
                    if (!Firststart.ads) {
                        activity.startActivity(new Intent(activity, ImageListActivity.class)
                                .putExtra("name", mData.get(position).getName())
                                .putExtra("id", mData.get(position).getId())
                        );
                    } else if (Firststart.counter == Firststart.increment) {
                        // Reached once increment equals counter. For example, with counter 4 and
                        // increment 1, three taps take the last else and raise increment to 4, and
                        // the fourth tap lands here. Only the adtype values "facebook" and "admob"
                        // lead to a branch.
                        if (Firststart.adtype.equals("facebook")) {
                            if (Firststart.interstitialAd.isAdLoaded()) {
                                // increment goes back to 1 only when the ad is loaded. Otherwise
                                // it stays equal to counter, so the next tap checks again.
                                Firststart.increment = 1;
                                activity.startActivity(new Intent(activity, ImageListActivity.class)
                                        .putExtra("name", mData.get(position).getName())
                                        .putExtra("id", mData.get(position).getId())
                                );
                                // ImageListActivity is started before show() is called, so it
                                // opens whatever show() does.
                                Firststart.interstitialAd.show();
                            } else {
                                activity.startActivity(new Intent(activity, ImageListActivity.class)
                                        .putExtra("name", mData.get(position).getName())
                                        .putExtra("id", mData.get(position).getId())
                                );
                            }
                        } else if (Firststart.adtype.equals("admob")) {
                            // This mirrors the facebook path, but checks readiness with isLoaded()
                            // on interstitialAd1.
                            if (Firststart.interstitialAd1.isLoaded()) {
                                Firststart.increment = 1;
                                activity.startActivity(new Intent(activity, ImageListActivity.class)
                                        .putExtra("name", mData.get(position).getName())
                                        .putExtra("id", mData.get(position).getId())
                                );
                                Firststart.interstitialAd1.show();
                            } else {
                                activity.startActivity(new Intent(activity, ImageListActivity.class)
                                        .putExtra("name", mData.get(position).getName())
                                        .putExtra("id", mData.get(position).getId())
                                );
                            }
                        }

                    } else {
                        // A tap below the threshold advances increment by one and opens the list
                        // without an ad.
                        Firststart.increment = Firststart.increment + 1;
                        activity.startActivity(new Intent(activity, ImageListActivity.class)
                                .putExtra("name", mData.get(position).getName())
                                .putExtra("id", mData.get(position).getId())
                        );
                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // Reads mData directly, so mData must not be null.
        return mData.size();
    }


}
