/*
 * Stores GPS fixes in the "gps" table by packing several fixes into one row. putGPS appends each
 * fix's longitude, latitude and altitude as "|"-separated text and counts the fixes in total,
 * starting a new row once that count reaches DataCollectorConfig.mGPSCountEachRecord. The static
 * map gpsLocation mirrors the row being filled and lastRows holds its id, so the table is read
 * only on the first putGPS call (through getLastGps) and later calls work from memory. Each newly
 * inserted row goes through addRecord, which bumps a global row counter and asks PADataAgent to
 * submit the cache once it reaches the configured threshold.
 */
package com.pingan.core.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.provider.BaseColumns;

import com.pingan.core.data.AppGlobal;
import com.pingan.core.data.DataCollectorConfig;
import com.pingan.core.data.PADataAgent;
import com.pingan.core.data.engine.GPSLocation;
import com.pingan.core.data.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

public class GPSDao extends DataCacheDB {
	private static final String TAG = GPSDao.class.getSimpleName();
    public static final String TABLE_NAME = "gps";
    
    /**
     * Parallel to FIELD_TYPES by index: the three coordinate columns are TEXT because they hold
     * joined lists of values, and total is INTEGER.
     */
    public static final String[] FIELD_NAMES = { GPSColumns.LONGITUDE, GPSColumns.LATITUDE, GPSColumns.ALTITUDE, GPSColumns.TOTAL, };
    public static final String[] FIELD_TYPES = { "TEXT", "TEXT", "TEXT", "INTEGER" };

    public GPSDao(Context context, Handler handler) {
        super(context, TABLE_NAME, FIELD_NAMES, FIELD_TYPES, handler);
    }

	@Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
    }
    
	@Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
    }
    
    /**
     * Static, so the row being filled and its id are shared by every GPSDao instance in the
     * process; null means the newest row has not been loaded yet.
     */
    static private HashMap<String, Object> gpsLocation = null;
    private static int lastRows = 0;
    
    /**
     * Counts one more stored row in AppGlobal and, once the count reaches
     * DataCollectorConfig.mDBUpNum, triggers PADataAgent.submitDataCache; putGPS calls it only
     * after inserting a new row, never after appending to an existing one.
     */
    public void addRecord(){
    	 AppLog.d(TAG, "putaddRecord --gps-"+AppGlobal.getDBRecordCount());
    	AppGlobal.setDBRecordCount(AppGlobal.getDBRecordCount()+1);
    
    	if(AppGlobal.getDBRecordCount()>= DataCollectorConfig.mDBUpNum){
    	    AppLog.d(TAG, "putsubmitDataCache+gps"+AppGlobal.getDBRecordCount());
    	   
    		PADataAgent.submitDataCache();
    	}
    }
    /**
     * Returns false for null data or a failed insert (negative id), true otherwise. Worked example
     * with a per-row limit of 3: fixes with longitudes 1.0, 2.0 and 3.0 fill one row as
     * "1.0|2.0|3.0" with total 3; the fourth fix, 4.0, finds total >= 3 and inserts a new row
     * "4.0" with total 1.
     */
    public synchronized boolean putGPS(GPSLocation data) {
        if(data == null) {
        	AppLog.w(TAG, "putGPS is null");
            return false;
        }
        if (gpsLocation == null) {
            // On the first call, resume the newest row already in the table so that a restart
            // keeps filling it instead of starting a new row.
            gpsLocation = getLastGps();
            if (gpsLocation == null) {
                gpsLocation = new HashMap<String, Object>();
                gpsLocation.put(GPSColumns.LONGITUDE, "" + data.getLongitude());
                gpsLocation.put(GPSColumns.LATITUDE, "" + data.getLatitude());
                gpsLocation.put(GPSColumns.ALTITUDE, "" + data.getAltitude());
                gpsLocation.put(GPSColumns.TOTAL, 1);
                // The returned row id becomes lastRows, the key that later appends update by.
                lastRows = (int) insert(gpsLocation);
                
                if(lastRows >= 0) {
                	addRecord();
                	return true;
                }
                return false;
            } else {
                // readCursor stores _id and total as Integer, so these casts hold for a row loaded
                // from the table.
                lastRows = (Integer) gpsLocation.get(GPSColumns._ID);
                Integer total = (Integer) gpsLocation.get(GPSColumns.TOTAL);
                if (total >= DataCollectorConfig.mGPSCountEachRecord) {
                    gpsLocation.clear();
                    gpsLocation.put(GPSColumns.LONGITUDE, "" + data.getLongitude());
                    gpsLocation.put(GPSColumns.LATITUDE, "" + data.getLatitude());
                    gpsLocation.put(GPSColumns.ALTITUDE, "" + data.getAltitude());
                    gpsLocation.put(GPSColumns.TOTAL, 1);
                    
                    lastRows = (int) insert(gpsLocation);
                    
                    if(lastRows >= 0) {
                    	addRecord();
                    	return true;
                    }
                    return false;
                } else {
                    gpsLocation.put(GPSColumns.LONGITUDE, gpsLocation.get(GPSColumns.LONGITUDE) + "|" + data.getLongitude());
                    gpsLocation.put(GPSColumns.LATITUDE, gpsLocation.get(GPSColumns.LATITUDE) + "|" + data.getLatitude());
                    gpsLocation.put(GPSColumns.ALTITUDE, gpsLocation.get(GPSColumns.ALTITUDE) + "|" + data.getAltitude());
                    gpsLocation.put(GPSColumns.TOTAL, total + 1);
                    // _ID is put back because clear() removed it when this row was started, and
                    // update matches rows on the _ID column.
                    gpsLocation.put(GPSColumns._ID, lastRows);
                    
                    // A result of 0 or less means no row matched, for example when the cached row
                    // was removed from the table, so the fix is written to a fresh row rather than
                    // lost.
                    long result = update(gpsLocation, new String[] {GPSColumns._ID});
                    if(result <= 0) {
                        gpsLocation.clear();
                        gpsLocation.put(GPSColumns.LONGITUDE, "" + data.getLongitude());
                        gpsLocation.put(GPSColumns.LATITUDE, "" + data.getLatitude());
                        gpsLocation.put(GPSColumns.ALTITUDE, "" + data.getAltitude());
                        gpsLocation.put(GPSColumns.TOTAL, 1);
                        
                        lastRows = (int) insert(gpsLocation);
                        
                        if(lastRows >= 0) {
                        	addRecord();
                        	return true;
                        }
                        return false;
                    }
                    return true;
                }
            }
        } else {
            // Cached path: the same full, append and fallback logic as above, without reading the
            // table first.
            Integer total = (Integer) gpsLocation.get(GPSColumns.TOTAL);
            if (total >= DataCollectorConfig.mGPSCountEachRecord) {
                gpsLocation.clear();
                gpsLocation.put(GPSColumns.LONGITUDE, "" + data.getLongitude());
                gpsLocation.put(GPSColumns.LATITUDE, "" + data.getLatitude());
                gpsLocation.put(GPSColumns.ALTITUDE, "" + data.getAltitude());
                gpsLocation.put(GPSColumns.TOTAL, 1);
                
                lastRows = (int) insert(gpsLocation);
                
                if(lastRows >= 0) {
                	addRecord();
                	return true;
                }
                return false;
            } else {
                gpsLocation.put(GPSColumns.LONGITUDE, gpsLocation.get(GPSColumns.LONGITUDE) + "|" + data.getLongitude());
                gpsLocation.put(GPSColumns.LATITUDE, gpsLocation.get(GPSColumns.LATITUDE) + "|" + data.getLatitude());
                gpsLocation.put(GPSColumns.ALTITUDE, gpsLocation.get(GPSColumns.ALTITUDE) + "|" + data.getAltitude());
                gpsLocation.put(GPSColumns.TOTAL, total + 1);
                gpsLocation.put(GPSColumns._ID, lastRows);
                
                long result = update(gpsLocation, new String[] {GPSColumns._ID});
                AppLog.d(TAG, "putGPS --6-"+lastRows);
                if(result <= 0) {
                    gpsLocation.clear();
                    gpsLocation.put(GPSColumns.LONGITUDE, "" + data.getLongitude());
                    gpsLocation.put(GPSColumns.LATITUDE, "" + data.getLatitude());
                    gpsLocation.put(GPSColumns.ALTITUDE, "" + data.getAltitude());
                    gpsLocation.put(GPSColumns.TOTAL, 1);
                    
                    lastRows = (int) insert(gpsLocation);
                    
                    if(lastRows >= 0) {
                    	addRecord();
                    	return true;
                    }
                    return false;
                }
                return true;
            }
        }
    }
    
    public HashMap<String, Object> getLastGps() {
        HashMap<String, Object> gps = null;
        // The subquery picks the largest _id; on an empty table max() yields NULL, nothing
        // matches, and null is returned.
        Cursor cursor = query("select * from " + TABLE_NAME + " where " + GPSColumns._ID + " =" + "(select max(" + GPSColumns._ID + ") from " + TABLE_NAME + ")", null);
        if (cursor != null) {
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                gps = readCursor(cursor);
            }
            cursor.close();
        }
        return gps;
    }
    
    /**
     * Returns one map per row, an empty list for an empty table, and null only when query gives no
     * cursor.
     */
    public ArrayList<HashMap<String, Object>> queryGPS() {
        ArrayList<HashMap<String, Object>> gpsInfo = null;
        Cursor cursor = query("select * from " + TABLE_NAME, null);
        if (cursor != null) {
            gpsInfo = new ArrayList<HashMap<String, Object>>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                gpsInfo.add(readCursor(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }

        return gpsInfo;
    }
    
    /**
     * Reads the cursor's current row by column name; getColumnIndexOrThrow throws if any of the
     * five columns, including _id, is missing.
     */
    private HashMap<String, Object> readCursor(Cursor cursor) {
        HashMap<String, Object> gps = new HashMap<String, Object>();
        gps.put(GPSColumns._ID, cursor.getInt(cursor.getColumnIndexOrThrow(GPSColumns._ID)));
        gps.put(GPSColumns.LONGITUDE, cursor.getString(cursor.getColumnIndexOrThrow(GPSColumns.LONGITUDE)));
        gps.put(GPSColumns.LATITUDE, cursor.getString(cursor.getColumnIndexOrThrow(GPSColumns.LATITUDE)));
        gps.put(GPSColumns.ALTITUDE, cursor.getString(cursor.getColumnIndexOrThrow(GPSColumns.ALTITUDE)));
        gps.put(GPSColumns.TOTAL, cursor.getInt(cursor.getColumnIndexOrThrow(GPSColumns.TOTAL)));

        return gps;
    }
    
    /**
     * Column names used by the table; _ID and _COUNT come from BaseColumns.
     */
    static public final class GPSColumns implements BaseColumns {
        public static final String LONGITUDE = "longitude";
        public static final String LATITUDE = "latitude";
        public static final String ALTITUDE = "altitude";
        public static final String TOTAL = "total";
    }
}
