/*
 * Checks that MaxLimitRecyclerView, built with a limit_maxHeight attribute of 100px, caps its
 * measured height at that limit, never raises a smaller exact height, and keeps the width it is
 * given.
 */
package he.chu.yang.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taipu.taoptao.com.drawer.one.R;

@RunWith(RobolectricTestRunner.class)
public class MaxLimitRecyclerViewTest {
    /**
     * Builds an EXACTLY measure spec, so the view is given a fixed size rather than an upper
     * bound.
     */
    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void capsTheHeightSetInTheLayoutAndOnlyShrinks() {
        Context context = RuntimeEnvironment.getApplication();
        MaxLimitRecyclerView view = new MaxLimitRecyclerView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.limit_maxHeight, "100px").build());
        view.setLayoutManager(new LinearLayoutManager(context));

        // A height of 500 is above the 100px limit and comes out as 100, while the width of 300
        // passes through unchanged.
        view.measure(exactly(300), exactly(500));
        assertEquals(100, view.getMeasuredHeight());
        assertEquals(300, view.getMeasuredWidth());

        // At 80, below the limit, the exact height stays 80, which shows the cap only lowers
        // heights.
        view.measure(exactly(300), exactly(80));
        assertEquals(80, view.getMeasuredHeight());
    }
}
