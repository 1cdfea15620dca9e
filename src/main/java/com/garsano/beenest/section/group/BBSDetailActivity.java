/*
 * Shows one forum post as a list header with its comments underneath, and lets the user comment on
 * the post and praise it. onCreate builds the views and then calls initData, which sets up the
 * emoji panel, the header and the comment adapter before loading the detail through GroupApi. The
 * comment bar is shared through the static commentLayout: onResume hands it to the instance in
 * front, and onDestroy releases it only if this instance still holds it. Sending a comment or
 * praising needs a stored user id. Otherwise LoginActivity opens for a result, and a successful
 * return reloads the detail.
 */
package com.garsano.beenest.section.group;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.config.AppConstants;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.ScreenUtils;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.base.MainBaseActivity;
import com.garsano.beenest.general.view.CircleImageView;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.MyGridView;
import com.garsano.beenest.general.widget.MyLinearLayout;
import com.garsano.beenest.general.widget.emoji.Emojicon;
import com.garsano.beenest.general.widget.emoji.EmojiconGridFragment;
import com.garsano.beenest.general.widget.emoji.EmojiconTextView;
import com.garsano.beenest.general.widget.emoji.EmojiconsFragment;
import com.garsano.beenest.general.widget.imagelook.ui.ImagePagerActivity;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.second.account.LoginActivity;
import com.garsano.beenest.second.second.SecondFragmentMiYou;
import com.garsano.beenest.section.group.adapter.CommentListAdapter;
import com.garsano.beenest.section.group.adapter.PhotoGridAdapter;
import com.garsano.beenest.section.group.model.GroupDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情
 */
public class BBSDetailActivity extends MainBaseActivity implements 
			View.OnClickListener, CustomView.OnLoadStateLinstener, EmojiconGridFragment.OnEmojiconClickedListener,EmojiconsFragment.OnEmojiconBackspaceClickedListener,XListViewListener {
	
	/**
	 * An absent value or 0 gives the post-detail title; any other value gives the result-detail
	 * title.
	 */
	public static final String TYPE_EXTRA = "type";
	/**
	 * The post id sent with the detail request and with comment submission; it defaults to 0 when
	 * absent.
	 */
	public static final String CIRCLE_ID_EXTRA="circleId";
	/**
	 * These two request codes tell onActivityResult whether the login was started by sending a
	 * comment or by the praise button.
	 */
	private static final int REQUEST_LOGIN = 2;
	private static final int REQUEST_LOGIN_PRAISE = 3;
	//帖子详情
	GroupDetailModel postDetail;
	private TextView titleView;
	XListView listView;
	CustomView errorView;
	/**
	 * Static, so the whole class and its inner listeners reach the same comment bar. It points to
	 * the layout of the instance currently in front.
	 */
	public static MyLinearLayout commentLayout;
	/**
	 * This instance's own bar. It lets onResume take back the static slot, and lets onDestroy
	 * check whether this instance still holds it.
	 */
	private MyLinearLayout ownCommentLayout;
	private MyLinearLayout.GetContentInterface contentCallback;

	CommentListAdapter commentAdapter;
	PostHeadView headView;
	List<GroupDetailModel.FatherComment> comments;

	/**
	 * Set when a login started from the praise button returns RESULT_OK.
	 */
	boolean loginReturned=false;
	long circleId=0;
	private int orderId=0;
	Intent loginIntent=new Intent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_detail_layout);
		initViews();
		
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An instance opened on top may have replaced commentLayout, so coming back to the front
		// restores this one's bar.
		commentLayout = ownCommentLayout;
	}

	@Override
	protected void onDestroy() {
		// The slot is cleared only while it still points here, so destroying a background instance
		// leaves the bar of the instance in front alone.
		if (commentLayout == ownCommentLayout) {
			commentLayout = null;
		}
		super.onDestroy();
	}
	
	private void initViews() {

		titleView = (TextView) findViewById(R.id.tv_title);
		
		listView = (XListView) findViewById(R.id.xl4BBSDetail);

		ownCommentLayout =(MyLinearLayout) findViewById(R.id.myLinearLayout);
		// This is set at once because initData uses commentLayout before onResume runs.
		commentLayout = ownCommentLayout;
		
		errorView = (CustomView) findViewById(R.id.data_error);
		errorView.setLoadStateLinstener(this);
		errorView.showLoadStateView(2);
		findViewById(R.id.btn_left).setOnClickListener(this);
		if(getIntent().getIntExtra(TYPE_EXTRA, 0)==0){
			titleView.setText(getString(R.string.bbs_detail));
		}else{
			titleView.setText(getString(R.string.result_detail));
		}
	}
	
	private void initData(){
		circleId=getIntent().getLongExtra(CIRCLE_ID_EXTRA, 0);
		orderId=getIntent().getIntExtra("orderId", 0);
		comments=new ArrayList<GroupDetailModel.FatherComment>();
		contentCallback=new GroupContentCallback(BBSDetailActivity.this);
		commentLayout.setGetContentInterface(contentCallback);
		showEmojiPanel(false);
		headView=new PostHeadView(this);
		headView.setVisibility(View.GONE);
		// The false argument makes the header unselectable. The header takes list position 0,
		// ahead of the comment rows.
		listView.addHeaderView(headView,null,false);
		commentAdapter=new CommentListAdapter(BBSDetailActivity.this,comments);
		listView.setAdapter(commentAdapter);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		listView.setHeadBackgroundColor(getResources().getColor(R.color.white));
		// Only this first load shows progress; refreshes and reloads after login pass false.
		loadPostDetail(true);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			exitPage();
			break;
		}
	}
	void loadPostDetail(boolean showProgress){
		// Sends the "from" extra (default 0), circleId and orderId.
		GroupApi.getInstance().getPostDetail(this, showProgress,
				getIntent().getIntExtra("from", 0),
				circleId, orderId,
				new PostDetailCallback(this));
	}
	
	void sendComment(String content){
		// When the user is logged out, the typed content is not sent or kept, and a successful
		// login only reloads the detail.
		if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(this))) {
			Intent it=new Intent(this,LoginActivity.class).putExtra("tag", SecondFragmentMiYou.TAG);
			startActivityForResult(it, REQUEST_LOGIN);
		}else{
			// The comment and reply ids are read from the bar when the comment is sent, so
			// whatever target the bar holds at that moment receives the text.
			GroupApi.getInstance().submitComment(this, circleId, 
					commentLayout.getCommentId(), commentLayout.getReplyId(), content,new CommentCallback(this));
		}
	}
	//点赞
	public void praisePost(long praiseId, int praise) {
		// PraiseCallback is given the same state flag and id, so it knows which praise action was
		// sent.
		GroupApi.getInstance().praise(this,praiseId,praise,new PraiseCallback(this,praise,praiseId));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled login changes nothing; both login codes reload the detail without progress.
		if(resultCode==RESULT_OK){
			if(requestCode==REQUEST_LOGIN){//登录
				loadPostDetail(false);
			}else if (requestCode==REQUEST_LOGIN_PRAISE){//点赞登录
				loginReturned=true;
				loadPostDetail(false);
			}
		}
	}
	
	private void exitPage(){
		finish();
	}
	
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		
	}


	@Override
	public void onEmojiconClicked(Emojicon emojicon, int position) {
		// The emoji goes into this instance's own bar rather than the static field.
		EmojiconsFragment.input(ownCommentLayout.commentEdit, emojicon, position);
	}
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so whether back leaves the page depends on
		// handleBack.
		ownCommentLayout.handleBack();
	}
	
	class PostHeadView extends LinearLayout implements AdapterView.OnItemClickListener{
		
		private CircleImageView avatarView;
		private TextView nameView;
		private TextView timeView;
		private EmojiconTextView contentView;
		public TextView praiseView;
		private TextView commentView;
		private RelativeLayout emptyView;
		private MyGridView photoGrid;
		private String[] photoIds;
		private PhotoGridAdapter photoAdapter;
		private ArrayList<String> photoUrls;//图片条目地址集合
		private Context context;
		public PostHeadView(Context context) {
			super(context);
			this.context=context;
			inflate(context, R.layout.view_bbs_detail_head, this);
			initViews();
		}
		
		private void initViews() {
			avatarView = (CircleImageView) findViewById(R.id.iv_group_item_head);
			nameView=(TextView) findViewById(R.id.tv_group_item_name);
			timeView=(TextView) findViewById(R.id.tv_group_item_time);
			contentView=(EmojiconTextView) findViewById(R.id.tv_group_item_title);
			praiseView=(TextView) findViewById(R.id.tv_group_item_praise);
			commentView=(TextView) findViewById(R.id.tv_group_item_commment);
			emptyView=(RelativeLayout) findViewById(R.id.rlNoData);
			photoGrid=(MyGridView) findViewById(R.id.picGridview);
			photoGrid.setOnItemClickListener(this);
			commentView.setOnClickListener(new PostActionListener());
		}
		
		/**
		 * Reads the outer postDetail field, which must already be filled. Each call builds
		 * photoUrls again.
		 */
		final void bindPost(){
			photoUrls = new ArrayList<String>();
			ImageLoaderMgr.getInstance().display(ApiConfig.getImageUrl(postDetail.getPostIcon(), 0), avatarView);
			nameView.setText(postDetail.getPostName()!=null&&!StringUtils.isEmpty(postDetail.getPostName())
					? postDetail.getPostName() : "某业主");
			timeView.setText(StringUtils.transformTime(postDetail.getPostTime()));
			contentView.setText(postDetail.getPostText());
			commentView.setText(postDetail.getPostComment()+"");
			praiseView.setText(postDetail.getPostPraiseNum()+"");
			praiseView.setOnClickListener(new PostActionListener(postDetail));
			// A value of 1 shows the pressed praise icon; any other value shows the normal one.
			if (postDetail.getIsPraise()==1) {
				praiseView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.btn_teizixiangqing_dianzan_p), null, null, null);
			}else{
				praiseView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.btn_teizixiangqing_dianzan_n), null, null, null);
			}
			if(postDetail.getPhotoIds()!=null&&!"".equals(postDetail.getPhotoIds())){
				// Ids are separated by commas; for example, "a,b,c" gives three URLs and a
				// three-column grid.
				photoIds=postDetail.getPhotoIds().split(",");
				for (int i = 0; i < photoIds.length; i++) {
					photoUrls.add(ApiConfig.getImageUrl(photoIds[i], 0));
				}
				int picWidth = 0;
				// The width depends on the photo count. On a screen 1080 wide, one photo is 1060,
				// two are (1080-25)/2=527 each, and three or more are (1080-30)/3=350 each.
				if(photoUrls.size()==1){
					picWidth = ScreenUtils.getScreenWidth(context)-20;
					photoGrid.setNumColumns(1);
				}else if(photoUrls.size()==2){
					picWidth = (ScreenUtils.getScreenWidth(context)-25)/2;
					photoGrid.setNumColumns(2);
				}else{
					picWidth = (ScreenUtils.getScreenWidth(context)-30)/3;
					photoGrid.setNumColumns(3);
				}
				if(photoAdapter==null){
					photoAdapter=new PhotoGridAdapter(context, photoUrls,picWidth);
					photoGrid.setAdapter(photoAdapter);
				}else{
					photoAdapter.notifyDataSetChanged();
				}
			}
			// An empty comment list shows the empty-state view inside the header.
			if(postDetail.getFatherComment().size()<=0){
				emptyView.setVisibility(View.VISIBLE);
			}else{
				emptyView.setVisibility(View.GONE);
			}
		}
		
		private void openImageViewer(int pos, ArrayList<String> photoUrls, String address) {
			Intent intent = new Intent(context, ImagePagerActivity.class);
			intent.putExtra("image_urls", photoUrls);
			intent.putExtra("image_index", pos);
			intent.putExtra("des", address);
			intent.putExtra("type", AppConstants.IMAGE_PAGER_TYPE);
			intent.putExtra("isCheck", true);
			context.startActivity(intent);
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The tapped grid position becomes the viewer's starting index.
			openImageViewer(position,photoUrls,"");
		}
		private class PostActionListener implements View.OnClickListener{
			
			private GroupDetailModel post;
			
			/**
			 * The comment button uses this constructor. Its click path never reads post, so post
			 * can stay null.
			 */
			public PostActionListener(){}
			
			public PostActionListener(GroupDetailModel post){
				this.post=post;
			}

			@Override
			public void onClick(View v) {
				
				switch (v.getId()) {
				case R.id.tv_group_item_praise:
					// A logged-out user is sent to login with REQUEST_LOGIN_PRAISE, and the praise
					// is not sent.
					if (StringUtils.isEmpty(UserConfig.getInstance().getUserId(context))) {
						Intent it=new Intent(context,LoginActivity.class).putExtra("tag", SecondFragmentMiYou.TAG);
						startActivityForResult(it,REQUEST_LOGIN_PRAISE);
						break;
					}
					// 1 is passed when the post is already praised and 0 otherwise; how that is
					// read is up to GroupApi.praise and PraiseCallback.
					int isPraised=post.getIsPraise()==1?1:0;
					praisePost(post.getPostId(),isPraised);
					break;
				case R.id.tv_group_item_commment:
					// This uses the static bar, that is, the bar of the instance currently in
					// front.
					commentLayout.commentEdit.requestFocus();
					InputMethodManager imm = (InputMethodManager) commentLayout.commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					// Toggling shows the keyboard when it is hidden, after the focus request
					// above.
					imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);  
					break;
				}
			}
		}
	}
	
	@Override
	public void onRefresh() {
		// onLoadMore does nothing, so pull-load is kept off on every refresh.
		listView.setPullLoadEnable(false);
		loadPostDetail(false);
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * 显示表情面板并绑定输入组件
	 */
	private void showEmojiPanel(boolean isScan) {
		// Each call replaces whatever is in the emojicons container with a new fragment built with
		// isScan.
		getSupportFragmentManager().beginTransaction().replace(R.id.emojicons, EmojiconsFragment.newInstance(this,isScan)).commit();
	}
	@Override
	public void onLoadData() {
		// A retry from the error view hands off to the list's refresh.
		listView.startRefresh();
	}
}
