package com.zendarel.media.picker.model

import java.io.Serializable

/**
 * @Description 媒体条目
 */
class MediaModel : Serializable {

    var path: String = ""

    var name: String = ""

    // 文件大小，字节
    var size: Long = 0

    var sizeTransform: String = ""

    var width: Int = 0

    var height: Int = 0

    // 最后修改时间，毫秒
    var lastModifed: Long = 0

    // 播放时长，毫秒（视频、音频）
    var duration: Long = 0

    var durationTransform: String = ""

    // 1 图片，2 视频，3 音频
    var type: Int = 1

    /**
     * The same file is the same item: a selection that came back through an Intent (a copy) still
     * matches the rows queried again, so contains/indexOf in the adapters find it.
     */
    override fun equals(other: Any?): Boolean = other is MediaModel && other.path == path

    override fun hashCode(): Int = path.hashCode()
}
