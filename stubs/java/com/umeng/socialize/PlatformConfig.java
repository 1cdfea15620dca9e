// Plain stand-in for the Umeng Social SDK's PlatformConfig (a vendor SDK, not served): no platform is reached,
// so the keys are not kept.
package com.umeng.socialize;

public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
