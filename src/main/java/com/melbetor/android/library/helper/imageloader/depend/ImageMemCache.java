package com.melbetor.android.library.helper.imageloader.depend;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.Map;

/**
 * Bitmaps in memory by key, least recently used out first, sized in bytes.
 */
public class ImageMemCache {

    /** Told when a bitmap leaves the cache to make room or is replaced. */
    public interface ImageMemCacheEvent {
        void onEntryRemoved(String key, Bitmap bitmap);
    }

    private LruCache<String, Bitmap> cache;
    private ImageMemCacheEvent event;

    /** A cache of the given share (0–1) of the app's memory class. */
    public ImageMemCache(Context context, float percent) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        create(Math.max(1, (int) (memoryClass * 1024 * 1024 * percent)));
    }

    @Deprecated
    public ImageMemCache(int bytes) {
        create(Math.max(1, bytes));
    }

    private void create(int bytes) {
        cache = new LruCache<String, Bitmap>(bytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                if (event != null) {
                    event.onEntryRemoved(key, oldValue);
                }
            }
        };
    }

    public void setImageMemCacheEvent(ImageMemCacheEvent event) {
        this.event = event;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap remove(String key) {
        return cache.remove(key);
    }

    public int size() {
        return cache.size();
    }

    public int maxSize() {
        return cache.maxSize();
    }

    public int hitCount() {
        return cache.hitCount();
    }

    public int missCount() {
        return cache.missCount();
    }

    public void clearCache() {
        cache.evictAll();
    }

    public Map<String, Bitmap> snapshot() {
        return cache.snapshot();
    }

    public void setCacheSize(int bytes) {
        cache.resize(Math.max(1, bytes));
    }

    public int getMemCacheSize() {
        return cache.maxSize();
    }
}
