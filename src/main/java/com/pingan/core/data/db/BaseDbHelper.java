package com.pingan.core.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.provider.BaseColumns;

import com.pingan.core.data.log.AppLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One table of a database file that several DAOs share. Creating or upgrading the file makes the
 * tables of all DAOs named in childDaoClasses, read from their public static TABLE_NAME,
 * FIELD_NAMES and FIELD_TYPES; each table has an "_id" INTEGER PRIMARY KEY AUTOINCREMENT column.
 */
public class BaseDbHelper extends SQLiteOpenHelper {
    private static final String TAG = BaseDbHelper.class.getSimpleName();

    private final Set<Class<?>> childDaoClasses;
    private final String tableName;

    public BaseDbHelper(Context context, String dbName, int version, Set<Class<?>> childDaoClasses,
                        String tableName, String[] fieldNames, String[] fieldTypes, Handler handler) {
        super(context, dbName, null, version);
        this.childDaoClasses = childDaoClasses;
        this.tableName = tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> dao : childDaoClasses) {
            try {
                String table = (String) dao.getField("TABLE_NAME").get(null);
                String[] names = (String[]) dao.getField("FIELD_NAMES").get(null);
                String[] types = (String[]) dao.getField("FIELD_TYPES").get(null);
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                        .append(" (").append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                for (int i = 0; i < names.length; i++) {
                    sql.append(", ").append(names[i]).append(' ').append(types[i]);
                }
                db.execSQL(sql.append(')').toString());
            } catch (ReflectiveOperationException e) {
                AppLog.e(TAG, "no table description in " + dao.getName() + ": " + e);
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> dao : childDaoClasses) {
            try {
                db.execSQL("DROP TABLE IF EXISTS " + dao.getField("TABLE_NAME").get(null));
            } catch (ReflectiveOperationException e) {
                AppLog.e(TAG, "no table name in " + dao.getName() + ": " + e);
            }
        }
        onCreate(db);
    }

    /** @return the new row id, or -1 on failure */
    public long insert(HashMap<String, Object> values) {
        try {
            return getWritableDatabase().insert(tableName, null, toContentValues(values, null));
        } catch (Exception e) {
            AppLog.e(TAG, "insert into " + tableName + ": " + e);
            return -1;
        }
    }

    /**
     * Writes the values into the rows whose whereKeys columns equal the values given for them.
     *
     * @return the number of rows changed
     */
    public int update(HashMap<String, Object> values, String[] whereKeys) {
        StringBuilder where = new StringBuilder();
        String[] args = new String[whereKeys.length];
        for (int i = 0; i < whereKeys.length; i++) {
            where.append(i == 0 ? "" : " AND ").append(whereKeys[i]).append("=?");
            args[i] = String.valueOf(values.get(whereKeys[i]));
        }
        try {
            return getWritableDatabase().update(tableName, toContentValues(values, whereKeys), where.toString(), args);
        } catch (Exception e) {
            AppLog.e(TAG, "update " + tableName + ": " + e);
            return 0;
        }
    }

    /** Runs a query; null when it fails. */
    public Cursor query(String sql, String[] args) {
        try {
            return getReadableDatabase().rawQuery(sql, args);
        } catch (Exception e) {
            AppLog.e(TAG, "query " + tableName + ": " + e);
            return null;
        }
    }

    /** Deletes the rows with the given ids. */
    public void delete(List<Integer> ids) {
        SQLiteDatabase db = getWritableDatabase();
        for (Integer id : ids) {
            db.delete(tableName, BaseColumns._ID + "=?", new String[]{String.valueOf(id)});
        }
    }

    private static ContentValues toContentValues(HashMap<String, Object> values, String[] skip) {
        List<String> skipped = skip == null ? new ArrayList<String>() : Arrays.asList(skip);
        ContentValues cv = new ContentValues();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (!skipped.contains(entry.getKey())) {
                cv.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return cv;
    }
}
