/*
 * Builds the POST for the signed-in user's paged message log and hands it to BaseApi.postRequest
 * with EntityString as the reply type, through one lazily created shared instance.
 */
package com.garsano.beenest.section.message;

import android.content.Context;

import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.loopj.android.http.RequestParams;

/**
 * The signed-in user's messages of all kinds, newest first (content: {pageCount, pageData: MessageModel rows},
 * pages counted from 1).
 */
public class MessageService extends BaseApi {

	private static MessageService instance;

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static MessageService getInstance() {
		if (instance == null) {
			instance = new MessageService();
		}
		return instance;
	}

	/**
	 * page is sent as given, counted from 1, whereas OrderDetailManager.getOrderList sends page -
	 * 1.
	 */
	public void getMessageList(Context context, boolean showLoading, int page, int size, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("rows", size);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/get/message/log/list", context, callback,
				EntityString.class);
	}
}
