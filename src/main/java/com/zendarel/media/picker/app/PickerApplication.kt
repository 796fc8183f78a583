/*
 * Application subclass that installs MultiDex when the base context is attached, then initializes
 * the QMUI swipe-back activity manager in onCreate.
 */
package com.zendarel.media.picker.app

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager

open class PickerApplication : Application() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        QMUISwipeBackActivityManager.init(this)
    }
}
