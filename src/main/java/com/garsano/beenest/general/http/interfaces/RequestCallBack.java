/*
 * Callback for postRequest: parsed entity plus code, or a network error.
 */
package com.garsano.beenest.general.http.interfaces;

public interface RequestCallBack {

    void onSuccess(int code,Object obj);

    void onFailure(int code,Object obj);

    void onNetworkError();

}
