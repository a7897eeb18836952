/*
 * Shows images in ImageView widgets, backed by a memory cache, a disk cache and background tasks.
 * The int-resource overloads turn a placeholder resource id into a decoded bitmap that is reused,
 * and every overload ends in the seven-argument loadImage. That method shows a memory-cache hit at
 * once. On a miss it starts a BitmapWorkerTask, choosing a single-thread executor when the disk
 * cache holds the key and LibAsyncTask.SERIAL_EXECUTOR otherwise. The task set and the
 * single-thread executor are static, so all instances share them, while each instance has its own
 * caches.
 */
package com.melbetor.android.library.helper.imageloader;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.SparseArray;
import android.widget.ImageView;

import com.melbetor.android.library.helper.ImageHelper;
import com.melbetor.android.library.helper.imageloader.depend.AsyncDrawable;
import com.melbetor.android.library.helper.imageloader.depend.BitmapWorkerTask;
import com.melbetor.android.library.helper.imageloader.depend.DiskLruCache;
import com.melbetor.android.library.helper.imageloader.depend.ImageMemCache;
import com.melbetor.android.library.helper.imageloader.depend.LibAsyncTask;
import com.melbetor.android.library.helper.imageloader.depend.LibBitmapDrawable;
import com.melbetor.android.library.util.DevUtil;
import com.utillibrary.R;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageLoaderOrigin {

    /**
     * Opened by init. isDiskCached treats a null value as a miss, so every load then goes to the
     * serial executor.
     */
    private DiskLruCache mDiskCache;

    /**
     * Used as a set, since each task maps to itself. Weak keys let a task drop out once nothing
     * else references it. Puts and clears synchronize on the map itself.
     */
    private static WeakHashMap<BitmapWorkerTask, BitmapWorkerTask> sAllTask = new WeakHashMap<BitmapWorkerTask, BitmapWorkerTask>();

    // Cache Boitmap and Cache ImageMemCache
    private SparseArray<Bitmap> mCacheOfloadingBitmap = new SparseArray<Bitmap>();
    /**
     * Holds finished images under generateMemCacheKey keys and is handed to every task it starts.
     */
    private ImageMemCache mImageMemCache;
    /**
     * Both constructors size this cache at 0.1 of the context-derived size. It is keyed by the
     * string form of the placeholder's hashCode.
     */
    private ImageMemCache mImageMemCacheForLoadingBitmap; // 为加载中的图片分配一定的内存空间

    private Context mContext;
    /**
     * Copied onto each task when the task is created, so a change only affects tasks started
     * afterwards.
     */
    private boolean mFadeInBitmap = false;

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public ImageLoaderOrigin(Context context, float memCacheSizePercent) {
        this.mContext = context;
        this.mImageMemCache = new ImageMemCache(context, memCacheSizePercent);
        this.mImageMemCacheForLoadingBitmap = new ImageMemCache(context, 0.1f);

        // init comes after mContext is set, because it reads the context to open the disk cache.
        init();
    }

    @SuppressWarnings("deprecation")
    public ImageLoaderOrigin(Context context, int memCacheSize) {
        this.mContext = context;
        this.mImageMemCache = new ImageMemCache(memCacheSize);
        this.mImageMemCacheForLoadingBitmap = new ImageMemCache(context, 0.1f);

        init();
    }

    private void init() {
        DevUtil.initialize(mContext.getApplicationContext());

        mDiskCache = DiskLruCache.openCache(mContext);
    }

    /**
     * Uses the key for width 0, height 0 and no crop, so it only finds images loaded without a
     * size. For example, "u" looks up "u_0_0_false".
     */
    public Bitmap loadImageFromMemoryCache(String url) {
        final String memCacheKey = generateMemCacheKey(url, 0, 0, false);
        return mImageMemCache.get(memCacheKey);
    }

    public void loadImage(ImageView imageView, String data, Bitmap loadingBitmap, ImageLoaderEvent event) {
        loadImage(imageView, data, loadingBitmap, 0, 0, false, event);
    }

    public void loadImage(ImageView imageView, String data, Bitmap loadingBitmap) {
        loadImage(imageView, data, loadingBitmap, 0, 0, false);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public void loadImage(ImageView imageView, String data, Bitmap loadingBitmap
            , int reqWidth, int reqHeight, boolean needCrop) {
        loadImage(imageView, data, loadingBitmap, reqWidth, reqHeight, needCrop, null);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public void loadImage(ImageView imageView, String data, Bitmap loadingBitmap
            , int reqWidth, int reqHeight, boolean needCrop, ImageLoaderEvent event) {
        // Set placeholder bitmap if it has not already been set
        if (loadingBitmap == null) {
            // A null placeholder is decoded from the transparent resource on every such call.
            // Unlike the int overloads, this path keeps no cached copy of it.
            loadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.lib_transparent);
        }
        // Null or blank data shows the placeholder and returns without touching either cache or
        // cancelling a task already bound to the view.
        if (data == null || data.trim().length() == 0) {
            imageView.setImageBitmap(loadingBitmap);
            return;
        }

        DevUtil.v("loaderdev", String.format(
                "mImageMemCache(%s) status: size=%s - maxSize=%s - size*100/maxSize=%s - hitCount=%s - missCount=%s",
                mImageMemCache.hashCode(),
                mImageMemCache.size(),
                mImageMemCache.maxSize(),
                (mImageMemCache.size() * 100 / mImageMemCache.maxSize()),
                mImageMemCache.hitCount(),
                mImageMemCache.missCount()));

        // Size and crop are part of the key, so one URL loaded at two sizes is cached as two
        // entries.
        final String memCacheKey = generateMemCacheKey(data, reqWidth, reqHeight, needCrop);
        final Bitmap bitmap = mImageMemCache.get(memCacheKey);
        if (bitmap != null) {
            imageView.setImageDrawable(new LibBitmapDrawable(mContext.getResources(), bitmap));
            if (null != event && null != imageView) {
                // On a hit the event fires synchronously on the calling thread, before loadImage
                // returns.
                event.onImageFinish(imageView, bitmap);
            }
        } else {
            // Every miss stores the placeholder again under its hashCode string.
            mImageMemCacheForLoadingBitmap.put(String.valueOf(loadingBitmap.hashCode()), loadingBitmap);

            // Disk-cached images run on their own single worker thread, so they do not queue
            // behind loads that miss both caches.
            if (isDiskCached(data, reqWidth, reqHeight, needCrop)) {
                // A new task is created only when this returns true; otherwise the view and the
                // task set are left as they are.
                if (BitmapWorkerTask.cancelPotentialWork(data, imageView)) {
                    final BitmapWorkerTask task = new BitmapWorkerTask(data,
                            imageView, loadingBitmap, mImageMemCache, mDiskCache, reqWidth, reqHeight, needCrop, event);
                    task.setIsFadeInBitmap(mFadeInBitmap);
                    // The AsyncDrawable shows the placeholder while carrying the task, which ties
                    // the view to the task that will fill it.
                    final AsyncDrawable asyncDrawable = new AsyncDrawable(imageView.getResources(), loadingBitmap, task);
                    imageView.setImageDrawable(asyncDrawable);
                    // The task is registered before it executes, so cancleTask can reach it from
                    // the moment it starts.
                    addToTaskQueue(task);
                    task.executeOnExecutor(singleThreadExecutor, new Void[0]);
                    DevUtil.v("loaderdev", String.format(
                            "mImageMemCache ++++++++++++ Executor:singleThreadExecutor task:%s", task));
                }
            } else {// 内存和硬盘都没有命中
                if (BitmapWorkerTask.cancelPotentialWork(data, imageView)) {
                    final BitmapWorkerTask task = new BitmapWorkerTask(data,
                            imageView, loadingBitmap, mImageMemCache, mDiskCache, reqWidth, reqHeight, needCrop, event);
                    task.setIsFadeInBitmap(mFadeInBitmap);
                    final AsyncDrawable asyncDrawable = new AsyncDrawable(imageView.getResources(), loadingBitmap, task);
                    imageView.setImageDrawable(asyncDrawable);
                    addToTaskQueue(task);

                    // Neither cache held the image, so the task goes to the shared serial
                    // executor.
                    task.executeOnExecutor(LibAsyncTask.SERIAL_EXECUTOR, new Void[0]);
                    DevUtil.v("loaderdev", String.format(
                            "mImageMemCache ------------ Executor:LibAsyncTask.SERIAL_EXECUTOR task:%s", task));
                }
            }

        }
    }

    public void loadImage(ImageView imageView, String data, int loadingRes, ImageLoaderEvent event) {
        loadImage(imageView, data, loadingRes, 0, 0, false, event);
    }

    public void loadImage(ImageView imageView, String data, int loadingRes) {
        loadImage(imageView, data, loadingRes, 0, 0, false);
    }

    public void loadImage(ImageView imageView, String data, int loadingRes, int reqWidth, int reqHeight) {
        loadImage(imageView, data, loadingRes, reqWidth, reqHeight, false);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public void loadImage(ImageView imageView, String data, int loadingRes
            , int reqWidth, int reqHeight, boolean needCrop, ImageLoaderEvent event) {
        // -1 selects the transparent placeholder.
        if (loadingRes == -1) {
            loadingRes = R.drawable.lib_transparent;
        }
        Bitmap loadingBitmap = mCacheOfloadingBitmap.get(loadingRes);
        if (null == loadingBitmap) {
            loadingBitmap = BitmapFactory.decodeResource(imageView.getResources(), loadingRes);
            mCacheOfloadingBitmap.put(loadingRes, loadingBitmap);
        }

        // The event is passed through unchanged, so a null event reaches the main overload as
        // null.
        loadImage(imageView, data, loadingBitmap, reqWidth, reqHeight, needCrop, event);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public void loadImage(ImageView imageView, String data, int loadingRes
            , int reqWidth, int reqHeight, boolean needCrop) {
        if (loadingRes == -1) {
            loadingRes = R.drawable.lib_transparent;
        }
        Bitmap loadingBitmap = mCacheOfloadingBitmap.get(loadingRes);
        if (null == loadingBitmap) {
            loadingBitmap = BitmapFactory.decodeResource(imageView.getResources(), loadingRes);
            mCacheOfloadingBitmap.put(loadingRes, loadingBitmap);
        }

        // Goes through the six-argument overload, which supplies a null event.
        loadImage(imageView, data, loadingBitmap, reqWidth, reqHeight, needCrop);
    }

    /**
     * Clear memory cache immediately
     */
    public void clearMemoryCache() {
        // Empties both ImageMemCache instances, but not the decoded placeholders in
        // mCacheOfloadingBitmap.
        mImageMemCache.clearCache();
        mImageMemCacheForLoadingBitmap.clearCache();
    }

    /**
     * If not exist key then ignore
     *
     * @param key
     */
    public Bitmap removeMemoryCache(String key) {
        // The key must be in generateMemCacheKey form, not a bare URL.
        return mImageMemCache.remove(key);
    }

    /**
     * 返回内存缓存的快照，从最近最少使用的条目最多使用的条目

     * @return Map
     */
    public Map<String, Bitmap> snapshot() {
        return mImageMemCache.snapshot();
    }

    public void setMemCacheSize(int memCacheSize) {
        mImageMemCache.setCacheSize(memCacheSize);
    }

    public int getMemCacheSize() {
        return mImageMemCache.getMemCacheSize();
    }

    /**
     * Set memory cache size
     */
    public void setMemCacheSizeOfLoadingBitmap(int size) {
        mImageMemCacheForLoadingBitmap.setCacheSize(size);
    }

    /**
     * Expects a memory key in generateMemCacheKey form, not a bare URL, and logs only on a hit.
     */
    public boolean isMemCached(String memCacheKey) {
        boolean result = false;
        if (mImageMemCache.get(memCacheKey) != null) {
            DevUtil.v("loaderdev", String.format("mImageMemCache(%s) memcache hit. memKey = '%s'", mImageMemCache.hashCode(), memCacheKey));
            result = true;
        }
        return result;
    }

    private boolean isDiskCached(String data, int reqWidth, int reqHeight, boolean needCrop) {
        if (mDiskCache == null) {
            return false;
        }
        // The disk key comes from ImageHelper, not from generateMemCacheKey, so the two caches use
        // different key formats.
        final String diskCacheKey = ImageHelper.generateDiskCacheKey(data, reqWidth, reqHeight, needCrop);
        return mDiskCache.containsKey(diskCacheKey);
    }

    public static String generateMemCacheKey(String data, int reqWidth, int reqHeight, boolean needCrop) {
        // The key is the data, width, height and crop flag joined by '_'. For example, "a", 12,
        // 3, false gives "a_12_3_false" and "a", 1, 23, false gives "a_1_23_false".
        return String.format("%s_%s_%s_%s", String.valueOf(data), reqWidth, reqHeight, needCrop);
    }

    public static String generateDiskCacheKey(String data, int reqWidth, int reqHeight, boolean needCrop) {
        // Exposes the same key isDiskCached uses, so callers can query the disk cache
        // consistently.
        return ImageHelper.generateDiskCacheKey(data, reqWidth, reqHeight, needCrop);
    }

    public interface ImageLoaderEvent {
        /**
         * 图片下载完成事件

         * @param imageView
         * @param bitmap
         */
        public void onImageFinish(ImageView imageView, Bitmap bitmap);
    }

    public void setImageMemCacheEvent(ImageMemCache.ImageMemCacheEvent listener) {
        // Only the main cache gets the listener, not the placeholder cache.
        mImageMemCache.setImageMemCacheEvent(listener);
    }

    /**
     * Static, so every instance shares one worker thread. Threads are numbered from 1, giving
     * names such as "AsyncTask #1".
     */
    private final static Executor singleThreadExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r, "AsyncTask #" + mCount.getAndIncrement());
        }
    });

    public void setIsFadeInBitmap(boolean bool) {
        mFadeInBitmap = bool;
    }

    public void loadImage(final ImageView imageView, String data, int width, int height, int loadingImage,
                          final int errorResId) {
        // Crop is forced to true. The error resource is shown only when the task reports a null
        // bitmap, while a non-null bitmap leaves the view as the task set it.
        loadImage(imageView, data, loadingImage, width, height, true, new ImageLoaderEvent() {

            @Override
            public void onImageFinish(ImageView nImageView, Bitmap bitmap) {
                if (bitmap == null) {
                    nImageView.setImageResource(errorResId);
                }
            }
        });
    }

    /**
     * The task set is static, so this cancels the tasks started by every instance.
     */
    public void cancleTask() {
        // Returns at once when no task is registered.
        if (null == sAllTask || sAllTask.size() == 0) {
            return;
        }
        // Each task that is not already cancelled is cancelled with interruption. The set is then
        // cleared, so later cancels do not revisit these tasks.
        for (BitmapWorkerTask task : sAllTask.keySet()) {
            if (null != task && !task.isCancelled()) {
                task.cancel(true);
            }
        }
        synchronized (sAllTask) {
            sAllTask.clear();
        }
    }

    private void addToTaskQueue(BitmapWorkerTask task) {
        synchronized (sAllTask) {
            sAllTask.put(task, task);
        }
    }

    public static WeakHashMap<BitmapWorkerTask, BitmapWorkerTask> getMTaskQueue(){
        // Returns the shared map itself, so callers that change it should synchronize on it as
        // this class does.
        return sAllTask;
    }
}
