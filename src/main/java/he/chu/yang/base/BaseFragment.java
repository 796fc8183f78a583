package he.chu.yang.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.e_2;

/**
 * Description:fragment 基类
 */
public abstract class BaseFragment extends com.qmuiteam.qmui.arch.c_2 {
    private e_2 tipDialog;
    private e_2 progressDialog;
    private boolean isFirstLoad = true;
    protected Context context;
    protected Activity activity;

    protected void initViews() {
    }


    protected abstract int getLayoutId();

    @Override
    protected View N() {
        activity = getActivity();
        context = getContext();
        View rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.b(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    protected void Y(View rootView) {
        super.Y(rootView);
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
        if (!org.greenrobot.eventbus.c_2.c().j(this)) {
            org.greenrobot.eventbus.c_2.c().p(this);
        }
    }

    protected void showProgressDialog(String progressmsg) {
        progressDialog = null;
        e_2.a builder = new e_2.a(getActivity());
        builder.f(1)
                .g(progressmsg);
        progressDialog = builder.a();
        progressDialog.show();
    }

    protected void handleSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1025) {
            handleSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        if (org.greenrobot.eventbus.c_2.c().j(this)) {
            org.greenrobot.eventbus.c_2.c().r(this);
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
