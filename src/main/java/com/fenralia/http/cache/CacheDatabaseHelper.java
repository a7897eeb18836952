/*
 * Owns the schema of the HTTP cache database: one table holding a key, a local expiry and
 * serialized data, with a unique index on the key. Any version change, up or down, drops and
 * rebuilds the table, so cached rows do not survive it.
 */
package com.fenralia.http.cache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenralia.http.HttpManager;

class CacheDatabaseHelper extends SQLiteOpenHelper {
    // Database Info
    static final String DATABASE_NAME = "pa_http_cache.db";
    private static final int DATABASE_VERSION = 1;

    public CacheDatabaseHelper() {
        // The context is taken from HttpManager at the moment the helper is constructed.
        super(HttpManager.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            db.execSQL(
                    "CREATE TABLE cache_table(_id INTEGER PRIMARY KEY AUTOINCREMENT, _key VARCHAR, _localExpire INTEGER, _data BLOB)");

            // The unique index on _key is what lets the DAO's replace overwrite the row for an
            // existing key instead of adding a second one.
            db.execSQL("CREATE UNIQUE INDEX cache_unique_index ON cache_table(\"_key\")");

            db.setTransactionSuccessful();

        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper only calls this with differing versions, so this guard matters only for
        // direct calls such as the one from onDowngrade.
        if (newVersion == oldVersion) {
            //数据库版本未改变，不升级
            return;
        }
        db.beginTransaction();
        try {
            db.execSQL("DROP INDEX cache_unique_index");
            db.execSQL("DROP TABLE cache_table");

            db.execSQL(
                    "CREATE TABLE cache_table(_id INTEGER PRIMARY KEY AUTOINCREMENT, _key VARCHAR, _localExpire INTEGER, _data BLOB)");
            db.execSQL("CREATE UNIQUE INDEX cache_unique_index ON cache_table(\"_key\")");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }
}
