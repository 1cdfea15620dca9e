/* Part of the app-server stand-in (see AppServer): the paths of FirstApi (home page, headlines, construction logs,
 * questions and answers, decoration loan, video requirements, live-camera channels and their viewer accounts), and
 * the older screens' home page and the owner's new construction logs. */
package com.garsano.beenest.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class FirstRoutes implements Area {

	@Override
	public Object answer(String path, Call c) {
		Store s = c.store;
		switch (path) {
		case "/v_2.0.0/home/get/home/list":
			return Call.ok(home(c));
		case "/v_2.0.0/home/get/deciration/top/line": {
			// general headlines, and those of the signed-in owner's own projects
			Long user = c.signedIn();
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject h : s.table("headlines")) {
				if (h.get("accountId") == null || h.getLong("accountId").equals(user)) {
					list.add(h);
				}
			}
			return Call.ok(list);
		}
		case "/v_1.3.1/home/get/working/project/list":
			return Call.ok(c.page(working(s, null), 0, "pageData"));
		case "/v_1.3.1/home/get/top/working/project": {
			List<JSONObject> working = working(s, null);
			return Call.ok(working.isEmpty() ? null : working.get(0));
		}
		case "/v_1.3.1/home/get/working/project/by/id": {
			JSONObject project = s.need("projects", c.num("id"), "项目");
			JSONObject content = Call.copy(project);
			List<JSONObject> logs = new ArrayList<JSONObject>();
			for (JSONObject log : s.where("projectLogs", "projectId", project.get("id"))) {
				if (log.getString("modelName").equals(c.str("type"))) {
					logs.add(log);
				}
			}
			content.put("logList", c.page(newestFirst(logs), 0, "pageData"));
			return Call.ok(content);
		}
		case "/v_1.3.1/home/get/question/list": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject q : s.table("questions")) {
				list.add(question(s, q));
			}
			return Call.ok(c.page(newestFirst(list), 1, "questionList"));
		}
		case "/v_1.3.1/home/get/question/by/id": {
			JSONObject q = s.need("questions", c.num("id"), "问题");
			List<JSONObject> answers = new ArrayList<JSONObject>();
			for (JSONObject a : newestFirst(s.where("answers", "questionId", q.get("id")))) {
				JSONObject r = Call.copy(a);
				JSONObject source = person(s, a.getIntValue("sourceRole"), a.getLongValue("sourceId"));
				r.put("sourceName", source.get("name"));
				r.put("sourceIcon", source.get("icon"));
				// an answer to the asker is a plain answer; a reply to someone else names them
				boolean toAsker = a.getIntValue("targetRole") == 0 && a.getLongValue("targetId") == q.getLongValue("accountId");
				r.put("targetName", toAsker ? "" : person(s, a.getIntValue("targetRole"), a.getLongValue("targetId")).get("name"));
				r.put("diffTimeFormatter", Call.ago(a.getLongValue("createTime")));
				r.put("revoverTime", Call.ago(a.getLongValue("createTime")));
				answers.add(r);
			}
			JSONObject content = c.page(answers, 1, "answerList");
			content.put("question", question(s, q));
			return Call.ok(content);
		}
		case "/v_1.3.1/home/publish/question": {
			// PostQuestionActivity sends the text as contentint
			JSONObject q = new JSONObject(true);
			q.put("accountId", c.userId());
			q.put("title", c.need("title", "标题不能为空"));
			q.put("content", c.need("contentint", "内容不能为空"));
			q.put("attachments", c.opt("attachments"));
			q.put("tag", c.optNum("tag") == null ? -1 : c.optNum("tag"));
			s.insert("questions", q);
			return Call.ok(null);
		}
		case "/v_1.3.1/home/publish/answer": {
			// the app's user answers as an owner (role 0), to the asker or to the author of an answer
			JSONObject q = s.need("questions", c.num("questionId"), "问题");
			c.num("sourceRole");
			c.num("sourceId");
			person(s, (int) c.num("targetRole"), c.num("targetId"));
			JSONObject a = new JSONObject(true);
			a.put("questionId", q.get("id"));
			a.put("sourceRole", 0);
			a.put("sourceId", c.userId());
			a.put("targetRole", c.num("targetRole"));
			a.put("targetId", c.num("targetId"));
			a.put("content", c.need("content", "请输入回复信息"));
			s.insert("answers", a);
			return Call.ok(null);
		}
		case "/v_1.3.1/home/decoration/loan/apply": {
			long type = c.num("loanType");
			if (type != 0 && type != 1) {
				throw new Call.Fault("不支持的贷款银行");
			}
			JSONObject loan = new JSONObject(true);
			loan.put("accountId", c.signedIn());
			loan.put("mobile", CommonRoutes.phone(c, "mobile"));
			loan.put("name", c.need("name", "请输入姓名"));
			loan.put("loadType", type == 0 ? "ABC" : "CCB");
			loan.put("type", type == 0 ? "农业银行装修贷" : "建设银行装修贷");
			loan.put("state", "审核中");
			loan.put("publishTime", System.currentTimeMillis());
			s.insert("loans", loan);
			return Call.ok(null);
		}
		case "/v_1.3.1/home/get/requirement/count":
			return Call.ok(String.valueOf(s.table("requirements").size()));
		case "/v_1.3.2/home/get/project/state":
			return Call.ok(latestProject(s, c.userId()));
		case "/v_1.3.1/home/get/video/requirement/list": {
			List<JSONObject> videos = s.table("videoRequirements");
			JSONObject content = c.page(videos, 0, "requirementList");
			content.put("headRequirement", videos.isEmpty() ? null : videos.get(0));
			return Call.ok(content);
		}
		case "/v_1.3.1/after/requirement/update/view/times": {
			JSONObject video = s.need("videoRequirements", c.num("id"), "需求");
			video.put("viewTimes", video.getIntValue("viewTimes") + 1);
			return Call.ok(String.valueOf(video.get("viewTimes")));
		}
		case "/v_2.0.0/me/get/video/project/list": {
			// the signed-in owner's projects that have camera channels, each with its channels
			Map<Object, JSONObject> groups = new LinkedHashMap<Object, JSONObject>();
			for (JSONObject project : s.where("projects", "accountId", c.userId())) {
				List<JSONObject> devices = s.where("devices", "projectId", project.get("id"));
				if (!devices.isEmpty()) {
					JSONObject g = new JSONObject(true);
					g.put("id", project.get("id"));
					g.put("name", project.get("name"));
					g.put("deviceList", devices);
					groups.put(project.get("id"), g);
				}
			}
			return Call.ok(c.page(new ArrayList<JSONObject>(groups.values()), 0, "pageData"));
		}
		case "/v_2.0.0/me/preview/ctrlplay": {
			// rents a viewer account for one channel; /me/delete/account gives it back
			JSONObject device = null;
			for (JSONObject d : s.where("devices", "deviceSerial", c.str("deviceSerial"))) {
				if (d.getString("chanNo").equals(c.str("chanNo"))) {
					device = d;
				}
			}
			if (device == null) {
				throw new Call.Fault("设备通道不存在");
			}
			JSONObject account = new JSONObject(true);
			account.put("deviceSerial", device.get("deviceSerial"));
			account.put("chanNo", device.get("chanNo"));
			account.put("mobile", c.opt("mobile"));
			account = s.insert("viewerAccounts", account);
			account.put("account", "viewer" + account.get("id"));
			account.put("auth", Long.toHexString(account.getLongValue("id") * 2654435761L));
			return Call.ok(account);
		}
		case "/v_2.0.0/me/delete/account": {
			List<JSONObject> rows = s.where("viewerAccounts", "account", c.str("account"));
			if (rows.isEmpty()) {
				throw new Call.Fault("账号不存在");
			}
			s.delete("viewerAccounts", rows.get(0));
			return Call.ok(null);
		}
		case "/v_2.0.0/me/save/cover/url": {
			JSONObject device = s.need("devices", c.num("id"), "设备");
			device.put("coverUrl", c.str("coverUrl"));
			return CommonRoutes.manager(c.store, c.user(), 1);
		}
		case "/v_1.3.1/home/get/index": {
			// section.index.CityService: the older home page of the city (IndexEntity): its banners, pages (paths under
			// the base URL), hotline, strategies and types, and the signed-in owner's latest project as the order
			JSONObject home = home(c);
			JSONObject urls = s.one("html5Urls");
			JSONObject site = home.getJSONObject("siteCity");
			JSONObject index = new JSONObject(true);
			index.put("casasMark", Collections.singletonMap("mark", home.get("cityName")));
			index.put("aboutUs", urls.getString("YZ_ABOUTUS").replaceFirst("^https?://[^/]+", ""));
			index.put("service", urls.getString("YZ_SERVICE").replaceFirst("^https?://[^/]+", ""));
			JSONObject combo = new JSONObject(true);
			combo.put("id", 688);
			combo.put("logo", site.get("imageUrl"));
			combo.put("url", site.get("package688Url"));
			index.put("_688", combo);
			index.put("isExcuse", home.get("isExcuse"));
			JSONObject project = home.getJSONObject("myProject");
			if (project != null) {
				JSONObject order = new JSONObject(true);
				order.put("requirementId", project.get("id"));
				order.put("type", 0);
				order.put("stage", logStage(project) == 1 ? 2 : logStage(project) + 6);
				// the live view's code of the project's requirement (the same id), empty when it has none
				JSONObject requirement = s.find("requirements", project.getLong("id"));
				String code = requirement == null ? null : requirement.getString("authorizationCode");
				order.put("authorizationCode", code == null ? "" : code);
				index.put("order", order);
			}
			index.put("reservationNumber", home.get("requirmentCount"));
			List<JSONObject> banners = new ArrayList<JSONObject>();
			for (JSONObject b : s.where("banners", "cityId", home.get("cityId"))) {
				JSONObject banner = new JSONObject(true);
				banner.put("activityimage", b.get("imageUrl"));
				banner.put("name", b.get("name"));
				banner.put("url", b.get("webUrl"));
				banners.add(banner);
			}
			index.put("activity", banners);
			index.put("telephone", home.get("telephone"));
			for (String[] page : new String[][] { { "decorationProcess", "YZ_DECORATION_PROCESS" }, { "material", "YZ_MATERIAL" },
					{ "constructionTechnology", "YZ_CONSTRUCTION_TECHNOLOGY" }, { "acceptanceCriteria", "YZ_ACCEPTANCE_CRITERIA" },
					{ "decorationLoan", "YZ_DECORATION_LOAN" } }) {
				index.put(page[0], urls.get(page[1]));
			}
			List<JSONObject> strategies = new ArrayList<JSONObject>();
			for (JSONObject k : s.table("strategies").subList(0, Math.min(4, s.table("strategies").size()))) {
				JSONObject row = Call.copy(k);
				row.put("concer", SecondRoutes.collection(c, "strategy", k.get("id")) == null ? 1 : 0);
				strategies.add(row);
			}
			index.put("strategy", strategies);
			List<JSONObject> types = new ArrayList<JSONObject>();
			for (JSONObject t : s.table("strategyTypes")) {
				JSONObject type = new JSONObject(true);
				type.put("strategyTypeName", t.get("name"));
				type.put("bigImg", t.get("bigImg"));
				type.put("strategyId", t.get("id"));
				types.add(type);
			}
			index.put("strategyTypeList", types);
			return Call.ok(index);
		}
		case "/v_1.3.1/home/get/my/project/log": {
			// section FollowService.requestNewLog: a stage (0 水电, 1 泥木, 2 涂料) of the signed-in owner's latest project
			JSONObject project = latestProject(s, c.userId());
			long stage = c.num("stage");
			if (project == null || stage < 0 || stage > 2) {
				throw new Call.Fault("暂无施工日志");
			}
			JSONObject content = c.page(stageLogs(s, project, (int) stage), 1, "logs");
			JSONObject info = new JSONObject(true);
			info.put("cityName", project.get("cityName"));
			info.put("villageName", project.get("address"));
			info.put("houseArea", project.get("houseArea"));
			info.put("spaceName", project.get("name"));
			info.put("cover", JSON.parseObject(project.getString("projectImg")).get("fileId"));
			info.put("stage", logStage(project));
			content.put("info", info);
			return Call.ok(content);
		}
		default:
			return Call.UNKNOWN;
		}
	}

	/** The home page of the open city named cityName (the first open city when it is not open). */
	private static JSONObject home(Call c) {
		Store s = c.store;
		List<JSONObject> cities = s.where("siteCities", "cityName", c.opt("cityName"));
		JSONObject site = cities.isEmpty() ? s.table("siteCities").get(0) : cities.get(0);
		Object cityId = site.get("cityId");
		JSONObject content = new JSONObject(true);
		content.put("cityId", cityId);
		content.put("cityName", site.get("cityName"));
		content.put("telephone", site.get("telephone"));
		content.put("siteCity", site);
		content.put("html5UrlList", s.one("html5Urls"));
		content.put("activityList", s.where("banners", "cityId", cityId));
		content.put("m3dRealList", s.table("m3dReal"));
		List<JSONObject> working = working(s, cityId);
		content.put("workingProjectList", working.subList(0, Math.min(4, working.size())));
		content.put("workRequirementCount", working.size());
		content.put("requirmentCount", s.table("requirements").size());
		List<JSONObject> devices = new ArrayList<JSONObject>();
		int views = 0;
		for (JSONObject p : s.where("projects", "cityId", cityId)) {
			devices.addAll(s.where("devices", "projectId", p.get("id")));
			views += p.getIntValue("viewTimes");
		}
		content.put("deviceList", devices);
		content.put("allViewTimes", views);
		List<JSONObject> cases = new ArrayList<JSONObject>();
		for (JSONObject k : s.where("cases", "cityName", site.get("cityName"))) {
			JSONObject row = Call.copy(k);
			row.put("caseTitle", k.get("name"));
			cases.add(row);
		}
		content.put("casesList", cases.subList(0, Math.min(4, cases.size())));
		content.put("categoryList", s.table("categories"));
		Long user = c.signedIn();
		content.put("myProject", user == null ? null : latestProject(s, user));
		JSONObject account = s.find("accounts", user);
		content.put("isExcuse", account == null ? 0 : account.getIntValue("isExcuse"));
		return content;
	}

	/** The logs of a stage (0 水电, 1 泥木, 2 涂料) of the project as section LogModel.LogListModel reads them, oldest first. */
	static List<JSONObject> stageLogs(Store s, JSONObject project, int stage) {
		String model = new String[] { "ProjectHydropower", "ProjectMudWood", "ProjectCoating" }[stage];
		List<JSONObject> logs = new ArrayList<JSONObject>();
		for (JSONObject log : s.where("projectLogs", "projectId", project.get("id"))) {
			if (log.getString("modelName").equals(model)) {
				JSONObject row = new JSONObject(true);
				row.put("title", log.get("nodeName"));
				row.put("time", log.get("createTime"));
				row.put("worker", log.get("projectManagerName"));
				row.put("description", log.get("content"));
				List<Object> pics = new ArrayList<Object>();
				for (Object image : JSON.parseArray(log.getString("imagesUrl"))) {
					pics.add(Collections.singletonMap("picUrl", ((JSONObject) image).get("fileId")));
				}
				row.put("pics", pics);
				logs.add(row);
			}
		}
		return logs;
	}

	/** How far a project is in the older screens' log stages: 1 before work, 2 水电, 3 泥木, 4 涂料 or 安装, 5 done. */
	static int logStage(JSONObject project) {
		int stage = java.util.Arrays.asList("ProjectHydropower", "ProjectMudWood", "ProjectCoating", "ProjectInstall",
				"ProjectCompleted").indexOf(project.getString("state"));
		return stage < 0 ? 1 : new int[] { 2, 3, 4, 4, 5 }[stage];
	}

	/** Projects at a construction stage (of the city, when given), latest first, with their picture also as object. */
	static List<JSONObject> working(Store s, Object cityId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject p : s.table("projects")) {
			if (p.getString("state").startsWith("Project") && (cityId == null || String.valueOf(cityId).equals(p.getString("cityId")))) {
				JSONObject item = Call.copy(p);
				item.put("object", JSON.parseObject(p.getString("projectImg")));
				list.add(item);
			}
		}
		return newestFirst(list);
	}

	/** The account's latest project, or null. */
	private static JSONObject latestProject(Store s, long user) {
		List<JSONObject> mine = newestFirst(s.where("projects", "accountId", user));
		return mine.isEmpty() ? null : mine.get(0);
	}

	static List<JSONObject> newestFirst(List<JSONObject> rows) {
		List<JSONObject> list = new ArrayList<JSONObject>(rows);
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime"));
			}
		});
		return list;
	}

	/** A question as EntityQuestionList reads it: its asker, and the number of answers (as text). */
	private static JSONObject question(Store s, JSONObject q) {
		JSONObject r = Call.copy(q);
		JSONObject asker = person(s, 0, q.getLongValue("accountId"));
		r.put("accountName", asker.get("name"));
		r.put("avatarUrl", asker.get("icon"));
		r.put("revoverNumber", String.valueOf(s.where("answers", "questionId", q.get("id")).size()));
		r.put("diffTimeFormatter", Call.ago(q.getLongValue("createTime")));
		return r;
	}

	/** Name and icon of an owner (role 0, accounts) or a designer (role 1). */
	private static JSONObject person(Store s, int role, long id) {
		JSONObject p = new JSONObject();
		if (role == 0) {
			JSONObject a = s.need("accounts", id, "用户");
			p.put("name", a.get("name"));
			p.put("icon", a.get("avatarUrl"));
		} else if (role == 1) {
			JSONObject d = s.need("designers", id, "设计师");
			p.put("name", d.get("name"));
			p.put("icon", d.get("icon"));
		} else {
			throw new Call.Fault("角色不存在");
		}
		return p;
	}
}
