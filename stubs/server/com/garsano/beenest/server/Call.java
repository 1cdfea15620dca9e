/* Part of the app-server stand-in (see AppServer): one request's params (form, query or multipart), its signed-in
 * account, and the answer shapes the app's entity classes read (code 1 = success, msg, content; pages). */
package com.garsano.beenest.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Call {

	static final Object UNKNOWN = new Object();
	static final String COOKIE = "BEESID";

	/** Thrown for a wrong or missing param; answered as {code:0, msg}. */
	static final class Fault extends RuntimeException {
		Fault(String msg) {
			super(msg);
		}
	}

	static final class Part {
		String name;
		byte[] data;
	}

	final Store store;
	final Map<String, String> params = new HashMap<String, String>();
	final Map<String, Part> files = new HashMap<String, Part>();
	private String session;
	String newSession;

	Call(Store store, Headers headers, String query, byte[] body) {
		this.store = store;
		String cookie = headers.getFirst("Cookie");
		if (cookie != null) {
			for (String c : cookie.split(";\\s*")) {
				if (c.startsWith(COOKIE + "=")) {
					session = c.substring(COOKIE.length() + 1);
				}
			}
		}
		form(query);
		String type = headers.getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		} else {
			form(new String(body, StandardCharsets.UTF_8));
		}
	}

	private void form(String text) {
		if (text == null || text.isEmpty()) {
			return;
		}
		try {
			for (String pair : text.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			throw new Fault("参数格式错误");
		}
	}

	private void multipart(byte[] body, String boundary) {
		byte[] mark = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, mark, 0);
		while (at >= 0) {
			int start = at + mark.length + 2;
			int next = indexOf(body, mark, start);
			int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (next < 0 || head < 0 || head > next) {
				break;
			}
			String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
			byte[] data = new byte[Math.max(0, next - 2 - (head + 4))];
			System.arraycopy(body, head + 4, data, 0, data.length);
			String name = attribute(headers, "name");
			String file = attribute(headers, "filename");
			if (name != null && file != null) {
				Part p = new Part();
				p.name = file;
				p.data = data;
				files.put(name, p);
			} else if (name != null) {
				params.put(name, new String(data, StandardCharsets.UTF_8));
			}
			at = next;
		}
	}

	private static String attribute(String headers, String key) {
		int i = headers.indexOf(" " + key + "=\"");
		if (i < 0) {
			i = headers.indexOf(";" + key + "=\"");
		}
		if (i < 0) {
			return null;
		}
		int from = i + key.length() + 3;
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	// ---- params

	/** The param, or null when absent, empty or "null" (what the app sends for a null id). */
	String opt(String key) {
		String v = params.get(key);
		return v == null || v.trim().isEmpty() || v.equals("null") ? null : v.trim();
	}

	String str(String key) {
		return need(key, "缺少参数" + key);
	}

	/** The param, or the fault msg when it is absent. */
	String need(String key, String msg) {
		String v = opt(key);
		if (v == null) {
			throw new Fault(msg);
		}
		return v;
	}

	Long optNum(String key) {
		String v = opt(key);
		try {
			return v == null ? null : Long.valueOf(v.endsWith(".0") ? v.substring(0, v.length() - 2) : v);
		} catch (NumberFormatException e) {
			throw new Fault("参数" + key + "格式错误");
		}
	}

	long num(String key) {
		Long v = optNum(key);
		if (v == null) {
			throw new Fault("缺少参数" + key);
		}
		return v;
	}

	/** A comma-separated list of ids ("7,8," as the app sends them); empty when absent. */
	List<Long> ids(String key) {
		List<Long> ids = new ArrayList<Long>();
		String v = opt(key);
		for (String id : v == null ? new String[0] : v.split(",")) {
			try {
				if (!id.trim().isEmpty()) {
					ids.add(Long.valueOf(id.trim()));
				}
			} catch (NumberFormatException e) {
				throw new Fault("参数" + key + "格式错误");
			}
		}
		return ids;
	}

	double dec(String key) {
		try {
			return Double.parseDouble(str(key));
		} catch (NumberFormatException e) {
			throw new Fault("参数" + key + "格式错误");
		}
	}

	/** The signed-in account (by this client's session cookie, else the one signed in last), or the "请先登录" fault. */
	JSONObject user() {
		Long id = session == null ? null : store.sessions.get(session);
		JSONObject account = store.find("accounts", id != null ? id : store.signedIn);
		if (account == null) {
			throw new Fault("请先登录");
		}
		return account;
	}

	long userId() {
		return user().getLongValue("id");
	}

	/** The row of table with that id, which must be the signed-in account's. */
	JSONObject own(String table, long id, String what) {
		JSONObject row = store.need(table, id, what);
		if (row.getLongValue("accountId") != userId()) {
			throw new Fault(what + "不存在");
		}
		return row;
	}

	/** The signed-in account's id, or null. */
	Long signedIn() {
		try {
			return userId();
		} catch (Fault notSignedIn) {
			return null;
		}
	}

	// ---- answers

	/** A copy of row, to add the fields an answer computes without touching the store. */
	static JSONObject copy(JSONObject row) {
		JSONObject c = new JSONObject(true);
		c.putAll(row);
		return c;
	}

	/** "刚刚", "5分钟前", "3小时前", "2天前" from an epoch time. */
	static String ago(long time) {
		long min = (System.currentTimeMillis() - time) / 60000;
		return min < 1 ? "刚刚" : min < 60 ? min + "分钟前" : min < 1440 ? min / 60 + "小时前" : min / 1440 + "天前";
	}

	static JSONObject ok(Object content) {
		JSONObject a = new JSONObject(true);
		a.put("code", 1);
		a.put("msg", "成功");
		a.put("content", content);
		return a;
	}

	static JSONObject fail(String msg) {
		JSONObject a = new JSONObject(true);
		a.put("code", 0);
		a.put("msg", msg);
		return a;
	}

	/**
	 * One page of rows by the params page (counted from first) and rows: pageCount and pageNumber (both the number
	 * of pages), recordTotalCount, pageSize, and the rows under listKey.
	 */
	JSONObject page(List<JSONObject> all, int first, String listKey) {
		Long p = optNum("page");
		Long r = optNum("rows");
		int page = p == null ? first : p.intValue();
		int rows = r == null ? 10 : r.intValue();
		if (page < first || rows <= 0) {
			throw new Fault("分页参数错误");
		}
		int from = (int) Math.min((long) (page - first) * rows, all.size());
		JSONObject content = new JSONObject(true);
		content.put("pageCount", (all.size() + rows - 1) / rows);
		content.put("pageNumber", (all.size() + rows - 1) / rows);
		content.put("recordTotalCount", all.size());
		content.put("pageSize", rows);
		content.put(listKey, all.subList(from, Math.min(all.size(), from + rows)));
		return content;
	}
}
