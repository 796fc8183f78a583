package com.zero.magicshow.callback.camera;

import android.graphics.Bitmap;

/** Receives the photo taken by the camera view, upright, on the camera thread. */
public interface TakePhotoListener {
    void onTakePhoto(Bitmap bitmap);
}
