package com.zendarel.media.picker.model

/**
 * @Description 默认查询的媒体类型
 *
 * Each read gives a new list: MediaQuery fills an empty caller list in place, and a shared list
 * must not change under other callers.
 */
object MediaMimeType {

    val IMAGE_DEFAULT: ArrayList<String>
        get() = arrayListOf("image/jpeg", "image/png", "image/webp", "image/bmp")

    val AUDIO_DEFAULT: ArrayList<String>
        get() = arrayListOf("audio/mpeg", "audio/mp4", "audio/aac", "audio/x-wav", "audio/ogg", "audio/flac", "audio/amr")

    val VIDEO_DEFAULT: ArrayList<String>
        get() = arrayListOf("video/mp4", "video/3gpp", "video/webm", "video/x-matroska", "video/quicktime")
}
