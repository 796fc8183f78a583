/*
 * Opens MainActivity, switches to its third tab and checks the entries there: two open
 * PrivacyActivity with different type extras, one opens AdviceActivity, and a switch for
 * personalized ads writes its state to shared preferences and into the ad SDK's config. The static
 * ad settings are reset before each test. The last switch assertion builds a second activity to
 * see the stored value read back.
 */
package he.chu.yang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import he.chu.yang.activity.AdviceActivity;
import he.chu.yang.activity.MainActivity;
import he.chu.yang.activity.PrivacyActivity;
import he.chu.yang.ads.AdConfig;
import he.chu.yang.ads.BaseAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taipu.taoptao.com.drawer.one.R;

/** The 我的 tab of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Before
    public void setUp() {
        // Static ad settings outlive a single test, so they are set afresh each time; the
        // last-shown time is stamped with now, so the time elapsed since the last ad starts at
        // zero.
        AdConfig.adsEnabled = true;
        AdConfig.adsBlocked = false;
        AdConfig.adMode = 1;
        BaseAdActivity.lastAdShownTime = System.currentTimeMillis();
    }

    /**
     * Selects tab index 2 and idles the main looper so the tab's content exists before its views
     * are looked up.
     */
    private MainActivity openMine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((QMUITabSegment) activity.findViewById(R.id.tabs)).selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void entriesOpenTheirScreens() {
        MainActivity activity = openMine();
        activity.findViewById(R.id.qib_user).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        // The -1 default makes a missing extra fail; type 1 is the agreement page and 0 the policy
        // page, as the titles in PrivacyActivityTest show.
        assertEquals(1, intent.getIntExtra("type", -1));

        activity.findViewById(R.id.qib_private).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, intent.getIntExtra("type", -1));

        activity.findViewById(R.id.qib_advice).performClick();
        assertEquals(AdviceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalAdsSwitchIsStoredAndHandedToTheAdSdk() {
        Switch personal = openMine().findViewById(R.id.qib_user_notice);
        assertTrue(personal.isChecked());

        personal.performClick();
        // The default of true means this passes only if false was actually written under the
        // ADNotice file's isOpen key.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("ADNotice", Context.MODE_PRIVATE)
                .getBoolean("isOpen", true));
        assertTrue(TTAdSdk.getAdConfig().getData().contains("\"value\":\"0\""));

        // A second, freshly built activity shows the switch off, so its state comes from the
        // stored preference and not from the first activity.
        assertFalse(((Switch) openMine().findViewById(R.id.qib_user_notice)).isChecked());
    }
}
