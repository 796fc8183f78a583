package he.chu.yang.ads;

import android.text.TextUtils;

import he.chu.yang.App;

import taipu.taoptao.com.drawer.one.R;

/**
 * 广告配置类
 * <ul>
 *   <li>内部类：无</li>
 *   <li>变量：
 *     <ul>
 *       <li>{@link #appKey} - 应用密钥</li>
 *       <li>{@link #adsEnabled} - 广告功能是否启用</li>
 *       <li>{@link #adsBlocked} - 广告是否被屏蔽</li>
 *       <li>{@link #splashEnabled} - 启动页广告是否启用</li>
 *       <li>{@link #adMode} - 广告模式，默认为 1</li>
 *       <li>{@link #appId} - 应用 ID</li>
 *       <li>{@link #huaweiCodeId} - 华为渠道的广告位 ID</li>
 *       <li>{@link #fullScreenCodeId} - 全屏广告位 ID</li>
 *       <li>{@link #interstitialCodeId} - 插屏广告位 ID</li>
 *       <li>{@link #bannerCodeId} - 横幅广告位 ID</li>
 *       <li>{@link #nativeCodeId} - 原生广告位 ID</li>
 *       <li>{@link #fallbackCodeId} - 非华为渠道优先使用的广告位 ID</li>
 *     </ul>
 *   </li>
 *   <li>常量：无</li>
 *   <li>方法：
 *     <ul>
 *       <li>{@link #getAppId()} - 获取应用 ID</li>
 *       <li>{@link #getBannerCodeId()} - 获取横幅广告位 ID</li>
 *       <li>{@link #getInterstitialCodeId()} - 获取插屏广告位 ID</li>
 *       <li>{@link #getNativeCodeId()} - 获取原生广告位 ID</li>
 *       <li>{@link #getCodeId()} - 根据渠道获取对应的广告位 ID</li>
 *       <li>{@link #getFullScreenCodeId()} - 获取全屏广告位 ID</li>
 *       <li>{@link #isHuawei()} - 判断是否为华为渠道</li>
 *       <li>{@link #setAppId(String)} - 设置应用 ID</li>
 *       <li>{@link #setBannerCodeId(String)} - 设置横幅广告位 ID</li>
 *       <li>{@link #setInterstitialCodeId(String)} - 设置插屏广告位 ID</li>
 *       <li>{@link #setNativeCodeId(String)} - 设置原生广告位 ID</li>
 *       <li>{@link #setHuaweiCodeId(String)} - 设置华为渠道广告位 ID</li>
 *       <li>{@link #setFullScreenCodeId(String)} - 设置全屏广告位 ID</li>
 *     </ul>
 *   </li>
 * </ul>
 */
public class AdConfig {

    /**
     * 应用密钥
     */
    public static String appKey = "";

    /**
     * 广告功能是否启用
     */
    public static boolean adsEnabled = true;

    /**
     * 广告是否被屏蔽
     */
    public static boolean adsBlocked = false;

    /**
     * 启动页广告是否启用
     */
    public static boolean splashEnabled = true;

    /**
     * 广告模式，默认为 1
     */
    public static int adMode = 1;

    /**
     * 应用 ID
     */
    private static String appId = "1";

    /**
     * 华为渠道的广告位 ID
     */
    private static String huaweiCodeId = "";

    /**
     * 全屏广告位 ID
     */
    private static String fullScreenCodeId = "";

    /**
     * 插屏广告位 ID
     */
    private static String interstitialCodeId = "";

    /**
     * 横幅广告位 ID
     */
    private static String bannerCodeId = "";

    /**
     * 原生广告位 ID
     */
    private static String nativeCodeId = "";

    /**
     * 非华为渠道优先使用的广告位 ID
     */
    private static String fallbackCodeId = "";

    /**
     * 获取应用 ID
     *
     * @return 应用 ID
     */
    public static String getAppId() {
        return appId;
    }

    /**
     * 获取横幅广告位 ID
     *
     * @return 横幅广告位 ID
     */
    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    /**
     * 获取插屏广告位 ID
     *
     * @return 插屏广告位 ID
     */
    public static String getInterstitialCodeId() {
        return interstitialCodeId;
    }

    /**
     * 获取原生广告位 ID
     *
     * @return 原生广告位 ID
     */
    public static String getNativeCodeId() {
        return nativeCodeId;
    }

    /**
     * 根据渠道获取对应的广告位 ID
     *
     * @return 广告位 ID
     */
    public static String getCodeId() {
        if (isHuawei()){
            return huaweiCodeId;
        }
        if (!TextUtils.isEmpty(fallbackCodeId)) {
            return fallbackCodeId;
        }
        return huaweiCodeId;
    }

    /**
     * 获取全屏广告位 ID
     *
     * @return 全屏广告位 ID
     */
    public static String getFullScreenCodeId() {
        return fullScreenCodeId;
    }

    /**
     * 判断是否为华为渠道
     *
     * @return 如果是华为渠道返回 true，否则返回 false
     */
    public static boolean isHuawei() {
        return "huawei".equals(App.getContext().getString(R.string.channel));
    }

    /**
     * 设置应用 ID
     *
     * @param appId 应用 ID
     */
    public static void setAppId(String appId) {
        AdConfig.appId = appId;
    }

    /**
     * 设置横幅广告位 ID
     *
     * @param bannerCodeId 横幅广告位 ID
     */
    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }

    /**
     * 设置插屏广告位 ID
     *
     * @param interstitialCodeId 插屏广告位 ID
     */
    public static void setInterstitialCodeId(String interstitialCodeId) {
        AdConfig.interstitialCodeId = interstitialCodeId;
    }

    /**
     * 设置原生广告位 ID
     *
     * @param nativeCodeId 原生广告位 ID
     */
    public static void setNativeCodeId(String nativeCodeId) {
        AdConfig.nativeCodeId = nativeCodeId;
    }

    /**
     * 设置华为渠道广告位 ID
     *
     * @param huaweiCodeId 华为渠道广告位 ID
     */
    public static void setHuaweiCodeId(String huaweiCodeId) {
        AdConfig.huaweiCodeId = huaweiCodeId;
    }

    /**
     * 设置全屏广告位 ID
     *
     * @param fullScreenCodeId 全屏广告位 ID
     */
    public static void setFullScreenCodeId(String fullScreenCodeId) {
        AdConfig.fullScreenCodeId = fullScreenCodeId;
    }
}
