/*
 * Shows categories as cards with a title and an image, and opens VideoStatusActivity for the
 * tapped category with its id, its title and "Lang" set to "No". When the static ads flag in
 * Firststart is on, taps are counted in Firststart.increment against Firststart.counter. On the
 * matching tap, an interstitial of the configured type is shown over the newly opened screen if
 * one is loaded, and the count restarts at 1. Every value that decides about ads is a static field
 * of Firststart, so this count is shared with any other code that uses those fields.
 */
package com.dravalia.snakevideostatus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.activity.Firststart;
import com.dravalia.snakevideostatus.activity.VideoStatusActivity;
import com.dravalia.snakevideostatus.model.CategoryModel;

import java.util.ArrayList;

public class CatgoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    public ArrayList<CategoryModel> mData;
    Activity activity;
    private final int VIEW_TYPE_ITEM = 0;
    private int lastVisibleItem, totalItemCount;
    private boolean isLoading;
    private int visibleThreshold = 5;

    public CatgoryAdapter(Activity context, ArrayList<CategoryModel> mData) {
        mInflater = LayoutInflater.from(context);
        this.mData = mData;
        activity = context;

    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {

        // There is a single row type, so every position inflates row_cate.
        return VIEW_TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.row_cate, parent, false);
        return new ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            // position indexes straight into mData, so the list must hold at least getItemCount()
            // entries when rows bind.
            final CategoryModel listData = mData.get(position);
            ViewHolder genericViewHolder = (ViewHolder) holder;

            genericViewHolder.tvLatest.setText(listData.getTitle());
            genericViewHolder.ivCat.setImageResource(listData.getImageId());

            // The listener keeps the bound position and reads mData again when the card is tapped.
            genericViewHolder.cvCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With ads off, every tap opens the category directly and the counter is left
                    // alone.
                    if(!Firststart.ads){
                        activity.startActivity(new Intent(activity, VideoStatusActivity.class)
                                .putExtra("id", mData.get(position).getId())
                                .putExtra("title", mData.get(position).getTitle())
                                .putExtra("Lang", "No"));

                    }else {
                        // Worked count: with counter 3 and increment 1, the first two taps raise
                        // increment to 2 and then 3 and open directly; the third tap matches,
                        // shows an ad if one is loaded and resets increment to 1.
                        if (Firststart.counter == Firststart.increment) {
                            if(Firststart.adtype.equals("facebook")){
                                if (Firststart.interstitialAd.isAdLoaded()) {
                                    Firststart.increment = 1;
                                    activity.startActivity(new Intent(activity, VideoStatusActivity.class)
                                            .putExtra("id", mData.get(position).getId())
                                            .putExtra("title", mData.get(position).getTitle())
                                            .putExtra("Lang", "No"));
                                    // The next screen starts before show(), so the ad appears on
                                    // top of it.
                                    Firststart.interstitialAd.show();
                                } else {
                                    // No ad is ready, so the category opens directly and increment
                                    // stays equal to counter; the next tap tries the ad again.
                                    activity.startActivity(new Intent(activity, VideoStatusActivity.class)
                                            .putExtra("id", mData.get(position).getId())
                                            .putExtra("title", mData.get(position).getTitle())
                                            .putExtra("Lang", "No"));
                                }
                            }else if (Firststart.adtype.equals("admob")){
                                // The same flow for the second ad type, which uses interstitialAd1
                                // and isLoaded().
                                if (Firststart.interstitialAd1.isLoaded()) {
                                    Firststart.increment = 1;
                                    activity.startActivity(new Intent(activity, VideoStatusActivity.class)
                                            .putExtra("id", mData.get(position).getId())
                                            .putExtra("title", mData.get(position).getTitle())
                                            .putExtra("Lang", "No"));
                                    Firststart.interstitialAd1.show();
                                } else {
                                    activity.startActivity(new Intent(activity, VideoStatusActivity.class)
                                            .putExtra("id", mData.get(position).getId())
                                            .putExtra("title", mData.get(position).getTitle())
                                            .putExtra("Lang", "No"));
                                }
                            }
                        } else {
                            // The count is below the target, so this tap is counted and the
                            // category opens without an ad.
                            Firststart.increment++;
                            activity.startActivity(new Intent(activity, VideoStatusActivity.class)
                                    .putExtra("id", mData.get(position).getId())
                                    .putExtra("title", mData.get(position).getTitle())
                                    .putExtra("Lang", "No"));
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


    /**
     * Holds the three views of one row_cate card so binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCat;
        TextView tvLatest;
        CardView cvCart;

        ViewHolder(View itemView) {
            super(itemView);

            ivCat = itemView.findViewById(R.id.ivCat);
            tvLatest = itemView.findViewById(R.id.tvLatest);
            cvCart = itemView.findViewById(R.id.cvCart);

        }
    }

}
