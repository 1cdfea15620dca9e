/*
 * Builds a push alias from a fixed prefix plus the stored user id, or uses an empty string to
 * clear it, and posts it as a MSG_SET_ALIAS message to AliasHandler. aliasCallback holds the
 * callback that receives the outcome. The class is a plain helper around a Context, not an
 * Activity subclass.
 */
package com.garsano.beenest.section.account;

import android.content.Context;
import android.os.Handler;

import cn.jpush.android.api.TagAliasCallback;

import com.garsano.beenest.general.utils.UserConfig;

public class SetAliasActivity {
	protected final String TAG = "SetAliasActivity";

	private static final int MSG_SET_ALIAS = 1001;

	final TagAliasCallback aliasCallback = new AliasCallback(this);

	public void setAlias() {
		 
		// The user id is read through the context passed to the constructor.
		String alias = "mifengchao_yz" + UserConfig.getInstance().getUserId(context);
		
		handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, alias));
	}

	public void clearAlias() {
		handler.sendMessage(handler.obtainMessage(MSG_SET_ALIAS, ""));
	}

	Context context;

	public SetAliasActivity(Context context) {
		this.context = context;
	}

	final Handler handler = new AliasHandler(this);

}
