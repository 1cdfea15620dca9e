// Stand-in for the Umeng Social SDK's obfuscated share-board class `a` (a vendor SDK, not served), which the
// project's PlatformClickListener calls: b is the board's activity, c its popup, shareWithPlatform the share. No
// board is made here (only the SDK would make one).
package com.umeng.socialize.shareboard.a;

import android.app.Activity;
import android.widget.PopupWindow;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public class a {
    Activity b;
    PopupWindow c;

    static void shareWithPlatform(a owner, SnsPlatform platform, SHARE_MEDIA media) {
        new ShareAction(owner.b).setPlatform(media).share();
    }
}
