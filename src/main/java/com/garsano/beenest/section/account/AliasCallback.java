package com.garsano.beenest.section.account;

import com.garsano.beenest.general.log.AppLog;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * JPush's answer to the alias: a timeout (6002) sends the same alias again after a minute.
 */
class AliasCallback implements TagAliasCallback {

	private final SetAliasActivity host;

	AliasCallback(SetAliasActivity host) {
		this.host = host;
	}

	@Override
	public void gotResult(int code, String alias, Set<String> tags) {
		AppLog.redLog(host.TAG, "alias " + alias + ": " + code);
		// Only 6002 retries; every other code is only logged. The retry goes to host.handler as
		// message 1001 with the alias as obj.
		if (code == 6002) {
			host.handler.sendMessageDelayed(host.handler.obtainMessage(1001, alias), 60 * 1000);
		}
	}
}
