// Plain stand-in for the UnionPay payment plugin's UPPayAssistEx (a billing service, not served): the plugin
// is not installed here, so startPay answers PLUGIN_NOT_FOUND and no payment is made.
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
