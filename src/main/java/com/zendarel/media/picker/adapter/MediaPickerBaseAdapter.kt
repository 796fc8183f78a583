/*
 * Shared state for the picker adapters: an ordered selection list seeded from the parameter's
 * picker data, and the position of the item now playing. Subclasses read both while binding and
 * edit the selection in their tap handlers. selectedList hands out that same live list rather than
 * a copy.
 */
package com.zendarel.media.picker.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendarel.media.picker.model.MediaModel
import com.zendarel.media.picker.model.MediaPickerParameter

/**
 * @Description 基类适配器
 */
abstract class MediaPickerBaseAdapter(protected val parameter: MediaPickerParameter,
                                      protected val listener: MediaPickerListener,
                                      @LayoutRes layoutResId: Int) : com.chad.library.adapter.base.BaseQuickAdapter<MediaModel, BaseViewHolder>(layoutResId) {

    // 已选项
    protected val selectedItems = ArrayList<MediaModel>()

    // 当前播放条目，防止频繁刷新
    protected var selectedPosition = -1
        get
        private set

    init {
        // Seeding here makes earlier picks show as checked and numbered on first bind.
        selectedItems.addAll(parameter.pickerData)
    }

    val selectedList: ArrayList<MediaModel>
        get() = selectedItems

    val selectedCount: Int
        get() = selectedItems.size

    var currentPosition: Int
        get() = selectedPosition
        set(position) {
            val oldPosition = selectedPosition
            // An unchanged position returns early. Otherwise the old row is redrawn to lose its
            // highlight and the new row to gain it.
            if (position == oldPosition) return
            selectedPosition = position
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        }
}
