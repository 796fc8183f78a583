/*
 * Runnable that asks the live-room service, through its expand-method hook, to report a window
 * focus change for the wrapped stub activity.
 */
package com.bytedance.android.openliveplugin.stub.activity;

import com.lorradex.sn.ErrorReporter;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.LivePluginHelper;

class WindowFocusChangeReporter implements Runnable {
    final StubActivity.SuperActivity superActivity;

    WindowFocusChangeReporter(StubActivity.SuperActivity superActivity) {
        this.superActivity = superActivity;
    }

    public void run() {
        IOuterLiveRoomService iService = LivePluginHelper.getLiveRoomService();
        // Nothing is reported while the service is absent or no target activity is set; the
        // target's canonical class name is the last argument.
        if (iService != null && this.superActivity.mTargetActivity != null) {
            // Throwables from the reflective mToken read or from the service call go to
            // ErrorReporter and are not rethrown.
            try {
                iService.callExpandMethod("report_window_focus_change", JavaCallsUtils.getField(this.superActivity, "mToken"), this.superActivity.mTargetActivity.getClass().getCanonicalName());
            } catch (Throwable t) {
                ErrorReporter.report(t);
            }
        }
    }
}
