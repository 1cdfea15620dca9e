// Plain stand-in for Umeng Analytics' MobclickAgent (an analytics service, not served): records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onKillProcess(Context context) {
    }
}
