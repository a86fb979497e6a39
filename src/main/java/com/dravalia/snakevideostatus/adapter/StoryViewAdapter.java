/*
 * Lists story quotes and gives each row three actions: copy the quote to the clipboard, share it
 * as plain text through a chooser, or share a JPEG snapshot of the row's rlScreen view. The
 * snapshot goes through takeScreenshot. It draws the view from its drawing cache, writes it to a
 * folder on external storage and hands a FileProvider content URI to a share chooser. Both share
 * paths launch from the activity passed to the constructor, and every action reads its quote from
 * mData at the bound position.
 */
package com.dravalia.snakevideostatus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.model.StoryGetModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

public class StoryViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_TYPE_ITEM = 0;
    private boolean isLoading;
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    private LayoutInflater mInflater;
    public ArrayList<StoryGetModel> mData;
    Activity activity;

    public StoryViewAdapter(Activity context, ArrayList<StoryGetModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.activity = context;

    }

    public void setLoaded() {
        this.isLoading = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_story_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {

            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvStory.setText(mData.get(position).getQuote());


            // The snapshot covers only the rlScreen part of this row, not the whole item view.
            viewHolder.llShareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    takeScreenshot(viewHolder.rlScreen);

                }
            });

            viewHolder.llCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The quote is copied as plain text under the clip label "Story Copy", and the
                    // toast confirms as soon as setPrimaryClip returns.
                    android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText("Story Copy", mData.get(position).getQuote());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(activity, "Copy Successfully", Toast.LENGTH_SHORT).show();
                }
            });


            viewHolder.rlShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Any exception while building or starting the text share is dropped, so
                        // the tap then shows nothing.
                        Intent sendIntent = new Intent(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        String shareSubject = activity.getString(R.string.app_name);
                        // The app name is sent as the subject, and the quote itself is the shared
                        // text.
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, mData.get(position).getQuote());
                        activity.startActivity(Intent.createChooser(sendIntent, "choose one"));
                    } catch (Exception e) {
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvStory;
        RelativeLayout rlScreen;
        LinearLayout rlShare;
        LinearLayout llShareImage;
        LinearLayout llCopy;

        ViewHolder(View itemView) {
            super(itemView);

            tvStory = itemView.findViewById(R.id.tvStory);
            rlScreen = itemView.findViewById(R.id.rlScreen);
            llShareImage = itemView.findViewById(R.id.llShareImage);
            llCopy = itemView.findViewById(R.id.llCopy);
            rlShare = itemView.findViewById(R.id.rlShare);


        }
    }


    /**
     * Saves the view as a JPEG and opens a share chooser for it. Any exception or error along the
     * way ends in a "Share Failed" toast and no chooser.
     */
    public void takeScreenshot(View vs) {
        Date now = new Date();
        // File names change once per second, so two snapshots taken within the same second write
        // to the same file.
        CharSequence time = android.text.format.DateFormat.format("yyyy-MM-dd_HH-mm-ss", now);

        try {
            // image naming and path  to include sd card  appending name you choose for file
            String mPath = Environment.getExternalStorageDirectory().toString() + "/" + "Tamil Story Image" + "/" + time + ".jpg";

            // If the folder is missing and cannot be made, the FileOutputStream below throws and
            // the catch reports it.
            File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Tamil Story Image" + File.separator);
            mediaStorageDir.mkdir();
            // create bitmap screen capture

            File imageFile = new File(mPath);
            // The drawing cache is on only long enough to read a bitmap. If the view has no size
            // yet, the cache can be null and createBitmap throws, which also ends in the toast.
            vs.setDrawingCacheEnabled(true);
            Bitmap bitmap = vs.getDrawingCache();
            Bitmap b=  Bitmap.createBitmap(bitmap);
            vs.setDrawingCacheEnabled(false);
            FileOutputStream outputStream = new FileOutputStream(imageFile);


            // 100 is the top of the JPEG quality range, which runs from 0 to 100.
            b.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // The authority must match a FileProvider declared by the app, and the file must lie
            // in a path that provider exposes, or getUriForFile throws IllegalArgumentException.
            Uri uriToImage = FileProvider.getUriForFile(activity, "com.dravalia.snakevideostatus.provider", imageFile);
            intent.putExtra(Intent.EXTRA_STREAM, uriToImage);
            activity.startActivity(Intent.createChooser(intent, "Share Video"));

        } catch (Throwable e) {
            // Several errors may come out of the file handling
            e.printStackTrace();
            Toast.makeText(activity, "Share Failed", Toast.LENGTH_SHORT).show();
        }

    }


}
