/*
 * Checks that WindowFocusChangeReporter reaches the live-room service only once the stub's
 * SuperActivity has a target activity. The call it makes passes the method name, a null first
 * argument and the target's class name. The service is swapped in by writing LivePluginHelper's
 * static liveRoomService field by reflection, and the @After method writes null back so later
 * tests start without one.
 */
package com.bytedance.android.openliveplugin.stub.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.openliveplugin.LivePluginHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WindowFocusChangeReporterTest {
    private final List<Object[]> calls = new ArrayList<>();

    /**
     * The null receiver makes Field.set write the static field, and setAccessible lets the write
     * through whatever the field's access modifier.
     */
    private void useService(IOuterLiveRoomService service) throws Exception {
        Field field = LivePluginHelper.class.getDeclaredField("liveRoomService");
        field.setAccessible(true);
        field.set(null, service);
    }

    @After
    public void noService() throws Exception {
        useService(null);
    }

    @Test
    public void reportsTheFocusChangeWithTheTokenAndTargetName() throws Exception {
        // The lambda records each call and then throws; the test only passes because run completes
        // without letting that exception out.
        useService((method, args) -> {
            calls.add(new Object[]{method, args[0], args[1]});
            throw new IllegalStateException("logged, not thrown");
        });
        StubActivity.SuperActivity superActivity = new StubActivity.SuperActivity();
        new WindowFocusChangeReporter(superActivity).run();
        // With no target activity set, run makes no service call at all.
        assertEquals(0, calls.size());

        superActivity.mTargetActivity = Robolectric.buildActivity(Activity.class).get();
        new WindowFocusChangeReporter(superActivity).run();
        assertEquals(1, calls.size());
        // The first argument is null in this setup, and the last is the class name of the plain
        // Activity Robolectric built.
        assertArrayEquals(new Object[]{"report_window_focus_change", null, "android.app.Activity"}, calls.get(0));
    }
}
