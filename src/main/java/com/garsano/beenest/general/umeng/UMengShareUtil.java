/*
 * Starts a UMeng ShareAction carrying a title, text and target URL, plus an optional image whose
 * source type is chosen by imageType. A single listener instance receives every share result,
 * shows a toast for success, error or cancel, and forwards the event to the listener passed to the
 * most recent share call. That caller listener lives in a field of the singleton, so it is read
 * when the SDK reports back, not when share is called.
 */
package com.garsano.beenest.general.umeng;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.garsano.beenest.general.utils.BdToastUtil;
import com.garsano.beenest.second.second.CaseDetailActivity;

/**
 * 分享
 */
public class UMengShareUtil {

    /**
     * 分享图片的类型
     */
    public static final int IMAGE_TYPE_URL = 1;
    /**
     * Marks shareImage as an Integer drawable resource id, decoded into a Bitmap.
     */
    public static final int IMAGE_TYPE_RESOURCE = 2;
    /**
     * Marks shareImage as a String path to a file on storage.
     */
    public static final int IMAGE_TYPE_ABSOULT = 3;

    private UMengShareUtil() {
    }

    ;

    public static UMengShareUtil mUMengShareUtil;

    /**
     * Listener from the latest share call; the SDK callbacks below forward to it when it is
     * non-null.
     */
    CaseDetailActivity.CaseUMShareListener mCaseUMShareListener;

    public static UMengShareUtil getInstance() {
        if (mUMengShareUtil == null) {
            mUMengShareUtil = new UMengShareUtil();
        }
        return mUMengShareUtil;
    }

    /**
     * 分享
     *
     * @param shareTitle
     * @param shareContent
     * @param imageType
     * @param shareImage
     * @param targetUrl
     * @param sharePlatform
     * @param activity
     */
    public void share(String shareTitle, String shareContent, Integer imageType, Object shareImage, String
            targetUrl, SHARE_MEDIA sharePlatform, Activity activity, CaseDetailActivity.CaseUMShareListener caseUMShareListener) {
        // A null imageType shares text and link only, with no media attached.
        if (imageType == null) {
            new ShareAction(activity).setPlatform(sharePlatform).setCallback(umShareListener)
                    .withTitle(shareTitle)
                    .withText(shareContent)
                    .withTargetUrl(targetUrl).share();
        } else {
            UMImage image = null;
            // The Integer is unboxed here. A value other than the three constants leaves image
            // null, which is still passed to withMedia.
            switch (imageType) {
                case IMAGE_TYPE_RESOURCE://资源文件
                    // shareImage must be an Integer in this case, or the cast throws
                    // ClassCastException.
                    image = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), ((Integer) shareImage).intValue()));
                    break;
                case IMAGE_TYPE_URL://来自网络
                    // Both the URL and the absolute-path cases pass the String to the same UMImage
                    // constructor; only the label differs.
                    image = new UMImage(activity, (String) shareImage);
                    break;
                case IMAGE_TYPE_ABSOULT://sd卡绝对路径
                    image = new UMImage(activity, (String) shareImage);
                    break;
            }
            new ShareAction(activity).setPlatform(sharePlatform).setCallback(umShareListener)
                    .withTitle(shareTitle)
                    .withText(shareContent)
                    .withMedia(image)
                    .withTargetUrl(targetUrl)
                    .share();
        }
        // Stored so the shared umShareListener can forward the result to this caller.
        this.mCaseUMShareListener = caseUMShareListener;
    }

    /**
     * Every share goes through this one listener; the toast always shows, and forwarding happens
     * only when a caller listener was given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            BdToastUtil.show("分享成功啦");
            if (mCaseUMShareListener != null) {
                mCaseUMShareListener.onResult(platform);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            BdToastUtil.show("分享失败啦");
            if (mCaseUMShareListener != null) {
                mCaseUMShareListener.onError(platform, t);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            BdToastUtil.show("分享取消了");
            if (mCaseUMShareListener != null) {
                mCaseUMShareListener.onCancel(platform);
            }

        }
    };
}
