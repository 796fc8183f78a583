package com.lorradex.sn;

import android.util.Log;

/**
 * Logs errors that callers only report.
 */
public class ErrorReporter {
    public static void report(Throwable t) {
        Log.w("ErrorReporter", "reported error", t);
    }
}
