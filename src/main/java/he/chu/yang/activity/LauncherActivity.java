/*
 * Runs the splash stage that StartActivity opens before MainActivity. It fetches remote settings
 * with a form POST and writes them into static AdConfig and BaseAdActivity fields that other
 * screens read. After a short delay it sets up analytics and the ad SDK and, when allowed, loads a
 * full-screen splash ad into mSplashContainer. The exits from the flow call goToMain: ads blocked,
 * SDK init failure, splash disabled, ad load or render failure, and ad close. initAdSdk runs only
 * after the settings request or its retries end, because it reads adsBlocked and splashEnabled as
 * the response leaves them.
 */
package he.chu.yang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import he.chu.yang.ads.AdConfig;
import he.chu.yang.ads.AdSdkHelper;
import he.chu.yang.ads.ScreenUtils;
import he.chu.yang.base.BaseActivity;
import he.chu.yang.entity.AdConfigModel;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import java.util.Map;

import taipu.taoptao.com.drawer.one.R;

/**
 * 启动页面
 */
public class LauncherActivity extends BaseActivity {


    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * A single attempt counter shared by both settings requests. It starts at 1, and a failure
     * while it is 1 or 2 increments it and resends. A request is therefore sent at most three
     * times: failures at 1 and 2 retry, and a failure at 3 moves on to scheduleMain.
     */
    private int retryCount = 1;


    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, so the hand-off to
        // MainActivity shows no animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void init() {
        // 处理热启动：如果通过 HOME 键切走后重新点击图标，避免重复启动
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // 直接结束自己，让 MainActivity 继续在前台
            finish();
            // Returning here also skips the static ad-state reset and the settings request, so a
            // task brought back to the front keeps its current ad timing.
            return;
        }

        // 重置广告状态
        he.chu.yang.ads.BaseAdActivity.lastAdCheckTime = 0L;
        he.chu.yang.ads.BaseAdActivity.lastAdShownTime = 0L;
        // These are static fields of BaseAdActivity, so the reset is seen by every screen in this
        // process that reads them.
        he.chu.yang.ads.BaseAdActivity.firstAdPending = true;

        // When the app id is anything other than the literal "1" and a code id is set, settings
        // are queried by that app id. Otherwise the channel query runs, which also fills in the
        // app id and the ad code ids.
        if (!"1".equals(AdConfig.getAppId())&&!TextUtils.isEmpty(AdConfig.getCodeId())){
            Log.i("广告TAG","开始InitAdConfig");
            loadAdConfig();
        }else {
            loadChannelConfig();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and the fullscreen flags are set before super.onCreate, because
        // Android rejects requestWindowFeature once content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to the analytics SDK so that time spent on this screen is
        // counted in its sessions.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(this);
    }

    /**
     * Opens MainActivity, removes any splash ad view from the container, and finishes, which
     * through the finish override skips the exit animation. It is reached from several ad
     * callbacks as well as from initAdSdk.
     */
    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (mSplashContainer!=null){
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    /**
     * 广告信息查询
     */
    private void loadAdConfig() {
        // RxLife.toMain delivers the callbacks below on the main thread and ties the subscription
        // to this activity's lifecycle.
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", AdConfig.getAppId());

        request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Once the counter passes 2, startup continues without settings, using
                        // whatever AdConfig already holds.
                        if (retryCount>2){
                            scheduleMain();
                        }else {
                            retryCount++;
                            loadAdConfig();
                        }

                    }

                    @Override
                    public void onNext(AdConfigModel adConfigModel) {

                        Log.i("广告TAG", "http--" + adConfigModel.toString());
                        // Settings are applied only for a 200 response with a non-null obj map.
                        // Otherwise adsBlocked simply mirrors closeAd. Either way scheduleMain
                        // runs afterwards.
                        if (adConfigModel.getCode() == 200) {

                            Map<String, String> map = adConfigModel.getObj();
                            if (map != null) {

                                // 状态为0且当前渠道对应的值为1.0.9时隐藏广告
                                if ("0".equals(map.get("status"))) {
                                    // The map key is the channel string resource, and the value is
                                    // compared case-insensitively against a fixed version string.
                                    if ("1.0.9".equalsIgnoreCase(map.get(getString(R.string.channel)))) {
                                        AdConfig.adsBlocked = true;
                                    }
                                }
                                //服务器强制隐藏广告
                                if (adConfigModel.getCloseAd() == 1){
                                    // In this branch adsBlocked is only ever set to true and never
                                    // cleared, so a true value set earlier in the process stays
                                    // true.
                                    AdConfig.adsBlocked = true;
                                }

                                // The mode starts from the response's vacation value, and a map
                                // adMode of "1" to "5" overrides it; any other or missing value
                                // keeps vacation. For example, vacation 2 with adMode "7" leaves
                                // the mode at 2.
                                AdConfig.adMode = adConfigModel.getVacation();
                                String adMode = map.get("adMode");
                                // 工作模式1-5
                                if ("1".equals(adMode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.adMode = 5;
                                }

                                // 广告间隔（分钟）
                                String delay = map.get("adDelay");
                                // Minutes are converted to milliseconds: "5" gives 5 * 60 * 1000 =
                                // 300000. A non-numeric value is logged and the previous interval
                                // is kept.
                                if (!TextUtils.isEmpty(delay)) {
                                    try {
                                        he.chu.yang.ads.BaseAdActivity.adIntervalMillis =
                                                Integer.parseInt(delay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // 开屏广告：zol 为空且不是模式3时启用；否则华为机型禁用
                                String zol = map.get("zol");
                                // Splash is disabled only when zol is set or the mode is 3, and
                                // isHuawei() is also true. For example, an empty zol with mode 3
                                // on a device where isHuawei() is false still enables it.
                                if (TextUtils.isEmpty(zol) && AdConfig.adMode != 3) {
                                    AdConfig.splashEnabled = true;
                                } else if (AdConfig.isHuawei()) {
                                    AdConfig.splashEnabled = false;
                                } else {
                                    AdConfig.splashEnabled = true;
                                }

                            } else {
                                //服务器强制隐藏广告
                                AdConfig.adsBlocked = adConfigModel.getCloseAd() == 1;
                            }
                        }else {
                            //服务器强制隐藏广告
                            AdConfig.adsBlocked = adConfigModel.getCloseAd() == 1;
                        }
                        // This runs for every response that arrives, whatever its code, so the
                        // flow always moves on after onNext.
                        scheduleMain();
                    }

                });

    }

    /**
     * Called only from initAdSdk while ads are not blocked, so analytics is set up in exactly the
     * cases where the ad SDK is started.
     */
    private void initUmeng() {
        //键1--umeng AppKey，键2--QUDAOID，键3--TYPE
        UMConfigure.init(this, AdConfig.appKey, getString(R.string.channel), 1, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    /**
     * Reads adsBlocked and splashEnabled as left by the settings response and scheduleMain. When
     * ads are blocked it goes straight to MainActivity. Otherwise the SDK init callback decides:
     * failure blocks ads and leaves, and success either shows the splash ad or leaves.
     */
    private void initAdSdk() {
        if (!AdConfig.adsBlocked) {
            initUmeng();
            Log.i("广告TAG","开始初始化");
            AdSdkHelper.initAds(new TTAdSdk.Callback() {
                @Override
                public void fail(int i, String s) {
                    Log.i("广告TAG", "初始化失败");
                    // Setting the shared flag makes any later reader of AdConfig treat ads as
                    // blocked for the rest of the process.
                    AdConfig.adsBlocked = true;
                    // The SDK callback may arrive off the main thread, so navigation is posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToMain();
                        }
                    });
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    if (AdConfig.splashEnabled) {
                        showSplashAd();
                    } else {
                        // 开屏不展示，直接跳转主页
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMain();
                            }
                        });
                    }
                }
            });
        } else {
            goToMain();
        }
    }

    private void showSplashAd() {

        if (!AdSdkHelper.isSdkReady()) {
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        // Image size is given in pixels and express size in dp. For example, a 1080 px wide screen
        // at density 3.0 gives an expressWidth of 360. The express height comes from
        // ScreenUtils.getSplashHeight, using the pixel height.
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        float expressWidth = width / ScreenUtils.getScreenDensity(this);
        float expressHeight = ScreenUtils.getSplashHeight(this, height);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getCodeId())
                .setExpressViewAcceptedSize(expressWidth, expressHeight)
                .setImageAcceptedSize(width, height)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        TTAdNative mTTAdNative = AdSdkHelper.getAdManager().createAdNative(this);

        // The trailing 5000 is the load timeout in milliseconds. Load failure and render failure
        // both go to MainActivity, while a rendered ad waits for its close callback.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {

            // Display waits for render success, so a finished load does nothing by itself.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
                Log.d("广告TAG", "开屏广告加载失败--" + error.getCode() + "--" + error.getMsg());
                goToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                if (ad == null) {
                    return;
                }
                mSplashContainer.setVisibility(View.VISIBLE);
                //把SplashView 添加到ViewGroup中,注意开屏广告view：width >=70%屏幕宽；height >=50%屏幕高
                ad.showSplashView(mSplashContainer);

                // Only the close callback moves on to MainActivity; the show and click callbacks
                // just log.
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        Log.d("广告TAG", "开屏广告展示成功--");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        goToMain();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                Log.d("广告TAG", "csjAdError-:" + error.getCode() + "---" + error.getMsg());
                goToMain();
            }
        }, 5000);
    }



    /**
     * 加载渠道对应广告信息
     */
    private void loadChannelConfig() {


        // This path runs when the app id is "1" or no code id is set. It queries by the package
        // name instead and fills both values in from the reply.
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");

        request.add("key", "taipu.taoptao.com.drawer.one");

        request.asClass(AdConfigModel.class).to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                        // Same three-attempt limit as the ad settings query, using the same
                        // retryCount.
                        if (retryCount>2){
                            scheduleMain();
                        }else {
                            retryCount++;
                            loadChannelConfig();
                        }
                    }

                    @Override
                    public void onNext(AdConfigModel adConfigModel) {

                        if (adConfigModel.getCode() == 200) {

                            Map<String, String> map = adConfigModel.getObj();
                            if (map != null) {

                                // Copies the app id and five ad unit code ids from fixed map keys
                                // into AdConfig. A missing key passes null to its setter.
                                AdConfig.setAppId(map.get("appName"));
                                AdConfig.setHuaweiCodeId(map.get("huawei"));
                                AdConfig.setFullScreenCodeId(map.get("vivo"));
                                AdConfig.setInterstitialCodeId(map.get("xiaomi"));
                                AdConfig.setBannerCodeId(map.get("oppo"));
                                AdConfig.setNativeCodeId(map.get("three"));

                                // Unlike the ad settings query, there is no status or version
                                // check here, so only closeAd can block ads.
                                if (adConfigModel.getCloseAd() == 1){
                                    AdConfig.adsBlocked = true;
                                }

                                // The mode override, the adDelay conversion from minutes to
                                // milliseconds, and the zol and isHuawei() rule for splashEnabled
                                // below follow the same rules as the ad settings query.
                                AdConfig.adMode = adConfigModel.getVacation();
                                String adMode = map.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.adMode = 3;
                                } else if ("4".equals(adMode)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.adMode = 5;
                                }

                                String delay = map.get("adDelay");
                                if (!TextUtils.isEmpty(delay)) {
                                    try {
                                        he.chu.yang.ads.BaseAdActivity.adIntervalMillis =
                                                Integer.parseInt(delay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                String zol = map.get("zol");
                                if (TextUtils.isEmpty(zol) && AdConfig.adMode != 3) {
                                    AdConfig.splashEnabled = true;
                                } else if (AdConfig.isHuawei()) {
                                    AdConfig.splashEnabled = false;
                                } else {
                                    AdConfig.splashEnabled = true;
                                }

                            } else {
                                AdConfig.adsBlocked = adConfigModel.getCloseAd() == 1;
                            }
                        }else {
                            AdConfig.adsBlocked = adConfigModel.getCloseAd() == 1;
                        }
                        scheduleMain();
                    }

                });

    }



    /**
     * If there is still no code id after the query, ads are blocked. It then waits 500 ms before
     * calling initAdSdk. Handler() binds to the calling thread's looper, and callers run on the
     * main thread through RxLife.toMain, so the delayed call runs there too.
     */
    private void scheduleMain() {

        Log.i("广告TAG", "showMain--" + AdConfig.adsBlocked);

        if (TextUtils.isEmpty(AdConfig.getCodeId())) {
            AdConfig.adsBlocked = true;
        }

        new Handler().postDelayed(() -> {
            initAdSdk();
        }, 500);
    }


}
