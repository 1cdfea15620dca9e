/*
 * Sends paged searches for cases, designers and decoration teams, plus a request for nearby
 * workers, through BaseApi.postRequest, and turns each JSON reply into typed lists for the
 * caller's callback. Each search builds its parameters with pageParams, posts to its own path and,
 * on success, parses the reply's content string with fastjson. It takes the list from a key that
 * differs per path, and the page count from pageCount. A failure passes on the code and message,
 * and a network error goes to onEmpty or onError depending on the callback type. getWorkers hands
 * its caller's RequestCallBack straight to postRequest without parsing.
 */
package com.garsano.beenest.section.find;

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
import com.garsano.beenest.section.decorationTeam.entity.DecorationListEntity;
import com.garsano.beenest.section.designer.entity.DesignerListEntity;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * The find screens' searches over main's case, designer and team lists (pages counted from 1 here; the count
 * handed on is the number of pages), and the workers near the user.
 */
public class DesignerApi extends BaseApi {

	/**
	 * Created on the first getInstance call and shared by every call after it.
	 */
	private static DesignerApi instance;

	/**
	 * onSuccess gets one parsed page and the server's pageCount; searchCases calls onEmpty on a
	 * network error, not when the list is empty.
	 */
	public interface CaseListCallback {
		void onSuccess(int code, String msg, List<CaseListEntity> data, int pages);

		void onFailure(int code, String msg);

		void onEmpty();
	}

	/**
	 * Adds no methods, so a CaseSearchCallback can be passed wherever a CaseListCallback is taken.
	 */
	public interface CaseSearchCallback extends CaseListCallback {
	}

	/**
	 * Same shape as CaseListCallback, but searchDesigners reports a network error through onError.
	 */
	public interface DesignerListCallback {
		void onSuccess(int code, String msg, List<DesignerListEntity> data, int pages);

		void onFailure(int code, String msg);

		void onError();
	}

	/**
	 * searchDecorationTeams uses onEmpty for a network error as well.
	 */
	public interface DecorationListCallback {
		void onSuccess(int code, String msg, List<DecorationListEntity> data, int pages);

		void onFailure(int code, String msg);

		void onEmpty();
	}

	public static DesignerApi getInstance() {
		if (instance == null) {
			instance = new DesignerApi();
		}
		return instance;
	}

	/** Cases of the area (a city id, or "" for all) whose text holds the tag or keyword. */
	public void getCaseList(Context context, CaseListCallback callback, String areaId, String keyword, String tag,
			int page, int size, int showLoading) {
		// A tag that is not empty takes the keyword's place, so the keyword is dropped when both
		// are given: tag "1288" with keyword "sofa" sends filter "1288".
		searchCases(context, callback, StringUtils.isEmpty(tag) ? keyword : tag, areaId, page, size, showLoading);
	}

	public void searchCases(Context context, final CaseListCallback callback, String keyword, int page, int size,
			int showLoading) {
		// The empty area id makes the private overload leave cityId out, so the search covers all
		// areas.
		searchCases(context, callback, keyword, "", page, size, showLoading);
	}

	private void searchCases(Context context, final CaseListCallback callback, String keyword, String areaId, int page,
			int size, int showLoading) {
		// The page arrives counted from 1 and is sent counted from 0, so page 1 posts page=0. The
		// other two searches send the page unchanged.
		RequestParams params = pageParams(keyword, page - 1, size);
		if (!StringUtils.isEmpty(areaId)) {
			params.put("cityId", areaId);
		}
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/get/cases/list", context, new RequestCallBack() {
			@Override
			public void onSuccess(int code, Object obj) {
				// The reply object is read as EntityString for its content, which is itself a JSON
				// string and is parsed a second time here, and as EntityBase for the message.
				JSONObject content = JSON.parseObject(((EntityString) obj).getContent());
				// fastjson's getIntValue gives 0 when pageCount is missing, so the caller then
				// sees zero pages.
				callback.onSuccess(code, ((EntityBase) obj).getMsg(),
						JSON.parseArray(content.getString("pageData"), CaseListEntity.class), content.getIntValue("pageCount"));
			}

			@Override
			public void onFailure(int code, Object obj) {
				callback.onFailure(code, ((EntityBase) obj).getMsg());
			}

			@Override
			public void onNetworkError() {
				callback.onEmpty();
			}
		}, EntityString.class);
	}

	public void searchDesigners(Context context, final DesignerListCallback callback, String keyword, int page,
			int size, int serviceType) {
		// The page goes out as the caller gives it, without the shift that searchCases applies.
		postRequest(pageParams(keyword, page, size), ApiConfig.BASE_URL + "/v_1.3.1/after/designer/query", context,
				new RequestCallBack() {
					@Override
					public void onSuccess(int code, Object obj) {
						JSONObject content = JSON.parseObject(((EntityString) obj).getContent());
						// This path keeps its list under designerList instead of pageData.
						callback.onSuccess(code, ((EntityBase) obj).getMsg(), JSON.parseArray(
								content.getString("designerList"), DesignerListEntity.class), content.getIntValue("pageCount"));
					}

					@Override
					public void onFailure(int code, Object obj) {
						callback.onFailure(code, ((EntityBase) obj).getMsg());
					}

					@Override
					public void onNetworkError() {
						callback.onError();
					}
				}, EntityString.class);
	}

	public void searchDecorationTeams(Context context, final DecorationListCallback callback, String keyword,
			int page, int size, int showLoading) {
		postRequest(pageParams(keyword, page, size), ApiConfig.BASE_URL + "/v_1.3.1/find/get/tema/list", context,
				new RequestCallBack() {
					@Override
					public void onSuccess(int code, Object obj) {
						JSONObject content = JSON.parseObject(((EntityString) obj).getContent());
						// This path keeps its list under teamList.
						callback.onSuccess(code, ((EntityBase) obj).getMsg(), JSON.parseArray(
								content.getString("teamList"), DecorationListEntity.class), content.getIntValue("pageCount"));
					}

					@Override
					public void onFailure(int code, Object obj) {
						callback.onFailure(code, ((EntityBase) obj).getMsg());
					}

					@Override
					public void onNetworkError() {
						callback.onEmpty();
					}
				}, EntityString.class);
	}

	/** Workers near the user (id: the user's id, or the device's when signed out). */
	public void getWorkers(Context context, RequestCallBack callback, String id) {
		// Only the id is sent, with no paging, and the caller's callback receives the unparsed
		// EntityString reply.
		RequestParams params = new RequestParams();
		params.put("id", id);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/get/worker/list", context, callback, EntityString.class);
	}

	/**
	 * Shared by all three searches. filter is added only when StringUtils.isEmpty rejects the
	 * keyword, so an empty keyword sends no filter at all. page and rows go out as given, and any
	 * shift to counting from 0 is left to the caller.
	 */
	private static RequestParams pageParams(String keyword, int page, int size) {
		RequestParams params = new RequestParams();
		if (!StringUtils.isEmpty(keyword)) {
			params.put("filter", keyword);
		}
		params.put("page", page);
		params.put("rows", size);
		return params;
	}
}
