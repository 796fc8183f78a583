/*
 * Main screen that shows three fragment pages in a pager, switched by a row of three icon tabs.
 * init runs the enter animation, then builds the tabs, then attaches the pager and links it to the
 * tabs, then shows the banner and sets AppContext.context. The tab order has to match the page
 * order.
 */
package he.chu.yang.activity

import android.graphics.Color

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.tab.QMUITab
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder

import com.zero.magicshow.image.AppContext

import he.chu.yang.App
import he.chu.yang.adapter.TabPagerAdapter
import he.chu.yang.ads.BaseAdActivity
import he.chu.yang.base.BaseFragment
import he.chu.yang.fragment.MineFragment
import he.chu.yang.fragment.ObjectRecognitionFragment
import he.chu.yang.fragment.RecordsFragment

import kotlinx.android.synthetic.main.activity_main.*

import taipu.taoptao.com.drawer.one.R

class MainActivity : BaseAdActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun init() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        setupTabs()
        setupViewPager()
        showBannerIfDue(bannerView)
        AppContext.context = App.getContext()
    }

    private fun setupTabs() {
        // Swiping is off, so pages change only through the tabs.
        pager.setSwipeable(false)
        // 10sp is converted to pixels and used for both icon width and height.
        val iconSize = QMUIDisplayHelper.sp2px(this, 10)
        val builder = tabs.tabBuilder().apply {
            setSelectedIconScale(1f)
            setNormalIconSizeInfo(iconSize, iconSize)
            // The first color is the normal tab color and the second is the selected one.
            setColor(Color.parseColor("#9C9C9C"), Color.parseColor("#73BF91"))
            setDynamicChangeIconColor(false)
            setAllowIconDrawOutside(false)
        }

        // These tabs match the pages in setupViewPager by position: recognition, records, then
        // mine.
        tabs.addTab(builder.buildTab(R.mipmap.tab1_nor, R.mipmap.tab1_sel, "识物"))
        tabs.addTab(builder.buildTab(R.mipmap.tab2_nor, R.mipmap.tab2_sel, "历史记录"))
        tabs.addTab(builder.buildTab(R.mipmap.tab3_nor, R.mipmap.tab3_sel, "我的"))
        // The tabs added above are only shown after notifyDataChanged.
        tabs.notifyDataChanged()
    }

    /**
     * Each call reuses the shared builder and overwrites its drawables and text before building.
     */
    private fun QMUITabBuilder.buildTab(
        @DrawableRes normalImg: Int,
        @DrawableRes selectedImg: Int,
        text: String
    ): QMUITab =
        setNormalDrawable(ContextCompat.getDrawable(this@MainActivity, normalImg))
            .setSelectedDrawable(ContextCompat.getDrawable(this@MainActivity, selectedImg))
            .setText(text)
            .build(this@MainActivity)

    private fun setupViewPager() {
        val pageList = ArrayList<BaseFragment>().apply {
            add(ObjectRecognitionFragment())
            add(RecordsFragment())
            add(MineFragment())
        }

        pager.adapter = TabPagerAdapter(supportFragmentManager, pageList)
        // Keeps all three pages alive so switching tabs never recreates a fragment.
        pager.offscreenPageLimit = pageList.size
        // Passing false keeps the tabs built above instead of rebuilding them from adapter titles.
        tabs.setupWithViewPager(pager, false)
    }
}
