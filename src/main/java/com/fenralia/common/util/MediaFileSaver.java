/*
 * Decodes Base64 text into bytes and writes them to the given path, creating missing parent
 * folders first. It then broadcasts a media-scanner request for that file so galleries can pick it
 * up.
 */
package com.fenralia.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 将base64内容保存为文件并通知媒体库扫描
 */
public class MediaFileSaver {
    /**
     * @param filePath   文件保存路径
     * @param strContent 根据base64转成流写进该文件
     */
    public static boolean saveBase64File(Context context, String filePath, String strContent) {
        boolean result = false;

        File fileTemp = new File(filePath);
        // mkdirs returns false when the folders already exist. Its result is not checked; a real
        // failure shows up when the stream is opened.
        fileTemp.getParentFile().mkdirs();

        FileOutputStream mOutStream = null;
        // With null content nothing is written, yet the scan broadcast is still sent and true is
        // returned.
        if (strContent != null) {
            try {
                mOutStream = new FileOutputStream(new File(filePath));
                mOutStream.write(Base64.decode(strContent, Base64.DEFAULT));
                mOutStream.flush();
                mOutStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (mOutStream != null) {
                    try {
                        mOutStream.close();
                    } catch (Exception ignored) {
                    }
                }
                // Returns false without sending the broadcast. This happens on invalid Base64,
                // where decode throws IllegalArgumentException, or on an I/O failure.
                return result;
            }
        }
        File file = new File(filePath);
        Uri localUri = Uri.fromFile(file);
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        context.sendBroadcast(localIntent);
        result = true;

        return result;
    }
}
