// Stand-in for the WeChat SDK's BaseReq (a vendor SDK, not served).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
