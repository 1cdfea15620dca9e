/*
 * Dialog with an optional title, message, text input and two buttons, built on the library's
 * BaseDialog. The constructor only stores texts and listeners. onCreateView later inflates
 * dialog_custom_base, hides the title, message, cancel button and input when their strings are
 * empty, and fills in the texts. setUiBeforShow then attaches the two listeners.
 */
package com.garsano.beenest.general.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.animation.Attention.Swing;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;
import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.StringUtils;

/**
 * 设置标题栏、消息栏、带edittext的dialog
 *
 */
public class ExitDialog extends BaseDialog<ExitDialog> {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_determine;
    /**
     * Public so callers can read the typed text; hidden when hint is empty.
     */
    public EditText editText;

    private String content;//消息栏
    private String determine;//确定按钮文字
    private String exit;//退出按钮文字
    private String title;//标题
    private final String hint;//edittext的提示
    private boolean isShowAnim;//是否显示动画
    private View.OnClickListener onBtnClickL1;//退出监听
    private View.OnClickListener onBtnClickL2;//确定监听

    /**
     * Parameter order is exit, determine, title, content, hint; nothing is inflated until
     * onCreateView runs.
     */
    public ExitDialog(Context context, String exit, String determine, String title, String content, String hint, View.OnClickListener onBtnClickL1, View.OnClickListener onBtnClickL2, boolean isShowAnim) {
        super(context);
        this.content = content;
        this.determine = determine;
        this.exit = exit;
        this.isShowAnim = isShowAnim;
        this.onBtnClickL1 = onBtnClickL1;
        this.onBtnClickL2 = onBtnClickL2;
        this.title = title;
        this.hint = hint;
    }

    @Override
    public View onCreateView() {
        // Passes a width scale of 0.85 to BaseDialog; the Swing entrance is set only when
        // isShowAnim is true.
        widthScale(0.85f);
        if (isShowAnim) {
            showAnim(new Swing());
        }

        View inflate = View.inflate(context, R.layout.dialog_custom_base, null);
        tv_title = ViewFindUtils.find(inflate, R.id.tv_title);
        tv_content = ViewFindUtils.find(inflate, R.id.tv_content);
        tv_cancel = ViewFindUtils.find(inflate, R.id.tv_cancel);
        tv_determine = ViewFindUtils.find(inflate, R.id.tv_determine);
        editText = ViewFindUtils.find(inflate, R.id.editText);

        if (StringUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        }
        if(StringUtils.isEmpty(exit)){
            tv_cancel.setVisibility(View.GONE);
        }

        // An empty hint hides the input, but the hint is set either way.
        if (StringUtils.isEmpty(hint)){
            editText.setVisibility(View.GONE);
        }
        editText.setHint(hint);

        tv_title.setText(title);
        tv_content.setText(content);
        // The determine button is never hidden, so at least one button always shows.
        tv_determine.setText(determine);
        tv_cancel.setText(exit);
        // White background with rounded corners of 5 dp, converted to pixels.
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5)));
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Taps run only the caller's listeners, so closing the dialog is up to them; a null
        // listener leaves that button doing nothing.
        tv_cancel.setOnClickListener(onBtnClickL1);
        tv_determine.setOnClickListener(onBtnClickL2);
    }
}
