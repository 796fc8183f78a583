/*
 * Binds each media item to a grid cell. A cell holds a cover thumbnail (audio covers are cleared
 * and may be tinted), a duration label, a play or pause overlay, and either a checkbox or a
 * 1-based selection number. With preview on, tapping the cover previews the item and a separate
 * overlay toggles selection. With preview off, tapping the cover toggles selection. Each toggle
 * edits the shared selectedItems list and updates its own views directly. It then asks the adapter
 * to redraw only the other cells whose mark or number changed.
 */
package com.zendarel.media.picker.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendarel.media.picker.R
import com.zendarel.media.picker.model.MediaModel
import com.zendarel.media.picker.model.MediaPickerParameter
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2

/**
 * @Description 选择器格子视图适配器
 */
class MediaPickerGridAdapter(parameter: MediaPickerParameter,
                             listener: MediaPickerListener) : MediaPickerBaseAdapter(parameter, listener, R.layout.media_picker_item) {

    override fun convert(holder: BaseViewHolder, item: MediaModel) {

        // This is the adapter index of the item, compared with selectedPosition to choose the
        // audio play or pause icon.
        val position = getItemPosition(item)

        val cover = holder.getView<QMUIRadiusImageView2>(R.id.mediaPicker_cover)
        // type 3 is audio
        if (item.type == 3) {
            // Clearing cancels any pending load and empties a recycled cover, so an earlier
            // thumbnail cannot linger. The else branch drops a tint left on a reused cover.
            Glide.with(context).clear(cover)
            // The cover is tinted only when a colour other than colorPrimary is configured.
            if (parameter.audioIconColorRes != R.color.colorPrimary) {
                cover.setColorFilter(ContextCompat.getColor(context, parameter.audioIconColorRes))
            }
        } else {
            cover.clearColorFilter()
            Glide.with(context).load(item.path).into(cover)
        }

        // types 2 and 3 carry a duration
        if (item.type == 2 || item.type == 3) {
            holder.setText(R.id.mediaPicker_duration, item.durationTransform)
        } else {
            holder.setText(R.id.mediaPicker_duration, "")
        }

        val check = holder.getView<CheckBox>(R.id.mediaPicker_check)
        val checkMask = holder.getView<View>(R.id.mediaPicker_check_mask)
        val num = holder.getView<TextView>(R.id.mediaPicker_num)
        val numOval = holder.getView<TextView>(R.id.mediaPicker_num_oval)
        val audioOp = holder.getView<ImageView>(R.id.mediaPicker_audio_op)

        // Cells are recycled, so every overlay is hidden first and the branches below show only
        // what the current mode needs.
        check.visibility = View.GONE
        checkMask.visibility = View.GONE
        audioOp.visibility = View.GONE
        check.isChecked = selectedItems.contains(item)

        num.visibility = View.GONE
        numOval.visibility = View.GONE
        // Numbers follow selection order from 1: the third item picked shows 3, and an unpicked
        // item shows an empty label.
        val indexOf = selectedItems.indexOf(item)
        num.text = if (indexOf < 0) "" else (indexOf + 1).toString()
        numOval.text = if (indexOf < 0) "" else (indexOf + 1).toString()
        (num.background as GradientDrawable).let {
            it.setStroke(QMUIDisplayHelper.dp2px(context, 1),
                    ContextCompat.getColor(context, parameter.numBorderColorRes))
            num.background = it
        }

        if (item.type == 3) {
            audioOp.visibility = View.VISIBLE
            // Only the cell at the playing position gets the pause icon. The base setter redraws
            // the old and new cells, so their icons swap.
            if (selectedPosition == position) {
                audioOp.setImageResource(R.drawable.media_picker_pause)
            } else {
                audioOp.setImageResource(R.drawable.media_picker_play)
            }
        }

        if (parameter.needPreview) {
            // With preview on, the cover opens the preview and selection moves to a separate
            // overlay.
            cover.setOnClickListener { listener.onPreview(cover, item) }

            if (parameter.showNum) {
                numOval.visibility = View.VISIBLE
                // Every toggle handler here runs the same order. It removes the item if already
                // picked, appends it while under max, and replaces the sole pick when max is 1.
                // Otherwise it reports the limit.
                numOval.setOnClickListener {
                    if (selectedItems.contains(item)) {
                        val index = selectedItems.indexOf(item)
                        selectedItems.removeAt(index)
                        // Items after the removed one shift down by one, so each is redrawn to
                        // renumber. Removing A from [A, B, C] makes B show 1 and C show 2.
                        for (i in index until selectedItems.size) {
                            notifyItemChanged(getItemPosition(selectedItems[i]))
                        }
                        numOval.text = ""
                    } else if (selectedItems.size < parameter.max) {
                        selectedItems.add(item)
                        // The new pick is last, so its number equals the new selection size.
                        numOval.text = selectedItems.size.toString()
                    } else if (parameter.max == 1) {
                        // Single-pick mode swaps instead of refusing. The old pick's index is read
                        // before clearing, so its cell can be redrawn without its mark.
                        val oldPosition = getItemPosition(selectedItems[0])
                        selectedItems.clear()
                        selectedItems.add(item)
                        notifyItemChanged(oldPosition)
                        numOval.text = selectedItems.size.toString()
                    } else {
                        listener.onMaxReached()
                    }
                }
            } else {
                check.visibility = View.VISIBLE
                checkMask.visibility = View.VISIBLE
                // This applies the same toggle rules as the number overlay, shown through the
                // checkbox instead.
                checkMask.setOnClickListener {
                    if (selectedItems.contains(item)) {
                        val index = selectedItems.indexOf(item)
                        selectedItems.removeAt(index)
                        for (i in index until selectedItems.size) {
                            notifyItemChanged(getItemPosition(selectedItems[i]))
                        }
                        check.isChecked = false
                    } else if (selectedItems.size < parameter.max) {
                        selectedItems.add(item)
                        check.isChecked = true
                    } else if (parameter.max == 1) {
                        val oldPosition = getItemPosition(selectedItems[0])
                        selectedItems.clear()
                        selectedItems.add(item)
                        notifyItemChanged(oldPosition)
                        check.isChecked = true
                    } else {
                        listener.onMaxReached()
                    }
                }
            }
        } else {
            // Without preview, the number appears only on picked cells, and the whole cover
            // toggles selection.
            if (parameter.showNum) {
                if (selectedItems.contains(item)) {
                    num.visibility = View.VISIBLE
                } else {
                    num.visibility = View.GONE
                }
            } else {
                check.visibility = View.VISIBLE
            }
            cover.setOnClickListener {
                if (selectedItems.contains(item)) {
                    val index = selectedItems.indexOf(item)
                    selectedItems.removeAt(index)
                    for (i in index until selectedItems.size) {
                        notifyItemChanged(getItemPosition(selectedItems[i]))
                    }
                    check.isChecked = false
                    // This hide matters in number mode; in checkbox mode num was already hidden
                    // above.
                    num.visibility = View.GONE
                } else if (selectedItems.size < parameter.max) {
                    selectedItems.add(item)
                    check.isChecked = true
                    // The text is set even in checkbox mode, where num stays hidden.
                    num.text = selectedItems.size.toString()
                    if (parameter.showNum) {
                        num.visibility = View.VISIBLE
                    }
                } else if (parameter.max == 1) {
                    val oldPosition = getItemPosition(selectedItems[0])
                    selectedItems.clear()
                    selectedItems.add(item)
                    notifyItemChanged(oldPosition)
                    check.isChecked = true
                    num.text = selectedItems.size.toString()
                    if (parameter.showNum) {
                        num.visibility = View.VISIBLE
                    }
                } else {
                    listener.onMaxReached()
                }
            }
        }
    }

}
