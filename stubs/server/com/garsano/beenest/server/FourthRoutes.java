/* Part of the app-server stand-in (see AppServer): the paths of FourthApi (the "me" counts, account profile and
 * do-not-disturb, message categories, messages and read marks, followed designers), and the older screens'
 * collections and message list. */
package com.garsano.beenest.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class FourthRoutes implements Area {

	@Override
	public Object answer(String path, Call c) {
		Store s = c.store;
		switch (path) {
		case "/v_1.3.1/me/get/me/list": {
			long user = c.userId();
			JSONObject content = new JSONObject(true);
			for (String state : new String[] { "unPayment", "unShip", "unReceipt", "unEvaluation" }) {
				int n = 0;
				for (JSONObject o : s.where("saleOrders", "accountId", user)) {
					n += state.equals(o.getString("state")) ? 1 : 0;
				}
				content.put(state + "Count", n);
			}
			content.put("shoppingCardCount", s.where("cartLines", "accountId", user).size());
			int unread = 0;
			for (JSONObject m : s.where("messages", "accountId", user)) {
				unread += m.getBooleanValue("isRead") ? 0 : 1;
			}
			content.put("unreadMessageLogCount", unread);
			return Call.ok(content);
		}
		case "/v_1.3.1/me/get/account/by/id":
			return CommonRoutes.manager(c.store, c.user(), 1);
		case "/v_1.3.1/me/save/account": {
			JSONObject account = c.user();
			String name = c.opt("name");
			if (name == null) {
				throw new Call.Fault("昵称不能为空");
			}
			Long sex = c.optNum("sex");
			if (sex != null && sex != 0 && sex != 1) {
				throw new Call.Fault("性别有误");
			}
			Long cityId = c.optNum("cityId");
			if (cityId != null) {
				JSONObject city = s.need("areas", cityId, "城市");
				account.put("cityId", city.get("id"));
				account.put("cityName", city.get("name"));
			}
			account.put("name", name);
			account.put("sex", sex == null ? account.get("sex") : sex);
			account.put("villageName", c.opt("villageName"));
			account.put("avatarUrl", c.opt("avatarUrl"));
			return CommonRoutes.manager(c.store, account, 1);
		}
		case "/v_1.3.1/me/set/is/excuse": {
			String flag = c.str("isExcuse");
			if (!flag.equals("0") && !flag.equals("1")) {
				throw new Call.Fault("参数isExcuse错误");
			}
			JSONObject account = c.user();
			account.put("isExcuse", Integer.valueOf(flag));
			return CommonRoutes.manager(c.store, account, 1);
		}
		case "/v_1.3.1/me/get/message/model/list": {
			// each category with its latest message and unread count
			long user = c.userId();
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject model : s.table("messageModels")) {
				JSONObject row = Call.copy(model);
				int unread = 0;
				JSONObject latest = null;
				for (JSONObject m : s.where("messages", "accountId", user)) {
					if (m.getString("model").equals(model.getString("name"))) {
						unread += m.getBooleanValue("isRead") ? 0 : 1;
						latest = latest == null || m.getLongValue("sendTime") > latest.getLongValue("sendTime") ? m : latest;
					}
				}
				row.put("unreadCount", unread);
				row.put("content", latest == null ? "暂无消息" : latest.get("title"));
				row.put("sendTime", latest == null ? 0 : latest.get("sendTime"));
				list.add(row);
			}
			return Call.ok(list);
		}
		case "/v_1.3.1/me/get/message/log/list/by/model": {
			String model = c.str("model");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject m : s.where("messages", "accountId", c.userId())) {
				if (m.getString("model").equals(model)) {
					list.add(m);
				}
			}
			return Call.ok(c.page(FirstRoutes.newestFirst(list), 0, "pageData"));
		}
		case "/v_1.3.1/me/get/message/log/by/id":
			return Call.ok(read(c, c.num("id")));
		case "/v_1.3.1/base/set/message/log/read":
			read(c, c.num("id"));
			return Call.ok(null);
		case "/v_1.3.1/me/get/concern/list/by/accountId": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject concern : FirstRoutes.newestFirst(s.where("concerns", "accountId", c.userId()))) {
				JSONObject row = Call.copy(concern);
				JSONObject designer = Call.copy(s.need("designers", concern.getLong("designerId"), "设计师"));
				designer.put("concern", 1);
				row.put("concern", 1);
				row.put("designer", designer);
				list.add(row);
			}
			return Call.ok(c.page(list, 1, "concernList"));
		}
		case "/v_1.3.1/me/get/collect/case/list":
		case "/v_1.3.1/me/get/collect/strategy/list": {
			// section FollowService: the signed-in user's collected cases (as CaseModel reads them) or strategies
			boolean cases = path.contains("/case/");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject f : FirstRoutes.newestFirst(s.where("collections", "accountId", c.userId()))) {
				JSONObject target = s.find(cases ? "cases" : "strategies", f.getLong("targetId"));
				if (target != null && f.getString("kind").equals(cases ? "case" : "strategy")) {
					JSONObject row = Call.copy(target);
					if (cases) {
						row.put("id", f.get("id"));
						row.put("caseId", target.get("id"));
						row.put("caseName", target.get("name"));
					}
					list.add(row);
				}
			}
			return Call.ok(c.page(list, 1, "pageData"));
		}
		case "/v_1.3.1/me/get/message/log/list": {
			// section MessageService: all the signed-in user's messages; messageType 4 is a construction log (pushKey:
			// the log stage of its project), 0 any other; isRead 0 once read
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject m : FirstRoutes.newestFirst(s.where("messages", "accountId", c.userId()))) {
				JSONObject row = Call.copy(m);
				JSONObject project = "fittingup".equals(m.get("model")) ? s.find("projects", Long.valueOf(m.getString("target"))) : null;
				row.put("messageType", project == null ? 0 : 4);
				row.put("pushKey", project == null ? 0 : FirstRoutes.logStage(project));
				row.put("isRead", m.getBooleanValue("isRead") ? 0 : 1);
				list.add(row);
			}
			return Call.ok(c.page(list, 1, "pageData"));
		}
		default:
			return Call.UNKNOWN;
		}
	}

	/** Marks the signed-in account's message read and returns it. */
	static JSONObject read(Call c, long id) {
		JSONObject m = c.own("messages", id, "消息");
		m.put("isRead", true);
		return m;
	}
}
