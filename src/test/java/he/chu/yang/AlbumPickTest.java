/*
 * Runs the album flow across CameraActivity and MediaPickerActivity against a fake MediaStore
 * provider holding real JPEG files with set modification times. Without storage permission, the
 * camera screen asks through PermissionDialog first; after the grant, its thumbnail shows the
 * newest photo. The picker keeps at most one photo checked, returns it on confirm, and refuses to
 * confirm with nothing picked. Results are handed back to the camera by hand, and it then starts
 * Recognition1Activity with the picked path, Flag 1 and its own Type. Started activities are
 * tracked for tearDown, and time passes through settle.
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
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.media.picker.MediaPickerActivity;

import he.chu.yang.activity.CameraActivity;
import he.chu.yang.activity.Recognition1Activity;
import he.chu.yang.view.PermissionDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import taipu.taoptao.com.drawer.one.R;

/** The latest photo as the album thumbnail, the picker screen, the picked photo to recognition. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, to tell the thumbnail's photo
public class AlbumPickTest {
    /**
     * Every controller from start is kept, so tearDown can take each one through pause, stop and
     * destroy.
     */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private FakeMediaProvider gallery;

    @Before
    public void setUp() {
        // A fresh fake provider under the MediaStore authority for each test, so the content
        // resolver's queries and inserts reach it; tearDown shuts it down.
        gallery = Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        started.forEach(controller -> controller.pause().stop().destroy()); // off the EventBus
        gallery.shutdown();
    }

    /**
     * setup takes the activity through create, start and resume before the controller is recorded
     * and background work is given time.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        settle();
        return controller.get();
    }

    private static void settle() {
        // The condition is never met, so the call serves only as a wait of up to 600 ms for
        // background loading, and its result is ignored.
        TestSupport.waitUntil(() -> false, 600);
    }

    /**
     * Inserts a row, reads back the DATA path the provider assigned to it, and writes a one-color
     * 400x300 JPEG there. The modified time sets the order: 2000 is newer than 1000.
     */
    private static String addPhoto(int color, long modified) throws Exception {
        ContentValues values = new ContentValues();
        values.put(Media.DISPLAY_NAME, "photo" + modified + ".jpg");
        values.put(Media.MIME_TYPE, "image/jpeg");
        values.put(Media.SIZE, 4096);
        values.put(Media.WIDTH, 400);
        values.put(Media.HEIGHT, 300);
        values.put(Media.DATE_MODIFIED, modified);
        String path;
        try (Cursor row = getApplication().getContentResolver().query(getApplication().getContentResolver()
                .insert(Media.EXTERNAL_CONTENT_URI, values), new String[] {Media.DATA}, null, null, null)) {
            row.moveToFirst();
            path = row.getString(0);
        }
        // The provider's path may point into a folder that does not exist yet, and
        // FileOutputStream cannot open it without one.
        new File(path).getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Checks that the JPEG really landed at the path before any screen reads it.
        assertTrue(new File(path).length() >= 1024);
        return path;
    }

    /**
     * Samples pixel (5, 5), and a missing or non-bitmap drawable counts as 0, that is, not red.
     * The loose bounds allow for JPEG shifting a pure red such as (255, 0, 0) slightly, while blue
     * fails on both red and blue.
     */
    private static boolean red(ImageView thumbnail) {
        int pixel = thumbnail.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(5, 5) : 0;
        return Color.red(pixel) > 200 && Color.green(pixel) < 50 && Color.blue(pixel) < 50;
    }

    /**
     * The grid must already have bound a view holder at this position for the lookup to find the
     * CheckBox.
     */
    private static boolean checked(RecyclerView grid, int position) {
        return ((CheckBox) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mediaPicker_check)).isChecked();
    }

    /**
     * Clicks the cover, not the CheckBox, then waits so the adapter can update both rows.
     */
    private static void pick(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mediaPicker_cover).performClick();
        settle();
    }

    @Test
    public void latestPhotoIsTheThumbnailAndThePickedOneGoesToRecognition() throws Exception {
        // Blue is the older photo (1000) and red the newer (2000), so a red thumbnail means the
        // newest was chosen.
        String older = addPhoto(Color.BLUE, 1000);
        addPhoto(Color.RED, 2000);
        CameraActivity camera = start(CameraActivity.class, new Intent(getApplication(), CameraActivity.class).putExtra("Type", 3));
        ImageView thumbnail = camera.findViewById(R.id.qiv2_album);
        assertFalse(red(thumbnail)); // without the storage permission the gallery is not read
        thumbnail.performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without the permission, the click shows PermissionDialog instead of opening the picker.
        assertTrue(dialog instanceof PermissionDialog && dialog.isShowing());
        dialog.findViewById(R.id.qtv_permission_sure).performClick();
        settle();
        // Confirming the dialog starts the system permission request, which is taken off the queue
        // here.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(camera).getNextStartedActivity().getAction());
        RunApp.grant(camera);
        // Polls for up to 3 s, because the thumbnail loads in the background after the grant.
        assertTrue(TestSupport.waitUntil(() -> red(thumbnail), 3000)); // the newest photo

        // The permission intent was already taken, so the next start is the picker.
        Intent toPicker = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaPickerActivity.class.getName(), toPicker.getComponent().getClassName());
        MediaPickerActivity picker = start(MediaPickerActivity.class, toPicker);
        RecyclerView grid = picker.findViewById(R.id.mediaPicker_recycler);
        assertEquals(2, grid.getAdapter().getItemCount());
        pick(grid, 0);
        assertTrue(checked(grid, 0));
        // Position 1 turns out to be the older photo (its path is what reaches recognition), so
        // the grid lists the newest first.
        pick(grid, 1); // at most one: the second pick replaces the first
        assertFalse(checked(grid, 0));
        assertTrue(checked(grid, 1));
        picker.findViewById(R.id.mediaPicker_topBar_sure).performClick();
        assertTrue(picker.isFinishing());

        // Robolectric does not deliver results between activities, so the picker's code and intent
        // are passed to the camera by hand.
        shadowOf(camera).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(Recognition1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("Flag", 0));
        assertEquals(older, next.getStringExtra("Picture"));
        // Type 3 is carried over from the intent that started the camera.
        assertEquals(3, next.getIntExtra("Type", -1));
    }

    @Test
    public void anEmptyGalleryShowsTheTipAndSureStays() {
        // Granted up front, so the album click opens the picker without the dialog.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraActivity camera = start(CameraActivity.class, new Intent(getApplication(), CameraActivity.class));
        camera.findViewById(R.id.qiv2_album).performClick();
        settle();
        Intent toPicker = shadowOf(camera).getNextStartedActivity();
        MediaPickerActivity picker = start(MediaPickerActivity.class, toPicker);
        // With no photos in the gallery, the picker shows its tip.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.mediaPicker_tip).getVisibility());
        picker.findViewById(R.id.mediaPicker_topBar_sure).performClick();
        settle();
        // Confirming with nothing picked gives the 请选择图片 toast and keeps the picker open.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        // Back finishes the picker, and its result is passed on like a real one.
        picker.findViewById(R.id.mediaPicker_topBar_back).performClick();
        shadowOf(camera).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        settle();
        assertNull(shadowOf(camera).getNextStartedActivity()); // cancelled: no recognition
        // The camera screen stays open after the cancelled pick.
        assertFalse(camera.isFinishing());
    }
}
