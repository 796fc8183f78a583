package com.zendarel.media.picker.permission

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 无界面的Fragment：向系统申请权限，全部授权才回调，随后移除自己。
 * Recreated by the system (rotation, process death) it has no callback and only removes itself.
 */
internal class PermissionFragment : Fragment() {

    private var callback: PermissionRequester.Callback? = null

    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        if (result.isNotEmpty() && result.values.all { it }) {
            callback?.onGranted()
        }
    }

    companion object {
        fun request(activity: FragmentActivity, callback: PermissionRequester.Callback, permissions: Array<out String>) {
            val fragment = PermissionFragment()
            fragment.callback = callback
            // Added at once, so the launcher is attached to the activity's registry before launch.
            activity.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
            fragment.launcher.launch(arrayOf(*permissions))
        }
    }
}
