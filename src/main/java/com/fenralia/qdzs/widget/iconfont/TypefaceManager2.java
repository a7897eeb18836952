/*
 * Turns a raw font resource into a Typeface by copying its bytes into a file in the cache
 * directory, building the Typeface from that file and then deleting the file. TypefaceResource
 * keeps one instance per resource id in a static map, and each instance keeps its Typeface once a
 * load returns non-null, so the copy repeats only while earlier loads returned null.
 */
package com.fenralia.qdzs.widget.iconfont;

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

public class TypefaceManager2 {

    private static Typeface loadTypeface(final Context context, int resId) {
        // Typeface.createFromFile needs a file path, so the resource is staged under a fixed name
        // in the cache directory.
        String cacheFileName = context.getCacheDir() + "/tmp.raw";
        Typeface fontFamily = null;
        InputStream ins = null;
        OutputStream os = null;
        try {
            try {
                ins = context.getResources().openRawResource(resId);
            } catch (Resources.NotFoundException ex) {
                Log.e("TypefaceManager", "Could not find typeface in resources.", ex);
            }

            byte[] byBuffer = new byte[ins != null ? ins.available() : 0];
            os = new BufferedOutputStream(new FileOutputStream(cacheFileName));
            int bytesRead = 0;
            while ((bytesRead = ins.read(byBuffer)) > 0) {
                os.write(byBuffer, 0, bytesRead);
            }
            // Flushing before createFromFile puts the buffered bytes on disk before the font is
            // read back from the file.
            os.flush();
            fontFamily = Typeface.createFromFile(cacheFileName);
            File f = new File(cacheFileName);
            f.delete();
        } catch (IOException ex) {
            Log.e("TypefaceManager", "Error reading typeface from resource.", ex);
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException io) {
                Log.e("TypefaceManager", "Error closing typeface streams.", io);
            }
        }

        return fontFamily;
    }

    public static class TypefaceResource {
        /**
         * Keyed by raw resource id, and entries are never removed; the annotation silences the
         * lint suggestion to use SparseArray for Integer keys.
         */
        @SuppressLint("UseSparseArrays")
        private static Map<Integer, TypefaceResource> instances = new HashMap<>();

        public static TypefaceResource getInstance(int resId) {
            TypefaceResource returnVal = instances.get(resId);
            if (returnVal == null) {
                returnVal = new TypefaceResource(resId);
                instances.put(resId, returnVal);
            }
            return returnVal;
        }

        private Typeface typeface;
        private final int resId;

        private TypefaceResource(int resId) {
            this.resId = resId;
        }

        /**
         * A null result is not stored, so the next call loads again; the context is used only for
         * that load.
         */
        public Typeface getTypeface(final Context context) {
            if (typeface == null) {
                typeface = loadTypeface(context, this.resId);
            }
            return typeface;
        }

    }


}
