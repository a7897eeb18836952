package com.fenralia.common.widget.iconfont;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 字体管理类
 */
public class TypefaceManager2 {

    /**
     * loadTypeface
     * @param context context
     * @param typefaceResourceId typefaceResourceId
     * @return Typeface
     */
    private static Typeface loadTypeface(Context context, int typefaceResourceId) {
        // Typeface needs a file path, so the raw resource is copied to the cache directory first
        // and loaded from there.
        InputStream is = null;
        OutputStream os = null;
        Typeface tempTypeFace = null;

        try {
            is = context.getResources().openRawResource(typefaceResourceId);
        } catch (Resources.NotFoundException e) {
            Log.e("TypefaceManager", "Could not find typeface in resources.", e);
        }

        // Every call writes the same file name, so two loads at once would overwrite each other's
        // copy.
        String outPath = context.getCacheDir() + "/tmp.raw";
        try {
            // The buffer is sized from available(); a missing resource leaves is null, and the
            // read below then throws NullPointerException, which the IOException handler does not
            // catch.
            byte[] buffer = new byte[is != null ? is.available() : 0];
            os = new BufferedOutputStream(new FileOutputStream(outPath));

            int readCount;
            // A zero-length buffer makes read return 0, which ends the loop before anything is
            // copied.
            while ((readCount = is.read(buffer)) > 0) {
                os.write(buffer, 0, readCount);
            }
            // Flush so the file holds all the bytes before the font is created.
            os.flush();
            tempTypeFace = Typeface.createFromFile(outPath);

            // Clean up the file
            new File(outPath).delete();
        } catch (IOException e) {
            Log.e("TypefaceManager", "Error reading typeface from resource.", e);
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e2) {
                Log.e("TypefaceManager", "Error closing typeface streams.", e2);
            }
        }

        // Null when copying or reading failed.
        return tempTypeFace;
    }

    /**
     * 字体资源加载类
     */
    public static class RawTypefaceLoader {

        /**
         * Holds one loader per resource id so each font is decoded at most once. Access is
         * unsynchronized; callers such as TypefaceHolder serialize it.
         */
        @SuppressLint("UseSparseArrays")
        private static Map<Integer, TypefaceManager2.RawTypefaceLoader> instances = new HashMap<>();
        private final int resId;
        private Typeface typeface;

        private RawTypefaceLoader(int resId) {
            this.resId = resId;
        }

        /**
         * 获取实例
         * @param resId 资源ID
         * @return RawTypefaceLoader
         */
        public static TypefaceManager2.RawTypefaceLoader getInstance(int resId) {
            TypefaceManager2.RawTypefaceLoader instance = instances.get(resId);
            if (instance == null) {
                instance = new TypefaceManager2.RawTypefaceLoader(resId);
                instances.put(resId, instance);
            }

            return instance;
        }

        /**
         * 初始化字体
         * @param context context
         * @return Typeface
         */
        public Typeface getTypeface(Context context) {
            // A failed load leaves null, so the next call tries again.
            if (this.typeface == null) {
                this.typeface = TypefaceManager2.loadTypeface(context, this.resId);
            }

            return this.typeface;
        }
    }


}
