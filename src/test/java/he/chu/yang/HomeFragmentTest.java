/*
 * Builds MainActivity with ads blocked and checks that the home grid's header and tiles open
 * CameraActivity with the right Type extra. tile scrolls the grid so a view holder exists before
 * returning its item view, and openedType clicks, settles and reads the started intent. Without
 * the camera permission a PermissionDialog explains first; only its confirm button leads to the
 * system request, which answerSystem answers by granting or not and feeding a result back to the
 * activity.
 */
package he.chu.yang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import he.chu.yang.activity.CameraActivity;
import he.chu.yang.activity.MainActivity;
import he.chu.yang.ads.AdConfig;
import he.chu.yang.view.PermissionDialog;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import taipu.taoptao.com.drawer.one.R;

/** The home page's header and tiles open the camera with their type, asking for the camera first. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private Activity main;

    @Before
    public void setUp() {
        // The static flag is set before MainActivity is built, so these tests run with ads
        // blocked.
        AdConfig.adsBlocked = true;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private View tile(int position) {
        RecyclerView grid = main.findViewById(R.id.rv);
        // A grid holder exists only for laid-out rows, so the position is scrolled into view and
        // the looper settled before lookup.
        grid.scrollToPosition(position);
        settle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private int openedType(View view) {
        view.performClick();
        settle();
        // getNextStartedActivity consumes the intent, so each call sees only what this click
        // started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        return next.getIntExtra("Type", -1);
    }

    @Test
    public void headerAndTilesOpenTheCameraWithTheirType() {
        shadowOf(getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(10, ((RecyclerView) main.findViewById(R.id.rv)).getAdapter().getItemCount()); // header, 8 tiles, footer
        assertEquals(0, openedType(main.findViewById(R.id.iv_start)));
        // The header's plant button and tile 0 open Type 0; tiles 1 and 8 pass their own position
        // as the Type.
        assertEquals(0, openedType(tile(0).findViewById(R.id.iv_plant)));
        assertEquals(1, openedType(tile(1)));
        assertEquals(8, openedType(tile(8)));
    }

    private void answerSystem(boolean allow) {
        // Robolectric records the permission request as a started intent, whose first asked name
        // must be the camera.
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // The grant is applied before the result is delivered, so the host's permission state and
        // the result array agree.
        if (allow) {
            shadowOf(getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        // The result returns the asked names with one grant or deny code chosen by allow.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[] {allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED}));
        settle();
    }

    private Dialog askedFor(View view) {
        view.performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be showing, its text must name the camera, and nothing may have started
        // yet.
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_permission_content)).getText().toString().contains("相机"));
        assertNull(shadowOf(main).getNextStartedActivity());
        return dialog;
    }

    @Test
    public void withoutTheCameraPermissionItExplainsAsksAndOpensOnlyWhenAllowed() {
        View tile = tile(4);
        Dialog dialog = askedFor(tile);
        // Cancel closes the dialog and no permission is ever requested.
        dialog.findViewById(R.id.qtv_permission_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getLastRequestedPermission());

        askedFor(tile).findViewById(R.id.qtv_permission_sure).performClick();
        answerSystem(false);
        // After a system denial nothing starts.
        assertNull(shadowOf(main).getNextStartedActivity());

        askedFor(tile).findViewById(R.id.qtv_permission_sure).performClick();
        answerSystem(true);
        // Only when both the dialog and the system agree does the camera open, with tile 4's type.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("Type", -1));
    }
}
