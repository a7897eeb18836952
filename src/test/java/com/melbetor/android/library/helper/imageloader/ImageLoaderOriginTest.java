package com.melbetor.android.library.helper.imageloader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fenralia.qdzs.business.StubSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderOriginTest {

    private static Bitmap load(ImageLoaderOrigin loader, ImageView view, String url) {
        final Bitmap[] shown = new Bitmap[1];
        final boolean[] done = new boolean[1];
        loader.loadImage(view, url, -1, new ImageLoaderOrigin.ImageLoaderEvent() {
            @Override
            public void onImageFinish(ImageView imageView, Bitmap bitmap) {
                shown[0] = bitmap;
                done[0] = true;
            }
        });
        StubSession.idleUntil(() -> done[0]);
        return shown[0];
    }

    @Test
    public void anImageFromTheServerIsShownThenServedFromMemoryAndFromDisk() {
        Context context = RuntimeEnvironment.getApplication();
        StubServer server = StubServer.start(0);
        String url = server.baseUrl() + "download/visit.png";
        ImageLoaderOrigin loader = new ImageLoaderOrigin(context, 0.1f);
        ImageView view = new ImageView(context);
        Bitmap bitmap = load(loader, view, url);
        assertNotNull(bitmap);
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
        assertSame(bitmap, loader.loadImageFromMemoryCache(url));

        // With the server gone, a loader with an empty memory cache still finds it on disk.
        server.stop();
        ImageView other = new ImageView(context);
        assertNotNull(load(new ImageLoaderOrigin(context, 0.1f), other, url));
        assertNotNull(((BitmapDrawable) other.getDrawable()).getBitmap());
    }
}
