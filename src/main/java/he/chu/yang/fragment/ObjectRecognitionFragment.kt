/*
 * Shows a three-column grid of recognition icons, a start button and a header image, and turns
 * each tap into a camera launch with an integer type. The start button and the header's plant
 * image both pass type 0, while a grid tap passes its position plus one. openCamera checks the
 * camera permission first. If the permission is missing, it asks for it and launches the camera
 * only from the granted callback.
 */
package he.chu.yang.fragment

import android.Manifest
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.zendarel.media.picker.permission.PermissionRequester
import lib.permission.util.PermissionChecker
import he.chu.yang.activity.CameraActivity
import he.chu.yang.adapter.HomeImageAdapter
import he.chu.yang.base.BaseFragment
import he.chu.yang.view.MyRecyclerView
import taipu.taoptao.com.drawer.one.R

class ObjectRecognitionFragment : BaseFragment() {

    /**
     * Order matters: a grid tap at position p opens the camera with type p + 1, so reordering this
     * list changes which type each icon opens.
     */
    private val recognitionIcons = arrayListOf(
        R.mipmap.ic_recognition_animal,
        R.mipmap.ic_recognition_fruits,
        R.mipmap.ic_recognition_food,
        R.mipmap.ic_recognition_car,
        R.mipmap.ic_recognition_landmark,
        R.mipmap.ic_recognition_logo,
        R.mipmap.ic_recognition_currency,
        R.mipmap.ic_recognition_camera
    )

    override fun getLayoutId(): Int {
        return R.layout.fragment_discern_things
    }

    override fun lazyLoad() {
        requireView().findViewById<ImageView>(R.id.iv_start).setOnClickListener {
            openCamera(0)
        }
        requireView().findViewById<MyRecyclerView>(R.id.rv).layoutManager =
            GridLayoutManager(mActivity, 3)
        val adapter = HomeImageAdapter()
        adapter.setList(recognitionIcons)
        requireView().findViewById<MyRecyclerView>(R.id.rv).adapter = adapter
        // Adding one keeps type 0 for the start button and header image, so the icon at position 2
        // opens type 3.
        adapter.setOnItemClickListener { adapter, view, position ->
            openCamera(position + 1)
        }

        val headView = LayoutInflater.from(mActivity).inflate(R.layout.item_home_head, null)
        val footView = LayoutInflater.from(mActivity).inflate(R.layout.item_home_foot, null)
        val plantView = headView.findViewById<ImageView>(R.id.iv_plant)
        // header and footer views with default index and orientation
        adapter.addHeaderView(headView)
        adapter.addFooterView(footView)
        plantView.setOnClickListener {
            openCamera(0)
        }

    }

    private fun openCamera(type: Int) {
        if (PermissionChecker.isGranted(mContext, Manifest.permission.CAMERA)) {
            CameraActivity.start(mContext, type)
        } else {
            // Only onGranted is overridden here, so if the permission is not granted the camera is
            // not started from this path.
            PermissionRequester.request(mActivity, "万物识别", object : PermissionRequester.Callback {
                override fun onGranted() {
                    CameraActivity.start(mContext, type)
                }
            }, Manifest.permission.CAMERA)
        }
    }
}
