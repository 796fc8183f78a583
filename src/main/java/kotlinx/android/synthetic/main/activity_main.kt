// The views of layout activity_main by id, as the removed Kotlin Android Extensions gave them.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.view.ViewGroup
import com.qmuiteam.qmui.widget.QMUIViewPager
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import taipu.taoptao.com.drawer.one.R

val Activity.bannerView: ViewGroup get() = findViewById(R.id.bannerView)
val Activity.pager: QMUIViewPager get() = findViewById(R.id.pager)
val Activity.tabs: QMUITabSegment get() = findViewById(R.id.tabs)
