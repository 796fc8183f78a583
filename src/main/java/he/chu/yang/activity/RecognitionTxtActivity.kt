/*
 * Extracts text from one image and shows it in an editable field, either by running recognition
 * now or by reloading a saved record. Launcher starts the screen with Flag 1 and an image path, or
 * with Flag 2 and a record id. For Flag 1, a progress dialog opens and a worker thread shrinks
 * large images, then reads and encodes the bytes. ImageClassifier is then called on the UI thread
 * with type 8, and its callback joins the recognized lines, saves them as a RecordModel and posts
 * a refresh event. For Flag 2, the saved content is loaded by id.
 */
package he.chu.yang.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.google.gson.Gson
import he.chu.yang.App
import he.chu.yang.ads.BaseAdActivity
import he.chu.yang.entity.RecognitionTxtModel
import he.chu.yang.entity.RecordModel
import he.chu.yang.entity.RefreshRecordEvent
import he.chu.yang.util.BitmapUtils
import he.chu.yang.util.ClipboardUtils
import he.chu.yang.util.FileUtils
import he.chu.yang.errorcodes.Base64Utils
import he.chu.yang.errorcodes.ImageClassifier
import he.chu.yang.errorcodes.ResultCallback
import java.io.File
import kotlinx.android.synthetic.main.activity_recognition_txt.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import taipu.taoptao.com.drawer.one.R
import kotlin.concurrent.thread

@SuppressLint("SetTextI18n")
class RecognitionTxtActivity : BaseAdActivity() {
    /**
     * Both starters pass the image path; only startWithId adds the id that selects the reload
     * path.
     */
    companion object Launcher{
        fun start(context: Context?,img:String) {
                context?.startActivity<RecognitionTxtActivity>(
                        "Flag" to 1,
                        "Img" to img)
        }
        fun startWithId(context: Context?,img:String,id:Long) {
            context?.startActivity<RecognitionTxtActivity>(
                "Flag" to 2,
                "Img" to img,
                "Id" to id)
        }
    }
    private var imagePath=""
    private var recordId=0L

    override fun init() {
        val flag=intent.getIntExtra("Flag",1)
        recordId= getIntent().getLongExtra("Id",recordId)
        imagePath= getIntent().getStringExtra("Img")?:""
        // Flag 1 needs an image path and flag 2 needs a non-zero id; otherwise the screen closes
        // at once.
        if (flag==1&&imagePath.isEmpty()){
            finish()
            return
        }else if (flag==2&&recordId==0L){
            finish()
            return
        }
        topBar.setTitle("提取文字").setTextColor(Color.parseColor("#73BF91"))
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        topBar.addRightImageButton(
            R.mipmap.ic_recogniction_txt_share,
            R.id.top_bar_right_image
        ).setOnClickListener {
            val s=et_content.text.toString()
            if (s.isEmpty()){
                showErrorTip(topBar, "无可分享内容")
            }else{
                ClipboardUtils.copy(context,s)
            }
        }
        if (flag==1){
            // The dialog cannot be cancelled, and it is dismissed on every outcome: a failed read,
            // success or an error.
            showNonCancelableDialog("正在提取")
            thread {
                recognizeText()
            }
        }else{
            // Only the first matching record is used; when none is found, the field stays empty.
            val recordModels=LitePal.where("id=?",recordId.toString()).find(
                RecordModel::class.java)
            if (recordModels!=null&&recordModels.isNotEmpty()){
                val recordModel=recordModels[0]
                et_content.setText(recordModel.content)
            }
        }
        qib_copy.setOnClickListener {
            val s=et_content.text.toString()
            if (s.isEmpty()){
                showErrorTip(topBar, "无可复制内容")
            }else{
                ClipboardUtils.copy(context,s)
            }
        }
    }
    /**
     * 识别图片
     */
    private fun recognizeText(){
        //加工图片
        var path=imagePath
        val pathImage=File(path)
        val imageSize=FileUtils.getFileLength(pathImage)
        // Files of at least 2.5 MiB (2,621,440 bytes) are recompressed as JPEG into the cache
        // directory.
        if (imageSize>=1024*1024*2.5){
            val base=100.0
            // Quality scales down with file size: a 5,242,880-byte file gives
            // 2.5*1024*1024*100/5242880 = 50.
            val precent=(2.5*1024*1024*base/imageSize.toInt()).toInt()
            val cachePath=App.getContext().getCachePath()+"/"+FileUtils.getTimestamp()+".jpg"
            BitmapUtils.compressImage(imagePath,1f,Bitmap.CompressFormat.JPEG,precent,cachePath)
            // Later steps read the compressed copy, but the saved record still points at the
            // original imagePath.
            path=cachePath
        }
        val imageBytes= FileUtils.readFileBytes(path)
        if (imageBytes==null){
            runOnUiThread {
                dismissProgressDialog()
                showDelayedTip(topBar,"图片错误")
            }
            return
        }
        val base64Image=Base64Utils.encode(imageBytes)
        runOnUiThread {
            ImageClassifier.classify(this, base64Image,8, object : ResultCallback {
                override fun onSuccess(result: String) {
                    dismissProgressDialog()
                    if (result.isEmpty()){
                        et_content.setText("提取完成，未提取到任何文字")
                    }else{
                        try {
                            // RecognitionTxtResultType supplies the full generic type that Gson
                            // needs for this model.
                            val recognitionModel=Gson().fromJson<RecognitionTxtModel>(result,
                                RecognitionTxtResultType()
                                    .type)
                            // An error_code of -1 counts as success; any other code is written
                            // into the text field along with its message.
                            if (recognitionModel.error_code!= -1){
                                et_content.setText("提取失败，错误码：" + recognitionModel.error_code + "\n错误信息：" + recognitionModel.error_msg)
                            }else{
                                if (recognitionModel.words_result.isEmpty()){
                                    et_content.setText("提取完成，未提取到任何文字")
                                }else{
                                    val sb=StringBuilder()
                                    // Each recognized line is appended followed by a newline, so
                                    // the saved content ends with one.
                                    recognitionModel.words_result.forEach {
                                        sb.append(it.words).append("\n")
                                    }
                                    val recordModel=RecordModel().apply {
                                        localPath=imagePath
                                        this.type="拍照提取"
                                        time=System.currentTimeMillis()
                                        content=sb.toString()
                                        save()
                                    }
                                    EventBus.getDefault().post(RefreshRecordEvent())
                                    et_content.setText(recordModel.content)
                                }
                            }
                        }catch (e:Exception){
                            // Any exception thrown while parsing or saving lands here and replaces
                            // the field with a fixed message.
                            et_content.setText("提取完成，解析异常，请联系客服")
                        }
                    }
                }

                override fun onError(msg: String) {
                    dismissProgressDialog()
                    et_content.setText(msg)
                }
            })
        }
    }
    override fun getLayoutId()= R.layout.activity_recognition_txt
}
