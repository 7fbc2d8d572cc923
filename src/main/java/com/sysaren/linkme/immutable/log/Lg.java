/*
 * Static helpers that write a debug message, or a throwable's message and stack trace, to
 * Android's log under tag "Lg" or a given tag.
 */
package com.sysaren.linkme.immutable.log;

import android.util.Log;

/**
 * 日志工具类
 */
public class Lg {

    private static final String TAG = "Lg";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(Throwable e) {
        e(TAG, e);
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, e.getMessage(), e);
    }
}
