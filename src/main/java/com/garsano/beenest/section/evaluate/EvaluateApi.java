/*
 * Sends and reads evaluations of an order's target through BaseApi posts. Every evaluation request
 * starts from target(), which adds the requirement id, target id and requirement type. Publishing
 * adds four whole-number star counts, the text and the photos. The list request adds paging and
 * parses the content into SeeAllEvaluateEntity. Raw RequestCallBack replies go straight to the
 * caller, while the list uses its own callback.
 */
package com.garsano.beenest.section.evaluate;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.section.evaluate.entity.SeeAllEvaluateEntity;
import com.loopj.android.http.RequestParams;

/**
 * Evaluations of an order's designer or team (requirementType 1 designer, 2 team, 0 the 688 package) over
 * main's requirement-evaluation paths, the target's profile, and a target's evaluation list.
 */
public class EvaluateApi extends BaseApi {

	private static EvaluateApi instance;

	public interface EvaluateCallback {
		void onFailure(int code, String msg);

		void onNetworkError();

		void onSuccess(int code, String msg, SeeAllEvaluateEntity evaluation);
	}

	public static EvaluateApi getInstance() {
		if (instance == null) {
			instance = new EvaluateApi();
		}
		return instance;
	}

	/** The 688 package's evaluation: design, construction, service and communication stars, text and images. */
	public void submitEvaluate(Context context, int requirementId, int targetId, int requirementType, float design,
			float construction, float service, float communication, String content, String images,
			RequestCallBack callback) {
		// Passes straight to publishEvaluate, where the float design star widens to double.
		publishEvaluate(context, requirementId, targetId, requirementType, design, construction, service,
				communication, content, images, callback);
	}

	public void loadEvaluate(Context context, int requirementId, int targetId, int requirementType,
			RequestCallBack callback) {
		// Passes straight to getEvaluateDetail.
		getEvaluateDetail(context, requirementId, targetId, requirementType, callback);
	}

	public void publishEvaluate(Context context, int requirementId, int targetId, int requirementType, double design,
			float construction, float service, float communication, String content, String images,
			RequestCallBack callback) {
		RequestParams params = target(requirementId, targetId, requirementType);
		// Each star value is cut to an int, not rounded: 4.5 is sent as 4 and 0.9 as 0.
		params.put("designStarNo", (int) design);
		params.put("constructionStarNo", (int) construction);
		params.put("serviceStarNo", (int) service);
		params.put("communicationStarNo", (int) communication);
		params.put("content", content);
		// The photos go as one string under commentPics; the detail callbacks split such a value
		// on commas.
		params.put("commentPics", images);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/save/requirement/evaluation", context, callback,
				EntityString.class);
	}

	public void getEvaluateDetail(Context context, int requirementId, int targetId, int requirementType,
			RequestCallBack callback) {
		postRequest(target(requirementId, targetId, requirementType),
				ApiConfig.BASE_URL + "/v_1.3.1/me/get/requirement/evaluation", context, callback, EntityString.class);
	}

	/** The designer's (type 1) or team's profile. */
	public void getTargetInfo(Context context, int targetId, int requirementType, RequestCallBack callback) {
		RequestParams params = new RequestParams();
		params.put("id", targetId);
		// requirementType 1 reads the designer detail path; any other value, such as 2 or 0, reads
		// the team detail path.
		postRequest(params, ApiConfig.BASE_URL + (requirementType == 1 ? "/v_1.3.1/after/designer/get"
				: "/v_1.3.1/find/get/tema/by/id"), context, callback, EntityString.class);
	}

	public void getEvaluationList(Context context, final EvaluateCallback callback, int requirementId,
			int requirementType, int targetId, int page, int size) {
		// Paging is added to the same three target fields, with rows as the page size.
		RequestParams params = target(requirementId, targetId, requirementType);
		params.put("page", page);
		params.put("rows", size);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/find/get/evaluation/list", context, new RequestCallBack() {
			@Override
			public void onSuccess(int code, Object obj) {
				// The whole content becomes a SeeAllEvaluateEntity, and the message comes from the
				// reply envelope.
				callback.onSuccess(code, ((EntityBase) obj).getMsg(),
						JSON.parseObject(((EntityString) obj).getContent(), SeeAllEvaluateEntity.class));
			}

			@Override
			public void onFailure(int code, Object obj) {
				callback.onFailure(code, ((EntityBase) obj).getMsg());
			}

			@Override
			public void onNetworkError() {
				callback.onNetworkError();
			}
		}, EntityString.class);
	}

	/**
	 * Builds the three fields that every evaluation request starts from.
	 */
	private static RequestParams target(int requirementId, int targetId, int requirementType) {
		RequestParams params = new RequestParams();
		params.put("requirementId", requirementId);
		params.put("targetId", targetId);
		params.put("requirementType", requirementType);
		return params;
	}
}
