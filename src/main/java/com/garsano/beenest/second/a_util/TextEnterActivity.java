/*
 * Shows a single text field for editing one value, set up by the Intent extras whose keys are in
 * TextParmeters, and hands the trimmed text back as the RESULT_VALUE extra with RESULT_OK.
 * initData copies the extras into fields, then initUI applies them to the views. A TextWatcher
 * keeps the character counter and the save button's enabled state in step with the text. Pressing
 * save or an editor action returns the result, while the back image finishes with no result set.
 */
package com.garsano.beenest.second.a_util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.utils.CommonUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.ClearEditText;

public class TextEnterActivity extends BaseActivity implements OnClickListener {

    private TextView mTv_title;
    private TextView mTv_Unit;
    private TextView mTv_Number;
    private ClearEditText mEt_Value;
    private Button mBtn_Save;

    private String mStrTitle;
    private String mStrValue;
    private String mStrHint;
    private String mStrUnit;

    /**
     * For type, length and height, the default 0 means that setting is left as the layout defines
     * it.
     */
    private int mIntType;
    private int mIntLength;
    private int mIntHeight;
    private boolean mIsShow;
    /**
     * Key under which onResult puts the edited text in the returned Intent.
     */
    public static final String RESULT_VALUE = "resultValue";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_enter);
        // initData must run first because initUI reads the fields it fills.
        initData();
        initUI();
    }

    private void initData() {
        mStrTitle = getIntent().getStringExtra(TextParmeters.TEXT_TITLE);
        mStrValue = getIntent().getStringExtra(TextParmeters.TEXT_VALUE);
        mStrHint = getIntent().getStringExtra(TextParmeters.TEXT_HINT);
        mStrUnit = getIntent().getStringExtra(TextParmeters.TEXT_UNIT);

        mIntType = getIntent().getIntExtra(TextParmeters.TEXT_TYPE, 0);
        mIntLength = getIntent().getIntExtra(TextParmeters.TEXT_LENGTH, 0);
        mIntHeight = getIntent().getIntExtra(TextParmeters.TEXT_HEIGHT, 0);
        mIsShow = getIntent().getBooleanExtra(TextParmeters.TEXT_NUMBER_V, false);
    }

    private void initUI() {
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTv_title.setText(mStrTitle);
        findViewById(R.id.img_back).setOnClickListener(this);

        mTv_Number = (TextView) findViewById(R.id.tv_number);
        mTv_Unit = (TextView) findViewById(R.id.tv_unit);
        mBtn_Save = (Button) findViewById(R.id.btn_save);
        mBtn_Save.setOnClickListener(this);
        // Save starts disabled, but the watcher is added above before setText, so a prefilled
        // non-empty value fires afterTextChanged and enables it.
        mBtn_Save.setEnabled(false);
        mEt_Value = (ClearEditText) findViewById(R.id.et_value);
        mEt_Value.setOnEditorActionListener(onEditorActionListener);
        mEt_Value.addTextChangedListener(new editTvChange());

        mEt_Value.setHint(mStrHint);
        if (!TextUtils.isEmpty(mStrValue))
            mEt_Value.setText(mStrValue);
        // The literal 6 is the value of EditorInfo.IME_ACTION_DONE.
        mEt_Value.setImeOptions(6);

        if (mIntType != 0) {
            mEt_Value.setInputType(mIntType);
        }

        if (mIntLength != 0) {
            // setFilters replaces the whole filter array, so this length cap is the only filter
            // left on the field.
            mEt_Value.setFilters(new InputFilter[] {
                    new InputFilter.LengthFilter(mIntLength)
            });
        }

        if (mIntHeight != 0) {
            // The field's parent must supply RelativeLayout.LayoutParams or this cast fails; the
            // height extra is in dp and is changed in place on the existing params.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mEt_Value.getLayoutParams();
            params.height = dip2px(this, mIntHeight);
            mEt_Value.setLineSpacing(5, 1);
            mEt_Value.setGravity(Gravity.TOP);
            mEt_Value.setPadding(5, 5, 5, 5);
            mEt_Value.setSingleLine(false);
        }

        // Puts the cursor after any prefilled text so typing continues at the end.
        CharSequence text = mEt_Value.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }

        if (mIsShow) {
            // Shows the starting count for the prefilled text, since the watcher only refreshes it
            // on later changes.
            setNumber(mEt_Value.length());
            mTv_Number.setVisibility(View.VISIBLE);
        } else
            mTv_Number.setVisibility(View.GONE);

        if (!StringUtils.isEmpty(mStrUnit)) {
            mTv_Unit.setText(mStrUnit);
            mTv_Unit.setVisibility(View.VISIBLE);
        } else {
            mTv_Unit.setVisibility(View.GONE);
        }

        CommonUtils.showKeyboard(this, mEt_Value);
    }

    public static int dip2px(Context context, double d) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 33 dp
        // at density 1.5 gives 49.5 + 0.5 = 50.
        return (int) (d * scale + 0.5);
    }

    private void setNumber(long len) {
        // With 3 characters and a length of 20 this shows "(3 /20)"; with no length extra the
        // limit shows as 0.
        mTv_Number.setText("(" + len + " /" + mIntLength + ")");
    }

    private void onResult() {
        Intent data = new Intent();
        // Leading and trailing spaces are removed from the value the caller receives.
        data.putExtra(RESULT_VALUE, mEt_Value.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_save:
                onResult();
                break;
            default:
                break;
        }

    }

    private OnEditorActionListener onEditorActionListener = new OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done, Next, Send, Search, or a hardware Enter key-down all save and close the
            // screen.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                    && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                onResult();
            }
            // Returns true even for actions not matched above, so the editor's default handling of
            // every action is suppressed.
            return true;
        }
    };

    class editTvChange implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String value = mEt_Value.getText().toString();
            // The counter is updated even when it is hidden.
            setNumber(value.length());
            // Enables save only while the field holds text, so an empty value cannot be returned
            // through the button.
            if (StringUtils.isEmpty(value)) {
                mBtn_Save.setEnabled(false);
            } else {
                mBtn_Save.setEnabled(true);
            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen stops being in front, including after
        // finish.
        CommonUtils.hideSoftInputView(this);
    }

    /*参数*/
    public class TextParmeters {
        /**
         * Intent extra keys a caller uses to start this screen; TEXT_NUMBER_V turns the character
         * counter on.
         */
        public static final String TEXT_TITLE = "title";
        public static final String TEXT_VALUE = "value";
        public static final String TEXT_HINT = "hint";
        public static final String TEXT_UNIT = "unit";
        public static final String TEXT_TYPE = "type";
        public static final String TEXT_LENGTH = "length";
        public static final String TEXT_HEIGHT = "height";
        public static final String TEXT_NUMBER_V = "dis";
    }

}
