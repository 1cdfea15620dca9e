package com.garsano.beenest;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 类名称：WBShareActivity
 * 类描述：新浪微博回调页面
 */

public class WBShareActivity extends WBShareCallBackActivity {
}
