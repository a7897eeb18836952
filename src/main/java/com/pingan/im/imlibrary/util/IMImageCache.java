package com.pingan.im.imlibrary.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.gotye.api.GotyeUser;
import com.pingan.im.imlibrary.base.IMApi;
import com.fenralia.im.R;

/**
 * Memory cache of avatars and chat thumbnails, keyed by user name or file path.
 */
public class IMImageCache {

    private static IMImageCache instance;

    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** Users whose avatar download was asked for, so a redraw does not ask again. */
    private final java.util.Set<String> requested = new java.util.HashSet<>();

    public static synchronized IMImageCache getInstance() {
        if (instance == null) {
            instance = new IMImageCache();
        }
        return instance;
    }

    public void clear() {
        cache.evictAll();
        requested.clear();
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    /**
     * Shows the user's avatar: from the cache, else from the downloaded icon file; else the default
     * avatar while the icon is downloaded (asked once per user).
     */
    public void setIcon(ImageView view, GotyeUser user) {
        Bitmap bitmap = get(user.getName());
        if (bitmap == null && user.getIcon() != null) {
            bitmap = IMBitmapUtil.getBitmap(user.getIcon().getPath());
            if (bitmap == null && requested.add(user.getName())) {
                IMApi.getInstance().downloadMedia(user.getIcon());
            }
            put(user.getName(), bitmap);
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(R.mipmap.default_avtar);
        }
    }
}
