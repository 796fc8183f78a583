package com.lorradex.sn;

import android.util.Log;

/**
 * Logs errors that callers only report.
 */
public class h_2 {
    public static void u(Throwable t) {
        Log.w("h_2", "reported error", t);
    }
}
