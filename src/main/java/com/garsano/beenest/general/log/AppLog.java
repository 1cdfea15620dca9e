/*
 * Passes tagged messages to android.util.Log at error, info, warn or debug level, printing only
 * when ApiConfig.IS_LOG is true; debug always prints, at error level.
 */
package com.garsano.beenest.general.log;

import android.util.Log;

/** 
 * @Description: 程序日志
 */
public class AppLog {
	
	/**
	 * 打印日志
	 * @param aTag
	 * @param aLogInfo
	 */
	public static void redLog(String aTag, String aLogInfo) {
		// Unboxes IS_LOG, so calls before ApiConfig.init throw NullPointerException.
		if (ApiConfig.IS_LOG) {
			Log.e(aTag, aLogInfo);
		}
	}
	
	public static void greenLog(String aTag, String aLogInfo){
		if (ApiConfig.IS_LOG) {
			Log.i(aTag, aLogInfo);
		}	
	}
	
	public static void yellowLog(String aTag, String aLogInfo){
		if (ApiConfig.IS_LOG) {
			Log.w(aTag, aLogInfo);
		}	
	}
	
	public static void blackLog(String aTag, String aLogInfo){
		if (ApiConfig.IS_LOG) {
			Log.d(aTag, aLogInfo);
		}	
	}
	/**
	 * 打印日志（不受日志开关控制）
	 * @param aTag
	 * @param aLogInfo
	 */
	public static void debug(String aTag, String aLogInfo) {
		Log.e(aTag, aLogInfo);
	}
	
}
