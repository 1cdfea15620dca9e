/*
 * Loads construction log entries for the host MContructionLogActivity's requirement id and
 * selected step into a list, page by page. The host supplies mRequirementId, mSelStep, the mLine
 * divider, setCustomViewMargin and refreshComplete, and the fragment must be attached to that
 * activity type for the cast in onCreateView. A failed or unreachable request only shows a toast
 * and leaves the load-state view as it was; refreshComplete is called on every outcome.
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

public class TuLiaoFragment extends BaseFragment {

    private MyListView myListView;
    private ArrayList<EntityPageData> mList = new ArrayList<>();
    private MContructionLogActivity mActivity;
    private CustomView mCustomView;
    public int mPage = 0;
    public int mSumPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh view requests page mPage, which is past 0 when this fragment instance has
        // already loaded pages.
        mActivity = (MContructionLogActivity) getActivity();
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.mylistview, null);
        mCustomView = (CustomView) root.findViewById(R.id.customView);
        myListView = (MyListView) root.findViewById(R.id.listview);
        mCustomView.showLoadStateView(1);
        mActivity.setCustomViewMargin(mCustomView);
        getData();
        return root;
    }

    public void getData() {
        FirstApi.getInstance().seeLogListDetails(getActivity(), mPage, mActivity.mRequirementId, mActivity.mSelStep, "", new RequestCallBack() {

            @Override
            public void onSuccess(int code, Object object) {
                EntityConstructionLog entityConstructionLog = (EntityConstructionLog) object;
                if (entityConstructionLog != null && entityConstructionLog.getContent() != null) {
                    mCustomView.showLoadStateView(0);
                    // mSumPage is refreshed from every successful response.
                    mSumPage = entityConstructionLog.getContent().getLogList().getPageCount();
                    // Page 0 clears the rows and attaches a fresh adapter, so a reload from 0
                    // replaces the old rows.
                    if (mPage == 0) {
                        mList.clear();
                        myListView.setAdapter(new MContrucitonLogAdapter(mActivity, mList));
                    }
                    // mPage advances only when the page has rows; an empty page leaves it
                    // unchanged, so a later getData asks for the same page again.
                    if (entityConstructionLog.getContent().getLogList().getPageData() != null && entityConstructionLog.getContent().getLogList().getPageData().size() != 0) {
                        mActivity.mLine.setVisibility(View.VISIBLE);
                        mList.addAll(entityConstructionLog.getContent().getLogList().getPageData());
                        // A new adapter is attached over the same list after each append.
                        myListView.setAdapter(new MContrucitonLogAdapter(mActivity, mList));
                        mPage++;
                    } else {
                        mActivity.mLine.setVisibility(View.GONE);
                        BdToastUtil.show("该阶段暂时没有施工日志！");
                        mCustomView.showLoadStateView(2);
                    }
                } else {
                    mCustomView.showLoadStateView(2);
                }
                mActivity.refreshComplete();
            }

            @Override
            public void onFailure(int errorCode, Object errorObject) {
                EntityBase entityBase = (EntityBase) errorObject;
                if (entityBase != null) {
                    BdToastUtil.show(entityBase.getMsg());
                } else {
                    BdToastUtil.show("网络异常");
                }
                // The load-state view is not updated here, so it keeps whatever state it had
                // before the failure.
                mActivity.refreshComplete();
            }

            @Override
            public void onNetworkError() {
                BdToastUtil.show("网络异常");
                mActivity.refreshComplete();
            }
        });
    }

    /**
     * mActivity is set only in onCreateView, so this does nothing if it is called earlier.
     */
    public void isShowLine() {
        if (mList != null && mActivity != null) {
            mActivity.mLine.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
