package com.melbetor.android.library.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melbetor.android.library.util.EncryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads bitmaps from a URL or a file path, scaled down to a requested size.
 */
public class ImageHelper {

    private static ImageHelper instance;

    private ImageHelper() {
    }

    public static synchronized ImageHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }

    /** The key a loaded size of an image is cached under on disk. */
    public static String generateDiskCacheKey(String data, int reqWidth, int reqHeight, boolean needCrop) {
        return EncryptUtils.Md5(data + "_" + reqWidth + "_" + reqHeight + "_" + needCrop);
    }

    /**
     * The bitmap scaled to fit inside width × height, keeping its proportions when keepRatio is
     * set; the source is recycled when recycle is set and a new bitmap was made.
     */
    public static Bitmap getInSampleBitmap(Bitmap src, int width, int height, boolean keepRatio, boolean recycle) {
        if (src == null) {
            return null;
        }
        int w = width;
        int h = height;
        if (keepRatio) {
            float scale = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
            scale = Math.min(scale, 1f);
            w = Math.max(1, Math.round(src.getWidth() * scale));
            h = Math.max(1, Math.round(src.getHeight() * scale));
        }
        Bitmap out = Bitmap.createScaledBitmap(src, w, h, true);
        if (recycle && out != src) {
            src.recycle();
        }
        return out;
    }

    public Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The whole image from an http(s) URL or a file path; null when it is no image. */
    public Bitmap loadImage(String urlOrPath) throws IOException {
        return loadImage(urlOrPath, 0, 0, false);
    }

    /**
     * The image sampled down to about reqWidth × reqHeight (0 = full size); with needCrop the
     * centre is cut to exactly that size.
     */
    public Bitmap loadImage(String urlOrPath, int reqWidth, int reqHeight, boolean needCrop) throws IOException {
        byte[] data = readAll(urlOrPath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap != null && needCrop && reqWidth > 0 && reqHeight > 0) {
            float scale = Math.max((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(reqWidth, Math.round(bitmap.getWidth() * scale)),
                    Math.max(reqHeight, Math.round(bitmap.getHeight() * scale)), true);
            bitmap = Bitmap.createBitmap(scaled, (scaled.getWidth() - reqWidth) / 2,
                    (scaled.getHeight() - reqHeight) / 2, reqWidth, reqHeight);
        }
        return bitmap;
    }

    private static int sampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        return sample;
    }

    private static byte[] readAll(String urlOrPath) throws IOException {
        InputStream in;
        HttpURLConnection conn = null;
        if (urlOrPath.startsWith("http://") || urlOrPath.startsWith("https://")) {
            conn = (HttpURLConnection) new URL(urlOrPath).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() / 100 != 2) {
                conn.disconnect();
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + urlOrPath);
            }
            in = conn.getInputStream();
        } else {
            in = new FileInputStream(urlOrPath.startsWith("file://") ? urlOrPath.substring(7) : urlOrPath);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
