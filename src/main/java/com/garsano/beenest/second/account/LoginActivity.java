/*
 * Login screen offering a back button, third-party WEIXIN login and phone login. The third-party
 * path runs through thirdPartyLogins, which authorizes through UMengLoginUtil and reads an id from
 * the returned map, and then thirdAuthentication, which posts that id to AccountApi. A stateCode
 * of 1 saves the user and opens the main screen; any other code opens LoginStep2Activity with the
 * platform code and uid. When started with the "tag" extra equal to SecondFragmentMiYou.TAG, each
 * exit reports back through setResult instead of opening the main screen.
 */
package com.garsano.beenest.second.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garsano.beenest.MainActivity;
import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.general.base.BaseActivity;
import com.garsano.beenest.general.base.EntityBase;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.umeng.UMengLoginUtil;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.general.utils.NoDoubleClickListener;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.general.view.sortList.LoadDialog;
import com.garsano.beenest.second.account.api.AccountApi;
import com.garsano.beenest.second.account.model.EntityManger;
import com.garsano.beenest.second.second.SecondFragmentMiYou;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    private LoadDialog mDialog;
    private String tagFrom = "";
    /**
     * Only onCreate assigns this field, so getLoginActivity returns the most recently created
     * instance.
     */
    private static LoginActivity loginActivity=null;

    public static LoginActivity getLoginActivity(){
        return loginActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginActivity = this;
        setContentView(R.layout.activity_login);
        // Can be null when no "tag" extra is given, which is why every check calls
        // StringUtils.isEmpty before equals.
        tagFrom = getIntent().getStringExtra("tag");
        initView();
    }

    private void initView() {
        // One dialog is shared by both login paths; it is shown in thirdPartyLogins and dismissed
        // in the callbacks.
        mDialog = new LoadDialog(this);


        findViewById(R.id.img_back).setOnClickListener(mNoDoubleClickListener);
        //微信登录
        findViewById(R.id.btn_wechat).setOnClickListener(mNoDoubleClickListener);
        //手机登录
        findViewById(R.id.btn_phone).setOnClickListener(mNoDoubleClickListener);
    }

    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_back:
                    finish();
                    break;
                case R.id.btn_wechat:
                    //微信登录
                    thirdPartyLogins(SHARE_MEDIA.WEIXIN);
                    break;
                case R.id.btn_phone:
                    //手机登录
                    Intent intent = new Intent(LoginActivity.this, LoginStep2Activity.class);
                    // In the tagged flow, step 2 starts with request code 1 and the tag is passed
                    // along, so its result returns through onActivityResult.
                    if(!StringUtils.isEmpty(tagFrom)&&tagFrom.equals(SecondFragmentMiYou.TAG)){
                        intent.putExtra("tag",tagFrom);
                        startActivityForResult(intent,1);
                    }else{
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    private void thirdPartyLogins(SHARE_MEDIA share_media) {
        // The dialog is shown before authorization and dismissed in both the success and the
        // failure callback.
        mDialog.show();
        UMengLoginUtil.getInstance().thirdPartyLogin(share_media, mActivity, new UMengLoginUtil.UMengLoginCallBack() {
            @Override
            public void uMengLoginSuccess(SHARE_MEDIA platform, Integer action, Map<String, String> data) {
                mDialog.dismiss();
                // A null map only dismisses the dialog, with no message and no server call.
                if(data != null){
                    JSONObject json = new JSONObject(data);
                    String uid = null;
                    try {
                        // QQ reads "openid" and every other platform reads "unionid", so a WEIXIN
                        // login uses "unionid". A missing key throws JSONException, which shows
                        // the failure toast.
                        uid = (String) json.get(platform == SHARE_MEDIA.QQ ? "openid" : "unionid");
                        //拿着uid登录
                        thirdAuthentication(uid,platform);
                    } catch (JSONException e) {
                        BdToastUtil.show("登录失败");
                        e.printStackTrace();
                    }
                }

            }
            @Override
            public void uMengLoginFailure() {
                mDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI, which handles the return from the third-party
        // authorization screen.
        UMShareAPI.get(mActivity).onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, so in the tagged flow any returned result is relayed with
        // its resultCode and this screen closes.
        if(!StringUtils.isEmpty(tagFrom)&&tagFrom.equals(SecondFragmentMiYou.TAG)){
            setResult(resultCode);
            finish();
        }
    }
    /**
     * 第三方登录
     * @param uid 第三方返回的id
     */
    private void thirdAuthentication(String uid, final SHARE_MEDIA platform) {
        // The platform is sent as a number: QQ maps to 0 and any other platform to 1, so WEIXIN
        // sends 1.
        AccountApi.getInstance().postAuthentication(platform == SHARE_MEDIA.QQ?0:1,uid,this, new RequestCallBack() {
            @Override
            public void onSuccess(int code, Object object) {
                EntityManger entityManger = (EntityManger) object;
                if(entityManger != null&&entityManger.getContent()!=null){
                    mDialog.dismiss();
                    //当前登录成功
                    if(entityManger.getContent().getStateCode() == 1){
                        UserConfig.getInstance().saveUserInfo(entityManger,LoginActivity.this);
                        if(!StringUtils.isEmpty(tagFrom)&&tagFrom.equals(SecondFragmentMiYou.TAG)){
                            // The caller that started this screen for a result receives RESULT_OK.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }else{

                            // Outside the tagged flow, the main screen opens and this screen
                            // closes.
                            startActivity(new Intent(LoginActivity.this,MainActivity.class));
                            finish();
                            if (MyApplication.getInstance().getActivity()!=null) {
                                if (MyApplication.getInstance().getActivity().getFirst()!=null) {
                                }
                            }
                        }

                    }else{
                        if(!StringUtils.isEmpty(tagFrom)&&tagFrom.equals(SecondFragmentMiYou.TAG)){

                            // The step-2 screen gets the same platform code as the server request,
                            // plus the uid, and is started for a result so that onActivityResult
                            // can relay it back.
                            Intent intent = new Intent(LoginActivity.this, LoginStep2Activity.class);
                            intent.putExtra("key_platform", platform == SHARE_MEDIA.QQ?0:1);
                            intent.putExtra("key_uid", uid);
                            intent.putExtra("tag",tagFrom);
                            startActivityForResult(intent,1);
                        }else{
                            // Outside the tagged flow, step 2 starts plainly, with no result
                            // coming back here.
                            Intent intent = new Intent(LoginActivity.this, LoginStep2Activity.class);
                            intent.putExtra("key_platform", platform == SHARE_MEDIA.QQ?0:1);
                            intent.putExtra("key_uid", uid);
                            startActivity(intent);
                        }

                    }
                }else{
                    BdToastUtil.show("登录失败");
                }
            }

            @Override
            public void onNetworkError() {
                mDialog.dismiss();
                BdToastUtil.show("网络异常");
            }

            @Override
            public void onFailure(int code, Object object) {
                mDialog.dismiss();
                // The failure object is treated as an EntityBase; its message is shown when
                // present, and otherwise the network-error text is shown.
                EntityBase entityBase = (EntityBase) object;
                if (entityBase != null) {
                    BdToastUtil.show(entityBase.getMsg());
                } else {
                    BdToastUtil.show("网络异常");
                }
            }
        });
    }
}
