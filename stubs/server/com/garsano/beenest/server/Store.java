/* Part of the app-server stand-in (see AppServer): the in-memory store, seeded from seed.json beside this class.
 * Each table is a list of JSON rows whose keys are the field names of the app's entity classes. */
package com.garsano.beenest.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

final class Store {

	private final String seed;
	private JSONObject data;
	private long nextId;
	final Map<String, String> codes = new HashMap<String, String>();
	final Map<String, Long> sessions = new HashMap<String, Long>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	Long signedIn;
	/** Set by a test (AppServer.forceUpdate): every answer demands the update to the newest version. */
	boolean forceUpdate;

	/** Reads the seed; "${base}" in it stands for the server's base URL (web pages and downloads it names). */
	Store(String baseUrl) {
		InputStream in = Store.class.getResourceAsStream("seed.json");
		if (in == null) {
			throw new UncheckedIOException(new IOException("seed.json is not on the class path"));
		}
		Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A");
		seed = s.next().replace("${base}", baseUrl);
		s.close();
		reset();
	}

	void reset() {
		data = JSON.parseObject(seed, Feature.OrderedField);
		nextId = 10000;
		codes.clear();
		sessions.clear();
		files.clear();
		signedIn = null;
		forceUpdate = false;
	}

	long newId() {
		return nextId++;
	}

	/** A single object of the seed (e.g. "version"). */
	JSONObject one(String name) {
		return data.getJSONObject(name);
	}

	/** The live rows of a table (empty when the seed has none). */
	List<JSONObject> table(String name) {
		JSONArray rows = data.getJSONArray(name);
		if (rows == null) {
			rows = new JSONArray();
			data.put(name, rows);
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < rows.size(); i++) {
			list.add(rows.getJSONObject(i));
		}
		return list;
	}

	/** Rows whose key equals value (compared as text, so 7, 7L and "7" match). */
	List<JSONObject> where(String table, String key, Object value) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject row : table(table)) {
			if (String.valueOf(row.get(key)).equals(String.valueOf(value))) {
				list.add(row);
			}
		}
		return list;
	}

	JSONObject find(String table, Long id) {
		if (id == null) {
			return null;
		}
		List<JSONObject> rows = where(table, "id", id);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The row, or the fault "<what>不存在". */
	JSONObject need(String table, Long id, String what) {
		JSONObject row = find(table, id);
		if (row == null) {
			throw new Call.Fault(what + "不存在");
		}
		return row;
	}

	/** Adds the row first in its table with a new id (and createTime when it has none) and returns it. */
	JSONObject insert(String table, JSONObject row) {
		table(table);
		row.put("id", newId());
		if (!row.containsKey("createTime")) {
			row.put("createTime", System.currentTimeMillis());
		}
		data.getJSONArray(table).add(0, row);
		return row;
	}

	boolean delete(String table, JSONObject row) {
		return row != null && data.getJSONArray(table).remove(row);
	}

	/** The account of a phone number, made on first use (login by SMS code also registers). */
	JSONObject account(String mobile) {
		List<JSONObject> rows = where("accounts", "mobile", mobile);
		if (!rows.isEmpty()) {
			return rows.get(0);
		}
		JSONObject row = new JSONObject(true);
		row.put("mobile", mobile);
		row.put("name", mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4));
		row.put("sex", 0);
		row.put("isExcuse", 0);
		return insert("accounts", row);
	}

	/** Signs the account in, for this client (a new session cookie) and as the last one signed in. */
	JSONObject signIn(JSONObject account, Call call) {
		signedIn = account.getLong("id");
		if (call != null) {
			call.newSession = UUID.randomUUID().toString().replace("-", "");
			sessions.put(call.newSession, signedIn);
		}
		return account;
	}
}
