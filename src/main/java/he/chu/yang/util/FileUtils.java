/*
 * File helpers: creating a directory with a Chinese status message, measuring a file, building
 * time-based names with a random suffix, and reading a whole file into memory. getTimestamp is
 * what BitmapUtils uses for image names, via formatTimeName. Errors are printed and turned into 0
 * or null instead of being thrown, and createDirectory reports its outcome as text rather than a
 * boolean, so callers must compare strings to tell results apart.
 */
package he.chu.yang.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class FileUtils {
    /**
     * 创建一个文件夹
     *
     * @param path 文件夹路径
     * @return 创建文件夹结果
     */
    public static String createDirectory(String path) {
        String resultString;
        File file = new File(path);
        /* 如果不存在 */
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders.
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) {
                resultString = "创建文件夹失败";
            } else {
                resultString = "创建文件夹成功";
            }
        } else {
            if (file.isFile()) {
                /* 如果是文件 */
                boolean mkdirs = file.mkdirs();
                if (!mkdirs) {
                    resultString = "创建文件夹失败";
                } else {
                    resultString = "创建文件夹成功";
                }
            } else {
                resultString = "文件夹已存在，无需创建";
            }
        }
        return resultString;
    }

    public static long getFileLength(File file) {
        FileInputStream fis = null;
        long length = 0;
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                // The length comes from available(), an int; a missing file or any exception
                // leaves it at 0.
                int available = fis.available();
                length = available;
                fis.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return length;
    }

    /**
     * 使用时间戳为命名方式
     *
     * @return 命名的文件
     */
    public static String getTimestamp() {
        /* Create an image file name */
        return formatTimeName("yyyyMMdd_HHmmss");
    }

    public static String formatTimeName(String format) {
        if (TextUtils.isEmpty(format)) {
            format = "yyyyMMdd";
        }

        // Locale.CHINA fixes the formatting regardless of device locale; the result looks like
        // yyyyMMdd_HHmmss_NNNNN.
        final String timeStamp = new SimpleDateFormat(format, Locale.CHINA).format(
                Calendar.getInstance().getTime());
        final int randomSize = 5;
        final int max = (int) Math.pow(10, randomSize);
        final int min = max / 10;
        final Random random = new Random();
        // max is 100000 and min 10000; nextDouble stays below 1, so rand lies in 10000 to 99999
        // and always has five digits.
        final int rand = min + (int) ((max - min) * random.nextDouble());
        return timeStamp + "_" + rand;
    }

    public static byte[] readFileBytes(String filePath) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            int reSize;
            byte[] buffer = new byte[1024];

            File file = new File(filePath);
            // A missing file has length 0 here, and the FileInputStream constructor then throws,
            // so the method returns null.
            byteArrayOutputStream = new ByteArrayOutputStream((int) file.length());
            bufferedInputStream = new BufferedInputStream(new FileInputStream(file));

            // Copies 1024-byte chunks until read returns -1 at end of file.
            while (-1 != (reSize = bufferedInputStream.read(buffer, 0, buffer.length))) {
                byteArrayOutputStream.write(buffer, 0, reSize);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Only the input stream is closed; a ByteArrayOutputStream holds no system resource.
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
