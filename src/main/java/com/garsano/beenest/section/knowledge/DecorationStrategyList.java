/*
 * Lists the decoration strategies of the category chosen in a header gallery, with pull-to-refresh
 * and load-more in an XListView. Categories come from JSON cached in shared preferences under
 * "index_info". That JSON is split into three parallel arrays (ids, image names and names) indexed
 * by the gallery position. loadList asks StrategyApi for one page of the category at
 * strategyIds[selectedIndex], using the shared page and pageSize fields, and updateList switches
 * between the list and the state view. A result from the detail screen writes the new concern
 * value back into the matching entity.
 */
package com.garsano.beenest.section.knowledge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garsano.beenest.R;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.SharedPreUtils;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.widget.customGallery.CustomGallery;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.section.index.entity.IndexEntity;
import com.garsano.beenest.section.knowledge.entity.DecorationStrategyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 装修攻略列表
 */
public class DecorationStrategyList extends BaseActivity implements CustomView.OnLoadStateLinstener,
        XListViewListener
{
    ImageView btnLeft;

    Button btnRight;

    TextView titleView;

    XListView listView;

    CustomView stateView; // 错误提示view

    private DecorationStrategyAdapter adapter;

    List<DecorationStrategyEntity> strategyList; //装修攻略列表

    /**
     * Set to 0 by onRefresh and to 1 by onLoadMore.
     */
    int loadMode = 0; //加载模式  0 刷新 1 加载更多

    /** 上部滚动的图片URL*/
    private String[] bigImgs = new String[] {};

    /** 攻略类型名称*/
    private String[] stripNames = new String[] {};

    /** 攻略类型ID*/
    private int[] strategyIds = new int[] {};

    /**
     * Index into strategyIds. It starts at 0, so the first category loads first.
     */
    int selectedIndex = 0; //已选择标签

    /**
     * Starts at 1. onRefresh resets it to 1 and onLoadMore adds 1, for example page 1 becomes 2.
     */
    int page = 1; //当前页

    private int pageSize = 10; //单页数量

    public void initViews()
    {
        listView = (XListView) findViewById(R.id.xlv);
        stateView = (CustomView) findViewById(R.id.data_error);
        stateView.setLoadStateLinstener(this);
        // State 2 is shown until items arrive. updateList uses 0 when items exist and 2 when the
        // list is empty.
        stateView.showLoadStateView(2);
        btnLeft = (ImageView) findViewById(R.id.btn_left);
        btnRight = (Button) findViewById(R.id.btn_right);
        titleView = (TextView) findViewById(R.id.tv_title);
        btnLeft.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decoration_strategy_list);
        initViews();
        initData();
    }

    public void initData()
    {
        titleView.setText("装修攻略");
        strategyList = new ArrayList<DecorationStrategyEntity>();
        listView.setXListViewListener(this);
        // 设置是否允许上拉加载更多
        listView.setPullLoadEnable(true);
        // 设置是否允许下拉刷新
        listView.setPullRefreshEnable(true);
        // 跳转详情
        listView.setOnItemClickListener(new ItemClickListener(this));
        // Must run before loadList, which needs strategyIds filled. With empty arrays no request
        // is sent.
        initGallery();// 中间滚动图片初始化
        loadList(1);
    }

    /**
     * <pre>
     * 装修列表中间滚动图片初始化
     */
    private void initGallery()
    {
        // 滚动图片信息
        String indexInfo = SharedPreUtils.getString("index_info", "", this);
        // With nothing cached, the three arrays stay empty, the gallery has no items and loadList
        // does nothing.
        if (!indexInfo.equals(""))
        {
            IndexEntity info = new Gson().fromJson(indexInfo, IndexEntity.class);
            List<IndexEntity.StrategyTypeList> strategyTypes = info.getStrategyTypeList();
            // All three arrays get the same length, so one index refers to the same category in
            // each.
            strategyIds = new int[strategyTypes.size()];
            bigImgs = new String[strategyTypes.size()];
            stripNames = new String[strategyTypes.size()];
            for (int i = 0; i < strategyTypes.size(); i++)
            {
                // An entry with a null name leaves its name and image slots null, but its id is
                // still stored.
                if (strategyTypes.get(i).getStrategyTypeName() != null)
                {
                    // 攻略类型名称
                    stripNames[i] = strategyTypes.get(i).getStrategyTypeName();
                    // 攻略类型大图
                    bigImgs[i] = strategyTypes.get(i).getBigImg();
                }

                // 攻略类型ID
                strategyIds[i] = strategyTypes.get(i).getStrategyId();
            }
        }

        CustomGallery gallery = (CustomGallery) findViewById(R.id.customgallery);
        gallery.setAdapter(new GalleryAdapter());
        gallery.setOnItemClickListener(new GalleryItemClickListener(this));
        // With this off, the selection listener fires only when a fling settles, not for each item
        // passed on the way.
        gallery.setCallbackDuringFling(false);
        gallery.setOnItemSelectedListener(new GallerySelectListener(this));
    }

    final void loadList(int loadMode)
    {
        // Example: selectedIndex 2 and page 3 request page 3 of the category strategyIds[2], with
        // 10 items per page.
        if (strategyIds.length > 0)
        {
            // 请求装修攻略列表
            StrategyApi.getInstance().requestStrategyList(this, new StrategyListCallback(this),
                    strategyIds[selectedIndex], page, pageSize, loadMode);
        }
    }

    final void updateList()
    {
        // strategyList is created once in initData. After the first call creates the adapter,
        // later calls only notify it.
        if (strategyList.size() > 0)
        {
            stateView.showLoadStateView(0);
            if (adapter == null)
            {
                adapter = new DecorationStrategyAdapter(this, strategyList);
                listView.setAdapter(adapter);
            }
            else
            {
                adapter.notifyDataSetChanged();
            }
        }
        else
        {
            // Notifying even when the list is empty lets the existing adapter drop the rows it
            // shows before the state view returns.
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
            stateView.showLoadStateView(2);
        }
    }

    @Override
    public void onRefresh()
    {
        loadMode = 0;
        page = 1;
        loadList(0);
    }

    @Override
    public void onLoadMore()
    {
        loadMode = 1;
        page += 1;
        // The next page is requested for the same category, using the page value just increased.
        loadList(0);
    }

    @Override
    public void onLoadData()
    {
        // A retry from the state view goes through the list's own refresh rather than calling
        // loadList directly.
        listView.startRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // These keys are the ones DecorationStrategy puts in its back result. A -1 default means
        // the value was missing, and then no entity is changed.
        int position = data.getIntExtra("position", -1);
        int concern = data.getIntExtra("concern", -1);
        if (position != -1 && concern != -1)
            strategyList.get(position).setConcer(concern);
    }

    /**
     * Feeds the header gallery from the parallel arrays. The item count follows bigImgs, and each
     * item shows an image and a name from the same index.
     */
    public class GalleryAdapter extends BaseAdapter
    {
        @Override
        public int getCount()
        {
            return bigImgs != null ? bigImgs.length : 0;
        }

        @Override
        public Object getItem(int position)
        {
            return bigImgs[position];
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            // A new view is inflated for every position and convertView is not reused.
            View view = inflater.inflate(R.layout.gallery_iv, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv);
            TextView tv = (TextView) view.findViewById(R.id.tv);
            // The image name is turned into a full URL by ApiConfig.getImageUrl before loading.
            ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(bigImgs[position], 0), iv);
            tv.setText(stripNames[position]);

            return view;
        }
    }
}
