/*
 * Lazily creates one shared loader that wraps a TTAdNative obtained from AdSdkHelper and loads
 * full-screen, interstitial, banner and info-flow ads for whichever Activity was last passed to
 * setActivity. Outcomes go out over the default EventBus: AdCloseEvent ends the full-screen flow
 * and AdDialogCloseEvent ends the interstitial flow, and BaseAdActivity and BaseAdFragment
 * subscribe to both. Full-screen ads are preloaded: after one closes, loadFullScreenAd(false)
 * stores the next in fullScreenAd, and showCachedFullScreenAd consumes it. Callers set the
 * activity before loading, because it is passed to screen-width sizing, dislike callbacks and
 * every show call.
 */
package he.chu.yang.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import he.chu.yang.App;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告加载器类，用于管理和加载不同类型的广告，包括全屏广告、横幅广告和信息流广告
 * <ul>
 *   <li>内部类：无</li>
 *   <li>变量：
 *     <ul>
 *       <li>{@link #instance} - 单例实例</li>
 *       <li>{@link #adNative} - 广告加载器</li>
 *       <li>{@link #fullScreenAd} - 全屏广告实例</li>
 *       <li>{@link #activity} - 关联的 Activity</li>
 *     </ul>
 *   </li>
 *   <li>常量：无</li>
 *   <li>方法：
 *     <ul>
 *       <li>{@link #postAdClose()} - 发送广告关闭事件</li>
 *       <li>{@link #postAdDialogClose()} - 发送广告弹窗关闭事件</li>
 *       <li>{@link #bindDislike(TTNativeExpressAd, boolean, ViewGroup)} - 绑定广告不喜欢处理逻辑</li>
 *       <li>{@link #getInstance()} - 获取单例实例</li>
 *       <li>{@link #showFullScreenAd()} - 展示全屏广告</li>
 *       <li>{@link #showCachedFullScreenAd()} - 展示缓存的全屏广告</li>
 *       <li>{@link #loadAndShowInterstitial()} - 加载并展示插屏广告</li>
 *       <li>{@link #loadInfoFlowAd(ViewGroup)} - 加载信息流广告</li>
 *       <li>{@link #loadBannerAd(ViewGroup)} - 加载横幅广告</li>
 *       <li>{@link #loadFullScreenAd(boolean)} - 加载全屏广告</li>
 *       <li>{@link #setActivity(Activity)} - 设置关联的 Activity</li>
 *     </ul>
 *   </li>
 * </ul>
 */
public class AdLoader {

    /**
     * 单例实例
     */
    private static AdLoader instance;

    /**
     * 广告加载器
     */
    private TTAdNative adNative;

    /**
     * 全屏广告实例
     */
    private TTFullScreenVideoAd fullScreenAd;

    /**
     * 关联的 Activity
     */
    private Activity activity;

    /**
     * 私有构造函数，初始化广告加载器
     */
    private AdLoader() {
        // getInstance re-creates this whenever it is null, so the singleton stays usable even if
        // this first attempt left it null.
        adNative = AdSdkHelper.getAdManager().createAdNative(App.getContext());
    }

    /**
     * 发送广告关闭事件
     */
    private void postAdClose() {
        // BaseAdActivity and BaseAdFragment act on this only when their class name matches
        // activeAdClassName, so the event reaches just the screen that requested the ad.
        EventBus.getDefault().post(new AdCloseEvent());
    }

    /**
     * 发送广告弹窗关闭事件
     */
    private void postAdDialogClose() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    /**
     * 绑定广告不喜欢处理逻辑
     *
     * @param ad        广告对象
     * @param isExpress 为 true 时使用自定义不喜欢对话框
     * @param container 广告容器
     */
    private void bindDislike(TTNativeExpressAd ad, boolean isExpress, ViewGroup container) {
        // Every call in this class passes false, so the SDK callback branch is the one taken. The
        // custom dialog is only installed when the ad offers at least one filter word; otherwise
        // no dislike handling is attached.
        if (isExpress) {
            DislikeInfo info = ad.getDislikeInfo();
            if (info != null && info.getFilterWords() != null && !info.getFilterWords().isEmpty()) {
                DislikeDialog dialog = new DislikeDialog(activity, info);
                // Picking any reason empties the container, which removes the ad view from the
                // screen.
                dialog.setListener(filterWord -> container.removeAllViews());
                ad.setDislikeDialog(dialog);
            }
        } else {
            // Selecting a dislike reason removes the ad by clearing its container; the show and
            // cancel callbacks are intentionally empty.
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    container.removeAllViews();
                }

                @Override
                public void onShow() {
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    /**
     * 获取单例实例
     *
     * @return AdLoader 的单例实例
     */
    public static AdLoader getInstance() {
        // Created on the first call; every caller then shares this one instance, including its
        // activity and cached full-screen ad.
        if (instance == null) {
            instance = new AdLoader();
        }
        // Retries creation each time the native loader is still null, instead of failing later
        // when a load calls into it.
        if (instance.adNative == null) {
            instance.adNative = AdSdkHelper.getAdManager().createAdNative(App.getContext());
        }
        return instance;
    }

    /**
     * 展示缓存的全屏广告
     */
    private void showCachedFullScreenAd() {
        // With nothing cached, the ad is loaded with autoShow true, so it appears as soon as it
        // loads, and a load error still posts AdCloseEvent to release the waiting screen.
        if (fullScreenAd == null) {
            loadFullScreenAd(true);
        } else {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // The cache is cleared before the close is posted, so a later show cannot
                    // reuse an ad that was already displayed; the next ad is then preloaded
                    // without being shown.
                    fullScreenAd = null;
                    postAdClose();
                    loadFullScreenAd(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }
            });
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }

    /**
     * 展示全屏广告
     */
    public void showFullScreenAd() {
        // Even when no ad can be shown, AdCloseEvent is still posted so the requesting screen's
        // onAdDismissed runs and its flow continues.
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.adsBlocked) {
            postAdClose();
            return;
        }
        // firstAdPending is a static flag that is cleared here on the first show. After that,
        // calls only post AdCloseEvent unless other code sets the flag back to true. For example,
        // the first showInterstitial shows an ad, while the second immediately dismisses.
        if (BaseAdActivity.firstAdPending) {
            BaseAdActivity.firstAdPending = false;
            showCachedFullScreenAd();
        } else {
            postAdClose();
        }
    }

    /**
     * 加载全屏广告
     *
     * @param autoShow 是否自动展示广告
     */
    public void loadFullScreenAd(boolean autoShow) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenCodeId())
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // Preload mode only stores the ad, replacing any earlier cached one. Its
                // interaction listener is attached later in showCachedFullScreenAd, just before
                // the ad is shown.
                if (!autoShow) {
                    fullScreenAd = ad;
                    return;
                }
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d("广告TAG", "Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("广告TAG", "Callback --> FullVideoAd close");
                        // This auto-shown ad was never stored in fullScreenAd, so nothing needs
                        // clearing; closing posts the event and starts a silent preload of the
                        // next ad.
                        postAdClose();
                        loadFullScreenAd(false);
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d("广告TAG", "Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onError(int i, String s) {
                Log.d("广告TAG", "全屏视频广告，" + i + " : " + s);
                // A failure is reported only when a screen is waiting for a visible ad. A failed
                // preload is silent and leaves fullScreenAd unchanged, so the next show loads
                // again with autoShow.
                if (autoShow) {
                    postAdClose();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }

    /**
     * 设置关联的 Activity
     *
     * @param activity 关联的 Activity
     * @return 当前 AdLoader 实例，支持链式调用
     */
    public AdLoader setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * 加载横幅广告
     *
     * @param container 广告容器
     */
    public void loadBannerAd(ViewGroup container) {
        // No event is posted here, because no screen waits on a banner result.
        if (!AdConfig.adsEnabled || AdConfig.adsBlocked) {
            return;
        }
        float screenWidth = ScreenUtils.getScreenWidth(activity);
        // The slot asks for an ad as wide as the screen with a height of 15% of that width; for
        // example, 1080 px gives 162 px. Up to three ads are requested, but only the first is
        // used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(screenWidth, (float) (screenWidth * 0.15))
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // An empty or null result, or a null first element, is dropped silently and leaves
                // the container untouched.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    return;
                }
                TTNativeExpressAd ad = list.get(0);
                // Sets the carousel rotation interval to 3000 ms.
                ad.setSlideIntervalTime(3000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        Log.d("广告TAG", "Banner广告展示成功--");
                        // This container is null-checked only here, because loadBannerAd does not
                        // reject a null container up front. A rendered banner replaces whatever
                        // the container held.
                        if (container != null) {
                            container.removeAllViews();
                            container.addView(view);
                        }
                    }
                });
                // Dislike handling is bound before render; render reports back asynchronously
                // through onRenderSuccess or onRenderFail.
                bindDislike(ad, false, container);
                ad.render();
            }

            @Override
            public void onError(int i, String s) {
                Log.i("广告TAG", "Banner广告展示失败--" + i + ", message = " + s);
            }
        });
    }

    /**
     * 加载信息流广告
     *
     * @param container 广告容器
     */
    public void loadInfoFlowAd(ViewGroup container) {
        // Unlike the banner path, a null container is rejected before loading. The container is
        // emptied at once, so a previous ad does not stay visible while the new one loads.
        if (!AdConfig.adsEnabled || AdConfig.adsBlocked || container == null) {
            return;
        }
        container.removeAllViews();
        float screenWidth = ScreenUtils.getScreenWidth(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getNativeCodeId())
                .setAdCount(1)
                .setExpressViewAcceptedSize(screenWidth, 0)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list != null && list.size() != 0) {
                    TTNativeExpressAd ad = list.get(0);
                    ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            Log.d("广告TAG", "信息流广告展示成功--");
                            container.removeAllViews();
                            container.addView(view);
                        }
                    });
                    bindDislike(ad, false, container);
                    ad.render();
                }
            }

            @Override
            public void onError(int i, String s) {
                Log.d("广告TAG", "信息流广告展示失败--" + i + ", message = " + s);
                // Clears the container on failure as well, so a failed load leaves an empty
                // container and never a stale ad.
                container.removeAllViews();
            }
        });
    }

    /**
     * 加载并展示插屏广告
     */
    public void loadAndShowInterstitial() {
        // Posts AdDialogCloseEvent instead of AdCloseEvent, so that BaseAdActivity's adShowing
        // flag is reset even when nothing loads.
        if (adNative == null || !AdConfig.adsEnabled || AdConfig.adsBlocked) {
            postAdDialogClose();
            return;
        }
        // The interstitial is requested through the full-screen video API with the interstitial
        // code ID, a 500 by 500 accepted size and orientation 1.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialCodeId())
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();
        // Unlike the full-screen path, this ad is shown as soon as it loads and is never cached,
        // so every call performs a fresh network load.
        adNative.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d("广告TAG", "插屏广告展示成功--");
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Closing the ad ends the dialog flow with the same event as a load error,
                        // so subscribers see one signal on either outcome.
                        postAdDialogClose();
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }

            @Override
            public void onError(int i, String s) {
                Log.d("广告TAG", "插屏广告展示失败--，" + i + " : " + s);
                // Load failure ends the dialog flow just as a close does, so a waiting screen does
                // not keep its showing state.
                postAdDialogClose();
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }
        });
    }
}
