package com.zero.magicshow.callback.camera;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

/** Receives the photo taken by the camera view, upright, on the camera thread. */
public interface TakePhotoListener {
    void onTakePhoto(@Nullable Bitmap bitmap);
}
