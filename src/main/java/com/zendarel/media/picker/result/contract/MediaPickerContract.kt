/*
 * ActivityResult contract that starts MediaPickerActivity with a MediaPickerParameter as a
 * Serializable extra and turns its reply into a MediaPickerResult.
 */
package com.zendarel.media.picker.result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.zendarel.media.picker.MediaPickerActivity
import com.zendarel.media.picker.model.MediaPickerParameter
import com.zendarel.media.picker.result.MediaPickerResult

/**
 * @Description 打开选择页面并取回已选文件
 */
class MediaPickerContract : ActivityResultContract<MediaPickerParameter, MediaPickerResult>() {

    override fun createIntent(context: Context, input: MediaPickerParameter): Intent {
        return Intent(context, MediaPickerActivity::class.java)
                .putExtra(MediaPickerActivity.EXTRA_PARAMETER, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): MediaPickerResult {
        // Cancelled, or no paths: an empty result, isPicker is false.
        val paths = if (resultCode == Activity.RESULT_OK) {
            // On RESULT_OK, a null intent or a missing EXTRA_PATHS also ends as an empty list,
            // never null.
            intent?.getStringArrayListExtra(MediaPickerActivity.EXTRA_PATHS)
        } else null
        // Paths are passed through unchanged, in the order the activity put them.
        return MediaPickerResult(paths ?: emptyList())
    }
}
