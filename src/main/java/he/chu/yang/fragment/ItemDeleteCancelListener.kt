package he.chu.yang.fragment

import com.qmuiteam.qmui.widget.dialog.b
import com.qmuiteam.qmui.widget.dialog.c_2

object ItemDeleteCancelListener : c_2.b {
    override fun a(dialog: b, which: Int) {
        dialog.dismiss()
    }
}
