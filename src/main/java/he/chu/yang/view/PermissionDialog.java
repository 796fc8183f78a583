/*
 * Non-cancelable dialog showing a title and a message with cancel and confirm buttons. Callers
 * chain the setters and then call show. Each button notifies the optional listener and then
 * dismisses the dialog.
 */
package he.chu.yang.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import taipu.taoptao.com.drawer.one.R;

public class PermissionDialog extends Dialog {

    private String mContent;
    private String mTitle;

    private DialogBtnListener mListener;
    private TextView mTitleView, mContentView;

    public PermissionDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    private void initView() {
        mTitleView = findViewById(R.id.tv_permission_title);
        mContentView = findViewById(R.id.tv_permission_content);
        findViewById(R.id.qtv_permission_cancel).setOnClickListener(this::onCancelClick);
        findViewById(R.id.qtv_permission_sure).setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs during the first show, so the views found in initView exist before show sets their
        // text.
        setContentView(R.layout.dialog_permission);
        // Back presses and outside taps cannot close it, so only the two buttons dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void onCancelClick(View view) {
        if (mListener != null) {
            mListener.onNegtiveClick();
        }
        dismiss();
    }

    private void onConfirmClick(View view) {
        if (mListener != null) {
            mListener.onPositiveClick();
        }
        dismiss();
    }

    public PermissionDialog setContentValue(String content) {
        mContent = content;
        return this;
    }

    public PermissionDialog setDialogBtnListener(DialogBtnListener listener) {
        mListener = listener;
        return this;
    }

    public PermissionDialog setTitleValue(String title) {
        mTitle = title;
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Text is applied on every show, so setter calls made while the dialog is visible appear
        // only at the next show.
        mTitleView.setText(mTitle);
        mContentView.setText(mContent);
    }

}
