package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Overlay that draws a square focus frame where the user touched, until focusing ends. */
public class FocusView extends View {
    private static final float SIDE_DP = 64f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float halfSide;
    private volatile boolean showing;
    private volatile float centerX;
    private volatile float centerY;

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        halfSide = SIDE_DP * density / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.5f * density);
        paint.setColor(Color.WHITE);
    }

    /** Shows the focus frame centred at (x, y), in this view's coordinates. */
    public void setTouchFoucusRect(float x, float y) {
        centerX = x;
        centerY = y;
        showing = true;
        postInvalidate();
    }

    /** Hides the focus frame; may be called from any thread. */
    public void disDrawTouchFocusRect() {
        showing = false;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showing) {
            float x = centerX;
            float y = centerY;
            canvas.drawRect(x - halfSide, y - halfSide, x + halfSide, y + halfSide, paint);
        }
    }
}
