/*
 * Shows one construction stage's log entries in a paged list hosted by MContructionLogActivity,
 * loading them through FirstApi.seeLogListDetails with the activity's requirement id and selected
 * step. onCreateView inflates the list, shows the loading state and requests the first page. Each
 * non-empty response is added to mList, the adapter is rebuilt and mPage advances, so the next
 * getData call fetches the following page. Every outcome ends with the activity's refreshComplete,
 * and the activity's mLine is shown only while entries exist.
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
 * 安装阶段
 *
 */
public class AnZhuangFragment extends BaseFragment {

    private CustomView mCustomView;
    private MContructionLogActivity mActivity;
    private MyListView myListView;
    // 存放数据的集合
    private ArrayList<EntityPageData> mList = new ArrayList<EntityPageData>();
    /**
     * The page the next getData call asks for; at 0, the response replaces the list instead of
     * adding to it.
     */
    public int mPage = 0;
    public int mSumPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be an MContructionLogActivity, or this cast throws.
        mActivity = (MContructionLogActivity) getActivity();
        // The inflated layout, created with no parent, takes the place of the container argument
        // and is the view returned.
        container = (ViewGroup) inflater.inflate(R.layout.mylistview, null);
        mCustomView = (CustomView) container.findViewById(R.id.customView);
        myListView = (MyListView) container.findViewById(R.id.listview);
        mCustomView.showLoadStateView(1);// 加载中
        // 设置加载状态view的margin
        mActivity.setCustomViewMargin(mCustomView);
        getData();
        return container;
    }

    // 获取数据
    public void getData() {
        // Passing "" as messageId means FirstApi leaves that key out of the request.
        FirstApi.getInstance().seeLogListDetails(getActivity(), mPage, mActivity.mRequirementId,
                mActivity.mSelStep, "", new RequestCallBack() {

                    @Override
                    public void onSuccess(int flag, Object object) {
                        EntityConstructionLog entity = (EntityConstructionLog) object;
                        // With no entity or no content, the "no data" state is shown and mPage
                        // stays the same, so a retry asks for the same page.
                        if ((entity == null) || (entity.getContent() == null)) {
                            // 加载状态view设置“没有数据”
                            mCustomView.showLoadStateView(2);
                            mActivity.refreshComplete();
                            return;
                        }

                        // 请求成功，设置加载状态view
                        mCustomView.showLoadStateView(0);
                        mSumPage = entity.getContent().getLogList().getPageCount();
                        // Page 0 clears old entries, so a refresh that resets mPage replaces the
                        // list rather than adding to it.
                        if (mPage == 0) {
                            // 假如是第一页数据，先清空下
                            mList.clear();
                            myListView.setAdapter(new MContrucitonLogAdapter(mActivity, mList));
                        }
                        if ((entity.getContent().getLogList().getPageData() == null)
                                || (entity.getContent().getLogList().getPageData().size() == 0)) {// 如果没有数据不显示竖线
                            mActivity.mLine.setVisibility(View.GONE);
                            BdToastUtil.show("该阶段暂时没有施工日志！");
                            mCustomView.showLoadStateView(2);// 加载状态view设置“没有数据”
                            mActivity.refreshComplete();
                            return;
                        }
                        mActivity.mLine.setVisibility(View.VISIBLE);
                        mList.addAll(entity.getContent().getLogList().getPageData());// 存入集合
                        // A new adapter is built over the same growing list on each page.
                        myListView.setAdapter(new MContrucitonLogAdapter(mActivity, mList));
                        // mPage only advances here, after a page with entries, e.g. from 0 to 1
                        // after the first page.
                        mPage++;
                        mActivity.refreshComplete();
                    }

                    @Override
                    public void onNetworkError() {
                        // Network errors and failures show a toast and end the refresh; the loading
                        // view is left as it was.
                        BdToastUtil.show("网络异常");
                        mActivity.refreshComplete();
                    }

                    @Override
                    public void onFailure(int flag, Object object) {
                        // The failure object is read as an EntityBase; when it is null, a generic
                        // message is shown.
                        EntityBase entity = (EntityBase) object;
                        if (entity != null) {
                            BdToastUtil.show(entity.getMsg());
                        } else {
                            BdToastUtil.show("网络异常");
                        }
                        mActivity.refreshComplete();
                    }
                });
    }

    // 判断竖线是否需要显示
    public void isShowLine() {

        // Guards against a call made before onCreateView has set mActivity.
        if ((mList != null) && (mActivity != null)) {
            mActivity.mLine.setVisibility(mList.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
