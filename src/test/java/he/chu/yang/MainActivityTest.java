/*
 * Starts MainActivity under Robolectric and checks its tab bar: three titled tabs with
 * selected-state icons, a pager with three pages, and a current page that follows tab selection.
 * swipeLeft feeds the pager a drag gesture built by hand, and the last assertion expects the page
 * to stay where the tabs put it.
 */
package he.chu.yang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import he.chu.yang.activity.MainActivity;
import he.chu.yang.ads.AdConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import taipu.taoptao.com.drawer.one.R;

/** The three tabs with icons; pages change by tab, not by swiping. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before each test; the flag is a static field, so it also stays set for any later test
     * in the same JVM that does not reset it.
     */
    @Before
    public void blockAds() {
        AdConfig.adsBlocked = true;
    }

    private static void swipeLeft(ViewPager pager) {
        // All events share one down time; the drag starts at 90% of the width, and eight moves of
        // a tenth each end it at 10%, an 80% leftward sweep over 100 ms.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float x = pager.getWidth() * 0.9f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            x -= pager.getWidth() / 10f;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        // Runs whatever the gesture queued on the main looper before the caller reads the current
        // page.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void threeTabsWithIconsChangeThePageAndSwipingDoesNot() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITabSegment tabs = activity.findViewById(R.id.tabs);
        ViewPager pager = activity.findViewById(R.id.pager);
        String[] titles = {"识物", "历史记录", "我的"};
        assertEquals(3, tabs.getTabCount());
        assertEquals(3, pager.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTab(i).getText().toString());
            // Each tab must also carry an icon for its selected state, not only a title.
            assertTrue(tabs.getTab(i).getTabIcon().hasSelectedIcon());
        }
        assertEquals(0, pager.getCurrentItem());

        // Idling lets any work the selection posted to the main thread run before the pager's
        // current item is read.
        tabs.selectTab(2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        tabs.selectTab(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());

        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }
}
