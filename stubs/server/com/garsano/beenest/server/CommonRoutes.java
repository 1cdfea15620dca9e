/* Part of the app-server stand-in (see AppServer): the paths of CommonApi and AccountApi (areas, open cities,
 * start page, app version, SMS code and login, third-party binding, quick appointment; and the older screens'
 * password register, reset and bind). */
package com.garsano.beenest.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

final class CommonRoutes implements Area {

	private final Random random = new Random();

	@Override
	public Object answer(String path, Call c) {
		Store s = c.store;
		if (s.forceUpdate) {
			// the forced update: BaseApi reads errorCode "60010" and the newest version as content
			JSONObject a = Call.fail("请更新到最新版本");
			a.put("errorCode", "60010");
			a.put("content", s.table("versions").get(0));
			return a;
		}
		switch (path) {
		case "/v_1.3.1/base/get/province/list":
			return Call.ok(areas(s.where("areas", "level", 1)));
		case "/v_1.3.1/base/get/city/list":
			return Call.ok(areas(s.where("areas", "level", 2)));
		case "/v_1.3.1/base/get/sub/area/list": {
			// CommonApi.postListArea(id, parentId): callers pass an area and a level (1 province, 2 city, 3 district);
			// the answer is the areas one level below it under that area (the older profile screen asks a city's
			// residential cells, which lie under its districts)
			JSONObject parent = s.need("areas", c.num("id"), "区域");
			List<JSONObject> below = new ArrayList<JSONObject>();
			for (JSONObject area : s.where("areas", "level", c.num("parentId") + 1)) {
				JSONObject up = area;
				while (up != null && up.getLongValue("id") != parent.getLongValue("id")) {
					up = s.find("areas", up.getLong("parentId"));
				}
				if (up != null) {
					below.add(area);
				}
			}
			return Call.ok(areas(below));
		}
		case "/v_1.3.1/base/get/enable/site/city/list":
			return Call.ok(s.table("siteCities"));
		case "/v_1.3.2/base/get/start/page/url":
			return Call.ok(s.one("startPage").getString("url"));
		case "/v_1.3.1/base/get/current/version": {
			List<JSONObject> versions = s.where("versions", "appType", c.str("appType"));
			if (versions.isEmpty()) {
				throw new Call.Fault("没有该类型的应用");
			}
			return Call.ok(versions.get(0));
		}
		case "/v_1.3.1/base/send/auth/code": {
			String phone = phone(c, "account");
			c.num("type");
			String code = String.format("%06d", random.nextInt(1000000));
			s.codes.put(phone, code);
			// Unlike a real server, which texts the code to the phone, this stub only prints it on
			// the console, while the answer still says it was sent.
			System.out.println("App server stand-in: SMS code for " + phone + " is " + code);
			JSONObject a = Call.ok(null);
			a.put("msg", "验证码已发送");
			return a;
		}
		case "/v_1.3.1/login/mobile/login": {
			String phone = checkCode(c);
			return manager(s, s.signIn(s.account(phone), c), 1);
		}
		case "/v_1.3.1/login/thrid/login": {
			String phone = checkCode(c);
			String third = third(c);
			JSONObject account = s.account(phone);
			account.put(third, c.str("thirdAccount"));
			return manager(s, s.signIn(account, c), 1);
		}
		case "/v_1.3.1/login/check/is/bind/thrid": {
			// stateCode 1: the third-party account is bound and now signed in; 0: a phone number has to be bound first
			List<JSONObject> bound = s.where("accounts", third(c), c.str("thirdAccount"));
			return bound.isEmpty() ? manager(s, null, 0) : manager(s, s.signIn(bound.get(0), c), 1);
		}
		case "/v_1.3.1/login/register":
		case "/v_1.3.1/login/register/thrid": {
			// the older screens' password accounts (section.account.AccountService): register by SMS code
			String phone = checkCode(c);
			JSONObject account = s.account(phone);
			if (account.get("password") != null) {
				throw new Call.Fault("该手机号已注册");
			}
			account.put("password", c.str("password"));
			if (path.endsWith("thrid")) {
				account.put(third(c), c.str("thirdAccount"));
			}
			return manager(s, s.signIn(account, c), 1);
		}
		case "/v_1.3.1/login/reset/password": {
			List<JSONObject> accounts = s.where("accounts", "mobile", checkCode(c));
			if (accounts.isEmpty()) {
				throw new Call.Fault("该手机号未注册");
			}
			accounts.get(0).put("password", c.str("password"));
			return Call.ok(null);
		}
		case "/v_1.3.1/login/bind/thrid": {
			List<JSONObject> accounts = s.where("accounts", "mobile", phone(c, "mobile"));
			if (accounts.isEmpty() || !c.str("password").equals(accounts.get(0).getString("password"))) {
				throw new Call.Fault("手机号或密码错误");
			}
			accounts.get(0).put(third(c), c.str("thirdAccount"));
			return manager(s, s.signIn(accounts.get(0), c), 1);
		}
		case "/v_1.3.1/home/fast/publish": {
			JSONObject row = new JSONObject(true);
			row.put("mobile", phone(c, "mobile"));
			row.put("name", c.str("name"));
			row.put("type", c.str("type"));
			s.insert("appointments", row);
			return Call.ok(null);
		}
		default:
			return Call.UNKNOWN;
		}
	}

	/** Areas as CityAttribute reads them (name and cityName, id and cityId, the parent as areaId), by letter. */
	private static List<JSONObject> areas(List<JSONObject> rows) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			JSONObject a = Call.copy(row);
			a.put("cityName", row.get("name"));
			a.put("cityId", row.get("id"));
			a.put("areaId", row.get("parentId"));
			list.add(a);
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return String.valueOf(a.get("letter")).compareTo(String.valueOf(b.get("letter")));
			}
		});
		return list;
	}

	static String phone(Call c, String key) {
		String phone = c.need(key, "请输入手机号");
		if (!phone.matches("1\\d{10}")) {
			throw new Call.Fault("手机号码格式不正确");
		}
		return phone;
	}

	/** Checks the code sent to mobile (used once) and returns the phone. */
	static String checkCode(Call c) {
		String phone = phone(c, "mobile");
		if (!c.need("code", "请输入验证码").equals(c.store.codes.get(phone))) {
			throw new Call.Fault("验证码错误");
		}
		c.store.codes.remove(phone);
		return phone;
	}

	private static String third(Call c) {
		long type = c.num("thirdType");
		if (type != 0 && type != 1) {
			throw new Call.Fault("不支持的第三方平台");
		}
		return type == 0 ? "qqAccount" : "wechatAccount";
	}

	/** EntityManger: {account, stateCode}. */
	static JSONObject manager(Store s, JSONObject account, int stateCode) {
		JSONObject content = new JSONObject(true);
		content.put("account", account == null ? null : account(s, account));
		content.put("stateCode", stateCode);
		return Call.ok(content);
	}

	/** The account as Account reads it, with its receipt address count. */
	static JSONObject account(Store s, JSONObject account) {
		JSONObject a = Call.copy(account);
		a.remove("qqAccount");
		a.remove("password");
		a.remove("wechatAccount");
		a.put("receiptAddressCount", s.where("addresses", "accountId", account.get("id")).size());
		return a;
	}
}
