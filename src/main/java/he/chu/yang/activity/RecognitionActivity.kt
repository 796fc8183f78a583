/*
 * Shows the result of classifying one image, either by sending the image for recognition now or by
 * reloading a saved record. The Flag extra picks the path. With Flag 1, the image file is read on
 * a worker thread and base64-encoded, then passed to ImageClassifier on the UI thread. The
 * classifier's callback parses the JSON, saves a RecordModel with its RecordItemModel rows and
 * shows them. With Flag 2, the saved rows are loaded by record id, and both paths end in
 * showResultViews, which drives the banner and the description text.
 */
package he.chu.yang.activity

import android.annotation.SuppressLint
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.youth.banner.listener.OnPageChangeListener
import he.chu.yang.ads.BaseAdActivity
import he.chu.yang.entity.RecognitionItemModel
import he.chu.yang.entity.RecognitionModel
import he.chu.yang.entity.RecognitionModel1
import he.chu.yang.entity.RecordItemModel
import he.chu.yang.entity.RecordModel
import he.chu.yang.entity.RefreshRecordEvent
import he.chu.yang.util.ClipboardUtils
import he.chu.yang.util.FileUtils
import he.chu.yang.errorcodes.Base64Utils
import he.chu.yang.errorcodes.ErrorMessages
import he.chu.yang.errorcodes.ImageClassifier
import he.chu.yang.errorcodes.ResultCallback
import kotlinx.android.synthetic.main.activity_recognition.*
import org.greenrobot.eventbus.EventBus
import org.litepal.LitePal
import taipu.taoptao.com.drawer.one.R
import kotlin.concurrent.thread

class RecognitionActivity : BaseAdActivity() {
    private var imagePath=""
    private var recordId=0L
    /**
     * Category index sent to the classifier; it also indexes typeNames when a record is saved.
     */
    private var type=1
    /**
     * Record labels are indexed by type, so type 3 is saved as 蔬菜水果; indexes 0, 10 and 11 are
     * blank.
     */
    private val typeNames= arrayListOf(
        "",
        "花草树木",
        "神奇动物",
        "蔬菜水果",
        "美食菜品",
        "汽车识别",
        "地标识别",
        "红酒识别",
        "货币识别",
        "拍照识别",
        "",
        "",
    )
    override fun init() {
        val flag=intent.getIntExtra("Flag",1)
        recordId=intent.getLongExtra("Id",recordId)
        imagePath=intent.getStringExtra("Img")?:""
        type= intent.getIntExtra("Type",type)
        // Flag 1 needs an image path and flag 2 needs a non-zero record id; otherwise the screen
        // closes before any view is set up.
        if (flag==1&&imagePath.isEmpty()){
            finish()
            return
        }else if (flag==2&&recordId==0L){
            finish()
            return
        }
        topBar.addLeftBackImageButton().setOnClickListener {
            finish()
        }
        Glide.with(context).load(imagePath).placeholder(R.mipmap.ic_recognition_img).into(
            iv_img
        )
        qib_share.setOnClickListener {
            val des=tv_des.text.toString()
            // The placeholder text set by updateScrollPosition counts as nothing to share, so only
            // a real description reaches the clipboard.
            if (des.isEmpty()){
                showErrorTip(topBar, "无可分享内容")
            }else if (des=="无详情介绍"){
                showErrorTip(topBar, "无详情介绍可分享")
            }else{
                ClipboardUtils.copy(context,des)
            }
        }
        if (flag==1){
            // File reading runs off the UI thread; recognizeImage returns to the UI thread with
            // runOnUiThread before it touches views or calls the classifier.
            thread {
                recognizeImage()
            }
            qib_again.setOnClickListener {
                // Resets the views from the failure state left by showErrorView back to loading,
                // then runs the whole recognition again.
                iv_loading.visibility=View.VISIBLE
                iv_result.visibility=View.GONE
                qib_again.visibility=View.GONE
                tv_fail.visibility=View.GONE
                thread {
                    recognizeImage()
                }
            }
        }else{
            // Stored items are matched by the recordId column that showResults writes.
            val recordItemModels=LitePal.where("recordId=?",recordId.toString()).find(
                RecordItemModel::class.java)
            showResultViews(recordItemModels)
        }
    }

    /**
     * 识别图片
     */
    private fun recognizeImage(){
        val imageBytes= FileUtils.readFileBytes(imagePath)
        // A null read ends the attempt with a tip only; the loading view is left showing.
        if (imageBytes==null){
            runOnUiThread {
                showDelayedTip(topBar,"图片错误")
            }
            return
        }
        val base64Image=Base64Utils.encode(imageBytes)
        runOnUiThread {
            ImageClassifier.classify(this, base64Image,type, object : ResultCallback {
                override fun onSuccess(result: String) {
                    Log.i("8989","onSuccess: $result")
                    println(result)
                    if (result.isEmpty()){
                        showErrorView("识别完成，未识别到任何数据")
                    }else{
                        // The list-shaped general model is tried first; if Gson throws, the same
                        // JSON is parsed as a single-item model, and the parse error is shown only
                        // when both attempts fail.
                        try {
                            parseGeneralResult(result)
                        }catch (e:Exception){
                            try {
                                parseSingleItemResult(result)
                            }catch (e:Exception){
                                showErrorView("识别完成，解析异常，请联系客服")
                            }
                        }
                    }
                }

                override fun onError(msg: String) {
                    showErrorView(msg)
                }
            })
        }
    }

    /**
     * 解析复杂数据的识别结果
     */
    private fun parseGeneralResult(result:String){
        val recognitionModel=Gson().fromJson(result, RecognitionModel::class.java)
        // An error_code of -1 counts as success; any other code is shown together with the
        // matching ErrorMessages text when one exists.
        if (recognitionModel.error_code!= -1){
            var msg = "识别失败，错误码：" + recognitionModel.error_code + "\n错误信息：" + recognitionModel.error_msg
            //提供错误码文本参考
            val suggestion: String? = ErrorMessages.messages[recognitionModel.error_code]
            if (suggestion != null && suggestion.isNotEmpty()) {
                msg = "$msg\n$suggestion"
            }
            showErrorView(msg)
        }else{
            if (recognitionModel.result.isEmpty()){
                showErrorView("识别完成，未识别到任何数据")
            }else{
                showResults(recognitionModel.result)
            }
        }
    }

    /**
     * 解析简单数据的识别结果
     */
    private fun parseSingleItemResult(result:String){
        val recognitionModel=Gson().fromJson(result, RecognitionModel1::class.java)
        if (recognitionModel.error_code!= -1){
            showErrorView("识别失败，错误码：" + recognitionModel.error_code + "\n错误信息：" + recognitionModel.error_msg)
        }else{
            val itemModel=recognitionModel.result
            // The single result is wrapped in a one-element list so it goes through the same
            // saving and display path.
            if (itemModel==null){
                showErrorView("识别完成，未识别到任何数据")
            }else{
                showResults(arrayListOf(itemModel))
            }
        }
    }
    /**
     * 显示识别结果
     */
    private fun showResults(recognitionItemModels:List<RecognitionItemModel>){
        // The parent record is saved first so that its id exists before each item row stores it as
        // recordId.
        val recordModel=RecordModel().apply {
            localPath=imagePath
            this.type= typeNames[this@RecognitionActivity.type]
            time=System.currentTimeMillis()
            save()
        }
        val recordItemModels= arrayListOf<RecordItemModel>()
        recognitionItemModels.forEach {
            val recordItemModel=RecordItemModel().apply {
                // A missing baike_info or image URL saves an empty image string instead of
                // failing.
                img=it.baike_info?.image_url?:""
                name=it.loadName(type)
                des=it.loadDes(type)
                this.recordId=recordModel.id
                save()
            }
            recordItemModels.add(recordItemModel)
        }
        // Listeners are told that the record list changed only after all rows are saved.
        EventBus.getDefault().post(RefreshRecordEvent())
        showResultViews(recordItemModels)
    }
    private fun showErrorView(errorMsg:String){
        iv_loading.visibility=View.GONE
        iv_result.visibility=View.VISIBLE
        qib_again.visibility=View.VISIBLE
        tv_fail.visibility=View.VISIBLE
        tv_fail.text=errorMsg
    }
    /**
     * 显示识别结果
     */
    private fun showResultViews(recognitionItemModels:List<RecordItemModel>){
        iv_loading.visibility=View.GONE
        iv_result.visibility=View.VISIBLE
        my_recognition.visibility=View.VISIBLE
        sv_recognition.visibility=View.VISIBLE
        my_recognition.initBanner(this, recognitionItemModels)
        // Selecting a banner page refreshes the description text for that page.
        my_recognition.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) = updateScrollPosition(position)
            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The first page's description is set here without waiting for a page change.
        updateScrollPosition(0)
    }
    @SuppressLint("SetTextI18n")
    private fun updateScrollPosition(position: Int) {
        val des = my_recognition.getCurrentModel(position)?.des
        // A null or empty description shows 无详情介绍, which the share button then refuses to copy.
        tv_des.text = if (des.isNullOrEmpty()) "无详情介绍" else des
    }

    override fun getLayoutId()= R.layout.activity_recognition
}
