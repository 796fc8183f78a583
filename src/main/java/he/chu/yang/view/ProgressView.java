/*
 * Custom view that fills a bar from the left edge across its full height, as wide as the given
 * percentage of its own width, in the paint color. The size comes from onSizeChanged, so nothing
 * shows before layout.
 */
package he.chu.yang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    private int mWidth;

    private int mHeight;

    private Paint mPaint;

    private int progress;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(10);
        mPaint.setColor(Color.RED);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With width 300 and progress 40 the rect spans 0 to 120; progress is used as given, so 0
        // to 100 maps to empty through full width.
        canvas.drawRect(0, 0, mWidth * progress / 100f, mHeight, mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Only the paint changes; the new color appears at the next redraw, such as the one
     * setProgress requests.
     */
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
