/*
 * Binds LauncherActivity's splash container field to the splash_container view in the inflated
 * layout, failing at bind time if that view is missing or is not a FrameLayout.
 */
package he.chu.yang.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import taipu.taoptao.com.drawer.one.R;

public class LauncherActivity_ViewBinding implements Unbinder {
    public LauncherActivity_ViewBinding(final LauncherActivity target, View source) {
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {

    }
}
