/*
 * Static holder for an app-wide Context and an integer state value.
 */
package com.zero.magicshow.image;

import android.annotation.SuppressLint;
import android.content.Context;

@SuppressLint("StaticFieldLeak")
public class AppContext {
    public static Context context;
    public static int state = 0;
}
