/*
 * Requests project manager teams from the server, either as a paged list or as one team's details,
 * and hands the parsed results to its own callback interfaces. Both requests post form parameters
 * through BaseApi and receive an EntityString whose content is JSON, which fastjson parses before
 * onLoadSuccess is called. Server failures pass the code and message on, and network errors call
 * showLoadError.
 */
package com.garsano.beenest.section.decorationTeam;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.section.decorationTeam.entity.DecorationInfoEntity;
import com.garsano.beenest.section.decorationTeam.entity.DecorationListEntity;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * Project managers (teams) of the older screens over main's team list and detail (pages counted from 1).
 */
public class DecorationApi extends BaseApi {

	private static DecorationApi instance;

	public interface DecorationListCallback {
		void onLoadSuccess(int errorCode, String errorMessage, List<DecorationListEntity> teamList, int totalPage);

		void showLoadFailure(int errorCode, String errorMessage);

		void showLoadError();
	}

	public interface DecorationInfoCallback {
		void onLoadSuccess(int errorCode, String errorMessage, DecorationInfoEntity entity);

		void showLoadFailure(int errorCode, String errorMessage);

		void showLoadError();
	}

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static DecorationApi getInstance() {
		if (instance == null) {
			instance = new DecorationApi();
		}
		return instance;
	}

	/** Teams whose text holds the keyword (or the first of style, space type, area given). */
	public void requestDecorationList(Context context, final DecorationListCallback callback, String keyword,
			int page, int size, String styleId, String spaceTypeId, String areaId, int type) {
		RequestParams params = new RequestParams();
		// Only one filter value is sent: the first non-empty one in the order keyword, style,
		// space type, area. With an empty keyword and styleId "3", filter is "3", and any space
		// type or area is dropped.
		for (String filter : new String[] { keyword, styleId, spaceTypeId, areaId }) {
			if (!StringUtils.isEmpty(filter)) {
				params.put("filter", filter);
				break;
			}
		}
		// Page and row count are sent as given; the pageCount in the reply tells the caller when
		// to stop paging.
		params.put("page", page);
		params.put("rows", size);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/get/tema/list", context, new RequestCallBack() {
			@Override
			public void onSuccess(int code, Object obj) {
				// The content holds teamList as a JSON array and pageCount as a number; fastjson's
				// getIntValue yields 0 when pageCount is absent.
				JSONObject content = JSON.parseObject(((EntityString) obj).getContent());
				callback.onLoadSuccess(code, ((EntityBase) obj).getMsg(),
						JSON.parseArray(content.getString("teamList"), DecorationListEntity.class), content.getIntValue("pageCount"));
			}

			@Override
			public void onFailure(int code, Object obj) {
				callback.showLoadFailure(code, ((EntityBase) obj).getMsg());
			}

			@Override
			public void onNetworkError() {
				callback.showLoadError();
			}
		}, EntityString.class);
	}

	/**
	 * Fetches one team by id; the whole content is parsed as a DecorationInfoEntity, so the team
	 * and its cases are read together.
	 */
	public void requestDecorationInfo(Context context, final DecorationInfoCallback callback, long id, int type) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/get/tema/by/id", context, new RequestCallBack() {
			@Override
			public void onSuccess(int code, Object obj) {
				callback.onLoadSuccess(code, ((EntityBase) obj).getMsg(),
						JSON.parseObject(((EntityString) obj).getContent(), DecorationInfoEntity.class));
			}

			@Override
			public void onFailure(int code, Object obj) {
				callback.showLoadFailure(code, ((EntityBase) obj).getMsg());
			}

			@Override
			public void onNetworkError() {
				callback.showLoadError();
			}
		}, EntityString.class);
	}
}
