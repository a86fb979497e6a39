/*
 * Exercises the app's video screens under Robolectric: the category and language pickers, the
 * paged video list served by StubServer, the player with its download and share buttons, the
 * downloads list, and the endless-scroll listener on its own. Each test launches an activity,
 * clicks views, then checks the next started intent, the latest toast or the rows shown, idling
 * the main looper until asynchronous loads show up. The private helpers player, download and
 * sharedStream are shared by the player and download tests. Downloads are written under Video
 * Status on external storage, and the same test method reads them back.
 */
package com.dravalia.snakevideostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravalia.snakevideostatus.activity.ActivityCategory;
import com.dravalia.snakevideostatus.activity.MainActivity;
import com.dravalia.snakevideostatus.activity.VideoStatusActivity;
import com.dravalia.snakevideostatus.activity.VideoViewActivity;
import com.dravalia.snakevideostatus.adapter.EndlessRecyclerViewScrollListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class VideoTest extends AppTestBase {

    /** Video categories: a category opens its list with its id and "No"; a language with its number and "Yes". */
    @Test
    public void categoriesAndLanguagesOpenTheVideoList() throws Exception {
        ActivityCategory categories = launch(ActivityCategory.class, new Intent());
        RecyclerView rvLang = categories.findViewById(R.id.rvLang);
        RecyclerView rvCat = categories.findViewById(R.id.rvCat);
        assertEquals(5, count(rvLang));
        assertEquals(8, count(rvCat));
        // Row index 1 is the second category; its click must send id 2, so ids and positions are
        // checked together.
        View sad = row(rvCat, 1);
        assertEquals("Sad", text(sad, R.id.tvLatest));
        assertNotNull(((ImageView) sad.findViewById(R.id.ivCat)).getDrawable());

        sad.findViewById(R.id.cvCart).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // language click.
        Intent list = shadowOf(categories).getNextStartedActivity();
        assertEquals(VideoStatusActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(2, list.getIntExtra("id", 0));
        assertEquals("Sad", list.getStringExtra("title"));
        assertEquals("No", list.getStringExtra("Lang"));

        // The first language row is English, id 4, sent with Lang "Yes" instead of "No".
        row(rvLang, 0).performClick();
        Intent language = shadowOf(categories).getNextStartedActivity();
        assertEquals(4, language.getIntExtra("id", 0));
        assertEquals("English", language.getStringExtra("title"));
        assertEquals("Yes", language.getStringExtra("Lang"));
    }

    /** Video list: the first page, thumbnails, names and view counts; the next pages on scrolling; a row opens the player; an empty category. */
    @Test
    public void videoListPagesThroughTheCategoryAndOpensThePlayer() throws Exception {
        ActivityCategory categories = launch(ActivityCategory.class, new Intent());
        row(categories.findViewById(R.id.rvCat), 0).findViewById(R.id.cvCart).performClick();
        Activity videos = follow(categories);
        RecyclerView list = videos.findViewById(R.id.rvVideoList);
        assertEquals("Love & Romantic", ((TextView) videos.findViewById(R.id.tvTitle)).getText().toString());
        // Waits for at least one full page, whose size StubServer sets, before reading rows.
        idleUntil("the first page", () -> count(list) >= StubServer.PAGE_SIZE);
        View first = row(list, 0);
        assertEquals("Love 1", text(first, R.id.TvName));
        assertEquals("1.2k", text(first, R.id.tvView));
        idleUntil("the thumbnail", () -> ((ImageView) first.findViewById(R.id.ivVideoImage)).getDrawable() != null);

        // Each pass waits for the next page: first 20 rows, then 25, the end of this category in
        // the stub data.
        for (int expected : new int[]{20, 25}) {
            idleUntil("page up to " + expected, () -> {
                // The scroll repeats on every poll, so the last row is reached again once a new
                // page has been added.
                list.scrollToPosition(count(list) - 1);
                return count(list) == expected;
            });
        }
        // After settling, a further scroll must not load past 25 rows, since the server has
        // nothing more.
        settle();
        assertEquals("past the last page", 25, count(list));

        // The player intent carries the video url and the id as a String ("1"), while the category
        // intent used an int.
        row(list, 0).findViewById(R.id.llMainView).performClick();
        Intent player = shadowOf(videos).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://video.api.example/files/1.mp4", player.getStringExtra("url"));
        assertEquals("1", player.getStringExtra("id"));

        // Launched directly with Lang "Yes", the list loads by language number 4, and its first
        // video is Love 5.
        Activity language = launch(VideoStatusActivity.class, new Intent()
                .putExtra("id", 4).putExtra("title", "English").putExtra("Lang", "Yes"));
        RecyclerView languageList = language.findViewById(R.id.rvVideoList);
        idleUntil("the language's videos", () -> count(languageList) > 0);
        assertEquals("Love 5", text(row(languageList, 0), R.id.TvName));

        // Category 99 has no videos; the loader must still end up GONE with an empty list.
        Activity empty = launch(VideoStatusActivity.class, new Intent()
                .putExtra("id", 99).putExtra("title", "None").putExtra("Lang", "No"));
        settle();
        assertEquals("an empty category", 0, count(empty.findViewById(R.id.rvVideoList)));
        assertEquals(View.GONE, empty.findViewById(R.id.avLoader).getVisibility());
    }

    /**
     * Sends the same two String extras that a list row sends.
     */
    private static VideoViewActivity player(String url, String id) {
        return launch(VideoViewActivity.class, new Intent().putExtra("url", url).putExtra("id", id));
    }

    /**
     * Resetting the toast record first means the wait ends only on a toast raised by this click.
     */
    private static void download(VideoViewActivity player) throws InterruptedException {
        ShadowToast.reset();
        player.findViewById(R.id.llDwnload).performClick();
        idleUntil("the download", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * Asserting the chooser action first makes a plain start fail here; the shared Uri sits in the
     * wrapped intent's EXTRA_STREAM.
     */
    private static Uri sharedStream(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** Player: plays the url, volume keys show the bar, Download saves the server's bytes once, shares go to the apps. */
    @Test
    public void playerPlaysDownloadsAndShares() throws Exception {
        VideoViewActivity player = player("http://video.api.example/files/3.mp4", "3");
        VideoView video = player.findViewById(R.id.videoView);
        assertEquals("http://video.api.example/files/3.mp4", shadowOf(video).getVideoURIString());

        // Volume up shows the seek bar; idling one second must hide it again, so its hide delay is
        // at most one second.
        player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        View volume = player.findViewById(R.id.materialSeekBar);
        assertEquals(View.VISIBLE, volume.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, volume.getVisibility());

        download(player);
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
        // The progress dialog must have reached 100 when the completion toast appears.
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
        // The saved file is named by the id plus .mp4, so id "3" gives Video Status/3.mp4 with the
        // server's exact bytes.
        File saved = new File(Environment.getExternalStorageDirectory(), "Video Status/3.mp4");
        assertArrayEquals(StubServer.videoBytes("3"), Files.readAllBytes(saved.toPath()));
        // A second download of the same id must find the file and skip the fetch.
        download(player);
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());

        // No Instagram package is installed in the Robolectric package manager, so only a toast
        // appears.
        player.findViewById(R.id.llinsta).performClick();
        assertEquals("Please Install Instagram", ShadowToast.getTextOfLatestToast());
        // Once a package named com.whatsapp is installed, the WhatsApp button starts a chooser
        // whose inner intent targets that package.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(player.getPackageManager()).installPackage(whatsapp);
        player.findViewById(R.id.llWhatsapp).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals("com.whatsapp", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        player.findViewById(R.id.llshare).performClick();
        // Sharing goes through the app's content provider; the space in Video Status appears
        // encoded as %20.
        assertEquals("content://com.dravalia.snakevideostatus.provider/external/Video%20Status/3.mp4",
                sharedStream(player).toString());
    }

    /** A download cut off midway: reported as failed and nothing kept, so it does not count as saved. */
    @Test
    public void aDownloadCutOffIsReportedAndKeepsNoFile() throws Exception {
        // Port 0 takes any free port, bound to loopback only; the server lives only for the try
        // block.
        try (ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                // Each connection gets the headers and 1000 bytes of a chunked body, then is closed.
                while (true) {
                    try (Socket client = socket.accept()) {
                        BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                        String line;
                        // Reads and discards the request headers up to the blank line that ends
                        // them.
                        while ((line = request.readLine()) != null && !line.isEmpty()) {
                        }
                        OutputStream out = client.getOutputStream();
                        // The chunk header announces 1000 bytes and no closing zero-length chunk
                        // is ever sent, so the body ends early when the socket closes.
                        out.write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n3e8\r\n".getBytes());
                        out.write(new byte[1000]);
                        out.flush();
                    } catch (IOException closed) {
                        // accept throws once the server socket is closed at the end of the try
                        // block, which ends this thread.
                        return;
                    }
                }
            }).start();
            // The download runs inside the try so the server is still accepting while the player
            // fetches 9.mp4.
            download(player("http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort() + "/9.mp4", "9"));
        }
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        // list() returns null for a missing directory, so this passes only if Video Status exists
        // and holds no file, not even a partial one.
        assertArrayEquals(new String[0], new File(Environment.getExternalStorageDirectory(), "Video Status").list());
    }

    /** Downloads: lists the saved video; its row plays the file, which the player knows as already downloaded. */
    @Test
    public void downloadsListPlaysTheSavedFile() throws Exception {
        // Saving 7.mp4 first gives the downloads screen exactly one file to list.
        download(player("http://video.api.example/files/7.mp4", "7"));
        MainActivity home = launch(MainActivity.class, new Intent());
        home.findViewById(R.id.llDownload).performClick();
        Activity downloads = follow(home);
        RecyclerView list = downloads.findViewById(R.id.rvImageList);
        assertEquals(1, count(list));
        View saved = row(list, 0);
        assertEquals("7.mp4", text(saved, R.id.TvName));

        saved.findViewById(R.id.llMainView).performClick();
        VideoViewActivity player = (VideoViewActivity) follow(downloads);
        File file = new File(Environment.getExternalStorageDirectory(), "Video Status/7.mp4");
        // A row from the downloads list plays the local file by its absolute path, not an http
        // url.
        assertEquals(file.getAbsolutePath(), shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString());
        // The player matches the local file by name and reports it as already downloaded.
        download(player);
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
        player.findViewById(R.id.llshare).performClick();
        // Sharing a local file gives the same provider Uri form as sharing after a download.
        assertEquals("content://com.dravalia.snakevideostatus.provider/external/Video%20Status/7.mp4",
                sharedStream(player).toString());
    }

    /** The endless scroll: fires once near the end, not again until the count grows, and starts over when it drops. */
    @Test
    public void endlessScrollFiresOncePerGrowthAndResetsWhenTheListShrinks() throws Exception {
        // A bare activity hosts a hand-built list, so the listener is checked apart from the app's
        // adapters and server.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> pages = new ArrayList<>();
        // A one-element array lets the anonymous adapter read an item count that the test changes
        // later.
        int[] items = {30};
        RecyclerView list = new RecyclerView(activity);
        GridLayoutManager grid = new GridLayoutManager(activity, 2);
        list.setLayoutManager(grid);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(activity);
                // Every row is 100 pixels high, so of 30 rows only some can be on screen at once.
                cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return items[0];
            }
        });
        list.addOnScrollListener(new EndlessRecyclerViewScrollListener(grid) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Records each page number onLoadMore receives, in order.
                pages.add(page);
            }
        });
        activity.setContentView(list);
        row(list, 0);
        // At the top of 30 rows, no load may fire.
        assertEquals("not near the end", List.of(), pages);
        row(list, 29);
        // Reaching row 29 fires page 1; moving to row 28 with the count unchanged must not fire
        // again.
        row(list, 28);
        assertEquals("once near the end", List.of(1), pages);

        // Growing to 40 rows and reaching the last one fires page 2.
        items[0] = 40;
        list.getAdapter().notifyDataSetChanged();
        row(list, 39);
        assertEquals("again once the count grew", List.of(1, 2), pages);

        // Dropping to 4 rows resets the listener, so growing to 6 fires page 1 again instead of
        // page 3.
        items[0] = 4;
        list.getAdapter().notifyDataSetChanged();
        row(list, 3);
        items[0] = 6;
        list.getAdapter().notifyDataSetChanged();
        row(list, 5);
        assertEquals("pages start over", List.of(1, 2, 1), pages);
    }
}
