/* Stand-in for the ad SDK (not served here): with only what the app uses. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Loads ads. No network: a slot with an empty code id fails, any other hands back one plain ad.
 * Listeners are called on the main thread.
 */
public final class TTAdNative {

    /** Reported when the slot has no code id. */
    static final int ERROR_NO_CODE_ID = 1002;
    static final String MSG_NO_CODE_ID = "the code id is empty";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        /** Declared because the app overrides it; the stand-in reports the cache with the ad. */
        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String msg);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /** The timeout has no effect: the stand-in answers at once. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        TTAdSdk.postToMain(() -> {
            if (!hasCodeId(slot)) {
                listener.onSplashLoadFail(new CSJAdError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID));
                return;
            }
            CSJSplashAd ad = new CSJSplashAd();
            listener.onSplashLoadSuccess(ad);
            listener.onSplashRenderSuccess(ad);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        TTAdSdk.postToMain(() -> {
            if (!hasCodeId(slot)) {
                listener.onError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID);
                return;
            }
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener);
    }

    private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        TTAdSdk.postToMain(() -> {
            if (!hasCodeId(slot)) {
                listener.onError(ERROR_NO_CODE_ID, MSG_NO_CODE_ID);
                return;
            }
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
        });
    }

    private static boolean hasCodeId(AdSlot slot) {
        return slot != null && !TextUtils.isEmpty(slot.getCodeId());
    }

    /** The plain ad every format shows: the word 广告 on a coloured background. */
    static TextView plainAdView(Context context, int backgroundColor, int textColor) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(textColor);
        view.setBackgroundColor(backgroundColor);
        return view;
    }
}
