/*
 * Generic SQLite access for one table: a subclass supplies the table name and turns a cursor row
 * into a T, and the shared methods do the deleting and querying. Every operation opens a database
 * from the helper, makes one call, and closes the database (and any cursor) before returning, so
 * no connection is held between calls. queryAll and queryWhere both end in queryList, and
 * deleteAll ends in delete.
 */
package com.fenralia.http.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> {

    private SQLiteOpenHelper dbHelper;

    public BaseDao(SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    protected final SQLiteDatabase getReadableDatabase() {
        return dbHelper.getReadableDatabase();
    }

    protected final SQLiteDatabase getWritableDatabase() {
        return dbHelper.getWritableDatabase();
    }

    /**
     * Either argument may be null, and anything already closed is skipped.
     */
    protected final void closeResources(SQLiteDatabase db, Cursor cursor) {
        if (null != cursor && !cursor.isClosed())
            cursor.close();

        if (null != db && db.isOpen())
            db.close();
    }

    public final int deleteAll() {
        // A null where clause makes SQLite delete every row, and the return value is the number of
        // rows removed.
        return delete(null, null);
    }

    public final int delete(String strWhere, String[] args) {
        SQLiteDatabase db = getWritableDatabase();
        int row = db.delete(getTableName(), strWhere, args);
        closeResources(db, null);
        return row;
    }

    protected abstract String getTableName();

    public abstract T parseCursor(Cursor cursor);

    public final List<T> queryAll() {
        return queryWhere(null, null);
    }

    public final List<T> queryWhere(String strWhere, String[] args) {
        return queryList(null, strWhere, args, null, null, null, null);
    }

    public final List<T> queryList(String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit) {
        SQLiteDatabase db = getReadableDatabase();
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        // The subclass's parseCursor converts each row while the cursor sits on it; an empty
        // result gives an empty list, not null.
        while (!cursor.isClosed() && cursor.moveToNext()) {
            list.add(parseCursor(cursor));
        }
        closeResources(db, cursor);
        return list;
    }
}
