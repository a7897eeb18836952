package com.fenralia.imagelibrary.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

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
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            return;
        }
        if (placeholder != 0) {
            picasso(view.getContext()).load(url).placeholder(placeholder).error(placeholder).into(view);
        } else {
            picasso(view.getContext()).load(url).into(view);
        }
    }

    public static void loadImageResource(ImageView view, int resId) {
        picasso(view.getContext()).load(resId).into(view);
    }
}
