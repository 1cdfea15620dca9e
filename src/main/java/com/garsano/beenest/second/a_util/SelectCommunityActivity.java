/*
 * Screen that lists the areas under a parent id passed in KEY_PARENT_ID, sorted by pinyin, and
 * returns the tapped one's id and name as a result intent before finishing. onCreate binds the
 * title and back button, wires the SideBar and list, then requests the areas with the parent id
 * and the constant 3. The success callback fills mSortList, sorts it and builds the SortAdapter.
 * The SideBar jumps the list to the position the adapter reports for a touched letter, so it
 * relies on mAdapter having been set by that callback.
 */
package com.garsano.beenest.second.a_util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.ABaseAdapter;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.sortList.CharacterParser;
import com.garsano.beenest.general.view.sortList.PinyinComparator;
import com.garsano.beenest.general.view.sortList.SideBar;
import com.garsano.beenest.general.view.sortList.SortAdapter;
import com.garsano.beenest.second.a_util.api.CommonApi;
import com.garsano.beenest.second.a_util.model.CityAttribute;
import com.garsano.beenest.second.a_util.model.EntityListCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCommunityActivity extends BaseActivity implements View.OnClickListener{
    public static final String KEY_CITY_ID = "key_city_id";
    public static final String KEY_CITY_NAME = "key_city_name";
    public static final String KEY_PARENT_ID = "key_parent_id";
    private Long mParentId;
    private ListView mListView;
    private CharacterParser mCharacterParser;
    private PinyinComparator pinyinComparator;
    private SortAdapter mAdapter;
    private TextView mDialog;
    private CustomView mCustomView;
    private View mContent;
    private ArrayList<CityAttribute> mSortList = new ArrayList<>();
    private List<CityAttribute> mList = new ArrayList<>();
    private SideBar mSideBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // A missing extra falls back to -1, which is still sent in the request as the parent id.
        mParentId = getIntent().getLongExtra(KEY_PARENT_ID,-1l);
        initView();
        initViews();
        initCityList();
    }

    private void initViews() {
        mCharacterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        mSideBar = (SideBar) findViewById(R.id.sidrbar);
        mDialog = (TextView) findViewById(R.id.dialog);
        // The SideBar is given the overlay TextView mDialog before its letter listener is set.
        mSideBar.setTextView(mDialog);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 is skipped, leaving the scroll position unchanged.
                if(position != -1){
                    mListView.setSelection(position);
                }

            }
        });

        mListView = (ListView) findViewById(R.id.country_lvcountry);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // No header is added to this list, so position indexes the adapter directly,
                // unlike the city screen's position - 1; nothing is written to SharedPreUtils
                // here.
                intent.putExtra(KEY_CITY_ID, ((CityAttribute) mAdapter.getItem(position)).getId());
                intent.putExtra(KEY_CITY_NAME, ((CityAttribute) mAdapter.getItem(position)).getName());
                setResult(RESULT_OK, intent);
                AppLog.redLog("ctityInfo---", ((CityAttribute) mAdapter.getItem(position)).getName() + "-->>>" + ((CityAttribute) mAdapter.getItem(position)).getId());
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Same exit as the back button: no enter animation and the out_to_bottom exit animation.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.out_to_bottom);
    }

    private void initView() {
        mContent = findViewById(R.id.content);
        mCustomView = (CustomView) findViewById(R.id.customView);
        ((TextView)findViewById(R.id.tv_title)).setText("选择小区");
        findViewById(R.id.img_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();
                overridePendingTransition(0, R.anim.out_to_bottom);
                break;
            // This case only closes the screen and sets no result, so the caller gets the default
            // RESULT_CANCELED.
            case R.id.map_city_name:
                finish();
                break;
            default:
                break;
        }
    }

    private void initCityList() {
        CommonApi.getInstance().postListArea(mParentId,3l,this, new RequestCallBack() {
            @Override
            public void onSuccess(int code, Object object) {
                EntityListCity entity = (EntityListCity) object;
                // Null content gives load state 2; an empty list still shows the content with
                // state 0.
                if (entity.getContent() != null) {
                    mSortList.addAll(entity.getContent());
                    Collections.sort(mSortList, pinyinComparator);

                    mAdapter = new SortAdapter(mActivity, mSortList);
                    mListView.setAdapter(mAdapter);
                    mContent.setVisibility(View.VISIBLE);
                    mCustomView.showLoadStateView(0);
                } else {
                    mCustomView.showLoadStateView(2);
                }
            }

            @Override
            public void onNetworkError() {
                // Network errors and failures only show a toast; the load state view keeps its
                // current state, unlike the city screen, which switches it to state 2.
                BdToastUtil.show("网络异常");
            }

            @Override
            public void onFailure(int code, Object object) {
                EntityBase entity = (EntityBase) object;
                if (entity != null) {
                    BdToastUtil.show(entity.getMsg());
                } else {
                    BdToastUtil.show("网络异常");
                }
            }
        });
    }

    /**
     * Grid adapter over the outer mList, showing each entry's getCityName in item_opencity;
     * getItem and getItemId return the fixed values null and 0.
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
