/*
 * Singleton request helper for case data: it builds RequestParams, posts them to the case
 * endpoints under ApiConfig.BASE_URL, and passes answers on. The list request converts the
 * caller's 1-based page to the server's 0-based page, parses the JSON string answer, and reports
 * through CaseListCallback. The detail, praise and collect requests pass the raw EntityString
 * answer to the caller's RequestCallBack.
 */
package com.garsano.beenest.section.cases;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.section.cases.entity.CaseListEntity;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Cases of the older screens over main's case paths (list pages counted from 1 here), with praise and collect.
 */
public class CaseApi extends BaseApi {

	/**
	 * Created lazily on the first getInstance call, then reused.
	 */
	private static CaseApi instance;

	/**
	 * Each result carries the page number that was requested, so the caller can tell a first load
	 * from a later page.
	 */
	public interface CaseListCallback {
		void onLoadSuccess(int page, String msg, List<CaseListEntity> list, int maxPage);

		void onLoadFailure(int page, String msg);

		void onLoadError();
	}

	public static CaseApi getInstance() {
		if (instance == null) {
			instance = new CaseApi();
		}
		return instance;
	}

	/** The cases whose text holds the first of keyword, category, style, area that is given. */
	public void requestCaseList(Context context, final CaseListCallback callback, int pageType, String keyword,
			String category, String style, String area, final int page, int size, int requestType) {
		RequestParams params = new RequestParams();
		// Only the first non-empty value is sent as filter. For example, with keyword empty,
		// category "kitchen" and style "modern", filter is "kitchen" and style is dropped; if all
		// four are empty, no filter is sent.
		for (String filter : new String[] { keyword, category, style, area }) {
			if (!StringUtils.isEmpty(filter)) {
				params.put("filter", filter);
				break;
			}
		}
		// The server counts pages from 0, so the caller's page 1 is sent as 0 and page 3 as 2.
		params.put("page", page - 1);
		params.put("rows", size);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/get/cases/list", context, new RequestCallBack() {
			@Override
			public void onSuccess(int code, Object obj) {
				// The answer's content is a JSON string with a pageData array and a pageCount
				// number.
				JSONObject content = JSON.parseObject(((EntityString) obj).getContent());
				// getIntValue gives 0 when pageCount is absent, so maxPage can be 0. The page
				// passed back is the caller's 1-based page, not the value sent.
				callback.onLoadSuccess(page, ((EntityBase) obj).getMsg(),
						JSON.parseArray(content.getString("pageData"), CaseListEntity.class), content.getIntValue("pageCount"));
			}

			@Override
			public void onFailure(int code, Object obj) {
				// The requested page is passed back so the caller can undo or retry that page.
				callback.onLoadFailure(page, ((EntityBase) obj).getMsg());
			}

			@Override
			public void onNetworkError() {
				callback.onLoadError();
			}
		}, EntityString.class);
	}

	public void loadDetail(Context context, RequestCallBack callback, long caseId, int type) {
		RequestParams params = new RequestParams();
		params.put("id", caseId);
		// The case is found by id alone.
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/get/cases/by/id", context, callback, EntityString.class);
	}

	/** praise 0 praises, 1 takes the praise back. */
	public void praise(Context context, RequestCallBack callback, long caseId, int praise) {
		RequestParams params = new RequestParams();
		params.put("id", caseId);
		params.put("praise", praise);
		// The answer is the raw EntityString, and the caller parses the content it needs.
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/cases/praise", context, callback, EntityString.class);
	}

	/** collection: the case's present state (1 collected), which this turns over. */
	public void collect(Context context, RequestCallBack callback, long caseId, int collection) {
		RequestParams params = new RequestParams();
		params.put("id", caseId);
		// The sent value is the opposite of the present state. For example, collection 1 sends
		// collect 0 to remove the case, and any other value sends 1.
		params.put("collect", collection == 1 ? 0 : 1);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/cases/collect", context, callback, EntityString.class);
	}
}
