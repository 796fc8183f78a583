/*
 * Tracks one selected row in a quick-adapter list; selectItem moves the selection and refreshes
 * only the old and new rows, so subclasses can draw the selected state from selectedPosition when
 * binding.
 */
package he.chu.yang.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Description:单选列表
 */
public abstract class SingleSelectAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    /**
     * Starts at 0 by Java default, so row 0 counts as selected before any call.
     */
    protected int selectedPosition;

    public SingleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Set a item can select
     *
     * @param position index
     * @return true: success
     */
    public boolean selectItem(int position) {
        if (selectedPosition == position) {
            return false;
        }

        if (position > getItemCount() - 1) {
            return false;
        }

        int oldPosition = selectedPosition;
        selectedPosition = position;
        // Both rows are refreshed so the old one redraws unselected and the new one selected.
        notifyItemChanged(oldPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }
}
