/*
 * Shows a consent dialog that the user cannot cancel, whose message links two titled phrases to
 * PrivacyActivity and whose yes button records acceptance. showPrivacy builds and shows the dialog
 * only while the "first" flag in "LuckyPrivacy" is still true. Yes writes that flag false, so
 * later calls show nothing, while no leaves it unchanged. Each button calls OnClickBottomListener
 * before dismissing.
 */
package he.chu.yang.view;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import he.chu.yang.activity.PrivacyActivity;

import taipu.taoptao.com.drawer.one.R;

public class PrivacyDialog extends Dialog {

    public OnClickBottomListener onClickBottomListener;
    private ImageView noBtn;
    private ImageView yesBtn;
    private TextView messageTv;

    public PrivacyDialog(Context context, OnClickBottomListener onClickBottomListener) {
        super(context, R.style.CustomDialog);
        this.onClickBottomListener = onClickBottomListener;
    }

    private void acceptPrivacy(View view) {
        // Writing false here is what makes showPrivacy skip the dialog from then on; apply() saves
        // in the background, so the listener runs before the write is known to be on disk.
        SharedPreferences.Editor editor = getContext().getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).edit();
        editor.putBoolean("first", false).apply();
        onClickBottomListener.onYesClick();
        dismiss();
    }

    /**
     * Nothing is written on rejection, so the next showPrivacy call shows the dialog again.
     */
    private void rejectPrivacy(View view) {
        onClickBottomListener.onNoClick();
        dismiss();
    }

    private void initEvent() {
        yesBtn.setOnClickListener(view -> acceptPrivacy(view));
        noBtn.setOnClickListener(view -> rejectPrivacy(view));
    }

    /**
     * Must run after setContentView so the lookups find the views; the message it builds is
     * replaced by refreshView, which onCreate calls right after.
     */
    private void initView() {
        noBtn = findViewById(R.id.no);
        yesBtn = findViewById(R.id.yes);
        messageTv = findViewById(R.id.message);

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.start(getContext(), 1);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.start(getContext(), 0);
            }
        };
        // Indices 8 and 13 are the first 《 and 》, so 9 to 13 covers the four title characters
        // inside them, and 16 to 20 does the same for the second pair; editing the text means
        // recounting these.
        spannable.setSpan(userAgreementSpan, 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacySpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setText(spannable);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FB412C"));
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FB412C")), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(foregroundColorSpan, 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, touches never reach the ClickableSpans' onClick.
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spannable);
    }

    private void refreshView() {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("  请你务必审慎阅读、充分理解”服务协议“和”隐私政策“各条款，包括但不限于：为了更好的想你提供服务，我们需要收集你的设备标识、操作日志等信息用于分析、优化应用性能。\n" +
                "  你可阅读完整的《用户协议》和《隐私政策》理解详细信息。如果你同意，请点击下面的按钮开始接受我们的服务");

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.start(getContext(), 1);
            }

            // Replaces the default link look, so the span is drawn in this color with no underline
            // or shadow.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB412C"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.start(getContext(), 0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB412C"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // Offsets count UTF-16 chars including the two leading spaces and the newline: 《 sits at
        // 93, so 94 to 98 is 用户协议, then 》和《 fill 98 to 100 and 101 to 105 is 隐私政策.
        spannable.setSpan(userAgreementSpan, 94, 98, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(privacySpan, 101, 105, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        messageTv.setText(spannable);
    }

    /**
     * 首次使用时弹出隐私协议对话框
     *
     * @param context 上下文
     * @return 是否弹出了对话框
     */
    public static boolean showPrivacy(Context context, OnClickBottomListener onClickBottomListener) {
        // A missing key reads as true, so a fresh install shows the dialog.
        boolean first = context.getSharedPreferences("LuckyPrivacy", Context.MODE_PRIVATE).getBoolean("first", true);
        if (first) {
            new PrivacyDialog(context, onClickBottomListener).show();
        }
        return first;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        // With both off, neither back nor an outside touch closes the dialog, so it ends only
        // through a button.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initView();
        refreshView();
        initEvent();
    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, so the views exist before refreshView resets the
        // message.
        super.show();
        refreshView();
    }

    public interface OnClickBottomListener {

        //点击后的事件
        void onNoClick();

        void onYesClick();
    }

}
