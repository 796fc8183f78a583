/*
 * Drives a camera2 preview onto a caller-supplied SurfaceTexture and captures YUV stills into an
 * ImageReader, with camera callbacks running on one background handler thread. Calls must go start
 * before openCamera: start resolves the camera, sizes and ImageReader, and openCamera then chains
 * onOpened to createPreviewRequest to createCaptureSession, whose onConfigured installs the
 * repeating preview request. Flash, focus and still capture all edit or reuse the shared
 * requestBuilder and captureSession afterwards. The previewEnabled flag is shared state: failures
 * clear it, and most public calls return early while it is false, until start resets it or a
 * preview frame completes.
 */
package com.zero.magicshow.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zero.magicshow.image.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class CameraPreview {


    private static final String TAG = "a";
    /**
     * Holds the chosen sizes, sensor orientation and mirroring; getSettings hands out this same
     * instance, so callers see what setupCamera and switchCamera write into it.
     */
    private final PreviewConfig settings = new PreviewConfig();
    private SurfaceTexture surfaceTexture;

    private CameraCharacteristics cameraCharacteristics;
    private String cameraId;
    private CameraManager cameraManager;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    private ImageReader.OnImageAvailableListener imageListener;
    private ImageReader imageReader;
    private CaptureRequest.Builder requestBuilder;
    /**
     * Kept only so closeCamera can release the Surface wrapped around surfaceTexture.
     */
    private Surface previewSurface;
    /**
     * Cleared by any setup, session or capture failure; while false, openCamera, switchCamera,
     * takePicture, setFlashEnabled and focusAt do nothing. start sets it back to true, as does any
     * capture completed through captureCallback.
     */
    private boolean previewEnabled = true;
    /**
     * Cleared by takePicture and set again by captureCallback, which is only attached to the
     * repeating preview request, so the next completed preview frame allows another still.
     */
    private boolean mCaptureReady = true;

    /**
     * Created when the camera thread starts in start; camera callbacks and the ImageReader
     * listener are delivered on it.
     */
    private Handler backgroundHandler;

    /**
     * Attached to the repeating request through updateRepeatingRequest, so it fires once per
     * preview frame.
     */
    private final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            mCaptureReady = true;
            previewEnabled = true;
        }

        @Override
        public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
            // One failed preview frame disables preview until a later frame completes or start
            // runs again.
            previewEnabled = false;
            Log.i(TAG, "开启预览失败-onCaptureFailed");
        }
    };
    private int lensFacing = CameraCharacteristics.LENS_FACING_BACK;


    /**
     * Started on the first start call and reused afterwards; its looper backs backgroundHandler.
     */
    private final HandlerThread cameraThread = new HandlerThread("CameraThread");

    /**
     * Counts openCamera errors: the first error triggers one switch to the other lens and a
     * reopen; the counter only grows, so every later error just shows a toast.
     */
    private int openRetries = 1;

    /**
     * Sends one capture carrying cancel triggers to end a tap-to-focus cycle, then sets the
     * triggers back to idle before restoring continuous-picture AF and auto-flash AE on the
     * repeating request; leaving START or CANCEL in the builder would resend that trigger with
     * every preview frame. The regions set by focusAt stay in the builder.
     */
    private void resetAutoFocus() {
        try {
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);
            // The AE precapture CANCEL value exists only from API 23, so older devices cancel
            // autofocus alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_CANCEL);
            }
            captureSession.capture(requestBuilder.build(), null, backgroundHandler);
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            updateRepeatingRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs from onOpened: builds the preview request targeting only a new Surface over
     * surfaceTexture, so the ImageReader receives frames only from takePicture. Auto-flash AE with
     * flash off and continuous-picture AF are the defaults that setFlashEnabled and resetAutoFocus
     * return to; any failure disables preview.
     */
    @SuppressLint("Recycle")
    private void createPreviewRequest(@NonNull CameraDevice camera) {
        try {
            requestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            Surface surface = previewSurface = new Surface(surfaceTexture);

            requestBuilder.addTarget(surface);
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);

            createCaptureSession(camera, surface);
        } catch (Exception e) {
            e.printStackTrace();
            previewEnabled = false;
        }
    }

    /**
     * Both the preview surface and the ImageReader surface must be declared here, because camera2
     * only lets a request target outputs configured in its session, and takePicture relies on the
     * reader being listed. onConfigured stores the session and starts the repeating preview;
     * onConfigureFailed only clears previewEnabled.
     */
    private void createCaptureSession(CameraDevice camera, Surface surface) throws Exception {
        CameraCaptureSession.StateCallback captureStateCallback = new CameraCaptureSession.StateCallback() {

            @Override
            public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                previewEnabled = false;
                Log.i(TAG, "开启预览失败-onConfigureFailed");

            }

            @Override
            public void onConfigured(@NonNull CameraCaptureSession session) {
                captureSession = session;
                updateRepeatingRequest();
            }
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Log.i(TAG, "Build.VERSION.SDK_INT >= Build.VERSION_CODES.P");
            List<OutputConfiguration> outputConfiguration = new ArrayList<>();
            outputConfiguration.add(new OutputConfiguration(surface));
            outputConfiguration.add(new OutputConfiguration(imageReader.getSurface()));
            // This executor runs each callback directly on the thread that delivers it instead of
            // posting to backgroundHandler as the pre-P branch does.
            camera.createCaptureSession(new SessionConfiguration(SessionConfiguration.SESSION_REGULAR, outputConfiguration, new Executor() {
                @Override
                public void execute(Runnable command) {
                    command.run();
                }
            }, captureStateCallback));
        } else {
            Log.i(TAG, "Build.VERSION.SDK_INT < Build.VERSION_CODES.P");
            List<Surface> surfaces = new ArrayList<>();
            surfaces.add(surface);
            surfaces.add(imageReader.getSurface());
            camera.createCaptureSession(surfaces, captureStateCallback, backgroundHandler);
        }
    }

    /**
     * Needs cameraId and imageReader from setupCamera. The open is asynchronous: success continues
     * in onOpened, and exceptions thrown synchronously are only logged.
     */
    @SuppressLint("MissingPermission")
    public void openCamera() {
        if (!previewEnabled) {
            return;
        }
        try {
            cameraManager.openCamera(cameraId, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    cameraDevice = camera;
                    createPreviewRequest(camera);
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    camera.close();
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    camera.close();
                    if (openRetries == 1) {
                        Log.i(TAG, "切换摄像头尝试重新打开");
                        openRetries++;
                        switchCamera();
                        openCamera();
                    } else {
                        openRetries++;
                        Toast.makeText(AppContext.context, "打开相机失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first camera whose LENS_FACING equals lensFacing, then derives still and preview
     * sizes, sizes the SurfaceTexture buffer and creates the YUV ImageReader. If no camera
     * matches, cameraId and cameraCharacteristics keep their earlier values; when those are null
     * the next lookup throws and the catch disables preview. The camera is not opened here.
     */
    public void setupCamera() {
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds == null || cameraIds.length == 0) {
                Toast.makeText(AppContext.context, "没有可用相机", Toast.LENGTH_SHORT).show();
                previewEnabled = false;
                return;
            }
            for (String id : cameraIds) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                int facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (lensFacing == facing) {
                    cameraId = id;
                    cameraCharacteristics = characteristics;
                    break;
                }
            }

            Log.i(TAG, "mCameraId: " + cameraId);

            //摄像头矫正角度
            settings.sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

            StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);

            Log.i(TAG, "图片大小: ");
            Size requestSizeOfOutPut = chooseSize(map.getOutputSizes(ImageFormat.YUV_420_888));
            settings.pictureWidth = requestSizeOfOutPut.getWidth();
            settings.pictureHeight = requestSizeOfOutPut.getHeight();

            Log.i(TAG, "预览大小: ");
            Size requestSizeOfPreview = chooseSize(map.getOutputSizes(SurfaceTexture.class));
            settings.previewWidth = requestSizeOfPreview.getWidth();
            settings.previewHeight = requestSizeOfPreview.getHeight();

            // In landscape the preview width and height are handed to the texture swapped.
            if (AppContext.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                surfaceTexture.setDefaultBufferSize(settings.previewHeight, settings.previewWidth);
            } else {
                surfaceTexture.setDefaultBufferSize(settings.previewWidth, settings.previewHeight);
            }

            //最大数码变焦
            float maxZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);

            // Up to two YUV images can be held at once; still results reach imageListener on the
            // background thread.
            imageReader = ImageReader.newInstance(settings.pictureWidth, settings.pictureHeight, ImageFormat.YUV_420_888, 2);
            imageReader.setOnImageAvailableListener(imageListener, backgroundHandler);

        } catch (Exception e) {
            e.printStackTrace();
            previewEnabled = false;
        }
    }

    /**
     * Keeps sizes whose width/height ratio is within 0.1 of settings.aspectRatio. The first match
     * is taken, and a later match replaces it only if it is at least screenWidth wide and narrower
     * than the current pick. Example with target 1.78 and screenWidth 1080: 1920x1080 is taken,
     * 1280x720 replaces it, 3840x2160 does not, giving 1280x720. With no match, a Size of the
     * screen dimensions is returned.
     */
    private Size chooseSize(Size[] sizes) {
        final float targetRatio = this.settings.aspectRatio;
        // The return value, assigned if any size matches the target ratio
        Size suitableCandidates = null;
        ArrayList<Size> suitableCandidateList = new ArrayList<>();
        for (Size size : sizes) {
            int width = size.getWidth();
            int height = size.getHeight();
            float cRatio = width * 1.0f / height;
            Log.i(TAG, "Size: " + width + ", " + height + ", " + cRatio);
            if (Math.abs(cRatio - targetRatio) < 0.1) {
                suitableCandidateList.add(size);
                if (suitableCandidates != null) {
                    if (size.getWidth() >= settings.screenWidth && suitableCandidates.getWidth() > size.getWidth()) {
                        suitableCandidates = size;
                    }
                } else {
                    suitableCandidates = size;
                }
            }
        }

        if (suitableCandidates == null) {
            if (suitableCandidateList.isEmpty()) {
                suitableCandidates = new Size(settings.screenWidth, settings.screenHeight);
            } else {
                suitableCandidates = suitableCandidateList.get(0);
            }
        }
        return suitableCandidates;


    }

    /**
     * Rebuilds the repeating request from requestBuilder, so builder edits reach the preview only
     * after this call; failures are only logged.
     */
    private void updateRepeatingRequest() {
        try {
            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PreviewConfig getSettings() {
        return this.settings;
    }


    /**
     * Closes session, device, reader and preview surface in that order and nulls each, so a
     * repeated call, or one before any camera was opened, does nothing. The background thread
     * keeps running.
     */
    public void closeCamera() {
        try {
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
            if (previewSurface != null) {
                previewSurface.release();
                previewSurface = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles between back and front lens, marking the front one mirrored, and reruns setup; the
     * caller must call openCamera afterwards, as onError does.
     */
    public void switchCamera() {
        if (!previewEnabled) {
            return;
        }
        if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
            lensFacing = CameraCharacteristics.LENS_FACING_FRONT;
            this.settings.mirrored = true;
        } else {
            lensFacing = CameraCharacteristics.LENS_FACING_BACK;
            this.settings.mirrored = false;
        }
        closeCamera();
        setupCamera();
    }

    /**
     * Returns whether the torch is now on: false when preview is disabled or the front lens is
     * active, otherwise the requested value. Torch needs AE mode ON because the auto-flash AE
     * modes take over the flash and ignore FLASH_MODE; turning it off restores the preview
     * defaults.
     */
    public boolean setFlashEnabled(boolean enabled) {
        if (!previewEnabled) {
            return false;
        }
        if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
            return false;
        }
        if (enabled) {
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        } else {
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }
        updateRepeatingRequest();
        return enabled;
    }

    /**
     * Sends one still request to the ImageReader surface only, so the image arrives through
     * imageListener rather than here. mCaptureReady blocks repeat taps until the next preview
     * frame completes; JPEG_ORIENTATION receives the raw sensor orientation.
     */
    public void takePicture() {
        if (!previewEnabled) {
            return;
        }
        if (cameraDevice == null) {
            return;
        }
        if (!mCaptureReady) {
            return;
        }
        try {
            CaptureRequest.Builder stillBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            stillBuilder.addTarget(imageReader.getSurface());
            stillBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            stillBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
            stillBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
            stillBuilder.set(CaptureRequest.JPEG_ORIENTATION, settings.sensorOrientation);
            mCaptureReady = false;
            captureSession.capture(stillBuilder.build(), null, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases any previous camera, stores the texture and image listener, passes requestedHeight
     * then requestedWidth to settings.configure and re-enables preview before setupCamera. isFront
     * only ever selects the front lens; false keeps the current lens, so a lens chosen by
     * switchCamera persists into the next start.
     */
    public void start(SurfaceTexture surfaceTexture, int requestedWidth, int requestedHeight, float aspectRatio, boolean isFront, ImageReader.OnImageAvailableListener imageListener) {
        closeCamera();
        this.surfaceTexture = surfaceTexture;
        this.imageListener = imageListener;
        this.settings.configure(requestedHeight, requestedWidth, aspectRatio);
        previewEnabled = true;

        if (isFront) {
            lensFacing = CameraCharacteristics.LENS_FACING_FRONT;
        }

        if (cameraManager == null) {
            cameraManager = (CameraManager) AppContext.context.getSystemService(Context.CAMERA_SERVICE);
        }

        if (!cameraThread.isAlive()) {
            cameraThread.start();
            backgroundHandler = new Handler(cameraThread.getLooper());
        }

        setupCamera();
    }

    /**
     * Turns a tap in view coordinates into a sensor rectangle, switches to single-shot AUTO focus
     * with that rectangle as AF and AE region, and fires the AF and AE precapture START triggers
     * in one capture. The callback is invoked on each exit shown: preview disabled, no rectangle,
     * capture completed or failed, or an exception; each exit after the regions are set also calls
     * resetAutoFocus.
     */
    public void focusAt(int viewWidth, int viewHeight, float focusX, float focusY, @Nullable FocusCallback callback) {
        if (!previewEnabled) {
            if (callback != null) {
                callback.onFocusComplete();
            }
            return;
        }
        Rect focusRect = computeFocusRect(viewWidth, viewHeight, focusX, focusY);
        if (focusRect == null) {
            if (callback != null) {
                callback.onFocusComplete();
            }
            return;
        }

        // 设置对焦区域和测光区域并触发对焦，完成后恢复连续对焦
        try {
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{new MeteringRectangle(focusRect, MeteringRectangle.METERING_WEIGHT_MAX)});
            requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{new MeteringRectangle(focusRect, MeteringRectangle.METERING_WEIGHT_MAX)});
            // The regions go onto the repeating request first, so the triggers below are sent
            // while the preview already meters that area.
            updateRepeatingRequest();
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);

            captureSession.capture(requestBuilder.build(), new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                    super.onCaptureCompleted(session, request, result);
                    if (callback != null) {
                        callback.onFocusComplete();
                    }
                    resetAutoFocus();
                }

                @Override
                public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
                    super.onCaptureFailed(session, request, failure);
                    if (callback != null) {
                        callback.onFocusComplete();
                    }
                    resetAutoFocus();
                }
            }, backgroundHandler);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onFocusComplete();
            }
            resetAutoFocus();
        }
    }

    /**
     * Maps a tap to a small rectangle in the coordinates of SCALER_CROP_REGION: preview dimensions
     * swap for a 90 or 270 degree sensor, the tap is scaled from view to preview pixels, X shifts
     * by half of crop height minus preview height, then the axes swap. Example: preview 1920x1080
     * on a 90 degree sensor becomes 1080x1920; a tap at (540, 960) in a 1080x1920 view stays
     * there; crop height 3000 shifts X by 540 to 1080; density 3 gives Rect(960, 1080, 990, 1110).
     * Any exception, such as a missing crop region, returns null.
     */
    private Rect computeFocusRect(int viewWidth, int viewHeight, float focusX, float focusY) {
        try {
            Resources res = AppContext.context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            int previewWidth;
            int previewHeight;

            if (settings.sensorOrientation == 90 || settings.sensorOrientation == 270) {
                previewWidth = settings.previewHeight;
                previewHeight = settings.previewWidth;
            } else {
                previewWidth = settings.previewWidth;
                previewHeight = settings.previewHeight;
            }

            float mFocusCenterX = previewWidth * 1.0f / viewWidth * focusX;
            float mFocusCenterY = previewHeight * 1.0f / viewHeight * focusY;


            Rect rect = this.requestBuilder.get(CaptureRequest.SCALER_CROP_REGION);
            // 坐标整体偏移(裁剪区域高度 - 预览高度) / 2
            float deltaY = (rect.height() - previewHeight) / 2f;
            mFocusCenterX += deltaY;

            // 传感器坐标系下横纵坐标互换
            int left = (int) mFocusCenterY;
            int top = (int) mFocusCenterX;
            // The rectangle starts at the mapped point and extends side pixels right and down;
            // side is 10 dp rounded to whole pixels.
            int side = (int) (dm.density * 10 + 0.5f);

            return new Rect(left, top, (int) (mFocusCenterY + side), (int) (mFocusCenterX + side));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Notified when a focusAt call ends, whether its trigger capture completed, failed or was
     * never sent.
     */
    public interface FocusCallback {
        void onFocusComplete();
    }
}
