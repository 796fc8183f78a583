/*
 * Receives adapter taps that preview an item or hit the selection limit.
 */
package com.zendarel.media.picker.adapter

import android.view.View
import com.zendarel.media.picker.model.MediaModel

interface MediaPickerListener {
    fun onPreview(view: View, item: MediaModel)

    fun onMaxReached()
}
