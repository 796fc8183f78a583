/*
 * RecyclerView that reports zero strength for its bottom fading edge, so no fade is drawn at the
 * bottom while the other edges keep their default behavior.
 */
package he.chu.yang.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        // 取消底部阴影
        return 0.0f;
    }
}
