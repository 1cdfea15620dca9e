/*
 * Shows one circle post with its comments in a pull-to-refresh list, and lets the user praise the
 * post and send comments or replies. onCreate reads the post id from the intent, builds the header
 * and list, and then requests the post detail from CaseApi. accessShowCircle gives the separate
 * callback classes a way into the private showCircle, and refreshCircle loads comments only once
 * circle is set. Leaving by the back key or by swipe-to-close returns the current circle to the
 * caller as the "data" extra with RESULT_OK.
 */
package com.garsano.beenest.second.third;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.garsano.beenest.general.constants.AppConstants;
import com.garsano.beenest.general.util.AccountHelper;
import com.garsano.beenest.general.util.ClickListener;
import com.garsano.beenest.general.util.ImageLoadUtil;
import com.garsano.beenest.general.util.KeyboardUtil;
import com.garsano.beenest.general.util.StringUtils;
import com.garsano.beenest.general.util.ToastUtil;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.sortList.LoadingDialog;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.third.adapter.CommentAdapter;
import com.garsano.beenest.second.third.adapter.PhotoGridAdapter;
import com.garsano.beenest.second.third.api.CaseApi;
import com.garsano.beenest.second.third.model.EntityCircle;
import com.garsano.beenest.second.third.model.EntityPostComment;

import java.util.ArrayList;
import java.util.List;

public class CirclePostDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, SwipeListener {
    PullToRefreshListView refreshListView;
    ListView listView;
    CustomView loadStateView;


    View bottomView;
    private View sendView;
    EditText commentInput;
    String draftText;
    /**
     * Post id read from the "key_id" extra, -1 when the extra is absent; every CaseApi call in
     * this class sends it.
     */
    long circleId;
    /**
     * Nothing in this class assigns it. refreshCircle skips loading comments while it is null, and
     * it is the object handed back to the caller on close.
     */
    EntityCircle circle;
    /**
     * Starts at 0. sendComment compares it as text with the logged-in account id and refuses to
     * send when they match.
     */
    long replyUserId = 0L;

    CommentAdapter commentAdapter;
    List<EntityPostComment> comments = new ArrayList<>();

    private ImageView headImage;
    private TextView nameText, contentText, timeText;
    TextView praiseText;
    private TextView commentCountText;
    private ImageView typeImage;
    GridView photoGrid;
    /**
     * One shared listener handles the back button, the send view and the praise text.
     */
    private ClickListener clickListener = new CirclePostClickListener(this);
    /**
     * Sent with every comment in sendComment alongside replyUserId; its default is 0.
     */
    long parentCommentId;

    // Lets the detail callback fill the header with the loaded circle.
    static void accessShowCircle(CirclePostDetailActivity activity, EntityCircle circle) {
        activity.showCircle(circle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_bottom4);
        circleId = getIntent().getLongExtra("key_id", -1);

        StatusBarHelper.setTranslucent(this);

        initViews();
        loadCircle();
    }

    private void loadCircle() {
        // Both pull directions call this, so a refresh reloads the post detail rather than paging
        // through comments.
        CaseApi.getInstance().getCircleDetail(circleId, context, new CircleDetailCallback(this));
    }

    /**
     * The null check makes sure comments are only requested after the post itself is known.
     */
    final void refreshCircle() {
        if (null != circle) {
            CaseApi.getInstance().loadComments(circleId, context, new CommentsCallback(this));
        }
    }

    private void showCircle(EntityCircle circle) {
        // The avatar URL is built by putting IMAGE_HOST in front of the stored icon path.
        ImageLoadUtil.getInstance().display(AppConstants.IMAGE_HOST + circle.getAccountIcon(), headImage);
        nameText.setText(circle.getAccountName());
        contentText.setText(circle.getContent());
        timeText.setText(StringUtils.formatTime(circle.getCreatedTime()));
        praiseText.setText(circle.getPraiseNum() + "");
        if (!this.circle.isPraise()) {
            Drawable drawable = getResources().getDrawable(R.mipmap.btn_teizixiangqing_dianzan_n);
            // Bounds must be set by hand because setCompoundDrawables draws a drawable at its own
            // bounds, which are empty for a freshly loaded drawable.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseText.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.btn_teizixiangqing_dianzan_p);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praiseText.setCompoundDrawables(drawable, null, null, null);
        }

        commentCountText.setText(circle.getComment() + "");
        // Type 0 selects one background and any other type value selects the other.
        typeImage.setImageResource(circle.getType() == 0 ? R.mipmap.bg_teizi : R.mipmap.bg_shaijia);

        String photoIds = circle.getPhotoIds();
        if (!StringUtils.isEmpty(photoIds)) {
            photoGrid.setVisibility(View.VISIBLE);
            // photoIds is a comma-separated list, and its size sets the column count: 1 photo
            // gives 1 column, 2 to 4 give 2 (a 2x2 grid for 4), and 5 or more give 3. For example
            // "a,b,c" splits into 3 entries and uses 2 columns. When photoIds is empty the grid
            // keeps the visibility set by the layout.
            String[] photos = photoIds.split(",");
            if (photos.length == 1) {
                photoGrid.setNumColumns(1);
            } else if (photos.length <= 4) {
                photoGrid.setNumColumns(2);
            } else {
                photoGrid.setNumColumns(3);
            }
            photoGrid.setAdapter(new PhotoGridAdapter(context, photos));
            photoGrid.setOnItemClickListener(new PhotoClickListener(this, photos));
        }
    }

    private void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("帖子详情");
        loadStateView = (CustomView) findViewById(R.id.customView);
        refreshListView = (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // BOTH lets a pull from either end reach this activity's refresh callbacks.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);

        bottomView = findViewById(R.id.view_bottom);
        sendView = findViewById(R.id.view_send);
        commentInput = (EditText) findViewById(R.id.et_content);

        // The header is inflated without a parent and added as a list header, so it scrolls
        // together with the comments.
        View head = LayoutInflater.from(context).inflate(R.layout.view_head_circlepost_detail, null);
        headImage = (ImageView) head.findViewById(R.id.civ_head);
        nameText = (TextView) head.findViewById(R.id.tv_name);
        contentText = (TextView) head.findViewById(R.id.tv_content);
        timeText = (TextView) head.findViewById(R.id.tv_time);
        praiseText = (TextView) head.findViewById(R.id.tv_praise);
        commentCountText = (TextView) head.findViewById(R.id.tv_comment);
        typeImage = (ImageView) head.findViewById(R.id.iv_type);
        photoGrid = (GridView) head.findViewById(R.id.myGridView);
        praiseText = (TextView) head.findViewById(R.id.tv_praise);

        listView.addHeaderView(head);
        commentAdapter = new CommentAdapter(context, comments);
        commentAdapter.setOnReplyListener(new CommentReplyListener(this));
        head.setOnClickListener(new HeadClickListener(this));
        listView.setAdapter(commentAdapter);
        // The bottom input bar and the list start hidden; nothing in this class makes them visible
        // again.
        bottomView.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        refreshListView.setVisibility(View.VISIBLE);

        findViewById(R.id.img_back).setOnClickListener(clickListener);
        sendView.setOnClickListener(clickListener);
        praiseText.setOnClickListener(clickListener);
    }

    /**
     * The keyboard is hidden first in every case. The checks then run in order: login, empty text,
     * self-reply. The loading dialog and the text are passed to the callback.
     */
    final void sendComment() {
        KeyboardUtil.hideKeyboard(context);
        String content = commentInput.getText().toString();
        // An empty account id means no one is logged in; the login screen opens and the typed text
        // stays in the input.
        if (StringUtils.isEmpty(AccountHelper.getInstance().getAccountId(context))) {
            startActivity(new Intent(context, LoginActivity.class));
        } else if (StringUtils.isEmpty(content)) {
            ToastUtil.show("请输入评论内容");
        } else if ((replyUserId + "").equals(AccountHelper.getInstance().getAccountId(context))) {
            ToastUtil.show("不能回复自己");
        } else {
            LoadingDialog loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
            CaseApi.getInstance().sendComment(circleId, content, parentCommentId, replyUserId, context,
                    new SendCommentCallback(this, loadingDialog, content));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadCircle();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadCircle();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns circle under "data" with RESULT_OK before finishing, and the key
        // event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            data.putExtra("data", circle);
            setResult(RESULT_OK, data);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onScroll(float percent, int px) {

    }

    @Override
    public void onEdgeTouch() {

    }

    @Override
    public void onScrollToClose() {
        // Closing by the swipe-back gesture gives the caller the same result as the back key.
        Intent data = new Intent();
        data.putExtra("data", circle);
        setResult(RESULT_OK, data);
        finish();
    }
}
