/*
 * Drives CameraActivity under Robolectric, covering the guide, the type strip, the camera
 * controls, the photo hand-off to recognition and the ad rule on the album button. Each test
 * builds the screen through start, which records the controller so tearDown can shut it down, then
 * idles the main looper half a second so delayed UI work runs. setUp clears the static
 * RecordingSession data, grants camera and storage permissions and turns ads on, because these
 * statics would otherwise carry over between tests. RecordingSession shadows the capture session
 * and keeps the repeating request and each single capture, so the flash, focus and photo test can
 * inspect what went to the camera. takePhoto fires the camera view's photo listener from a
 * separate thread, joins it, then returns the next started activity for the routing checks.
 */
package he.chu.yang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendarel.media.picker.MediaPickerActivity;
import com.zero.magicshow.callback.camera.TakePhotoListener;
import com.zero.magicshow.camera.CameraPreview;
import com.zero.magicshow.core.widget.MagicCameraView2;
import com.zero.magicshow.image.AppContext;

import he.chu.yang.activity.CameraActivity;
import he.chu.yang.activity.Recognition1Activity;
import he.chu.yang.activity.RecognitionTxtActivity;
import he.chu.yang.ads.AdConfig;
import he.chu.yang.ads.BaseAdActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import taipu.taoptao.com.drawer.one.R;

/** The camera screen — guide, type strip, camera controls, photo → recognition, trial rule. */
@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    /**
     * Every controller built by start, kept so tearDown can shut each one down; start returns the
     * one added last.
     */
    private final List<ActivityController<CameraActivity>> started = new ArrayList<>();

    @Before
    public void setUp() {
        // RecordingSession keeps its data in static fields, so they are cleared here or a callback
        // or capture from an earlier test could satisfy a wait or an assertion. repeating is not
        // reset, but the tests wait for frames before reading it.
        RecordingSession.frames = null;
        RecordingSession.captures.clear();
        RecordingSession.callbacks.clear();
        // The camera library's static context is set before any activity creates its camera view.
        AppContext.context = getApplication();
        RunApp.addCameras(getApplication());
        // Both permissions are granted up front, so the activity can open the camera and save
        // photos without asking.
        shadowOf(getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Ads on, a full-screen code id set and the first ad pending: the state the album test
        // needs to see the ad dialog once the stored use count reaches 3.
        AdConfig.adsBlocked = false;
        AdConfig.adsEnabled = true;
        AdConfig.setFullScreenCodeId("camera-test");
        BaseAdActivity.firstAdPending = true;
    }

    @After
    public void tearDown() {
        // Runs pause, stop and destroy in order on every activity started in the test, including a
        // second start within one test.
        started.forEach(controller -> controller.pause().stop().destroy()); // off the EventBus
    }

    /**
     * Launches CameraActivity with the given Type extra through the full lifecycle, then settles
     * before returning that activity.
     */
    private CameraActivity start(int type) {
        started.add(Robolectric.buildActivity(CameraActivity.class,
                new Intent(getApplication(), CameraActivity.class).putExtra("Type", type)).setup());
        settle();
        return started.get(started.size() - 1).get();
    }

    private static void settle() {
        // Advances the main looper's clock by 500 ms and runs every task posted within that span,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Each view's resource entry name is the failure message, so a wrong step names the view at
     * fault.
     */
    private static void visible(CameraActivity activity, boolean shown, int... ids) {
        for (int id : ids) {
            assertEquals(activity.getResources().getResourceEntryName(id), shown,
                    activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    @Test
    public void guideShowsOnFirstUseInTwoStepsThenNever() {
        // On first use the mask shows step one; clicking its button swaps to step two, and
        // clicking that hides the whole guide.
        CameraActivity activity = start(0);
        visible(activity, true, R.id.mc, R.id.qib1, R.id.yd1);
        visible(activity, false, R.id.qib2, R.id.yd2);
        activity.findViewById(R.id.qib1).performClick();
        visible(activity, false, R.id.qib1, R.id.yd1);
        visible(activity, true, R.id.mc, R.id.qib2, R.id.yd2);
        activity.findViewById(R.id.qib2).performClick();
        visible(activity, false, R.id.mc, R.id.qib2, R.id.yd2);

        // A fresh activity must show no part of the guide, so the finished guide is remembered
        // beyond the first activity.
        visible(start(0), false, R.id.mc, R.id.qib1, R.id.yd1, R.id.qib2, R.id.yd2);
    }

    /** The adapter position of the item drawn as selected (white text and the dot). */
    private static int selected(RecyclerView strip) {
        // Only attached children are scanned, so the selected item must be on screen; -1 means no
        // child has both white text and a visible dot.
        for (int i = 0; i < strip.getChildCount(); i++) {
            View item = strip.getChildAt(i);
            if (((TextView) item.findViewById(R.id.tv_item)).getCurrentTextColor() == Color.WHITE
                    && item.findViewById(R.id.ivselect).getVisibility() == View.VISIBLE) {
                return strip.getChildAdapterPosition(item);
            }
        }
        return -1;
    }

    private static int icon(ImageView view) {
        // Icons are compared by the resource id the drawable was created from, which Robolectric's
        // shadow records.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void typeStripSelectsFromTheFirstToTheLastRealTypeAndThePhotoGoesToTheChosenType() throws Exception {
        CameraActivity activity = start(0);
        RecyclerView strip = activity.findViewById(R.id.recycler_type);
        ImageView type = activity.findViewById(R.id.iv_type);
        // 13 entries, and selection stays between positions 2 and 10: a click on blank entry 0
        // leaves 2 selected, and type 8 opens at 10, so the position is the type plus 2.
        assertEquals(13, strip.getAdapter().getItemCount());
        assertEquals(2, selected(strip));
        assertEquals(R.mipmap.ic_camera_plant, icon(type));
        strip.findViewHolderForAdapterPosition(0).itemView.performClick(); // a blank end entry
        settle();
        assertEquals(2, selected(strip));
        strip.findViewHolderForAdapterPosition(3).itemView.performClick();
        settle();
        assertEquals(3, selected(strip));
        assertEquals(R.mipmap.ic_camera_animal, icon(type));
        // Position 10 may be off screen with no view holder, so the strip is scrolled and settled
        // before it is looked up.
        strip.scrollToPosition(10);
        settle();
        strip.findViewHolderForAdapterPosition(10).itemView.performClick(); // 拍照识别: the photo's text is read
        settle();
        // The text type sends the photo to RecognitionTxtActivity instead of the per-type
        // recognition screen.
        assertEquals(RecognitionTxtActivity.class.getName(), takePhoto(activity).getComponent().getClassName());

        activity = start(8);
        RecyclerView last = activity.findViewById(R.id.recycler_type);
        type = activity.findViewById(R.id.iv_type);
        assertEquals(10, selected(last));
        assertEquals(R.mipmap.ic_camera_img, icon(type));
        last.smoothScrollToPosition(0); // when the scroll stops, the type in the middle is selected
        // A smooth scroll advances on frame callbacks, so the state is polled for up to 3 s until
        // idle with position 2 chosen; scrolling to 0 cannot select blank entries 0 or 1.
        TestSupport.waitUntil(() -> last.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && selected(last) == 2, 3000);
        assertEquals(2, selected(last));
        assertEquals(R.mipmap.ic_camera_plant, icon(type));
        Intent next = takePhoto(activity);
        assertEquals(Recognition1Activity.class.getName(), next.getComponent().getClassName());
        // Position 2 maps back to Type 0 in the intent (2 minus 2).
        assertEquals(0, next.getIntExtra("Type", -1));
    }

    private static void awaitPreview(CameraPreview camera) {
        // The session field is filled asynchronously once the camera has configured it, hence the
        // poll of up to 5 s.
        assertTrue(TestSupport.waitUntil(() -> ReflectionHelpers.getField(camera, "captureSession") != null, 5000));
    }

    /** The camera's session, keeping what the app asks of it: the repeating request and each single capture. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class RecordingSession extends ShadowCameraCaptureSessionImpl {
        /**
         * The last request set to repeat and its callback; each call replaces both.
         */
        static volatile CaptureRequest repeating;
        static volatile CameraCaptureSession.CaptureCallback frames;
        /**
         * Copy-on-write lists, since camera callbacks may append while a test reads them; captures
         * and callbacks grow together, so the same index pairs a request with its callback.
         */
        static final List<CaptureRequest> captures = new CopyOnWriteArrayList<>();
        static final List<CameraCaptureSession.CaptureCallback> callbacks = new CopyOnWriteArrayList<>();

        @Override
        @Implementation
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            repeating = request;
            frames = callback;
            // Nothing reaches the host camera; a fixed sequence id of 1 is returned.
            return 1;
        }

        @Override
        @Implementation
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            captures.add(request);
            callbacks.add(callback);
            return 1;
        }

        static <T> T last(List<T> list) {
            // Throws on an empty list, so a caller must expect at least one capture.
            return list.get(list.size() - 1);
        }
    }

    @Test
    @Config(shadows = RecordingSession.class)
    public void theBackLensByDefaultAndAFailedFrameStopsNothing() {
        // Exercises CameraPreview on its own, with no activity, on a texture with name 0.
        CameraPreview camera = new CameraPreview();
        SurfaceTexture texture = new SurfaceTexture(0);
        camera.start(texture, 1080, 1920, 16 / 9f, false, reader -> { });
        camera.openCamera();
        awaitPreview(camera);
        // With no lens chosen, the opened device has id "0".
        assertEquals("0", ReflectionHelpers.<CameraDevice>getField(camera, "cameraDevice").getId());
        assertTrue(TestSupport.waitUntil(() -> RecordingSession.frames != null, 5000));

        // A failed frame, a completed one, a flash change and another failure must each pass
        // without throwing, and the preview must still restart and reopen afterwards.
        RecordingSession.frames.onCaptureFailed(null, RecordingSession.repeating, null);
        RecordingSession.frames.onCaptureCompleted(null, RecordingSession.repeating, null);
        assertTrue(camera.setFlashEnabled(true));
        RecordingSession.frames.onCaptureFailed(null, RecordingSession.repeating, null);
        camera.start(texture, 1080, 1920, 16 / 9f, false, reader -> { }); // the screen comes back
        camera.openCamera();
        awaitPreview(camera);
        // Closes the device opened above.
        camera.closeCamera();
    }

    @Test
    @Config(shadows = RecordingSession.class)
    public void flashOnTheBackCameraOnlyFocusAndTakePhoto() {
        CameraActivity activity = start(0);
        FrameLayout frame = activity.findViewById(R.id.fl_camera);
        CameraPreview camera = ((MagicCameraView2) frame.getChildAt(0)).getCameraPreview();
        // A fake surface change at the frame's size is emitted into the view's surface holder
        // before the preview session is awaited.
        Shadow.<ShadowSurfaceView>extract(frame.getChildAt(0)).getFakeSurfaceHolder()
                .emitSurfaceChanged(PixelFormat.RGBA_8888, frame.getWidth(), frame.getHeight());
        awaitPreview(camera);
        ImageView flash = activity.findViewById(R.id.qib_flash);
        flash.performClick();
        assertTrue(flash.isSelected());
        assertEquals(R.mipmap.ic_camera_flash_open, icon(flash));
        activity.findViewById(R.id.qib_switch).performClick(); // the front camera; the flash goes off first
        awaitPreview(camera);
        assertFalse(flash.isSelected());
        assertEquals(R.mipmap.ic_camera_flash_close, icon(flash));
        // On the front lens a flash click leaves the button unselected.
        flash.performClick();
        assertFalse(flash.isSelected());

        // a real camera's preview template carries the crop region; the host's is empty
        ReflectionHelpers.<CaptureRequest.Builder>getField(camera, "requestBuilder")
                .set(CaptureRequest.SCALER_CROP_REGION, new Rect(0, 0, 1920, 1080));
        // A touch at (100, 200) starts tap-to-focus, which sets the focus view's showing field.
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        assertTrue(ReflectionHelpers.<Boolean>getField(activity.findViewById(R.id.camera_focus_view), "showing"));
        // the focus trigger goes in one capture, not in every preview frame; so does its cancel once focused
        CaptureRequest focus = RecordingSession.last(RecordingSession.captures);
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AF_TRIGGER_START), focus.get(CaptureRequest.CONTROL_AF_TRIGGER));
        assertNotEquals(Integer.valueOf(CaptureRequest.CONTROL_AF_TRIGGER_START), RecordingSession.repeating.get(CaptureRequest.CONTROL_AF_TRIGGER));
        // Completing the trigger capture must send a cancel as a new single capture, set the
        // repeating request back to idle and hide the focus view.
        RecordingSession.last(RecordingSession.callbacks).onCaptureCompleted(null, focus, null);
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AF_TRIGGER_CANCEL),
                RecordingSession.last(RecordingSession.captures).get(CaptureRequest.CONTROL_AF_TRIGGER));
        assertEquals(Integer.valueOf(CaptureRequest.CONTROL_AF_TRIGGER_IDLE), RecordingSession.repeating.get(CaptureRequest.CONTROL_AF_TRIGGER));
        assertFalse(ReflectionHelpers.<Boolean>getField(activity.findViewById(R.id.camera_focus_view), "showing"));

        activity.findViewById(R.id.qib_take_photo).performClick();
        settle();
        CaptureRequest still = RecordingSession.last(RecordingSession.captures);
        assertEquals(Integer.valueOf(270), still.get(CaptureRequest.JPEG_ORIENTATION)); // the still capture, front sensor
        // the preview keeps its own request: a tap to focus after the photo repeats no still capture
        ReflectionHelpers.<CaptureRequest.Builder>getField(camera, "requestBuilder")
                .set(CaptureRequest.SCALER_CROP_REGION, new Rect(0, 0, 1920, 1080));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        // After the photo the repeating request must carry no JPEG orientation, the field that
        // only the still capture sets.
        assertNull(RecordingSession.repeating.get(CaptureRequest.JPEG_ORIENTATION));
    }

    /** The camera view hands a photo to CameraActivity's listener on the camera thread. */
    private static Intent takePhoto(CameraActivity activity) throws InterruptedException {
        // The listener is read by reflection from the camera view inside fl_camera.
        TakePhotoListener listener = ReflectionHelpers.getField(
                ((FrameLayout) activity.findViewById(R.id.fl_camera)).getChildAt(0), "takePhotoListener");
        // A 40 by 30 ARGB bitmap is handed over on a new thread; join waits for the listener to
        // return before the main looper is settled, so work it posted back runs.
        Thread cameraThread = new Thread(() -> listener.onTakePhoto(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        cameraThread.start();
        cameraThread.join();
        settle();
        // After a photo the camera screen is finishing; the intent it started is consumed and
        // returned.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void photoIsSavedAndGoesToItsRecognition() throws Exception {
        // Type 5 goes to Recognition1Activity with Flag 1, its Type, and a Picture path that
        // decodes as an image, so the bitmap was written to a file.
        Intent next = takePhoto(start(5));
        assertEquals(Recognition1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("Flag", 0));
        assertEquals(5, next.getIntExtra("Type", -1));
        assertNotNull(BitmapFactory.decodeFile(next.getStringExtra("Picture")));

        next = takePhoto(start(8)); // text extraction
        assertEquals(RecognitionTxtActivity.class.getName(), next.getComponent().getClassName());
        // The text route passes the saved file under Img rather than Picture.
        assertNotNull(BitmapFactory.decodeFile(next.getStringExtra("Img")));
        // Each photo adds one to useCount in VipSp, starting from this test's empty store: 0 plus
        // 2.
        assertEquals(2, getApplication().getSharedPreferences("VipSp", 0).getInt("useCount", 0));
    }

    private static String afterAlbumClick(CameraActivity activity, int uses) {
        // commit writes synchronously, so the click sees the new count.
        getApplication().getSharedPreferences("VipSp", 0).edit().putInt("useCount", uses).commit();
        activity.findViewById(R.id.qiv2_album).performClick();
        // Nothing starts at click time; the picker opens only after the looper settles, leaving
        // room for an ad first.
        assertNull(shadowOf(activity).getNextStartedActivity());
        settle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theFirstThreeUsesSkipTheAdLaterOnesShowItFirst() {
        CameraActivity activity = start(0);
        // With useCount 2 the picker opens and no dialog was ever created.
        assertEquals(MediaPickerActivity.class.getName(), afterAlbumClick(activity, 2));
        assertNull(ShadowDialog.getLatestDialog());

        assertEquals(MediaPickerActivity.class.getName(), afterAlbumClick(activity, 3));
        // With useCount 3 an ad dialog was created before the picker opened.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertFalse(ad.isShowing()); // shown, then closed before the picker opened
    }
}
