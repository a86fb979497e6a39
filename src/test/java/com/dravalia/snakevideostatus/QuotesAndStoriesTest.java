/*
 * Walks the quotes, memes and story screens against the stub server, and each test follows the
 * same path. A screen fetches its list, the test waits for the adapter to fill, scrolls to and
 * lays out a row, clicks it, and reads the intent the screen tried to start. The test then
 * launches that intent itself with follow or launch, so extras travel exactly as the app set them.
 * Expected counts, titles and image paths are the stub server's data. StoryCatActivity.lang is a
 * static read by both story screens and reset to "gujarati" by the base class before each test.
 */
package com.dravalia.snakevideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dravalia.snakevideostatus.activity.DisplayImageActivity;
import com.dravalia.snakevideostatus.activity.MemesActivity;
import com.dravalia.snakevideostatus.activity.QuteCategoryActivity;
import com.dravalia.snakevideostatus.activity.StoryCatActivity;
import com.dravalia.snakevideostatus.activity.StoryViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class QuotesAndStoriesTest extends AppTestBase {

    /**
     * Polls the main looper for up to ten seconds until the adapter exists and has at least one
     * item, then returns the same list.
     */
    private static RecyclerView filled(Activity activity, int id) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        idleUntil("the list", () -> count(list) > 0);
        return list;
    }

    /** Quote categories, a category's images, and the image view, each opened as the app opens it. */
    @Test
    public void quoteCategoriesOpenTheirImagesAndAnImageOpensFull() throws Exception {
        QuteCategoryActivity categories = launch(QuteCategoryActivity.class, new Intent());
        // The stub has four quote categories, and row 1 is "Success". Clicking its card starts
        // that category's image list.
        RecyclerView grid = filled(categories, R.id.rvCategory);
        assertEquals(4, count(grid));
        View success = row(grid, 1);
        assertEquals("Success", text(success, R.id.tvLatest));
        success.findViewById(R.id.cvCart).performClick();

        // follow starts the requested screen with the click's own intent, so the "Success" title
        // must come from that intent.
        Activity images = follow(categories);
        assertEquals("Success", ((TextView) images.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = filled(images, R.id.rvImageList);
        assertEquals(3, count(list));
        View second = row(list, 1);
        // Waits for Glide to set the thumbnail, then taps. The tap must ask for
        // DisplayImageActivity with the second image's full URL as the "url" extra.
        idleUntil("the thumbnail", () -> ((ImageView) second.findViewById(R.id.ivVideoImage)).getDrawable() != null);
        second.findViewById(R.id.llMainView).performClick();
        Intent display = shadowOf(images).getNextStartedActivity();
        assertEquals("http://quotes.api.example/files/q2_2.png", display.getStringExtra("url"));

        // Launched with the captured intent, so Glide gets the same URL. Back must then finish the
        // screen.
        Activity image = launch(DisplayImageActivity.class, display);
        idleUntil("the image", () -> ((ImageView) image.findViewById(R.id.ivImage)).getDrawable() != null);
        image.findViewById(R.id.ivBack).performClick();
        assertTrue(image.isFinishing());
    }

    /** Memes: category 55 of the story server; a tile opens the image. */
    @Test
    public void memesShowCategory55AndOpenTheImage() throws Exception {
        MemesActivity memes = launch(MemesActivity.class, new Intent());
        assertEquals("Memes", ((TextView) memes.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = filled(memes, R.id.rvImageList);
        assertEquals(4, count(list));
        // The first of the four meme tiles asks DisplayImageActivity to open its image by URL.
        row(list, 0).findViewById(R.id.llMainView).performClick();
        Intent display = shadowOf(memes).getNextStartedActivity();
        assertEquals(DisplayImageActivity.class.getName(), display.getComponent().getClassName());
        assertEquals("http://story.api.example/files/m1.png", display.getStringExtra("url"));
    }

    /** Story categories: Gujarati at first and on reopening; another language refetches; a card opens its stories. */
    @Test
    public void storyCategoriesFollowTheChosenLanguage() throws Exception {
        StoryCatActivity categories = launch(StoryCatActivity.class, new Intent());
        RecyclerView grid = filled(categories, R.id.rvCategory);
        assertEquals("Gujarati Love", text(row(grid, 0), R.id.tvLatest));
        RecyclerView languages = categories.findViewById(R.id.rvLang);
        // Row 4 of the language list is Gujarati. Being the selected language, it is drawn in
        // white.
        TextView gujarati = (TextView) row(languages, 4);
        assertEquals(ContextCompat.getColor(categories, R.color.white), gujarati.getCurrentTextColor());

        // Tapping Hindi sets the shared lang to "hindi" and refetches into the same grid. The wait
        // rereads row 0 on each pass until it turns into "Hindi Love".
        row(languages, 1).performClick();
        assertEquals("hindi", StoryCatActivity.lang);
        idleUntil("Hindi's categories", () -> text(row(grid, 0), R.id.tvLatest).equals("Hindi Love"));
        assertEquals(3, count(grid));
        // The second Hindi card requests StoryViewActivity with int extra "id" 5. The 0 passed to
        // getIntExtra would show up if the extra were missing.
        row(grid, 1).findViewById(R.id.cvCart).performClick();
        Intent stories = shadowOf(categories).getNextStartedActivity();
        assertEquals(StoryViewActivity.class.getName(), stories.getComponent().getClassName());
        assertEquals(5, stories.getIntExtra("id", 0));

        // A fresh category screen shows Gujarati first again, even though lang was left at
        // "hindi".
        StoryCatActivity reopened = launch(StoryCatActivity.class, new Intent());
        assertEquals("reopened, Gujarati again", "Gujarati Love", text(row(filled(reopened, R.id.rvCategory), 0), R.id.tvLatest));
    }

    /** Stories: the category's stories in the chosen language; copy, share the text, share the row as a JPEG. */
    @Test
    public void storiesCopyShareAndShareAsImage() throws Exception {
        // lang must be set before launch because the story screen reads it when it fetches. With
        // category id 11 in Tamil, the stub returns two stories.
        StoryCatActivity.lang = "tamil";
        StoryViewActivity stories = launch(StoryViewActivity.class, new Intent().putExtra("id", 11));
        RecyclerView list = filled(stories, R.id.rvStoryList);
        assertEquals(2, count(list));
        View story = row(list, 0);
        assertEquals("Tamil story 1 about life.", text(story, R.id.tvStory));

        // Copy puts the story text on the clipboard as the first clip item and toasts a
        // confirmation.
        story.findViewById(R.id.llCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) stories.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Tamil story 1 about life.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copy Successfully", ShadowToast.getTextOfLatestToast());

        story.findViewById(R.id.rlShare).performClick();
        // Text sharing goes through a chooser. The inner send intent carried in EXTRA_INTENT holds
        // the story text.
        Intent text = shadowOf(stories).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Tamil story 1 about life.", text.getStringExtra(Intent.EXTRA_TEXT));

        story.findViewById(R.id.llShareImage).performClick();
        Intent chooser = shadowOf(stories).getNextStartedActivity();
        assertNotNull("share as image opens a chooser", chooser);
        assertEquals("Share Video", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", shared.getType());
        Uri image = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(image.toString().startsWith("content://com.dravalia.snakevideostatus.provider/external/Tamil%20Story%20Image/"));
        // Exactly one file is saved for one tap. Decoding its bytes to a non-null bitmap confirms
        // that a readable image was written.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Tamil Story Image").listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        assertNotNull("a JPEG", BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
    }
}
