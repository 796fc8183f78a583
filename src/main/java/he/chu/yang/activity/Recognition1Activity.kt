/*
 * Shows the result of an image recognition, either by classifying a photo passed in the intent
 * (Flag 1) or by reloading a saved record's items from the LitePal database (Flag 2). For a new
 * photo, a background thread shrinks large files, reads and base64-encodes the bytes, then calls
 * ImageClassifier.classify on the UI thread. The callback parses the JSON with Gson, drops items
 * whose name is one of seven fixed placeholder names, saves the rest as a RecordModel with
 * RecordItemModel children, and shows them in the recognition banner. Many failure paths reopen
 * CameraActivity with the same type and finish this screen.
 */
package he.chu.yang.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.gson.Gson
import he.chu.yang.App
import he.chu.yang.ads.BaseAdActivity
import he.chu.yang.entity.RecognitionItemInfoModel
import he.chu.yang.entity.RecognitionItemModel
import he.chu.yang.entity.RecognitionModel
import he.chu.yang.entity.RecognitionModel1
import he.chu.yang.entity.RecordItemModel
import he.chu.yang.entity.RecordModel
import he.chu.yang.entity.RefreshRecordEvent
import he.chu.yang.errorcodes.Base64Utils
import he.chu.yang.errorcodes.ImageClassifier
import he.chu.yang.errorcodes.ResultCallback
import he.chu.yang.util.BitmapUtils
import he.chu.yang.util.FileUtils
import he.chu.yang.view.WebDialog
import kotlinx.android.synthetic.main.activity_recognition1.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal
import taipu.taoptao.com.drawer.one.R
import java.io.File
import kotlin.concurrent.thread

class Recognition1Activity:BaseAdActivity() {
    /**
     * Reused for every share click and cleared first, so it holds only the current item's four
     * entries.
     */
    private var shareList= arrayListOf<String>()
    /**
     * Set in init before any other use; recognizePicture, saveRecords and the banner all read it.
     */
    private lateinit var picturePath:String
    /**
     * 0 means no saved record; a Flag 2 launch that leaves it at 0 finishes at once.
     */
    private var recordId:Long = 0L
    /**
     * Passed to the classifier and to every loadName call, and used as an index into typeNames
     * when a record is saved.
     */
    private var recognitionType = 0
    /**
     * Indexed by recognitionType in saveRecords, so a type outside 0..10 throws there.
     */
    private val typeNames = arrayListOf("花草树木","神奇动物","蔬菜水果","美食菜品","汽车识别","地标识别","LOGO识别","货币识别","拍照识别","","")
    /**
     * 加载识别业务流程
     */
    private fun recognizePicture(){
        
        // File compression and reading block, so they run here; every view change goes back
        // through runOnUiThread.
        thread {
            //先进行图片压缩
            var uploadImagePath = picturePath
            // Threshold of 2.2 MiB, about 2,306,867 bytes.
            val maxSize = 1024 * 1024 * 2.2
            val fileSize = FileUtils.getFileLength(File(picturePath))
            if(fileSize >= maxSize){
                val fullQuality = 100.0
                // Scales JPEG quality by how far the file exceeds the limit. For example, a
                // 4,613,734-byte file gives 2,306,867.2 * 100 / 4,613,734 = 50, so quality 50.
                val percent = maxSize * fullQuality / fileSize.toInt()
                // The compressed copy goes to the cache under a timestamp name and is uploaded
                // instead; picturePath still points at the original.
                uploadImagePath = App.getContext().getCachePath()+"/"+FileUtils.getTimestamp()+".jpg"
                BitmapUtils.compressImage(picturePath,1.0f,
                    Bitmap.CompressFormat.JPEG,
                    percent.toInt(),uploadImagePath)
            }

            //读取要上传的图片
            val imageBuffer = FileUtils.readFileBytes(uploadImagePath)
            // An unreadable file ends the work: the progress dialog closes, an error tip shows and
            // the thread returns.
            if(imageBuffer == null){

                runOnUiThread {
                    dismissProgressDialog()
                    showErrorTip(topBar,"文件错误")
                }

                return@thread
            }else {
                val base64 = Base64Utils.encode(imageBuffer)

                runOnUiThread {

                    // Both callback methods touch views and finish the activity directly.
                    ImageClassifier.classify(this@Recognition1Activity,base64,recognitionType,object :ResultCallback{
                        override fun onError(msg: String) {
                            // Shows the message, then closes the screen without reopening the
                            // camera.
                            empty_view.show("识别失败",msg)
                            Toast.makeText(this@Recognition1Activity,"未识别到该类别东西",Toast.LENGTH_SHORT).show()
                            finish()
                        }

                        override fun onSuccess(result: String) {
                            // An empty response keeps the screen open, showing only the empty
                            // view.
                            if(result.isEmpty()){
                                empty_view.show("识别失败","未识别到任何数据")
                                return
                            }
                            // Types 5 and 7 are parsed as a single item (RecognitionModel1); every
                            // other type is parsed as a list.
                            if(recognitionType!=5&&recognitionType!=7){
                                val rm = Gson().fromJson(result, RecognitionModel::class.java)
                                // Saved before error_code is checked. saveRecords removes the
                                // placeholder items from rm.result itself, so this list is already
                                // filtered when the later checks run.
                                saveRecords(rm.result)
                                // -1 is treated as success; any other code reopens the camera.
                                if(rm.error_code==-1){
                                    if(rm.result.isEmpty()){
                                        CameraActivity.start(context,recognitionType)
                                        Toast.makeText(this@Recognition1Activity,"未识别到该类别东西",Toast.LENGTH_SHORT).show()
                                        finish()
                                        return
                                    }
                                    //识别成功
                                    empty_view.hide()

                                    //过滤结果吧
                                    val removeItems = mutableListOf<RecognitionItemModel>()
                                    // Collects the items first and removes them in a second pass,
                                    // because removing while iterating with forEach would throw
                                    // ConcurrentModificationException.
                                    rm.result.forEach {
                                        if(it.loadName(recognitionType) == "非动物" || it.loadName(recognitionType)=="非植物" || it.loadName(recognitionType)=="非果蔬食材" || it.loadName(recognitionType)=="非菜" || it.loadName(recognitionType)=="未识别到地标"||it.loadName(recognitionType)=="非车类"||it.loadName(recognitionType)=="未识别到货币"){
                                            removeItems.add(it)
                                        }
                                    }
                                    removeItems.forEach {
                                        rm.result.remove(it)
                                    }

                                    if(rm.result.size==0){
                                        CameraActivity.start(context, recognitionType)
                                        Toast.makeText(this@Recognition1Activity,"未识别到该类别东西",Toast.LENGTH_SHORT).show()
                                        finish()
                                        return
                                    }

                                    // Each banner click opens a web dialog for the item currently
                                    // shown.
                                    this@Recognition1Activity.recognition.initBanner(baseActivity,rm.result,picturePath,recognitionType,object :View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            val item = recognition.getCurrentModel()
                                            WebDialog.showWebDialog(baseActivity,item.loadName(recognitionType))
                                        }
                                    })
                                    recognition.setIndicator(indicator,false)
                                }else{
                                    //识别过程中出现问题吧
                                    CameraActivity.start(context, recognitionType)
                                    Toast.makeText(this@Recognition1Activity,"未识别到该类别东西",Toast.LENGTH_SHORT).show()
                                    finish()
                                }
                            }else{
                                // Here result is a single nullable item, not a list.
                                val rm = Gson().fromJson(result, RecognitionModel1::class.java)
                                rm.result?.let {
                                    // Wrapped in a list so the single item goes through the same
                                    // filter and save path.
                                    saveRecords(arrayListOf(it))
                                }
                                if(rm.error_code==-1){
                                    empty_view.hide()
                                    // A null result makes every comparison false, so it goes on to
                                    // the banner.
                                    if(rm.result?.loadName(recognitionType) == "非动物" || rm.result?.loadName(recognitionType) == "非植物" || rm.result?.loadName(recognitionType)=="非果蔬食材" || rm.result?.loadName(recognitionType)=="非菜" ||rm.result?.loadName(recognitionType)=="非车类" || rm.result?.loadName(recognitionType)=="未识别到地标" || rm.result?.loadName(recognitionType)=="未识别到货币"){
                                        CameraActivity.start(context, recognitionType)
                                        Toast.makeText(this@Recognition1Activity,"未识别到东西",Toast.LENGTH_SHORT).show()
                                        finish()
                                        return
                                    }
                                    //识别成功
                                    this@Recognition1Activity.recognition.initBanner(baseActivity,arrayListOf(rm.result),picturePath,recognitionType,object :View.OnClickListener{
                                        override fun onClick(v: View?) {
                                            val item = recognition.getCurrentModel()
                                            // Items whose loadName1 is empty open no dialog.
                                            if(item.loadName1(recognitionType).isNotEmpty()){
                                                WebDialog.showWebDialog(baseActivity,item.loadName(recognitionType))
                                            }
                                        }
                                    })
                                    // The success path keeps the screen open; a non -1 code shows
                                    // the code and message in the empty view instead of finishing.
                                    recognition.setIndicator(indicator,false)
                                }else{
                                    //识别过程中出现问题吧
                                    empty_view.show("识别失败","错误码："+rm.error_code+",\n错误信息："+rm.error_msg)
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Filters the list in place, the caller's list included, and saves nothing when no item
     * survives.
     */
    private fun saveRecords(result:MutableList<RecognitionItemModel>){
        if(result.isEmpty())
            return
        //对结果进行删选
        val deleteItems = arrayListOf<RecognitionItemModel>()
        result.forEach {
            if(it.loadName(recognitionType) == "非动物" || it.loadName(recognitionType)=="非植物" || it.loadName(recognitionType)=="非果蔬食材" || it.loadName(recognitionType)=="非菜" || it.loadName(recognitionType)=="未识别到地标"||it.loadName(recognitionType)=="非车类"||it.loadName(recognitionType)=="未识别到货币"){
                deleteItems.add(it)
            }
        }
        deleteItems.forEach {
            result.remove(it)
        }

        if(result.size==0)
            return
        //保存识别记录
        val rm = RecordModel().apply {
            localPath = picturePath
            type = typeNames[recognitionType]
            mtype = recognitionType
            time = System.currentTimeMillis()
        }
        rm.save()

        val records = mutableListOf<RecordItemModel>()
        result.forEach {
            val rim = RecordItemModel().apply {
                // An item without baike_info is stored with an empty image.
                img = it.baike_info?.image_url ?:""
                name = it.loadName(recognitionType)
                des = it.loadDes(recognitionType)
                recordId = rm.id
            }
            rim.save()
            records.add(rim)
        }
        // Lets other screens that listen for this event reload their record lists.
        EventBus.getDefault().post(RefreshRecordEvent())
    }

    //记录数据转化成渲染在界面上的数据
    private fun toRecognitionItems(records:MutableList<RecordItemModel>):MutableList<RecognitionItemModel>{
        // Rebuilds display items from stored rows. The one stored name is copied into all four
        // name fields, so the item carries the name whichever field a type reads.
        val res = arrayListOf<RecognitionItemModel>()
        records.forEach {
            val item = RecognitionItemModel().apply {
                baike_info = RecognitionItemInfoModel().apply {
                    image_url = it.img
                }
                landmark = it.name
                name = it.name
                wineNameCn = it.name
                currencyName = it.name
                // For type 6 the stored description is not copied.
                if(recognitionType!=6)
                    baike_info!!.description = it.des
            }
            res.add(item)
        }
        // Also posts a refresh even though nothing was saved.
        EventBus.getDefault().post(RefreshRecordEvent())
        return res
    }

    /**
     * 如果已经识别过了，直接进行View上的数据绑定
     */
    private fun showRecords(records:MutableList<RecordItemModel>){
        empty_view.hide()
        // Banner for a saved record; clicks behave like those on a fresh result, but a placeholder
        // name reopens the camera.
        recognition.initBanner(baseActivity,toRecognitionItems(records),picturePath,recognitionType,object :View.OnClickListener{
            override fun onClick(v: View?) {
                val item = recognition.getCurrentModel()
                if(item.loadName1(recognitionType).isNotEmpty() ){
                    if(item.loadName(recognitionType) == "非动物" || item.loadName(recognitionType)=="非植物" || item.loadName(recognitionType)=="非果蔬食材" || item.loadName(recognitionType)=="非菜" || item.loadName(recognitionType)=="未识别到地标"||item.loadName(recognitionType)=="非车类"||item.loadName(recognitionType)=="未识别到货币"){
                        CameraActivity.start(context, recognitionType)
                        finish()
                        return
                    }
                    WebDialog.showWebDialog(baseActivity,item.loadName(recognitionType))
                }
            }
        })
        recognition.setIndicator(indicator,false)
    }

    /**
     * Also called directly by the qib2 button. Posting to topBar runs the camera launch and finish
     * on a later turn of the UI message queue.
     */
    override fun onAdDismissed() {
        super.onAdDismissed()
        topBar.post{
            CameraActivity.start(context,recognitionType)
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recognition1
    }

    override fun init() {
        // A missing Flag counts as 1, a fresh recognition.
        val flag = intent.getIntExtra("Flag",1)
        recordId = intent.getLongExtra("Id",recordId)
        recognitionType = intent.getIntExtra("Type",recognitionType)
        picturePath = intent.getStringExtra("Picture")?:""
        // Flag 1 needs a picture path to classify.
        if(flag==1){
            if(picturePath.isEmpty()){
                finish()
                return
            }
        }

        // Flag 2 needs a record id to query.
        if(flag==2){
            if(recordId==0L){
                finish()
                return
            }
        }

        topBar.setTitle("识别详情").setTextColor(Color.WHITE)
        topBar.addLeftBackImageButton().setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })
        // Shows the picture in both modes; for Flag 2 it is the image stored with the record.
        Glide.with(context)
            .load(picturePath)
            .into(iv_distinguish)
        if(flag==1) {
            // Recognition starts right away; its result arrives later through the classifier
            // callback.
            thread {
                recognizePicture()
            }
        }else{
            // Loads every RecordItemModel saved under this record id.
            val records = LitePal.where("recordId=?",recordId.toString()).find(RecordItemModel::class.java)
            showRecords(records)
        }
        qib1.setOnClickListener {
            shareList.clear()
            // Builds the share data in a fixed order: description, encyclopedia link, picture
            // path, name.
            val des = recognition.getCurrentModel().loadDes(recognitionType)
            val name = recognition.getCurrentModel().loadName1(recognitionType)
            shareList.add(des)
            // Uri.encode percent-encodes the name, so names with non-ASCII characters still form a
            // valid link.
            shareList.add("https://baike.baidu.com/item/"+Uri.encode(name))
            shareList.add(picturePath)
            shareList.add(name)
            SplicingActivity.start(baseActivity,shareList)
        }

        qib2.setOnClickListener {
            onAdDismissed()
        }
        // Shows the banner ad only when showBannerIfDue decides it is due.
        showBannerIfDue(bannerView)
    }

    companion object {
        /**
         * Opens a fresh recognition of the given picture file for the given type.
         */
        fun start(context: Context?, picture: String, type: Int) {
            context?.startActivity<Recognition1Activity>("Flag" to 1, "Picture" to picture, "Type" to type)
        }

        /**
         * Reopens a saved record: img is shown as the picture and id selects the stored items.
         */
        fun startWithRecord(context: Context?, type: Int, img: String, id: Long) {
            context?.startActivity<Recognition1Activity>("Flag" to 2, "Picture" to img, "Id" to id, "Type" to type)
        }
    }

}
