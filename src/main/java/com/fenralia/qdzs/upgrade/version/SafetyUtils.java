package com.fenralia.qdzs.upgrade.version;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Opens the package installer on a downloaded APK, through UpgradeFileProvider from Android 7 on.
 */
public final class SafetyUtils {

    /** authority of UpgradeFileProvider in the manifest */
    public static final String AUTHORITY_SUFFIX = ".upgrade.fileprovider";

    private SafetyUtils() {
    }

    public static void installApK(Context context, String path, String name) {
        installApK(context, path + name);
    }

    public static void installApK(Context context, String fullPath) {
        File apk = new File(fullPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + AUTHORITY_SUFFIX, apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apk.setReadable(true, false);
            apk.getParentFile().setExecutable(true, false);
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
