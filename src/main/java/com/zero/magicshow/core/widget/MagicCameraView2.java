/*
 * SurfaceView that drives a CameraPreview and delivers photos as upright Bitmaps. The preview
 * starts on the first surfaceChanged with a positive size and feeds an offscreen SurfaceTexture.
 * surfaceDestroyed and detaching both close the camera and release that texture, so the next
 * surfaceChanged starts it again. Captured YUV images arrive through onImageAvailable on the
 * camera thread. There they are converted to bitmaps, rotated by the sensor orientation, mirrored
 * for the front lens and passed to the listener.
 */
package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.Image;
import android.media.ImageReader;
import android.util.Log;
import android.view.SurfaceHolder;

import com.zero.magicshow.callback.camera.TakePhotoListener;
import com.zero.magicshow.camera.CameraPreview;
import com.zero.magicshow.camera.PreviewConfig;
import com.zero.magicshow.common.base.MagicBaseView;
import com.zero.magicshow.image.AppContext;
import com.zero.magicshow.image.YuvBitmapConverter;

/**
 * Camera view: runs a {@link CameraPreview} while its surface exists and hands each photo taken,
 * upright, to the {@link TakePhotoListener}. The preview frames go to a plain SurfaceTexture; no
 * renderer draws them into this view.
 */
public class MagicCameraView2 extends MagicBaseView implements SurfaceHolder.Callback {
    private static final String TAG = "MagicCameraView2";
    private static final int JPEG_QUALITY = 100;

    private final CameraPreview cameraPreview = new CameraPreview();
    private SurfaceTexture surfaceTexture;
    private float ratio;
    private boolean isBackCamera = true;
    /**
     * Volatile because it is set from the UI side and read on the camera thread in
     * onImageAvailable.
     */
    private volatile TakePhotoListener takePhotoListener;

    public MagicCameraView2(Context context) {
        super(context);
        // The static application context is set only by the first view created; later views leave
        // it unchanged.
        if (AppContext.context == null) {
            AppContext.context = context.getApplicationContext();
        }
        getHolder().addCallback(this);
    }

    /** Height / width of the area the preview fills. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setIsBackCamera(boolean isBackCamera) {
        this.isBackCamera = isBackCamera;
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        this.takePhotoListener = listener;
    }

    public CameraPreview getCameraPreview() {
        return cameraPreview;
    }

    public void switchCamera() {
        if (surfaceTexture == null) {
            return;
        }
        cameraPreview.switchCamera();
        // After the switch, the back-camera flag comes from the preview's mirrored setting, so it
        // matches the lens now in use before the camera reopens.
        isBackCamera = !cameraPreview.getSettings().mirrored;
        cameraPreview.openCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // An existing texture means the preview is already running, so later size changes don't
        // restart it; non-positive sizes are ignored.
        if (surfaceTexture != null || width <= 0 || height <= 0) {
            return;
        }
        surfaceTexture = new SurfaceTexture(0);
        // Without an explicit ratio, the surface's own height/width is used; for example, a
        // 1080x2340 surface gives about 2.1667. The fifth argument is true for the front lens.
        float aspectRatio = ratio > 0 ? ratio : (float) height / width;
        cameraPreview.start(surfaceTexture, width, height, aspectRatio, !isBackCamera, this::onImageAvailable);
        cameraPreview.openCamera();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopCamera();
        super.onDetachedFromWindow();
    }

    private void stopCamera() {
        cameraPreview.closeCamera();
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    /** Runs on the camera thread for each captured YUV image. */
    private void onImageAvailable(ImageReader reader) {
        Bitmap bitmap = null;
        // try-with-resources closes the Image even when conversion throws; a RuntimeException is
        // logged and no photo is delivered.
        try (Image image = reader.acquireNextImage()) {
            if (image != null) {
                PreviewConfig settings = cameraPreview.getSettings();
                bitmap = upright(YuvBitmapConverter.toJpegBitmap(image, JPEG_QUALITY), settings.sensorOrientation, settings.mirrored);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "photo not read", e);
        }
        // The listener is read once into a local, so a concurrent change between the null check
        // and the call cannot affect this delivery.
        TakePhotoListener listener = takePhotoListener;
        if (bitmap != null && listener != null) {
            listener.onTakePhoto(bitmap);
        }
    }

    /** Turns the sensor image upright for a portrait screen; mirrors front-camera photos like their preview. */
    static Bitmap upright(Bitmap source, int sensorOrientation, boolean mirrored) {
        // The source is returned as is when the orientation is a multiple of 360 and no mirroring
        // is needed.
        if (source == null || (sensorOrientation % 360 == 0 && !mirrored)) {
            return source;
        }
        Matrix matrix = new Matrix();
        // The rotation comes first and the horizontal flip second, so the mirror acts on the
        // upright image; for example, 270 on the front lens rotates 270 degrees and then flips
        // left-right.
        matrix.postRotate(sensorOrientation);
        if (mirrored) {
            matrix.postScale(-1f, 1f);
        }
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // createBitmap may hand back the source itself; only a distinct new bitmap allows the
        // source to be recycled.
        if (rotated != source) {
            source.recycle();
        }
        return rotated;
    }
}
