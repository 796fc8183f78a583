/*
 * Runtime permissions are requested in two steps. If every requested permission is already
 * granted, the callback runs at once. Otherwise a PermissionDialog explains each use, and on
 * confirm a headless PermissionFragment makes the system request. Declining the dialog ends the
 * request without calling the callback.
 */
package com.zendarel.media.picker.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import he.chu.yang.view.DialogBtnListener
import he.chu.yang.view.PermissionDialog

/**
 * @Description 权限申请：已授权直接回调；否则先说明用途，确认后向系统申请，全部授权才回调
 */
object PermissionRequester {

    interface Callback {
        fun onGranted()
    }

    /**
     * @param activity a FragmentActivity: the system's answer comes back through a headless
     * fragment added to it
     */
    fun request(activity: Activity, title: String, callback: Callback, vararg permissions: String) {
        // With no permissions passed, all() is true, so the callback runs immediately and no
        // dialog is shown.
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted()
            return
        }
        PermissionDialog(activity)
                .setTitleValue(title)
                .setContentValue(describe(permissions))
                .setDialogBtnListener(object : DialogBtnListener {
                    override fun onPositiveClick() {
                        // The cast throws ClassCastException when the activity is not a
                        // FragmentActivity.
                        PermissionFragment.request(activity as FragmentActivity, callback, permissions)
                    }

                    override fun onNegtiveClick() {
                    }
                })
                .show()
    }

    /**
     * 权限用途说明，一行一项
     */
    private fun describe(permissions: Array<out String>): String {
        // Both storage permissions map to the same text, so distinct() keeps a single line for
        // them, and unknown permissions show their raw name. For example, CAMERA plus both storage
        // permissions give the header and two lines.
        return permissions.map {
            when (it) {
                Manifest.permission.CAMERA -> "相机：用于拍照识别"
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> "存储：用于读取相册图片和保存照片"
                else -> it
            }
        }.distinct().joinToString("\n", "需要以下权限：\n")
    }
}
