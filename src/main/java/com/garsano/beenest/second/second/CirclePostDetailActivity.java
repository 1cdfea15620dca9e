/*
 * Shows one circle post with its comment thread. onCreate reads the post id, builds a list whose
 * header holds the post and whose rows are the top-level comments, then fetches the detail. Every
 * pull, up or down, refetches the whole post and refills the comment list. Tapping a comment or
 * the header sets the reply state (mCommentId, mReplyAccountId, mReplyAccountName) that
 * sendComment later posts, and a successful send inserts the new comment locally instead of
 * refetching. Leaving by the back button, the back key or a swipe-close returns the current post
 * object as result data.
 */
package com.garsano.beenest.second.second;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jude.swipbackhelper.SwipeListener;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.CommonUtils;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.NoDoubleItemClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.first.ReviewImagesActivity;
import com.garsano.beenest.second.first.model.EntityUrl;
import com.garsano.beenest.second.second.adapter.CirclePostDetailCommentAdapter;
import com.garsano.beenest.second.second.adapter.ImageAdapter;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityCircle;
import com.garsano.beenest.second.second.model.EntityCircleDetail;
import com.garsano.beenest.second.second.model.EntityPostComment;

import java.util.ArrayList;
import java.util.List;

public class CirclePostDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, SwipeListener {

    private PullToRefreshListView mPullToRefresh;
    private ListView mListView;
    private CirclePostDetailCommentAdapter mAdapter;
    private CustomView mCustomView;
    /**
     * The adapter is built on this same list object, so loads clear and refill it in place rather
     * than assigning a new list.
     */
    private List<EntityPostComment> mList_postFcomment = new ArrayList<>();

    /**
     * Intent extra key under which callers pass the post id as a long.
     */
    public static final String KEY_ID = "key_id";

    private long mPost_id;
    private ImageView mCiv_head;
    private TextView mTv_name;
    private TextView mTv_content;
    private TextView mTv_time;
    private TextView mTv_praise;
    private TextView mTv_comment;
    private ImageView mIv_type;
    private GridView mMyGridView;

    private EditText mEt_content;
    /**
     * Parent comment id sent with a new comment; 0 means a top-level comment on the post itself.
     */
    private long mCommentId;
    /**
     * Account being replied to, 0 for a top-level comment; sendComment compares it as text with
     * the current user id to block self-replies.
     */
    private long mReplyAccountId = 0;
    private int mPost_type;
    private View mView_send;
    private View mView_bottom;
    /**
     * Null until the first successful load; praise() does nothing and the result intent carries
     * null while it is unset.
     */
    private EntityCircle mContent;
    private String mReplyAccountName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_bottom4);

        // -1 is used when the caller passes no id.
        mPost_id = getIntent().getLongExtra(KEY_ID, -1);
        // Registering here is what makes onScrollToClose run when the page is swiped away.
        mSwipeBackPage.addListener(this);
        // initView must run before initData because the load callbacks write into the header
        // views, the adapter and the refresh view it creates.
        initView();
        initData();
    }

    private void initData() {

        SecondApi.getInstance().postCirclePostDetail(mPost_id, mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int code, Object obj) {

                // These were hidden in initView and are shown on any success response, even when
                // the entity or its content is null.
                mView_bottom.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.VISIBLE);
                EntityCircleDetail entity = (EntityCircleDetail) obj;
                if (entity != null && entity.getContent() != null) {
                    mContent = entity.getContent();
                    initUI_head(mContent);
                    // Top-level comments come nested inside the post content; replies hang off
                    // each of them in their own comment lists.
                    List<EntityPostComment> fatherComment = mContent.getCommonetList();
                    mList_postFcomment.clear();
                    mList_postFcomment.addAll(fatherComment);
                    mAdapter.notifyDataSetChanged();
                }
                // Ends the indicator for either pull direction, since both call initData.
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(0);
            }

            @Override
            public void onFailure(int code, Object obj) {
                // On failure the previously loaded comments stay in the list; only the refresh
                // indicator and the load state view change.
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3, mList_postFcomment);
            }

            @Override
            public void onNetworkError() {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3, mList_postFcomment);
            }
        });

    }

    /**
     * Fills the header from the given post; sendComment calls it again to redraw the comment count
     * after a send.
     */
    private void initUI_head(EntityCircle content) {
        // The account icon is stored as an id that is appended to IMAGE_URL_LOOKUP to form the
        // image address.
        ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP + content.getAccountIcon(), mCiv_head);
        mTv_name.setText(content.getAccountName());
        mTv_content.setText(content.getContent());
        // createdTime is parsed to a long before being formatted.
        mTv_time.setText(StringUtils.transformTime2(Long.valueOf(content.getCreatedTime())));
        mTv_praise.setText(content.getPraiseNum() + "");

        // 点赞状态图标
        if (mContent.isPraise() == false) {
            Drawable drawable = getResources().getDrawable(R.mipmap.btn_teizixiangqing_dianzan_n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTv_praise.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.btn_teizixiangqing_dianzan_p);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTv_praise.setCompoundDrawables(drawable, null, null, null);
        }

        mTv_comment.setText(content.getComment() + "");
        // Type 0 gets one badge image; every other type gets the other.
        mIv_type.setImageResource(content.getType() == 0 ? R.mipmap.bg_teizi : R.mipmap.bg_shaijia);
        String photoIds = content.getPhotoIds();
        if (!StringUtils.isEmpty(photoIds)) {
            mMyGridView.setVisibility(View.VISIBLE);
            // Column count follows the photo count: 1 photo gives 1 column, 2 to 4 give 2 (4
            // photos form a 2x2 grid), 5 or more give 3.
            final String[] arr_pics = photoIds.split(",");
            if (arr_pics.length == 1) {
                mMyGridView.setNumColumns(1);
            } else if (arr_pics.length <= 4) {
                mMyGridView.setNumColumns(2);
            } else {
                mMyGridView.setNumColumns(3);

            }
            mMyGridView.setAdapter(new ImageAdapter(mActivity, arr_pics));
            mMyGridView.setOnItemClickListener(new NoDoubleItemClickListener() {
                @Override
                public void onDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Builds one entry per photo with its full address plus the grid cell's
                    // on-screen position and size, so the viewer gets every image and where its
                    // thumbnail sits.
                    ArrayList<EntityUrl> mDatas = new ArrayList<>();

                    for (int i1 = 0; i1 < arr_pics.length; i1++) {
                        EntityUrl entityUrl = new EntityUrl();
                        View childAt = mMyGridView.getChildAt(i1);
                        entityUrl.setFileId(ApiConfig.IMAGE_URL_LOOKUP + arr_pics[i1]);
                        int[] location = new int[2];
                        childAt.getLocationOnScreen(location);
                        entityUrl.setX(location[0]);
                        entityUrl.setY(location[1]);
                        entityUrl.setHeight(childAt.getHeight());
                        entityUrl.setWidth(childAt.getWidth());
                        mDatas.add(entityUrl);
                    }
                    Intent intent = new Intent(mActivity, ReviewImagesActivity.class);
                    intent.putExtra("images", mDatas);
                    // The tapped index tells the viewer which image to open first.
                    intent.putExtra("position", position);
                    startActivity(intent);
                }
            });
        }

    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("帖子详情");
        mCustomView = (CustomView) findViewById(R.id.customView);

        mPullToRefresh = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        //给PullToRefreshListView设置监听器
        mPullToRefresh.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefresh.setOnRefreshListener(this);
        // The list inside the refresh view is what holds the header and the adapter.
        mListView = mPullToRefresh.getRefreshableView();
        //设置列表分割线(可以在xml中直接设置)
        mListView.setDividerHeight(0);
        mView_bottom = findViewById(R.id.view_bottom);
        mView_send = findViewById(R.id.view_send);
        mEt_content = (EditText) findViewById(R.id.et_content);

        //添加HeadView
        final View view_head = LayoutInflater.from(mActivity).inflate(R.layout.view_head_circlepost_detail, null);
        mCiv_head = (ImageView) view_head.findViewById(R.id.civ_head);
        mTv_name = (TextView) view_head.findViewById(R.id.tv_name);
        mTv_content = (TextView) view_head.findViewById(R.id.tv_content);
        mTv_time = (TextView) view_head.findViewById(R.id.tv_time);
        mTv_praise = (TextView) view_head.findViewById(R.id.tv_praise);
        mTv_comment = (TextView) view_head.findViewById(R.id.tv_comment);
        mIv_type = (ImageView) view_head.findViewById(R.id.iv_type);
        mMyGridView = (GridView) view_head.findViewById(R.id.myGridView);
        mTv_praise = (TextView) view_head.findViewById(R.id.tv_praise);
        //添加Head
        mListView.addHeaderView(view_head);
        mAdapter = new CirclePostDetailCommentAdapter(mActivity, mList_postFcomment);
        // Tapping a comment row makes the next send a reply to it: its id becomes the parent id
        // and its author the reply target shown in the hint.
        mAdapter.setOnCommentClickListener(new CirclePostDetailCommentAdapter.OnCommentClickListener() {
            @Override
            public void setCommentInfo(long commentId, long accountId, String accountName) {
                mCommentId = commentId;
                mReplyAccountId = accountId;
                mReplyAccountName = accountName;
                mEt_content.setHint("回复：" + accountName);
                mEt_content.requestFocus();
                CommonUtils.showKeyboard(mActivity, mEt_content);
            }
        });
        // Tapping the post header resets the reply state to 0 and null so the next send is a
        // top-level comment.
        view_head.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                mCommentId = 0;
                mReplyAccountId = 0;
                mEt_content.setHint("请输入您的评论");
                mReplyAccountName = null;
                mEt_content.requestFocus();
                CommonUtils.showKeyboard(mActivity, mEt_content);
            }
        });

        mListView.setAdapter(mAdapter);
        // Hidden until the first successful response makes them visible.
        mView_bottom.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);

        mPullToRefresh.setVisibility(View.VISIBLE);
        // Back, send and like all share one listener that dispatches on view id.
        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        mView_send.setOnClickListener(mNoDoubleClickListener);
        mTv_praise.setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * 点赞
     */
    private void praise() {
        // Before the post has loaded there is no local state to toggle, so the request is not
        // sent.
        if (mContent != null) {
            SecondApi.getInstance().postPostPraise(mPost_id, mActivity, new RequestCallBack() {
                @Override
                public void onSuccess(int code, Object obj) {
                    //点赞成功
                    if (!mContent.isPraise()) {
                        mContent.setPraiseNum(mContent.getPraiseNum() + 1);

                        mContent.setIsPraise(true);
                        mTv_praise.setText(mContent.getPraiseNum() + "");

                        Drawable drawable = getResources().getDrawable(R.mipmap.btn_teizixiangqing_dianzan_p);
                        // Bounds are set to the drawable's own size because setCompoundDrawables
                        // draws nothing without them.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTv_praise.setCompoundDrawables(drawable, null, null, null);
                    } else { // 取消点赞
                        mContent.setPraiseNum(mContent.getPraiseNum() - 1);

                        mContent.setIsPraise(false);
                        mTv_praise.setText(mContent.getPraiseNum() + "");

                        Drawable drawable = getResources().getDrawable(R.mipmap.btn_teizixiangqing_dianzan_n);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTv_praise.setCompoundDrawables(drawable, null, null, null);
                    }
                }

                // Failures and network errors leave the count and icon unchanged and show nothing.
                @Override
                public void onFailure(int code, Object obj) {
                }

                @Override
                public void onNetworkError() {
                }
            });
        }
    }

    /**
     * 发表评论
     */
    private void sendComment() {
        //隐藏键盘
        CommonUtils.hideKeyboard(mActivity);
        final String content = mEt_content.getText().toString();
        // Checks run in order: not logged in opens the login screen, empty text shows a hint,
        // replying to one's own comment is refused; only then is the request sent.
        if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))) {
            Intent intent = new Intent(mActivity, LoginActivity.class);
            startActivity(intent);
        } else if (StringUtils.isEmpty(content)) {
            BdToastUtil.show("请输入评论内容");
        } else if (("" + mReplyAccountId).equals(UserConfig.getInstance().getUserId(mActivity))) {
            BdToastUtil.show("不能回复自己");
        } else {
            // The loading dialog stays up until one of the three callbacks dismisses it.
            final LoadDialog loadDialog = new LoadDialog(mActivity);
            loadDialog.show();
            SecondApi.getInstance().postPostSendComment(mPost_id, content,
                    mCommentId, mReplyAccountId, mActivity, new RequestCallBack() {
                        @Override
                        public void onSuccess(int status, Object obj) {
                            loadDialog.dismiss();
                            // The success toast and the cleared input happen for every success
                            // callback, before the response code is checked; the reply target
                            // fields are left as they were.
                            BdToastUtil.show("回复成功");
                            EntityBase entityBase = (EntityBase) obj;
                            mEt_content.setText("");
                            //回复成功
                            if (entityBase != null && entityBase.getCode() == 1) {
                                // The new comment is built locally from the sent text, the current
                                // time and the logged-in user's data instead of reloading the
                                // post.
                                EntityPostComment mEntityPostComment = new EntityPostComment();
                                mEntityPostComment.setContent(content);
                                mEntityPostComment.setCommentDate(System.currentTimeMillis());
                                mEntityPostComment.setAccountIcon(UserConfig.getInstance().getUserAvatar(mActivity));
                                mEntityPostComment.setCircleId(mPost_id);
                                mEntityPostComment.setPid(mCommentId);
                                mEntityPostComment.setReplyAccountId(mReplyAccountId);
                                mEntityPostComment.setReplyName(mReplyAccountName);
                                mEntityPostComment.setAccountId(Long.valueOf(UserConfig.getInstance().getUserId(CirclePostDetailActivity.this.mActivity)));
                                mEntityPostComment.setAccountName(UserConfig.getInstance().getUserName(CirclePostDetailActivity.this.mActivity));
                                //直接把评论加进adapter的数据列表里
                                if (mEntityPostComment.getPid() != 0) { //二级评论，加在对应一级评论的子评论列表里
                                    for (EntityPostComment temp : mList_postFcomment) {
                                        if (temp.getId() == mEntityPostComment.getPid()) {
                                            if (temp.getCommonetList() != null) {
                                                temp.getCommonetList().add(mEntityPostComment);
                                            } else {
                                                List<EntityPostComment> list = new ArrayList<>();
                                                list.add(mEntityPostComment);
                                                temp.setCommonetList(list);
                                            }
                                            break;
                                        }
                                    }
                                } else { //一级评论，直接把本条评论加进一级评论列表
                                    mList_postFcomment.add(mEntityPostComment);
                                }
                                // The comment count is bumped by one and the header redrawn so the
                                // new number shows.
                                mContent.setComment(mContent.getComment() + 1);
                                initUI_head(mContent);

                                // Redraws the rows so the new comment or reply appears.
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onFailure(int status, Object obj) {
                            loadDialog.dismiss();
                            BdToastUtil.show("回复失败，请重试");
                        }

                        @Override
                        public void onNetworkError() {
                            loadDialog.dismiss();
                            BdToastUtil.show("回复失败，请重试");
                        }
                    });
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads the whole post and its comments.
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up does the same full reload as pull-down.
        initData();
    }

    /**
     * This field is initialised when the activity object is built, so it already exists when
     * initView hands it to the views.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    Intent mIntent = new Intent();
                    // Passes the current post back so the caller can show the updated like and
                    // comment counts.
                    mIntent.putExtra("data", mContent);
                    setResult(RESULT_OK, mIntent);
                    finish();
                    break;
                case R.id.view_send: // 发评论
                    sendComment();
                    break;
                case R.id.tv_praise: // 赞
                    // Liking requires a logged-in user; otherwise the login screen opens and no
                    // request is sent.
                    if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(mActivity))) {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                        return;
                    }
                    praise();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the same result as the back button before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent mIntent = new Intent();
            mIntent.putExtra("data", mContent);
            setResult(RESULT_OK, mIntent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Swipe progress needs no handling here.
     */
    @Override
    public void onScroll(float percent, int px) {

    }

    /**
     * Edge touches need no handling here.
     */
    @Override
    public void onEdgeTouch() {

    }

    @Override
    public void onScrollToClose() {
        // Closing by swipe returns the same result as the back button and back key.
        Intent mIntent = new Intent();
        mIntent.putExtra("data", mContent);
        setResult(RESULT_OK, mIntent);
        finish();
    }
}
