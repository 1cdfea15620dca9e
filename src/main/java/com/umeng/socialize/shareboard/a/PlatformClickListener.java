/*
 * Click handler for one share platform entry. On click it dismisses owner.c, then either shows a
 * short toast when there is no network or passes owner, platform and type to a.shareWithPlatform.
 */
package com.umeng.socialize.shareboard.a;

import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.DeviceConfig;

class PlatformClickListener implements android.view.View.OnClickListener {
  final SnsPlatform platform;
  final a owner; 
  
  PlatformClickListener(a owner, SnsPlatform platform) {
    this.owner = owner;
    this.platform = platform;
  }
  
  @Override
  public void onClick(View v) {
    // The dismissal runs before the network check, so it happens whether or not sharing goes
    // ahead.
    owner.c.dismiss();
    SHARE_MEDIA platformType = platform.mPlatform;
    // SMS can be shared without a network connection
    if (!DeviceConfig.isNetworkAvailable(owner.b)
        && !(platformType == SHARE_MEDIA.SMS)) {
      // Offline and not SMS: only the toast is shown, and nothing is shared.
      Toast.makeText(owner.b,
          "您的网络不可用,请检查网络连接...", Toast.LENGTH_SHORT)
          .show();
    } else {
      a.shareWithPlatform(owner, platform,
          platformType);
    }
  }
}
