package he.chu.yang.fragment

import android.Manifest
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.zendarel.media.picker.c.h_2
import e.a.a.i0
import he.chu.yang.R as AppR
import he.chu.yang.activity.CameraActivity
import he.chu.yang.adapter.HomeImageAdapter
import he.chu.yang.base.BaseFragment
import he.chu.yang.view.MyRecyclerView
import taipu.taoptao.com.drawer.one.R

class ObjectRecognitionFragment : BaseFragment() {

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
        requireView().findViewById<ImageView>(AppR.id.iv_start).setOnClickListener {
            openCamera(0)
        }
        requireView().findViewById<MyRecyclerView>(AppR.id.rv).layoutManager =
            GridLayoutManager(mActivity, 3)
        val adapter = HomeImageAdapter()
        adapter.S(recognitionIcons)
        requireView().findViewById<MyRecyclerView>(AppR.id.rv).adapter = adapter
        adapter.X { adapter, view, position ->
            openCamera(position + 1)
        }

        val headView = LayoutInflater.from(mActivity).inflate(R.layout.item_home_head, null)
        val footView = LayoutInflater.from(mActivity).inflate(R.layout.item_home_foot, null)
        val plantView = headView.findViewById<ImageView>(AppR.id.iv_plant)
        // header and footer views with default index and orientation
        com.chad.library.a.a.a.g(adapter, headView, 0, 0, 6, null)
        com.chad.library.a.a.a.e(adapter, footView, 0, 0, 6, null)
        plantView.setOnClickListener {
            openCamera(0)
        }

    }

    private fun openCamera(type: Int) {
        if (i0.f(mContext, Manifest.permission.CAMERA)) {
            CameraActivity.launch(mContext, type)
        } else {
            h_2.c(mActivity, "万物识别", object : h_2.b {
                override fun a() {
                    CameraActivity.launch(mContext, type)
                }
            }, Manifest.permission.CAMERA)
        }
    }
}
