/*
 * Builds form parameters for the cashier endpoints and passes each to the inherited postRequest.
 * Each call also passes a URL made from ApiConfig.BASE_URL, the caller's context and callback, and
 * the model class the response should be read into. One instance is created on the first
 * getInstance call and reused after that.
 */
package com.garsano.beenest.second.cashier.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.second.cashier.model.EntityListPayRecord;
import com.garsano.beenest.second.cashier.model.EntityPaymentConfig;
import com.garsano.beenest.second.cashier.model.EntityProjectPaymentInfo;

/**
 * 收银台api
 */
public class CashierApi extends BaseApi {

	/**
	 * Holds the single shared instance; it stays null until getInstance is first called.
	 */
	private static CashierApi mIndexApi = null;

	private CashierApi() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call; the
	 * private constructor stops other code from making more.
	 */
	public static CashierApi getInstance() {
		if (mIndexApi == null) {
			mIndexApi = new CashierApi();
		}
		return mIndexApi;
	}

	//头部获取总费用和收款余额和未支付款项
	public void postGetProjectPayInfoByItemMode(Long projectId, Context context, RequestCallBack callback) {
		RequestParams mParams = new RequestParams();
		mParams.put("projectId", projectId);
		// The reply is read as EntityProjectPaymentInfo, which holds the totals and bill list
		// shown at the top of the cashier screen.
		postRequest(mParams, ApiConfig.BASE_URL + "/v_2.0.0/me/get/cashier", context, callback, EntityProjectPaymentInfo.class);
	}

	//底部收款记录
	public void postGetProjectPayRecordByProjectId(Long projectId, Context context, RequestCallBack callback) {
		RequestParams mParams = new RequestParams();
		mParams.put("projectId", projectId);
		// The reply is read as EntityListPayRecord, a wrapper around the list of payment record
		// items.
		postRequest(mParams, ApiConfig.BASE_URL + "/v_2.0.0/me/get/payment/list", context, callback, EntityListPayRecord.class);
	}

	//获取支付参数
	public void postGetPaymentConfig_decoration_byType(Long projectId, String paymentType ,String paymentAmount,Context context, RequestCallBack callback) {
		RequestParams mParams = new RequestParams();
		mParams.put("projectId", projectId);
		mParams.put("paymentType", paymentType);
		mParams.put("paymentAmount", paymentAmount);
		// The amount is sent exactly as the caller formatted it, because nothing here parses or
		// checks it as a number.
		postRequest(mParams, ApiConfig.BASE_URL + "/v_2.0.0/me/get/project/payment/config/by/type", context, callback, EntityPaymentConfig.class);
	}
	
	//获取支付参数
	public void postGetPaymentConfig (String paymentType, String orderIdStr, Context context, RequestCallBack callback) {
		RequestParams mParams = new RequestParams();
		mParams.put("paymentType", paymentType);
		mParams.put("orderIdStr", orderIdStr);
		// Unlike the project-based calls, this request is keyed by an order id string and uses a
		// different versioned path, though it reads the reply into the same EntityPaymentConfig
		// model.
		postRequest(mParams, ApiConfig.BASE_URL + "/v_1.3.2/sale/get/sale/order/payment/config/by/type", context, callback, EntityPaymentConfig.class);
	}

}
