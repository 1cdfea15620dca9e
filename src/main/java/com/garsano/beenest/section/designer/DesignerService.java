/*
 * Loads one designer for the designer page. It posts the id, parses the reply's JSON content, and
 * joins the designer object with its case list before calling the listener. Server failures pass
 * on the code and message, and network errors call onEmpty.
 */
package com.garsano.beenest.section.designer;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.section.cases.entity.CaseListEntity;
import com.garsano.beenest.section.designer.entity.DesignerInfoEntity;
import com.loopj.android.http.RequestParams;

/**
 * A designer's page data over main's designer detail.
 */
public class DesignerService extends BaseApi {

	private static DesignerService instance;

	public interface DesignerInfoListener {
		void onSuccess(int code, String message, DesignerInfoEntity designer);

		void onFailure(int code, String msg);

		void onEmpty();
	}

	public static DesignerService getInstance() {
		if (instance == null) {
			instance = new DesignerService();
		}
		return instance;
	}

	public void loadDesignerInfo(Context context, final DesignerInfoListener listener, String id, int type) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/after/designer/get", context, new RequestCallBack() {
			@Override
			public void onSuccess(int code, Object obj) {
				// main's designer detail: {designer, casesList, ...}
				JSONObject content = JSON.parseObject(((EntityString) obj).getContent());
				// The designer and its cases arrive side by side in the content. The cases are
				// parsed from casesList and set on the designer, whose case list stays null until
				// this step runs.
				DesignerInfoEntity designer = content.getObject("designer", DesignerInfoEntity.class);
				designer.setCases(JSON.parseArray(content.getString("casesList"), CaseListEntity.class));
				listener.onSuccess(code, ((EntityBase) obj).getMsg(), designer);
			}

			@Override
			public void onFailure(int code, Object obj) {
				listener.onFailure(code, ((EntityBase) obj).getMsg());
			}

			@Override
			public void onNetworkError() {
				// A network error is reported through onEmpty, because the listener has no
				// separate network-error method.
				listener.onEmpty();
			}
		}, EntityString.class);
	}
}
