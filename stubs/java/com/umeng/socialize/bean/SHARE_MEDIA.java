// Stand-in for the Umeng Social SDK's SHARE_MEDIA (a vendor SDK, not served): the platforms the project names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, SMS
}
