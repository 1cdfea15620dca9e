/*
 * Uploads the local file named by the "path" extra for each start request. When the upload reports
 * success, it sends the returned server location with the "id" extra as a cover URL, and deletes
 * the local file once that call also succeeds. Both network steps finish in asynchronous
 * callbacks, so a later start command can overwrite the shared id field while an earlier upload is
 * still running.
 */
package com.evmevex.qysdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.http.interfaces.RequestCallBackFileUpload;
import com.garsano.beenest.general.updateapk.FileUtil;
import com.garsano.beenest.second.a_util.api.CommonApi;
import com.garsano.beenest.second.account.model.EntityUploadFile;
import com.garsano.beenest.second.first.api.FirstApi;

import java.io.File;
import java.io.FileNotFoundException;

public class UploadService extends Service {

    private Long id;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service can be handed a null intent; it then goes to the default handling
        // and no upload starts.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // The id is kept in a single field; each upload keeps its own id and restores it
        // before saving.
        id=intent.getExtras().getLong("id");
        uploadFile(intent.getStringExtra("path"));
        return super.onStartCommand(intent, flags, startId);
    }

    private void uploadFile(String path)  {
        // Keeps this request's id in a final local so the success callback can put it back into
        // the field after later start commands have replaced it.
        final Long uploadId = id;
        try {

            CommonApi.getInstance().postFile(path, 0, UploadService.this, new RequestCallBackFileUpload() {
                @Override
                public void onSuccess(int requestId, Object o) {
                    EntityUploadFile file = (EntityUploadFile)o;
                    if(file.isSuccess()){
                        id = uploadId;
                        // The remote path joins the first two entries of the returned original
                        // list as "first/second", so that list must hold at least two entries.
                        save(file.getData().getOriginal().get(0)+"/"+file.getData().getOriginal().get(1), path);
                    }
                }

                @Override
                public void onFailure(int requestId, Object o) {

                }

                @Override
                public void onNetworkError(int requestId) {

                }
            });
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }
    }


    private void save(String path, final String localPath){
        // Reads the id field when the call is made, which relies on onSuccess having just restored
        // it; the local file is deleted only after the server accepts the cover URL.
        FirstApi.getInstance().qyCoverUrl(UploadService.this, ""+ id, path, new RequestCallBack() {
            @Override
            public void onSuccess(int requestId, Object o) {
                FileUtil.delete(new File(localPath));
            }

            @Override
            public void onFailure(int requestId, Object o) {

            }

            @Override
            public void onNetworkError() {

            }
        });
    }
}
