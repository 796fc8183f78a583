/* Stand-in for the ad SDK (not served here): with only what the app uses. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

/** A plain full-screen ad: a full-screen dialog with the word 广告, closed right after it shows. */
public final class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog over the activity, then (posted) reports show, then (posted) dismisses it and
     * reports close. Without a usable activity nothing is shown but show and close are still reported.
     */
    public void showFullScreenVideoAd(Activity activity) {
        final Dialog dialog;
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.setContentView(TTAdNative.plainAdView(activity, Color.rgb(0x15, 0x65, 0xC0), Color.WHITE));
            dialog.setCancelable(false);
            dialog.show();
        } else {
            dialog = null;
        }
        TTAdSdk.postToMain(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
            TTAdSdk.postToMain(() -> {
                if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onAdClose();
                }
            });
        });
    }
}
