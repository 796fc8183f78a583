/*
 * Runnable that, when run, shows a short Toast of the stored text through the stored context's
 * application context; ToastHelper posts it to the main thread.
 */
package com.zendarel.media.picker.toast

import android.content.Context
import android.widget.Toast

internal class ToastTask : Runnable {

    private val context: Context
    private val text: String?

    constructor(context: Context, text: String?) : super() {
        this.context = context
        this.text = text
    }

    override fun run() {
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
    }
}
