/*
 * Shows a fixed array of files as video rows. Each thumbnail is built from the file itself with
 * ThumbnailUtils during binding on the UI thread, instead of being loaded from a URL. Taps go
 * through static ad state in Firststart: the ads flag, counter, increment and adtype decide
 * whether an interstitial's show() is also called when VideoViewActivity opens. The array is kept
 * by reference and its length is the row count, so changing its contents needs a notify call
 * before the list reflects it.
 */
package com.dravalia.snakevideostatus.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.activity.Firststart;
import com.dravalia.snakevideostatus.activity.VideoViewActivity;

import java.io.File;

/**
 * Adapter over a File array. Rows use row_video_list with llView hidden. A click opens
 * VideoViewActivity with the file's absolute path as "url" and its name without ".mp4" as "id".
 */
public class MyStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;

    private LayoutInflater mInflater;
    /**
     * Must be non-null, because getItemCount reads its length directly.
     */
    public File[] mData;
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
        LinearLayout llMainView, llView;

        ViewHolder(View itemView) {
            super(itemView);
            ivVideoImage = itemView.findViewById(R.id.ivVideoImage);
            TvName = itemView.findViewById(R.id.TvName);
            llMainView = itemView.findViewById(R.id.llMainView);
            llView = itemView.findViewById(R.id.llView);
        }
    }

    public MyStatusAdapter(Activity activity, File[] data) {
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
        View itemView = mInflater.inflate(R.layout.row_video_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final File result = mData[position];
            ViewHolder viewHolder = (ViewHolder) holder;

            // contains() matches ".mp4" anywhere in the name, not only at the end. Other files get
            // no thumbnail and no name text, cleared here from any earlier row.
            if (mData[position].getName().contains(".mp4")) {
                Bitmap bitmap;
                try {
                    // Uri.fromFile(...).getPath() turns the File back into a path string, and
                    // FULL_SCREEN_KIND asks for the larger thumbnail size. A null result, returned
                    // when no frame can be decoded, just leaves the image empty.
                    bitmap = ThumbnailUtils.createVideoThumbnail(Uri.fromFile(mData[position]).getPath(), MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);

                    viewHolder.ivVideoImage.setImageBitmap(bitmap);

                    viewHolder.TvName.setText(mData[position].getName());

                } catch (Exception e) {
                    // A thrown exception is only logged. The name is not set in that case, so a
                    // recycled holder keeps the text and image it showed for an earlier row.
                    e.printStackTrace();
                }
            } else {
                viewHolder.ivVideoImage.setImageBitmap(null);
                viewHolder.TvName.setText("");
            }

            // Hidden on every bind, so no recycled holder can show it.
            viewHolder.llView.setVisibility(View.GONE);

            viewHolder.llMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With ads off, every tap opens the video directly and leaves
                    // Firststart.increment unchanged.
                    if (!Firststart.ads) {
                        // replace() removes every ".mp4" in the name: "clip.mp4" gives "clip", and
                        // "a.mp4.mp4" gives "a".
                        activity.startActivity(new Intent(activity, VideoViewActivity.class)
                                .putExtra("url", mData[position].getAbsolutePath())
                                .putExtra("id", mData[position].getName().replace(".mp4", ""))
                        );
                    } else if (Firststart.counter == Firststart.increment) {
                        // Reached once increment equals counter. For example, with counter 2 and
                        // increment 1, the first tap takes the last else and raises increment to
                        // 2, and the second tap lands here. Only the adtype values "facebook" and
                        // "admob" lead to a branch.
                        if (Firststart.adtype.equals("facebook")) {
                            if (Firststart.interstitialAd.isAdLoaded()) {
                                // The count restarts at 1 only when the ad is loaded. If it is
                                // not, increment stays equal to counter and the next tap checks
                                // again.
                                Firststart.increment = 1;
                                activity.startActivity(new Intent(activity, VideoViewActivity.class)
                                        .putExtra("url", mData[position].getAbsolutePath())
                                        .putExtra("id", mData[position].getName().replace(".mp4", ""))
                                );
                                // The video screen is started before show() is called, so it opens
                                // whatever show() does.
                                Firststart.interstitialAd.show();
                            } else {
                                activity.startActivity(new Intent(activity, VideoViewActivity.class)
                                        .putExtra("url", mData[position].getAbsolutePath())
                                        .putExtra("id", mData[position].getName().replace(".mp4", ""))
                                );
                            }
                        } else if (Firststart.adtype.equals("admob")) {
                            // This mirrors the facebook path, but checks readiness with isLoaded()
                            // on interstitialAd1.
                            if (Firststart.interstitialAd1.isLoaded()) {
                                Firststart.increment = 1;
                                activity.startActivity(new Intent(activity, VideoViewActivity.class)
                                        .putExtra("url", mData[position].getAbsolutePath())
                                        .putExtra("id", mData[position].getName().replace(".mp4", ""))
                                );
                                Firststart.interstitialAd1.show();
                            } else {
                                activity.startActivity(new Intent(activity, VideoViewActivity.class)
                                        .putExtra("url", mData[position].getAbsolutePath())
                                        .putExtra("id", mData[position].getName().replace(".mp4", ""))
                                );
                            }
                        }
                    } else {
                        // A tap below the threshold advances increment by one and opens the video
                        // without an ad.
                        Firststart.increment = Firststart.increment + 1;
                        activity.startActivity(new Intent(activity, VideoViewActivity.class)
                                .putExtra("url", mData[position].getAbsolutePath())
                                .putExtra("id", mData[position].getName().replace(".mp4", ""))
                        );
                    }

                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // One row per array entry. A null array throws here.
        return mData.length;
    }


}
