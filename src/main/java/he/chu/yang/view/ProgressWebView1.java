/*
 * WebView that carries a thin progress bar as a child view, with JavaScript enabled and cached
 * content preferred over the network. The chrome client moves the bar while a page loads and hides
 * it at 100. The view client cancels loads that hit SSL errors and loads only http and https
 * links. onBack steps back through history when there is any.
 */
package he.chu.yang.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import taipu.taoptao.com.drawer.one.R;

public class ProgressWebView1 extends WebView {
    private final Context context;
    private ProgressView progressView;

    /**
     * 构造函数
     *
     * @param context context
     */
    public ProgressWebView1(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs   attrs
     */
    public ProgressWebView1(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public ProgressWebView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        progressView = new ProgressView(context);
        // The bar is full width and 2 dp tall; starting at 10 draws a tenth of it before the first
        // progress callback arrives.
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.dp2px(context, 2)));
        progressView.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        progressView.setProgress(10);
        // WebView is a ViewGroup, so the bar is added as a child of this web view itself.
        addView(progressView);
        initWebSettings();
        setWebChromeClient(new MyWebChromeClient());
        setWebViewClient(new MyWebViewClient());
    }

    /**
     * 初始化WebSettings
     */

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        WebSettings webSettings = getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        /*
         * 优先使用缓存:
         *
         * WebSettings.LOAD_CACHE_ELSE_NETWORK,   只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         * 只有本地没有数据时才使用网络数据
         */
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    /**
     * Returns true when the back press was used to go back in history, false when there is none,
     * leaving the caller to handle back.
     */
    public boolean onBack() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    /**
     * Not static, so it can reach progressView of the enclosing view.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            System.out.println("onProgressChanged: " + newProgress);
            // At 100 the bar is hidden without updating its value; any lower value shows it again,
            // so a new load brings it back.
            if (newProgress == 100) {
                progressView.setVisibility(GONE);
            } else {
                progressView.setVisibility(VISIBLE);
                progressView.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    private static class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel() stops the load, so pages with certificate errors are not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println(url);
            String scheme = Uri.parse(url).getScheme();
            // http and https URLs load in this same view; any other scheme returns true, which
            // keeps the WebView from loading it, and nothing else here handles it.
            if (scheme.equals("http") || scheme.equals("https")) {
                view.loadUrl(url);
            } else {
                return true;
            }
            return false;
        }
    }
}
