/*
 * Reads images, audio and video from the MediaStore external content tables on a background thread
 * and filters each row by MIME type, file existence, parent folder, byte size and, for audio and
 * video, duration. The result goes to a callback posted on the main looper. Every query builds its
 * WHERE clause with buildMimeClause, binds the same MIME list as its arguments and sorts
 * newest-modified first. Rows become MediaModel objects whose display strings come from formatSize
 * and formatDuration, and images with no stored dimensions are measured through getImageSize.
 * scanFile is the separate path for getting a new file indexed by the media store.
 */
package com.zendarel.media.picker.utils

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import com.zendarel.media.picker.model.MediaMimeType
import com.zendarel.media.picker.model.MediaModel
import java.io.File
import java.math.BigDecimal
import java.util.Locale
import kotlin.concurrent.thread

object MediaQuery {

    /**
     * 查询媒体库图片
     * @param mimeTyp 媒体类型
     * @param minSize 最小显示文件大小
     * @param maxSize 最大显示文件大小
     * @param folder 查询的文件夹路径
     * @param callback 媒体库数据回调
     */
    @JvmStatic
    fun queryImages(
        context: Context?,
        mimeTyp: ArrayList<String> = MediaMimeType.IMAGE_DEFAULT,
        minSize: Int = 1024,
        maxSize: Int = -1,
        folder: String = "",
        callback: (MediaModel) -> Unit
    ) {
        // Without a context nothing is queried and the callback is never invoked.
        context ?: return
        // An empty list is filled in place with the image defaults, so the caller's own list
        // object is changed; its entries become the bound selection arguments.
        if (mimeTyp.isEmpty()) {
            mimeTyp.addAll(MediaMimeType.IMAGE_DEFAULT)
        }
        // The query, the file checks and any image header decoding run on a new thread; only the
        // callback goes back to the main thread.
        thread {
            val projection = arrayOf(
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Files.FileColumns.HEIGHT
            )
            // 选择条件
            val selection = if (mimeTyp.isNotEmpty()) buildMimeClause(mimeTyp) else null
            // The selection has one ? per MIME entry, and the array supplies the values in the
            // same order; rows come back newest modified first.
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                mimeTyp.toTypedArray(),
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc"
            )
            // If the resolver returns a null cursor, nothing is posted and the callback is not
            // called.
            cursor?.also {
                // This object is created once before the loop, so the callback receives it even
                // when no row passes the filters, with its fields left at their defaults.
                val image = MediaModel()
                while (it.moveToNext()) {
                    // Rows with a null path are skipped.
                    val path =
                        it.getString(it.getColumnIndex(MediaStore.Files.FileColumns.DATA)) ?: continue
                    val file = File(path)
                    // The folder test is an exact string match on the parent directory, so files
                    // in subfolders of folder are excluded; an empty folder accepts every
                    // directory.
                    if (!file.exists() || folder.isNotEmpty() && folder != file.parent) {
                        continue
                    }
                    val size = it.getLong(it.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
                    // minSize is inclusive, and a maxSize of -1 means no upper limit; with the
                    // default 1024, a 900-byte file is skipped and a 1024-byte file is kept.
                    if (size < minSize) continue
                    if (maxSize != -1) {
                        if (size > maxSize) continue
                    }
                    var w = it.getInt(it.getColumnIndex(MediaStore.Files.FileColumns.WIDTH))
                    var h = it.getInt(it.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT))
                    // When the media store has no dimension for the row, the file header is
                    // decoded instead, and that path also applies EXIF rotation.
                    if (w == 0 || h == 0) {
                        // This Size is scoped to the if block, so the size assigned below is still
                        // the byte count from the cursor.
                        val size = getImageSize(path)
                        w = size.width
                        h = size.height
                    }
                    image
                        .apply {
                            this.path = path
                            this.name = file.name
                            this.size = size
                            this.sizeTransform = formatSize(size)
                            this.width = w
                            this.height = h
                            this.lastModifed = file.lastModified()
                        }
                    // The loop stops after the first row that passes every filter, so with the
                    // descending sort the result is the most recently modified matching image.
                    break
                }
                // The cursor is closed on the worker thread before the result is posted.
                it.close()
                Handler(Looper.getMainLooper()).post { callback(image) }
            }
        }
    }

    /**
     * 查询媒体库音频
     * @param mimeTyp 媒体类型
     * @param minSize 最小显示文件大小
     * @param maxSize 最大显示文件大小
     * @param folder 查询的文件夹路径
     * @param callback 媒体库数据回调
     */
    @JvmStatic
    fun queryAudio(
        context: Context?,
        mimeTyp: ArrayList<String>,
        minSize: Int,
        maxSize: Int,
        folder: String,
        callback: (ArrayList<MediaModel>) -> Unit
    ) {
        context ?: return
        // An empty list is filled in place with the audio defaults, as in the image queries.
        if (mimeTyp.isEmpty()) {
            mimeTyp.addAll(MediaMimeType.AUDIO_DEFAULT)
        }
        thread {
            val audios = ArrayList<MediaModel>()
            val projection =
                arrayOf(
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DURATION
                )
            // 选择条件
            val selection = if (mimeTyp.isNotEmpty()) buildMimeClause(mimeTyp) else null
            val cursor = context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                mimeTyp.toTypedArray(),
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc"
            )
            cursor?.also {
                // Unlike queryImages, every row that passes the filters is collected.
                while (cursor.moveToNext()) {
                    val path =
                        it.getString(it.getColumnIndex(MediaStore.Files.FileColumns.DATA)) ?: continue
                    val file = File(path)
                    if (!file.exists() || folder.isNotEmpty() && folder != file.parent) {
                        continue
                    }
                    val size = it.getLong(it.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
                    if (size < minSize) continue
                    if (maxSize != -1) {
                        if (size > maxSize) continue
                    }
                    val duration =
                        it.getLong(it.getColumnIndex(MediaStore.Files.FileColumns.DURATION))
                    // Clips of one second or less are dropped: 1000 ms is skipped and 1001 ms is
                    // kept.
                    if (duration <= 1 * 1000) continue
                    audios.add(
                        MediaModel()
                            .apply {
                                this.path = path
                                this.name = file.name
                                this.size = size
                                this.sizeTransform = formatSize(size)
                                this.duration = duration
                                this.durationTransform = formatDuration(duration)
                                this.lastModifed = file.lastModified()
                                // Every audio entry gets type 3, while the image queries leave
                                // type unset.
                                this.type = 3
                            }
                    )
                }
                it.close()
                // The list is delivered only after the whole cursor has been read.
                Handler(Looper.getMainLooper()).post { callback(audios) }
            }
        }
    }

    /**
     * 查询媒体库图片
     * @param mimeTyp 媒体类型
     * @param minSize 最小显示文件大小
     * @param maxSize 最大显示文件大小
     * @param folder 查询的文件夹路径
     * @param callback 媒体库数据回调
     */
    @JvmStatic
    fun queryImageList(
        context: Context?,
        mimeTyp: ArrayList<String>,
        minSize: Int,
        maxSize: Int,
        folder: String,
        callback: (ArrayList<MediaModel>) -> Unit
    ) {
        context ?: return
        if (mimeTyp.isEmpty()) {
            mimeTyp.addAll(MediaMimeType.IMAGE_DEFAULT)
        }
        // This uses the same filters and dimension fallback as queryImages, but it keeps every
        // passing row instead of stopping at the first.
        thread {
            val images = ArrayList<MediaModel>()
            val projection =
                arrayOf(
                    MediaStore.Files.FileColumns.DATA
                    , MediaStore.Files.FileColumns.SIZE
                    , MediaStore.Files.FileColumns.WIDTH
                    , MediaStore.Files.FileColumns.HEIGHT
                )
            // 选择条件
            val selection = if (mimeTyp.isNotEmpty()) buildMimeClause(mimeTyp) else null
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                mimeTyp.toTypedArray(),
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc"
            )
            cursor?.also {
                while (cursor.moveToNext()) {
                    val path =
                        it.getString(it.getColumnIndex(MediaStore.Files.FileColumns.DATA)) ?: continue
                    val file = File(path)
                    if (!file.exists() || folder.isNotEmpty() && folder != file.parent) {
                        continue
                    }
                    val size = it.getLong(it.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
                    if (size < minSize) continue
                    if (maxSize != -1) {
                        if (size > maxSize) continue
                    }
                    var w = it.getInt(it.getColumnIndex(MediaStore.Files.FileColumns.WIDTH))
                    var h = it.getInt(it.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT))
                    if (w == 0 || h == 0) {
                        val size = getImageSize(path)
                        w = size.width
                        h = size.height
                    }
                    images.add(
                        MediaModel()
                            .apply {
                                this.path = path
                                this.name = file.name
                                this.size = size
                                this.sizeTransform = formatSize(size)
                                this.width = w
                                this.height = h
                                this.lastModifed = file.lastModified()
                            }
                    )
                }
                it.close()
                Handler(Looper.getMainLooper()).post { callback(images) }
            }
        }
    }

    /**
     * 查询媒体库视频
     * @param mimeTyp 媒体类型
     * @param minSize 最小显示文件大小
     * @param maxSize 最大显示文件大小
     * @param folder 查询的文件夹路径
     * @param callback 媒体库数据回调
     */
    @JvmStatic
    fun queryVideos(
        context: Context?,
        mimeTyp: ArrayList<String>,
        minSize: Int,
        maxSize: Int,
        folder: String,
        callback: (ArrayList<MediaModel>) -> Unit
    ) {
        context ?: return
        if (mimeTyp.isEmpty()) {
            mimeTyp.addAll(MediaMimeType.VIDEO_DEFAULT)
        }
        // The same MIME, existence, folder, size and one-second duration filters as queryAudio are
        // applied here.
        thread {
            val images = ArrayList<MediaModel>()
            val projection =
                arrayOf(
                    MediaStore.Files.FileColumns.DATA
                    , MediaStore.Files.FileColumns.SIZE
                    , MediaStore.Files.FileColumns.WIDTH
                    , MediaStore.Files.FileColumns.HEIGHT
                    , MediaStore.Files.FileColumns.DURATION
                )
            // 选择条件
            val selection = if (mimeTyp.isNotEmpty()) buildMimeClause(mimeTyp) else null
            val cursor = context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                mimeTyp.toTypedArray(),
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc"
            )
            cursor?.also {
                while (cursor.moveToNext()) {
                    val path =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)) ?: continue
                    val file = File(path)
                    if (!file.exists() || folder.isNotEmpty() && folder != file.parent) {
                        continue
                    }
                    val size = it.getLong(it.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
                    if (size < minSize) continue
                    if (maxSize != -1) {
                        if (size > maxSize) continue
                    }
                    val duration =
                        it.getLong(it.getColumnIndex(MediaStore.Files.FileColumns.DURATION))
                    if (duration <= 1 * 1000) continue
                    images.add(
                        MediaModel()
                            .apply {
                                this.path = path
                                this.name = file.name
                                this.size = size
                                this.sizeTransform = formatSize(size)
                                this.duration = duration
                                this.durationTransform = formatDuration(duration)
                                // Width and height are taken from the cursor as they are; a zero
                                // is not replaced by decoding the way it is for images.
                                this.width =
                                    it.getInt(it.getColumnIndex(MediaStore.Files.FileColumns.WIDTH))
                                this.height =
                                    it.getInt(it.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT))
                                this.lastModifed = file.lastModified()
                                // Every video entry gets type 2.
                                this.type = 2
                            }
                    )
                }
                it.close()
                Handler(Looper.getMainLooper()).post { callback(images) }
            }
        }
    }

    /**
     * 获取图片尺寸,会根据图片角度自动旋转尺寸
     * @param path 图片路径
     * @return size 图片尺寸
     */
    @JvmStatic
    fun getImageSize(path: String): Size {
        return try {
            // inJustDecodeBounds makes decodeFile read only the header into outWidth and outHeight
            // without allocating pixels, so its return value is not needed.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(path, options)
            val digree =
                ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // Orientations 90 and 270 are displayed sideways, so width and height are swapped: a
            // 4000x3000 file tagged ROTATE_90 returns Size(3000, 4000). Other tags, including
            // flips, keep the stored order.
            if (digree == ExifInterface.ORIENTATION_ROTATE_90 || digree == ExifInterface.ORIENTATION_ROTATE_270) {
                Size(options.outHeight, options.outWidth)
            } else {
                Size(options.outWidth, options.outHeight)
            }
        } catch (e: Exception) {
            // Any exception while reading the file or its EXIF data yields 0x0, which the image
            // queries then store as the model's width and height.
            logDebug("获取图片大小异常")
            Size(0, 0)
        }
    }

    /**
     * 凭借MimeType过滤查询条件
     */
    private fun buildMimeClause(mimes: ArrayList<String>): String {
        // Produces one MIME_TYPE=? term per entry, joined by or. For three entries the loop runs
        // twice and the final append closes the third term, giving MIME_TYPE=? or MIME_TYPE=? or
        // MIME_TYPE=?. An empty list still yields one placeholder.
        val selectionBuilder =
            StringBuffer(MediaStore.Files.FileColumns.MIME_TYPE)
        for (i in 0 until mimes.size - 1) {
            selectionBuilder.append("=? or ").append(MediaStore.Files.FileColumns.MIME_TYPE)
        }
        selectionBuilder.append("=?")
        return selectionBuilder.toString()
    }

    private fun logDebug(msg: String) {
        Log.d("MediaUtils", msg)
    }

    /**
     * 扫描媒体
     */
    @JvmStatic
    fun scanFile(context: Context?, mediaPath: String) {
        context ?: return
        // Asks the media scanner to index this single path, with a null MIME type so the scanner
        // infers it from the file. When the scan completes, the returned uri is sent in an
        // ACTION_MEDIA_SCANNER_SCAN_FILE broadcast.
        MediaScannerConnection.scanFile(
            context, arrayOf(mediaPath), null
        ) { _, uri ->
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                data = uri
            })
        }
    }

    /**
     * 格式化文件大小
     */
    @JvmStatic
    fun formatSize(size: Long): String {
        // Picks the largest 1024-based unit that stays below the size and rounds to two decimals,
        // half up. Converting back to Double drops trailing zeros, so 1536 gives 1.5KB. 1048575
        // rounds up to 1024.0KB instead of switching to MB. Sizes below 1024 print as whole bytes,
        // and zero or negative sizes give 0B.
        return when {
            size <= 0 -> "0B"
            size < 1 * 1024 -> "${size}B"
            size < 1 * 1024 * 1024 ->
                BigDecimal(size / 1024.0)
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toDouble().toString() + "KB"
            // The 1024^3 bound is 1073741824, which still fits in an Int before it is compared
            // with the Long size.
            size < 1 * 1024 * 1024 * 1024 ->
                BigDecimal(size / (1024.0 * 1024))
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toDouble().toString() + "MB"

            else -> BigDecimal(size / (1024.0 * 1024 * 1024))
                .setScale(2, BigDecimal.ROUND_HALF_UP)
                .toDouble().toString() + "GB"
        }
    }

    /**
     * 格式化播放时长
     */
    @JvmStatic
    fun formatDuration(duration: Long): String {
        // Up to and including one hour the result is minutes:seconds, so exactly 3600000 ms prints
        // 60:00. Longer values add hours, for example 3723000 ms gives 01:02:03. Milliseconds are
        // truncated, so 125999 ms gives 02:05.
        return if (duration <= 1 * 60 * 60 * 1000) {
            String.format(
                Locale.CHINA,
                "%02d:%02d",
                duration / 1000 / 60,
                (duration / 1000) % 60
            )
        } else {
            String.format(
                Locale.CHINA,
                "%02d:%02d:%02d",
                duration / 1000 / 60 / 60,
                (duration / 1000 / 60) % 60,
                (duration / 1000) % 60
            )
        }
    }
}
