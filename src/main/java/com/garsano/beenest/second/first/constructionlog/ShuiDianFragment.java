/*
 * Loads construction log entries for the host MContructionLogActivity's requirement id and
 * selected step into a list, page by page. The host supplies mRequirementId, mSelStep, the mLine
 * divider, setCustomViewMargin and refreshComplete, so the fragment must be attached to that
 * activity type or the cast in onCreateView fails. mPage and mSumPage are public, and getData and
 * isShowLine are the entry points the host can call.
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

public class ShuiDianFragment extends BaseFragment {

    private MyListView myListView;
    private ArrayList<EntityPageData> mList = new ArrayList<>();
    private MContructionLogActivity mActivity;
    private CustomView mCustomView;
    public int mPage = 0;
    public int mSumPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view triggers getData for the current mPage. mList lives as long as the
        // fragment instance, so if pages were already loaded this fetches the next page rather
        // than reloading page 0.
        mActivity = (MContructionLogActivity) getActivity();
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.mylistview, null);
        myListView = (MyListView) root.findViewById(R.id.listview);
        mCustomView = (CustomView) root.findViewById(R.id.customView);
        mCustomView.showLoadStateView(1);
        mActivity.setCustomViewMargin(mCustomView);
        getData();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host's divider is shown only while this fragment holds rows.
        mActivity.mLine.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests page mPage for the host's requirement and step; every outcome ends with
     * refreshComplete on the host.
     */
    public void getData() {
        FirstApi.getInstance().seeLogListDetails(getActivity(), mPage, mActivity.mRequirementId, mActivity.mSelStep, "", new RequestCallBack() {

            @Override
            public void onSuccess(int code, Object object) {
                EntityConstructionLog entityConstructionLog = (EntityConstructionLog) object;
                if (entityConstructionLog != null && entityConstructionLog.getContent() != null) {
                    mCustomView.showLoadStateView(0);
                    // The page count is taken from every successful response, not only from page
                    // 0.
                    mSumPage = entityConstructionLog.getContent().getLogList().getPageCount();
                    // Page 0 clears the rows and attaches a fresh adapter, so a reload that starts
                    // at 0 replaces the old rows.
                    if (mPage == 0) {
                        mList.clear();
                        myListView.setAdapter(new MContrucitonLogAdapter(mActivity, mList));
                    }
                    // Only a non-empty page advances mPage; an empty one shows the empty state and
                    // a toast and leaves mPage unchanged, so the same page is requested next time.
                    if (entityConstructionLog.getContent().getLogList().getPageData() != null && entityConstructionLog.getContent().getLogList().getPageData().size() != 0) {
                        mActivity.mLine.setVisibility(View.VISIBLE);
                        mList.addAll(entityConstructionLog.getContent().getLogList().getPageData());
                        // A new adapter is attached over the same list after each append instead
                        // of notifying the existing one.
                        myListView.setAdapter(new MContrucitonLogAdapter(mActivity, mList));
                        mPage++;
                    } else {
                        mActivity.mLine.setVisibility(View.GONE);
                        mCustomView.showLoadStateView(2);
                        BdToastUtil.show("该阶段暂时没有施工日志！");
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
                mCustomView.showLoadStateView(3);
                mActivity.refreshComplete();
            }

            @Override
            public void onNetworkError() {
                mCustomView.showLoadStateView(3);
                BdToastUtil.show("网络异常");
                mActivity.refreshComplete();
            }
        });
    }

    /**
     * mActivity is set only in onCreateView, so this does nothing if the host calls it earlier.
     */
    public void isShowLine() {
        if (mList != null && mActivity != null) {
            mActivity.mLine.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

}
