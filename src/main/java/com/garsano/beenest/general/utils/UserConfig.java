/*
 * Holds the signed-in user's profile and a few app settings in one process-wide object, storing
 * each value through SharedPreUtils and passing string values through AESencrypt with a fixed key
 * first. String getters read lazily: while the field is null they decrypt the stored value and
 * keep it, so later calls return the in-memory copy without reading storage. saveUserInfo and
 * clearUserInfo reset the cached user fields, rewrite storage and queue a push alias update on an
 * internal Handler. That Handler calls JPushInterface, whose callback re-queues the same alias
 * after sixty seconds when it reports a timeout.
 */
package com.garsano.beenest.general.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.garsano.beenest.MyApplication;
import com.garsano.beenest.R;
import com.garsano.beenest.general.log.AppLog;
import com.garsano.beenest.second.account.model.EntityManger;

import java.util.Set;

public class UserConfig {

	private static UserConfig mUserConfig;

	private String userId;
	private String userPhone;
	private String userAvatar;
	private String userName;
	private int shoppingCartCount;
	private String aboutUsUrl;
	private String decorationRaiders;
	private String _688PackageUrl;
	private String isExcuse;
	private String miyouId;

	private UserConfig() {
	}

	/**
	 * Creates the single instance on first use; the method is synchronized on the class, so two
	 * threads calling at once cannot each build a copy.
	 */
	public static synchronized UserConfig getInstance() {
		if (mUserConfig == null) {
			mUserConfig = new UserConfig();
		}
		return mUserConfig;
	}

	private boolean isFristRun = true;

	/**
	 * Reads the flag from storage on every call, defaulting to true when the key was never
	 * written, so the field only mirrors the last value read.
	 */
	public synchronized boolean isFristRun(Context context) {
		isFristRun = SharedPreUtils.getBoolean("key_is_first_run",
				true, context);
		return isFristRun;
	}

	public synchronized void setIsFristRun(Context context, boolean isFirstRun) {
		SharedPreUtils.putBoolean("key_is_first_run", isFirstRun,
				context);
	}

	/**
	 * Unlike the string getters, this rereads storage on every call instead of caching.
	 */
	public int getShoppingCartCount(Context context) {
		shoppingCartCount = SharedPreUtils.getInt(
				"key_shopping_count", context);
		return shoppingCartCount;
	}

	public void setShoppingCartCount(Context context, int shoppingCartCount) {
		this.shoppingCartCount = shoppingCartCount;
		SharedPreUtils.putInt("key_shopping_count",
				shoppingCartCount, context);
	}

	/**
	 * Decrypts only while the cached field is null; if decryption throws, the exception is
	 * swallowed, the field stays null and the next call tries again.
	 */
	public synchronized String getAboutUsUrl(Context context) {
		if (null == aboutUsUrl) {
			try {
				aboutUsUrl = AESencrypt.decrypt2PHP("YOUR_AES_KEY",
						SharedPreUtils.getString("key_aboout_us_url",
								context));
			} catch (Exception e) {
			}
		}
		return aboutUsUrl;
	}

	public synchronized void setAboutUsUrl(Context context, String aboutUsUrl) {
		SharedPreUtils.putString("key_aboout_us_url",
				AESencrypt.encrypt2PHP("YOUR_AES_KEY", aboutUsUrl),
				context);
	}

	public synchronized String getDecorationRaiders(Context context) {
		if (null == decorationRaiders) {
			try {
				decorationRaiders = AESencrypt.decrypt2PHP(
						"YOUR_AES_KEY", SharedPreUtils.getString(
								"key_DecorationRaiders", context));
			} catch (Exception e) {
			}
		}
		return decorationRaiders;
	}

	public synchronized void setDecorationRaiders(Context context,
			String aboutUsUrl) {
		decorationRaiders = aboutUsUrl;
		SharedPreUtils.putString("key_DecorationRaiders",
				AESencrypt.encrypt2PHP("YOUR_AES_KEY", aboutUsUrl),
				context);
	}

	public synchronized String get688PackageUrl(Context context) {
		if (null == _688PackageUrl) {
			try {
				_688PackageUrl = AESencrypt.decrypt2PHP("YOUR_AES_KEY",
						SharedPreUtils.getString("key_688package_url",
								context));
			} catch (Exception e) {
			}
		}
		return _688PackageUrl;
	}

	public synchronized void set688PackageUrl(Context context,
			String _688PackageUrl) {
		this._688PackageUrl = _688PackageUrl;
		SharedPreUtils.putString("key_688package_url", AESencrypt
				.encrypt2PHP("YOUR_AES_KEY", _688PackageUrl), context);
	}

	public synchronized String getIsExcuse(Context context) {
		if (null == isExcuse) {
			try {
				isExcuse = AESencrypt.decrypt2PHP(
						"YOUR_AES_KEY",
						SharedPreUtils.getString(
								"share_isExcuse",
								context));
			} catch (Exception e) {
			}
		}
		return isExcuse;
	}

	/**
	 * Stores the boolean as the string "1" or "0", so setIsExcuse(true, ctx) caches "1", writes
	 * the encrypted "1", and getIsExcuse then returns "1".
	 */
	public synchronized void setIsExcuse(boolean iisExcuse, Context context) {
		this.isExcuse = iisExcuse ? "1" : "0";
		SharedPreUtils.putString(
				"share_isExcuse",
				AESencrypt.encrypt2PHP(
						"YOUR_AES_KEY", isExcuse),
				context);
	}

	public synchronized String getUserId(Context context) {
		if (null == userId) {
			try {
				userId = AESencrypt.decrypt2PHP("YOUR_AES_KEY",
						SharedPreUtils.getString("share_user_id",
								context));
			} catch (Exception e) {
			}
		}
		return userId;
	}

	/**
	 * A null id is ignored, leaving both the cached field and storage unchanged.
	 */
	public synchronized void setMiYouId(String id, Context context) {
		if (id != null) {
			this.miyouId = id;
			SharedPreUtils.putString("share_miyou_id",
					AESencrypt.encrypt2PHP("YOUR_AES_KEY", id),
					context);
		}
	}

	public synchronized String getMiYouId(Context context) {
		if (null == miyouId) {
			try {
				miyouId = AESencrypt.decrypt2PHP("YOUR_AES_KEY",
						SharedPreUtils.getString("share_miyou_id",
								context));
			} catch (Exception e) {
			}
		}
		return miyouId;
	}

	/**
	 * Here a failed decryption returns an empty string instead of null, and the field stays null,
	 * so the next call reads storage again.
	 */
	public synchronized String getUserPhone(Context context) {
		if (null == userPhone) {
			try {
				userPhone = AESencrypt.decrypt2PHP("YOUR_AES_KEY",
						SharedPreUtils.getString("share_user_phone",
								context));
			} catch (Exception e) {
				return "";
			}
		}
		return userPhone;
	}

	public synchronized String getUserAvatar(Context context) {
		if (null == userAvatar) {
			try {
				userAvatar = AESencrypt.decrypt2PHP("YOUR_AES_KEY",
						SharedPreUtils.getString("share_user_avatar",
								context));
			} catch (Exception e) {
				return "";
			}
		}
		return userAvatar;
	}

	public synchronized String getUserName(Context context) {
		if (null == userName) {
			try {
				userName = AESencrypt.decrypt2PHP("YOUR_AES_KEY",
						SharedPreUtils.getString("share_user_name",
								context));
			} catch (Exception e) {
				return "";
			}
		}
		return userName;
	}

	/**
	 * Clears the cached user fields first so each getter rereads storage afterwards; when
	 * designer, its content or its account is null it returns right after clearing, and storage
	 * keeps its old values.
	 */
	public synchronized void saveUserInfo(EntityManger designer, Context context) {
		// 清空
		userId = null;
		userPhone = null;
		userAvatar = null;
		userName = null;
		isExcuse = null;
		if (designer == null || designer.getContent() == null
				|| designer.getContent().getAccount() == null)
			return;
		EntityManger.Data data = designer.getContent();
		// getAccount() is known to be non-null here, as checked above.
		userId = data.getAccount().getId() + "";
		SharedPreUtils.putString("share_user_id", AESencrypt
				.encrypt2PHP("YOUR_AES_KEY", data.getAccount().getId()
						+ ""), context);
		isExcuse = data.getAccount().getIsExcuse() + "";
		SharedPreUtils.putString("share_isExcuse", AESencrypt
				.encrypt2PHP("YOUR_AES_KEY", data.getAccount().getIsExcuse()
						+ ""), context);
		// The alias sent is the JPUSH_ALIAS string resource followed by the id string.
		pushSetTag(context, data.getAccount().getId() + "");
		if (data.getAccount() != null) {
			String mobileString = AESencrypt.encrypt2PHP("YOUR_AES_KEY",
					data.getAccount().getMobile());
			SharedPreUtils.putString("share_user_phone", mobileString,
					context);
		}
		// Avatar and name are written only when non-null, so a null value leaves the previously
		// stored value in place, and the cleared getter will return that older value.
		if (data.getAccount().getAvatarUrl() != null) {
			SharedPreUtils.putString("share_user_avatar", AESencrypt
					.encrypt2PHP("YOUR_AES_KEY", data.getAccount()
							.getAvatarUrl()), context);
		}
		if (data.getAccount().getName() != null) {
			SharedPreUtils.putString("share_user_name", AESencrypt
					.encrypt2PHP("YOUR_AES_KEY", data.getAccount()
							.getName()), context);
		}
	}

	/**
	 * Overwrites each stored user value with an encrypted empty string instead of removing the
	 * key, and sends the resource prefix alone as the push alias.
	 */
	public synchronized void clearUserInfo(Context context) {
		userId = null;
		userPhone = null;
		userAvatar = null;
		userName = null;
		pushSetTag(context, "");
		SharedPreUtils.putString("share_user_id",
				AESencrypt.encrypt2PHP("YOUR_AES_KEY", ""), context);
		SharedPreUtils.putString("share_user_phone",
				AESencrypt.encrypt2PHP("YOUR_AES_KEY", ""), context);
		SharedPreUtils.putString("share_user_avatar",
				AESencrypt.encrypt2PHP("YOUR_AES_KEY", ""), context);
		SharedPreUtils.putString("share_user_name",
				AESencrypt.encrypt2PHP("YOUR_AES_KEY", ""), context);
	}

	private String TAG = "jpush";

	/**
	 * Routes the alias through mHandler instead of calling JPush here, so the first attempt and
	 * the delayed retry follow the same path.
	 */
	private void pushSetTag(Context con, String alias) {
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,
				con.getResources().getString(R.string.JPUSH_ALIAS) + alias));
	}

	/**
	 * Only messages with this what value reach JPush; handleMessage ignores any other.
	 */
	private static final int MSG_SET_ALIAS = 1001;

	/**
	 * Receives the result of each alias request; code 0 only logs success, 6002 schedules a retry,
	 * and any other code is logged.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
			case 0:
				logs = "Set tag and alias success";
				AppLog.redLog(TAG, logs);
				break;

			case 6002:
				logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
				AppLog.redLog(TAG, logs);
				// Posts the same alias again after 1000 * 60 = 60000 ms; nothing counts attempts,
				// so each further timeout schedules another retry.
				mHandler.sendMessageDelayed(
						mHandler.obtainMessage(MSG_SET_ALIAS, alias),
						1000 * 60);
				break;

			default:
				logs = "Failed with errorCode = " + code;
				AppLog.redLog(TAG, logs);
			}

		}

	};

	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that first
	 * calls getInstance, and that thread must have one.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				// Uses the application context instead of the one given to pushSetTag and passes
				// null for the tags argument, so the request carries only the alias.
				JPushInterface.setAliasAndTags(MyApplication.getInstance().
						getApplicationContext(), (String) msg.obj, null,
						mAliasCallback);
				break;

			default:
				break;
			}
		};
	};

}
