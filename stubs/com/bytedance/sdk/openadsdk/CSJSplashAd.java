/* Stand-in for the ad SDK (not served here): with only what the app uses. */
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

/** A plain splash ad: shown, it reports show and then, right after, close. */
public final class CSJSplashAd {

    /** The close type the stand-in reports: the ad's time is over (it has none). */
    static final int CLOSE_TYPE_TIME_OVER = 1;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private SplashAdListener listener;

    CSJSplashAd() {
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** Adds the ad view to the container; show and close are posted, so a listener set right after hears them. */
    public void showSplashView(ViewGroup container) {
        if (container == null) {
            return;
        }
        TextView view = TTAdNative.plainAdView(container.getContext(), Color.rgb(0x2E, 0x7D, 0x32), Color.WHITE);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TTAdSdk.postToMain(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
            TTAdSdk.postToMain(() -> {
                if (listener != null) {
                    listener.onSplashAdClose(this, CLOSE_TYPE_TIME_OVER);
                }
            });
        });
    }
}
