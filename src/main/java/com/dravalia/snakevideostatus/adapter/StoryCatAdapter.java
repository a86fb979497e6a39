/*
 * Shows a list of story categories, binding each StoryModel's image URL and name into a row_cate
 * view and opening StoryViewActivity with the tapped item's id. Every row uses one view type, and
 * each holder caches its row's views once when the row is created. Taps read and update static
 * state in Firststart (ads, counter, increment, adtype and two interstitial objects), so this
 * adapter shares an interstitial pacing count with any other code that touches those fields.
 */
package com.dravalia.snakevideostatus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.activity.Firststart;
import com.dravalia.snakevideostatus.activity.StoryViewActivity;
import com.dravalia.snakevideostatus.model.StoryModel;

import java.util.ArrayList;

public class StoryCatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private LayoutInflater mInflater;
    /**
     * This list is public and held by reference, so a caller that changes it must also notify the
     * adapter for getItemCount and binding to stay in step.
     */
    public ArrayList<StoryModel> mData;
    Activity activity;

    /**
     * The activity is the inflater source, the Glide scope and the launcher for story screens.
     */
    public StoryCatAdapter(Activity context, ArrayList<StoryModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.activity = context;

    }

    public void setLoaded() {
        this.isLoading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_cate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final StoryModel category = mData.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            String image = category.getUrl();
            // A missing URL, an empty one and the literal text "null" all count as no image, and
            // Glide only clears that row's image.
            if (image == null || image.equalsIgnoreCase("") || image.equalsIgnoreCase("null")) {
                image = "";
            }
            if (!image.equals("")) {
                // Loading or clearing on every bind stops a recycled row from keeping the previous
                // item's picture.
                Glide.with(activity).load(image).into(viewHolder.ivCat);
            } else {
                Glide.with(activity).clear(viewHolder.ivCat);
            }
            viewHolder.tvLatest.setText(category.getName());


            viewHolder.cvCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With ads off, every tap goes straight to the story screen.
                    if (!Firststart.ads) {
                        activity.startActivity(new Intent(activity, StoryViewActivity.class).putExtra("id", mData.get(position).getId()));
                    } else {
                        // Taps pace the ads. With counter at 3 and increment at 1, the first two
                        // taps raise increment to 2 and 3 and open the story. The third tap finds
                        // them equal and, if an interstitial is loaded, resets increment to 1 and
                        // shows it.
                        if (Firststart.counter == Firststart.increment) {

                            if (Firststart.adtype.equals("facebook")) {
                                if (Firststart.interstitialAd.isAdLoaded()) {
                                    // increment is reset only when a loaded ad is shown. If no ad
                                    // is ready it stays equal to counter, so the next tap checks
                                    // again.
                                    Firststart.increment = 1;
                                    activity.startActivity(new Intent(activity, StoryViewActivity.class).putExtra("id", mData.get(position).getId()));
                                    // The story screen is started first, and the interstitial is
                                    // shown afterwards from the same tap.
                                    Firststart.interstitialAd.show();
                                } else {
                                    activity.startActivity(new Intent(activity, StoryViewActivity.class).putExtra("id", mData.get(position).getId()));
                                }
                            } else if (Firststart.adtype.equals("admob")) {
                                if (Firststart.interstitialAd1.isLoaded()) {
                                    Firststart.increment = 1;
                                    activity.startActivity(new Intent(activity, StoryViewActivity.class).putExtra("id", mData.get(position).getId()));
                                    Firststart.interstitialAd1.show();
                                } else {
                                    activity.startActivity(new Intent(activity, StoryViewActivity.class).putExtra("id", mData.get(position).getId()));
                                }
                            }

                        } else {
                            // Each tap below the threshold counts toward the next ad and still
                            // opens the story.
                            Firststart.increment++;
                            activity.startActivity(new Intent(activity, StoryViewActivity.class).putExtra("id", mData.get(position).getId()));
                        }
                    }

                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Every position returns the same constant, so any holder can be rebound to any row.
        return VIEW_TYPE_ITEM;
    }

    /**
     * Finds the row's views once per inflated row, so rebinding a recycled row only sets data and
     * the listener.
     */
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

}
