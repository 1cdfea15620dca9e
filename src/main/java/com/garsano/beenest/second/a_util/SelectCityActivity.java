/*
 * Screen that lets the user pick a city and hands the choice back to its caller as a result intent
 * carrying KEY_CITY_ID and KEY_CITY_NAME, then finishes. onCreate reads two hide flags and binds
 * the views. It then starts a device location lookup (skipped when the local city is hidden) and
 * two requests: the full city list for the letter-grouped ListView, and a second list for the grid
 * inside the list header. The full list lands in mSortList and the letter map, and the grid list
 * lands in mList; both are only appended to inside request callbacks, so selection handlers see
 * whatever has arrived so far. A grid cell, a list row and the all-cities entry each set a result
 * and finish; the located-city label sets one only when its name matches a loaded city.
 */
package com.garsano.beenest.second.a_util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.baidumap.BdMapLocationUtils;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.NoDoubleItemClickListener;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.MyGridView;
import com.garsano.beenest.general.view.sortList.CharacterParser;
import com.garsano.beenest.general.view.sortList.PinyinComparator;
import com.garsano.beenest.general.view.sortList.SortAdapter1;
import com.garsano.beenest.second.a_util.api.CommonApi;
import com.garsano.beenest.second.a_util.model.CityAttribute;
import com.garsano.beenest.second.a_util.model.EntityListCity;
import com.garsano.beenest.second.account.api.AccountApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener{
    public static final String KEY_CITY_ID = "key_city_id";
    public static final String KEY_CITY_NAME = "key_city_name";
    /**
     * Sentinel id returned by the all-cities entry in place of a real city id.
     */
    public static final long CITY_ID_ALL = -100;
    /**
     * Boolean intent extras read in onCreate; both default to false, so callers get every section
     * unless they opt out.
     */
    public static final String KEY_HIDE_HOT_CITY = "key_hide_hot_city";
    public static final String KEY_HIDE_LOCAL_CITY = "key_hide_local_city";
    private ListView mListView;
    private List<CityAttribute> mSourceDateList = new ArrayList<>();
    private CharacterParser mCharacterParser;
    private PinyinComparator pinyinComparator;
    private SortAdapter1 mAdapter;
    private TextView mDialog;
    private CustomView mCustomView;
    private View mContent;
    /**
     * Full city list, pinyin-sorted after load; the located-city click also searches it to turn a
     * name into an id.
     */
    private ArrayList<CityAttribute> mSortList = new ArrayList<>();
    private MyGridView mMyGridView;
    /**
     * City list behind the header grid; filled by initOpenCityList and read by the grid adapter
     * and the grid click handler.
     */
    private List<CityAttribute> mList = new ArrayList<>();
    private View mMapLoding;
    private View mMapRrror;
    private View mMapCityName;
    private TextView mTv_cityname;
    private View mMapOpenCity;
    private boolean mIsHideLocalCity;
    private boolean mIsHideHotCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        mIsHideHotCity = getIntent().getBooleanExtra(KEY_HIDE_HOT_CITY, false);
        mIsHideLocalCity = getIntent().getBooleanExtra(KEY_HIDE_LOCAL_CITY, false);
        initView();
        initViews();
        // Location only starts when the local-city block is shown; initViews handles the hidden
        // case by hiding the loading view itself.
        if(!mIsHideLocalCity){
            initMap();
        }
        initCityList();
        initOpenCityList();
    }

    private void initMap() {
        BdMapLocationUtils.newInstance(this).startLocation(new BdMapLocationUtils.BdLocationSuccessListenner() {
            @Override
            public void locationResult(String city) {
                // An empty city name swaps the loading view for the error view and also hides the
                // grid block; otherwise the name is shown and becomes the text matched by the
                // map_city_name click.
                if (StringUtils.isEmpty(city)) {
                    mMapOpenCity.setVisibility(View.GONE);
                    mMapLoding.setVisibility(View.GONE);
                    mMapCityName.setVisibility(View.GONE);
                    mMapRrror.setVisibility(View.VISIBLE);
                } else {
                    mTv_cityname.setText(city);
                    mMapLoding.setVisibility(View.GONE);
                    mMapRrror.setVisibility(View.GONE);
                    mMapCityName.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initViews() {
        pinyinComparator = new PinyinComparator();
        mListView = (ListView) findViewById(R.id.country_lvcountry);
        // Inflated with a null parent because it becomes a ListView header; the location block,
        // the all-cities entry and the grid all live in this one view.
        View headerView = getLayoutInflater().inflate(R.layout.sort_top, null);

//        定位城市
        View tv_all = headerView.findViewById(R.id.tv_all);
        mMapRrror = headerView.findViewById(R.id.map_error);
        mMapLoding = headerView.findViewById(R.id.map_loding);
        ImageView loding = (ImageView) headerView.findViewById(R.id.imageView_loding);
        ((Animatable) loding.getDrawable()).start();
        mMapCityName = headerView.findViewById(R.id.map_city_name);
        mMapCityName.setOnClickListener(this);
        mMapOpenCity = headerView.findViewById(R.id.map_openCity);
        mTv_cityname = (TextView) headerView.findViewById(R.id.tv_cityname);

//        开通城市
        mMyGridView = (MyGridView) headerView.findViewById(R.id.myGridView);
        mMyGridView.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid picks also persist city_name and city_id, and read getCityName/getCityId
                // rather than the getName/getId used by list rows.
                SharedPreUtils.putString("city_name", mList.get(position).getCityName(), mActivity);
                SharedPreUtils.putLong("city_id", mList.get(position).getCityId(), mActivity);
                Intent intent = new Intent();
                intent.putExtra(KEY_CITY_ID, mList.get(position).getCityId());
                intent.putExtra(KEY_CITY_NAME, mList.get(position).getCityName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The all-cities entry returns CITY_ID_ALL (-100) with a fixed name and stores nothing in
        // SharedPreUtils.
        tv_all.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra(KEY_CITY_ID, CITY_ID_ALL);
                intent.putExtra(KEY_CITY_NAME, "全国");
                setResult(RESULT_OK, intent);
                finish();
                AppLog.redLog("ctityInfo---", "全国--->>>-100");
            }
        });
        // With the local city hidden, initMap never runs, so the loading view would keep spinning;
        // it is hidden here and the all-cities entry is shown in its place.
        if(mIsHideLocalCity){
            mMapLoding.setVisibility(View.GONE);
            tv_all.setVisibility(View.VISIBLE);
        }
// 把GridView添加给ListView
        mListView.addHeaderView(headerView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is shifted by one because the header view takes ListView position 0;
                // tapping the first city row gives position 1 and reads adapter item 0. Only
                // city_name is persisted on this path.
                SharedPreUtils.putString("city_name", ((CityAttribute) mAdapter.getItem(position - 1)).getName(), mActivity);
                Intent intent = new Intent();
                intent.putExtra(KEY_CITY_ID, ((CityAttribute) mAdapter.getItem(position - 1)).getId());
                intent.putExtra(KEY_CITY_NAME, ((CityAttribute) mAdapter.getItem(position - 1)).getName());
                setResult(RESULT_OK, intent);
                    AppLog.redLog("ctityInfo---", ((CityAttribute) mAdapter.getItem(position - 1)).getName() + "-->>>" + ((CityAttribute) mAdapter.getItem(position - 1)).getId());

                finish();
            }
        });
        // Hiding here only covers the time before the grid request returns; initOpenCityList
        // re-applies the flag because its success path sets this visibility again.
        if(mIsHideHotCity){
            mMapOpenCity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes with the out_to_bottom exit animation and no enter animation, the same pair the
        // back button uses in onClick.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.out_to_bottom);
    }

    private void initView() {
        mContent = findViewById(R.id.content);
        mCustomView = (CustomView) findViewById(R.id.customView);
        ((TextView)findViewById(R.id.tv_title)).setText("选择城市");
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                overridePendingTransition(0, R.anim.out_to_bottom);
                break;
            // Tapping the located city sends back the matching city from the list, then closes the screen.
            case R.id.map_city_name: {
                String locatedName = mTv_cityname.getText().toString();
                // Exact name match by linear scan; if the list has not loaded or no name matches,
                // no result is set and the screen still finishes, so the caller gets the
                // activity's default RESULT_CANCELED.
                for (CityAttribute city : mSortList) {
                    if (locatedName.equals(city.getName())) {
                        Intent intent = new Intent();
                        intent.putExtra(KEY_CITY_ID, city.getId());
                        intent.putExtra(KEY_CITY_NAME, city.getName());
                        setResult(RESULT_OK, intent);
                        break;
                    }
                }
                finish();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Letter-to-cities index handed to SortAdapter1; it is filled in sorted order, so each
     * letter's list keeps pinyin order, e.g. sorted cities with letters A, A, B give {A:[first,
     * second], B:[third]}.
     */
    private Map<String,List<CityAttribute>>map=new HashMap<String, List<CityAttribute>>();
    private void initOpenCityList() {
        AccountApi.getInstance().getProvince(this, new RequestCallBack() {
            @Override
            public void onSuccess(int code, Object object) {
                EntityListCity  entity= (EntityListCity) object;
                if(entity!=null && entity.getContent()!=null){
                    mList.addAll(entity.getContent());
                    mMyGridView.setAdapter(new MyBaseAdpter(SelectCityActivity.this));
                    // The grid block shows only when at least one city arrived; the hide flag is
                    // checked afterwards so it overrides that.
                    mMapOpenCity.setVisibility(mList.size()>0?View.VISIBLE:View.GONE);
                    if(mIsHideHotCity){
                        mMapOpenCity.setVisibility(View.GONE);
                    }
                }else{
                    mMapOpenCity.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetworkError() {
                mMapOpenCity.setVisibility(View.GONE);
                BdToastUtil.show("网络异常");
            }

            @Override
            public void onFailure(int code, Object object) {
                mMapOpenCity.setVisibility(View.GONE);
                // The failure payload is cast to EntityBase and its message shown; without a
                // payload a generic network-error toast is shown.
                EntityBase entity = (EntityBase) object;
                if(entity!=null){
                    BdToastUtil.show(entity.getMsg());
                }else{
                    BdToastUtil.show("网络异常");
                }
            }
        });
    }
    private void initCityList() {
        CommonApi.getInstance().getOpenCityList(this, new RequestCallBack() {
            @Override
            public void onSuccess(int code, Object object) {
                EntityListCity entity = (EntityListCity) object;
                // Only a null content list counts as no data; an empty list still builds an empty
                // adapter and takes load state 0.
                if (entity.getContent() != null) {
                    mSortList.addAll(entity.getContent());
                    // Sorting must come before grouping, because the per-letter lists are built by
                    // appending in iteration order.
                    Collections.sort(mSortList, pinyinComparator);

                    for (CityAttribute mCityAttribute : mSortList) {
                        if (!map.containsKey(mCityAttribute.getLetter())) {
                            ArrayList<CityAttribute> tempList = new ArrayList<CityAttribute>();
                            tempList.add(mCityAttribute);
                            map.put(mCityAttribute.getLetter(), tempList);
                        } else {
                            map.get(mCityAttribute.getLetter()).add(mCityAttribute);
                        }
                    }
                    mAdapter = new SortAdapter1(mActivity, map);
                    mListView.setAdapter(mAdapter);
                    mContent.setVisibility(View.VISIBLE);
                    // Load state 0 follows success; state 2 follows null content, a network error
                    // or a failure.
                    mCustomView.showLoadStateView(0, mList);
                } else {
                    mCustomView.showLoadStateView(2, mList);
                }
            }

            @Override
            public void onNetworkError() {
                mCustomView.showLoadStateView(2, mList);
            }

            @Override
            public void onFailure(int code, Object object) {
                mCustomView.showLoadStateView(2, mList);
            }
        });
    }

    /**
     * Grid adapter reading the outer mList directly; getItem returns null and getItemId 0, so the
     * grid click handler indexes mList itself instead of asking the adapter.
     */
    class MyBaseAdpter extends ABaseAdapter {

        public MyBaseAdpter(Activity context) {
            super(context);
        }

        @Override
        public int itemLayoutRes() {
            return R.layout.item_opencity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent, ViewHolder holder) {
            // Each cell shows getCityName of the matching mList entry in the title view of
            // item_opencity.
            TextView title = holder.obtainView(convertView, R.id.title);
            CityAttribute myContent = mList.get(position);
            title.setText(myContent.getCityName());
            return convertView;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
