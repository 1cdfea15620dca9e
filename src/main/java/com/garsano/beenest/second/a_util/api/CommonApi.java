/*
 * Wraps the server calls for shared lookup data: an image upload, the open-city list, the province
 * list, the sub-areas of an area and the start-page image URL. Each method builds its form
 * parameters and passes them, with a full URL and a response entity class, to the BaseApi helpers
 * postRequest or uploadData, which report through the given callback. Callers reach the methods
 * through one lazily created instance from getInstance.
 */
package com.garsano.beenest.second.a_util.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.http.interfaces.RequestCallBackFileUpload;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.ImageFileUtil;
import com.garsano.beenest.second.a_util.model.EntityListCity;
import com.garsano.beenest.second.account.model.EntityUploadFile;

import java.io.File;
import java.io.FileNotFoundException;

public class CommonApi extends BaseApi {

    /**
     * Created on the first getInstance call and handed back unchanged on every later call.
     */
    private static CommonApi mMyConstructionApi = null;

    /**
     * 单例
     */
    public  static CommonApi getInstance() {
        if (mMyConstructionApi == null) {
            mMyConstructionApi = new CommonApi();
        }
        return mMyConstructionApi;
    }

    /**
     * 上传图片
     */
    public void postFile(String imagePath, int flex, Context context, RequestCallBackFileUpload mCallback) throws FileNotFoundException {
        // The caller's path goes through ImageFileUtil.getRevitionImagePath first, and that
        // resulting File is both attached to the form and passed to uploadData.
        File file = ImageFileUtil.getRevitionImagePath(imagePath);
        // The upload uses the xutils RequestParams type, while the other requests in this class
        // use the loopj type.
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        // flex goes into the form as text (for example 3 becomes "3") and is also passed on to
        // uploadData.
        params.addBodyParameter("flex", flex + "");
        params.addBodyParameter("imageFile", file);
        uploadData(file, params, ApiConfig.IMAGE_URL_UPLOAD, context, mCallback, EntityUploadFile.class, flex);
    }


    /**
     * 获取已经开通的城市列表
     */
    public void getOpenCityList(Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // The request sends no parameters, and the reply is parsed into EntityListCity.
        postRequest(params, ApiConfig.BASE_URL+"/v_1.3.1/base/get/city/list", context, mCallback, EntityListCity.class);
    }

    /**
     * 获取所有省份列表
     */
    public void postListProvince(Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // Provinces are parsed with the same EntityListCity class as cities, so each province
        // arrives as a CityAttribute.
        postRequest(params, ApiConfig.BASE_URL+"/v_1.3.1/base/get/province/list", context, mCallback, EntityListCity.class);
    }

    /**
     * 获取所有城市列表
     */
    public void postListArea(long id,long parentId,Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // Both ids are always sent as form values, and the reply is again a list of CityAttribute.
        params.put("id",id);
        params.put("parentId",parentId);
        postRequest(params, ApiConfig.BASE_URL+"/v_1.3.1/base/get/sub/area/list", context, mCallback, EntityListCity.class);
    }

    /**
     * 获取启动页图片URL
     */
    public void getStartPageURL(Context context,RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // This endpoint sits under the v_1.3.2 path, unlike the v_1.3.1 paths above, and its reply
        // is parsed as EntityString.
        postRequest(params,ApiConfig.BASE_URL+"/v_1.3.2/base/get/start/page/url",context,mCallback, EntityString.class);
    }
}
