/*
 * Builds and sends the account, message and followed-list requests of this area. Each public
 * method fills a fresh RequestParams with its form fields and passes it to the inherited
 * postRequest. With it go a full URL made from ApiConfig.BASE_URL plus a fixed path, the caller's
 * Context and callback, and the model class that names the expected response type. Results come
 * back only through the RequestCallBack; no method returns a value or keeps request state.
 */
package com.garsano.beenest.second.fourth.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.second.account.model.EntityManger;
import com.garsano.beenest.second.fourth.model.EntityChildListMessage;
import com.garsano.beenest.second.fourth.model.EntityListFocus;
import com.garsano.beenest.second.fourth.model.EntityListMessage;
import com.garsano.beenest.second.fourth.model.EntityMessageDetail;
import com.garsano.beenest.second.fourth.model.EntityUnReadMsgCount;

/**
 * Api - Fourth
 * 
 */
public class FourthApi extends BaseApi {

	/**
	 * Single shared instance, created on the first getInstance call and returned unchanged by
	 * every later call.
	 */
	private static FourthApi mIndexApi = null;

	/**
	 * Private so that instances come only from getInstance.
	 */
	private FourthApi() {
	}

	public static FourthApi getInstance() {
		if (mIndexApi == null) {
			mIndexApi = new FourthApi();
		}
		return mIndexApi;
	}

	/**
	 * 获取未读消息总数
	 */
	public void postGetUnReadMsgCount(Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// No form fields are sent; the response type is EntityUnReadMsgCount, whose Content
		// carries the counters.
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/get/me/list", context, mCallback, EntityUnReadMsgCount.class);
	}

	/**
	 * 获取用户信息
	 */
	public void postGetUserInfo(Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/get/account/by/id", context, mCallback, EntityManger.class);
	}

	/**
	 * 修改用户信息
	 */
	public void postEditUserInfo(String name, Integer sex, Long cityId, String villageName, String avatarUrl, Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		params.put("name", name); 
		params.put("sex", sex);
		params.put("cityId", cityId);
		params.put("villageName", villageName);
		params.put("avatarUrl", avatarUrl);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/save/account", context, mCallback, EntityManger.class);
	}

	public void postIsExcuse(boolean isExcuse, Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// Sends the flag as the string "1" for true and "0" for false, so postIsExcuse(true, ...)
		// posts isExcuse=1.
		params.put("isExcuse", isExcuse ? "1" : "0");
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/set/is/excuse", context, mCallback, EntityManger.class);
	}

	/**
	 * 获取消息列表
	 */
	public void postListMessage(Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/get/message/model/list", context, mCallback, EntityListMessage.class);
	}

	/**
	 * 获取查看消息详情
	 */
	public void postMessageDetail(Long id, Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// The id goes out as its decimal text, for example 42 becomes "42".
		params.put("id", id + "");
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/get/message/log/by/id", context, mCallback, EntityMessageDetail.class);
	}

	/**
	 * 二级目录消息列表
	 */
	public void postChildListMessage(Context context, int page, String model, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		params.put("model", model);
		// Page size is fixed at 10 rows; callers only choose the page number.
		params.put("rows", "10");
		params.put("page", page);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/get/message/log/list/by/model", context, mCallback, EntityChildListMessage.class);
	}
	
	/**
	 * 设置已读
	 */
	public void postSetMessageRead(Long logId, Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// Unlike postMessageDetail, the Long is put as it is rather than first turned into text.
		params.put("id", logId  );
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/base/set/message/log/read", context, mCallback, EntityChildListMessage.class);
	}
	
	/**
	 * 关注列表
	 */
	public void postListFocus(int pageNum, Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// Same paging scheme as postChildListMessage, with a caller-chosen page and a fixed 10
		// rows; the response type is EntityListFocus.
		params.put("page", pageNum);
		params.put("rows", "10");
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/get/concern/list/by/accountId", context, mCallback, EntityListFocus.class);
	}
	
}
