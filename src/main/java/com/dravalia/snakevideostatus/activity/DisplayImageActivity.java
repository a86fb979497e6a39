/*
 * Opens one full image. Glide loads the "url" string extra asynchronously into ivImage, and the
 * back icon behaves as the system back key.
 */
package com.dravalia.snakevideostatus.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dravalia.snakevideostatus.R;

/**
 * Shows the image at the "url" extra.
 */
public class DisplayImageActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_image);
        ImageView ivImage = findViewById(R.id.ivImage);
        // Glide binds the load to this activity's lifecycle, so a load still pending when the
        // screen closes is dropped with it.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(ivImage);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going through onBackPressed finishes the activity, as the system back key would.
                onBackPressed();
            }
        });
    }
}
