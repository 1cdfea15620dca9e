/*
 * Shows a paged list of decoration entries under pull-to-refresh. The KEY_TYPE argument picks
 * requirements (DecorationDemandAdapter) or projects (DecorationAdapter), and both adapters read
 * mList_myDecoration. Loading starts in onActivityCreated when this fragment's index equals the
 * selected index, or else the first time setUserVisibleHint reports it visible. initData requests
 * page mPageNumTemp; the callback stores it in mPageNum, clears the list for page 0 and appends
 * for any other page, and mTotalPage from the response limits further requests. Pull-down, retry
 * and a cashier-pay result restart from page 0, while pull-up and reaching the last row ask for
 * mPageNum + 1.
 */
package com.garsano.beenest.second.decoration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.decoration.adapter.DecorationAdapter;
import com.garsano.beenest.second.decoration.adapter.DecorationDemandAdapter;
import com.garsano.beenest.second.decoration.api.DecorationApi;
import com.garsano.beenest.second.decoration.model.EntityListProject;
import com.garsano.beenest.second.decoration.model.EntityProject;

import java.util.ArrayList;
import java.util.List;

public class DecorationFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener {

    /**
     * Read in onActivityCreated with defaults 100 and 0. A fragment given no index therefore does
     * not load there and waits for setUserVisibleHint.
     */
    public static final String KEY_FRAGMENT_INDEX = "key_fragment_index";
    public static final String KEY_FRAGMENT_SELECTD = "key_fragment_select";

    public static final String KEY_TYPE = "key_type";
    public static final int TYPE_REQUIREMENT = 0;
    public static final int TYPE_PROJECT = 1;


    /**
     * 跳转到收银台
     */
    public static final int REQUEST_CASHIER_PAY = 10;

    private ViewGroup mRootView;
    /**
     * 类型:0--装修需求 1--装修项目
     */
    private Integer mType;

    /**
     * 是否加载过
     */
    private boolean mLoaded = false;

    /**
     * 下拉刷新组件
     */
    private PullToRefreshListView mPullToRefresh;

    /**
     * ListView组件
     */
    private ListView mListView;

    /**
     * 适配器
     */
    private BaseAdapter mAdapter;

    /**
     * 加载状态界面
     */
    private CustomView mCustomView;

    /**
     * 当前页码
     */
    private int mPageNum = 0;
    /**
     * 正在请求的页码
     */
    private int mPageNumTemp = 0;

    /**
     * 总页数
     */
    private int mTotalPage = 1;


    /**
     * 列表中的数据列表
     */
    private List<EntityProject> mList_myDecoration = new ArrayList<EntityProject>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreations: it is detached from its old parent and
        // returned again, so initView runs only once.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = (ViewGroup) inflater.inflate(R.layout.activity_list1, null);
            initView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mType stays null until onActivityCreated has run, so becoming visible before then starts
        // no request. mLoaded stops repeat loads after the first successful response.
        if (isVisibleToUser && !mLoaded && mType != null) {
            initData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CASHIER_PAY:
                    // Only the project list reloads, and it restarts from page 0.
                    if (mType == TYPE_PROJECT) {
                        mPageNumTemp = 0;
                        initData();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int fragmentIndex = getArguments().getInt(KEY_FRAGMENT_INDEX, 100);
        int fragmentSelected = getArguments().getInt(KEY_FRAGMENT_SELECTD, 0);
        mType = getArguments().getInt(KEY_TYPE, TYPE_REQUIREMENT);
        if (mType == TYPE_PROJECT) {
            mAdapter = new DecorationAdapter(getActivity(), mList_myDecoration);
        } else if (mType == TYPE_REQUIREMENT) {
            mAdapter = new DecorationDemandAdapter(getActivity(), mList_myDecoration);
        }
        // The adapter is attached before initData so that notifyDataSetChanged in the callback
        // reaches a list that shows it.
        mListView.setAdapter(mAdapter);
        if (fragmentIndex == fragmentSelected) {
            initData();
        }
        switch (mType) {
            case TYPE_REQUIREMENT:
                mCustomView.setEmpty(R.mipmap.ic_all, "您还没有相关需求");
                break;
            case TYPE_PROJECT:
                mCustomView.setEmpty(R.mipmap.ic_all, "您还没有任何订单");
                break;
        }
    }


    public void initData() {
        // The requested page is captured as final, so the callback knows which page it answers
        // even if mPageNumTemp changes before the response.
        final int page = mPageNumTemp;
        DecorationApi.getInstance().postListMyDecoration(mType == TYPE_REQUIREMENT, page, getActivity(), new RequestCallBack() {
            @Override
            public void onSuccess(int statusCode, Object responseObject) {
                mPullToRefresh.onRefreshComplete();
                // A later page that has already been applied is not appended a second time.
                if (page != 0 && page <= mPageNum) {
                    return;
                }
                // Trace: mPageNum is 1 and the response for page 2 arrives. It passes the check,
                // mPageNum becomes 2 and its items are appended; a second response for page 2 then
                // returns early. Page 0 is always applied and resets the list.
                mPageNum = page;
                EntityListProject entity = (EntityListProject) responseObject;
                if (entity != null && entity.getContent() != null && entity.getContent().getPageData() != null) {
                    mLoaded = true;
                    mPullToRefresh.setVisibility(View.VISIBLE);
                    //解析数据
                    mTotalPage = entity.getContent().getPageCount();//totalPage
                    List<EntityProject> list = entity.getContent().getPageData();
                    if (mPageNum == 0) {
                        mList_myDecoration.clear();
                    }
                    mList_myDecoration.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // After the merge, an empty list shows state 2 and a non-empty list shows
                    // state 0; the list is passed along with the state.
                    if (mList_myDecoration.size() == 0) {
                        mCustomView.showLoadStateView(2, mList_myDecoration);
                    } else {
                        mCustomView.showLoadStateView(0, mList_myDecoration);
                    }
                } else {
                    // A missing content or page data shows state 3 but keeps the existing items,
                    // and mLoaded is left unchanged.
                    mCustomView.showLoadStateView(3, mList_myDecoration);
                }
            }

            @Override
            public void onFailure(int statusCode, Object responseObject) {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3, mList_myDecoration);
                // The state view changes first, then the server message from the EntityBase
                // payload is shown as a toast.
                BdToastUtil.show(((EntityBase) responseObject).getMsg());
            }

            @Override
            public void onNetworkError() {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3, mList_myDecoration);
            }
        });
    }

    private void initView(ViewGroup container) {
        container.findViewById(R.id.title_layout).setVisibility(View.GONE);
        mCustomView = (CustomView) container.findViewById(R.id.customView);
        mCustomView.showLoadStateView(1);
        mCustomView.setLoadStateLinstener(this);
        mPullToRefresh = (PullToRefreshListView) container.findViewById(R.id.pullToRefreshListView);
        // Both pull directions are enabled, and the last-row listener below also pages forward
        // without a pull.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the last row asks for the next page. For example, mPageNum 2 with
                // mTotalPage 3 gives 3, which is not below 3, so only the toast appears.
                mPageNumTemp = mPageNum + 1;
                if (mPageNumTemp >= mTotalPage) {
                    BdToastUtil.show("已经是最后一页！");
                } else {
                    initData();
                }
            }
        });
        mPullToRefresh.setOnRefreshListener(this);
        mListView = mPullToRefresh.getRefreshableView();
        mListView.setDividerHeight(0);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNumTemp = 0;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPageNumTemp = mPageNum + 1;
        if (mPageNumTemp >= mTotalPage) {
            // On the last page the pull-up indicator is completed after 300 ms through
            // postDelayed, followed by the same last-page toast.
            mPullToRefresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefresh.onRefreshComplete();
                    BdToastUtil.show("已经是最后一页！");
                }
            }, 300);
        } else {
            initData();
        }
    }

    @Override
    public void onLoadData() {
        // The retry resets both page counters and shows state 1 before requesting page 0 again.
        mPageNum = 0;
        mPageNumTemp = 0;
        mCustomView.showLoadStateView(1);
        initData();
    }
}
