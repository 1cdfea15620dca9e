/*
 * Shows one decoration case, looked up by the id passed in the starting Intent, as a header with
 * cover image, type badge, name, summary line and description above a pull-to-refresh list of the
 * case's attachments. onCreate reads the id, builds the views, then calls initData, whose callback
 * fills the header and list and sets the CustomView load state. The paging counters are shared
 * between the refresh callbacks and initData's callback. Tapping an attachment opens a full-size
 * image viewer; the share button opens a three-platform dialog whose successful shares are
 * reported back to the server; the demand button opens PostDemandActivity with the case type.
 */
package com.garsano.beenest.second.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.umeng.UMengShareUtil;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.ImageLoaderMgr;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.NoDoubleItemClickListener;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.view.dialog.BdDialogUtil;
import com.garsano.beenest.second.first.CheckBigImageActivity;
import com.garsano.beenest.second.second.adapter.CaseDetailAdapter;
import com.garsano.beenest.second.second.api.SecondApi;
import com.garsano.beenest.second.second.model.EntityCaseDetail;
import com.garsano.beenest.second.second.model.EntityCasesAttachment;
import com.garsano.beenest.second.second.model.EntityDecorationCase;

import java.util.ArrayList;
import java.util.List;

/**
 * OnRefreshListener2 supplies separate pull-down and pull-up callbacks, and OnLoadStateLinstener
 * supplies onLoadData, which CustomView calls to retry a load.
 */
public class CaseDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, CustomView.OnLoadStateLinstener {
    /**带id参数*/
    public static final String KEY_ID="key_id";
    private PullToRefreshListView mPullToRefresh;
    private ListView mListView;
    private CustomView mCustomView;
    private View mView_head;
    private CaseDetailAdapter mAdapter;
    /**
     * mPageNumTemp is the page being requested and mPageNum the last page loaded; the request only
     * copies Temp into mPageNum on success, so a failed request leaves the committed page
     * unchanged.
     */
    private int mPageNum=1;
    private int mPageNumTemp=1;
    /**
     * Nothing shown changes this from 1, so a pull-up computes page 2, finds 2 > 1, and shows the
     * last-page toast without requesting.
     */
    private int mTotalPage=1;
    /**
     * Holds -1 when the Intent has no KEY_ID extra, and that value is sent to the server as it is.
     */
    private long mCasesId;
    /**
     * Stays null until the first successful load; the demand handler and the share listeners check
     * for null before using it.
     */
    private EntityDecorationCase mCase;
    private ImageView mIv_case;
    private ImageView mCiv_head;
    private TextView mTv_name;
    private TextView mTv_content;
    private TextView mTv_descript;
    /**
     * Backs the adapter and is changed in place with clear and addAll, followed by
     * notifyDataSetChanged.
     */
    private List<EntityCasesAttachment> mList_caseDetail=new ArrayList<>();
    private ArrayList<String> mUrlList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_bottom5);
        mCasesId=getIntent().getLongExtra(KEY_ID,-1);
        // initView must run first because the request callback uses mPullToRefresh, mView_head and
        // mCustomView.
        initView();
        initData();
    }

    /**加载数据*/
    private void initData() {
        SecondApi.getInstance().postDecorationCaseDetail(mCasesId,mActivity, new RequestCallBack() {
            @Override
            public void onSuccess(int mQueryCode, Object mObject) {
                // Stops the refresh indicator on every outcome, including success, failure and
                // network error.
                mPullToRefresh.onRefreshComplete();
                mPageNum=mPageNumTemp;
                EntityCaseDetail object= (EntityCaseDetail) mObject;
                // A null at any level of the response (body, content or attachments) falls to the
                // else branch and shows load state 3, the same code both failure callbacks use.
                if(object!=null&&object.getContent()!=null&&object.getContent().getAttachments()!=null){
                    mView_head.setVisibility(View.VISIBLE);
                    mCase=object.getContent();
                    ImageLoaderMgr.getInstance().display(ApiConfig.IMAGE_URL_LOOKUP+mCase.getCasePic(),mIv_case,"_500_500",false);
                    // Comparing from the literal means a null type does not throw; type "688"
                    // selects one badge and any other value selects the other.
                    mCiv_head.setImageResource("688".equals(mCase.getType())?R.mipmap.ic_sixtc:R.mipmap.ic_twelvetc);
                    mTv_name.setText(mCase.getName());
                    // Example: city A, village B, style C, area 90 and cost 20 give
                    // "A|B|C|90m²|20万元"; a null cost leaves the line ending in "m²|".
                    mTv_content.setText(mCase.getCityName()
                            +"|"+mCase.getVillageName()
                            +"|"+mCase.getDesignStyleName()
                            +"|"+mCase.getDecorationArea()+"m²|"+(mCase.getAllCost()==null?"":mCase.getAllCost()+"万元"));
                    mTv_descript.setText(mCase.getDescription());
                    List<EntityCasesAttachment> list=object.getContent().getAttachments();
                    // Page 1 replaces the list; any later page appends to it.
                    if(mPageNum==1){
                        mList_caseDetail.clear();
                    }
                    mList_caseDetail.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // Code 2 is shown for an empty attachment list and code 0 when there are
                    // items.
                    if(mList_caseDetail.size()==0){
                        mCustomView.showLoadStateView(2,mList_caseDetail);
                    }else{
                        mCustomView.showLoadStateView(0,mList_caseDetail);
                    }
                }else{
                    mCustomView.showLoadStateView(3,mList_caseDetail);
                }
            }

            @Override
            public void onFailure(int mQueryCode, Object mObject) {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3,mList_caseDetail);
            }

            @Override
            public void onNetworkError() {
                mPullToRefresh.onRefreshComplete();
                mCustomView.showLoadStateView(3,mList_caseDetail);
            }
        });
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("案例详情");
        ((ImageView) findViewById(R.id.img_right)).setImageResource(R.mipmap.ic_share);
        findViewById(R.id.view_right).setVisibility(View.VISIBLE);
        mCustomView= (CustomView) findViewById(R.id.customView);
        // Code 1 is shown before the first request is made.
        mCustomView.showLoadStateView(1);
        mCustomView.setLoadStateLinstener(this);
        mPullToRefresh= (PullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        // Only the pull-from-start gesture is enabled, which triggers onPullDownToRefresh.
        mPullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullToRefresh.setOnRefreshListener(this);
        mListView=mPullToRefresh.getRefreshableView();
        mListView.setDividerHeight(0);

        // Inflated with no parent and hidden until a successful response fills it.
        mView_head=LayoutInflater.from(mActivity).inflate(R.layout.view_head_case_detail,null);
        mView_head.setVisibility(View.GONE);
        mIv_case= (ImageView) mView_head.findViewById(R.id.iv_case);
        mCiv_head= (ImageView) mView_head.findViewById(R.id.civ_head);
        mTv_name= (TextView) mView_head.findViewById(R.id.tv_name);
        mTv_content= (TextView) mView_head.findViewById(R.id.tv_content);
        mTv_descript= (TextView) mView_head.findViewById(R.id.tv_descript);

        // The header takes list position 0, so attachment i sits at position i+1.
        mListView.addHeaderView(mView_head);
        mAdapter=new CaseDetailAdapter(mActivity,mList_caseDetail);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new NoDoubleItemClickListener() {
            @Override
            public void onDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The URL list is rebuilt on every tap: attachment URLs first, then the cover
                // inserted at index 0, so indexes match list positions. Example: tapping position
                // 3 opens index 3, which is attachment 2.
                mUrlList.clear();
                for(int i=0;i<mList_caseDetail.size();i++){
                    mUrlList.add(mList_caseDetail.get(i).getUrl());
                }
                // Items exist only after the success branch has set mCase, so mCase is non-null
                // here.
                mUrlList.add(0,mCase.getCasePic());
                Intent intent=new Intent(CaseDetailActivity.this,CheckBigImageActivity.class);
                intent.putExtra("imageurl",mUrlList);
                intent.putExtra("position",position);
                startActivity(intent);
                // Passing 0 for both animations opens the image viewer with no transition.
                overridePendingTransition(0,0);
            }
        });

        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.view_right).setOnClickListener(mNoDoubleClickListener);
        findViewById(R.id.btn_demand).setOnClickListener(mNoDoubleClickListener);
    }

    /**
     * One listener serves the back, share and demand views and chooses the action by view id.
     */
    private NoDoubleClickListener mNoDoubleClickListener=new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()){
                case R.id.img_back:
                    finish();
                    break;
                case R.id.view_right:
                    umengShare();
                    break;
                case R.id.btn_demand:
                    if(mCase!=null){
                        mCase.getType();
                        Intent intent=new Intent(mActivity,PostDemandActivity.class);
                        intent.putExtra("post_type",mCase.getType());
                        startActivity(intent);
                    }
                    break;
            }
        }
    };
    /**
     * Passed to every share call; a successful share tells the server to add one to this case's
     * share count, while errors and cancels are ignored.
     */
    public CaseUMShareListener mCaseUMShareListener=new CaseUMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //增加用户转发次数
            SecondApi.getInstance().postAddCaseShareNumber(mCasesId,CaseDetailActivity.this);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Builds three listeners that differ only in platform. Each closes the dialog first, then
     * shares the case cover (mode 1, image URL) if the case is loaded, or the launcher icon (mode
     * 2, resource id) if not. Every share links to the 688 package URL from UserConfig.
     */
    private void umengShare() {
        //微信
        NoDoubleClickListener wxNoDoubleClickListener=new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                BdDialogUtil.dimissShareDialog();
                if(mCase!=null){
                    UMengShareUtil.getInstance().share("蜜蜂巢", "蜜蜂巢 | 让客户赚钱的互联网家装，688元/㎡全包", 1, ApiConfig.IMAGE_URL_LOOKUP + mCase.getCasePic(), UserConfig.getInstance().get688PackageUrl(mActivity),SHARE_MEDIA.WEIXIN, mActivity,mCaseUMShareListener);
                }else{
                    UMengShareUtil.getInstance().share("蜜蜂巢", "蜜蜂巢 | 让客户赚钱的互联网家装，688元/㎡全包", 2, R.mipmap.ic_launcher, UserConfig.getInstance().get688PackageUrl(mActivity),SHARE_MEDIA.WEIXIN, mActivity, mCaseUMShareListener);
                }
            }
        };
        //微信朋友圈
        NoDoubleClickListener wxCircleNoDoubleClickListener=new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                BdDialogUtil.dimissShareDialog();
                if(mCase!=null){
                    UMengShareUtil.getInstance().share("蜜蜂巢", "蜜蜂巢 | 让客户赚钱的互联网家装，688元/㎡全包", 1, ApiConfig.IMAGE_URL_LOOKUP + mCase.getCasePic(), UserConfig.getInstance().get688PackageUrl(mActivity),SHARE_MEDIA.WEIXIN_CIRCLE, mActivity,mCaseUMShareListener);
                }else{
                    UMengShareUtil.getInstance().share("蜜蜂巢", "蜜蜂巢 | 让客户赚钱的互联网家装，688元/㎡全包", 2, R.mipmap.ic_launcher, UserConfig.getInstance().get688PackageUrl(mActivity),SHARE_MEDIA.WEIXIN_CIRCLE, mActivity, mCaseUMShareListener);
                }
            }
        };
        //微博
        NoDoubleClickListener sinaNoDoubleClickListener=new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                BdDialogUtil.dimissShareDialog();
                if(mCase!=null){
                    UMengShareUtil.getInstance().share("蜜蜂巢", "蜜蜂巢 | 让客户赚钱的互联网家装，688元/㎡全包", 1, ApiConfig.IMAGE_URL_LOOKUP + mCase.getCasePic(), UserConfig.getInstance().get688PackageUrl(mActivity),SHARE_MEDIA.SINA, mActivity,mCaseUMShareListener);
                }else{
                    UMengShareUtil.getInstance().share("蜜蜂巢", "蜜蜂巢 | 让客户赚钱的互联网家装，688元/㎡全包", 2, R.mipmap.ic_launcher, UserConfig.getInstance().get688PackageUrl(mActivity),SHARE_MEDIA.SINA, mActivity, mCaseUMShareListener);
                }
            }
        };
        // The three listeners are handed over in order: WeChat, WeChat Moments, Weibo.
        BdDialogUtil.showShareDialogBottom(mActivity,wxNoDoubleClickListener,wxCircleNoDoubleClickListener,sinaNoDoubleClickListener);
    }

    /**分享回调*/
    public static interface CaseUMShareListener{
        /**转发成功*/
        public void onResult(SHARE_MEDIA platform);

        /**转发失败*/
        public void onError(SHARE_MEDIA platform, Throwable t);

        /**转发取消*/
        public void onCancel(SHARE_MEDIA platform);
    }

    /**
     * Passes the result on to UMShareAPI so the share SDK can complete a share that returns from a
     * platform's activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets both counters so the success callback clears the list before adding the new
        // items.
        mPageNum=1;
        mPageNumTemp=1;
        initData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is only a candidate here; mPageNum changes only if that request succeeds.
        mPageNumTemp=mPageNum+1;
        if(mPageNumTemp>mTotalPage){
            mPullToRefresh.onRefreshComplete();
            BdToastUtil.show("已经是最后一页");
        }else{
            initData();
        }
    }

    /**
     * Retry from the load-state view reloads the case from page 1.
     */
    @Override
    public void onLoadData() {
        mPageNum=1;
        mPageNumTemp=1;
        initData();
    }
}
