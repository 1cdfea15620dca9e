/*
 * Shows a construction log screen: a header describing one project above a pull-to-refresh list of
 * log entries loaded page by page. onCreate builds the views and starts two independent requests,
 * getHeadData for the header and getDataList for page mPage of the list. Pull-down, the CustomView
 * retry callback and onCreate all start from page 0, while pull-up and reaching the last visible
 * row fetch the next page until mPage reaches mPageNumber. mList is owned here and shared by
 * reference with the adapter, so each change to it must be followed by notifyDataSetChanged.
 * Tapping the header picture opens MContructionLogActivity for the loaded project.
 */
package com.garsano.beenest.second.first.constructionlog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.a_util.model.EntityImageMode;
import com.garsano.beenest.second.first.adapter.ListAdapter;
import com.garsano.beenest.second.first.api.FirstApi;
import com.garsano.beenest.second.first.model.EntitySeeLogList;
import com.garsano.beenest.second.first.model.EntitySeeLogListItem;
import com.garsano.beenest.second.first.model.HeadRequirement;

import java.util.ArrayList;

/**
 * 施工日志列表
 */
public class SeeLogListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener {

    private int mPage = 0;//允许获取的页数（新增几个从0开始）
    private PullToRefreshListView mPullToRefresh;
    public ListView mListView;
    private ListAdapter adapter;
    /**
     * Rows shown under the header; the adapter holds this same instance, so it is cleared and
     * appended in place rather than replaced.
     */
    private ArrayList<EntitySeeLogListItem> mList = new ArrayList<>();
    /**
     * Page count reported by the server, read only from the page-0 response; paging stops once
     * mPage reaches it.
     */
    private int mPageNumber;
    private View headerView;
    private ImageView mHead_picture, mHead_type;
    private TextView mHead_address;

    /**
     * Header data from the last successful getHeadData; null until then, and read by the picture
     * click to build the detail intent.
     */
    private EntitySeeLogListItem headRequirement;
    private CustomView mCustomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list1);
        mCustomView = (CustomView) findViewById(R.id.customView);
        mCustomView.showLoadStateView(1);
        mCustomView.setLoadStateLinstener(this);
        View view = findViewById(R.id.title_layout);
        // The back button goes through the same NoDoubleClickListener as the header picture.
        view.findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        ((TextView) view.findViewById(R.id.tv_title)).setText("施工日志");

        // Inflated without a parent because it is attached later as a list header.
        headerView = getLayoutInflater().inflate(R.layout.header_seeloglist, null);
        mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // BOTH enables pull-down (reload from page 0) and pull-up (next page), which are routed to
        // the OnRefreshListener2 methods below.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        // Loads the next page as soon as the last row scrolls into view, so paging also happens
        // without a pull-up gesture. Example: with mPageNumber 3, pages 0, 1 and 2 are fetched,
        // after which mPage is 3 and only the toast is shown.
        mPullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (mPage >= mPageNumber) {
                    BdToastUtil.show("已经是最后一页！");
                } else {
                    getDataList();
                }
            }
        });
        mPullToRefresh.setOnRefreshListener(this);

        mListView = mPullToRefresh.getRefreshableView();
        // Hidden until a header or list response arrives, so the list is not shown before the
        // first load.
        mListView.setVisibility(View.GONE);
        mListView.setDividerHeight(0);

        mHead_picture = (ImageView) headerView.findViewById(R.id.iv_picture);
        mHead_picture.setOnClickListener(mNoDoubleClickListener);
        mHead_type = (ImageView) headerView.findViewById(R.id.iv_type);
        mHead_address = (TextView) headerView.findViewById(R.id.tv_address);

        // The header is added before setAdapter, which ListView on older platform versions
        // requires.
        mListView.addHeaderView(headerView);
        adapter = new ListAdapter(SeeLogListActivity.this, mList);
        mListView.setAdapter(adapter);

        getHeadData();
        getDataList();

    }

    /**
     * Requests the project header and fills in the picture, name and type icon. On success with
     * content it also reveals the list; with no content it shows the empty state only if no log
     * rows are loaded.
     */
    private void getHeadData() {
        FirstApi.getInstance().seeLogHead(SeeLogListActivity.this, new RequestCallBack() {

            @Override
            public void onSuccess(int code, Object object) {
                HeadRequirement entity = (HeadRequirement) object;
                if (entity.getContent() != null) {
                    headRequirement = entity.getContent();
                    // projectImg is parsed as JSON into EntityImageMode; a parse error or a
                    // missing value lands in the catch, which falls back to the bundled background
                    // image.
                    try {
                        EntityImageMode entityImageMode = JSON.parseObject(entity.getContent().getProjectImg(), EntityImageMode.class);
                        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + entityImageMode.getFileId(), mHead_picture, "_500_500", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHead_picture.setImageResource(R.mipmap.bg_shigongrizhibeijing);
                    }
                    mHead_address.setText(entity.getContent().getName());
                    // The state string picks the type icon; a value that sets no icon here leaves
                    // the icon as inflated.
                    if (entity.getContent().getState().equals("ProjectHydropower")) {
                        mHead_type.setImageResource(R.mipmap.ic_other_shuidian);
                    } else if (entity.getContent().getState().equals("ProjectMudWood")) {
                        mHead_type.setImageResource(R.mipmap.ic_other_nimu);
                    } else if (entity.getContent().getState().equals("ProjectCoating")) {
                        mHead_type.setImageResource(R.mipmap.ic_other_tuliao);
                    } else if (entity.getContent().getState().equals("ProjectInstall")) {

                    } else if (entity.getContent().getState().equals("ProjectCompleted")) {
                        mHead_type.setImageResource(R.mipmap.ic_other_wangong);
                    }
                    headerView.setVisibility(View.VISIBLE);

                    mCustomView.showLoadStateView(0);
                    mListView.setVisibility(View.VISIBLE);


                } else {
                    if (mList.size() == 0) {
                        headerView.setVisibility(View.GONE);
                        mCustomView.showLoadStateView(2);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, Object errorObject) {
                mPullToRefresh.onRefreshComplete();
                // Load state 3 replaces the content only when no log rows are loaded, so a header
                // failure after rows arrived keeps them visible.
                if (mList.size() < 1) {
                    mCustomView.showLoadStateView(3);
                }
                EntityBase entityBase = (EntityBase) errorObject;
                if (entityBase != null) {
                    BdToastUtil.show(entityBase.getMsg());
                } else {
                    BdToastUtil.show("网络异常");
                }
            }

            @Override
            public void onNetworkError() {
                mPullToRefresh.onRefreshComplete();
                if (mList.size() < 1) {
                    mCustomView.showLoadStateView(3);
                }
                BdToastUtil.show("网络异常");

            }
        });
    }

    /**
     * Fetches page mPage of the log list and appends it to mList; page 0 also clears the list and
     * records the page count. mPage advances only on a successful response with content, so a
     * failed request is retried for the same page on the next pull or scroll.
     */
    private void getDataList() {
        // Captures the requested page so that a response arriving after mPage changed is dropped.
        // Example: page 2 is in flight, the user pulls down so mPage becomes 0, and the late
        // page-2 response sees 2 != 0 and returns without touching the list.
        final int page = mPage;
        FirstApi.getInstance().seeLogList(SeeLogListActivity.this, mPage, new RequestCallBack() {

            @Override
            public void onSuccess(int code, Object object) {
                if (page != mPage) {
                    return;
                }
                EntitySeeLogList entity = (EntitySeeLogList) object;
                if (entity != null && entity.getContent() != null) {
                    // Only page 0 resets, so a pull-down replaces the rows while later pages
                    // append to them.
                    if (mPage == 0) {
                        mPageNumber = entity.getContent().getPageCount();
                        mList.clear();
                    }
                    // A response with content but no page data adds nothing.
                    if (entity.getContent().getPageData() != null) {
                        mList.addAll(entity.getContent().getPageData());
                    }
                    if (entity.getContent() == null && mList.size() == 0) {
                        headerView.setVisibility(View.GONE);
                        mCustomView.showLoadStateView(2);
                    }
                    mCustomView.showLoadStateView(0);
                    mListView.setVisibility(View.VISIBLE);
                    // Advancing here makes the next call request the following page; with a page
                    // count of 3 the sequence is 0, 1, 2, and then mPage equals mPageNumber.
                    mPage++;
                } else {
                    mCustomView.showLoadStateView(3);
                }
                mPullToRefresh.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mPullToRefresh.onRefreshComplete();
                    }
                }, 300);
                // The adapter holds mList itself, so this refresh is what makes the cleared or
                // appended rows appear.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(int errorCode, Object errorObject) {
                mPullToRefresh.onRefreshComplete();
                if (mList.size() < 1) {
                    mCustomView.showLoadStateView(3);
                }
                EntityBase entityBase = (EntityBase) errorObject;
                if (entityBase != null) {
                    BdToastUtil.show(entityBase.getMsg());
                } else {
                    BdToastUtil.show("网络异常");
                }
            }

            @Override
            public void onNetworkError() {
                mPullToRefresh.onRefreshComplete();
                if (mList.size() < 1) {
                    mCustomView.showLoadStateView(3);
                }
                BdToastUtil.show("网络异常");
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets paging before both requests so getDataList asks for page 0 and clears the old
        // rows when it answers.
        mPage = 0;
        getHeadData();
        getDataList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same last-page test as the scroll listener; the indicator is still ended, after 300 ms,
        // because the pull started it and no request will end it.
        if (mPage >= mPageNumber) {
            mPullToRefresh.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPullToRefresh.onRefreshComplete();
                    BdToastUtil.show("已经是最后一页！");
                }
            }, 300);
        } else {
            getDataList();
        }
    }

    /**
     * Shared by the back button and the header picture, and dispatched on the view id.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.iv_picture:
                    // headRequirement is set only after a successful header load; tapping the
                    // picture before that does nothing.
                    if (headRequirement == null) {
                        break;
                    }
                    intent = new Intent(SeeLogListActivity.this, MContructionLogActivity.class);
                    intent.putExtra("key_id", headRequirement.getId());
                    intent.putExtra("key_step", headRequirement.getState());
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onLoadData() {
        mPage = 0;
        getHeadData();
        getDataList();
    }
}
