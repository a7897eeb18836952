package com.melbetor.android.library.helper.imageloader.depend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps on disk, one PNG file per key in the image cache folder.
 */
public class DiskLruCache {

    private final File dir;

    private DiskLruCache(File dir) {
        this.dir = dir;
    }

    /** The cache in Utils.getCacheDir()/images, or null when that folder cannot be made. */
    public static DiskLruCache openCache(Context context) {
        File dir = new File(Utils.getCacheDir(context), "images");
        return dir.isDirectory() || dir.mkdirs() ? new DiskLruCache(dir) : null;
    }

    public boolean containsKey(String key) {
        return new File(dir, key).isFile();
    }

    public Bitmap get(String key) {
        File file = new File(dir, key);
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    public void put(String key, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException ignored) {
            // A bitmap that cannot be written is only not cached.
        }
    }
}
