// The views of layout activity_recognition_txt by id, as the removed Kotlin Android Extensions gave them.
package kotlinx.android.synthetic.main.activity_recognition_txt

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import taipu.taoptao.com.drawer.one.R

val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.et_content: EditText get() = findViewById(R.id.et_content)
val Activity.qib_copy: View get() = findViewById(R.id.qib_copy)
