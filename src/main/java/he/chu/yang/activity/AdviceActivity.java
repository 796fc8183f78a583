/*
 * Shows a feedback screen with two text fields and a submit button under a top bar that has a back
 * button. A submission is accepted when either field holds non-blank text; the screen then
 * confirms with a toast and closes, and otherwise it shows a warning toast and stays open.
 */
package he.chu.yang.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import he.chu.yang.ads.BaseAdActivity;

import taipu.taoptao.com.drawer.one.R;

public class AdviceActivity extends BaseAdActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.etContent2)
    EditText etContent2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice;
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void init() {
        topBar.setTitle("意见反馈").setTextColor(Color.BLACK);
        topBar.addLeftImageButton(R.mipmap.icon_black_back, R.id.top_bar_left_image).setOnClickListener(this::onBackClick);
    }

    /**
     * No ids are listed here, so the binding class decides which views call this handler; the id
     * check ignores any view other than btnSubmit.
     */
    @OnClick
    public void onViewClick(View v) {
        if (v.getId() == R.id.btnSubmit) {
            String content = etContent.getText().toString();
            String content2 = etContent2.getText().toString();
            // The submission is rejected only when both fields are blank after trimming, so text
            // in either field is enough: "  " and "" is rejected, "  " and "a" is accepted.
            if (content.trim().isEmpty() && content2.trim().isEmpty()) {
                Toast.makeText(baseActivity, "未输入内容", Toast.LENGTH_SHORT).show();
                return;
            }

            Toast.makeText(baseActivity, "提交成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
