// The views of layout activity_camera by id, as the removed Kotlin Android Extensions gave them.
package kotlinx.android.synthetic.main.activity_camera

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.zero.magicshow.core.widget.FocusView
import taipu.taoptao.com.drawer.one.R

/**
 * Every read calls findViewById again, so nothing is cached. The property types are non-null, so
 * reading one before setContentView, or on a screen whose layout lacks the id, fails instead of
 * giving null.
 */
val Activity.mc: View get() = findViewById(R.id.mc)
/**
 * These are top-level extensions in separate packages. That lets qib1 be a QMUIAlphaImageButton
 * here while the activity_recognition1 package gives a plain View under the same name; the import
 * decides which one a caller gets.
 */
val Activity.qib1: QMUIAlphaImageButton get() = findViewById(R.id.qib1)
val Activity.qib2: QMUIAlphaImageButton get() = findViewById(R.id.qib2)
val Activity.yd1: ImageView get() = findViewById(R.id.yd1)
val Activity.yd2: ImageView get() = findViewById(R.id.yd2)
val Activity.qib_back: View get() = findViewById(R.id.qib_back)
val Activity.qib_switch: View get() = findViewById(R.id.qib_switch)
val Activity.qib_take_photo: View get() = findViewById(R.id.qib_take_photo)
val Activity.qiv2_album: QMUIRadiusImageView2 get() = findViewById(R.id.qiv2_album)
val Activity.recycler_type: RecyclerView get() = findViewById(R.id.recycler_type)
val Activity.iv_type: ImageView get() = findViewById(R.id.iv_type)
val Activity.qib_flash: ImageButton get() = findViewById(R.id.qib_flash)
val Activity.fl_camera: FrameLayout get() = findViewById(R.id.fl_camera)
val Activity.camera_focus_view: FocusView get() = findViewById(R.id.camera_focus_view)
