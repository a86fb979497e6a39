/*
 * Shows a list of QuotesModel rows, each with a Glide-loaded thumbnail, and opens
 * DisplayImageActivity for the tapped row with its url and id as extras. onCreateViewHolder builds
 * rows from row_image_list, and onBindViewHolder fills each one and attaches its click handler. On
 * a tap, static state in Firststart decides whether an interstitial ad's show() is also called
 * when the screen opens: the ads flag, counter, increment, adtype and two ad objects. The
 * constructor keeps the caller's list by reference in the public mData field, so the row count
 * follows that list.
 */
package com.dravalia.snakevideostatus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.activity.DisplayImageActivity;
import com.dravalia.snakevideostatus.activity.Firststart;
import com.dravalia.snakevideostatus.model.QuotesModel;

import java.util.ArrayList;

public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int VIEW_TYPE_ITEM = 0;

    private LayoutInflater mInflater;
    /**
     * Shared by reference with the caller, so any change to the list needs a matching notify call
     * before the RecyclerView reflects it.
     */
    public ArrayList<QuotesModel> mData;
    Activity activity;

    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;

    public void setLoaded() {
        isLoading = false;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivVideoImage;
        TextView TvName;
        LinearLayout llMainView;

        ViewHolder(View itemView) {
            super(itemView);
            ivVideoImage = itemView.findViewById(R.id.ivVideoImage);
            TvName = itemView.findViewById(R.id.TvName);
            llMainView = itemView.findViewById(R.id.llMainView);

        }
    }

    public ImageListAdapter(Activity activity, ArrayList<QuotesModel> data) {
        this.mInflater = LayoutInflater.from(activity);
        this.mData = data;
        this.activity = activity;
    }

    /**
     * There is only one view type, so onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.row_image_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            String thumbnail = mData.get(position).getThumbnailUrl();
            // A null, empty or literal "null" (in any case) thumbnail becomes the empty string, so
            // one check below covers all three.
            if (thumbnail == null || thumbnail.equalsIgnoreCase("") || thumbnail.equalsIgnoreCase("null")) {
                thumbnail = "";
            }

            if (!thumbnail.equals("")) {
                Glide.with(activity).load(thumbnail).into(viewHolder.ivVideoImage);
            } else {
                // Clearing cancels any pending load on this recycled ImageView, so it does not
                // keep showing the previous row's image.
                Glide.with(activity).clear(viewHolder.ivVideoImage);
            }

            viewHolder.llMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With ads off, every tap opens the screen directly and leaves
                    // Firststart.increment unchanged.
                    if (!Firststart.ads) {
                        activity.startActivity(new Intent(activity, DisplayImageActivity.class)
                                .putExtra("url", mData.get(position).getUrl())
                                .putExtra("id", mData.get(position).getId())
                        );
                    } else if (Firststart.counter == Firststart.increment) {
                        // Reached once increment equals counter. For example, with counter 3 and
                        // increment 1, the first two taps take the last else and raise increment
                        // to 2 and then 3, and the third tap lands here. Only the adtype values
                        // "facebook" and "admob" lead to a branch.
                        if (Firststart.adtype.equals("facebook")) {
                            if (Firststart.interstitialAd.isAdLoaded()) {
                                // increment goes back to 1 only when the ad is loaded. Otherwise
                                // it stays equal to counter, so the next tap checks again.
                                Firststart.increment = 1;
                                activity.startActivity(new Intent(activity, DisplayImageActivity.class)
                                        .putExtra("url", mData.get(position).getUrl())
                                        .putExtra("id", mData.get(position).getId())
                                );
                                // The activity is started before show() is called, so the target
                                // screen opens whatever show() does.
                                Firststart.interstitialAd.show();
                            } else {
                                activity.startActivity(new Intent(activity, DisplayImageActivity.class)
                                        .putExtra("url", mData.get(position).getUrl())
                                        .putExtra("id", mData.get(position).getId())
                                );
                            }
                        } else if (Firststart.adtype.equals("admob")) {
                            // This mirrors the facebook path, but checks readiness with isLoaded()
                            // on interstitialAd1.
                            if (Firststart.interstitialAd1.isLoaded()) {
                                Firststart.increment = 1;
                                activity.startActivity(new Intent(activity, DisplayImageActivity.class)
                                        .putExtra("url", mData.get(position).getUrl())
                                        .putExtra("id", mData.get(position).getId())
                                );
                                Firststart.interstitialAd1.show();
                            } else {
                                activity.startActivity(new Intent(activity, DisplayImageActivity.class)
                                        .putExtra("url", mData.get(position).getUrl())
                                        .putExtra("id", mData.get(position).getId())
                                );
                            }
                        }
                    } else {
                        // A tap below the threshold advances increment by one and opens the screen
                        // without an ad.
                        Firststart.increment = Firststart.increment + 1;
                        activity.startActivity(new Intent(activity, DisplayImageActivity.class)
                                .putExtra("url", mData.get(position).getUrl())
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
