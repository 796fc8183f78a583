package com.zero.magicshow.common.base;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Base of the camera views: a SurfaceView that keeps how a picture should be fitted into it. The
 * plain preview draws nothing into the view, so nothing reads the scale type yet.
 */
public abstract class MagicBaseView extends SurfaceView {

    public enum ScaleType {
        CENTER_INSIDE, CENTER_CROP, FIT_XY
    }

    protected ScaleType scaleType = ScaleType.FIT_XY;

    public MagicBaseView(Context context) {
        super(context);
    }

    public void setGLScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }
}
