package he.chu.yang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import he.chu.yang.activity.CameraActivity;
import he.chu.yang.activity.LauncherActivity;
import he.chu.yang.activity.MainActivity;
import he.chu.yang.activity.Recognition1Activity;
import he.chu.yang.ads.AdConfig;
import he.chu.yang.ads.AdSdkHelper;
import he.chu.yang.ads.BaseAdActivity;
import he.chu.yang.ads.DislikeDialog;
import he.chu.yang.util.UseCounter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import taipu.taoptao.com.drawer.one.R;

/** The app's ad code on the ad SDK stand-in, through the screens that show the ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** The app on the Huawei channel: only the channel string differs. */
    public static class HuaweiApp extends App {
        /**
         * Built on the first getResources call and reused after that, so every later caller gets
         * the same wrapper.
         */
        private Resources huawei;

        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            if (huawei == null) {
                // The wrapper shares the base's assets, metrics and configuration. Only the
                // one-argument getString changes, and only for R.string.channel; every other id
                // goes through the normal lookup.
                huawei = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.channel ? "huawei" : super.getString(id);
                    }
                };
            }
            return huawei;
        }
    }

    /**
     * Puts the static ad state that tests change back to one baseline. All code ids are set, ads
     * are enabled and not blocked, the mode is 1, the first full-screen ad is pending, and the
     * interval is 60 seconds.
     */
    @Before
    public void reset() throws Exception {
        AdConfig.setAppId("1");
        AdConfig.setHuaweiCodeId("c1");
        AdConfig.setFullScreenCodeId("f1");
        AdConfig.setInterstitialCodeId("i1");
        AdConfig.setBannerCodeId("b1");
        AdConfig.setNativeCodeId("n1");
        AdConfig.adsEnabled = true;
        AdConfig.adsBlocked = false;
        AdConfig.splashEnabled = true;
        AdConfig.adMode = 1;
        BaseAdActivity.firstAdPending = true;
        // A last-shown time of 0 lies far more than 60000 ms in the past, so the first screen of a
        // test is already past the interval.
        BaseAdActivity.lastAdShownTime = 0L;
        BaseAdActivity.adIntervalMillis = 60000L;
        BaseAdActivity.activeAdClassName = null;
        // Statics that outlive a test: a fresh EventBus (no screens left registered by other tests)
        // and an ad SDK that is started again from this test's app id.
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(AdSdkHelper.class, "initialized", false);
    }

    /**
     * Passing null as the receiver is what makes Field.set act on a static field.
     */
    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The stand-in's full-screen ads (interstitial and full-screen video) are plain Dialogs. */
    private static int adDialogs() {
        // Counts only dialogs whose class is exactly Dialog, so subclasses such as
        // PermissionDialog are left out. The list covers every dialog shown so far in the test,
        // which is why callers compare a count taken before and after.
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d.getClass() == Dialog.class ? 1 : 0;
        }
        return n;
    }

    /**
     * An ad counts as placed only when the slot holds exactly one child and that child's text is
     * 广告.
     */
    private static boolean hasAd(Activity activity, int id) {
        ViewGroup slot = activity.findViewById(id);
        return slot.getChildCount() == 1 && "广告".contentEquals(((TextView) slot.getChildAt(0)).getText());
    }

    /** Starts MainActivity and says which ads it showed: banner, interstitial, info-flow on the Mine tab. */
    private static String mainShows() {
        // Taken before the screen starts, so only an interstitial that this screen shows raises
        // the count.
        int dialogs = adDialogs();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted ad callbacks, so the slots are filled and the interstitial shown before
        // they are checked.
        ShadowLooper.idleMainLooper();
        List<String> shown = new ArrayList<>();
        if (hasAd(main, R.id.bannerView)) shown.add("banner");
        if (adDialogs() > dialogs) shown.add("interstitial");
        if (hasAd(main, R.id.fl_feed)) shown.add("feed");
        // The order is fixed as banner, interstitial, feed. For example, all three give
        // "banner,interstitial,feed", and none gives the empty string.
        return String.join(",", shown);
    }

    @Test
    public void aSplashThatFailsToLoadGoesOnToMain() throws Exception {
        // The backend answers with this config. The appName value becomes the app id, as the wait
        // below shows, with "c1" under huawei and mode "1".
        TestSupport.answerWith("{\"code\":200,\"obj\":{\"appName\":\"5001001\",\"huawei\":\"c1\",\"adMode\":\"1\"}}");
        try {
            LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            // Waits up to 10 s for the launcher to fetch the config and store the app id.
            assertTrue(TestSupport.waitUntil(() -> "5001001".equals(AdConfig.getAppId()), 10000));
            // The config is in and the SDK starts in 500 ms; the splash's code id is gone by then.
            AdConfig.setHuaweiCodeId("");
            // The launcher must still reach MainActivity on its own, within 10 s, after the splash
            // load fails.
            assertTrue(TestSupport.waitUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null, 10000));
            assertEquals(MainActivity.class.getName(),
                    shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
            // Even with the splash load failing, the SDK is ready, ads are not blocked and nothing
            // was put into the splash container.
            assertTrue(TTAdSdk.isSdkReady());
            assertFalse(AdConfig.adsBlocked);
            assertEquals(0, ((ViewGroup) launcher.findViewById(R.id.splash_container)).getChildCount());
        } finally {
            // Runs even when an assertion fails, so no later test meets a backend left running.
            TestSupport.stopBackend();
        }
    }

    @Test
    public void theBannerAndInterstitialComeWhenTheIntervalHasPassedAndNotBefore() {
        // From the baseline, MainActivity shows all three ads, and that also starts a new
        // interval.
        assertEquals("banner,interstitial,feed", mainShows());
        // Within the interval, the result screen shows none.
        Intent fromHistory = new Intent(RuntimeEnvironment.getApplication(), Recognition1Activity.class)
                .putExtra("Flag", 2).putExtra("Id", 999L).putExtra("Type", 1).putExtra("Picture", "");
        Recognition1Activity result = Robolectric.buildActivity(Recognition1Activity.class, fromHistory).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewGroup) result.findViewById(R.id.bannerView)).getChildCount());
        // Once it has passed, they come again.
        BaseAdActivity.lastAdShownTime -= BaseAdActivity.adIntervalMillis;
        int dialogs = adDialogs();
        result = Robolectric.buildActivity(Recognition1Activity.class, fromHistory).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(hasAd(result, R.id.bannerView));
        // Exactly one more plain Dialog: the interstitial of the second result screen.
        assertEquals(dialogs + 1, adDialogs());
    }

    @Test
    public void theInterstitialTellsTheScreenWhenItClosesOrFailsToLoad() throws Exception {
        // adShowing is read by reflection to see whether the screen still considers an
        // interstitial on screen.
        Field showing = BaseAdActivity.class.getDeclaredField("adShowing");
        showing.setAccessible(true);
        MainActivity closed = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(); // the interstitial shows and closes
        // After the interstitial has shown and closed, the flag is back to false.
        assertFalse((Boolean) showing.get(closed));
        AdConfig.setInterstitialCodeId(""); // nothing to load
        // Resetting the time keeps the interval from being the reason the second screen shows
        // nothing, so only the failed load is tested.
        BaseAdActivity.lastAdShownTime = 0L;
        MainActivity failed = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // A failed load clears the flag too, so the screen is not left thinking an ad is up.
        assertFalse((Boolean) showing.get(failed));
    }

    @Test
    public void modesAndTheBlockedFlag() {
        // Mode 0 on the default channel gives the banner only.
        AdConfig.adMode = 0;
        assertEquals("banner", mainShows());
        AdConfig.adMode = 1;
        AdConfig.adsBlocked = true;
        // The interval is reset here, so the empty result comes from the blocked flag alone, which
        // stops all three ads.
        BaseAdActivity.lastAdShownTime = 0L;
        assertEquals("", mainShows());
    }

    /**
     * Runs with HuaweiApp as the application, whose channel string makes AdConfig.isHuawei true,
     * as the first assertion checks.
     */
    @Test
    @Config(application = HuaweiApp.class)
    public void modesOnHuawei() {
        assertTrue(AdConfig.isHuawei());
        // The two arrays are paired by index: mode 0 gives the banner, 4 gives the banner, and 5
        // gives interstitial and feed but no banner.
        String[] expected = {"banner", "banner", "interstitial,feed"};
        int[] modes = {0, 4, 5};
        for (int i = 0; i < modes.length; i++) {
            AdConfig.adMode = modes[i];
            // Reset each round, because the previous round's ads started a new interval that would
            // hide the next round's.
            BaseAdActivity.lastAdShownTime = 0L;
            // The message names the mode that failed.
            assertEquals("adMode " + modes[i], expected[i], mainShows());
        }
    }

    @Test
    public void theFullScreenAdShowsOncePerLaunchAndNotWhenBlocked() {
        // With storage granted up front, the album click skips the permission dialog and goes
        // straight to the ad check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 0; i < 3; i++) {
            UseCounter.incrementUseCount(); // the trial is used up
        }
        String picker = "com.zendarel.media.picker.MediaPickerActivity";
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // The first use past the trial shows the ad, then the picker (CameraActivityTest).
        camera.findViewById(R.id.qiv2_album).performClick();
        ShadowLooper.idleMainLooper();
        // Takes the picker intent off the started-activity queue, so the next reads see only
        // starts from later clicks.
        shadowOf(camera).getNextStartedActivity();

        // The second time in this launch: no ad, straight on.
        camera.findViewById(R.id.qiv2_album).performClick();
        ShadowLooper.idleMainLooper();
        // Still one plain Dialog: the second click in the same launch shows no full-screen ad.
        assertEquals(1, adDialogs());
        assertEquals(picker, shadowOf(camera).getNextStartedActivity().getComponent().getClassName());

        // Blocked ads: straight on, even in a new launch.
        BaseAdActivity.firstAdPending = true;
        AdConfig.adsBlocked = true;
        camera.findViewById(R.id.qiv2_album).performClick();
        ShadowLooper.idleMainLooper();
        // The count stays at one and the picker starts directly, so the blocked flag wins over a
        // pending first ad.
        assertEquals(1, adDialogs());
        assertEquals(picker, shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMineTabsInfoFlowAdGoesOnADislikeRemovesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup feed = main.findViewById(R.id.fl_feed);
        feed.getChildAt(0).performLongClick(); // the ad; the feed is checked in mainShows()
        // The looper is not idled after the long click, so the ad is already gone from the slot
        // when performLongClick returns.
        assertEquals(0, feed.getChildCount());
    }

    @Test
    public void theDislikeDialogListsNestedWordsFlatAndReportsTheChosenOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The second word has two nested words, so the list shows more entries than the top level
        // has.
        DislikeDialog dialog = new DislikeDialog(main, new DislikeInfo(Arrays.asList(
                new FilterWord("不感兴趣"),
                new FilterWord("内容质量差", new FilterWord("内容低俗"), new FilterWord("图片模糊")))));
        List<String> chosen = new ArrayList<>();
        dialog.setListener(word -> chosen.add(word.getName()));
        dialog.show();
        ShadowLooper.idleMainLooper();
        ListView list = dialog.findViewById(R.id.lv_dislike_custom);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            words.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        // A word with nested words is replaced by those words, while a word without any stays
        // itself: 2 top-level words give 3 entries.
        assertEquals(Arrays.asList("不感兴趣", "内容低俗", "图片模糊"), words);
        // Clicking position 2 reports that entry's word to the listener and closes the dialog.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(Arrays.asList("图片模糊"), chosen);
        assertFalse(dialog.isShowing());
    }
}
