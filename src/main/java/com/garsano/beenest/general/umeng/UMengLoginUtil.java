/*
 * Runs a two-step third-party login through the UMeng social SDK. thirdPartyLogin stores the
 * activity and the caller's callback, then asks UMShareAPI for OAuth authorization. When
 * authorization completes, the first listener requests the platform's user info, and the second
 * listener hands that info map to the caller. An error or cancel in either step shows a toast and
 * reports a failure to the caller. The singleton holds only the latest activity and callback, and
 * both listeners read these fields when each callback fires.
 */
package com.garsano.beenest.general.umeng;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.garsano.beenest.general.utils.BdToastUtil;

import java.util.Map;

/**
 * 第三方登录
 */
public class UMengLoginUtil {
    private UMengLoginUtil() {
    }

    ;

    /**
     * Created on the first getInstance call and reused afterwards, so every login shares one set
     * of fields.
     */
    public static UMengLoginUtil mUMengLoginUtil;

    public static UMengLoginUtil getInstance() {
        if (mUMengLoginUtil == null) {
            mUMengLoginUtil = new UMengLoginUtil();
        }
        return mUMengLoginUtil;
    }

    /**
     * Set by thirdPartyLogin and reused by the authorization listener to start the second step.
     */
    private UMShareAPI mShareAPI = null;
    private Activity mActivity;
    private UMengLoginUtil.UMengLoginCallBack mUMengLoginCallBack;

    public void thirdPartyLogin(SHARE_MEDIA sharePlatform, Activity activity, UMengLoginUtil.UMengLoginCallBack uMengLoginCallBack) {
        this.mActivity = activity;
        // Kept in fields rather than passed along because the two SDK listeners are fixed
        // instances that can only reach the caller through this state.
        this.mUMengLoginCallBack = uMengLoginCallBack;
        mShareAPI = UMShareAPI.get(activity);
        mShareAPI.doOauthVerify(activity, sharePlatform, umAuthListener_auth);
    }

    //授权回调
    private UMAuthListener umAuthListener_auth = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The authorization data map is not used; a second request fetches the user profile,
            // which arrives in umAuthListener below.
            mShareAPI.getPlatformInfo(mActivity, platform, umAuthListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            BdToastUtil.show("授权失败", Toast.LENGTH_SHORT);
            if (mUMengLoginCallBack != null) {
                // The failure callback takes no arguments, so the caller cannot tell an error from
                // a cancel, or which of the two steps failed.
                mUMengLoginCallBack.uMengLoginFailure();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            BdToastUtil.show("取消授权");
            if (mUMengLoginCallBack != null) {
                mUMengLoginCallBack.uMengLoginFailure();
            }
        }
    };

    //获取信息回调
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (mUMengLoginCallBack != null) {
                // The profile map from the platform goes to the caller unchanged, and the int
                // action is boxed to Integer.
                mUMengLoginCallBack.uMengLoginSuccess(platform, action, data);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            BdToastUtil.show("信息获取失败");
            if (mUMengLoginCallBack != null) {
                mUMengLoginCallBack.uMengLoginFailure();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            BdToastUtil.show("取消获取信息");
            if (mUMengLoginCallBack != null) {
                mUMengLoginCallBack.uMengLoginFailure();
            }
        }
    };

    /**
     * Implemented by the caller to receive the profile map on success or a bare signal on any
     * failure.
     */
    public interface UMengLoginCallBack {
        void uMengLoginSuccess(SHARE_MEDIA platform, Integer action, Map<String, String> data);

        void uMengLoginFailure();
    }
}
