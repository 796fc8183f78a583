/*
 * Shows either the privacy policy or the user agreement in a WebView, chosen by the int extra that
 * start sets. It asks the server for a page path, sending a document key and the channel id. A 200
 * reply loads the remote page, and any other code or a request error loads a bundled HTML asset
 * instead. After each page finishes loading, two page-side JavaScript functions receive the
 * company name and the app name from string resources.
 */
package he.chu.yang.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import he.chu.yang.base.BaseActivity;
import he.chu.yang.entity.ChannelIdConfig;
import he.chu.yang.entity.PolicyInfoModel;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

import taipu.taoptao.com.drawer.one.R;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    /**
     * Both documents use one endpoint and differ only in the umengid key: the package name for the
     * policy, and the package name with .UserRule appended for the agreement.
     */
    private void loadPrivacyPolicy() {
        showProgressDialog("加载中...");
        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "taipu.taoptao.com.drawer.one");
        request.add("channelId", ChannelIdConfig.getValue());

        request.asClass(PolicyInfoModel.class).to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<PolicyInfoModel>() {
                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        // The progress dialog is dismissed in onNext, onError and onComplete, so
                        // it closes however the request ends.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgressDialog();
                        System.out.println("onError: " + throwable.getMessage());
                        webView.loadUrl("file:///android_asset/privacy_policy.html");
                    }

                    @Override
                    public void onNext(PolicyInfoModel adConfigModel) {
                        System.out.println("onNext: " + adConfigModel);
                        dismissProgressDialog();
                        // Only code 200 uses the remote page, appending the returned page path to
                        // a fixed base address. Any other code shows the bundled privacy asset.
                        if (adConfigModel.getCode() == 200) {

                            webView.loadUrl("https://advert.policy.example/m/" + adConfigModel.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/privacy_policy.html");
                        }
                    }

                });

    }

    private void loadUserAgreement() {
        showProgressDialog("加载中...");
        RxHttpFormParam request = RxHttp.postForm("api/getPolicyInfo");
        request.add("umengid", "taipu.taoptao.com.drawer.one.UserRule");
        request.add("channelId", ChannelIdConfig.getValue());

        request.asClass(PolicyInfoModel.class).to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<PolicyInfoModel>() {
                    @Override
                    public void onComplete() {
                        System.out.println("onComplete");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgressDialog();
                        System.out.println("onError: " + throwable.getMessage());
                        webView.loadUrl("file:///android_asset/user_agreement.html");
                    }

                    @Override
                    public void onNext(PolicyInfoModel adConfigModel) {
                        System.out.println("onNext: " + adConfigModel);
                        dismissProgressDialog();
                        // Same rule as the privacy request, with the bundled user agreement as the
                        // fallback.
                        if (adConfigModel.getCode() == 200) {
                            webView.loadUrl("https://advert.policy.example/m/" + adConfigModel.getObj().getPageUrl());
                        } else {
                            webView.loadUrl("file:///android_asset/user_agreement.html");
                        }
                    }

                });

    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Type 0 opens the privacy policy and any other value opens the user agreement; for example,
     * start(context, 1) shows the agreement.
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, PrivacyActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void init() {
        // A missing extra reads as 0, so an Intent without the extra shows the privacy policy.
        int type = getIntent().getIntExtra("type", 0);


        // JavaScript must be enabled for the evaluateJavascript calls made after each page load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        // The client is set before any load starts, so the first page, remote or bundled, also
        // receives the calls.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 构建并调用 JavaScript 函数
                webView.evaluateJavascript("setCompany('" + getString(R.string.companyname) + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });

                // The results of both calls are discarded by their empty callbacks.
                webView.evaluateJavascript("textModify('" + getString(R.string.app_name) + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });




        if (type == 0) {
            topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            topBar.setTitle("用户协议");
            loadUserAgreement();
        }

        // The back button only closes this screen.
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }
}
