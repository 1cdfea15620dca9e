/*
 * Lets the user review a sale order: it reads the order from the launching intent, lists the
 * order's goods lines so each can get its own text, and on confirm sends all line texts with three
 * star ratings through SaleApi. Each line's text is checked before anything is sent. On success
 * the screen sets RESULT_OK and closes; failures show the server message or a network toast and
 * leave the screen open.
 */
package com.garsano.beenest.second.sale;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.sale.adapter.SaleOrderEvaluationAdapter;
import com.garsano.beenest.second.sale.api.SaleApi;
import com.garsano.beenest.second.sale.model.EntitySaleOrder;
import com.garsano.beenest.second.sale.model.EntitySaleOrderGoodDetail;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** 订单评价
 */
public class SaleOrderEvaluationActivity extends BaseActivity {

    /**
     * Intent extra holding a Serializable EntitySaleOrder; onCreate reads it before initView,
     * which calls getLineList on it at once, so the caller has to supply it.
     */
    public static final String KEY_SALE_ORDER = "key_sale_order";
	
	private ListView mNoScrollListView;
	private Button mBtn_sure;
	private LoadDialog mLoadDialog;
	private SaleOrderEvaluationAdapter mAdapter;
	/**
	 * Overall star bars; their float ratings are cast to int when posted, so 4.5 stars is sent as
	 * 4.
	 */
	private RatingBar mRb_fhsd;
	private RatingBar mRb_msxf;
	private RatingBar mRb_wlsd;
	
	private EntitySaleOrder mEntitySaleOrder;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_evaluation);
		mEntitySaleOrder = (EntitySaleOrder) getIntent().getSerializableExtra(KEY_SALE_ORDER);
		initView();
	}
	
	private void initView(){
		((TextView)findViewById(R.id.tv_title)).setText("评价");
		mLoadDialog = new LoadDialog(mActivity);
		mNoScrollListView =(ListView)findViewById(R.id.noScrollListView);
		// The adapter gets the order's own line list, and btn_sure reads the typed content back
		// from the adapter's items via getList.
		mAdapter = new SaleOrderEvaluationAdapter(mActivity,mEntitySaleOrder.getLineList());
		mNoScrollListView.setAdapter(mAdapter);
		
		mBtn_sure = (Button) findViewById(R.id.btn_sure);
		mRb_fhsd = (RatingBar) findViewById(R.id.rb_fhsd);
		mRb_msxf = (RatingBar) findViewById(R.id.rb_msxf);
		mRb_wlsd = (RatingBar) findViewById(R.id.rb_wlsd);
		
		findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
		mBtn_sure.setOnClickListener(mNoDoubleClickListener);
	}
	
	private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.img_back://返回
				finish();
				break;
			case R.id.btn_sure:
				btn_sure();
				break;
			default:
				break;
			}
		}
	};
	
	private void btn_sure() {
		// Nothing is sent when the order or its line list is absent.
		if (mEntitySaleOrder == null || mEntitySaleOrder.getLineList() == null) {
			return;
		}
		try {
			List<EntitySaleOrderGoodDetail> list = mAdapter.getList();
			JSONArray jsonArray = new JSONArray();
			for (EntitySaleOrderGoodDetail item : list) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("targetId", item.getTargetId()+"");
				jsonObject.put("content", item.getContent()+"");
				// Checked after the object is built but before it is added, so the first failing
				// line stops the whole submit with a toast and no request; for example content of
				// 2 characters fails the 6-character minimum.
				if(StringUtils.isEmpty(item.getContent())){
					BdToastUtil.show("请填写您的评价");
					return;
				}else if (item.getContent().length() < 6) {
					BdToastUtil.show("评价内容不能少于6个字");
					return;
				}
				jsonArray.put(jsonObject);
			}
			
			// The dialog is shown only once every line has passed, and each of the three callbacks
			// dismisses it.
			mLoadDialog.show();
			SaleApi.getInstance().postOrderEvaluation(
					mEntitySaleOrder.getId(),
					jsonArray.toString(),
					mEntitySaleOrder.getOrderType(),
					(int)mRb_msxf.getRating(),
					(int)mRb_fhsd.getRating(),
					(int)mRb_wlsd.getRating(),
					mActivity, new RequestCallBack(){
						@Override
						public void onSuccess(int requestCode, Object response) {
							mLoadDialog.dismiss();
							BdToastUtil.show("评价成功");
							// RESULT_OK tells the launching screen the review was stored so it can
							// reload.
							setResult(RESULT_OK);
							finish();
						}
						@Override
						public void onFailure(int requestCode, Object object) {
							mLoadDialog.dismiss();
							// A failure answer is expected to be an EntityBase carrying the server
							// message; null falls back to the generic network toast.
							EntityBase entityBase = (EntityBase)object;
							if (entityBase != null) {
								BdToastUtil.show(entityBase.getMsg());
							} else {
								BdToastUtil.show("网络异常，请重试");
							}
						}
						@Override
						public void onNetworkError() {
							mLoadDialog.dismiss();
							BdToastUtil.show("网络异常，请重试");
						}
			});
		} catch (Exception e) {
			// Catches JSONException from put and anything thrown while building or starting the
			// request, reporting it as a failed submit.
			e.printStackTrace();
			BdToastUtil.show("发布失败，请重试");
		}
	}

}
