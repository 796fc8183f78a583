package he.chu.yang.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.g.l;
import com.qmuiteam.qmui.widget.dialog.e_2;

import taipu.taoptao.com.drawer.one.R;

/**
 * Description:activity基类
 */
public abstract class BaseActivity extends com.qmuiteam.qmui.arch.b {
    protected Context context;
    protected BaseActivity baseActivity;
    private e_2 progressDialog;
    private e_2 delayedDialog;

    protected abstract int getLayoutId();

    protected abstract void init();

    private void dismissDelayedDialog() {
        if (delayedDialog != null && delayedDialog.isShowing()) {
            delayedDialog.dismiss();
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void showDelayedTip(View view, String msg) {
        e_2.a builder = new e_2.a(this);
        builder.f(3)
                .g(msg);
        delayedDialog = builder.a();
        delayedDialog.show();
        view.postDelayed(() -> dismissDelayedDialog(), 1000);
    }

    protected void showProgressDialog(String msg) {
        dismissProgressDialog();
        progressDialog = null;
        e_2.a builder = new e_2.a(this);
        builder.f(1)
                .g(msg);
        progressDialog = builder.a();
        progressDialog.show();
    }

    protected void showNonCancelableDialog(String msg) {
        progressDialog = null;
        e_2.a builder = new e_2.a(this);
        builder.f(1)
                .g(msg);
        progressDialog = builder.b(false);
        progressDialog.show();
    }

    protected void showErrorTip(View view, String msg) {
        e_2.a builder = new e_2.a(this);
        builder.f(4)
                .g(msg);
        delayedDialog = builder.a();
        delayedDialog.show();
        view.postDelayed(() -> dismissDelayedDialog(), 1000);
    }

    protected void handleSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1025) {
            handleSystemPermissionBack();
            return;
        }

        handleActivityResult(requestCode, resultCode, data);
    }

    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isLightStatusBar()) {
            l.m(this);
        } else {
            l.l(this);
        }
        this.context = this;
        this.baseActivity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        preInit();
        setContentView(getLayoutId());
        ButterKnife.a(this);
        init();
    }

    protected boolean isLightStatusBar() {
        return true;
    }

    protected void preInit() {

    }

    @Override
    protected void onDestroy() {
        if (org.greenrobot.eventbus.c_2.c().j(this)) {
            org.greenrobot.eventbus.c_2.c().r(this);
        }
        super.onDestroy();
        if (delayedDialog != null) {
            delayedDialog.cancel();
            delayedDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
