/*
 * Bitmap helpers for loading, orienting, resizing, capturing and saving images. Orientation comes
 * from getExifRotation, which maps the EXIF orientation tag to 0, 90, 180 or 270 degrees;
 * compressImage and decodeSampledBitmap pass that angle through a Matrix so the output is upright.
 * Saving goes through saveBitmap, which writes the file, passes its path to the media scanner call
 * and logs it; the JPG and PNG wrappers choose the format, quality 100 and a timestamped name.
 * File write errors are printed and swallowed, so callers still get a path back.
 */
package he.chu.yang.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import he.chu.yang.App;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    public static String compressImage(String filePath, float scaleSize,
                                       Bitmap.CompressFormat format, int quality, String newFilePath) {
        // 缩放图片的尺寸
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        Matrix matrix = new Matrix();
        // Rotation is applied before scaling; e.g. a 4000x3000 photo tagged 90 with scaleSize 0.5
        // becomes 3000x4000, then 1500x2000.
        matrix.postRotate(getExifRotation(filePath));
        matrix.postScale(scaleSize, scaleSize);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);

        // 压缩图片的质量
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // quality runs 0 to 100 and is ignored by lossless formats such as PNG.
        bitmap.compress(format, quality, baos);
        try {
            FileOutputStream fos = new FileOutputStream(new File(newFilePath));
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns newFilePath even when the write threw.
        return newFilePath;
    }

    /**
     * 尺寸取样并修复选择图片反转问题
     *
     * @param filePath 文件路径
     * @return 已取样的位图
     */
    public static Bitmap decodeSampledBitmap(String filePath) {
        try {

            final BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass reads only the image size into options and allocates no pixels.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(filePath, options);

            final int sampleSize = 2;
            // A sample size of 2 halves each side, so a 4000x3000 file decodes to 2000x1500, a
            // quarter of the pixels.
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;

            // Decode bitmap with inSampleSize set
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            // decodeFile gives null for a missing or undecodable file, and that case returns null
            // before any rotation.
            if (bitmap == null) {
                return null;
            }
            // fix image rotated
            return rotateBitmap(bitmap, getExifRotation(filePath));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    public static String createJpgName() {
        // Gives names shaped like IMG_yyyyMMdd_HHmmss_NNNNN.jpg, with five random digits from
        // FileUtils.
        return "IMG_" + FileUtils.getTimestamp() + ".jpg";
    }

    public static String createPngName() {
        return "IMG_" + FileUtils.getTimestamp() + ".png";
    }

    public static Bitmap captureView(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap scaleToWidth(final Bitmap backgnd, final int w) {
        if (backgnd == null) {
            return null;
        }
        final int width = backgnd.getWidth();
        // Returns the input itself, not a copy, when the width already matches.
        if (width == w) {
            return backgnd;
        }
        final Matrix matrix = new Matrix();
        // One factor for both axes keeps the aspect ratio; e.g. width 1080 to 540 gives 0.5, so
        // 1080x1920 becomes 540x960.
        final float scaleWidth = (float) w / width;
        matrix.postScale(scaleWidth, scaleWidth);
        return Bitmap.createBitmap(backgnd, 0, 0, backgnd.getWidth(),
                backgnd.getHeight(), matrix, true);
    }

    private static void log(String... data) {
        StringBuilder builder = new StringBuilder();
        if (data != null && data.length > 0) {
            for (String s : data) {
                builder.append(s);
            }
        }
        Log.d(TAG, builder.toString());
    }

    /**
     * 获取旋转角度
     *
     * @param filePath 图片文件
     * @return 旋转角度：0、90、180 或 270
     */
    public static int getExifRotation(String filePath) {
        int rotation = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // A missing tag counts as normal, and any value other than the three rotations,
            // including flips, yields 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return rotation;
    }

    /**
     * 选装图片一定角度
     *
     * @param source  原图
     * @param degrees 旋转角度
     * @return result
     */
    private static Bitmap rotateBitmap(Bitmap source, int degrees) {
        if (source == null) {
            return null;
        }

        // 获取原来的宽高
        int width = source.getWidth();
        int height = source.getHeight();

        Matrix matrix = new Matrix();
        // For 90 or 270 the resulting bitmap has width and height swapped.
        matrix.postRotate(degrees);

        // 根据原图的宽高创建bitmap
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
    }

    public static String saveBitmap(Context context, Bitmap bitmap, Bitmap.CompressFormat format,
                                    String path, String jpgName, int quality) {
        /* Write file */
        File file = new File(path, jpgName);
        try {
            // FileOutputStream creates the file but not missing parent directories, so path should
            // already exist.
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(format, quality, stream);
            stream.flush();
            stream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String filePath = file.getAbsolutePath();
        com.zendarel.media.picker.utils.MediaQuery.scanFile(context, filePath);
        log("saveBitmap(): ", filePath);
        return filePath;
    }

    /**
     * 以 JPG 格式保存到 App 提供的默认目录
     *
     * @param context context
     * @param bitmap  bitmap
     * @return 路径
     */
    public static String saveJpgToDefaultDir(Context context, Bitmap bitmap) {
        String path = App.getContext().getSavePath();
        return saveJpgToDir(context, bitmap, path);
    }

    public static String saveJpgToDir(Context context, Bitmap bitmap, String path) {
        // Quality 100 keeps the most JPEG detail at the largest file size.
        return saveBitmap(context, bitmap, Bitmap.CompressFormat.JPEG, path, createJpgName(), 100);
    }

    public static String savePngToDir(Context context, Bitmap bitmap, String path) {
        return saveBitmap(context, bitmap, Bitmap.CompressFormat.PNG, path, createPngName(), 100);
    }
}
