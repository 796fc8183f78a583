/*
 * Runs the camera screen for picture recognition. A horizontal list of recognition types sets
 * `type`, and a photo from `MagicCameraView2` or one picked from the album is handed to a
 * recognition activity by that type. The shutter and album buttons only record `pendingAction`.
 * After the storage-permission check and the trial-or-interstitial gate, `onAdDismissed` carries
 * the action out. A two-step guide overlay is shown until its last button stores a flag in
 * preferences.
 */
package he.chu.yang.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.LinearSnapHelper
import com.bumptech.glide.Glide
import com.zendarel.media.picker.model.MediaPickerParameter
import com.zendarel.media.picker.permission.PermissionRequester
import com.zendarel.media.picker.result.contract.MediaPickerContract
import com.zendarel.media.picker.utils.MediaQuery
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.zero.magicshow.callback.camera.TakePhotoListener
import com.zero.magicshow.camera.CameraPreview
import com.zero.magicshow.common.base.MagicBaseView
import com.zero.magicshow.core.widget.MagicCameraView2
import he.chu.yang.ads.BaseAdActivity
import he.chu.yang.adapter.CameraTypeAdapter
import he.chu.yang.util.BitmapUtils
import he.chu.yang.util.PreferenceHelper
import he.chu.yang.util.UseCounter
import kotlinx.android.synthetic.main.activity_camera.*
import lib.permission.util.PermissionChecker
import org.jetbrains.anko.startActivity

@SuppressLint("ClickableViewAccessibility")
class CameraActivity : BaseAdActivity() {

    /**
     * Stays null until the `fl_camera.post` block in `setupCameraView` runs, so every use goes
     * through safe calls.
     */
    private var cameraView: MagicCameraView2? = null
    private lateinit var typeAdapter: CameraTypeAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Recognition type, equal to the adapter position minus the two leading padding entries; for
     * example, the title at index 2 is type 0.
     */
    private var type = 0

    // Two empty entries on each side let the first and last types scroll to the center
    private val typeTitles = arrayListOf("", "", "花草树木", "神奇动物", "蔬菜水果", "美食菜品", "汽车识别", "地标识别", "LOGO识别", "货币识别", "拍照识别", "", "")
    /**
     * Parallel to `typeTitles`, so one adapter position indexes both; padding slots hold 0.
     */
    private val typeIcons = arrayListOf(0, 0, taipu.taoptao.com.drawer.one.R.mipmap.ic_camera_plant, taipu.taoptao.com.drawer.one.R.mipmap.ic_camera_animal, taipu.taoptao.com.drawer.one.R.mipmap.ic_camera_fruits, taipu.taoptao.com.drawer.one.R.mipmap.ic_camera_food, taipu.taoptao.com.drawer.one.R.mipmap.ic_camera_car, taipu.taoptao.com.drawer.one.R.mipmap.ic_camera_landmark, taipu.taoptao.com.drawer.one.R.mipmap.ic_camera_wine, taipu.taoptao.com.drawer.one.R.mipmap.ic_camera_currency, taipu.taoptao.com.drawer.one.R.mipmap.ic_camera_img, 0, 0)

    // 1 = take a photo, 2 = pick from the album, -1 = nothing pending
    private var pendingAction = -1

    /**
     * Must be registered in `init`, before the album button can call `launch`.
     */
    private lateinit var pickerLauncher: ActivityResultLauncher<MediaPickerParameter>


    override fun getLayoutId(): Int =
        taipu.taoptao.com.drawer.one.R.layout.activity_camera

    override fun init() {
        // The guide overlay appears only while the stored flag is false, and the flag is set only
        // by the second guide button.
        val guidePrefs = PreferenceHelper(baseActivity, "mc")

        val guideShown = guidePrefs.getBoolean2("ishowmc", false)
        if (!guideShown) {
            mc.visibility= View.VISIBLE
            qib1.visibility=View.VISIBLE
            yd1.visibility=View.VISIBLE
        }



        qib_back.setOnClickListener {
            finish()
        }

        // Keeps 0 when the extra is absent.
        type = intent.getIntExtra("Type", type)

        loadLatestPhoto()

        // The picked image goes straight into recognition, which finishes this screen.
        pickerLauncher = registerForActivityResult(MediaPickerContract()) { result ->
            if (result.isPicker) {
                val path = result.firstPath
                startRecognition(path)
            }
        }
        qiv2_album.setOnClickListener {
            pendingAction = 2
            checkPermissionAndCapture()
        }

        // Guide images are sized relative to a 375-wide design
        val params1 = yd2.layoutParams
        // Scales the 375-wide design size to the screen; on a 1080-pixel-wide screen the width is
        // 1080 / 375 × 126 = 362.88, truncated to 362.
        params1.width = (QMUIDisplayHelper.getScreenWidth(context) / 375.toFloat() * 126).toInt()
        params1.height = (QMUIDisplayHelper.getScreenWidth(context) / 375.toFloat() * 122).toInt()
        yd2.layoutParams=params1

        val params0 = yd1.layoutParams
        params0.width = (QMUIDisplayHelper.getScreenWidth(context) / 375.toFloat() * 143).toInt()
        params0.height = (QMUIDisplayHelper.getScreenWidth(context) / 375.toFloat() * 111).toInt()
        yd1.layoutParams=params0

        val params = qib1.layoutParams
        params.width = (QMUIDisplayHelper.getScreenWidth(context) / 375.toFloat() * 69).toInt()
        params.height = (QMUIDisplayHelper.getScreenWidth(context) / 375.toFloat() * 30).toInt()
        qib1.layoutParams=params

        val params2 = qib2.layoutParams
        params2.width = (QMUIDisplayHelper.getScreenWidth(context) / 375.toFloat() * 69).toInt()
        params2.height = (QMUIDisplayHelper.getScreenWidth(context) / 375.toFloat() * 30).toInt()
        qib2.layoutParams=params2

        layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recycler_type.layoutManager = layoutManager
        typeAdapter = CameraTypeAdapter()
        // Padding entries have empty titles, so clicks on them are ignored.
        typeAdapter.setOnItemClickListener { _, _, position ->
            val s = typeAdapter.getItem(position)
            if (s.isNotEmpty()) {
                selectType(position)
            }
        }

        recycler_type.adapter = typeAdapter
        typeAdapter.setList(typeTitles)

        // The snap helper settles the list on one item, and the idle callback below reads that
        // item.
        LinearSnapHelper().attachToRecyclerView(recycler_type)
        (recycler_type.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        recycler_type.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Takes the centred item to be two past the first visible one, which works
                    // because of the two padding entries on each side. If the first visible
                    // position is 3, position 5 is selected and type becomes 3.
                    val position = layoutManager.findFirstVisibleItemPosition() + 2
                    typeAdapter.selectItem(position)
                    iv_type.setImageResource(typeIcons[position])
                    type = position - 2
                }
            }
        })
        // Posted so the list has laid out before scrolling; `type + 2` converts the type back to
        // an adapter position.
        recycler_type.post { selectType(type + 2) }

        qib_switch.setOnClickListener {
            switchCamera()
        }

        qib_flash.setOnClickListener {
            toggleFlash()
        }

        fl_camera.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN && cameraView != null) {
                // Draws the focus marker at the touch point. `onFocusComplete` clears it again.
                camera_focus_view.setTouchFoucusRect(event.x, event.y)
                cameraView?.cameraPreview?.focusAt(camera_focus_view.width,
                        camera_focus_view.height,
                        event.x,
                        event.y, object : CameraPreview.FocusCallback {
                    override fun onFocusComplete() {
                        camera_focus_view.disDrawTouchFocusRect()
                    }
                })
            }
            // Returning false leaves the event unconsumed; only ACTION_DOWN triggers focusing.
            false
        }

        qib_take_photo.setOnClickListener {
            pendingAction = 1
            checkPermissionAndCapture()
        }

        // First guide step: swaps the first hint and button for the second pair.
        qib1.setOnClickListener{
            qib1.visibility=View.GONE
            yd1.visibility=View.GONE
            qib2.visibility=View.VISIBLE
            yd2.visibility=View.VISIBLE

        }
        // Swallows clicks so the guide overlay blocks the views below it
        mc.setOnClickListener {

        }
        // Last guide step: hides the overlay and stores the flag, so the guide does not show
        // again.
        qib2.setOnClickListener{
            qib2.visibility=View.GONE
            yd2.visibility=View.GONE
            mc.visibility=View.GONE
            guidePrefs.putBoolean2("ishowmc",true )
        }

        setupCameraView()
    }

    private fun setupCameraView() {
        // Posted so `fl_camera` has its measured size when the preview ratio is computed.
        fl_camera.post {
            fl_camera.removeAllViews()
            cameraView = MagicCameraView2(this)
            cameraView?.setZOrderOnTop(false)
            val previewHeight = fl_camera.height
            val previewWidth = fl_camera.width
            // Ratio is height over width; a 1080 × 1920 container gives 1.78.
            cameraView?.setRatio(previewHeight.toFloat() / previewWidth)
            cameraView?.setIsBackCamera(true)
            cameraView?.setTakePhotoListener(object : TakePhotoListener {
                override fun onTakePhoto(bitmap: Bitmap?) {
                    // UI changes are wrapped in `runOnUiThread`, so they run on the main thread
                    // whichever thread delivers the photo.
                    runOnUiThread {
                        qib_flash.isSelected = false
                        qib_flash.setImageResource(taipu.taoptao.com.drawer.one.R.mipmap.ic_camera_flash_close)
                    }
                    // Writes the bitmap as a JPEG and returns its path, which then serves as both
                    // the album thumbnail and the recognition input.
                    val imgPath = BitmapUtils.saveJpgToDefaultDir(this@CameraActivity, bitmap)
                    runOnUiThread {
                        qib_take_photo.isClickable = true
                        // Skips the thumbnail load when the activity is already finishing.
                        if (!isFinishing) {
                            Glide.with(this@CameraActivity)
                                    .load(imgPath)
                                    .placeholder(taipu.taoptao.com.drawer.one.R.mipmap.icon_album_default)
                                    .error(taipu.taoptao.com.drawer.one.R.mipmap.icon_album_default)
                                    .into(qiv2_album)
                        }
                        startRecognition(imgPath)
                        finish()
                    }
                }
            })
            cameraView?.setGLScaleType(MagicBaseView.ScaleType.CENTER_CROP)
            fl_camera.addView(cameraView)
        }
    }

    private fun loadLatestPhoto() {
        if (PermissionChecker.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Shows the image from the query callback as the album-button thumbnail. Without
            // storage permission, the default icon stays until `onGranted` calls this again.
            MediaQuery.queryImages(context) {
                Glide.with(this@CameraActivity).load(it.path)
                        .placeholder(taipu.taoptao.com.drawer.one.R.mipmap.icon_album_default)
                        .error(taipu.taoptao.com.drawer.one.R.mipmap.icon_album_default)
                        .into(qiv2_album)
            }
        }
    }

    private fun startRecognition(imgPath: String) {
        UseCounter.incrementUseCount()
        // Type 8 (title index 10) opens the text recognition screen, and every other type opens
        // `Recognition1Activity` with the type.
        if (type == 8) {
            RecognitionTxtActivity.start(context, imgPath)
        } else {
            Recognition1Activity.start(context, imgPath, type)
        }
        finish()
    }

    private fun checkPermissionAndCapture() {
        // With permission already granted, a valid trial calls `onAdDismissed` directly and skips
        // the ad. Otherwise an interstitial is shown first.
        if (PermissionChecker.isGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (UseCounter.isTrialValid()) {
                onAdDismissed()
            } else {
                showInterstitial()
            }
            return
        }
        // Asks for storage permission; once granted, it refreshes the thumbnail and then passes
        // the same trial-or-ad gate.
        PermissionRequester.request(baseActivity,
                "万物识别",
                object : PermissionRequester.Callback {
                    override fun onGranted() {
                        loadLatestPhoto()
                        if (UseCounter.isTrialValid()) {
                            onAdDismissed()
                        } else {
                            showInterstitial()
                        }
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun onAdDismissed() {
        super.onAdDismissed()
        // With no pending action, only the base handling runs.
        if (pendingAction == -1) return
        
        // Defers the action to the next main-loop pass. The reset after dispatch makes each button
        // press act once.
        Handler(Looper.getMainLooper()).post {
            when (pendingAction) {
                // Action 1 starts capture; the result comes back through the `TakePhotoListener`
                // set in `setupCameraView`.
                1 -> cameraView?.cameraPreview?.takePicture()
                2 -> pickerLauncher.launch(MediaPickerParameter())
            }
            pendingAction = -1
        }
    }

    private fun selectType(position: Int) {
        typeAdapter.selectItem(position)
        iv_type.setImageResource(typeIcons[position])
        type = position - 2

        // `scrollToPosition` only brings an item into view. Aiming two items before or after it
        // (before when it lies left of the first visible item, otherwise after) also brings its
        // padding neighbours on screen. For position 5 with first visible 0, it scrolls to 7.
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        if (position - 2 < firstPosition) {
            recycler_type.scrollToPosition(position - 2)
        } else {
            recycler_type.scrollToPosition(position + 2)
        }
    }

    private fun switchCamera() {
        // `performClick` runs `toggleFlash`, which turns the flash off before the camera changes.
        if (qib_flash.isSelected) {
            qib_flash.performClick()
        }
        cameraView?.switchCamera()
    }

    private fun toggleFlash() {
        // The button's selected state follows what `setFlashEnabled` reports, and falls back to
        // false when there is no camera view or preview.
        qib_flash.isSelected = cameraView?.cameraPreview?.setFlashEnabled(!qib_flash.isSelected) ?: false
        if (qib_flash.isSelected) {
            qib_flash.setImageResource(taipu.taoptao.com.drawer.one.R.mipmap.ic_camera_flash_open)
        } else {
            qib_flash.setImageResource(taipu.taoptao.com.drawer.one.R.mipmap.ic_camera_flash_close)
        }
    }

    companion object {
        /**
         * A null context starts nothing.
         */
        fun start(context: Context?, type: Int) {
            if (context != null) {
                context.startActivity<CameraActivity>("Type" to type)
            }
        }
    }
}
