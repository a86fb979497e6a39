/*
 * Plays one status video full screen and lets the user save it or send it to other apps. onCreate
 * wires the five buttons and starts playback from the intent's url, or from the static
 * DownloadedFile when that is set. Each button press works out the target file from the app-name
 * folder and the id extra. An existing file goes straight to sharedateall; otherwise the
 * DownloadFileFromURL task fetches it first, then runs the same share, save or toast step in
 * onPostExecute. The activity fields videoFile and issaved are written by both onClick and that
 * task, and the volume keys drive a thumbless SeekBar that shows the music volume for one second.
 */
package com.dravalia.snakevideostatus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.dravalia.snakevideostatus.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class VideoViewActivity extends AppCompatActivity implements View.OnClickListener {

    VideoView videoView;

    LinearLayout llWhatsapp, llfb, llinsta, llshare, llDwnload;

    AVLoadingIndicatorView avLoader;

    Activity activity;

    File videoFile;

    /**
     * Static, so it outlives this activity; when it is non-null, onCreate plays this local file
     * instead of the url extra.
     */
    public static File DownloadedFile;


    /**
     * Set from the "id" extra and used as the base of the saved file name, so id 42 is stored as
     * 42.mp4.
     */
    String Name = "";

    SeekBar seekBarCompat;
    Handler handler;

    public AudioManager audioManager = null;

    /**
     * Recomputed on every button press and again in the download task from whether the target file
     * exists, so it carries nothing over between presses.
     */
    boolean issaved = false;

    /**
     * Remote address from the "url" extra; it is the playback source when DownloadedFile is null
     * and always the download source.
     */
    String url = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on during playback and hides the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Makes the hardware volume keys act on the music stream, the same stream the SeekBar
        // reads and sets.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_video_view);
        activity = VideoViewActivity.this;

        avLoader = findViewById(R.id.avLoader);
        llWhatsapp = findViewById(R.id.llWhatsapp);
        llfb = findViewById(R.id.llfb);
        llinsta = findViewById(R.id.llinsta);
        llshare = findViewById(R.id.llshare);
        llDwnload = findViewById(R.id.llDwnload);
        videoView = findViewById(R.id.videoView);
        seekBarCompat = findViewById(R.id.materialSeekBar);
        url = getIntent().getStringExtra("url");
        Name = getIntent().getStringExtra("id");

        llWhatsapp.setOnClickListener(this);
        llfb.setOnClickListener(this);
        llinsta.setOnClickListener(this);
        llshare.setOnClickListener(this);
        llDwnload.setOnClickListener(this);
        // initControls uses seekBarCompat, so it must run after the findViewById calls above.
        initControls();

        if (videoView.isPlaying()) {
            videoView.pause();
        }
        // Hides only the thumb, so the SeekBar reads as a plain level bar; it still responds to
        // touches.
        seekBarCompat.getThumb().mutate().setAlpha(0);
        Uri uri;
        if (DownloadedFile != null) {
            uri = Uri.fromFile(DownloadedFile);
        } else {
            uri = Uri.parse(url);
        }
        videoView.setVideoURI(uri);

        // The loader stays visible until the media is prepared.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                avLoader.setVisibility(View.GONE);
            }
        });

        // start() can be called before preparation; VideoView holds the request and begins playing
        // once the media is ready.
        videoView.start();

    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Read before the adjustment, so the bar shows the level from before this press: at volume
        // 5, pressing up shows 5 while the stream goes to 6.
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                handler = new Handler();
                seekBarCompat.setVisibility(View.VISIBLE);
                // setProgress also fires onProgressChanged, which sets the stream to
                // currentVolume, the value it already has, before the raise below.
                seekBarCompat.setProgress(currentVolume);
                // Without FLAG_SHOW_UI no system volume panel appears, so this SeekBar is the only
                // on-screen sign of the change.
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                // Each press makes a new Handler and posts its own hide, which runs 1000 ms after
                // that press.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        seekBarCompat.setVisibility(View.GONE);
                    }
                }, 1000);
                // Returning true consumes the key, so the default volume handling does not run as
                // well.
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                handler = new Handler();
                seekBarCompat.setProgress(currentVolume);
                seekBarCompat.setVisibility(View.VISIBLE);
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        seekBarCompat.setVisibility(View.GONE);
                    }
                }, 1000);
                return true;

            default:
                // Every other key, such as back, keeps its normal behaviour.
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.pause();
    }

    /**
     * Sizes the SeekBar to the music stream's range, so each step of the bar is one volume step,
     * then sets it to the current level and makes dragging set the volume directly. Any exception
     * is printed and leaves the bar unconfigured.
     */
    private void initControls() {
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            seekBarCompat.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekBarCompat.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            seekBarCompat.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flags 0 change the level with no system UI or sound; this also runs for
                    // calls to setProgress in code, because fromUser is not checked.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

        // Same folder and name the download task uses, external storage / app_name / id.mp4;
        // mkdirs has no effect when the folder already exists.
        final File mStorageDir = new File(Environment.getExternalStorageDirectory()
                + File.separator + getString(R.string.app_name) + File.separator);
        mStorageDir.mkdirs();
        videoFile = new File(mStorageDir, Name + ".mp4");
        issaved = false;
        // An existing file counts as saved, so this press skips the download.
        if (videoFile.exists()) {
            issaved = true;
        }
        switch (view.getId()) {
            case R.id.llWhatsapp:
                if (!issaved) {
                    // doInBackground reads the arguments by index: 0 is the url, 1 the target
                    // package, 2 the app name that picks the final action.
                    new VideoViewActivity.DownloadFileFromURL().execute(url, "com.whatsapp", "Whatsapp");
                } else {
                    sharedateall("com.whatsapp", "Whatsapp");
                }
                break;
            case R.id.llfb:
                if (!issaved) {
                    new VideoViewActivity.DownloadFileFromURL().execute(url, "com.facebook.katana", "Facebook");
                } else {
                    sharedateall("com.facebook.katana", "Facebook");
                }
                break;
            case R.id.llinsta:
                if (!issaved) {
                    new VideoViewActivity.DownloadFileFromURL().execute(url, "com.instagram.android", "Instagram");
                } else {
                    sharedateall("com.instagram.android", "Instagram");
                }
                break;
            case R.id.llshare:
                if (!issaved) {
                    // "share" goes with an empty package and ends in a chooser over every app that
                    // accepts video/mp4.
                    new VideoViewActivity.DownloadFileFromURL().execute(url, "", "share");
                } else {
                    sharedateall("", "share");
                }
                break;
            case R.id.llDwnload:
                if (!issaved) {
                    // Two empty values mean save only, with the result reported by a toast.
                    new VideoViewActivity.DownloadFileFromURL().execute(url, "", "");
                } else {
                    sharedateall("", "");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the final step for a file that is already saved, chosen by appName: "share" opens a
     * general chooser, an empty name only reports that the file exists, and any other value sends
     * the file to package pkg. Exceptions, such as FileProvider rejecting a path outside its
     * configured roots, are printed and nothing opens.
     */
    public void sharedateall(String pkg, String appName) {
        try {
            // Registers the file with the media store so galleries list it. This runs on every
            // call, including repeats. The media store refuses an inserted _data path, so the
            // scanner adds it.
            MediaScannerConnection.scanFile(activity, new String[]{videoFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);

            if (appName.equals("share")) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("video/mp4");
                // Gives the receiving app a content URI under the app's FileProvider authority
                // instead of a file path.
                sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                        "com.dravalia.snakevideostatus.provider", videoFile));
                startActivity(Intent.createChooser(sharingIntent, "Share Video"));
            } else if (appName.equals("")) {
                Toast.makeText(activity, "Already Downloaded", Toast.LENGTH_LONG).show();
            } else {
                shareImageSocialApp(pkg, appName, videoFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the file to a single app: setPackage narrows the chooser to pkg. If that package is
     * not installed, a toast names appName and nothing is sent.
     */
    public void shareImageSocialApp(String pkg, String appName, File newfile) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(VideoViewActivity.this,
                "com.dravalia.snakevideostatus.provider", newfile));
        share.setType("video/mp4");
        if (isPackageInstalled(pkg, this)) {
            share.setPackage(pkg);
            startActivity(Intent.createChooser(share, "Share Video"));
        } else {
            Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isPackageInstalled(String packagename, Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and that
            // exception becomes false.
            context.getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Downloads the video on a background thread while a dialog shows the percentage, then on the
     * main thread registers the file and runs the same final step as sharedateall. doInBackground
     * returns null on success, including when the file already exists, and the error text on
     * failure.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        private ProgressDialog pDialog;
        String pkg, appName;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(activity);
            pDialog.setMessage("Downloading file. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCanceledOnTouchOutside(false);
            // Progress is a percentage from 0 to 100, fed by onProgressUpdate.
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // The back key can dismiss the dialog but touches outside it cannot; dismissing it
            // does not stop the task.
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        public String doInBackground(String... f_url) {
            int count;
            InputStream input = null;
            OutputStream output = null;
            File part = null;
            try {
                URL url = new URL(f_url[0]);
                // Kept in fields because onPostExecute receives only the result string but still
                // needs to know where to send the file.
                pkg = f_url[1];
                appName = f_url[2];
                URLConnection conection = url.openConnection();
                conection.connect();
                // The length comes from this connection, while the bytes are read through
                // url.openStream(), a second connection to the same URL.
                int lenghtOfFile = conection.getContentLength();
                input = new BufferedInputStream(url.openStream(), 8192);
                final File mStorageDir = new File(Environment.getExternalStorageDirectory()
                        + File.separator + getString(R.string.app_name) + File.separator);
                mStorageDir.mkdirs();
                videoFile = new File(mStorageDir, Name + ".mp4");
                issaved = false;
                // Checked again here because the file may have appeared since the press; the open
                // input is closed and the task reports success without writing anything.
                if (videoFile.exists()) {
                    issaved = true;
                    input.close();
                    return null;
                } else {
                    // Written under a temporary name and renamed once complete, so a download
                    // that is unfinished or failed never counts as saved.
                    part = new File(mStorageDir, Name + ".mp4.part");
                    output = new FileOutputStream(part);
                    byte data[] = new byte[1024];
                    long total = 0;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Percent of the bytes read so far, computed in long so that total*100
                        // cannot overflow: for a 2,000,000-byte file, 500,000 bytes read gives 25.
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                    // The rename happens only after both streams are closed, so the .mp4 name
                    // appears only once all bytes are written.
                    part.renameTo(videoFile);
                    return null;
                }
            } catch (Exception e) {
                // A failure closes the streams, drops the partial file and returns the error, so
                // onPostExecute reports it.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (Exception ignored) {
                }
                if (part != null) part.delete();
                return String.valueOf(e);
            }
        }

        @Override
        public void onProgressUpdate(String... progress) {
            // Turns the percent string from publishProgress back into an int for the dialog.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(String file_url) {
            try {
                pDialog.dismiss();
                // A non-null result is the error text from doInBackground.
                if (file_url != null) {
                    Toast.makeText(activity, "Download Failed", Toast.LENGTH_LONG).show();
                    return;
                }
                MediaScannerConnection.scanFile(activity, new String[]{videoFile.getAbsolutePath()}, new String[]{"video/mp4"}, null);


                if (appName.equals("share")) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("video/mp4");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity,
                            "com.dravalia.snakevideostatus.provider", videoFile));
                    startActivity(Intent.createChooser(sharingIntent, "Share Video"));
                } else if (appName.equals("")) {
                    // An empty appName means a plain save, so completion is reported here and
                    // nothing is shared.
                    Toast.makeText(activity, "Download Completed", Toast.LENGTH_LONG).show();
                } else {
                    shareImageSocialApp(pkg, appName, videoFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
