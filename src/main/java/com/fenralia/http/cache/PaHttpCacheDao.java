/*
 * Stores cache entries in cache_table, keyed by a unique _key. On write the entity's data object
 * is Java-serialized into a BLOB, and on read it is deserialized back. insertOrReplace writes,
 * getByKey and removeByKey look up or delete by key, and parseCursor rebuilds an entity from each
 * row returned by the base class queries.
 */
package com.fenralia.http.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

class PaHttpCacheDao extends BaseDao<PaHttpCacheEntity> {
    public PaHttpCacheDao() {
        super(new CacheDatabaseHelper());
    }

    public long insertOrReplace(PaHttpCacheEntity entity) {
        // The database is opened before serialization, so the failure path below must close it
        // itself before returning -1.
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("_key", entity.getKey());
        cv.put("_localExpire", entity.getLocalExpire());
        Object data = entity.getData();
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // The data must be Serializable or null; otherwise writeObject throws an IOException,
            // which leads to the -1 return.
            oos.writeObject(data);
            oos.flush();
            byte[] array = baos.toByteArray();
            cv.put("_data", array);
        } catch (IOException e) {
            e.printStackTrace();
            closeResources(db, null);
            return -1;
        } finally {
            try {
                if (oos != null)
                    oos.close();

                if (baos != null)
                    baos.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        // SQLite REPLACE deletes any row with the same _key and inserts a new one, so the row id
        // changes; the result is the new row id, or -1 on error.
        long nRow = db.replace(getTableName(), null, cv);
        closeResources(db, null);
        return nRow;
    }

    public PaHttpCacheEntity getByKey(String key) {
        // Because of the unique index at most one row matches, and null is returned when none
        // does.
        List<PaHttpCacheEntity> list = queryWhere("_key=?", new String[] { key });
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public boolean removeByKey(String key) {
        int nRow = delete("_key=?", new String[] { key });
        // True only if a row with that key was actually deleted.
        return (nRow > 0) ? true : false;
    }

    @Override
    protected String getTableName() {
        return "cache_table";
    }

    @Override
    public PaHttpCacheEntity parseCursor(Cursor cursor) {
        return parseEntity(cursor);
    }

    public PaHttpCacheEntity parseEntity(Cursor cursor) {
        PaHttpCacheEntity entity = new PaHttpCacheEntity();
        entity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
        entity.setKey(cursor.getString(cursor.getColumnIndex("_key")));
        entity.setLocalExpire(cursor.getLong(cursor.getColumnIndex("_localExpire")));
        // If the blob is null or cannot be deserialized, the exception is caught and printed and
        // setData is never called, so the entity comes back with only its id, key and expiry.
        byte[] in = cursor.getBlob(cursor.getColumnIndex("_data"));
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            bais = new ByteArrayInputStream(in);
            ois = new ObjectInputStream(bais);
            entity.setData(ois.readObject());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (null != ois) {
                    ois.close();
                }
                if (null != bais) {
                    bais.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return entity;
    }
}
