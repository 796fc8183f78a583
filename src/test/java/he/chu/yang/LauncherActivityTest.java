/*
 * Runs LauncherActivity against a local backend and checks how the server's answer sets the static
 * AdConfig fields and the ad interval before MainActivity opens. resetAdConfig restores every
 * static the launcher writes, since each test and each loop pass relaunches on the same statics.
 * launch polls up to 10 s for the started intent, because the config arrives asynchronously;
 * launchWith sets the app id and the channel code id, then has TestSupport answer with the given
 * JSON. The tests cover the normal path, three attempts against a failing server, the adMode
 * range, adDelay parsing and the block rules.
 */
package he.chu.yang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sun.net.httpserver.HttpServer;

import he.chu.yang.activity.LauncherActivity;
import he.chu.yang.activity.MainActivity;
import he.chu.yang.ads.AdConfig;
import he.chu.yang.ads.BaseAdActivity;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import taipu.taoptao.com.drawer.one.R;

/** The launcher reads the channel config, sets AdConfig, inits the SDKs and reaches MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Before
    public void resetAdConfig() {
        // Known defaults: app id "1", empty code ids, ads allowed, mode 0 and a one hour interval
        // (3,600,000 ms), so any other value seen later came from the launch.
        AdConfig.setAppId("1");
        AdConfig.setHuaweiCodeId("");
        AdConfig.setFullScreenCodeId("");
        AdConfig.setInterstitialCodeId("");
        AdConfig.setBannerCodeId("");
        AdConfig.setNativeCodeId("");
        AdConfig.adsBlocked = false;
        AdConfig.adMode = 0;
        BaseAdActivity.adIntervalMillis = 3600000L;
    }

    /** Starts the launcher and waits until it has started MainActivity. */
    private static LauncherActivity launch() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertTrue("MainActivity not reached",
                TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 10000));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return activity;
    }

    /** Launches with this answer from the server; app id "1" takes the channel path, another the app's own. */
    private static void launchWith(String appId, String json) throws Exception {
        AdConfig.setAppId(appId);
        AdConfig.setHuaweiCodeId("c1");
        TestSupport.answerWith(json);
        launch();
    }

    @Test
    public void readsTheChannelConfigInitsTheSdksShowsTheSplashAndOpensMain() {
        // The default backend answer gives app id 5001001, code ids 887001001 to 887001005, mode 1
        // and a 60,000 ms interval, one minute.
        TestSupport.startBackend();
        LauncherActivity activity = launch();
        assertEquals("5001001", AdConfig.getAppId());
        assertEquals("887001001", AdConfig.getCodeId());
        assertEquals("887001002", AdConfig.getFullScreenCodeId());
        assertEquals("887001003", AdConfig.getInterstitialCodeId());
        assertEquals("887001004", AdConfig.getBannerCodeId());
        assertEquals("887001005", AdConfig.getNativeCodeId());
        assertEquals(1, AdConfig.adMode);
        assertEquals(60000L, BaseAdActivity.adIntervalMillis);
        assertFalse(AdConfig.adsBlocked);
        // The SDK must report ready, a UMConfigure log must exist, and the splash container must
        // be visible.
        assertTrue(TTAdSdk.isSdkReady());
        assertFalse(ShadowLog.getLogsForTag("UMConfigure").isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_container).getVisibility());
    }

    @Test
    public void aFailingServerIsAskedThreeTimesThenMainOpensWithAdsBlocked() throws Exception {
        // The default backend is stopped so this server can bind its port and answer every request
        // with 503 and no body.
        TestSupport.stopBackend();
        AtomicInteger requests = new AtomicInteger();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1",
                Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.base_url)).getPort()), 0);
        failing.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        try {
            launch();
        } finally {
            // Stopping in finally frees the port even when launch fails.
            failing.stop(0);
        }
        // After three failed requests the launcher gives up, still opens MainActivity, and blocks
        // ads.
        assertEquals(3, requests.get());
        assertTrue(AdConfig.adsBlocked);
    }

    @Test
    public void adModeOneToFiveIsTakenAndAnythingElseFallsBackToVacation() throws Exception {
        // Each pass relaunches on the statics left by the one before.
        for (String mode : new String[] {"1", "2", "3", "4", "5", "9"}) {
            launchWith("1", "{\"code\":200,\"vacation\":7,\"obj\":{\"appName\":\"5001001\",\"huawei\":\"c1\",\"adMode\":\"" + mode + "\"}}");
            // Modes 1 to 5 are kept as sent; 9 is out of range and falls back to vacation, so
            // adMode becomes 7.
            assertEquals(mode, mode.equals("9") ? 7 : Integer.parseInt(mode), AdConfig.adMode);
        }
    }

    @Test
    public void adDelayInMinutesSetsTheIntervalAndANonNumberKeepsIt() throws Exception {
        // "5" minutes gives 5 × 60 × 1000 = 300,000 ms; the next launch sends "soon", which is not
        // a number, so 300,000 stays.
        launchWith("1", "{\"code\":200,\"obj\":{\"appName\":\"5001001\",\"huawei\":\"c1\",\"adDelay\":\"5\"}}");
        assertEquals(5 * 60 * 1000L, BaseAdActivity.adIntervalMillis);
        launchWith("1", "{\"code\":200,\"obj\":{\"appName\":\"5001001\",\"huawei\":\"c1\",\"adDelay\":\"soon\"}}");
        assertEquals(5 * 60 * 1000L, BaseAdActivity.adIntervalMillis);
    }

    @Test
    public void blockRules() throws Exception {
        // closeAd = 1 blocks.
        launchWith("1", "{\"code\":200,\"closeAd\":1,\"obj\":{\"appName\":\"5001001\",\"huawei\":\"c1\"}}");
        assertTrue(AdConfig.adsBlocked);

        // An answer that is not 200 sets the flag from closeAd alone: 0 clears it.
        launchWith("1", "{\"code\":500,\"closeAd\":0}");
        assertFalse(AdConfig.adsBlocked);

        // No code id for the channel blocks.
        AdConfig.adsBlocked = false;
        launchWith("1", "{\"code\":200,\"obj\":{\"appName\":\"5001001\",\"huawei\":\"\"}}");
        assertTrue(AdConfig.adsBlocked);

        // Status "0" with "1.0.9" under the channel blocks, only on the path of a known app id.
        String hidden = "{\"code\":200,\"obj\":{\"appName\":\"5001001\",\"huawei\":\"c1\",\"status\":\"0\",\"xiaomi\":\"1.0.9\"}}";
        AdConfig.adsBlocked = false;
        // With status "0" and "1.0.9", app id "1" leaves ads on while "5001001" blocks them;
        // status "1" or version "1.0.8" keeps ads on.
        launchWith("1", hidden);
        assertFalse(AdConfig.adsBlocked);
        launchWith("5001001", hidden);
        assertTrue(AdConfig.adsBlocked);
        AdConfig.adsBlocked = false;
        launchWith("5001001", "{\"code\":200,\"obj\":{\"appName\":\"5001001\",\"status\":\"1\",\"xiaomi\":\"1.0.9\"}}");
        assertFalse(AdConfig.adsBlocked);
        launchWith("5001001", "{\"code\":200,\"obj\":{\"appName\":\"5001001\",\"status\":\"0\",\"xiaomi\":\"1.0.8\"}}");
        assertFalse(AdConfig.adsBlocked);
    }
}
