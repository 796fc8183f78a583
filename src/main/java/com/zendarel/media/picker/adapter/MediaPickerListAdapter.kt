/*
 * Binds each media item to a list row. A row holds a cover (audio covers are cleared and may be
 * tinted), the name, and an info line. The info line gives duration or pixel size, then
 * modification date and file size. A play or pause overlay and a checkbox or 1-based number
 * complete the row. Selection follows the grid adapter's rules. Here the whole row takes the
 * preview or toggle tap, and one oval number view serves both modes.
 */
package com.zendarel.media.picker.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendarel.media.picker.R
import com.zendarel.media.picker.model.MediaModel
import com.zendarel.media.picker.model.MediaPickerParameter
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * @Description 选择器列表视图适配器
 */
class MediaPickerListAdapter(parameter: MediaPickerParameter,
                             listener: MediaPickerListener) : MediaPickerBaseAdapter(parameter, listener, R.layout.media_picker_item_row) {

    /**
     * One formatter is reused for every row. The fixed Locale.CHINA keeps its output independent
     * of the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)

    override fun convert(holder: BaseViewHolder, item: MediaModel) {

        val cover = holder.getView<QMUIRadiusImageView2>(R.id.mediaPicker_cover)
        // type 3 is audio
        if (item.type == 3) {
            // Clearing removes any loaded or pending thumbnail from a recycled cover. The else
            // branch removes a tint left on reuse.
            Glide.with(context).clear(cover)
            if (parameter.audioIconColorRes != R.color.colorPrimary) {
                cover.setColorFilter(ContextCompat.getColor(context, parameter.audioIconColorRes))
            }
        } else {
            cover.clearColorFilter()
            Glide.with(context).load(item.path).into(cover)
        }

        holder.setText(R.id.mediaPicker_name, item.name)
        // Fields are joined with two tabs each. An image 1080 by 1920 pixels reads 1080x1920, then
        // the date as year.month.day, then the size text.
        val buffer = StringBuffer()
        // types 2 and 3 carry a duration, others show their size in pixels
        if (item.type == 2 || item.type == 3) {
            buffer.append(item.durationTransform)
                    .append("\t\t")
        } else {
            buffer.append(item.width)
                    .append("x")
                    .append(item.height)
                    .append("\t\t")
        }
        // Date treats lastModifed as milliseconds since the epoch.
        buffer.append(dateFormat.format(Date(item.lastModifed)))
                .append("\t\t")
                .append(item.sizeTransform)
        holder.setText(R.id.mediaPicker_info, buffer.toString())

        val root: ViewGroup = holder.getView<ConstraintLayout>(R.id.mediaPicker_item)
        val check = holder.getView<CheckBox>(R.id.mediaPicker_check)
        val checkMask = holder.getView<View>(R.id.mediaPicker_check_mask)
        // The oval view is the only number view in a row and serves both the preview and
        // non-preview modes.
        val num = holder.getView<TextView>(R.id.mediaPicker_num_oval)
        val audioOp = holder.getView<ImageView>(R.id.mediaPicker_audio_op)

        // Light mode recolours the name and checkbox white and swaps the oval's background
        // drawable.
        if (parameter.isLight) {
            holder.setTextColor(R.id.mediaPicker_name, Color.WHITE)
            check.buttonTintList = ColorStateList.valueOf(Color.WHITE)
            num.setBackgroundResource(R.drawable.media_picker_bg_check_num_oval)
        }

        // Rows are recycled, so overlays are hidden and the check state is reset before each mode
        // re-shows its own views.
        check.visibility = View.GONE
        checkMask.visibility = View.GONE
        audioOp.visibility = View.GONE
        check.isChecked = selectedItems.contains(item)

        num.visibility = View.GONE
        val indexOf = selectedItems.indexOf(item)
        // Shows the 1-based selection order, or an empty label for unpicked items.
        num.text = if (indexOf < 0) "" else (indexOf + 1).toString()

        if (item.type == 3) {
            audioOp.visibility = View.VISIBLE
            // Only the row at the playing position gets the pause icon. The base setter redraws
            // both rows when that position moves.
            if (selectedPosition == getItemPosition(item)) {
                audioOp.setImageResource(R.drawable.media_picker_pause)
            } else {
                audioOp.setImageResource(R.drawable.media_picker_play)
            }
        }

        if (parameter.needPreview) {
            // With preview on, a tap anywhere on the row previews the item, passing the cover as
            // the view.
            root.setOnClickListener { listener.onPreview(cover, item) }

            if (parameter.showNum) {
                num.visibility = View.VISIBLE
                // The toggle order is: remove if picked, append while under max, swap the sole
                // pick when max is 1, otherwise report the limit.
                num.setOnClickListener {
                    if (selectedItems.contains(item)) {
                        val index = selectedItems.indexOf(item)
                        selectedItems.removeAt(index)
                        // Later picks shift down by one, so their rows are redrawn to renumber.
                        // The removed row clears its own text directly.
                        for (i in index until selectedItems.size) {
                            notifyItemChanged(getItemPosition(selectedItems[i]))
                        }
                        num.text = ""
                    } else if (selectedItems.size < parameter.max) {
                        selectedItems.add(item)
                        num.text = selectedItems.size.toString()
                    } else if (parameter.max == 1) {
                        // This index is captured before clearing, so the old pick's row can be
                        // redrawn without its mark.
                        val oldPosition = getItemPosition(selectedItems[0])
                        selectedItems.clear()
                        selectedItems.add(item)
                        notifyItemChanged(oldPosition)
                        num.text = selectedItems.size.toString()
                    } else {
                        listener.onMaxReached()
                    }
                }
            } else {
                check.visibility = View.VISIBLE
                checkMask.visibility = View.VISIBLE
                // Same rules, shown through the checkbox.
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
            if (parameter.showNum) {
                // Unlike the grid, the number stays visible on unpicked rows too, showing an empty
                // label.
                num.visibility = View.VISIBLE
            } else {
                check.visibility = View.VISIBLE
            }
            // Without preview, the whole row toggles selection. It keeps the checkbox and the
            // number text in step, whichever one is visible.
            root.setOnClickListener {
                if (selectedItems.contains(item)) {
                    val index = selectedItems.indexOf(item)
                    selectedItems.removeAt(index)
                    for (i in index until selectedItems.size) {
                        notifyItemChanged(getItemPosition(selectedItems[i]))
                    }
                    check.isChecked = false
                    num.text = ""
                } else if (selectedItems.size < parameter.max) {
                    selectedItems.add(item)
                    check.isChecked = true
                    // The item is appended last, so its number is the new selection size: a fourth
                    // pick shows 4.
                    num.text = selectedItems.size.toString()
                } else if (parameter.max == 1) {
                    val oldPosition = getItemPosition(selectedItems[0])
                    selectedItems.clear()
                    selectedItems.add(item)
                    notifyItemChanged(oldPosition)
                    check.isChecked = true
                    num.text = selectedItems.size.toString()
                } else {
                    listener.onMaxReached()
                }
            }
        }
    }

}
