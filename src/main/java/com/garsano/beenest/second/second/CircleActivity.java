/*
 * Shows a paged, pull-to-refresh list of circle posts, optionally filtered by a chosen city. Every
 * load goes through initData: callers first set mPageNumTemp to the page they want, and the
 * callback records it in mPageNum once it is applied. A page 0 response replaces the list and any
 * later page is appended. The adapter, the load-state view and the result handlers all share
 * mList_circlePost. Returns from city selection and posting reload from page 0, and a return from
 * post detail patches one entry in place.
 */
package com.garsano.beenest.second.second;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.a_util.SelectCityActivity;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.second.adapter.CircleAdapter;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityCircle;
import com.garsano.beenest.second.second.model.EntityListCirclePost;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:蜜友圈
 */
public class CircleActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener {
    //发帖
    private static final int CODE_REQUEST_POST_POST=10;
    //搜索城市
    private static final int REQUEST_CITY = 4;
    //登陆
    private static final int REQUEST_LOGIN = 101;
    //请求帖子详情
    public static final int REQUEST_POST_DETAIL = 102;

    private TextView mTv_right;

    //圈子
    private ListView mListView;
    private PullToRefreshListView mPullToRefresh;
    private CircleAdapter mAdapter;

    private CustomView mCustomView;

    //分页 从第0页开始
    private int mPageNum = 0;
    /**
     * Page the next initData call requests; mPageNum changes only in a success callback, so after
     * a failed load-more the next pull asks for the same page again.
     */
    private int mPageNumTemp = 0;
    /**
     * Starts at 0, so before the first successful response any load-more computes page 1 > -1 and
     * only shows the last-page toast.
     */
    private int mTotalPage = 0;

    //圈子数据
    private List<EntityCircle> mList_circlePost = new ArrayList<>();

    //城市id
    private long mCityId = -100;//-100 表示不限城市，默认全国

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);

        initView();//初始化控件
        initData();//初始化数据

    }

    /**
     * 请求蜜友圈列表
     */
    private void initData() {
        // Captured per request so the callback checks the page this request asked for, even if
        // mPageNumTemp has changed by the time the response arrives.
        final int page = mPageNumTemp;
        // The sentinel -100 is sent as an empty string; any other id is sent as its decimal text,
        // e.g. 310 becomes "310".
        SecondApi.getInstance().postListCircle(mCityId==-100?"":""+mCityId, page, mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int returnCode, Object o) {
                mPullToRefresh.onRefreshComplete();

                // A later page that was already applied is not appended a second time.
                if (page != 0 && page <= mPageNum) {
                    // Example: after page 2 is applied (mPageNum = 2), a second response for page
                    // 2 returns here, while a response for page 3 passes; page 0 always passes
                    // because every refresh path resets mPageNum to 0.
                    return;
                }

                // Set before the null checks, so a page whose response has no content still counts
                // as applied.
                mPageNum = page;

                EntityListCirclePost mEntity = (EntityListCirclePost) o;

                // When the content or its page data is null, the list and the load-state view are
                // left as they were.
                if (mEntity != null && mEntity.getContent() != null && mEntity.getContent().getPageData() != null) {
                    mTotalPage = mEntity.getContent().getPageCount();//总页数

                    List<EntityCircle> list = mEntity.getContent().getPageData();//解析圈子数据

                    if (mPageNum == 0) {//如果当前为首页，先清空数据在添加，不是首页获取到更多数据
                        mList_circlePost.clear();
                    }
                    mList_circlePost.addAll(list);
                    mAdapter.notifyDataSetChanged();

                    if (mList_circlePost.size() == 0) {
                        mCustomView.showLoadStateView(2, mList_circlePost);//显示提示界面
                    } else {
                        mCustomView.showLoadStateView(0, mList_circlePost);
                    }
                }
            }

            @Override
            public void onFailure(int returnCode, Object o) {
                mPullToRefresh.onRefreshComplete();
                // mPageNum is not advanced here, so the current list stays and a retry requests
                // the same page.
                mCustomView.showLoadStateView(3, mList_circlePost);
            }

            @Override
            public void onNetworkError() {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3, mList_circlePost);
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        ((TextView)findViewById(R.id.tv_title)).setText("蜜友圈");

        //城市
        mTv_right = (TextView) findViewById(R.id.tv_right);
        Drawable drawableRight = getResources().getDrawable(R.mipmap.home_nav_xiala);
        // setCompoundDrawables draws with the drawable's own bounds, so without this call the
        // arrow has empty bounds and does not appear.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        mTv_right.setCompoundDrawables(null, null, drawableRight, null);
        mTv_right.setText("全国");
        mTv_right.setVisibility(View.VISIBLE);

        //通用视图控件 内置加载中、网络失败、缺省图显示
        mCustomView = (CustomView) findViewById(R.id.customView);
        mCustomView.setLoadStateLinstener(this);//监听数据加载

        mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // BOTH enables pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh) on the same
        // list.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);

        //监听最后一个item可见
        mPullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {//加载更多
                // This listener and onPullUpToRefresh can both fire for the same scroll. A second
                // request for the same page may be sent, but its response is not appended again.
                mPageNumTemp = mPageNum + 1;
                // Pages are numbered from 0, so with mTotalPage = 3 the valid pages are 0 to 2;
                // from mPageNum = 2 the next page 3 is greater than 2 and no request is sent.
                if (mPageNumTemp > mTotalPage - 1) {//页号值比总页数-1还要大，说明已经在最后一页了
                    BdToastUtil.show("已经是最后一页！");
                } else {
                    initData();
                }
            }
        });


        mListView = mPullToRefresh.getRefreshableView();
        mListView.setDividerHeight(0);//不需要分割线

        // The adapter holds this same list instance, so the list is refilled with clear and addAll
        // instead of being replaced, and notifyDataSetChanged then shows the changes.
        mAdapter = new CircleAdapter(mActivity, mList_circlePost);
        mListView.setAdapter(mAdapter);

        mPullToRefresh.setVisibility(View.VISIBLE);

        //绑定无重复点击
        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.tv_right).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.tv_all).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.tv_city).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.tv_commonCommunity).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.iv_edit).setOnClickListener(mNoDoubleClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and data is read without a null check on that path.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode){
                case REQUEST_CITY:
                    mTv_right.setText(data.getStringExtra("key_city_name"));
                    // Falls back to 0 when the extra is absent, which is not the -100 sentinel, so
                    // 0 is then sent as a city id.
                    mCityId = data.getLongExtra("key_city_id", 0);
                    mPageNumTemp = 0;
                    mPageNum = 0;
                    // Falling through sends a second page 0 request; each page 0 response clears
                    // the list before adding, so the response that arrives last decides the
                    // contents.
                    initData();
                    //继续执行下面的刷新
                case CODE_REQUEST_POST_POST:
                    mPageNumTemp = 0;
                    mPageNum = 0;
                    initData();
                    break;
                case REQUEST_POST_DETAIL:

                    // The detail screen returns its updated post under "data", and it is matched
                    // to a list entry by id.
                    EntityCircle mEntityCircle = (EntityCircle) data.getSerializableExtra("data");
                    if (mEntityCircle != null) {
                        for (EntityCircle temp : mList_circlePost) {
                            // Only the first matching entry is updated, and only its praise count,
                            // comment and praised flag are copied; its other fields keep their
                            // list values.
                            if (temp.getId() == mEntityCircle.getId()) {
                                temp.setPraiseNum(mEntityCircle.getPraiseNum());
                                temp.setComment(mEntityCircle.getComment());
                                temp.setIsPraise(mEntityCircle.isPraise());
                                break;
                            }


                        }
                        // Runs whether or not a matching entry was found.
                        mAdapter.notifyDataSetChanged();

                    }

                    break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉刷新
        // Resetting both counters lets the response pass the page check as page 0, which clears
        // the list before refilling it.
        mPageNum = 0;
        mPageNumTemp = 0;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉加载
        mPageNumTemp = mPageNum + 1;
        if (mPageNumTemp > mTotalPage - 1) {//页号值比总页数-1还要大，说明已经在最后一页了
            // The pull gesture has already put the list into its refreshing state, so
            // onRefreshComplete must still run, here posted 300 ms later, even though no request
            // is sent.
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
    public void onLoadData() {//重新加载
        // Called by CustomView when it asks for a reload, and reloads from the first page like a
        // pull-down.
        mPageNum = 0;
        mPageNumTemp = 0;
        initData();
    }

    /**
     * Routes clicks by view id; views whose ids have no case do nothing.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.tv_right:
                    intent.setClass(mActivity, SelectCityActivity.class);
                    intent.putExtra("key_hide_hot_city", true);
                    intent.putExtra("key_hide_local_city", true);
                    // Only this request code applies the chosen city and reloads, while the
                    // tv_city branch below starts the same chooser without waiting for a result.
                    startActivityForResult(intent, REQUEST_CITY);
                    break;
                case R.id.tv_city:
                    intent.setClass(mActivity, SelectCityActivity.class);
                    startActivity(intent);
                    break;
                case R.id.iv_edit:
                    // An empty user id means nobody is logged in, so the login screen opens;
                    // otherwise the post editor opens, and its OK result reloads from page 0.
                    if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))){
                        intent.setClass(mActivity, LoginActivity.class);
                        startActivityForResult(intent,REQUEST_LOGIN);
                    }else{
                        intent.setClass(mActivity, PostPostActivity.class);
                        startActivityForResult(intent,CODE_REQUEST_POST_POST);
                    }

                    break;
            }
        }
    };
}
