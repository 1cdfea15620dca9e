/*
 * Key-value cache stored in one SQLite table, holding raw byte arrays or Java-serialized objects
 * together with a write time and a flag. init must supply a Context before any other call, because
 * each operation builds its own DatabaseHelper from it, opens the database and closes it in
 * finally. Writes first evict the oldest default-flag entries once 100 exist, then update or
 * insert the row for the key. Reads return the data only while it is younger than the given
 * timeout. Exceptions are printed and swallowed, so callers see a null result or a silent no-op.
 */
package com.garsano.beenest.general.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CacheManager
{
	/**
	 * 默认标记
	 */
	public static final int CACHE_FLAG_DEFAULT = 0;
	
	/**
	 * 预存不删除
	 */
	public static final int CACHE_FLAG_PERMANENT = 1;
	
	/**
	 * Limit on default-flag rows only; rows with any other flag are never counted or evicted by
	 * setCache.
	 */
	private final static int CACHE_MAX = 100;
	
	private final static String CACHE_TABLE_NAME = "cache_share";
	
	private Context mContext = null;
	
	/**
	 * Creates the cache table on first open. Each cache call builds a new instance of this helper.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper
	{
		/**
		 * 数据库名
		 */
		private static final String DB_NAME = "cache_share.db";
		
		/**
		 * 版本号
		 */
		private static final int mVersion = 1;

		public DatabaseHelper(Context context)
		{
			super(context, DB_NAME, null, mVersion);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			try
			{
				// id is the primary key, so there is at most one row per key; time holds
				// milliseconds since the epoch.
				String sql = String.format("CREATE TABLE %s(id TEXT PRIMARY KEY, data BLOB, time INTEGER, flag INTEGER);", CACHE_TABLE_NAME);
				db.execSQL(sql);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * Left empty because the schema exists only at version 1.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
			//升级步骤，目前不需要
		}
	}
	
	/**
	 * Created lazily by getInstance; the Context is supplied separately through init.
	 */
	private static CacheManager mInstance = null;
	
	/**
	 * 单例模式
	 * @return
	 */
	public static CacheManager getInstance()
	{
		if(mInstance == null)
		{
			mInstance = new CacheManager();
		}
		return mInstance;
	}
	
	public void init(Context context)
	{
		// Every database method builds its helper from this context, so init must come first.
		mContext = context;
	}
	
	/**
	 * 添加缓存对象
	 * @param key
	 * @param obj
	 */
	public void setCache(String key, Object obj, int flag)
	{
		try
		{
			ByteArrayOutputStream bo = new ByteArrayOutputStream();    
			ObjectOutputStream oo = new ObjectOutputStream(bo); 
			// obj and everything it references must be Serializable; otherwise writeObject throws,
			// the exception is printed, and nothing is stored.
			oo.writeObject(obj);
			  
			byte[] bytes = bo.toByteArray();
			  
			bo.close();    
			oo.close();
			// Passes the serialized bytes to the byte[] overload, which does the storage and
			// eviction.
			setCache(key, bytes, flag);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 添加缓存byte数组
	 */
	public void setCache(String key, byte[] value, int flag)
	{
		SQLiteDatabase db = null;
		try
		{
			DatabaseHelper dbHelper = new DatabaseHelper(mContext);
			db = dbHelper.getWritableDatabase();
			
			// Counts default-flag rows and finds their earliest write time. An empty table yields
			// a count of 0, so nothing is evicted.
			Cursor cursor = db.rawQuery(String.format("SELECT count(*),min(time) FROM %s WHERE flag=%d;", CACHE_TABLE_NAME, CACHE_FLAG_DEFAULT), null);
			if(cursor.moveToNext())
			{
				int nTotal = cursor.getInt(0); // 总数
				long lMinTime = cursor.getLong(1); // 最早时间
	
				// 如果缓存超过最大值，则删除最先缓存的数据
				if (nTotal >= CACHE_MAX)
				{
					// Removes the default rows sharing the minimum time. Example: with 100 default
					// rows, the oldest is deleted before this write, leaving 100 after an insert.
					db.delete(CACHE_TABLE_NAME, "time=? and flag=?", new String[] {String.valueOf(lMinTime), String.valueOf(CACHE_FLAG_DEFAULT)});
				}
			}
			cursor.close();
			
			// Checks whether the key already exists, which decides between an update and an
			// insert.
			cursor = db.rawQuery(String.format("SELECT id FROM %s WHERE id=?;", CACHE_TABLE_NAME), new String[] {key});
			if(cursor.moveToNext())
			{
				ContentValues values = new ContentValues();
				values.put("data", value);
				// Refreshes the write time on overwrite, so the entry counts as new for both
				// eviction and timeout.
				values.put("time", System.currentTimeMillis());
				values.put("flag", flag);
				db.update(CACHE_TABLE_NAME, values, "id=?", new String[] {key});
			}
			else
			{
				ContentValues values = new ContentValues();
				values.put("id", key);
				values.put("data", value);
				values.put("time", System.currentTimeMillis());
				values.put("flag", flag);
				db.insert(CACHE_TABLE_NAME, null, values);
			}
			cursor.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
		    if(db != null)
		    {
		        try
                {
                    db.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
		    }
		}
	}
	
	/**
	 * 获取缓存对象
	 * @param key
	 * @param timeout 超时参数，如果小于0表示永不过期
	 */
	public Object getCacheObject(String key, long timeout)
	{
		Object obj = null;
		try
		{
			// A missing or expired key yields null here, which makes the stream constructor throw;
			// the exception is caught and null is returned.
			byte[] bytes = getCache(key, timeout);

			ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
			ObjectInputStream oi = new ObjectInputStream(bi);
			  
			obj = oi.readObject();
			bi.close();
			oi.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return obj;
	}
	
	/**
	 * 获取缓存byte数组
	 * @param key
	 * @param timeout 超时参数，如果小于0表示永不过期
	 * @return
	 */
	public byte[] getCache(String key, long timeout)
	{
		byte[] bytes = null;
		SQLiteDatabase db = null;
		try
		{
		    DatabaseHelper dbHelper = new DatabaseHelper(mContext);
			// Opens the database writable even for this read, like every other method here.
			db = dbHelper.getWritableDatabase();
			
			Cursor cursor = db.rawQuery(String.format("SELECT id,data,time FROM %s WHERE id=?;", CACHE_TABLE_NAME), new String[] {key});
			if(cursor.moveToNext())
			{
				long time = cursor.getLong(2);
				long currentTime = System.currentTimeMillis();
				// A negative timeout never expires and 0 always misses. Example: timeout 60000
				// with a row written 30000 ms ago returns the data, while one written 60000 ms ago
				// returns null.
				if(timeout < 0 || currentTime-time < timeout)
				{
					bytes = cursor.getBlob(1);
				}
			}
			cursor.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
		    if(db != null)
		    {
    			try
                {
                    db.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
		    }
		}
		return bytes;
	}
	
	/**
	 * 移除缓存对象
	 * @param key
	 */
	public void removeCache(String key)
	{
		SQLiteDatabase db = null;
		try
		{
			DatabaseHelper dbHelper = new DatabaseHelper(mContext);
			db = dbHelper.getWritableDatabase();
			
			// Deleting a key that is not present changes nothing.
			db.delete(CACHE_TABLE_NAME, "id=?", new String[] {key});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
		    if(db != null)
		    {
		        try
                {
                    db.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
		    }
		}
	}
	
	/**
	 * 清空缓存
	 */
	public void clearCache()
	{
		SQLiteDatabase db = null;
		try
		{
			DatabaseHelper dbHelper = new DatabaseHelper(mContext);
			db = dbHelper.getWritableDatabase();
			
			// Empties the whole table, including permanent-flag rows.
			db.delete(CACHE_TABLE_NAME, null, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
		    if(db != null)
		    {
		        try
                {
                    db.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
		    }
		}
	}
}
