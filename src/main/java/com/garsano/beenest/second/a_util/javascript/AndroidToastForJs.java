/*
 * Serves as the bridge object that a WebView page calls from JavaScript through its
 * @JavascriptInterface methods. Those calls run off the UI thread, so each method that touches the
 * UI posts its work with runOnUiThread. A bank-type choice is passed to the DataChangeListener,
 * and getMiYouFrom hands the stored user phone back to the page. The two share methods each open a
 * share dialog from SecondFragmentMiYou, using fixed title, content, type and image values plus
 * the URL the page supplies.
 */
package com.garsano.beenest.second.a_util.javascript;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.garsano.beenest.R;
import com.garsano.beenest.general.utils.UserConfig;
import com.garsano.beenest.second.second.SecondFragmentMiYou;

import java.io.Serializable;

/**
 * 此类用于JavaScript和Android之间的交互调用
 */
public class AndroidToastForJs implements Serializable {

    /**
     * Can be null; in that case bank-type changes from the page are ignored.
     */
    private final DataChangeListener mListener;
    private Activity mActivity;
    private WebView mWebView;

    //对公银行类型
    public static final int BANK_TYPE_ABC = 0;
    //建设银行
    public static final int BANK_TYPE_CCB = 1;


    public AndroidToastForJs(Activity activity, WebView mWebView,DataChangeListener mListener) {
        mActivity = activity;
        this.mWebView = mWebView;
        this.mListener = mListener;
    }

    /**
     * bankType is passed on as the page sends it, with no check against the BANK_TYPE_ABC (0) and
     * BANK_TYPE_CCB (1) constants.
     */
    @JavascriptInterface
    public void onBankTypeChange(final int bankType) {
        if (mListener != null) {
            // The listener is invoked on the UI thread so that it can update views directly.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mListener.onBankTypeChange(bankType);
                }
            });
        }
    }
    @JavascriptInterface
    public String  getMiYouFrom() {
        // The phone number is read synchronously through UserConfig, with the activity as context,
        // and returned straight to the JavaScript caller.
        return UserConfig.getInstance().getUserPhone(mActivity);
    }

    /**
     * 秘游红包分享
     * @param shareStr 分享链接
     */
    @JavascriptInterface
    public void shareMiYouPackage(String shareStr){
        // The dialog is built inside runOnUiThread because this method is called from the
        // WebView's bridge thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String SHARE_TITLE_MIYOU_PACKAGE = "5000元红包推荐给你，你领了吗？";
                String SHARE_CONTENT_MIYOU_PACKAGE = "花已盛开，共享未来";
                Integer SHARE_TYPE_MIYOU_PACKAGE = 2;
                Integer SHARE_IMAGE_MIYOU_PACKAGE = R.mipmap.ic_miyou_package_share;
                // The link from the page is used as the share URL unchanged.
                String SHARE_URL_MIYOU_PACKAGE = shareStr;
                SecondFragmentMiYou.showUMengShareDialog(mActivity,SHARE_TITLE_MIYOU_PACKAGE,SHARE_CONTENT_MIYOU_PACKAGE,SHARE_TYPE_MIYOU_PACKAGE,SHARE_IMAGE_MIYOU_PACKAGE,SHARE_URL_MIYOU_PACKAGE);
            }
        });
    }

    /**
     * 秘游帮好友分享
     * @param shareStr 分享链接
     */
    @JavascriptInterface
    public void shareMiYouHelp(String shareStr){
        // Follows the same pattern as shareMiYouPackage, with a different title and content and
        // the same type and image, but calls showHelpUMengShareDialog.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String SHARE_TITLE_HELP_PACKAGE = "定个小目标，先赚个2000元";
                String SHARE_CONTENT_HELP_PACKAGE = "100座城市，5000元礼包，平均2000元/人现金奖励！";
                Integer SHARE_TYPE_HELP_PACKAGE = 2;
                Integer SHARE_IMAGE_HELP_PACKAGE = R.mipmap.ic_miyou_package_share;
                String SHARE_URL_HELP_PACKAGE = shareStr;
                SecondFragmentMiYou.showHelpUMengShareDialog(mActivity,SHARE_TITLE_HELP_PACKAGE,SHARE_CONTENT_HELP_PACKAGE,SHARE_TYPE_HELP_PACKAGE,SHARE_IMAGE_HELP_PACKAGE,SHARE_URL_HELP_PACKAGE);
            }
        });
    }

}
