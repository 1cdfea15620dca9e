/*
 * Presents a bottom dialog with three linked pickers for province, city and area, filled from
 * CommonApi as the user drills down. The constructor builds the views and requests provinces. Once
 * show() attaches the select listeners, choosing a province requests its cities (type 1) and
 * blanks the areas, and choosing a city requests its areas (type 2). Each picker shows names, and
 * a map per level turns the chosen name back into its CityAttribute. Confirming hands the three
 * stored attributes to the listener and closes the dialog.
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
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.second.a_util.api.CommonApi;
import com.garsano.beenest.second.a_util.model.CityAttribute;
import com.garsano.beenest.second.a_util.model.EntityListCity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.ScreenUtil;
import org.feezu.liuli.timeselector.view.PickerView;

public class Selector_City {
 
  /**
   * mProvince, mCity and mArea are written only by the onSelect handlers; choosing a higher level
   * nulls the lower ones. Until the user picks, they stay null.
   */
  private CityAttribute mCity;
 
  private CityAttribute mProvince;
 
  private CityAttribute mArea;
 
  private Dialog seletorDialog;

  private Context mContext;

  private CitySelectorListener mCitySelectorListener;
 
  private final long ANIMATORDELAY = 200L;
 
  private TextView tv_select;

  private TextView tv_cancle;

  private PickerView picker1;
  private PickerView picker2;
  private PickerView picker3;
 
  private static final long DEFAULT_NULL = -100L;
 
  /**
   * This placeholder, with id DEFAULT_NULL, backs the blank "" row. initData_area returns early
   * for that id, so selecting a blank row fetches nothing.
   */
  private final CityAttribute mCityAttribute_empty;

  private List<String> mList_province = new ArrayList<String>();
  private List<String> mList_city = new ArrayList<String>();
  private List<String> mList_area = new ArrayList<String>();

  /**
   * Name-keyed maps: a repeated name keeps only its last CityAttribute. Clearing a list leaves its
   * map untouched, so older names stay resolvable and are overwritten when fetched again.
   */
  private Map<String, CityAttribute> mMap_province = new HashMap<String, CityAttribute>();
  private Map<String, CityAttribute> mMap_city = new HashMap<String, CityAttribute>();
  private Map<String, CityAttribute> mMap_area = new HashMap<String, CityAttribute>();

  public Selector_City(Context context, CitySelectorListener citySelectorListener) {
    mContext = context;
    mCitySelectorListener = citySelectorListener;
   
    mCityAttribute_empty = new CityAttribute();
    mCityAttribute_empty.setId(DEFAULT_NULL);
   
    // Each picker starts with one blank row so it has data before any request returns.
    mList_province.add("");
    mMap_province.put("", mCityAttribute_empty);
    mList_city.add("");
    mMap_city.put("", mCityAttribute_empty);
    mList_area.add("");
    mMap_area.put("", mCityAttribute_empty);

    // initView must run first, because the province callback uses resetData and picker1.
    initView();
    initData_province();
  }

  public interface CitySelectorListener {
    public void selectedArea(CityAttribute province, CityAttribute city, CityAttribute area);
  }

  /**
   * 获取省级列表数据
   */
  public void initData_province() {
    // If content is null, the province list keeps its blank row but picker1 is still refreshed and
    // moved to row 0. If content is present, the list is cleared and refilled, and the "" key
    // stays in the map.
    CommonApi.getInstance().postListProvince(mContext, new RequestCallBack() {
 
      @Override
      public void onSuccess(int type, Object object) {
        EntityListCity entity = ((EntityListCity) object);
        if (entity.getContent() != null) {
          mList_province.clear();
          List<CityAttribute> list = entity.getContent();
          for (CityAttribute mCityAttribute : list) {
            mList_province.add(mCityAttribute.getName());
            mMap_province.put(mCityAttribute.getName(), mCityAttribute);
          }
        }
        resetData(mList_province, null, null);
        picker1.setSelected(0);
      }
 
      // Both error callbacks do nothing, so the pickers keep the lists they already show.
      @Override
      public void onNetworkError() {
      }
 
      @Override
      public void onFailure(int type, Object object) {
      }
    });
  }
 
  /**
   * 获取市级（type为1）或区级（type为2）列表数据
   */
  private void initData_area(final Long parentid, final int type) {
    if (parentid == null || parentid == DEFAULT_NULL) {
      return;
    }
 
    // The type argument decides which level the reply fills. Replies are applied as they arrive,
    // with no check against the current selection.
    CommonApi.getInstance().postListArea(parentid, type, mContext, new RequestCallBack() {
 
      @Override
      public void onSuccess(int i, Object object) {
        EntityListCity entity = ((EntityListCity) object);
        if (entity.getContent() != null) {
          switch (type) {
            case 1:
              List<CityAttribute> list_city = entity.getContent();
              mList_city.clear();
              // An empty or null reply leaves a single blank row mapped to the placeholder, so the
              // picker never goes empty.
              if (list_city != null && list_city.size() > 0) {
                for (CityAttribute mCityAttribute : list_city) {
                  mList_city.add(mCityAttribute.getName());
                  mMap_city.put(mCityAttribute.getName(), mCityAttribute);
                }
              } else {
                mList_city.add("");
                mMap_city.put("", mCityAttribute_empty);
              }
              // A new city list makes the old areas stale, so the area picker drops back to one
              // blank row until a city is chosen.
              mList_area.clear();
              mList_area.add("");
              mMap_area.put("", mCityAttribute_empty);
              resetData(null, mList_city, mList_area);
              picker2.setSelected(0);
              picker3.setSelected(0);
              break;
            case 2:
              List<CityAttribute> list_area = entity.getContent();
              mList_area.clear();
              if (list_area != null && list_area.size() > 0) {
                for (CityAttribute mCityAttribute : list_area) {
                  mList_area.add(mCityAttribute.getName());
                  mMap_area.put(mCityAttribute.getName(), mCityAttribute);
                }
              } else {
                mList_area.add("");
                mMap_area.put("", mCityAttribute_empty);
              }
              resetData(null, null, mList_area);
              picker3.setSelected(0);
              break;
          }
        }
      }
 
 
      @Override
      public void onNetworkError() {
      }
 
      @Override
      public void onFailure(int i, Object object) {
      }
    });
 
  }
 
  /**
   * 供外部调用的显示dialog接口
   */
  public void show() {
    // Listeners are attached here rather than in initView; showing again replaces them with fresh
    // ones.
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
        mCitySelectorListener.selectedArea(mProvince, mCity, mArea);
        seletorDialog.dismiss();
      }
    });
 
    // This runs before any request, so every picker starts with its blank placeholder row.
    resetData(mList_province, mList_city, mList_area);
    picker1.setCanScroll(true);
    picker2.setCanScroll(true);
    picker3.setCanScroll(true);
  }
 
  /**
   * The arguments act only as flags. A non-null one makes that picker reload from its own field
   * list, so resetData(null, mList_city, mList_area) refreshes pickers 2 and 3.
   */
  private void resetData(List<String> list_province, List<String> list_city, List<String> list_area) {
    if (list_province != null) {
      picker1.setData(mList_province);
    }
    if (list_city != null) {
      picker2.setData(mList_city);
    }
    if (list_area != null) {
      picker3.setData(mList_area);
    }
  }
 
  private void addListener() {
    picker1.setOnSelectListener(new PickerView.onSelectListener() {
      @Override
      public void onSelect(String text) {
        mProvince = mMap_province.get(text);
        mCity = null;
        mArea = null;
 
        // The lookup uses the province map, which holds every name the province list can show,
        // including the blank one.
        initData_area(mMap_province.get(text).getId(), 1);
 
        excuteAnimator(ANIMATORDELAY, picker2);
        showToast();
      }
    });
    picker2.setOnSelectListener(new PickerView.onSelectListener() {
      @Override
      public void onSelect(String text) {
        mCity = mMap_city.get(text);
        mArea = null;
 
        initData_area(mMap_city.get(text).getId(), 2);
        excuteAnimator(ANIMATORDELAY, picker3);
        showToast();
      }
    });
    picker3.setOnSelectListener(new PickerView.onSelectListener() {
      @Override
      public void onSelect(String text) {
        mArea = mMap_area.get(text);
        showToast();
      }
    });
  }
 
  /**
   * Joins the names and ids of the levels chosen so far. Province A with city B gives "A-B-" and
   * "\n" followed by their ids, each ending in "-".
   */
  private void showToast() {
    String text = "";
    String ids = "\n";
    if (mProvince != null) {
      text += mProvince.getName() + "-";
      ids += mProvince.getId() + "-";
    }
    if (mCity != null) {
      text += mCity.getName() + "-";
      ids += mCity.getId() + "-";
    }
    if (mArea != null) {
      text += mArea.getName();
      ids += mArea.getId();
    }
  }
 
  /**
   * Alpha dips to 0 and both scales rise to 1.3, each returning to its start within the given
   * duration, to draw the eye to the picker to fill next.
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
