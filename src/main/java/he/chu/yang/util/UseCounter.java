/*
 * Counts app uses under useCount in the VipSp preferences and reports the trial as valid while
 * fewer than three uses are recorded.
 */
package he.chu.yang.util;

import he.chu.yang.App;

public class UseCounter {
    public static void incrementUseCount() {
        PreferenceHelper preferenceHelper = new PreferenceHelper(App.getContext(), "VipSp");
        int useCount = preferenceHelper.getInt2("useCount", 0);
        useCount++;
        preferenceHelper.putInt2("useCount", useCount);
    }

    public static boolean isTrialValid() {
        PreferenceHelper preferenceHelper = new PreferenceHelper(App.getContext(), "VipSp");
        int useCount = preferenceHelper.getInt2("useCount", 0);
        // Counts 0, 1 and 2 are valid; after three increments the count is 3 and this returns
        // false.
        return useCount < 3; // 允许使用3次
    }
}
