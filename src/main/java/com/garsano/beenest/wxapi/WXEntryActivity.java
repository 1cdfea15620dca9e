/*
 * A WeChat callback activity that inherits everything from Umeng's WXCallbackActivity unchanged.
 */
package com.garsano.beenest.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
