package he.chu.yang.ads;

import android.os.Bundle;
import android.view.ViewGroup;

import he.chu.yang.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广告基础 Fragment，扩展了 {@link BaseFragment}，集成了广告事件监听和展示相关逻辑。
 * <ul>
 *   <li>内部类：无</li>
 *   <li>变量：
 *     <ul>
 *       <li>{@link #adPending} - 广告待展示标识</li>
 *     </ul>
 *   </li>
 *   <li>常量：无</li>
 *   <li>方法：
 *     <ul>
 *       <li>{@link #onAdDismissed()} - 广告关闭时的回调</li>
 *       <li>{@link #showBannerAd(ViewGroup)} - 展示信息流广告</li>
 *       <li>{@link #adClose(AdCloseEvent)} - 处理广告关闭事件</li>
 *       <li>{@link #adDialogClose(AdDialogCloseEvent)} - 处理广告弹窗关闭事件</li>
 *       <li>{@link #onCreate(Bundle)} - 生命周期方法，注册事件订阅</li>
 *       <li>{@link #onDestroy()} - 生命周期方法，取消事件订阅</li>
 *     </ul>
 *   </li>
 * </ul>
 */
public abstract class BaseAdFragment extends BaseFragment {

    /**
     * 广告待展示标识
     */
    private boolean adPending = false;

    /**
     * 广告关闭时的回调方法，供子类重写
     */
    protected void onAdDismissed() { }

    /**
     * 展示信息流广告
     *
     * @param container 信息流广告的容器 {@link ViewGroup}
     */
    protected void showBannerAd(ViewGroup container) {
        if (AdConfig.adMode == 0 || (AdConfig.isHuawei() && AdConfig.adMode == 4)) {
            return;
        }
        if (AdConfig.adsBlocked) {
            return;
        }
        AdLoader adLoader = AdLoader.getInstance();
        adLoader.setActivity(requireActivity());
        adLoader.loadInfoFlowAd(container);
    }

    /**
     * 处理广告关闭事件
     * 若当前活动的广告与事件对应，触发广告关闭回调
     *
     * @param event {@link AdCloseEvent} 广告关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        if (getClass().getName().equals(BaseAdActivity.activeAdClassName)) {
            BaseAdActivity.activeAdClassName = null;
            onAdDismissed();
        }
    }

    /**
     * 处理广告弹窗关闭事件
     * 若广告待展示，将广告待展示状态标记为未待展示
     *
     * @param event {@link AdDialogCloseEvent} 广告弹窗关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adPending) {
            adPending = false;
        }
    }

    /**
     * 生命周期方法，在 Fragment 创建时注册事件订阅
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * 生命周期方法，在 Fragment 销毁时取消事件订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
