/*
 * Click listener that ignores every click, visible only within this file.
 */
package he.chu.yang.activity

import android.view.View

private object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // nothing
    }
}
