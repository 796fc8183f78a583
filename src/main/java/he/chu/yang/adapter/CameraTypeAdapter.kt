/*
 * Binds a list of string labels and highlights the one whose position matches the inherited
 * selectedPosition. Each bind compares the item's position with selectedPosition, then sets the
 * text color and size and the ivselect marker, and finally fixes the label width.
 */
package he.chu.yang.adapter

import android.graphics.Color
import android.util.Log
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import taipu.taoptao.com.drawer.one.R

class CameraTypeAdapter :
    SingleSelectAdapter<String, BaseViewHolder>(R.layout.item_camera_type) {
    override fun convert(helper: BaseViewHolder, item: String) {
        var tvItem = helper.getView<TextView>(R.id.tv_item)
        tvItem.text = item
        Log.i("8989","convert: ${getItemPosition(item)}")
        Log.i("8989","baseCheckPosition: ${selectedPosition}")
        // getItemPosition looks the item up by value, so if two labels are equal, both resolve to
        // the first index.
        if (getItemPosition(item) == selectedPosition) {
            tvItem.setTextColor(Color.WHITE)
            tvItem.textSize = 14F
            // A selected but empty label hides the marker, so an empty entry never shows the
            // check.
            if (item.isEmpty()){
                helper.setVisible(R.id.ivselect,false)
            }else{
                helper.setVisible(R.id.ivselect,true)
            }
            Log.i("8989","baseCheckPosition:----${selectedPosition}")
        } else {
            // Unselected labels are dimmed to gray and drawn at 12 instead of 14.
            tvItem.setTextColor(Color.parseColor("#CECECE"))
            tvItem.textSize = 12F
            helper.setVisible(R.id.ivselect,false)
        }
        val layoutParams: ViewGroup.LayoutParams = tvItem.layoutParams
        // Each item takes a fifth of the width reported by the display helper
        layoutParams.width = (com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenWidth(context) / 5)
        // Assigning the params back applies the new width. For example, on a 1080-pixel-wide
        // screen each label becomes 216 pixels wide.
        tvItem.layoutParams = layoutParams
    }

}
