/* Stand-in for the ad SDK (not served here): with only what the app uses. */
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Base of an app-made dislike dialog: its content view is inflated from {@link #getLayoutId()}. */
public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    /** The ids of the dialog's {@link TTDislikeListView}s; the stand-in does not read them. */
    public abstract int[] getTTDislikeListViewIds();

    /** Layout params for the content view, or null for the default ones. */
    public abstract ViewGroup.LayoutParams getLayoutParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            setContentView(content, params);
        } else {
            setContentView(content);
        }
    }
}
