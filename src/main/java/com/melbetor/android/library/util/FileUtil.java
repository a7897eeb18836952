package com.melbetor.android.library.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Asset reading, temporary folders and saving bitmaps.
 */
public class FileUtil {

    /** The whole asset as UTF-8 text, or null when it cannot be read. */
    public static String getFromAssets(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /** A folder for temporary files (created if needed), ending without a separator. */
    public static String getTempPath(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir = new File(dir, "temp");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static File saveBitmap(Context context, Bitmap bitmap, String dir, String name) {
        return saveBitmap(context, bitmap, dir, name, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Writes the bitmap as dir/name.png or dir/name.jpg; null when it cannot be written.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String dir, String name,
                                  Bitmap.CompressFormat format) {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, name + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            close(out);
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
