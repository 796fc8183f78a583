/*
 * Shows short toasts from any thread by posting a ToastTask to a main-looper Handler; the single
 * ToastHelper instance is created lazily by the private holder object.
 */
package com.zendarel.media.picker.toast

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * 自定义toast
 */
class ToastHelper {

    companion object {
        private val handler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun getInstance() = SingletonHolder.instance
    }

    private object SingletonHolder {
        val instance = ToastHelper()
    }

    fun showToast(context: Context, text: String?) {
        handler.post(ToastTask(context, text))
    }
}
