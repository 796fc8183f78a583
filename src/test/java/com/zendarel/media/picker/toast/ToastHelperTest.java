/*
 * Checks that ToastHelper.showToast, called from a worker thread, gets its toast shown on the main
 * thread. The test joins the worker, then idles the main looper so the posted work runs before the
 * latest toast's text is read.
 */
package com.zendarel.media.picker.toast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {
    @Test
    public void showsATextFromAnyThreadOnTheMainThread() throws Exception {
        Thread worker = new Thread(() ->
                ToastHelper.getInstance().showToast(RuntimeEnvironment.getApplication(), "最多选择1张"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多选择1张", ShadowToast.getTextOfLatestToast());
    }
}
