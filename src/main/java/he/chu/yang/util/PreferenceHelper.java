/*
 * Reads and writes int and boolean values in one named, app-private SharedPreferences file,
 * fetching the preferences object on every call rather than holding it.
 */
package he.chu.yang.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private final Context context;
    private final String prefName;

    public PreferenceHelper(Context context, String prefName) {
        this.context = context;
        this.prefName = prefName;
    }

    private SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public int getInt2(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public boolean getBoolean2(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public void putInt2(String key, int value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // following get already sees the new value.
        getEditor().putInt(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }
}
