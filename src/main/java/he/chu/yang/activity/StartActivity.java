/*
 * Decides where the app goes first. showPrivacy returns false when it shows no dialog, and
 * LauncherActivity then opens at once. When the dialog is shown, accepting opens LauncherActivity,
 * and declining finishes without ever reaching it.
 */
package he.chu.yang.activity;

import android.content.Intent;

import he.chu.yang.base.BaseActivity;
import he.chu.yang.view.PrivacyDialog;

import taipu.taoptao.com.drawer.one.R;

/**
 * 启动页面
 * 需要时先展示隐私协议弹窗,用户同意后进入LauncherActivity;
 * 不需要展示时直接进入LauncherActivity.
 **/

public class StartActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }


    @Override
    protected void init() {

        if (!PrivacyDialog.showPrivacy(this, new PrivacyDialog.OnClickBottomListener() {
            @Override
            public void onNoClick() {
                finish();

            }

            @Override
            public void onYesClick() {
                startActivity(new Intent(baseActivity, LauncherActivity.class));
                finish();
            }

        })) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }


    }
}
