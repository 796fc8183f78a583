/*
 * RecyclerView that reads an optional maximum height and width from layout attributes and, after
 * normal measuring, shrinks its measured size to those caps. The attributes are read once in the
 * constructor chain, and onMeasure applies them on every measure pass.
 */
package he.chu.yang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import taipu.taoptao.com.drawer.one.R;

public class MaxLimitRecyclerView extends RecyclerView {

    /**
     * Maximum height in pixels. Zero (unset) or a negative value means no cap, because onMeasure
     * only applies values above zero.
     */
    private int mMaxHeight;
    private int mMaxWidth;

    public MaxLimitRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MaxLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxLimitRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Views created from code pass null attrs, which leaves both limits at zero, meaning
        // unlimited.
        if (getContext() == null || attrs == null) {
            return;
        }
        TypedArray typedArray = null;
        try {
            typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxLimitRecyclerView);
            // index 0: max height, index 1: max width
            if (typedArray.hasValue(0)) {
                mMaxHeight = typedArray.getDimensionPixelOffset(0, -1);
            }
            if (typedArray.hasValue(1)) {
                mMaxWidth = typedArray.getDimensionPixelOffset(1, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycled in finally so the TypedArray is given back even if reading a dimension
            // throws.
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        boolean needRecalculate = mMaxHeight > 0 || mMaxWidth > 0;
        if (needRecalculate) {
            int recalculateHeight = getMeasuredHeight();
            int recalculateWidth = getMeasuredWidth();
            // Example: with a max height of 300px, a 500px measured height becomes 300 while the
            // width stays as measured. A 200px result is left alone.
            if (mMaxHeight > 0 && getMeasuredHeight() > mMaxHeight) {
                recalculateHeight = mMaxHeight;
            }
            if (mMaxWidth > 0 && getMeasuredWidth() > mMaxWidth) {
                recalculateWidth = mMaxWidth;
            }
            setMeasuredDimension(recalculateWidth, recalculateHeight);
        }
    }
}
