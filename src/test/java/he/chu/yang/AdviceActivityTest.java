/*
 * Drives the feedback screen. The submit helper fills the content and contact fields, clicks
 * submit and idles the main looper, so toasts and finish have happened before the asserts run. A
 * submission is refused with 未输入内容 only when both fields are empty or whitespace. One field with
 * real text, either of the two, is enough for 提交成功 and for the screen to finish. The top bar's
 * left image also closes the screen.
 */
package he.chu.yang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import he.chu.yang.activity.AdviceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import taipu.taoptao.com.drawer.one.R;

/** Feedback. */
@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

    private static void submit(AdviceActivity activity, String content, String contact) {
        ((EditText) activity.findViewById(R.id.etContent)).setText(content);
        ((EditText) activity.findViewById(R.id.etContent2)).setText(contact);
        activity.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyOrBlankStaysFilledIsSubmittedBackCloses() {
        AdviceActivity activity = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        submit(activity, "", "");
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts, so the next assertion cannot pass on the first submission's
        // leftover text.
        ShadowToast.reset();
        submit(activity, "  \n", " ");
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Blank content with a filled contact is accepted, which shows that one non-blank field is
        // enough.
        submit(activity, " ", "13800000000");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());

        AdviceActivity second = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        // The opposite case, content without a contact, is accepted as well.
        submit(second, "拍照很好用", "");
        assertTrue(second.isFinishing());

        AdviceActivity third = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        third.findViewById(R.id.top_bar_left_image).performClick();
        assertTrue(third.isFinishing());
    }
}
