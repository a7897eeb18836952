package com.fenralia.imagelibrary.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Loads into a fresh view and gives the bitmap the listener was told of (null on error). */
    private static Bitmap load(String url) throws InterruptedException {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        final Bitmap[] shown = new Bitmap[1];
        final boolean[] done = new boolean[1];
        ImageLoader.loadImage(view, url, android.R.drawable.ic_menu_gallery, 100, 100, true, new ImageLoadListener() {
            @Override
            public void onSuccess(String u, String location, Bitmap bitmap) {
                shown[0] = bitmap;
                done[0] = true;
            }

            @Override
            public void onError() {
                done[0] = true;
            }
        });
        // Picasso's dispatcher batches its replies for 200 ms of the (paused) clock.
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(true, done[0]);
        if (shown[0] != null) assertEquals(shown[0], ((BitmapDrawable) view.getDrawable()).getBitmap());
        return shown[0];
    }

    @Test
    public void picturesFromTheServerAndFromAFileReachTheView() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            assertNotNull(load(server.baseUrl() + "download/visit.png"));
            assertEquals(null, load(server.baseUrl() + "download/none.png"));
        } finally {
            server.stop();
        }
        File file = new File(dir.getRoot(), "local.png");
        Files.copy(Paths.get("stubs/server/data/files/visit.png"), file.toPath());
        assertNotNull(load(file.getAbsolutePath()));
    }

    @Test
    public void anEmptyUrlDropsTheViewsPendingPicture() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            ImageLoader.loadImage(view, server.baseUrl() + "download/visit.png?recycled", 0);
            ImageLoader.loadImage(view, "", android.R.drawable.ic_menu_gallery);
            // the stale load, were it left running, lands well within these 2 s
            for (int i = 0; i < 100; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            assertEquals(android.R.drawable.ic_menu_gallery, shadowOf(view.getDrawable()).getCreatedFromResId());
        } finally {
            server.stop();
        }
    }
}
