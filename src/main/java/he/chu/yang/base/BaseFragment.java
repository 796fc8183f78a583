/*
 * Base fragment that inflates the subclass layout, binds views and calls initViews each time its
 * view is created, while lazyLoad runs only on the first onViewCreated of the instance. It offers
 * one loading dialog slot, opt-in registration with the default EventBus, and routing of request
 * code 1025 to handleSystemPermissionBack. On destroy it unregisters from EventBus and cancels its
 * dialogs.
 */
package he.chu.yang.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Description:fragment 基类
 */
public abstract class BaseFragment extends QMUIFragment {
    private QMUITipDialog tipDialog;
    private QMUITipDialog progressDialog;
    /**
     * Kept per instance, so a view recreated later for the same fragment skips lazyLoad.
     */
    private boolean isFirstLoad = true;
    protected Context mContext;
    protected Activity mActivity;

    protected void initViews() {
    }


    protected abstract int getLayoutId();

    @Override
    protected View onCreateView() {
        mActivity = getActivity();
        mContext = getContext();
        // Inflated with a null parent, so layout params on the layout's root tag are not applied
        // against a container.
        View rootView = LayoutInflater.from(mActivity).inflate(getLayoutId(), null);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    protected void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        if (isFirstLoad) {
            lazyLoad();
            isFirstLoad = false;
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    protected void lazyLoad() {
    }

    protected void registerEventBus() {
        // Checks first, so repeated calls register only once; onDestroy undoes it.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    protected void showProgressDialog(String progressmsg) {
        dismissProgressDialog();
        progressDialog = null;
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(getActivity());
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(progressmsg);
        progressDialog = builder.create();
        progressDialog.show();
    }

    protected void handleSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Unlike the activity base, other request codes get no extra hook here.
        if (requestCode == 1025) {
            handleSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }
}
