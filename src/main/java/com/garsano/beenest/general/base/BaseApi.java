/*
 * Sends form POST requests and hands the JSON reply to the caller as a typed entity through a
 * callback. postRequest and postRequestIndex send through HttpUtils.postNoRepeat and parse the
 * body with fastjson into the class the caller gives. A code of 1 goes to onSuccess and any other
 * code goes to onFailure. Parse errors and transport errors both go to onNetworkError.
 * postRequestIndex passes back a caller-chosen index, so one callback can tell several requests
 * apart. uploadData uses the xUtils client instead, deletes the local file when the request ends,
 * and decides success by errorCode "0".
 */
package com.garsano.beenest.general.base;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;
import com.loopj.android.http.RequestParams;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.general.http.HttpCallback;
import com.garsano.beenest.general.http.HttpUtils;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.http.interfaces.RequestCallBackFileUpload;
import com.garsano.beenest.general.http.interfaces.RequestCallBackIndex;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.second.a_util.model.EntityUpAPI;
import com.garsano.beenest.second.account.model.EntityUploadFile;

import java.io.File;

/**
 * 解析完body中的code，为1的话表示成功，进行对应的成功响应里的逻辑操作
 */
public class BaseApi {

    /**
     * The single shared instance, created on the first call; getInstance is synchronized, so two
     * threads calling it first at the same time get the same object.
     */
    private static BaseApi mBaseApi;
    public synchronized static BaseApi getInstance() {
        if (mBaseApi == null) {
            mBaseApi = new BaseApi();
        }
        return mBaseApi;
    }

    /**
     * Holds the handle of the most recent uploadData request. Each upload overwrites it, and it
     * stays null until the first upload.
     */
    private HttpHandler handler;

    public HttpHandler getHandler() {
        return handler;
    }

    /**
     * aClass must be EntityBase or a subclass, because the parsed result is cast to EntityBase.
     * Any other class throws a ClassCastException, which the catch reports as onNetworkError.
     */
    public void postRequest(final RequestParams params, final String apiUrl,
                               final Context context, final RequestCallBack mCallback, final Class<?> aClass) {
        AppLog.redLog("doConnect--------URL::: ", apiUrl + "?" + params.toString());
        HttpUtils.postNoRepeat(context, apiUrl, params, false, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                AppLog.redLog("doConnect--------onSuccess():::  ", content);
                try {
                    // The body is first read as a plain EntityBase only to look at errorCode. On
                    // the normal path it is parsed a second time into aClass.
                    EntityBase object = JSON.parseObject(content,EntityBase.class);
                    AppLog.redLog("doConnect--------EntityBase():::  ", "EntityBase");
                    AppLog.redLog("doConnect--------getCode():::  ", "" + object.getCode());
                    // 60010: the server demands a forced app update
                    if(object.getErrorCode() != null && object.getErrorCode().equals("60010")) {
                        MyApplication.getInstance().setIsForce(true);
                        EntityUpAPI mEntityUpAPI = JSON.parseObject(content,EntityUpAPI.class);
                        MyApplication.getInstance().appUpdate(mEntityUpAPI);
                    }else {
                        EntityBase entityOfClass = (EntityBase) JSON.parseObject(content, aClass);
                        // Example: a body with code 1 calls onSuccess(1, entity), and a body with
                        // code 0 calls onFailure(0, entity). The caller gets the full parsed
                        // entity either way.
                        if(entityOfClass.getCode() == 1) {
                            mCallback.onSuccess(entityOfClass.getCode(), entityOfClass);
                        }else {
                            mCallback.onFailure(entityOfClass.getCode(), entityOfClass);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallback.onNetworkError();
                }
            }

            @Override
            public void onNetworkError(String content) {
                AppLog.redLog("doConnect--------onNetworkError():::  ", content);
                mCallback.onNetworkError();
            }

            // Upload progress is ignored for these form posts.
            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });
    }

    /**
     * Same flow as postRequest, but with no forced-update check: every body is parsed straight
     * into aClass and routed by its code. index is passed back unchanged in all three callbacks.
     */
    public void postRequestIndex(final RequestParams params, final String apiUrl,
                            final Context context, final RequestCallBackIndex mCallback, final Class<?> aClass, final int index) {
        AppLog.redLog("doConnect--------URL::: ", apiUrl + "?" + params.toString());
        HttpUtils.postNoRepeat(context, apiUrl, params, false, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                AppLog.redLog("doConnect--------onSuccess():::  ", content);
                try {
                    EntityBase object = (EntityBase) JSON.parseObject(content,aClass);
                    if(object.getCode() == 1) {
                        mCallback.onSuccess(index,object.getCode(), object);
                    } else {
                        mCallback.onFailure(index,object.getCode(), object);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallback.onNetworkError(index);
                }
            }

            @Override
            public void onNetworkError(String content) {
                AppLog.redLog("doConnect--------onNetworkError():::  ", content);
                mCallback.onNetworkError(index);
            }

            @Override
            public void onProgress(int bytesWritten, int totalSize) {

            }
        });
    }

    /**
     * The request goes to ApiConfig.IMAGE_URL_UPLOAD with the caller's xUtils params. file is not
     * read here; it is only deleted when the request ends.
     */
    public void uploadData(final File file, com.lidroid.xutils.http.RequestParams params, final String apiUrl,
                            final Context context, final RequestCallBackFileUpload mCallback, final Class<?> cls, final int index) {
        AppLog.redLog("uploadFile", apiUrl);
        // The constructor argument is a timeout in milliseconds: 60 * 1000 = 60000, or one minute.
        com.lidroid.xutils.HttpUtils httpUtils = new com.lidroid.xutils.HttpUtils(60 * 1000);
        // send runs asynchronously, so handler is assigned before either callback fires.
        handler = httpUtils.send(HttpRequest.HttpMethod.POST, ApiConfig.IMAGE_URL_UPLOAD, params, new com.lidroid.xutils.http.callback.RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        AppLog.redLog("uploadFile", "onFailure:" + error.toString());
                        // The file is deleted on failure as well as on success, so a retry cannot
                        // reuse it.
                        if (file.exists()) {
                            file.delete();
                        }
                        mCallback.onNetworkError(index);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        AppLog.redLog("uploadFile", "onSuccess:上传图片文件成功>>>" + response.toString());
                        if (file.exists()) {
                            file.delete();
                        }
                        try {
                            // cls must be EntityUploadFile or a subclass, or the cast throws and
                            // the catch reports a network error.
                            EntityUploadFile object = (EntityUploadFile) JSON.parseObject(response.result,cls);
                            // Upload success is decided by the string errorCode "0", not by the
                            // numeric code that the post methods check.
                            if (object.getErrorCode().equals("0")) {
                                mCallback.onSuccess(index, object);
                            } else {
                                mCallback.onFailure(index, object);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mCallback.onNetworkError(index);
                        }
                    }
                }
        );
    }

}
