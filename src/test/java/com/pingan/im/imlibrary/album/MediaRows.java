package com.pingan.im.imlibrary.album;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Test helper: the device's media as a provider under MediaStore's authority, rows of image paths. */
public class MediaRows extends ContentProvider {
    static final List<String> paths = new ArrayList<>();

    /** Registers the provider with these rows (oldest first, as the provider lists them). */
    static void install(String... rows) {
        paths.clear();
        for (String row : rows) paths.add(row);
        Robolectric.buildContentProvider(MediaRows.class).create(MediaStore.AUTHORITY);
    }

    /** A real PNG (the stand-in server's visit.png) copied to dir/name. */
    static String png(File dir, String name) throws IOException {
        File f = new File(dir, name);
        Files.copy(Paths.get("stubs/server/data/files/visit.png"), f.toPath());
        return f.getAbsolutePath();
    }

    /** A file that no decoder reads. */
    static String broken(File dir, String name) throws IOException {
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("not an image".getBytes("UTF-8"));
        }
        return f.getAbsolutePath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
        for (int i = 0; i < paths.size(); i++) cursor.addRow(new Object[]{i + 1, paths.get(i)});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
