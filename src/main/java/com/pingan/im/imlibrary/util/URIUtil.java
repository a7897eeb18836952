package com.pingan.im.imlibrary.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * Where the chat keeps its camera pictures, and the file behind a picked picture's Uri.
 */
public class URIUtil {

    /** Folder of the chat's pictures, ending with "/". */
    public static String getAppFIlePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/qdzs/im/";
    }

    /** File path of a file: or MediaStore content: Uri; null when it has none. */
    public static String uriToPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
