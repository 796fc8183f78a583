package com.zendarel.media.picker.model

import com.zendarel.media.picker.R
import java.io.Serializable

/**
 * @Description 选择器参数，随Intent传给选择页面
 */
class MediaPickerParameter : Serializable {

    // 已选项
    var pickerData: ArrayList<MediaModel> = ArrayList()

    // 音频图标颜色，默认不着色
    var audioIconColorRes: Int = R.color.colorPrimary

    // 序号边框颜色
    var numBorderColorRes: Int = R.color.colorPrimary

    // 点击封面预览，选择走勾选框
    var needPreview: Boolean = false

    // 显示选择序号而不是勾选框
    var showNum: Boolean = false

    // 最多选择数量
    var max: Int = 1

    // 浅色文字（深色背景）
    var isLight: Boolean = false
}
