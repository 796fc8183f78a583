/*
 * Shows a list of drawable resource ids by binding each one into the iv_plant image of item_home.
 * convert simply delegates to setImage.
 */
package he.chu.yang.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import taipu.taoptao.com.drawer.one.R

class HomeImageAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_home) {

    override fun convert(helper: BaseViewHolder, item: Int) {
        setImage(helper, item)
    }
    protected fun setImage(helper: BaseViewHolder, imageRes: Int) {
        helper.setImageResource(R.id.iv_plant, imageRes)
    }

}
