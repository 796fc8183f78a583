package he.chu.yang.ads;

import android.os.Bundle;
import android.view.ViewGroup;

import he.chu.yang.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广告基础 {@link android.app.Activity}，扩展了 {@link BaseActivity}，集成了广告生命周期事件监听。
 * <ul>
 *   <li>内部类：无</li>
 *   <li>变量：
 *     <ul>
 *       <li>{@link #firstAdPending} - 是否待展示第一个广告</li>
 *       <li>{@link #adShowing} - 广告展示状态标识</li>
 *       <li>{@link #adIntervalMillis} - 广告展示最小间隔时间</li>
 *       <li>{@link #lastAdShownTime} - 上次广告展示时间</li>
 *       <li>{@link #lastAdCheckTime}</li>
 *       <li>{@link #activeAdClassName} - 当前活动的广告 Activity 类名</li>
 *     </ul>
 *   </li>
 *   <li>常量：无</li>
 *   <li>方法：
 *     <ul>
 *       <li>{@link #onAdDismissed()} - 广告关闭时的回调</li>
 *       <li>{@link #preloadInterstitial()} - 加载并展示插屏广告</li>
 *       <li>{@link #loadBanner(ViewGroup)} - 加载横幅广告</li>
 *       <li>{@link #showBannerIfDue(ViewGroup)} - 按间隔展示插屏与横幅广告</li>
 *       <li>{@link #showInterstitial()} - 展示全屏广告</li>
 *       <li>{@link #adClose(AdCloseEvent)} - 处理广告关闭事件</li>
 *       <li>{@link #adDialogClose(AdDialogCloseEvent)} - 处理广告弹窗关闭事件</li>
 *       <li>{@link #onCreate(Bundle)} - 生命周期方法，注册事件订阅</li>
 *       <li>{@link #onDestroy()} - 生命周期方法，取消事件订阅</li>
 *     </ul>
 *   </li>
 * </ul>
 */
public abstract class BaseAdActivity extends BaseActivity {

    /**
     * 是否待展示第一个广告
     */
    public static boolean firstAdPending = true;

    /**
     * 广告展示状态标识
     */
    protected boolean adShowing = false;

    /**
     * 广告展示的最小间隔时间（毫秒）
     * 默认3600000毫秒
     */
    public static long adIntervalMillis = 3600000L;

    /**
     * 上次广告展示的时间戳（毫秒）
     */
    public static long lastAdShownTime = 0L;

    public static long lastAdCheckTime = 0L;

    /**
     * 当前活动的广告 Activity 类名
     */
    public static String activeAdClassName = null;

    /**
     * 广告关闭时的回调方法，供子类重写
     */
    protected void onAdDismissed() {
    }

    /**
     * 加载并展示插屏广告
     * 在广告模式和渠道允许的情况下，加载插屏广告并在加载完成后展示
     */
    private void preloadInterstitial() {
        if (AdConfig.adMode == 0 || (AdConfig.isHuawei() && AdConfig.adMode == 4)) {
            return;
        }
        adShowing = true;
        AdLoader adLoader = AdLoader.getInstance();
        adLoader.setActivity(this);
        adLoader.loadAndShowInterstitial();
    }

    /**
     * 加载横幅广告
     *
     * @param container 横幅广告的容器 {@link ViewGroup}
     */
    private void loadBanner(ViewGroup container) {
        if (AdConfig.isHuawei() && AdConfig.adMode == 5) {
            return;
        }
        AdLoader adLoader = AdLoader.getInstance();
        adLoader.setActivity(this);
        adLoader.loadBannerAd(container);
    }

    /**
     * 按间隔展示插屏与横幅广告
     *
     * @param container 横幅广告的容器 {@link ViewGroup}
     */
    protected void showBannerIfDue(ViewGroup container) {
        if (AdConfig.adsBlocked) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        long timeSinceLastAd = currentTime - lastAdShownTime;
        if (timeSinceLastAd >= adIntervalMillis) {
            lastAdShownTime = System.currentTimeMillis();
            preloadInterstitial();
            loadBanner(container);
        }
    }

    /**
     * 展示全屏广告
     * 若广告被屏蔽，直接调用广告关闭回调
     */
    protected void showInterstitial() {
        if (AdConfig.adsBlocked) {
            onAdDismissed();
            return;
        }
        activeAdClassName = getClass().getName();
        AdLoader adLoader = AdLoader.getInstance();
        adLoader.setActivity(this);
        adLoader.showFullScreenAd();
    }

    /**
     * 处理广告关闭事件
     * 若当前活动的广告与事件对应，触发广告关闭回调
     *
     * @param event {@link AdCloseEvent} 广告关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        if (getClass().getName().equals(activeAdClassName)) {
            activeAdClassName = null;
            onAdDismissed();
        }
    }

    /**
     * 处理广告弹窗关闭事件
     * 若广告正在展示，将广告展示状态标记为未展示
     *
     * @param event {@link AdDialogCloseEvent} 广告弹窗关闭事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adShowing) {
            adShowing = false;
        }
    }

    /**
     * 生命周期方法，在 Activity 创建时注册事件订阅
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * 生命周期方法，在 Activity 销毁时取消事件订阅
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
