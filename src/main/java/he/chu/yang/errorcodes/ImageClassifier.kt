/*
 * One shared OkHttp client serves every call. classify posts the Base64 image as the form field
 * "image" and enqueues the request, so it returns at once and answers later.
 */
package he.chu.yang.errorcodes

import android.app.Activity
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import taipu.taoptao.com.drawer.one.R
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Sends an image to the recognition service (the base_url setting + "recognize/" + type) and
 * answers on the main thread with the response body, or with an error message.
 */
object ImageClassifier {
    /**
     * Kept as a single instance so its connection pool and dispatcher threads are reused across
     * requests.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    @JvmStatic
    fun classify(activity: Activity, base64: String, type: Int, callback: ResultCallback) {
        val request = Request.Builder()
            .url(activity.getString(R.string.base_url) + "recognize/" + type)
            .post(FormBody.Builder().add("image", base64).build())
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Network failures, timeouts included, report the exception message; both outcomes
                // are posted to the UI thread, so callbacks may touch views.
                activity.runOnUiThread { callback.onError("网络请求失败：" + e.message) }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response. A non-2xx status or an absent body gives null, which is
                // reported with the HTTP code; for example, a 500 gives 识别服务异常：500.
                val body = response.use { if (it.isSuccessful) it.body?.string() else null }
                activity.runOnUiThread {
                    if (body == null) {
                        callback.onError("识别服务异常：" + response.code)
                    } else {
                        callback.onSuccess(body)
                    }
                }
            }
        })
    }
}
