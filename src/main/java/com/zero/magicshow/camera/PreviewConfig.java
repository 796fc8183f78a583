package com.zero.magicshow.camera;

/**
 * Sizes and orientation of one camera session. Camera output sizes are in the sensor's landscape
 * orientation, so the screen size is kept the same way: its long side as the width.
 */
public class PreviewConfig {
    public int sensorOrientation;
    public int pictureWidth;
    public int pictureHeight;
    public int previewWidth;
    public int previewHeight;
    public int screenWidth;
    public int screenHeight;
    /** Wanted width / height of the camera frame (landscape), i.e. view height / view width. */
    public float aspectRatio;
    /** The front lens is in use: photos are mirrored like its preview. */
    public boolean mirrored;

    public void configure(int requestedHeight, int requestedWidth, float aspectRatio) {
        this.screenWidth = requestedHeight;
        this.screenHeight = requestedWidth;
        this.aspectRatio = aspectRatio;
    }
}
