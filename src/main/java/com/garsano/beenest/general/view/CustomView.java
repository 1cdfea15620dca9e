/*
 * Overlays a status panel, inflated from a layout, that shows at most one of three children: an
 * empty-data view, a failure view or a loading view. Callers pick which one with showLoadStateView
 * and a STATE_ constant. They may also pass the current data list, so that the loading and error
 * states stay hidden while data is already on screen. Taps on the empty or failure view call the
 * registered OnLoadStateLinstener so the caller can request data again.
 */
package com.garsano.beenest.general.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsano.beenest.R;

import java.util.List;

public class CustomView extends RelativeLayout {


	/**
	 * Serves retry taps from both the empty and the failure view; while it is null those taps do
	 * nothing.
	 */
	private OnLoadStateLinstener loadStateLinstener;
	private View mLoadView;
	/** 数据为空的view */
	private View view_loding_empty;
	private ImageView iv_loding_empty;
	private TextView tv_loding_empty;
	
	/** 请求失败显示的view */
	private View loding_failed;
	
	/** 加载的view */
	private View view_loding_ing;

	/**
	 * Values accepted by both showLoadStateView overloads; any other value leaves every child's
	 * visibility as it was.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_ING = 1;
	public static final int STATE_EMPTY = 2;
	public static final int STATE_ERROR = 3;
	
	public CustomView(Context context) {
		super(context);
		init(context);
	}

	public CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	private void init(Context context) {
		// Inflated with no parent, so the layout root's own layout attributes are not applied and
		// addView gives it this RelativeLayout's default parameters.
		mLoadView = LayoutInflater.from(context).inflate(R.layout.customview_loadstatus, null);
		addView(mLoadView);
		// Must follow addView: findViewById only searches this view's descendants, so before
		// attaching the lookups would return null.
		initView();
	}
	private void initView() {
		view_loding_empty = findViewById(R.id.view_loding_empty);
		iv_loding_empty = (ImageView)findViewById(R.id.iv_loding_empty);
		tv_loding_empty = (TextView)findViewById(R.id.tv_loding_empty);
		view_loding_empty.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadStateLinstener != null) {
					loadStateLinstener.onLoadData();
				}
			}
		});
		
		loding_failed = findViewById(R.id.iv_loding_failed);
		view_loding_ing = findViewById(R.id.view_loding_ing);
		loding_failed.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loadStateLinstener != null) {
					loadStateLinstener.onLoadData();
				}
			}
		});
	}
	public void showLoadStateView(int loadState){
		switch (loadState) {
		case STATE_NONE:
			view_loding_empty.setVisibility(View.GONE);
			loding_failed.setVisibility(View.GONE);
			view_loding_ing.setVisibility(View.GONE);			
			break;
		case STATE_EMPTY:
			view_loding_empty.setVisibility(View.VISIBLE);
			loding_failed.setVisibility(View.GONE);
			view_loding_ing.setVisibility(View.GONE);			
			break;
		case STATE_ING:
			view_loding_empty.setVisibility(View.GONE);
			loding_failed.setVisibility(View.GONE);
			view_loding_ing.setVisibility(View.VISIBLE);			
			break;
		case STATE_ERROR:
			view_loding_empty.setVisibility(View.GONE);
			loding_failed.setVisibility(View.VISIBLE);
			view_loding_ing.setVisibility(View.GONE);			
			break;
		default:
			break;
		}
	}
	/**
	 * Like the one-argument form, except that STATE_ING and STATE_ERROR hide all three views when
	 * list has at least one element, leaving existing content uncovered. For example, STATE_ERROR
	 * with a three-element list shows nothing, but with null or an empty list it shows the failure
	 * view; STATE_EMPTY ignores the list.
	 */
	public <T> void showLoadStateView(int loadState, List<T> list){
		switch (loadState) {
		case STATE_NONE:
			view_loding_empty.setVisibility(View.GONE);
			loding_failed.setVisibility(View.GONE);
			view_loding_ing.setVisibility(View.GONE);			
			break;
		case STATE_EMPTY:
			view_loding_empty.setVisibility(View.VISIBLE);
			loding_failed.setVisibility(View.GONE);
			view_loding_ing.setVisibility(View.GONE);			
			break;
		case STATE_ING:
			if (list != null && list.size() > 0) {
				view_loding_empty.setVisibility(View.GONE);
				loding_failed.setVisibility(View.GONE);
				view_loding_ing.setVisibility(View.GONE);			
			} else {
				view_loding_empty.setVisibility(View.GONE);
				loding_failed.setVisibility(View.GONE);
				view_loding_ing.setVisibility(View.VISIBLE);			
			}
			break;
		case STATE_ERROR:
			if (list != null && list.size() > 0) {
				view_loding_empty.setVisibility(View.GONE);
				loding_failed.setVisibility(View.GONE);
				view_loding_ing.setVisibility(View.GONE);			
			} else {
				view_loding_empty.setVisibility(View.GONE);
				loding_failed.setVisibility(View.VISIBLE);
				view_loding_ing.setVisibility(View.GONE);			
			}
			break;
		default:
			break;
		}
	}
	public void setLoadStateLinstener(OnLoadStateLinstener loadStateLinstener) {
		this.loadStateLinstener = loadStateLinstener;
	}
	/**
	 * emptyImg is a drawable resource id; when it is null neither the image nor the text changes,
	 * so the text can only be set together with an image.
	 */
	public void setEmpty(Integer emptyImg,String emptyStr){
		if (emptyImg != null) {
			iv_loding_empty.setImageResource(emptyImg);
			tv_loding_empty.setText(emptyStr);
		}
			
	}
	public interface OnLoadStateLinstener{
		void onLoadData();
	}
}
