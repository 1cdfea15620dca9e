// Stand-in for the WeChat SDK's BaseResp (a vendor SDK, not served).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public static class ErrCode {
        public static final int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();
}
