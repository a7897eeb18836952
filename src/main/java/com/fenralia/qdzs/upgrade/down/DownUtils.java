package com.fenralia.qdzs.upgrade.down;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fenralia.qdzs.upgrade.version.SafetyUtils;

import java.io.File;

/**
 * File names and places of the APK download.
 */
public final class DownUtils {

    private DownUtils() {
    }

    public static String getFilenameFromURL(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    /** The given name, else the url's file name. */
    public static String getFilename(String name, String url) {
        return TextUtils.isEmpty(name) ? getFilenameFromURL(url) : name;
    }

    /** The folder APKs are saved in (shared through UpgradeFileProvider), ending with "/". */
    public static String getDefaultSavepath(Context context) {
        File dir = new File(context.getFilesDir(), "apk");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static boolean ignoreCaseEquals(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static long getFileLength(String path) {
        return new File(path).length();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static void installApk(File file, Context context) {
        SafetyUtils.installApK(context, file.getAbsolutePath());
    }
}
