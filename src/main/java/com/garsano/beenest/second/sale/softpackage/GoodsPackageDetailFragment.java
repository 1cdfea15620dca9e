/*
 * Shows a fixed list of detail entries passed in the fragment arguments under KEY_DATA; nothing is
 * fetched and pull-to-refresh is disabled. The inflated root view is cached and returned again on
 * later onCreateView calls after being detached from its old parent. onActivityCreated copies the
 * arguments into lineList and then initData binds the adapter once and refreshes it.
 */
package com.garsano.beenest.second.sale.softpackage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.sale.adapter.GoodsPackageDetailAdapter;
import com.garsano.beenest.second.sale.model.EntitySoftPackageLocalDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.garsano.beenest.second.sale.softpackage
 * @Description: 软装套餐详情
 */
public class GoodsPackageDetailFragment extends  BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        CustomView.OnLoadStateLinstener {
    /**
     * Argument key holding a Serializable list of EntitySoftPackageLocalDetails.
     */
    public static final String KEY_DATA= "key_data";
    private ViewGroup mRootView;
    private ListView mListView;
    private PullToRefreshListView mPullToRefresh;
    private CustomView mCustomView;
    private GoodsPackageDetailAdapter mGoodsPackageDetailAdapter;
    /**
     * Shared by reference with the adapter, so it is refilled in place and never replaced.
     */
    private List<EntitySoftPackageLocalDetails> lineList = new ArrayList<EntitySoftPackageLocalDetails>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view must be removed from its previous parent before it is returned, or adding
        // it to the new container would fail because it already has a parent.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup)mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = (ViewGroup)inflater.inflate(R.layout.activity_list1, null);
            initView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The adapter is created only on the first call; later calls just notify it. An empty list
     * shows load state 2.
     */
    private void initData() {
        if(mGoodsPackageDetailAdapter==null){
            mGoodsPackageDetailAdapter = new GoodsPackageDetailAdapter(getActivity(),lineList);
            mListView.setAdapter(mGoodsPackageDetailAdapter);
        }
        if (lineList.size() == 0) {
            mCustomView.showLoadStateView(2);
        }
        mGoodsPackageDetailAdapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getArguments() is dereferenced without a check, so the fragment must be created with
        // arguments; a missing KEY_DATA entry leaves the list as it was.
        List<EntitySoftPackageLocalDetails> temp = (List<EntitySoftPackageLocalDetails>)getArguments().getSerializable(KEY_DATA);
        if(temp!=null){
            // Runs on every onActivityCreated, also when the pager makes the page's view again.
            lineList.clear();
            lineList.addAll(temp);
        }
        initData();
    }

    private void initView(ViewGroup container) {
        // The layout's own title bar is hidden, and state 0 is shown at once because the data is
        // already in hand.
        container.findViewById(R.id.title_layout).setVisibility(View.GONE);
        mCustomView = (CustomView)container.findViewById(R.id.customView);
        mCustomView.showLoadStateView(0);
        mCustomView.setLoadStateLinstener(this);

        mPullToRefresh = (PullToRefreshListView)container.findViewById(R.id.pullToRefreshListView);
        // Refresh is disabled, so the two empty refresh callbacks below are never reached by a
        // pull.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefresh.setOnRefreshListener(this);
        mListView = mPullToRefresh.getRefreshableView();
        mListView.setDividerHeight(0);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    /**
     * Retry only rebinds the local list; nothing is reloaded.
     */
    @Override
    public void onLoadData() {
        initData();
    }
}
