/*
 * Shows a paged list of questions fetched through FirstApi. Pulling down reloads from page one,
 * while pulling up or reaching the last row loads the next page. mPage is the next page to request
 * and mPageNumber is the page count taken from the first page's response. Each successful load
 * appends to mList, which backs the adapter, and advances mPage. Tapping a row opens
 * QuestionDetailsActivity with that question's id, and the write icon opens PostQuestionActivity,
 * whose OK result reloads from page one.
 */
package com.garsano.beenest.second.first.decoratequestion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.NoDoubleItemClickListener;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.second.first.adapter.QuestionListAdapter;
import com.garsano.beenest.second.first.api.FirstApi;
import com.garsano.beenest.second.first.model.EntityDecorateQuestion;
import com.garsano.beenest.second.first.model.EntityQuestionList;

import java.util.ArrayList;

/**
 * 装修问答
 */
public class DecorateQuestionActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private CustomView mCustomView;

    private PullToRefreshListView mPullToRefresh;

    public ListView mListView;

    private QuestionListAdapter adapter;
    /**
     * Next page to request; it starts at 1 and goes up after every successful load, so it stays
     * one ahead of the last page shown.
     */
    private int mPage = 1;
    /**
     * Total page count, set only when page 1 loads; until then it is 0.
     */
    private int mPageNumber;
    /**
     * The adapter holds this same list, so rows change by editing it in place and calling
     * notifyDataSetChanged.
     */
    private ArrayList<EntityQuestionList> mList = new ArrayList<>();

    private TextView mHead_address;
    private ImageView mHead_picture;
    private TextView mHead_structure;
    private ImageView mHead_type;

    /**
     * Request code for PostQuestionActivity, matched in onActivityResult.
     */
    private final int POSTSUCCE = 2001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list1);
        init();
    }

    private void init() {
        mCustomView = (CustomView)findViewById(R.id.customView);

        View view = findViewById(R.id.title_layout);
        view.findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        view.findViewById(R.id.view_right).setVisibility(View.VISIBLE);
        ImageView img_right = (ImageView) view.findViewById(R.id.img_right);
        img_right.setVisibility(View.VISIBLE);
        img_right.setImageResource(R.mipmap.btn_write);
        img_right.setOnClickListener(mNoDoubleClickListener);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("装修问答");

        mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        //到底加载更多
        mPullToRefresh.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // With mPageNumber 3, mPage is 4 after pages 1 to 3 have loaded, so this shows the
                // last-page toast instead of requesting page 4.
                if(mPage>mPageNumber){
                    BdToastUtil.show("已经是最后一页！");
                }else {
                    getData();
                }
            }
        });
        mPullToRefresh.setOnRefreshListener(this);
        ListView actualListView = mPullToRefresh.getRefreshableView();
        mListView = actualListView;
        mListView.setPadding(0, 28, 0, 0);
        // Kept hidden until the first successful load makes it visible.
        mListView.setVisibility(View.GONE);
        mListView.setDividerHeight(0);
        adapter = new QuestionListAdapter(this,mList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(mNoDoubleItemClickListener);
        // Requests page 1 right away.
        getData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes the next success replace mList and refresh mPageNumber instead of
        // appending.
        mPage = 1;
        getData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(mPage>mPageNumber){
            BdToastUtil.show("已经是最后一页！");
            // No request is made on this path, so the refresh indicator has to be ended here
            // directly.
            mPullToRefresh.onRefreshComplete();
        }else {
            getData();
        }
    }

    private NoDoubleItemClickListener mNoDoubleItemClickListener = new NoDoubleItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The list's first row is not a data row, so position minus one indexes mList.
            EntityQuestionList entity = mList.get(position - 1);
            Intent intent = new Intent(DecorateQuestionActivity.this, QuestionDetailsActivity.class);
            intent.putExtra(QuestionDetailsActivity.KEY_QUESTIONID, entity.getId());
            startActivity(intent);
        }
    };

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.img_right:
                    Intent intent = new Intent(DecorateQuestionActivity.this, PostQuestionActivity.class);
                    startActivityForResult(intent, POSTSUCCE);
                    break;
            }

        }
    };

    private void getData() {
        FirstApi.getInstance().questionList(this, mPage, new RequestCallBack() {
            @Override
            public void onSuccess(int i, Object o) {
                EntityDecorateQuestion entity = (EntityDecorateQuestion) o;
                if (entity != null && entity.getContent() != null) {
                    // Only the first page sets the page count and clears old rows; later pages
                    // append to what is there.
                    if (mPage == 1) {
                        mPageNumber = entity.getContent().getPageNumber();
                        mList.clear();
                    }
                    mList.addAll(entity.getContent().getQuestionList());
                    adapter.notifyDataSetChanged();
                    mCustomView.showLoadStateView(0);
                    mListView.setVisibility(View.VISIBLE);
                    mPage++;
                } else {
                    mCustomView.showLoadStateView(2);
                }
                // The refresh indicator is closed 300 ms after the data is applied rather than at
                // once.
                mPullToRefresh.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mPullToRefresh.onRefreshComplete();
                    }
                }, 300);

            }

            @Override
            public void onFailure(int i, Object o) {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3);
                // The failure payload may be null; its message is shown when present, otherwise a
                // generic network message.
                EntityBase entity = (EntityBase) o;
                if (entity != null) {
                    BdToastUtil.show(entity.getMsg());
                } else {
                    BdToastUtil.show("网络异常");
                }
            }

            @Override
            public void onNetworkError() {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3);
                BdToastUtil.show("网络异常");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // PostQuestionActivity sets RESULT_OK only after a question is posted, so backing out of
        // it leaves this list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case POSTSUCCE:
                    mPage = 1;
                    getData();
                    break;
            }
        }
    }
}
