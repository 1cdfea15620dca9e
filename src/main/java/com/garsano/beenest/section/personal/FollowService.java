package com.garsano.beenest.section.personal;

import android.content.Context;

import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.second.account.api.AccountApi;
import com.garsano.beenest.second.fourth.api.FourthApi;
import com.loopj.android.http.RequestParams;

/**
 * The signed-in user's side of the older screens: version check, do-not-disturb and profile (main's own
 * requests), collected cases and strategies, followed designers and the new
 * construction logs of the user's project (content: JSON, pages counted from 1).
 */
public class FollowService extends BaseApi {

	private static FollowService instance;

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static FollowService getInstance() {
		if (instance == null) {
			instance = new FollowService();
		}
		return instance;
	}

	public void checkVersion(Context context, int versionCode, RequestCallBack callback) {
		// versionCode is not sent. VersionCheckCallback compares the answer with this app's
		// version.
		AccountApi.getInstance().appUpdate(context, callback);
	}

	/** state 1: do not disturb. */
	public void updateDndState(Context context, int state, RequestCallBack callback) {
		// Only state 1 becomes true; every other value turns do-not-disturb off.
		FourthApi.getInstance().postIsExcuse(state == 1, context, callback);
	}

	/** sex 0 or 1; cityId 0 keeps the city; cell is the residential cell's name. */
	public void updateInfo(Context context, String nickName, int sex, long cityId, String cell, String avatar,
			RequestCallBack callback) {
		// A cityId of 0 or below goes as null, which keeps the city.
		FourthApi.getInstance().postEditUserInfo(nickName, sex, cityId > 0 ? cityId : null, cell, avatar, context,
				callback);
	}

	/** Collected cases (content: {pageCount, pageData: CaseModel rows}). */
	public void loadCaseList(Context context, boolean showLoading, int page, int size, RequestCallBack callback) {
		// Paging goes as "page" and "rows", counted from 1.
		postRequest(page(page, size), ApiConfig.BASE_URL + "/v_1.3.1/me/get/collect/case/list", context, callback,
				EntityString.class);
	}

	/** Collected strategies (content: {pageCount, pageData: KnowledgeModel rows}). */
	public void loadKnowledgeList(Context context, boolean showLoading, int page, int size, RequestCallBack callback) {
		postRequest(page(page, size), ApiConfig.BASE_URL + "/v_1.3.1/me/get/collect/strategy/list", context,
				callback, EntityString.class);
	}

	/** Followed designers (content: {pageCount, concernList: rows of designerId and designer}). */
	public void requestFocusList(Context context, boolean showLoading, int page, int size, RequestCallBack callback) {
		postRequest(page(page, size), ApiConfig.BASE_URL + "/v_1.3.1/me/get/concern/list/by/accountId", context,
				callback, EntityString.class);
	}

	/** Logs of a stage (0 水电, 1 泥木, 2 涂料) of the user's project (content: NewLogModel with pageCount). */
	public void requestNewLog(Context context, long messageId, int stage, boolean showLoading, int page, int size,
			RequestCallBack callback) {
		RequestParams params = page(page, size);
		// messageId and stage are added to the same paging parameters.
		params.put("messageId", messageId);
		params.put("stage", stage);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/home/get/my/project/log", context, callback,
				EntityString.class);
	}

	/**
	 * Paging shared by every list request. For example, page 2 and size 10 send page=2 and
	 * rows=10.
	 */
	private static RequestParams page(int page, int size) {
		RequestParams params = new RequestParams();
		params.put("page", page);
		params.put("rows", size);
		return params;
	}
}
