/*
 * Lists every entry in the app-name directory on external storage. The title is fixed to
 * "Download", and the list layout is shared with the image-list screen. The listing happens
 * synchronously in onCreate, so the loading indicator is hidden at once. The listing is neither
 * filtered by type nor sorted, so rows follow whatever order File.listFiles returns.
 */
package com.dravalia.snakevideostatus.activity;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravalia.snakevideostatus.R;
import com.dravalia.snakevideostatus.adapter.MyStatusAdapter;

import java.io.File;

/**
 * Two-column grid of the videos that VideoViewActivity saved under <app name>/ on external
 * storage. A row plays its file.
 */
public class DownloadActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        // The layout's loader is meant for network lists. This listing is already complete when
        // the adapter is set, so the loader is never shown.
        findViewById(R.id.avLoader).setVisibility(View.GONE);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("Download");
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RecyclerView rvImageList = findViewById(R.id.rvImageList);
        rvImageList.setLayoutManager(new GridLayoutManager(this, 2));
        // listFiles returns null when the directory does not exist yet or cannot be read, for
        // example before anything has been saved.
        File[] files = new File(Environment.getExternalStorageDirectory()
                + File.separator + getString(R.string.app_name)).listFiles();
        // The null case becomes an empty array, so the adapter always gets an array and the grid
        // shows no rows.
        rvImageList.setAdapter(new MyStatusAdapter(this, files == null ? new File[0] : files));
    }
}
