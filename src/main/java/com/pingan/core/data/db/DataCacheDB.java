/*
 * Binds the GPS and battery tables to one database file and version. Each subclass supplies only
 * its table name, columns, types and handler.
 */
package com.pingan.core.data.db;

import android.content.Context;
import android.os.Handler;

import java.util.HashSet;
import java.util.Set;

/**
 * @ClassName: DataCacheDB
 * @Description: 数据缓存数据库，包含 GPS 和电量数据表
 *
 */

public class DataCacheDB extends BaseDbHelper
{

	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "pa_data_cache.db";
	/**
	 * The DAO classes registered here are handed to the base helper by every instance.
	 */
	private static Set<Class<?>> childrenClasses = new HashSet<Class<?>>();
	static 
	{
		childrenClasses.add(GPSDao.class);
		childrenClasses.add(BatteryDao.class);
	}
    public DataCacheDB(Context context, String tableName, String[] fieldNames,
            String[] fieldTypes, Handler handler)
    {
        super(context, DATABASE_NAME, DATABASE_VERSION, childrenClasses, tableName, fieldNames,
                fieldTypes, handler);
    }

}
