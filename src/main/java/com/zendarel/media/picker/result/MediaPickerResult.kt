package com.zendarel.media.picker.result

/**
 * @Description 选择结果
 * @param paths 已选文件路径，按选择顺序
 */
class MediaPickerResult(val paths: List<String>) {

    // 是否选择了文件
    val isPicker: Boolean
        get() = paths.isNotEmpty()

    // 第一个已选文件路径，未选择时为空串
    val firstPath: String
        get() = paths.firstOrNull() ?: ""
}
