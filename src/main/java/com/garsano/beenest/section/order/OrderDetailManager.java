/*
 * Builds the order-related POSTs for the owner screens and sends each one through
 * BaseApi.postRequest with EntityString as the reply type. Most calls start from order(), which
 * puts the order id under requirementId, and then add their own fields; post() joins
 * ApiConfig.BASE_URL with the path. One lazily created instance is shared.
 */
package com.garsano.beenest.section.order;

import android.content.Context;

import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.loopj.android.http.RequestParams;

/**
 * The user's orders (requirements) of the older screens: the list over main's path, and the order's detail,
 * logs, payments and the choice of its designer or team (content: JSON; pages counted from 1).
 */
public class OrderDetailManager extends BaseApi {

	private static OrderDetailManager instance;

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static OrderDetailManager getInstance() {
		if (instance == null) {
			instance = new OrderDetailManager();
		}
		return instance;
	}

	/**
	 * Takes pages counted from 1 and sends page - 1, so page 1 goes out as 0; showLoading is not
	 * sent.
	 */
	public void getOrderList(Context context, boolean showLoading, int page, int size, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("page", page - 1);
		params.put("rows", size);
		post(context, "/v_1.3.1/me/get/requirement/list", params, callback);
	}

	/**
	 * Sends the order id with type and messageId as given; nothing here checks their values, and
	 * showLoading is not sent.
	 */
	public void getOrderDetail(Context context, boolean showLoading, int orderId, int type, long messageId,
			RequestCallBack callback) {
		RequestParams params = order(orderId);
		params.put("type", type);
		params.put("messageId", messageId);
		post(context, "/v_1.3.1/me/get/requirement/by/id", params, callback);
	}

	/** The order's logs of type (0 水电, 1 泥木, 2 涂料). */
	public void getLogList(Context context, boolean showLoading, int page, int size, int orderId, int type,
			RequestCallBack callback) {
		RequestParams params = order(orderId);
		params.put("type", type);
		// Unlike getOrderList, page is sent as given, counted from 1.
		params.put("page", page);
		params.put("rows", size);
		post(context, "/v_1.3.1/me/get/requirement/log/list", params, callback);
	}

	/**
	 * A deposit is payCustom with null passed for money and remark.
	 */
	public void payDeposit(Context context, int orderId, int payType, int payMode, RequestCallBack callback) {
		payCustom(context, orderId, payType, payMode, null, null, callback);
	}

	/** payType: the channel (Alipay or UnionPay); payMode: what is paid; money and remark for other sums. */
	public void payCustom(Context context, int orderId, int payType, int payMode, String money, String remark,
			RequestCallBack callback) {
		RequestParams params = order(orderId);
		params.put("payType", payType);
		params.put("payMode", payMode);
		params.put("money", money);
		params.put("remark", remark);
		post(context, "/v_1.3.1/me/pay/requirement", params, callback);
	}

	public void loadRecommendDesigners(Context context, int orderId, RequestCallBack callback) {
		post(context, "/v_1.3.1/me/get/recommend/designer/list", order(orderId), callback);
	}

	/**
	 * Only the designer id is sent; unlike confirmTeam, no order id goes with it.
	 */
	public void confirmDesigner(Context context, int designerId, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("designerId", designerId);
		post(context, "/v_1.3.1/me/confirm/designer", params, callback);
	}

	/**
	 * Sends no parameters, so this call names no order.
	 */
	public void loadRecommendTeams(Context context, RequestCallBack callback) {
		post(context, "/v_1.3.1/me/get/recommend/team/list", new RequestParams(), callback);
	}

	public void confirmTeam(Context context, int orderId, int teamId, RequestCallBack callback) {
		RequestParams params = order(orderId);
		params.put("teamId", teamId);
		post(context, "/v_1.3.1/me/confirm/team", params, callback);
	}

	/**
	 * Common start for the order calls: a fresh RequestParams holding the order id under
	 * requirementId.
	 */
	private static RequestParams order(int orderId) {
		RequestParams params = new RequestParams();
		params.put("requirementId", orderId);
		return params;
	}

	/**
	 * Every request in this class goes through here, so the base URL and reply type are set in one
	 * place.
	 */
	private void post(Context context, String path, RequestParams params, RequestCallBack callback) {
		postRequest(params, ApiConfig.BASE_URL + path, context, callback, EntityString.class);
	}
}
