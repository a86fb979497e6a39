/*
 * Lists videos with a thumbnail, a name and a view count, and opens VideoViewActivity for the
 * tapped row, passing its video URL and id as "url" and "id" extras. Binding turns the view-count
 * text into a number for Comman.format and falls back to the raw text when it is not a whole
 * number. Taps follow the same interstitial pacing as the story category list, reading and
 * changing the static ad fields in Firststart, so both lists advance one shared increment.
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
import com.dravalia.snakevideostatus.activity.Firststart;
import com.dravalia.snakevideostatus.activity.VideoViewActivity;
import com.dravalia.snakevideostatus.model.Comman;
import com.dravalia.snakevideostatus.model.VideoModel;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private LayoutInflater mInflater;
    public ArrayList<VideoModel> mData;
    Activity activity;

    public VideoAdapter(Activity context, ArrayList<VideoModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.activity = context;

    }

    public void setLoaded() {
        this.isLoading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_video_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            final VideoModel video = mData.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;
            String image = video.getImgurl();
            // A missing URL, an empty one and the literal text "null" all count as no thumbnail,
            // and Glide only clears the row's image.
            if (image == null || image.equalsIgnoreCase("") || image.equalsIgnoreCase("null")) {
                image = "";
            }
            if (!image.equals("")) {
                // Loading or clearing on every bind stops a recycled row from keeping the previous
                // video's thumbnail.
                Glide.with(activity).load(image).into(viewHolder.ivVideoImage);
            } else {
                Glide.with(activity).clear(viewHolder.ivVideoImage);
            }

            // Integer.parseInt rejects decimals, separators, blanks and values beyond int range.
            // For example, "1200" becomes 1200 for formatting, while "1.2K" or "3000000000" is
            // shown exactly as received.
            try {
                int view = Integer.parseInt(video.getView());
                viewHolder.tvView.setText(Comman.format(view));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // A null view count also lands here, because parseInt(null) throws
                // NumberFormatException.
                viewHolder.tvView.setText(video.getView());

            }

            viewHolder.TvName.setText(video.getName());

            // The whole row is the tap target. The listener is replaced on every bind, so it uses
            // the position this holder was last bound to.
            viewHolder.llMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With ads off, each tap opens the player directly.
                    if (!Firststart.ads) {
                        activity.startActivity(new Intent(activity, VideoViewActivity.class).putExtra("url", mData.get(position).getVideourl()).putExtra("id", mData.get(position).getId()));
                    } else {
                        // Taps pace the ads. With counter at 4 and increment at 1, taps one to
                        // three raise increment to 2, 3 and 4 and open the player. The fourth tap
                        // finds them equal and shows an interstitial if one is loaded.
                        if (Firststart.counter == Firststart.increment) {

                            if (Firststart.adtype.equals("facebook")) {
                                if (Firststart.interstitialAd.isAdLoaded()) {
                                    // increment drops back to 1 only when an ad is actually shown.
                                    // While none is loaded, every tap keeps reaching this branch
                                    // and tries again.
                                    Firststart.increment = 1;
                                    activity.startActivity(new Intent(activity, VideoViewActivity.class).putExtra("url", mData.get(position).getVideourl()).putExtra("id", mData.get(position).getId()));
                                    Firststart.interstitialAd.show();
                                } else {
                                    activity.startActivity(new Intent(activity, VideoViewActivity.class).putExtra("url", mData.get(position).getVideourl()).putExtra("id", mData.get(position).getId()));
                                }
                            } else if (Firststart.adtype.equals("admob")) {
                                if (Firststart.interstitialAd1.isLoaded()) {
                                    Firststart.increment = 1;
                                    // The player is started before the interstitial is shown, the
                                    // same order as in the other ad branch.
                                    activity.startActivity(new Intent(activity, VideoViewActivity.class).putExtra("url", mData.get(position).getVideourl()).putExtra("id", mData.get(position).getId()));
                                    Firststart.interstitialAd1.show();
                                } else {
                                    activity.startActivity(new Intent(activity, VideoViewActivity.class).putExtra("url", mData.get(position).getVideourl()).putExtra("id", mData.get(position).getId()));
                                }
                            }

                        } else {
                            // Each tap below the threshold counts toward the next ad and still
                            // opens the player.
                            Firststart.increment++;
                            activity.startActivity(new Intent(activity, VideoViewActivity.class).putExtra("url", mData.get(position).getVideourl()).putExtra("id", mData.get(position).getId()));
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

        return VIEW_TYPE_ITEM;
    }

    /**
     * Caches the four row views once per inflated row, so rebinding a recycled row only sets text,
     * image and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivVideoImage;
        TextView TvName;
        LinearLayout llMainView;
        TextView tvView;

        ViewHolder(View itemView) {
            super(itemView);

            ivVideoImage = itemView.findViewById(R.id.ivVideoImage);
            TvName = itemView.findViewById(R.id.TvName);
            llMainView = itemView.findViewById(R.id.llMainView);
            tvView = itemView.findViewById(R.id.tvView);

        }
    }

}
