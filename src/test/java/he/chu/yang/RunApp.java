/*
 * Drives the app under Robolectric with a stack of ActivityControllers whose top is the screen in
 * front. run prepares the backend, a fake MediaStore, saved records, two cameras and gallery
 * pictures, launches the launcher activity, runs each step and ends with report. After every step,
 * settle runs the main looper in short slices, starts camera views' surfaces, pushes a controller
 * for each in-app screen started and pops screens that finish, passing their result down. The
 * nested shadows form the camera path: a still capture renders the static scene into a SceneImage
 * queued on HostImageReader. addPhotos sets that scene, so it must run before any capture, and
 * HostYuvImage encodes NV21 data for YuvImage.compressToJpeg.
 */
package he.chu.yang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.YuvImage;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfiguration;
import android.hardware.camera2.params.StreamConfigurationDuration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNativeImageReader;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Starts the app as a user would, under Robolectric: the backend stand-in on this machine, then the
 * manifest's launcher activity, following each screen the app opens. Steps come from
 * -Dsteps=a,b,… : an id name clicks that view, text:… clicks the view showing that text, long:… long
 * clicks it, tab:N selects a tab, back, restart (launch the app again), wait:ms, grant (the user
 * allows the system's permission request; the app's permissions are granted); -Drecords=N saves N
 * history records first. At the end it prints
 * the screen's view tree and saves a PNG (-Dshot=…, default target/app-screen.png). The device has a
 * back camera "0" and a front camera "1"; a camera view's surface starts once it is on screen, and a
 * still capture to an ImageReader hands it one YUV frame of the scene in front of the camera (the first
 * gallery picture), which YuvImage's JPEG encoder reads. The gallery holds the pictures named by
 * -Dphotos=a.jpg,b.png (default: one plain generated picture).
 * Run: mvn test -Dtest=RunApp -Dsteps=yes
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// Robolectric has no web engine: a page capture is a plain picture (RecognitionTest.PageShadow).
@Config(qualifiers = "w360dp-h640dp-xhdpi",
        shadows = {RecognitionTest.PageShadow.class, RunApp.HostCaptureSession.class, RunApp.HostImageReader.class,
                RunApp.HostYuvImage.class})
public class RunApp {
    /** What stands in front of the cameras: the first gallery picture. */
    private static Bitmap scene;
    // launch pushes; settle and restart pop and destroy. Each entry drives its activity's
    // lifecycle.
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    // SurfaceViews already sent surfaceChanged, so each is started once however many settle rounds
    // see it.
    private final Set<SurfaceView> surfaces = new HashSet<>();

    @Test
    public void run() throws Exception {
        TestSupport.startBackend();
        // Registered under MediaStore's authority, so the inserts and queries in addPhotos reach
        // this provider; it is shut down in finally with the backend.
        FakeMediaProvider gallery = Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        try {
            // Records, cameras and pictures all exist before the first screen starts.
            // Integer.getInteger gives 0 when -Drecords is absent.
            saveRecords(Integer.getInteger("records", 0));
            addCameras(RuntimeEnvironment.getApplication());
            addPhotos(System.getProperty("photos", ""));
            launch(RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
            settle(3000);
            // With no -Dsteps the split yields one empty string, which isBlank skips.
            for (String step : System.getProperty("steps", "").split(",")) {
                if (!step.isBlank()) {
                    System.out.println("== step " + step);
                    step(step.trim());
                }
            }
            report();
        } finally {
            gallery.shutdown();
            TestSupport.stopBackend();
        }
    }

    /** -Drecords=N: N history records saved as the result screens save them, the last a text extraction. */
    private static void saveRecords(int count) {
        // Times step back one day each: for count 3, records 0, 1 and 2 are 3, 2 and 1 days old,
        // so the last one, the text extraction, is the newest. No photo path is set.
        for (int i = 0; i < count; i++) {
            he.chu.yang.entity.RecordModel record = new he.chu.yang.entity.RecordModel();
            record.setType(i == count - 1 ? "拍照提取" : "花草树木");
            record.setMtype(i == count - 1 ? 8 : 0);
            record.setTime(System.currentTimeMillis() - (count - i) * 86_400_000L);
            record.save();
        }
    }

    private Activity current() {
        // Null once every screen has closed.
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private void launch(Intent intent) throws Exception {
        // The started component's class is loaded by name and built through setup, which runs
        // create, start and resume; passing the intent makes it the activity's getIntent.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        stack.push(Robolectric.buildActivity(type, intent).setup());
        System.out.println("-> " + type.getSimpleName());
    }

    private void step(String step) throws Exception {
        // Every step ends with a settle of this many milliseconds of real time; wait:ms only
        // changes that length.
        long wait = 3000;
        if (step.equals("back")) {
            // If the screen finishes on back, the settle below pops it and resumes the one
            // beneath.
            current().onBackPressed();
        } else if (step.equals("restart")) {
            // Every open screen is destroyed from the top down before the app is launched again.
            while (!stack.isEmpty()) {
                stack.pop().pause().stop().destroy();
            }
            launch(RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        } else if (step.equals("grant")) {
            grant(current());
        } else if (step.startsWith("wait:")) {
            wait = Long.parseLong(step.substring(5));
        } else if (step.startsWith("open:")) {
            // open:Activity;Key=value;… opens he.chu.yang.activity.Activity: digits are an Int, digits+L a Long
            String[] parts = step.substring(5).split(";");
            Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "he.chu.yang.activity." + parts[0]);
            // Example: open:Recognition1Activity;Flag=2;Id=5L;Picture=/x puts Flag as Int 2, Id as
            // Long 5 and Picture as the String "/x". Each part after the first needs an '='; the
            // limit of 2 keeps any later '=' in the value.
            for (int i = 1; i < parts.length; i++) {
                String[] kv = parts[i].split("=", 2);
                if (kv[1].matches("\\d+")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1]));
                } else if (kv[1].matches("\\d+L")) {
                    intent.putExtra(kv[0], Long.parseLong(kv[1].substring(0, kv[1].length() - 1)));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
            // settle finds this among the current screen's started intents and launches it.
            current().startActivity(intent);
        } else if (step.startsWith("tab:")) {
            // The first tab bar found; a showing dialog's views are checked before the screen's.
            QMUITabSegment tabs = (QMUITabSegment) find(view -> view instanceof QMUITabSegment);
            tabs.selectTab(Integer.parseInt(step.substring(4)));
        } else if (step.startsWith("long:")) {
            View view = target(step.substring(5));
            // When the view does not handle the long click, its direct parent is tried, e.g. a
            // label inside a clickable row; no further ancestors are.
            if (!view.performLongClick() && view.getParent() instanceof View) {
                ((View) view.getParent()).performLongClick();
            }
        } else {
            View view = target(step);
            // Same parent fallback as long:, for a plain click.
            if (!view.performClick() && view.getParent() instanceof View) {
                ((View) view.getParent()).performClick();
            }
        }
        settle(wait);
    }

    private View target(String name) {
        View view;
        if (name.startsWith("text:")) {
            // text: matches a shown TextView whose text equals the rest exactly. Any other name is
            // an id resource name in the app's package, resolved with getIdentifier and matched
            // only on shown views.
            String text = name.substring(5);
            view = find(v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
        } else {
            int id = RuntimeEnvironment.getApplication().getResources()
                    .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
            view = find(v -> v.getId() == id && v.isShown());
        }
        if (view == null) {
            // Stops the run, naming the current screen, when nothing matches.
            throw new IllegalArgumentException("no view " + name + " on " + current().getClass().getSimpleName());
        }
        return view;
    }

    // A test on one view, used to pick the first match in a view tree.
    interface Match {
        boolean test(View view);
    }

    private View find(Match match) {
        // A showing dialog is searched first, so its buttons win over matching views on the screen
        // behind it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View found = find(dialog.getWindow().getDecorView(), match);
            if (found != null) {
                return found;
            }
        }
        return find(current().getWindow().getDecorView(), match);
    }

    private View find(View view, Match match) {
        // Depth-first, the view itself before its children in child order; the first match wins
        // and null means none.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper (and lets background work finish) for ms of real time, following new screens. */
    private void settle(long ms) throws Exception {
        // The loop is bounded by wall-clock time. Each round idles the main looper for 100 ms of
        // looper time, sleeps 30 ms so background threads can progress, then updates the screen
        // stack. At least 30 ms pass per round, so 3000 ms allows at most 100 rounds.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
            Activity activity = current();
            if (activity == null) {
                return;
            }
            // Only the first shown SurfaceView is looked at each round. surfaceChanged with its
            // laid-out size tells its holder's callbacks that the surface is ready, as the
            // platform does after layout.
            View surface = find(activity.getWindow().getDecorView(), v -> v instanceof SurfaceView && v.isShown());
            if (surface != null && surfaces.add((SurfaceView) surface)) {
                Shadow.<ShadowSurfaceView>extract(surface).getFakeSurfaceHolder()
                        .emitSurfaceChanged(PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
            }
            // getNextStartedActivity takes the intent off the shadow's list, so each start is
            // handled once. Only an explicit component in the app's own package becomes a new
            // controller; implicit intents and other packages are just printed.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                launch(next);
                // A new screen restarts the full wait, so each screen in a chain of launches gets
                // ms to settle.
                end = System.currentTimeMillis() + ms;
            } else if (next != null) {
                System.out.println("-> outside the app: " + next);
            }
            // Finished screens on top are destroyed, and the one uncovered is resumed and given
            // the finished screen's result code and data. receiveResult uses the finished screen's
            // starting intent to find the request code it was started with.
            while (!stack.isEmpty() && current().isFinishing()) {
                ActivityController<? extends Activity> done = stack.pop();
                Activity finished = done.get();
                done.pause().stop().destroy();
                System.out.println("<- " + finished.getClass().getSimpleName() + " finished");
                if (!stack.isEmpty()) {
                    stack.peek().resume();
                    shadowOf(current()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                            shadowOf(finished).getResultIntent());
                }
            }
            // an activity that finished under the top one (it started the next screen) is destroyed too
            for (Iterator<ActivityController<? extends Activity>> below = stack.iterator(); below.hasNext(); ) {
                ActivityController<? extends Activity> done = below.next();
                if (done.get().isFinishing()) {
                    below.remove();
                    done.pause().stop().destroy();
                    System.out.println("<- " + done.get().getClass().getSimpleName() + " finished");
                }
            }
            // An empty stack means the app has closed; settle stops early and report then does
            // nothing.
            if (stack.isEmpty()) {
                System.out.println("the app has closed");
                return;
            }
        }
    }

    // Prints the screen's view tree and a showing dialog's, then draws the screen into a bitmap of
    // the decor's size. The decor must therefore be laid out with a non-zero size.
    private void report() throws Exception {
        if (stack.isEmpty()) {
            return;
        }
        Activity activity = current();
        System.out.println("== screen " + activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        print(decor, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        boolean dialogShown = dialog != null && dialog.isShowing();
        if (dialogShown) {
            System.out.println("== dialog " + dialog.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView(), "");
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialogShown) {
            // A showing dialog is drawn over a black scrim of alpha 0x99 (60%) and centred. For
            // example, a 300×200 px dialog on the 720×1280 px screen (360×640 dp at xhdpi) is
            // offset by 210 and 540 px.
            canvas.drawColor(0x99000000);
            View dialogView = dialog.getWindow().getDecorView();
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f,
                    (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // Resolved against the working directory; the parent directory must already exist, since
        // FileOutputStream creates none.
        File file = new File(System.getProperty("shot", "target/app-screen.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + file.getAbsolutePath());
    }

    private void print(View view, String indent) {
        // A view that is not VISIBLE is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each level indents two more spaces. A line holds the class name, the id's entry name,
        // the text with line breaks turned to spaces, a WebView's last loaded URL, and on/off for
        // checkable buttons.
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // an id made in code
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        }
        if (view instanceof WebView) {
            line.append(" url=").append(shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof CompoundButton) {
            line.append(((CompoundButton) view).isChecked() ? " [on]" : " [off]");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /** The user allows what the system asks for (the pending permission request); the app's permissions are granted. */
    static void grant(Activity activity) throws Exception {
        // Every permission the manifest requests is granted first, so later permission checks
        // pass; then only the most recent request, if any, is answered.
        String[] all = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(all);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            // The answer goes through receiveResult with the intent the system builds for that
            // request. The results array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED,
            // so every asked permission reads as granted.
            shadowOf(activity).receiveResult(activity.getPackageManager().buildRequestPermissionsIntent(asked.requestedPermissions),
                    Activity.RESULT_OK, new Intent()
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.requestedPermissions.length]));
        }
    }

    private static void addPhotos(String photos) throws Exception {
        // DATE_MODIFIED counts 1, 2, 3 in list order, so later names are newer.
        int modified = 0;
        // With no -Dphotos, a single 640×480 green JPEG named photo.jpg is made; otherwise each
        // comma-separated name is read as a file path on the host.
        for (String name : photos.isBlank() ? new String[] {"photo.jpg"} : photos.split(",")) {
            byte[] data;
            if (photos.isBlank()) {
                Bitmap plain = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                plain.eraseColor(Color.rgb(70, 150, 60));
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                plain.compress(Bitmap.CompressFormat.JPEG, 95, out);
                data = out.toByteArray();
            } else {
                data = Files.readAllBytes(Path.of(name));
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(name).getName());
            // A .png suffix in any case gives image/png; any other name gives image/jpeg.
            values.put(MediaStore.Images.Media.MIME_TYPE, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg");
            values.put(MediaStore.Images.Media.SIZE, data.length);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, ++modified);
            // Only the first picture becomes the camera scene.
            if (scene == null) {
                scene = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            // The inserted row's DATA column gives a file path, and the bytes are written there
            // with parent directories created. A reader that opens the path rather than the URI
            // therefore finds the picture.
            Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (android.database.Cursor row = RuntimeEnvironment.getApplication().getContentResolver()
                    .query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
                row.moveToFirst();
                Path path = Path.of(row.getString(0));
                Files.createDirectories(path.getParent());
                Files.write(path, data);
            }
        }
    }

    /** A back camera "0" and a front camera "1" on the host's camera service. */
    static void addCameras(Context context) {
        // The sensor orientations, 90 for the back camera and 270 for the front, are what
        // sensorView turns the scene by.
        CameraManager manager = context.getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK, 90));
        shadowOf(manager).addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT, 270));
    }

    private static CameraCharacteristics camera(int facing, int orientation) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        // Four outputs, YUV_420_888 and PRIVATE each at 1920×1080 and 1280×720, fill the array of
        // 2 formats × 2 sizes. No minimum-frame or stall durations are given.
        StreamConfiguration[] outputs = new StreamConfiguration[4];
        int i = 0;
        for (int format : new int[] {ImageFormat.YUV_420_888, ImageFormat.PRIVATE}) {
            outputs[i++] = new StreamConfiguration(format, 1920, 1080, false);
            outputs[i++] = new StreamConfiguration(format, 1280, 720, false);
        }
        StreamConfigurationDuration[] none = new StreamConfigurationDuration[0];
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, new StreamConfigurationMap(outputs, none, none,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, false));
        // Digital zoom up to 4×.
        shadow.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        return characteristics;
    }

    /** The host camera's capture session: a still capture to an ImageReader gives the reader a frame of the scene. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class HostCaptureSession extends ShadowCameraCaptureSessionImpl {
        /**
         * The session this shadow belongs to; its device id picks the camera whose sensor
         * orientation turns the scene.
         */
        @RealObject
        private CameraCaptureSession session;

        @Override
        @Implementation
        protected int capture(CaptureRequest request, CameraCaptureSession.CaptureCallback callback, Handler handler)
                throws CameraAccessException {
            // Each target surface is asked, through its Robolectric shadow, for the ImageReader
            // behind it; targets without one give null and get no frame. The frame is queued
            // before super.capture, so it is waiting before the usual capture callbacks.
            for (Surface target : request.getTargets()) {
                ImageReader reader = ReflectionHelpers.callInstanceMethod(Shadow.extract(target), "getContainerImageReader");
                if (reader != null) {
                    Shadow.<HostImageReader>extract(reader).deliver(new SceneImage(sensorView(reader.getWidth(), reader.getHeight())));
                }
            }
            return super.capture(request, callback, handler);
        }

        /** The scene as the sensor sees it: turned by the sensor's mounting, filling its frame. */
        private Bitmap sensorView(int width, int height) throws CameraAccessException {
            int orientation = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)
                    .getCameraCharacteristics(session.getDevice().getId()).get(CameraCharacteristics.SENSOR_ORIENTATION);
            Matrix matrix = new Matrix();
            // Example with the back camera (90), a 640×480 scene and a 1920×1080 reader: the scene
            // turns by -90 about its centre, so it counts as 480 wide and 640 high. The scale is
            // max(1920/480, 1080/640) = max(4, 1.6875) = 4, giving 1920×2560. The translation puts
            // its centre at the frame's centre, so top and bottom are cut off and the frame is
            // filled.
            matrix.postRotate(-orientation, scene.getWidth() / 2f, scene.getHeight() / 2f);
            boolean turned = orientation % 180 != 0;
            float sceneWidth = turned ? scene.getHeight() : scene.getWidth();
            float sceneHeight = turned ? scene.getWidth() : scene.getHeight();
            float scale = Math.max(width / sceneWidth, height / sceneHeight);
            matrix.postScale(scale, scale, scene.getWidth() / 2f, scene.getHeight() / 2f);
            matrix.postTranslate(width / 2f - scene.getWidth() / 2f, height / 2f - scene.getHeight() / 2f);
            Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(frame).drawBitmap(scene, matrix, null);
            return frame;
        }
    }

    /** The native ImageReader, which also takes the host camera's frames and tells its listener as the native side does. */
    @Implements(value = ImageReader.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
    public static class HostImageReader extends ShadowNativeImageReader {
        @RealObject
        private ImageReader reader;
        /**
         * Frames wait here for acquireNextImage, oldest first. Both methods lock the queue, so its
         * operations run one at a time across threads.
         */
        private final Deque<Image> frames = new ArrayDeque<>();

        void deliver(Image frame) {
            synchronized (frames) {
                frames.add(frame);
            }
            // This is the static hook that native code calls when an image is ready, given a weak
            // reference to the reader as native code passes it. It makes the reader notify its
            // OnImageAvailableListener.
            ReflectionHelpers.callStaticMethod(ImageReader.class, "postEventFromNative",
                    ClassParameter.from(Object.class, new WeakReference<>(reader)));
        }

        @Implementation
        protected Image acquireNextImage() {
            synchronized (frames) {
                // poll gives null when no frame is waiting.
                return frames.poll();
            }
        }
    }

    /** The platform's NV21 to JPEG encoder behind YuvImage.compressToJpeg, which the host lacks. */
    @Implements(YuvImage.class)
    public static class HostYuvImage {
        @Implementation
        protected static boolean nativeCompressToJpeg(byte[] yuv, int format, int width, int height, int[] offsets,
                int[] strides, int quality, OutputStream stream, byte[] storage) {
            // NV21 layout: a full-size Y plane at offsets[0], then interleaved V,U pairs at half
            // resolution each way at offsets[1], each with its own row stride. format and storage
            // are not read. Pixel (row, col) takes the pair on chroma row row/2 at byte col/2*2, V
            // first. With video-range BT.601, Y 235 with U and V at 128 gives 1.164×219 ≈ 255 in
            // every channel: white.
            int[] argb = new int[width * height];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    float y = 1.164f * ((yuv[offsets[0] + row * strides[0] + col] & 0xff) - 16);
                    int vu = offsets[1] + row / 2 * strides[1] + col / 2 * 2;
                    int v = (yuv[vu] & 0xff) - 128;
                    int u = (yuv[vu + 1] & 0xff) - 128;
                    argb[row * width + col] = Color.rgb(channel(y + 1.596f * v), channel(y - 0.813f * v - 0.391f * u),
                            channel(y + 2.018f * u));
                }
            }
            // The RGB pixels go through Bitmap's JPEG encoder at the requested quality, and its
            // success is returned.
            return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }

        /**
         * Rounds and clamps to 0–255: 270.3 gives 255, and -4.2 gives 0.
         */
        private static int channel(float value) {
            return Math.max(0, Math.min(255, Math.round(value)));
        }
    }

    /** A YUV_420_888 image of a picture: full-size Y plane, U and V planes at half size each way. */
    static final class SceneImage extends Image {
        private final int width;
        private final int height;
        private final Plane[] planes;

        SceneImage(Bitmap picture) {
            // Width and height are rounded down to even so every 2×2 chroma block is whole, e.g.
            // 1081 becomes 1080. getPixels with stride width then reads that top-left region.
            width = picture.getWidth() & ~1;
            height = picture.getHeight() & ~1;
            int[] argb = new int[width * height];
            picture.getPixels(argb, 0, width, 0, 0, width, height);
            byte[] y = new byte[width * height];
            byte[] u = new byte[width * height / 4];
            byte[] v = new byte[width * height / 4];
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int c = argb[row * width + col];
                    int r = Color.red(c);
                    int g = Color.green(c);
                    int b = Color.blue(c);
                    // Integer BT.601 conversion to video range: white gives Y = ((220×255 + 128)
                    // >> 8) + 16 = 235, and any grey gives U = V = 128 because their coefficients
                    // sum to 0. Chroma comes from the top-left pixel of each 2×2 block, not an
                    // average.
                    y[row * width + col] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                    if (row % 2 == 0 && col % 2 == 0) {
                        int i = row / 2 * (width / 2) + col / 2;
                        u[i] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                        v[i] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    }
                }
            }
            // Three separate planes with pixel stride 1, U and V rows being width/2 bytes. Each
            // plane returns the same buffer object on every call, so its position is shared by
            // whoever reads it.
            planes = new Plane[] {plane(y, width), plane(u, width / 2), plane(v, width / 2)};
            // mIsImageValid is Image's own validity flag, which its checked accessors read; close
            // clears it.
            mIsImageValid = true;
        }

        private static Plane plane(byte[] data, int rowStride) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            return new Plane() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return 1;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            };
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            // The current System.nanoTime at each call, not a fixed capture time.
            return System.nanoTime();
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Plane[] getPlanes() {
            return planes;
        }

        @Override
        public void close() {
            mIsImageValid = false;
        }
    }
}
