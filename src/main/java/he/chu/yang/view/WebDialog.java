/*
 * Dialog that the user cannot cancel; it shows the baike.baidu.com page for a given term in a
 * ProgressWebView1 and closes only through its close button. The URL is built from the name and
 * loaded again each time the dialog is shown.
 */
package he.chu.yang.view;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import taipu.taoptao.com.drawer.one.R;

public class WebDialog extends Dialog {

    private final String name;
    private QMUIAlphaImageButton btnClose;
    private ProgressWebView1 webview;

    public WebDialog(Context context, String name) {
        super(context, R.style.CustomDialog);
        this.name = name;
    }

    private void closeDialog(View view) {
        dismiss();
    }

    private void initEvent() {
        btnClose.setOnClickListener(view -> closeDialog(view));
    }

    private void initView() {
        btnClose = findViewById(R.id.close);
        webview = findViewById(R.id.web);
    }

    private void refreshView() {
        // Uri.encode percent-encodes the name, so spaces, slashes and non-ASCII characters stay
        // inside one path segment.
        webview.loadUrl("https://baike.baidu.com/item/" + Uri.encode(name));
    }

    /**
     * 弹出显示百科词条的网页对话框
     *
     * @param context 上下文
     * @param name    词条名称
     */
    public static void showWebDialog(Context context, String name) {
        WebDialog webDialog = new WebDialog(context, name);
        webDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog_web);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initView();
        initEvent();
    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, so webview is found before refreshView loads the
        // page.
        super.show();
        refreshView();
    }

}
