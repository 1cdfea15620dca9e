// Stand-in for the Umeng Social SDK's SnsPlatform (a vendor SDK, not served): a platform on the share board.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
}
