/*
 * Converts a YUV_420_888 camera Image to a Bitmap: extractYuvBytes copies the cropped Y, U and V
 * planes into one NV21 byte array, and toJpegBitmap compresses that array to JPEG at the requested
 * quality and decodes it back.
 */
package com.zero.magicshow.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;

import java.io.ByteArrayOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * YUV格式图片转换
 */
public class YuvBitmapConverter {


    /**
     * Output is the full Y block followed by interleaved V and U bytes, the NV21 layout. Example:
     * a 640x480 crop at 12 bits per pixel gives 460800 bytes, the first 307200 being Y.
     */
    private static byte[] extractYuvBytes(Image image) {
        Rect imageCrop = image.getCropRect();
        int imageFormat = image.getFormat();
        int width = imageCrop.width();
        int height = imageCrop.height();
        Image.Plane[] planes = image.getPlanes();

        // Because the planes have different sizes due to sub-sampling, we trivially can't copy
        // them in bulk. Instead we'll iterate over each pixel anyway and filter out as we go.
        byte[] data = new byte[width * height * ImageFormat.getBitsPerPixel(imageFormat) / 8];
        // Scratch row for planes whose samples are not packed, sized from the Y plane's row
        // stride.
        byte[] rowArray = new byte[planes[0].getRowStride()];
        int channelOffset = 0;
        int outputStride = 1;
        for (int planeIdx = 0; planeIdx < planes.length; ++planeIdx) {
            if (planeIdx == 0) {
                channelOffset = 0;
                outputStride = 1;
            } else if (planeIdx == 1) {
                // Plane 1 (U) fills the odd bytes after the Y block and plane 2 (V) the even ones,
                // giving the V-first order NV21 expects.
                channelOffset = width * height + 1;
                outputStride = 2;
            } else if (planeIdx == 2) {
                channelOffset = width * height;
                outputStride = 2;
            }

            ByteBuffer buffer = planes[planeIdx].getBuffer();
            int rowStride = planes[planeIdx].getRowStride();
            int pixelStride = planes[planeIdx].getPixelStride();

            // For multi-planar yuv images, assuming yuv420 with 2x2 chroma subsampling.
            int planeCrop = planeIdx == 0 ? 0 : 1;
            // Chroma planes are half width and height, and the crop origin is halved the same way
            // when positioning the buffer.
            int planeWidth = width >> planeCrop;
            int planeHeight = height >> planeCrop;

            // Intentionally not caching full rows of data. Each pixel is visited exactly once.
            ((Buffer) buffer).position(rowStride * (imageCrop.top >> planeCrop)
                    + (imageCrop.left >> planeCrop) * pixelStride);
            int bytesRead = 0;
            for (int row = 0; row < planeHeight; ++row) {
                // Packed samples bound for consecutive output bytes, as the Y plane with
                // pixelStride 1, are copied a row at a time.
                if (pixelStride == 1 && outputStride == 1) {
                    buffer.get(data, channelOffset, planeWidth);
                    channelOffset += planeWidth;
                    bytesRead = planeWidth;
                } else {
                    // Reads only up to the row's last sample, then keeps every pixelStride-th
                    // byte.
                    bytesRead = (planeWidth - 1) * pixelStride + 1;
                    buffer.get(rowArray, 0, bytesRead);
                    for (int col = 0; col < planeWidth; ++col) {
                        data[channelOffset] = rowArray[col * pixelStride];
                        channelOffset += outputStride;
                    }
                }

                // Skips row padding to reach the next row start; not done after the last row,
                // whose padding may lie past the buffer end.
                if (row < planeHeight - 1) {
                    ((Buffer) buffer).position(buffer.position() + rowStride - bytesRead);
                }
            }
        }
        return data;
    }

    /**
     * Wraps the NV21 bytes in a YuvImage, encodes the whole frame as JPEG in memory, then decodes
     * that JPEG into a Bitmap; quality goes straight to compressToJpeg.
     */
    public static Bitmap toJpegBitmap(Image image, int quality) {
        byte[] data = extractYuvBytes(image);
        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, image.getWidth(), image.getHeight(), null);
        ByteArrayOutputStream jpegOutputStream = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), quality, jpegOutputStream);
        byte[] jpegByteArray = jpegOutputStream.toByteArray();
        return BitmapFactory.decodeByteArray(jpegByteArray, 0, jpegByteArray.length);
    }
}
