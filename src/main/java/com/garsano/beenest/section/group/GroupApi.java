package com.garsano.beenest.section.group;

import android.content.Context;

import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.StringUtils;
import com.loopj.android.http.RequestParams;

/**
 * The circle of the older screens over main's circle paths (content: JSON; list pages counted from 1 here).
 */
public class GroupApi extends BaseApi {

	private static GroupApi instance;

	public static GroupApi getInstance() {
		if (instance == null) {
			instance = new GroupApi();
		}
		return instance;
	}

	/** Posts of the city areaId (a city id; anything else lists all). */
	public void getPostList(Context context, boolean showLoading, int page, int size, String areaId,
			RequestCallBack callback) {
		RequestParams params = new RequestParams();
		// Only a positive decimal id such as "120" is sent. "全部", "", "0" or null send no cityId,
		// and all posts come back.
		if (areaId != null && areaId.matches("[1-9]\\d*")) {
			params.put("cityId", areaId);
		}
		// Page 1 goes out as 0.
		params.put("page", page - 1);
		params.put("rows", size);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/get/circle/list", context, callback, EntityString.class);
	}

	public void getPostDetail(Context context, boolean showLoading, int from, long circleId, int orderId,
			RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("id", circleId);
		// The order id goes out as requirementId.
		params.put("requirementId", orderId);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/get/circle/by/id", context, callback,
				EntityString.class);
	}

	/** A comment on the post, or (commentId not 0) a reply to the comment's replyId. */
	public void submitComment(Context context, long circleId, long commentId, long replyId, String content,
			RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("circleId", circleId);
		params.put("content", content);
		// A commentId of 0 means a top-level comment. Both reply fields are sent together or not
		// at all.
		if (commentId != 0) {
			params.put("commentId", commentId);
			params.put("replyAccountId", replyId);
		}
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/add/comment", context, callback, EntityString.class);
	}

	/** Praises the post, or takes the praise back (the server turns it over). */
	public void praise(Context context, long postId, int praised, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		// praised is not sent, so every call goes to the same path.
		params.put("circleId", postId);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/circle/praise", context, callback, EntityString.class);
	}

	/** type 0 a circle post, otherwise the decoration result of the order orderId; urls: the photo ids. */
	public void publishPost(Context context, int type, int orderId, String urls, String text, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		// Null or empty becomes "", so both keys are always present.
		params.put("photoIds", StringUtils.isEmpty(urls) ? "" : urls);
		params.put("content", StringUtils.isEmpty(text) ? "" : text);
		if (type == 0) {
			postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/publish/circle", context, callback, EntityString.class);
		} else {
			// requirementId is sent only for a decoration result.
			params.put("requirementId", orderId);
			postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/after/circle/work-add", context, callback,
					EntityString.class);
		}
	}
}
