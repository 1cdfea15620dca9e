/*
 * Wraps the account and startup HTTP calls. Each method fills a RequestParams form and joins an
 * endpoint path onto ApiConfig.BASE_URL. It then hands both to the inherited postRequest, together
 * with the caller's Context, the callback and the entity class the reply is read into. One shared
 * instance comes from getInstance, and no method keeps state between calls, so the calls can come
 * in any order.
 */
package com.garsano.beenest.second.account.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.second.a_util.model.EntityListCity;
import com.garsano.beenest.second.a_util.model.EntityUpAPK;
import com.garsano.beenest.second.account.model.EntityManger;

public class AccountApi extends BaseApi {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AccountApi mIndexApi = null;

    private AccountApi() {
    }

    public static AccountApi getInstance() {

        if (mIndexApi == null) {
            mIndexApi = new AccountApi();
        }

        return mIndexApi;
    }

    /**
     * 登录接口
     */
    public void postLogin(String mobile, String code, int logType, String uid, Context context, RequestCallBack mCallback) {
        // Both login paths send mobile and code; the third-party branch adds two more fields.
        RequestParams params = new RequestParams();
        params.add("mobile", mobile);
        params.add("code", code);

        // Third-party login is chosen only for logType 0 or 1 with a non-null uid; for example
        // logType 2, or logType 0 with a null uid, falls through to the mobile login endpoint and
        // sends no thirdType.
        if ((0 == logType || 1 == logType) && null != uid) {
            params.add("thirdType", "" + logType);
            params.add("thirdAccount", uid);
            //第三方登录
            postRequest(params, ApiConfig.BASE_URL +
                    "/v_1.3.1/login/thrid/login",
                    context, mCallback, EntityManger.class);
        } else {
            //普通登录
            postRequest(params, ApiConfig.BASE_URL +
                    "/v_1.3.1/login/mobile/login",
                    context, mCallback, EntityManger.class);
        }
    }

    /**
     * 获取已开通城市列表
     */
    public void getProvince(Context context, RequestCallBack mCallback) {
        // No fields are needed, so the empty form still goes out through postRequest.
        RequestParams params = new RequestParams();
        postRequest(params, ApiConfig.BASE_URL +
                "/v_1.3.1/base/get/enable/site/city/list",
                context, mCallback, EntityListCity.class);
    }

    /**
     * 一键预约
     */
    public void appointment(Context context, String mobile, String name, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.add("mobile", mobile);
        // The type is a fixed string, whatever the caller passes.
        params.add("type", "688");
        params.add("name", name);
        postRequest(params, ApiConfig.BASE_URL +
                "/v_1.3.1/home/fast/publish",
                context, mCallback, EntityBase.class);
    }

    /**
     * 检查是否更新
     */
    public void appUpdate(Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // appType is always sent as the fixed string "0".
        params.add("appType", "0");
        postRequest(params, ApiConfig.BASE_URL +
                "/v_1.3.1/base/get/current/version",
                context, mCallback, EntityUpAPK.class);
    }

    /**
     * 获取验证码
     */
    public void postGetCode(String phone, int type, Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        params.add("account", phone);
        // The int type is sent as its decimal text, for example 3 becomes "3".
        params.add("type", "" + type);
        postRequest(params, ApiConfig.BASE_URL +
                "/v_1.3.1/base/send/auth/code",
                context, mCallback, EntityString.class);
    }

    /**
     * 第三方登录验证接口
     */
    public void postAuthentication(int thirdType, String uid, Context context, RequestCallBack mCallback) {
        RequestParams params = new RequestParams();
        // Sends the same two third-party fields as postLogin but without mobile and code, and the
        // reply is also read as EntityManger.
        params.add("thirdType", "" + thirdType);
        params.add("thirdAccount", uid);
        postRequest(params, ApiConfig.BASE_URL +
                "/v_1.3.1/login/check/is/bind/thrid",
                context, mCallback, EntityManger.class);
    }

}
