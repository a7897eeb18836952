package com.fenralia.imagelibrary.core;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;

/**
 * Loads pictures into image views through Picasso: from a URL (or file path) with a placeholder
 * shown while loading and on error, or from a resource.
 */
public class ImageLoader {

    private static Picasso picasso;

    private static synchronized Picasso picasso(Context context) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }

    public static void loadImage(ImageView view, String url) {
        loadImage(view, url, 0);
    }

    /** An empty url shows the placeholder (none when 0). */
    public static void loadImage(ImageView view, String url, int placeholder) {
        if (TextUtils.isEmpty(url)) {
            picasso(view.getContext()).cancelRequest(view);
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        if (placeholder != 0) {
            request(view, url).placeholder(placeholder).error(placeholder).into(view);
        } else {
            request(view, url).into(view);
        }
    }

    /**
     * Loads at most width x height (cropped to fill it when crop is set, else fitted inside);
     * 0 sizes load the whole picture.
     */
    public static void loadImage(ImageView view, String url, int placeholder, int width, int height,
                                 boolean crop) {
        loadImage(view, url, placeholder, width, height, crop, null);
    }

    /**
     * As above, telling the listener of the decoded picture or of the failure (an empty url is a
     * failure).
     */
    public static void loadImage(final ImageView view, final String url, int placeholder, int width,
                                 int height, boolean crop, final ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            picasso(view.getContext()).cancelRequest(view);
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        RequestCreator request = request(view, url);
        if (placeholder != 0) {
            request.placeholder(placeholder).error(placeholder);
        }
        if (width > 0 && height > 0) {
            request.resize(width, height).onlyScaleDown();
            if (crop) {
                request.centerCrop();
            } else {
                request.centerInside();
            }
        }
        request.into(view, listener == null ? null : new Callback() {
            @Override
            public void onSuccess() {
                Drawable drawable = view.getDrawable();
                listener.onSuccess(url, url, drawable instanceof BitmapDrawable
                        ? ((BitmapDrawable) drawable).getBitmap() : null);
            }

            @Override
            public void onError(Exception e) {
                listener.onError();
            }
        });
    }

    /** A path on this device loads as a file, anything else as a URI. */
    private static RequestCreator request(ImageView view, String url) {
        Picasso picasso = picasso(view.getContext());
        return url.startsWith("/") ? picasso.load(new File(url)) : picasso.load(url);
    }

    public static void loadImageResource(ImageView view, int resId) {
        picasso(view.getContext()).load(resId).into(view);
    }
}
