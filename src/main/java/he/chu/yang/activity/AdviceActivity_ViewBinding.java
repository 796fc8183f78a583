package he.chu.yang.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c_2;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import taipu.taoptao.com.drawer.one.R;

public class AdviceActivity_ViewBinding implements Unbinder {
    public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
        target.topBar = c_2.c(source, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.etContent = c_2.c(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.etContent2 = c_2.c(source, R.id.etContent2, "field 'etContent2'", EditText.class);
        c_2.b(source, R.id.btnSubmit, "method 'onViewClick'").setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
