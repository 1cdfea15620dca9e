/*
 * Callback for postRequestIndex: like RequestCallBack, but each call carries the caller's index.
 */
package com.garsano.beenest.general.http.interfaces;

public interface RequestCallBackIndex {

    void onSuccess(int index,int code,Object obj);

    void onFailure(int index,int code,Object obj);

    void onNetworkError(int index);

}
