/*
 * "Mine" page: lazyLoad wires its rows to the agreement, privacy and feedback screens, binds the
 * personalised-ads switch to AdSdkHelper and shows an ad in the feed container.
 */
package he.chu.yang.fragment

import android.view.View
import android.widget.Switch
import he.chu.yang.activity.AdviceActivity
import he.chu.yang.activity.PrivacyActivity
import he.chu.yang.ads.AdSdkHelper
import he.chu.yang.ads.BaseAdFragment
import org.jetbrains.anko.startActivity
import taipu.taoptao.com.drawer.one.R

/**
 * 我的: user agreement, privacy policy, feedback, the personalised-ads switch and an info-flow ad.
 */
class MineFragment : BaseAdFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun lazyLoad() {
        // requireView throws IllegalStateException if lazyLoad runs before the fragment's view
        // exists.
        val root = requireView()
        root.findViewById<View>(R.id.qib_user).setOnClickListener { PrivacyActivity.start(mContext, 1) }
        root.findViewById<View>(R.id.qib_private).setOnClickListener { PrivacyActivity.start(mContext, 0) }
        root.findViewById<View>(R.id.qib_advice).setOnClickListener { mContext.startActivity<AdviceActivity>() }
        val personalAds = root.findViewById<Switch>(R.id.qib_user_notice)
        // The stored state is applied before the listener is attached, so setting it is not
        // written back to AdSdkHelper.
        personalAds.isChecked = AdSdkHelper.isPersonalAdsEnabled()
        personalAds.setOnCheckedChangeListener { _, enabled -> AdSdkHelper.setPersonalAdsEnabled(enabled) }
        showBannerAd(root.findViewById(R.id.fl_feed))
    }
}
