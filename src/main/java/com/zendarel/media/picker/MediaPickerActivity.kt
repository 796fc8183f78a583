/*
 * Screen that shows the device's images in a three-column grid and returns the paths the user
 * picks. onCreate reads the MediaPickerParameter, builds the grid adapter with this activity as
 * its listener, and starts an image query whose callback fills the adapter. The back button ends
 * with RESULT_CANCELED. The confirm button goes to onSure, which returns the selected paths under
 * EXTRA_PATHS with RESULT_OK. onMaxReached shows a toast naming parameter.max.
 */
package com.zendarel.media.picker

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zendarel.media.picker.adapter.MediaPickerGridAdapter
import com.zendarel.media.picker.adapter.MediaPickerListener
import com.zendarel.media.picker.model.MediaMimeType
import com.zendarel.media.picker.model.MediaModel
import com.zendarel.media.picker.model.MediaPickerParameter
import com.zendarel.media.picker.toast.ToastHelper
import com.zendarel.media.picker.utils.MediaQuery

/**
 * @Description 图片选择页面：三列格子，确定后返回已选路径（MediaPickerContract）
 */
class MediaPickerActivity : AppCompatActivity(), MediaPickerListener {

    companion object {
        // MediaPickerParameter
        const val EXTRA_PARAMETER = "mediaPicker_parameter"

        // ArrayList<String>: 已选路径
        const val EXTRA_PATHS = "mediaPicker_paths"

        // 小于1KB的文件不显示（与MediaQuery.queryImages相同）
        private const val MIN_SIZE = 1024
    }

    private lateinit var parameter: MediaPickerParameter
    private lateinit var adapter: MediaPickerGridAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.media_picker_activity)

        // A missing extra, or one that is not a MediaPickerParameter, falls back to default
        // parameters, so the activity still opens when started without MediaPickerContract.
        parameter = intent.getSerializableExtra(EXTRA_PARAMETER) as? MediaPickerParameter
                ?: MediaPickerParameter()
        adapter = MediaPickerGridAdapter(parameter, this)
        val recycler = ActivityCompat.requireViewById<RecyclerView>(this, R.id.mediaPicker_recycler)
        recycler.layoutManager = GridLayoutManager(this, 3)
        recycler.adapter = adapter

        ActivityCompat.requireViewById<View>(this, R.id.mediaPicker_topBar_back).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
        ActivityCompat.requireViewById<View>(this, R.id.mediaPicker_topBar_sure).setOnClickListener { onSure() }

        // The query uses a fresh default image MIME list and the same 1 KB lower bound as
        // MediaQuery.queryImages. Its callback may arrive after the activity is gone, so it
        // returns early once isDestroyed is true, before it touches the adapter or views.
        MediaQuery.queryImageList(this, MediaMimeType.IMAGE_DEFAULT, MIN_SIZE, -1, "") { images ->
            if (isDestroyed) return@queryImageList
            adapter.setList(images)
            // The empty-state tip is visible only when the query returned no images.
            ActivityCompat.requireViewById<View>(this, R.id.mediaPicker_tip).visibility =
                    if (images.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun onSure() {
        val selected = adapter.selectedList
        if (selected.isEmpty()) {
            ToastHelper.getInstance().showToast(this, "请选择图片")
            return
        }
        // Paths keep the order of the adapter's selectedList; the copy is an ArrayList because
        // putStringArrayListExtra accepts only that type.
        val paths = ArrayList(selected.map { it.path })
        setResult(RESULT_OK, Intent().putStringArrayListExtra(EXTRA_PATHS, paths))
        finish()
    }

    // 无预览页面：needPreview 时选择走勾选框
    override fun onPreview(view: View, item: MediaModel) {
    }

    override fun onMaxReached() {
        ToastHelper.getInstance().showToast(this, "最多选择${parameter.max}张")
    }
}
