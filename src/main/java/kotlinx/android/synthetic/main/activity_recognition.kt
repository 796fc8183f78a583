// The views of layout activity_recognition by id, as the removed Kotlin Android Extensions gave them.
package kotlinx.android.synthetic.main.activity_recognition

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import he.chu.yang.view.MyRecognition
import taipu.taoptao.com.drawer.one.R

/**
 * The same names, topBar for one, are declared in the other activity_recognition packages too. The
 * package a caller imports decides which lookup runs, and each looks its id up in whatever layout
 * the activity currently shows.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.iv_img: ImageView get() = findViewById(R.id.iv_img)
val Activity.qib_share: View get() = findViewById(R.id.qib_share)
val Activity.qib_again: View get() = findViewById(R.id.qib_again)
val Activity.tv_des: TextView get() = findViewById(R.id.tv_des)
val Activity.tv_fail: TextView get() = findViewById(R.id.tv_fail)
val Activity.iv_loading: View get() = findViewById(R.id.iv_loading)
val Activity.iv_result: View get() = findViewById(R.id.iv_result)
/**
 * Typed as MyRecognition, so callers reach that view's own members without a cast.
 */
val Activity.my_recognition: MyRecognition get() = findViewById(R.id.my_recognition)
val Activity.sv_recognition: ScrollView get() = findViewById(R.id.sv_recognition)
