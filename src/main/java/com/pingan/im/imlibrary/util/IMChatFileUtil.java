/*
 * Writes a byte array to a file path and reads a file back into a byte array. Both methods print
 * I/O errors and return null instead of throwing.
 */
package com.pingan.im.imlibrary.util;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IMChatFileUtil {
    /**
     * Creates or overwrites the target file and returns the same path on success. Any exception,
     * such as null data or a missing parent directory, returns null.
     */
    public static String toFile(byte[] data, String targetPath) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            File target = new File(targetPath);
            fos = new FileOutputStream(target);
            bos = new BufferedOutputStream(fos);
            bos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The buffered stream is closed first, so its buffered bytes are flushed through fos
            // before fos closes. Errors while closing are only printed, and the path is still
            // returned.
            if (null != bos) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return targetPath;
    }

    /**
     * Returns null for a null or empty path, a missing file or a read error. An empty file gives a
     * zero-length array.
     */
    public static byte[] getBytes(String path) {
        byte[] bt = null;
        if (!TextUtils.isEmpty(path)) {
            try {
                File file = new File(path);
                FileInputStream fis = new FileInputStream(file);
                ByteArrayOutputStream bis = new ByteArrayOutputStream(1000);
                // Reads in 1000-byte chunks. For example, a 2500-byte file is read as 1000, 1000
                // and then 500 bytes, after which read returns -1.
                byte[] b = new byte[1000];
                int n;
                try {
                    while ((n = fis.read(b)) != -1) {
                        bis.write(b, 0, n);
                    }
                } finally {
                    // The stream is closed whether or not reading succeeds.
                    fis.close();
                }
                bt = bis.toByteArray();
                bis.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bt;
    }
}
