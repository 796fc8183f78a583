/*
 * Robolectric tests that start StartActivity and check its first-start consent flow through the
 * most recently shown dialog. consentOver is the shared check that a PrivacyDialog is showing
 * while the activity stays open. Each test then clicks a button or a link in that dialog and reads
 * the next started intent from the activity's shadow. Agreeing must be remembered by a second
 * activity instance in the same test, while refusing must not be, so the order of steps inside
 * each test matters.
 */
package he.chu.yang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import he.chu.yang.activity.LauncherActivity;
import he.chu.yang.activity.PrivacyActivity;
import he.chu.yang.activity.StartActivity;
import he.chu.yang.view.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import taipu.taoptao.com.drawer.one.R;

/** The consent dialog on first start, its two buttons and its two links. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Returns the latest dialog only after checking that it is a showing PrivacyDialog and that
     * the activity is not finishing while it waits for an answer; any other state fails the
     * calling test.
     */
    private static Dialog consentOver(StartActivity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyDialog);
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        return dialog;
    }

    @Test
    public void agreeingOpensTheLauncherAndLaterStartsSkipTheDialog() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        consentOver(first).findViewById(R.id.yes).performClick();
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        // Clears the recorded latest dialog so that the null check below can only see a dialog
        // that the second activity would itself show.
        ShadowDialog.reset();
        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LauncherActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void refusingClosesTheAppAndAsksAgainNextTime() {
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        consentOver(first).findViewById(R.id.no).performClick();
        assertTrue(first.isFinishing());
        // A null next intent means refusing starts no activity at all, neither the launcher nor
        // any other page.
        assertNull(shadowOf(first).getNextStartedActivity());

        // A fresh activity must show the dialog again, which shows that the refusal was not stored
        // as consent.
        consentOver(Robolectric.buildActivity(StartActivity.class).setup().get());
    }

    @Test
    public void theTwoLinksOpenTheirPolicyPages() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView message = consentOver(activity).findViewById(R.id.message);
        Spanned text = (Spanned) message.getText();
        // Collects the spans over the whole message text; exactly two clickable links are
        // expected.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (ClickableSpan link : links) {
            String title = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            link.onClick(message);
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass of the
            // loop reads the intent its own link started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(PrivacyActivity.class.getName(), started.getComponent().getClassName());
            // The link text, cut out by its span bounds, picks the expected type and also serves
            // as the failure message: 用户协议 must send 1 and 隐私政策 must send 0, while -1 is also
            // getIntExtra's default for a missing extra.
            assertEquals(title, title.equals("用户协议") ? 1 : title.equals("隐私政策") ? 0 : -1,
                    started.getIntExtra("type", -1));
        }
    }
}
