/*
 * Dialog cancel action for single-record deletion that just dismisses the dialog without deleting
 * anything.
 */
package he.chu.yang.fragment

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

object ItemDeleteCancelListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, which: Int) {
        dialog.dismiss()
    }
}
