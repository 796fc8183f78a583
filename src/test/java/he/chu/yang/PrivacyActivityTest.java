/*
 * Launches PrivacyActivity with type 0 and type 1 and checks which page its WebView loads: the URL
 * from the backend when it answers normally, or a bundled asset page when it answers with another
 * code or cannot be reached. The ScriptLog shadow, installed for every WebView in this class,
 * records each script the activity injects. The first test fires onPageFinished by hand to see the
 * company and app name scripts run in order, then taps back to finish the screen.
 */
package he.chu.yang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import he.chu.yang.activity.PrivacyActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import taipu.taoptao.com.drawer.one.R;

/** The policy pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrivacyActivityTest.ScriptLog.class)
public class PrivacyActivityTest {

    /** Keeps every script the page is given (the plain shadow keeps only the last). */
    @Implements(WebView.class)
    public static class ScriptLog extends ShadowWebView {
        /**
         * One list per shadowed WebView, so scripts from separate activities never mix.
         */
        final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            // Calling the parent keeps the stock shadow's own record of the last script.
            super.evaluateJavascript(script, callback);
        }
    }

    private static PrivacyActivity open(int type) {
        // Type 0 opens the privacy policy and 1 the user agreement, as the titles checked below
        // show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
    }

    private static String loadedUrl(PrivacyActivity activity) {
        WebView webView = activity.findViewById(R.id.webView);
        // The URL is loaded only after the backend's answer, so this polls for up to 5 s and fails
        // the test if nothing was loaded.
        assertTrue(TestSupport.waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null, 5000));
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static String title(PrivacyActivity activity) {
        return ((QMUITopBarLayout) activity.findViewById(R.id.topBar)).getTitleView().getText().toString();
    }

    @Test
    public void loadsThePageTheBackendNamesThenFillsInCompanyAndAppName() {
        TestSupport.startBackend();
        PrivacyActivity privacy = open(0);
        assertEquals("隐私政策", title(privacy));
        assertEquals("https://advert.policy.example/m/privacy-xiaomi.html", loadedUrl(privacy));
        WebView webView = privacy.findViewById(R.id.webView);
        // The shadow WebView renders nothing, so the client's page-finished callback is fired
        // directly to trigger the script injection.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        assertEquals(Arrays.asList("setCompany('某某数码科技有限公司')", "textModify('万物识别')"),
                ((ScriptLog) Shadow.extract(webView)).scripts);
        // The top bar's back button finishes the activity.
        privacy.findViewById(R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(privacy.isFinishing());

        PrivacyActivity agreement = open(1);
        assertEquals("用户协议", title(agreement));
        assertEquals("https://advert.policy.example/m/user-rule-xiaomi.html", loadedUrl(agreement));
    }

    @Test
    public void anyOtherCodeLoadsTheBundledPage() throws Exception {
        // A reply with code 500 leads to the bundled asset page for both types, the same as no
        // reply at all in the next test.
        TestSupport.answerWith("{\"code\":500,\"msg\":\"error\"}");
        assertEquals("file:///android_asset/privacy_policy.html", loadedUrl(open(0)));
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(open(1)));
    }

    @Test
    public void serverDownLoadsTheBundledPage() {
        TestSupport.stopBackend();
        assertEquals("file:///android_asset/privacy_policy.html", loadedUrl(open(0)));
        assertEquals("file:///android_asset/user_agreement.html", loadedUrl(open(1)));
    }
}
