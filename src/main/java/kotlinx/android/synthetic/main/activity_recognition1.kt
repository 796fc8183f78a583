// The views of layout activity_recognition1 by id, as the removed Kotlin Android Extensions gave them.
package kotlinx.android.synthetic.main.activity_recognition1

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.youth.banner.indicator.CircleIndicator
import he.chu.yang.view.MyRecognition1
import taipu.taoptao.com.drawer.one.R

/**
 * As in the other synthetic packages, each getter looks the view up on every read and keeps
 * nothing.
 */
val Activity.topBar: QMUITopBarLayout get() = findViewById(R.id.topBar)
val Activity.empty_view: QMUIEmptyView get() = findViewById(R.id.empty_view)
val Activity.recognition: MyRecognition1 get() = findViewById(R.id.recognition)
val Activity.indicator: CircleIndicator get() = findViewById(R.id.indicator)
val Activity.iv_distinguish: ImageView get() = findViewById(R.id.iv_distinguish)
/**
 * qib1 and qib2 are plain View here, unlike the QMUIAlphaImageButton properties of the same names
 * in activity_camera.
 */
val Activity.qib1: View get() = findViewById(R.id.qib1)
val Activity.qib2: View get() = findViewById(R.id.qib2)
/**
 * Typed as ViewGroup so its children can be counted or changed, as the ad tests do with this
 * banner slot on Recognition1Activity.
 */
val Activity.bannerView: ViewGroup get() = findViewById(R.id.bannerView)
