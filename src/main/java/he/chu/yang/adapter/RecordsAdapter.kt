/*
 * Lists saved RecordModel entries with a thumbnail, a type label and a date, and supports a
 * multi-select edit mode. The selection is kept in selectedIds as adapter positions.
 * toggleSelected and setRangeChecked change it and rebind only the affected rows, while
 * setEditMode rebinds every row to show or hide the check views. Click, long-click and touch-down
 * on a row are forwarded to the one OnRecordActionListener set through setListener.
 */
package he.chu.yang.adapter

import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import he.chu.yang.entity.RecordModel

import org.jetbrains.anko.imageResource

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import taipu.taoptao.com.drawer.one.R

class RecordsAdapter : BaseQuickAdapter<RecordModel, BaseViewHolder>(R.layout.item_records) {

    private var editMode = false
    /**
     * Holds adapter positions as returned by getItemPosition, so its entries refer to row order,
     * not to RecordModel.id.
     */
    val selectedIds = HashSet<Int>()
    /**
     * Formats a record's time as year, month and day separated by dots, in the device locale.
     */
    private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())

    override fun convert(helper: BaseViewHolder, item: RecordModel) {
        Glide.with(context).load(item.localPath).placeholder(R.mipmap.ic_recognition_img)
            .into(helper.getView<ImageView>(R.id.qiv2_item));
        helper.setText(R.id.tv_item1, item.type)
        // Date(Long) treats item.time as milliseconds since the epoch.
        helper.setText(R.id.tv_item2, dateFormat.format(Date(item.time)))
        helper.setVisible(R.id.ivbg, editMode)
        helper.setVisible(R.id.ivcheck, editMode)
        val ivcheck = helper.getView<ImageView>(R.id.ivcheck)
        // A selected row shows the checked icon and any other row shows the unchecked icon; both
        // are visible only in edit mode.
        if (selectedIds.contains(getItemPosition(item))) {
            ivcheck.imageResource = R.mipmap.icon_permission_hint

        } else {
            ivcheck.imageResource = R.mipmap.icon_record_unchecked
        }

        helper.itemView.setOnClickListener { v ->
            listener?.onItemClick(v, getItemPosition(item))
        }
        // Without a listener, the long-click returns false, so the event is not consumed.
        helper.itemView.setOnLongClickListener { v ->
            listener?.onItemLongClick(v, getItemPosition(item)) ?: false
        }
        // Only ACTION_DOWN is reported. If onItemTouch returns true, the down event is consumed
        // before the view's own click handling sees it. Every other action returns false.
        helper.itemView.setOnTouchListener { v, event ->
            listener?.let {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    return@setOnTouchListener it.onItemTouch(v, getItemPosition(item))
                }
            }
            false
        }
    }

    private var listener: OnRecordActionListener? = null

    /**
     * The range is inclusive: start 2 and end 4 marks positions 2, 3 and 4 and notifies a count of
     * 3. If start is greater than end, the loop does nothing.
     */
    fun setRangeChecked(start: Int, end: Int, isChecked: Boolean) {
        for (i in start..end) {
            if (isChecked) {
                selectedIds.add(i)
            } else {
                selectedIds.remove(i)
            }
        }
        notifyItemRangeChanged(start, (end - start) + 1)
    }


    public fun setListener(listener: OnRecordActionListener?) {
        this.listener = listener
    }


    interface OnRecordActionListener {
        fun onItemClick(v: View, position: Int)

        fun onItemLongClick(v: View, position: Int): Boolean

        fun onItemTouch(v: View, position: Int): Boolean
    }

    /**
     * Rebinds all rows so the check views appear or disappear; selectedIds is left as it is.
     */
    public fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        notifyDataSetChanged()
    }

    /**
     * Flips whether the position is selected and rebinds just that row.
     */
    fun toggleSelected(position: Int) {
        if (selectedIds.contains(position)) {
            selectedIds.remove(position)
        } else {
            selectedIds.add(position)
        }
        notifyItemChanged(position)
    }
}
