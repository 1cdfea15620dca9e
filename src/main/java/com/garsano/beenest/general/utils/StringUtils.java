package com.garsano.beenest.general.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers: empty checks, phone numbers, and the date texts of the lists.
 */
public class StringUtils {

	/** True for null or "" (blanks count as text). */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** An 11-digit mainland mobile number. */
	public static boolean isPhone(String str) {
		// A 1 followed by ten digits, with no spaces, signs or country code.
		return str != null && str.matches("1\\d{10}");
	}

	/** A password outside 6 to 16 letters and digits. */
	public static boolean isPasswordInvalid(String str) {
		// True means rejected, and null is rejected.
		return str == null || !str.matches("[0-9A-Za-z]{6,16}");
	}

	/** Only Chinese characters. */
	public static boolean isChinese(String str) {
		// The CJK Unified Ideographs block only; an empty string gives false.
		return str != null && str.matches("[\\u4e00-\\u9fa5]+");
	}

	/** The number with the given count of decimals, e.g. 12.5 with 2 gives "12.50". */
	public static String formatDecimal(double number, int decimals) {
		// Locale.CHINA fixes "." as the decimal mark whatever the device locale.
		return String.format(Locale.CHINA, "%." + decimals + "f", number);
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** The comment text as shown in a TextView. */
	public static SpannableStringBuilder handler(Context context, TextView textView, String content) {
		return new SpannableStringBuilder(content == null ? "" : content);
	}

	public static String long2StringCommon(Long time, String pattern) {
		if (time == null) {
			return "";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String long2String(Long time) {
		return long2StringCommon(time, "yyyy-MM-dd HH:mm:ss");
	}

	/** yyyy-MM-dd */
	public static String long2Date(Long time) {
		return long2StringCommon(time, "yyyy-MM-dd");
	}

	/** yyyy-MM-dd HH:mm */
	public static String long2Date3(Long time) {
		return long2StringCommon(time, "yyyy-MM-dd HH:mm");
	}

	/** yyyy.MM.dd */
	public static String long2Date4(Long time) {
		return long2StringCommon(time, "yyyy.MM.dd");
	}

	/** MM-dd HH:mm */
	public static String long2Date5(Long time) {
		return long2StringCommon(time, "MM-dd HH:mm");
	}

	/** Within the hour "n分钟前", today "n小时前", yesterday "昨天 HH:mm", else MM-dd HH:mm. */
	public static String transformTime(Long time) {
		if (time == null) {
			return "";
		}
		long diff = System.currentTimeMillis() - time;
		// Under a minute gives "刚刚", and so does a time in the future, where diff is negative.
		if (diff < 60 * 1000) {
			return "刚刚";
		}
		if (diff < 60 * 60 * 1000) {
			// Whole minutes rounded down: 119 s gives "1分钟前".
			return diff / (60 * 1000) + "分钟前";
		}
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		// Since local midnight: whole hours rounded down, e.g. 90 minutes ago gives "1小时前".
		if (time >= today.getTimeInMillis()) {
			return diff / (60 * 60 * 1000) + "小时前";
		}
		// Yesterday is the 24 hours before today's midnight.
		if (time >= today.getTimeInMillis() - 24 * 60 * 60 * 1000) {
			return "昨天 " + long2StringCommon(time, "HH:mm");
		}
		return long2StringCommon(time, "MM-dd HH:mm");
	}

	/** Like transformTime, with the year for older dates: yyyy-MM-dd. */
	public static String transformTime2(Long time) {
		// More than 48 hours old gives the date; 24 to 48 hours falls through to transformTime,
		// e.g. "昨天 HH:mm" or MM-dd HH:mm.
		if (time != null && System.currentTimeMillis() - time > 2L * 24 * 60 * 60 * 1000) {
			return long2Date(time);
		}
		return transformTime(time);
	}

	/** HH:mm */
	public static String transformTime3(Long time) {
		return long2StringCommon(time, "HH:mm");
	}
}
