/*
 * Builds one tall shareable image from a header view and a web page. init fills the header and web
 * view from the intent's string list. The top bar's share button calls onAdDismissed, which
 * captures the header and the web page's full drawing into cached JPG files and records their
 * paths in pictures. showVerticalLayout shows those files scaled to screen width in a vertical
 * scroll list, then spliceAndShare stacks them into one PNG and opens sharing. pictures is shared
 * state: onAdDismissed clears and refills it before the other two read it.
 */
package he.chu.yang.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.qmuiteam.qmui.widget.QMUITopBarLayout

import he.chu.yang.App
import he.chu.yang.ads.BaseAdActivity
import he.chu.yang.util.BitmapUtils
import he.chu.yang.util.ClipboardUtils
import he.chu.yang.view.ProgressWebView1

import org.jetbrains.anko.startActivity

import taipu.taoptao.com.drawer.one.R

import kotlin.concurrent.thread

/**
 * Description: 拼接分享
 */
class SplicingActivity : BaseAdActivity() {

    //头部数据：描述、网页地址、图片、标题
    private lateinit var datas: ArrayList<String>
    /**
     * Paths of the captured images in stacking order: the header image first, then the web page
     * image if one was captured.
     */
    private val pictures = arrayListOf<String>()

    companion object Launcher {
        // The list travels under the extra "Picture", which init reads back into datas.
        fun start(context: Context?, picture: ArrayList<String>) {
            context?.startActivity<SplicingActivity>(
                "Picture" to picture
            )
        }
    }

    /**
     * 显示 列面布局
     */
    private fun showVerticalLayout() {
        findViewById<ScrollView>(R.id.sv_splicing).visibility = View.VISIBLE
        findViewById<HorizontalScrollView>(R.id.hsv_splicing).visibility = View.GONE
        //把view滚动到顶部
        findViewById<ScrollView>(R.id.sv_splicing).scrollTo(0, 0)
        findViewById<HorizontalScrollView>(R.id.hsv_splicing).scrollTo(0, 0)
        //判断是否清空
        if (findViewById<LinearLayout>(R.id.ll_splicing_v).childCount == pictures.size)
            return spliceAndShare()
        //清空原先的内容
        findViewById<LinearLayout>(R.id.ll_splicing_v).removeAllViews()
        showProgressDialog("")
        // Decoding runs on a background thread while each view is added through runOnUiThread. The
        // spliceAndShare call is posted after every add, so it runs once all images are in the
        // list.
        thread {
            val size = QMUIDisplayHelper.getScreenWidth(this@SplicingActivity).toFloat()
            for (path in pictures) {
                // A file that fails to decode gets the error mipmap instead, so every path still
                // gets a view.
                val bitmap = BitmapUtils.decodeSampledBitmap(path)
                    ?: BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.ic_picture_error
                    )
                runOnUiThread {
                    val image = ImageView(this@SplicingActivity)
                    image.layoutParams =
                        LinearLayout.LayoutParams(size.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                    image.scaleType = ImageView.ScaleType.FIT_XY
                    //处理图片
                    val scale: Float = size / bitmap.width
                    //计算缩放比例
                    val matrix = Matrix()
                    // The scale is the screen width divided by the bitmap width. For example, 1080
                    // / 540 gives 2.0, so a 540x900 bitmap becomes 1080x1800 and keeps its aspect
                    // ratio.
                    matrix.postScale(scale, scale) //长和宽放大缩小的比例
                    val compressBitmap = Bitmap.createBitmap(
                        bitmap, 0, 0,
                        bitmap.width, bitmap.height,
                        matrix, true
                    )
                    image.setImageBitmap(compressBitmap)
                    findViewById<LinearLayout>(R.id.ll_splicing_v).addView(image)
                }
            }
            runOnUiThread {
                spliceAndShare()
            }
        }
    }

    /**
     * 拼接分享
     */
    private fun spliceAndShare() {
        // 异步的去拼接图片
        thread {
            //统一处理图片宽度
            var unifyWidth = 0
            //保存图片资源
            val bitmaps = mutableListOf<Bitmap>()
            //计算总高度
            var totalHeight = 0
            for (path in pictures) {
                try {
                    // A null decode throws at the width read and is caught, so that file is left
                    // out of the splice.
                    val bitmapSrc = BitmapFactory.decodeFile(path)
                    // The first picture that decodes sets the common width, and every later
                    // picture is scaled to it.
                    if (unifyWidth == 0)
                        unifyWidth = bitmapSrc.width
                    val bitmap = BitmapUtils.scaleToWidth(bitmapSrc, unifyWidth)
                    totalHeight += bitmap.height
                    //保存每张图片
                    bitmaps.add(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                    dismissProgressDialog()
                }
            }
            // When nothing decoded, a tip is shown and no image is created.
            if (unifyWidth == 0 || totalHeight == 0) {
                runOnUiThread {
                    showDelayedTip(findViewById(R.id.topBar),"图片错误，请重新分享")
                    dismissProgressDialog()
                }
                return@thread
            }
            //创建新的bitmap 然后开始拼接
            val spliceBitmap = Bitmap.createBitmap(unifyWidth, totalHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(spliceBitmap)
            //开始拼接图片
            var top = 0f
            // Each bitmap is drawn directly below the one before it. With heights 400 and 2000
            // they land at tops 0 and 400, which fills the 2400-pixel canvas.
            for (bitmap in bitmaps) {
                canvas.drawBitmap(bitmap,0f,top,null)
                top += bitmap.height
            }

            // The spliced image is saved as a PNG under the save path, and that file is handed to
            // the share helper on the UI thread.
            val savePath = BitmapUtils.savePngToDir(this@SplicingActivity, spliceBitmap, App.getContext().getSavePath())
            Thread.sleep(500)
            runOnUiThread {
                dismissProgressDialog()
                ClipboardUtils.shareImage(baseActivity, savePath)
            }
        }
    }

    override fun getLayoutId(): Int =
        R.layout.activity_splicing

    override fun init() {

        // 设置返回按钮
        findViewById<QMUITopBarLayout>(R.id.topBar)
            .addLeftImageButton(R.mipmap.icon_back_black, R.id.qmui_topbar_item_left_back)
            .setOnClickListener { finish() }
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("分享")
        findViewById<QMUITopBarLayout>(R.id.topBar)
            .addRightTextButton("去分享", R.id.top_bar_right_text)
            .setOnClickListener {
                // The share button calls onAdDismissed directly, so capture and splicing start
                // from this click as well.
                onAdDismissed()
            }

        // The indices used below are 0 for the description, 1 for the page URL, 2 for the image
        // URL and 3 for the title. An empty list closes the screen.
        datas = intent.getStringArrayListExtra("Picture") ?: arrayListOf()
        if (datas.isEmpty()) {
            finish()
            return
        }
        findViewById<TextView>(R.id.tv_describe).text = datas[0]
        // Whole-document drawing is enabled before the page loads so the later capture can draw
        // the full page, not just the visible part.
        WebView.enableSlowWholeDocumentDraw()
        findViewById<ProgressWebView1>(R.id.webview).loadUrl(datas[1])
        Glide.with(baseActivity).load(datas[2]).into(findViewById<ImageView>(R.id.iv_distinguish))
        Glide.with(baseActivity).load(datas[2]).into(findViewById<QMUIRadiusImageView2>(R.id.iv_img))
        findViewById<TextView>(R.id.tv_title).text = datas[3]

    }

    /** 广告显示结束后的方法 */
    override fun onAdDismissed() {
        super.onAdDismissed()
        // The capture is posted to the top bar and then runs one second later on the UI thread.
        findViewById<QMUITopBarLayout>(R.id.topBar).post {
            //截屏 获取头部和webView 合成一张图
            showProgressDialog("")
            findViewById<QMUITopBarLayout>(R.id.topBar).postDelayed({
                //保证webView 能截图所有内容
                WebView.enableSlowWholeDocumentDraw()
                val viewBitmap = BitmapUtils.captureView(findViewById<ConstraintLayout>(R.id.head))
                val path1 = BitmapUtils.saveJpgToDir(baseActivity, viewBitmap, App.getContext().getCachePath())
                // pictures is rebuilt on every share, with the header capture first.
                pictures.clear()
                pictures.add(path1)
                //截图webView
                val capturePicture = findViewById<ProgressWebView1>(R.id.webview).capturePicture()
                // A zero-size page picture is skipped, which leaves only the header image to
                // splice.
                if (capturePicture.width > 0 && capturePicture.height > 0) {
                    val capturePictureBitmap = Bitmap.createBitmap(capturePicture.width, capturePicture.height,
                        Bitmap.Config.ARGB_8888)
                    capturePicture.draw(Canvas(capturePictureBitmap))

                    val path2 = BitmapUtils.saveJpgToDir(baseActivity, capturePictureBitmap, App.getContext().getCachePath())
                    pictures.add(path2)
                }
                // This leads on to spliceAndShare once the list is shown.
                showVerticalLayout()
            }, 1000)
        }
    }

}
