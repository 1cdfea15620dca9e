/*
 * Handler that sets the push alias carried by a message, using the host's context and alias
 * callback.
 */
package com.garsano.beenest.section.account;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets the push alias that a message carries (MSG 1001).
 */
class AliasHandler extends Handler {

	private final SetAliasActivity host;

	AliasHandler(SetAliasActivity host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other what value are ignored.
		if (msg.what == 1001) {
			// msg.obj must be the alias String, or the cast throws ClassCastException.
			JPushInterface.setAlias(host.context, (String) msg.obj, host.aliasCallback);
		}
	}
}
