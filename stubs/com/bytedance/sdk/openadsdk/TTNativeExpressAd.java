/* Stand-in for the ad SDK (not served here): with only what the app uses. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A plain express ad (banner or info flow). {@link #render()} hands a plain view to the listener; a long
 * click on that view is the way to dislike it: it shows the dialog set with {@link #setDislikeDialog},
 * else tells the callback set with {@link #setDislikeCallback} that the first filter word was picked.
 */
public final class TTNativeExpressAd {

    /** The interaction type the stand-in reports. */
    static final int INTERACTION_TYPE_BROWSER = 2;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTDislikeDialogAbstract dislikeDialog;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /** No effect: the stand-in hands back one ad, there is nothing to slide. */
    public void setSlideIntervalTime(int millis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Posts onRenderSuccess with the ad view and the slot's express size; without a listener nothing happens. */
    public void render() {
        TTAdSdk.postToMain(() -> {
            if (listener == null) {
                return;
            }
            listener.onRenderSuccess(makeView(), slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
        });
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(Arrays.asList(
                new FilterWord("不感兴趣"),
                new FilterWord("内容质量差", new FilterWord("内容低俗"), new FilterWord("图片模糊")),
                new FilterWord("重复出现")));
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    private View makeView() {
        TextView view = TTAdNative.plainAdView(context, Color.rgb(0xFF, 0xE0, 0xB2), Color.rgb(0x4E, 0x34, 0x2E));
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onAdShow(v, INTERACTION_TYPE_BROWSER);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, INTERACTION_TYPE_BROWSER);
            }
        });
        view.setOnLongClickListener(v -> dislike());
        return view;
    }

    private boolean dislike() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
            return true;
        }
        if (dislikeCallback != null) {
            dislikeCallback.onShow();
            dislikeCallback.onSelected(0, getDislikeInfo().getFilterWords().get(0).getName(), false);
            return true;
        }
        return false;
    }
}
