// Stand-in for the WeChat SDK's ConstantsAPI (a vendor SDK, not served).
package com.tencent.mm.sdk.constants;

public class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;
}
