/*
 * Shows the construction logs of the stage named by the host's mSelStep as a paged list inside
 * MContructionLogActivity. It requests page mPage for the host's requirement, appends each
 * non-empty page to mList and advances mPage, and sets the host's divider line by whether rows
 * exist. The host resets mPage and calls getData on pull-down, and compares mPage with mSumPage
 * before calling it on pull-up. Each outcome calls back refreshComplete.
 */
package com.garsano.beenest.second.first.constructionlog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseFragment;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.MyListView;
import com.garsano.beenest.second.first.adapter.MContrucitonLogAdapter;
import com.garsano.beenest.second.first.api.FirstApi;
import com.garsano.beenest.second.first.model.EntityConstructionLog;
import com.garsano.beenest.second.first.model.EntityPageData;

import java.util.ArrayList;

/**
 * @ClassName: NiMuFragment
 * @Description: 泥木
 */
public class NiMuFragment extends BaseFragment {
    private ArrayList<EntityPageData> mList = new ArrayList<EntityPageData>();
    /**
     * Next page index to request, which is also the number of pages appended. At 0, the next
     * response replaces the list.
     */
    public int mPage = 0;
    private MyListView myListView;
    private CustomView mCustomView;
    /**
     * Page count from the last response; the host stops pull-up once mPage reaches it.
     */
    public int mSumPage;
    private MContructionLogActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast requires the host to be MContructionLogActivity, and every request reads that
        // activity's fields.
        mActivity = (MContructionLogActivity) getActivity();
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.mylistview, null);
        myListView = (MyListView) rootView.findViewById(R.id.listview);
        mCustomView = (CustomView) rootView.findViewById(R.id.customView);
        mCustomView.showLoadStateView(1);
        mActivity.setCustomViewMargin(mCustomView);

        // The first page loads as soon as the view is created. The host's click handler sets
        // mSelStep before switching, so the request carries this stage.
        getData();
        return rootView;
    }

    public void getData() {
        FirstApi.getInstance().seeLogListDetails(getActivity(), mPage, mActivity.mRequirementId, mActivity.mSelStep, "", new RequestCallBack() {
            @Override
            public void onSuccess(int i, Object object) {
                EntityConstructionLog entity = (EntityConstructionLog) object;
                if (entity != null && entity.getContent() != null) {
                    mCustomView.showLoadStateView(0);
                    mSumPage = entity.getContent().getLogList().getPageCount();
                    // A first-page response clears the earlier rows, so a pull-down reload does
                    // not duplicate them.
                    if (mPage == 0) {
                        mList.clear();
                        myListView.setAdapter(new MContrucitonLogAdapter(mActivity, mList));
                    }
                    // An empty page shows state 2 and does not advance mPage.
                    if (entity.getContent().getLogList().getPageData() == null || entity.getContent().getLogList().getPageData().size() == 0) {
                        mActivity.mLine.setVisibility(View.GONE);
                        BdToastUtil.show("该阶段暂时没有施工日志！");
                        mCustomView.showLoadStateView(2);
                    } else {
                        mActivity.mLine.setVisibility(View.VISIBLE);
                        mList.addAll(entity.getContent().getLogList().getPageData());
                        // The adapter is rebuilt over the whole list after each append.
                        myListView.setAdapter(new MContrucitonLogAdapter(mActivity, mList));
                        mPage++;
                    }
                } else {
                    mCustomView.showLoadStateView(2);
                }
                // Every success path ends the host's pull animation, the empty cases included.
                mActivity.refreshComplete();
            }

            @Override
            public void onFailure(int i, Object object) {
                EntityBase entity = (EntityBase) object;
                if (entity != null) {
                    BdToastUtil.show(entity.getMsg());
                } else {
                    BdToastUtil.show("网络异常");
                }
                mCustomView.showLoadStateView(3);
                mActivity.refreshComplete();
            }

            @Override
            public void onNetworkError() {
                BdToastUtil.show("网络异常");
                mCustomView.showLoadStateView(3);
                mActivity.refreshComplete();
            }
        });
    }

    /**
     * Shows the host divider only while rows are loaded. The host calls this after each switch to
     * this stage.
     */
    public void isShowLine() {
        if (mList != null && mActivity != null) {
            mActivity.mLine.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
