// Plain stand-in for the Baidu Map SDK's SDKInitializer (a map service, not served): there is nothing to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
