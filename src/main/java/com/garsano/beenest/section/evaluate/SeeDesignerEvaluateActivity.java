/*
 * Lists the evaluations of one target page by page, with pull-to-refresh and pull-up loading. The
 * intent supplies the target id and type. loadEvaluations asks EvaluateApi for page pageIndex of
 * pageSize items. EvaluationCallback then either replaces or extends the shared evaluations list,
 * depending on refreshMode, before notifying the adapter. pageIndex, refreshMode and evaluations
 * are shared between the pull listener and the callback, so each gesture sets them before its
 * request.
 */
package com.garsano.beenest.section.evaluate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.view.CustomView;
import com.garsano.beenest.general.widget.xlistview.XListView;
import com.garsano.beenest.general.widget.xlistview.XListViewListener;
import com.garsano.beenest.section.evaluate.adapter.EvaluationListAdapter;
import com.garsano.beenest.section.evaluate.entity.SeeAllEvaluateEntity;

import java.util.ArrayList;
import java.util.List;

public class SeeDesignerEvaluateActivity extends Activity implements CustomView.OnLoadStateLinstener{

	ImageView backImage;
	Button rightButton;
	
	TextView titleText;
	XListView evaluateList;
	
	
	private EvaluationListAdapter evaluateAdapter; //adapter
    private CustomView loadStateView; //数据状态View
    
	private int targetId;
	private int requirementType;
	private int requirementId;
	
	/**
	 * The adapter holds this same list, so it is cleared and filled in place and never replaced.
	 */
	private List<SeeAllEvaluateEntity.EvaluationList> evaluations = new ArrayList<SeeAllEvaluateEntity.EvaluationList>();
	
	/**
	 * Load-more raises this before each request, and a failure lowers it again.
	 */
	int pageIndex = 1 ;	//默认显示第一页
    private int pageSize = 10;	//默认每页显示数量
    
	int refreshMode = 0;	//刷新模式: 0.下接刷新 ; 1.上拉刷新
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.see_designer_evaluate_activity);
		
		initViews();
		initData();
	}
	
	 /**
	 *============================================
	 * 方法说明: 初始化view
	 *============================================
	 */
	private void initViews(){
		loadStateView = (CustomView) findViewById(R.id.data_error);
		loadStateView.setLoadStateLinstener(this);
		loadStateView.showLoadStateView(2);
		
		Intent intent = getIntent();
		// Read as a long extra and narrowed to int; the cast keeps only the low 32 bits.
		targetId = (int) intent.getLongExtra("targetId", 0);		//目标id
		requirementType = intent.getIntExtra("requirementType", 0);		//需求类型
		requirementId = intent.getIntExtra("requirementId", 0);		//需求id
		
		backImage = (ImageView)findViewById(R.id.btn_left);
		rightButton = (Button)findViewById(R.id.btn_right);
		
		titleText = (TextView)findViewById(R.id.tv_title);
		evaluateList = (XListView)findViewById(R.id.xlv);
		
		// Pull-up loading stays off until a successful page shows there may be more.
		evaluateList.setPullLoadEnable(false);
		evaluateList.setPullRefreshEnable(true);
		evaluateAdapter = new EvaluationListAdapter(this,evaluations);
		evaluateList.setAdapter(evaluateAdapter);
		
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SeeDesignerEvaluateActivity.this.finish();
			}
		});
		evaluateList.setXListViewListener(new XListViewListener(){
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 in mode 0, so the callback clears the list before
                // adding.
                pageIndex = 1;
                refreshMode = 0;
                loadEvaluations();
            }
            @Override
            public void onLoadMore() {
                // Load-more moves to the next page in mode 1, so new items are appended to those
                // shown.
                pageIndex++;
                refreshMode = 1;
                loadEvaluations();
            }
        });
	}
	
	
	public void initData(){
		rightButton.setVisibility(View.GONE);
		titleText.setText("查看评价");
		
		loadEvaluations();
	}

	/**
     *============================================
     * 方法说明: 获取评价列表
     *============================================
     */
	final void loadEvaluations(){
		EvaluationCallback back = new EvaluationCallback();
		// Passes a fixed 0 ahead of the type, target id and paging values.
		EvaluateApi.getInstance().getEvaluationList(getApplicationContext(), back, 0,
                requirementType, targetId,pageIndex,pageSize);
	}

    /**
     *============================================
     * 方法说明:获取评价列表回调
     *============================================
     */
	public class EvaluationCallback implements EvaluateApi.EvaluateCallback {

        @Override
        public void onFailure(int errorNo, String errorMessage) {
            // The error view replaces the list only when nothing is shown yet; items stay visible
            // after a failed load-more.
            if (evaluations.size()<=0){
                loadStateView.showLoadStateView(3);
            }
            // Undoes the page step so the next pull asks for the same page again. A failed load of
            // page 3 leaves pageIndex at 2, while page 1 stays put.
            if(pageIndex > 1){
            	pageIndex--;
            }
            // Both indicators are stopped because the callback does not track which gesture
            // started the request.
            evaluateList.stopRefresh();
            evaluateList.stopLoadMore();
        }

        @Override
        public void onNetworkError() {
        	// Same recovery as onFailure: the empty-list error view, the page rollback and both
        	// indicators stopped.
        	if (evaluations.size()<=0){
                loadStateView.showLoadStateView(3);
            }
        	if(pageIndex > 1){
            	pageIndex--;
            }
        	
        	evaluateList.stopRefresh();
            evaluateList.stopLoadMore();
        	
        }

        @Override
        public void onSuccess(int examine, String examineMsg, SeeAllEvaluateEntity evaluationResult) {
            //判断是否可以上拉加载可用
            if (pageSize * pageIndex > evaluationResult.getCount()) {
                evaluateList.setPullLoadEnable(false);
            } else {
                evaluateList.setPullLoadEnable(true);
            }
            //清除数据集合
            if (refreshMode == 0) {
                evaluations.clear();
            }
            //添加 获取的数据到列表
            evaluations.addAll(evaluationResult.getEvaluationList());
            // After merging, the list shows as normal data (0) or as the no-evaluation state (2).
            if (evaluations.size() > 0) {
                //显示正常数据状态
                loadStateView.showLoadStateView(0);
            } else {
                //显示无评价
                loadStateView.showLoadStateView(2);
            }
            evaluateAdapter.notifyDataSetChanged();
            evaluateList.stopRefresh();
            evaluateList.stopLoadMore();
        }
    }
    
    
	@Override
	public void onLoadData() {
		// Retry goes through the list's own refresh rather than calling loadEvaluations directly.
		evaluateList.startRefresh();
	}
}
