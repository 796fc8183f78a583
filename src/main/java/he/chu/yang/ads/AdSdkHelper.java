package he.chu.yang.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import he.chu.yang.App;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告 SDK 辅助类
 * <ul>
 *   <li>内部类：无</li>
 *   <li>变量：
 *     <ul>
 *       <li>{@link #initialized} - SDK 初始化状态标识</li>
 *     </ul>
 *   </li>
 *   <li>常量：无</li>
 *   <li>方法：
 *     <ul>
 *       <li>{@link #buildAdConfig()} - 构建广告配置对象</li>
 *       <li>{@link #initSdk(TTAdSdk.Callback)} - 初始化广告 SDK</li>
 *       <li>{@link #startSdk(TTAdSdk.Callback)} - 启动广告 SDK</li>
 *       <li>{@link #getAdManager()} - 获取广告管理器</li>
 *       <li>{@link #buildPersonalAdsJson(boolean)} - 构建个性化广告配置的 JSON 字符串</li>
 *       <li>{@link #isPersonalAdsEnabled()} - 检查是否启用个性化广告</li>
 *       <li>{@link #initAds(TTAdSdk.Callback)} - 初始化广告</li>
 *       <li>{@link #isSdkReady()} - 检查 SDK 是否准备好</li>
 *       <li>{@link #setPersonalAdsEnabled(boolean)} - 设置是否启用个性化广告</li>
 *     </ul>
 *   </li>
 * </ul>
 */
public class AdSdkHelper {

    /**
     * SDK 初始化状态标识
     */
    private static boolean initialized;

    /**
     * 构建广告配置对象
     *
     * @return 构建好的 {@link TTAdConfig} 对象
     */
    private static TTAdConfig buildAdConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .directDownloadNetworkType()
                .data(buildPersonalAdsJson(isPersonalAdsEnabled()))
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .build();
    }

    /**
     * 初始化广告 SDK
     *
     * @param initCallback 初始化回调接口
     */
    private static void initSdk(TTAdSdk.Callback initCallback) {
        if (!initialized) {
            TTAdConfig adConfig = buildAdConfig();
            TTAdSdk.init(App.getContext(), adConfig);
            initialized = true;
        }
        startSdk(initCallback);
    }

    /**
     * 启动广告 SDK
     *
     * @param initCallback 初始化回调接口
     */
    private static void startSdk(TTAdSdk.Callback initCallback) {
        if (isSdkReady()) {
            if (initCallback != null) {
                initCallback.success();
            }
        } else {
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void fail(int code, String msg) {
                    if (initCallback != null) {
                        initCallback.fail(code, msg);
                    }
                }

                @Override
                public void success() {
                    if (initCallback != null) {
                        initCallback.success();
                    }
                }
            });
        }
    }

    /**
     * 获取广告管理器
     *
     * @return {@link TTAdManager} 对象
     */
    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * 构建个性化广告配置的 JSON 字符串
     *
     * @param enableAds 是否启用个性化广告
     * @return 个性化广告配置的 JSON 字符串
     */
    private static String buildPersonalAdsJson(boolean enableAds) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject config = new JSONObject();
            config.put("name", "personal_ads_type");
            config.put("value", enableAds ? "1" : "0");
            jsonArray.put(config);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 检查是否启用个性化广告
     *
     * @return 如果启用个性化广告返回 true，否则返回 false
     */
    public static boolean isPersonalAdsEnabled() {
        SharedPreferences prefs = App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        return prefs.getBoolean("isOpen", true);
    }

    /**
     * 初始化广告
     *
     * @param callback 初始化回调接口
     */
    public static void initAds(TTAdSdk.Callback callback) {
        initSdk(callback);
    }

    /**
     * 检查 SDK 是否准备好
     *
     * @return 如果 SDK 准备好返回 true，否则返回 false
     */
    public static boolean isSdkReady() {
        return initialized && TTAdSdk.isSdkReady();
    }

    /**
     * 设置是否启用个性化广告
     *
     * @param enable 是否启用个性化广告
     */
    public static void setPersonalAdsEnabled(boolean enable) {
        SharedPreferences prefs = App.getContext().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("isOpen", enable).apply();
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(buildPersonalAdsJson(enable))
                .build());
    }
}
