/*
 * Base screen that runs a fixed startup order and manages two tip dialog slots. onCreate sets the
 * status bar mode, stores self references, plays the enter animation, calls preInit, sets the
 * subclass layout, binds views and finally calls init. Fail and info tips share one slot and close
 * themselves after one second, while the loading dialog stays until dismissed. Results with
 * request code 1025 go to handleSystemPermissionBack and all others to handleActivityResult. On
 * destroy it unregisters from the default EventBus and cancels both dialogs.
 */
package he.chu.yang.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import taipu.taoptao.com.drawer.one.R;

/**
 * Description:activity基类
 */
public abstract class BaseActivity extends QMUIActivity {
    protected Context context;
    protected BaseActivity baseActivity;
    /**
     * Loading dialog slot, shared by showProgressDialog and showNonCancelableDialog; each show
     * replaces the previous one.
     */
    private QMUITipDialog progressDialog;
    /**
     * Holds whichever fail or info tip is showing; a new tip dismisses the previous one first.
     */
    private QMUITipDialog delayedDialog;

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
        dismissDelayedDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord(msg);
        delayedDialog = builder.create();
        delayedDialog.show();
        // After 1000 ms this closes whatever tip is in the slot at that moment, which may be a
        // newer tip shown in the meantime.
        view.postDelayed(() -> dismissDelayedDialog(), 1000);
    }

    protected void showProgressDialog(String msg) {
        dismissProgressDialog();
        progressDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg);
        progressDialog = builder.create();
        progressDialog.show();
    }

    protected void showNonCancelableDialog(String msg) {
        dismissProgressDialog();
        progressDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg);
        // Built with create(false) instead of create(), but stored in the same slot, so
        // dismissProgressDialog also closes it.
        progressDialog = builder.create(false);
        progressDialog.show();
    }

    protected void showErrorTip(View view, String msg) {
        dismissDelayedDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg);
        delayedDialog = builder.create();
        delayedDialog.show();
        view.postDelayed(() -> dismissDelayedDialog(), 1000);
    }

    protected void handleSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, so each closing screen plays the back animation pair.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1025 returns early, so subclasses never see it in handleActivityResult.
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
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(this);
        }
        this.context = this;
        this.baseActivity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // preInit runs before setContentView and view binding, so bound fields are not yet set
        // there.
        preInit();
        setContentView(getLayoutId());
        // Binding follows setContentView so the bound views exist by the time init runs.
        ButterKnife.bind(this);
        init();
    }

    protected boolean isLightStatusBar() {
        return true;
    }

    protected void preInit() {

    }

    @Override
    protected void onDestroy() {
        // Unregisters only if registered, so subclasses that called register need not undo it
        // themselves.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        // Dialogs are cancelled and cleared so no dialog keeps a reference to the destroyed
        // screen.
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
