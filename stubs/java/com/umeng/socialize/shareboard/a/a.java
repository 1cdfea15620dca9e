// Stand-in for the Umeng Social SDK's obfuscated share-board class `a` (a vendor SDK, not served), which the
// project's PlatformClickListener calls: b is the board's activity, c its popup, shareWithPlatform the share.
package com.umeng.socialize.shareboard.a;

import android.app.Activity;
import android.widget.PopupWindow;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public class a {
    final Activity b;
    final PopupWindow c;
    private final UMShareListener listener;

    public a(Activity activity, PopupWindow popup, UMShareListener listener) {
        this.b = activity;
        this.c = popup;
        this.listener = listener;
    }

    static void shareWithPlatform(a owner, SnsPlatform platform, SHARE_MEDIA media) {
        new ShareAction(owner.b).setPlatform(media).setCallback(owner.listener).share();
    }
}
