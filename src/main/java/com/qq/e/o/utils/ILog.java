/*
 * Wraps Android logging behind a static enable flag. Each e, w and i message gets a prefix made of
 * the thread id, source file, line number, calling method and its caller, all read from a stack
 * trace.
 */
package com.qq.e.o.utils;

import android.util.Log;

import com.qq.e.o.HXADConfig;

/**
 * 日志工具类
 */
public final class ILog {

	public final static String TAG = "HX_LOG";

	/**
	 * Read from HXADConfig once, when the class is initialised. Later config changes have no
	 * effect unless this field is assigned directly.
	 */
	public static boolean bEnableLog = HXADConfig.isLogger();

	public static void e(String strLog ) {
		if( false == bEnableLog ) { return; }
		Log.e(TAG, wrapLog(strLog));
	}

	public static void w(String strLog ) {
		if( false == bEnableLog ) { return; }
		Log.w(TAG, wrapLog(strLog));
	}

	public static void i(String strLog) {
		if( false == bEnableLog ) { return; }
		Log.i(TAG, wrapLog(strLog));
	}

	public static String getRunInfo(){
		StringBuffer strBuf = null;
		try {
			// The frames are 0 getRunInfo, 1 wrapLog, 2 the e, w or i method, 3 the code that
			// logged, and 4 that code's caller. A shorter stack throws, is caught, and yields
			// null, so the prefix becomes "[null]".
			StackTraceElement thisMethodStack = (new Exception()).getStackTrace()[3];
			StackTraceElement fatherMethodStack = (new Exception()).getStackTrace()[4];

			strBuf = new StringBuffer( "" + Thread.currentThread().getId() );
			strBuf.append(" | ");
			strBuf.append(thisMethodStack.getFileName());
			strBuf.append(" | ");
			strBuf.append(thisMethodStack.getLineNumber());
			strBuf.append(" | ");
			strBuf.append(fatherMethodStack.getMethodName());
			strBuf.append(" -> ");
			strBuf.append(thisMethodStack.getMethodName());
			strBuf.append("()");

		} catch ( Exception e ) {
			e.printStackTrace();
			strBuf = null;
		}
		return strBuf != null ? strBuf.toString() : null;
	}

	public static String wrapLog( String logString ) {
		// Calling wrapLog directly moves every frame up by one, so the prefix reports the wrong
		// location.
		String prefixTag = "[" + getRunInfo() + "]";
		return prefixTag + " " + logString;
	}

	public static void e(String strLog , Throwable e ) {
		if( false == bEnableLog ) { return; }
		Log.e(TAG, wrapLog( strLog ), e);
	}

	public static void w(String strLog , Throwable e) {
		if( false == bEnableLog ) { return; }
		Log.w(TAG, wrapLog( strLog ), e);
	}

	public static void p(Throwable e) {
		if( false == bEnableLog ) { return; }
		// p skips wrapLog, so its output has no location prefix.
		Log.e(TAG, String.valueOf(e), e);
	}
}
