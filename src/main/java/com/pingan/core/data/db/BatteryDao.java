/*
 * Caches battery readings in the battery table of the shared cache database and triggers an upload
 * once enough rows have been written. putBattery keeps the newest row in a static map and a static
 * id. It appends each reading to that row's power and status strings until the row's sample count
 * reaches the configured limit, then starts a new row. Each new row passes through addRecord,
 * which bumps a global record counter and submits the cache at a threshold.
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
import com.pingan.core.data.entity.BatteryInfo;
import com.pingan.core.data.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

public class BatteryDao extends DataCacheDB
{

	    private static final String TAG = BatteryDao.class.getSimpleName();
	    
	    public static final String TABLE_NAME = "battery";

	    /**
	     * Column names and SQL types are matched by index, so both arrays must keep the same order
	     * and length.
	     */
	    public static final String[] FIELD_NAMES = { BatteryColumns.POWER, BatteryColumns.STATUS,
	    		BatteryColumns.TOTAL };
	    public static final String[] FIELD_TYPES = { "TEXT", "TEXT", "INTEGER" };

	    /**
	     * In-memory copy of the newest row. It is static, so every BatteryDao instance shares it,
	     * and it is loaded from the database only while it is null.
	     */
	    private static HashMap<String, Object> batteryInfo = null;
	    /**
	     * Holds the value returned by the last insert, or the _id read back from the database, and
	     * is written as _id when the newest row is updated.
	     */
	    private static int lastRows = 0;

	
	    public BatteryDao(Context context, Handler handler)
	    {
	        super(context, TABLE_NAME, FIELD_NAMES, FIELD_TYPES, handler);
	    }

	    @Override
	    public void onCreate(SQLiteDatabase db)
	    {
	        super.onCreate(db);
	    }

	    @Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	    {
	        super.onUpgrade(db, oldVersion, newVersion);
	    }
	    
	/**
	 * @Description: 向数据库添加数据，并检查，是否需要上传到服务器
	 */

	public void addRecord()
	{
		AppLog.d(TAG, "putaddRecord--bttery-" + AppGlobal.getDBRecordCount());
		// The check uses the value after this increment, so with a threshold of 10 the tenth new
		// row triggers the submit.
		AppGlobal.setDBRecordCount(AppGlobal.getDBRecordCount() + 1);
		if (AppGlobal.getDBRecordCount() >= DataCollectorConfig.mDBUpNum)
		{
			AppLog.d(TAG, "putsubmitDataCache+battery" + AppGlobal.getDBRecordCount());
			PADataAgent.submitDataCache();
		}
	}
	    
	    /**
	     * Returns false for a null reading or when an insert fails. A failed update falls back to
	     * inserting a fresh row, which then counts as success.
	     */
	    public synchronized boolean putBattery(BatteryInfo battery)
	    { 

			boolean result = true;
			if (null == battery)
			{
				AppLog.w(TAG, "BatteryInfo is null");
				return false;
			}
			
			// On the first call, the cache is seeded from the newest stored row, or a one-sample
			// row is inserted when the table is empty.
			if (batteryInfo == null)
			{
				batteryInfo = getLastBattery();
				if (batteryInfo == null)
				{
					batteryInfo = new HashMap<String, Object>();
					batteryInfo.put(BatteryColumns.POWER, (int) battery.getBatteryPower() + "%");
					batteryInfo.put(BatteryColumns.STATUS,
							BatteryInfo.getStatusName(battery.getStatus()));
					batteryInfo.put(BatteryColumns.TOTAL, 1);
					lastRows = (int) insert(batteryInfo);
					if (lastRows >= 0)
					{
						addRecord();
					}
					else
					{
						result = false;
					}
				}
				else
				{
					// The reloaded row carries its own _id, which becomes the target of later
					// updates.
					lastRows = (Integer) batteryInfo.get(BaseColumns._ID);
					Integer total = (Integer) batteryInfo.get(BatteryColumns.TOTAL);
					// With a limit of 3, readings 80, 79 and 78 build power "80%|79%|78%" and
					// total 3. Reading 77 then clears the map and starts a new row "77%" with
					// total 1.
					if (total >= DataCollectorConfig.mBatteryCountEachRecord)
					{
						batteryInfo.clear();
						batteryInfo.put(BatteryColumns.POWER, (int) battery.getBatteryPower() + "%");
						batteryInfo.put(BatteryColumns.STATUS,
								BatteryInfo.getStatusName(battery.getStatus()));
						batteryInfo.put(BatteryColumns.TOTAL, 1);
						lastRows = (int) insert(batteryInfo);
						if (lastRows >= 0)
						{
							addRecord();
						}
						else
						{
							result = false;
						}
					}
					else
					{
						// Appends with a '|' separator, so power and status grow by one entry per
						// sample and stay aligned with total.
						batteryInfo.put(BatteryColumns.POWER, batteryInfo
								.get(BatteryColumns.POWER)
								+ "|" + (int) battery.getBatteryPower() + "%");
						batteryInfo.put(BatteryColumns.STATUS, batteryInfo
								.get(BatteryColumns.STATUS)
								+ "|" + BatteryInfo.getStatusName(battery.getStatus()));
						batteryInfo.put(BatteryColumns.TOTAL, total + 1);
						// lastRows now holds the _id read from the database.
						batteryInfo.put(BaseColumns._ID, lastRows);
						// Success means the update touched at least one row matched by _id.
						// Otherwise the cached row is discarded and a fresh one-sample row is
						// inserted.
						result = update(batteryInfo, new String[] { BaseColumns._ID }) > 0;
						if (!result)
						{
							batteryInfo.clear();
							batteryInfo.put(BatteryColumns.POWER, (int) battery.getBatteryPower()
									+ "%");
							batteryInfo.put(BatteryColumns.STATUS,
									BatteryInfo.getStatusName(battery.getStatus()));
							batteryInfo.put(BatteryColumns.TOTAL, 1);
							lastRows = (int) insert(batteryInfo);
							if (lastRows >= 0)
							{
								addRecord();
								result = true;
							}
							else
							{
								result = false;
							}
						}
					}
				}
			}
			else
			{
				// With the cache already loaded, the same rule applies: append until total reaches
				// the limit, else start a new row.
				Integer total = (Integer) batteryInfo.get(BatteryColumns.TOTAL);
				if (total >= DataCollectorConfig.mBatteryCountEachRecord)
				{
					batteryInfo.clear();
					batteryInfo.put(BatteryColumns.POWER, (int) battery.getBatteryPower() + "%");
					batteryInfo.put(BatteryColumns.STATUS,
							BatteryInfo.getStatusName(battery.getStatus()));
					batteryInfo.put(BatteryColumns.TOTAL, 1);
					lastRows = (int) insert(batteryInfo);
					if (lastRows >= 0)
					{
						addRecord();
					}
					else
					{
						result = false;
					}
				}
				else
				{
					batteryInfo.put(BatteryColumns.POWER, batteryInfo.get(BatteryColumns.POWER)
							+ "|" + (int) battery.getBatteryPower() + "%");
					batteryInfo.put(BatteryColumns.STATUS, batteryInfo.get(BatteryColumns.STATUS)
							+ "|" + BatteryInfo.getStatusName(battery.getStatus()));
					batteryInfo.put(BatteryColumns.TOTAL, total + 1);
					// The map holds no _id after a fresh insert, so it is set from lastRows before
					// each update.
					batteryInfo.put(BaseColumns._ID, lastRows);
					result = update(batteryInfo, new String[] { BaseColumns._ID }) > 0;
					if (!result)
					{
						batteryInfo.clear();
						batteryInfo.put(BatteryColumns.POWER, (int) battery.getBatteryPower() + "%");
						batteryInfo.put(BatteryColumns.STATUS,
								BatteryInfo.getStatusName(battery.getStatus()));
						batteryInfo.put(BatteryColumns.TOTAL, 1);
						lastRows = (int) insert(batteryInfo);
						if (lastRows >= 0)
						{
							addRecord();
							result = true;
						}
						else
						{
							result = false;
						}
					}
				}
			}
			return result;

	    }

	    /**
	     * Reads only the row with the largest _id. Returns null when the cursor is null or the
	     * table is empty.
	     */
	    public HashMap<String, Object> getLastBattery()
	    {
	        HashMap<String, Object> hashMap = null;
	        Cursor cur = query("select * from " + TABLE_NAME + " where " + BaseColumns._ID + " =(select max("
	                + BaseColumns._ID + ") from " + TABLE_NAME + ")", null);
	        if (cur != null)
	        {
	            // The loop runs at most once because of the break, reading only the first row.
	            cur.moveToFirst();
	            while (!cur.isAfterLast())
	            {
	                hashMap = readCursor(cur);
	                break;
	            }
	            cur.close();
	        }
	        return hashMap;
	    }

	    /**
	     * Returns every row as a map: null if the query gives no cursor, and an empty list if the
	     * table has no rows.
	     */
	    public ArrayList<HashMap<String, Object>> queryBattery()
	    {
	    	String selection = "select * from " + TABLE_NAME ;
	        Cursor cur = this.query(selection, null);
	        ArrayList<HashMap<String, Object>> list = null;
	        if (cur != null)
	        {
	            list = new ArrayList<HashMap<String, Object>>();
	            cur.moveToFirst();
	            while (!cur.isAfterLast())
	            {
	            	list.add(readCursor(cur));
	                cur.moveToNext();
	            }
	            cur.close();
	        }
	        return list;
	    }

	    private HashMap<String, Object> readCursor(Cursor cur)
	    {
	        HashMap<String, Object> hashMap = new HashMap<String, Object>();
	        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so a
	        // table without these four columns fails here.
	        hashMap.put(BaseColumns._ID, cur.getInt(cur.getColumnIndexOrThrow(BaseColumns._ID)));
	        hashMap.put(BatteryColumns.POWER, cur.getString(cur.getColumnIndexOrThrow(BatteryColumns.POWER)));
	        hashMap.put(BatteryColumns.STATUS, cur.getString(cur.getColumnIndexOrThrow(BatteryColumns.STATUS)));
	        hashMap.put(BatteryColumns.TOTAL, cur.getInt(cur.getColumnIndexOrThrow(BatteryColumns.TOTAL)));
	        return hashMap;
	    }

	    public static final class BatteryColumns implements BaseColumns
	    {
	        public static final String POWER = "power";
	        public static final String STATUS = "status";
	        public static final String TOTAL = "total";
	    }
}
