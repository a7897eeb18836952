/*
 * Loads one bitmap for an ImageView in the background, trying the memory cache, then the disk
 * cache, then a file or network load through ImageHelper, and writes a fresh load back to both
 * caches. On the main thread the result is shown only if the view's AsyncDrawable still refers to
 * this task, either directly or as a fade from a placeholder rescaled to the loaded size. The task
 * then removes itself from the loader's shared task map and reports to the optional event
 * listener. cancelPotentialWork lets a caller stop a view's earlier task before starting one for a
 * different path.
 */
package com.melbetor.android.library.helper.imageloader.depend;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.melbetor.android.library.helper.ImageHelper;
import com.melbetor.android.library.helper.imageloader.ImageLoaderOrigin;
import com.melbetor.android.library.util.DevUtil;
import com.melbetor.android.library.util.http.depend.HttpRequest;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import org.apache.http.client.ClientProtocolException;

public class BitmapWorkerTask extends LibAsyncTask<Void, Void, Bitmap> {

	/**
	 * 图片缩放类型
	 * Nomal - 一般缩放
	 * InSample - 采用inSamplesize悬着图片大小缩放
	 * InSampleAndCut - 采用inSamplesize进行图片大小选择 - 然后裁剪
	 *
	 */
	static final int Nomal = 0;
    static final int InSample = 1;
    static final int InSampleAndCut = 2;

	/**
	 * Held weakly so a pending task does not keep the view alive; once it is collected,
	 * getAttachedImageView yields null and nothing is drawn.
	 */
	private final WeakReference<ImageView> imageViewReference;
	private String mFilePathOrUrl;
    /**
     * Starts as the caller's placeholder and is replaced in doInBackground by a copy scaled to the
     * loaded bitmap, which becomes the first layer of the fade.
     */
    private LibBitmapDrawable mLoadingBitmapDrawable;
	protected Resources mResources;
	private Context mContext;

	private ImageLoaderOrigin.ImageLoaderEvent mImageLoaderEvent;

	private ImageMemCache mImageMemCache;
	private DiskLruCache mDiskCache;
	private int mWidth;
	private int mHeight;
	private boolean mIsNeedCut;

    private boolean mFadeInBitmap = true;
    private static final int FADE_IN_TIME = 300;

	/**
	 * The view must be non-null because the context and resources come from it; the placeholder
	 * bitmap is wrapped immediately.
	 */
	public BitmapWorkerTask(String filePathOrUrl, ImageView imageView, Bitmap bitmap, ImageMemCache mMemoryCache,
			                DiskLruCache imageDiskCache, int width, int height, boolean isNeedCut, ImageLoaderOrigin.ImageLoaderEvent imageLoaderEvent)
	{
			mFilePathOrUrl = filePathOrUrl;
		    mContext = imageView.getContext();
			mResources = mContext.getResources();
            mLoadingBitmapDrawable = new LibBitmapDrawable(mResources, bitmap);
            imageViewReference = new WeakReference<ImageView>(imageView);

			mImageMemCache = mMemoryCache;
			mDiskCache = imageDiskCache;

			mWidth = width;
			mHeight = height;
			mIsNeedCut = isNeedCut;

			mImageLoaderEvent = imageLoaderEvent;
	}

	@Override
	protected  Bitmap doInBackground(Void... params)
	{
		DevUtil.v("imgloader_dev", String.format("BitmapWorkerTask-(%s) doInBackground", hashCode()));
		// A task cancelled before it runs skips all cache and load work.
		if(isCancelled())
		{
			return null;
		}

		Bitmap bitmap = null;
		/*
		 *先从内存中找
		 */
		String memCacheKey = ImageLoaderOrigin.generateMemCacheKey(mFilePathOrUrl, mWidth, mHeight, mIsNeedCut);
		// The key mixes path, target size and cut flag, so one source requested at two sizes is
		// cached as two entries.
		bitmap = mImageMemCache.get(memCacheKey);


		/**
		 * 如果内存中没有图片再从本地文件中找
		 */
		if(bitmap == null)
		{
			String diskCacheKey = ImageLoaderOrigin.generateDiskCacheKey(mFilePathOrUrl, mWidth, mHeight, mIsNeedCut);
			// The disk cache is optional; without it the lookup falls straight through to a full
			// load.
			if(mDiskCache != null)
			{
				bitmap = mDiskCache.get(diskCacheKey);
			}

			/*
			 * 如果磁盘中找到，将文件加入内存缓存
			 */
			if(bitmap != null)
			{
				// A disk hit is promoted to memory so the next request stops at the first lookup.
				mImageMemCache.put(memCacheKey, bitmap);
			}
		}

        //从文件或网络加载图片
        if (bitmap == null)
        {
			// Each load failure is only printed; bitmap stays null and that null reaches
			// onPostExecute.
			try
			{
				bitmap = ImageHelper.getInstance(mContext).loadImage(mFilePathOrUrl, mWidth, mHeight, mIsNeedCut);
			} catch (ClientProtocolException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			} catch (HttpRequest.HttpRequestException e)
			{
				e.printStackTrace();
			}

			if (bitmap != null)
            {
            	mImageMemCache.put(memCacheKey, bitmap);

                String key = ImageLoaderOrigin.generateDiskCacheKey(mFilePathOrUrl, mWidth, mHeight, mIsNeedCut);

                // The disk write is skipped for a recycled bitmap or a null key.
                if(!bitmap.isRecycled() && key != null && mDiskCache != null)
                	mDiskCache.put(key, bitmap);
            }
        }

        if (bitmap != null)
        {
			DevUtil.v("imgloader_dev",
					String.format("BitmapWorkerTask-(%s) zoomDrawable ->width=%s - height=%s ",
							hashCode(), bitmap.getWidth(), bitmap.getHeight()));
          	// Makes both fade layers the same size; a 100x100 placeholder with a 400x200 result is
          	// scaled by 4.0 and 2.0 to 400x200.
          	mLoadingBitmapDrawable = this.zoomDrawable(mLoadingBitmapDrawable, bitmap.getWidth(), bitmap.getHeight());

          	//将缩放后的占位图加入内存缓存
          	String memkey = String.format("%s_%s_%s", mLoadingBitmapDrawable.getBitmap().hashCode(), bitmap.getWidth(), bitmap.getHeight());
        	// Stored under a key like "<scaled hash>_400_200", built from the scaled bitmap's hash
        	// code and the loaded dimensions.
        	mImageMemCache.put(memkey, mLoadingBitmapDrawable.getBitmap());
        }

        return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap)
	{
		DevUtil.v("imgloader_dev",
				String.format("BitmapWorkerTask-(%s) ImageLoader.getMTaskQueue() size = %s", hashCode(), ImageLoaderOrigin.getMTaskQueue().size () ));

		// A cancelled task still leaves the task map but never touches the view or the listener.
		if (isCancelled())
        {
			removeFromImageLoader(this);
            return;
        }
		else
			DevUtil.v("imgloader_dev", String.format("BitmapWorkerTask-(%s) onPostExecute", hashCode()));

		// Null when the view was collected or now belongs to another task, so a recycled list cell
		// never gets a stale image.
		final ImageView imageView = getAttachedImageView();
		if (imageView != null && bitmap != null)
		{
			setImageBitmap(imageView, bitmap);
		}

		removeFromImageLoader(this);

		// Called even when loading failed and bitmap is null, as long as the view is still
		// attached to this task.
		if(mImageLoaderEvent != null && imageView != null)
		{
			mImageLoaderEvent.onImageFinish(imageView, bitmap);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	};

	@Override
	protected void onCancelled(Bitmap bitmap)
	{
	}

	/**
	 * Returns the ImageView associated with this task as long as the ImageView's task still points to this task as well. Returns null otherwise.
	 */
	private ImageView getAttachedImageView()
	{
		final ImageView imageView = imageViewReference.get();
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

		if (this == bitmapWorkerTask)
		    return imageView;
		else
			return null;
	}

	/**
	 * With fading on, the view cross-fades from the placeholder to the result over FADE_IN_TIME
	 * milliseconds; otherwise the result replaces the image at once.
	 */
	private void setImageBitmap(ImageView imageView, Bitmap bitmap)
	{
        if (mFadeInBitmap)
        {
            final TransitionDrawable td = new TransitionDrawable(new Drawable[]
            						{
            							mLoadingBitmapDrawable,
            							new LibBitmapDrawable(mResources, bitmap)
            						});
            // Fade from the loading bitmap to the loaded bitmap
            imageView.setImageDrawable(td);

            td.startTransition(FADE_IN_TIME);
        } else
        {
            imageView.setImageDrawable(new LibBitmapDrawable (mContext.getResources(), bitmap));
        }
	}

	/**
	 * Renders a drawable at its intrinsic size into a new bitmap; Bitmap.createBitmap rejects a
	 * width or height of zero or less, so the drawable needs a positive intrinsic size.
	 */
	private Bitmap drawableToBitmap(Drawable drawable)
	{
		int width = drawable.getIntrinsicWidth();

		int height = drawable.getIntrinsicHeight();
		// Non-opaque drawables keep an alpha channel with ARGB_8888; opaque ones use the smaller
		// RGB_565.
		Bitmap bitmap = Bitmap.createBitmap(width, height, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
		: Bitmap.Config.RGB_565);

		DevUtil.v("imgloader_dev", String.format("loadingbitmap - create new bitmap: %s", bitmap));
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/** Scales the drawable to the given width and height.
	 */
	private LibBitmapDrawable zoomDrawable(Drawable drawable, int w, int h)
	{
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();

		Bitmap oldbmp = drawableToBitmap(drawable);
		Matrix matrix = new Matrix();

		// Float division gives the ratio from the placeholder's size to the target size.
		float scaleWidht = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidht, scaleHeight);

		// Filtering is on so the enlarged placeholder is smoothed.
		Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);

		DevUtil.v("imgloader_dev", String.format("loadingbitmap - create new bitmap: %s", newbmp));
		DevUtil.v("imgloader_dev", String.format("loadingbitmap  zoomDrawable - recycle bitmap: %s", oldbmp));
		// The intermediate bitmap is only a drawing surface and is recycled once the scaled copy
		// exists.
		oldbmp.recycle();
		return new LibBitmapDrawable (mContext.getResources(), newbmp);
	}

	/**
	 * The owning task is found through the AsyncDrawable currently set on the view; any other
	 * drawable, or a null view, gives null.
	 */
	private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView)
	{
		if (imageView != null)
		{
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable)
			{
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}

	/**
	 * Returns true if the current download has been canceled or if there was no download in progress on this image view.
	 * Returns false if the download in progress deals with the same filePathOrUrl.
	 */
	public static boolean cancelPotentialWork(String filePathOrUrl, ImageView imageView)
	{
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

		if (bitmapWorkerTask != null)
		{
			final String bitmapFilePathOrUrl = bitmapWorkerTask.mFilePathOrUrl;

			// A null or different path means the old work is no longer wanted; the same path
			// returns false so the caller does not start a duplicate task.
			if (bitmapFilePathOrUrl == null || !(bitmapFilePathOrUrl.equals(filePathOrUrl)))
			{
				bitmapWorkerTask.cancel(true);
				removeFromImageLoader(bitmapWorkerTask);


			} else
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Read only in onPostExecute, so it takes effect if set before the task finishes.
	 */
	public void setIsFadeInBitmap(boolean isFadeInBitmap)
	{
        this.mFadeInBitmap = isFadeInBitmap;
	}

	private static void removeFromImageLoader(BitmapWorkerTask bitmapLoader)
	{
    	// The map is shared with the loader; the lookup runs unlocked and the removal is locked on
    	// the map itself.
    	WeakHashMap<BitmapWorkerTask, BitmapWorkerTask> mTaskQueue = ImageLoaderOrigin.getMTaskQueue();

    	if(mTaskQueue != null)
    	{
    		BitmapWorkerTask bt = mTaskQueue.get(bitmapLoader);
			if(bt != null)
			{
				synchronized (mTaskQueue)
				{
					mTaskQueue.remove(bt);
				}

			}
    	}
	}

}
