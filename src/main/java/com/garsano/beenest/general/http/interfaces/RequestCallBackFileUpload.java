/*
 * Callback for uploadData: the parsed entity tagged with the caller's index.
 */
package com.garsano.beenest.general.http.interfaces;

public interface RequestCallBackFileUpload {

    void onSuccess(int index,Object obj);

    void onFailure(int index,Object obj);

    void onNetworkError(int index);

}
