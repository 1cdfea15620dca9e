/*
 * Presents a bottom dialog with up to three pickers over caller-supplied string lists and reports
 * the chosen text and index of each. The constructors store the lists and build the views. show()
 * then attaches listeners that record each scroll, notify the optional PickerSelectListener with
 * picker number 0–2, and pulse the next picker. resetData replaces lists and resets the selections
 * beneath the level it changes. Confirming passes all six values to NormalSelectorListener and
 * closes the dialog.
 */
package com.garsano.beenest.general.view.pickerview2;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garsano.beenest.R;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.ScreenUtil;
import org.feezu.liuli.timeselector.view.PickerView;

public class Selector_Normal {

  private Dialog seletorDialog;

  private Context mContext;

  private NormalSelectorListener mNormalSelectorListener;

  private final long ANIMATORDELAY = 200L;

  private TextView tv_select;

  private TextView tv_cancle;

  private PickerView picker1;
  private PickerView picker2;
  private PickerView picker3;

  private List<String> mList1 = new ArrayList<String>();
  private List<String> mList2 = new ArrayList<String>();
  private List<String> mList3 = new ArrayList<String>();

  /**
   * This is optional; it is null with the first constructor, and onSelect checks for null before
   * each call.
   */
  private PickerSelectListener mPickerSelectListener;

  /**
   * The chosen text and index of each picker: its first item whenever resetData shows it, then
   * the item it is scrolled to, or what the setters give.
   */
  private String mText1;
  private String mText2;
  private String mText3;

  /**
   * Indices are written by onSelect and resetData only, so the setters can change a text without
   * moving its index.
   */
  private int mIndex1;
  private int mIndex2;
  private int mIndex3;

  /**
   * 创建一个选择弹窗
   * @param list1 第一个picker的数据
   * @param list2 第二个picker的数据
   * @param list3 第三个picker的数据
   * @param context 上下文
   * @param normalSelectorListener 选中回调
   */
  public Selector_Normal(List<String> list1, List<String> list2, List<String> list3, Context context,
    NormalSelectorListener normalSelectorListener) {
    mContext = context;
    mNormalSelectorListener = normalSelectorListener;

    mList1 = list1;
    mList2 = list2;
    mList3 = list3;
    initView();
  }

  /**
   * 创建一个包含每个picker选中回调的选择弹窗
   * @param listener 每个picker的选中回调
   */
  public Selector_Normal(List<String> list1, List<String> list2, List<String> list3, Context context,
    NormalSelectorListener normalSelectorListener, PickerSelectListener listener) {
    mContext = context;
    mNormalSelectorListener = normalSelectorListener;

    mList1 = list1;
    mList2 = list2;
    mList3 = list3;
    mPickerSelectListener = listener;
    // initView runs last because it hands the stored lists to the pickers.
    initView();
  }

  /**
   * 选择回调
   */
  public interface NormalSelectorListener {

    /**
     * The texts come from the last onSelect of each picker, resetData or the setters, not from
     * setSelect.
     */
    void selected(String date1, String date2, String date3, int position1, int position2, int position3);
  }

  /**
   * 选择监听，每一个选项
   */
  public interface PickerSelectListener {
    /**
     * picker选择监听
     * @param index 第几个picker
     * @param content 选择的内容
     */
    void pickSelect(int index, String content);
  }

  /**
   * 供外部调用的显示dialog接口
   */
  public void show() {
    addListener();
    seletorDialog.show();
  }

  /**
   * 初始化UI
   */
  private void initView() {
    if (seletorDialog == null) {
      seletorDialog = new Dialog(mContext, R.style.time_dialog);
      // The dialog cannot be cancelled, so only the cancel and select buttons dismiss it.
      seletorDialog.setCancelable(false);
      seletorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      seletorDialog.setContentView(R.layout.dialog_selector_picker);
      Window window = seletorDialog.getWindow();
      window.setGravity(Gravity.BOTTOM);
      WindowManager.LayoutParams lp = window.getAttributes();
      int width = ScreenUtil.getInstance(mContext).getScreenWidth();
      lp.width = width;
      window.setAttributes(lp);
    }

    picker1 = (PickerView) seletorDialog.findViewById(R.id.picker1);
    picker2 = (PickerView) seletorDialog.findViewById(R.id.picker2);
    picker3 = (PickerView) seletorDialog.findViewById(R.id.picker3);
    tv_cancle = (TextView) seletorDialog.findViewById(R.id.tv_cancle);
    tv_select = (TextView) seletorDialog.findViewById(R.id.tv_select);

    tv_cancle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        seletorDialog.dismiss();
      }
    });

    tv_select.setOnClickListener(new View.OnClickListener() {


      @Override
      public void onClick(View v) {
        mNormalSelectorListener.selected(mText1, mText2, mText3, mIndex1, mIndex2, mIndex3);
        seletorDialog.dismiss();
      }
    });

    // resetData needs the pickers found above; with list1 non-null it also sets all texts to first
    // items and all indices to 0.
    resetData(mList1, mList2, mList3);
    picker1.setCanScroll(true);
    picker2.setCanScroll(true);
    picker3.setCanScroll(true);
    picker1.setSelected(0);
    picker2.setSelected(0);
    picker3.setSelected(0);
  }

  /**
   * The setters replace the text reported on confirm without moving the picker or changing the
   * index. After setmText1("x"), selected receives "x" with the old index 1.
   */
  public void setmText1(String mText1) {
    this.mText1 = mText1;
  }

  public void setmText2(String mText2) {
    this.mText2 = mText2;
  }

  public void setmText3(String mText3) {
    this.mText3 = mText3;
  }

  /**
   * 手动设置三个picker的位置
   */
  public void setSelect(int position1, int position2, int position3) {
    picker1.setSelected(position1);
    picker2.setSelected(position2);
    picker3.setSelected(position3);
  }

  /**
   * 手动设置数据源
   */
  public void resetData(List<String> list1, List<String> list2, List<String> list3) {
    // New lists go to the pickers and into mList1–mList3, so later index lookups search the new
    // lists.
    if (list1 != null) {
      // A new first list starts all three pickers over. For example, resetData(list, null, null)
      // sets mText2 and mText3 to the first items of the lists already held.
      mList1 = list1;
      picker1.setData(list1);
      picker1.setSelected(0);
      picker2.setSelected(0);
      picker3.setSelected(0);
      mText1 = firstOf(mList1);
      mText2 = firstOf(mList2);
      mText3 = firstOf(mList3);
      mIndex1 = mIndex2 = mIndex3 = 0;
    }
    // A new second list resets pickers 2 and 3 but keeps picker 1's text and index.
    if (list2 != null) {
      mList2 = list2;
      picker2.setData(list2);
      picker2.setSelected(0);
      picker3.setSelected(0);
      mText2 = firstOf(mList2);
      mText3 = firstOf(mList3);
      mIndex2 = mIndex3 = 0;
    }
    if (list3 != null) {
      mList3 = list3;
      picker3.setData(list3);
      picker3.setSelected(0);
      mText3 = firstOf(mList3);
      mIndex3 = 0;
    }
  }

  private static String firstOf(List<String> list) {
    // A null or empty list gives null, so the texts can be null on confirm.
    return list == null || list.isEmpty() ? null : list.get(0);
  }


  private void addListener() {
    picker1.setOnSelectListener(new PickerView.onSelectListener() {
      @Override
      public void onSelect(String text) {
        mText1 = text;
        // The search keeps the first match, so with duplicate strings the index is that of the
        // earliest one. If the text is absent, mText1 still changes but mIndex1 stays and no
        // pickSelect is sent.
        for (int i = 0; i < mList1.size(); i++) {
          String s = mList1.get(i);
          if (text.equals(s)) {
            mIndex1 = i;
            if (mPickerSelectListener != null) {
              mPickerSelectListener.pickSelect(0, s);
            }
            break;
          }
        }
        // Choosing in picker 1 leaves pickers 2 and 3 and their values as they were; it only
        // pulses picker 2.
        excuteAnimator(ANIMATORDELAY, picker2);
      }
    });
    picker2.setOnSelectListener(new PickerView.onSelectListener() {
      @Override
      public void onSelect(String text) {
        mText2 = text;
        for (int i = 0; i < mList2.size(); i++) {
          String s = mList2.get(i);
          if (text.equals(s)) {
            mIndex2 = i;
            if (mPickerSelectListener != null) {
              mPickerSelectListener.pickSelect(1, s);
            }
            break;
          }
        }
        excuteAnimator(ANIMATORDELAY, picker3);
      }
    });
    picker3.setOnSelectListener(new PickerView.onSelectListener() {
      @Override
      public void onSelect(String text) {
        mText3 = text;
        for (int i = 0; i < mList3.size(); i++) {
          String s = mList3.get(i);
          if (text.equals(s)) {
            mIndex3 = i;
            if (mPickerSelectListener != null) {
              mPickerSelectListener.pickSelect(2, s);
            }
            break;
          }
        }
      }
    });
  }

  /**
   * Alpha and scales go out and back within ANIMATORDELAY ms, pulsing the picker to fill next.
   */
  private void excuteAnimator(long ANIMATORDELAY, View view) {
    PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.3f, 1f);
    PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.3f, 1f);
    ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(ANIMATORDELAY).start();
  }

  /**
   * Replaces the confirm button's label.
   */
  public void setNextBtTip(String text) {
    tv_select.setText(text);
  }
}
