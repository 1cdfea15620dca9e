/* Part of the app-server stand-in (see AppServer): the paths of FirstApi (home page, construction logs, decoration
 * questions, loan application, live-view channels). */
package com.garsano.beenest.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class FirstRoutes implements Area {

	@Override
	public Object answer(String path, Call c) {
		Store s = c.store;
		switch (path) {
		case "/v_2.0.0/home/get/home/list":
			return Call.ok(home(c));
		case "/v_2.0.0/home/get/deciration/top/line":
			return Call.ok(s.table("headLines"));
		case "/v_1.3.1/home/get/working/project/list":
			return Call.ok(c.page(s.table("workingProjects"), 0, "pageData"));
		case "/v_1.3.1/home/get/top/working/project": {
			List<JSONObject> all = s.table("workingProjects");
			return Call.ok(all.isEmpty() ? null : all.get(0));
		}
		case "/v_1.3.1/home/get/working/project/by/id": {
			// EntityConstructionLog: the site and one stage's log (type), paged from 0
			JSONObject project = s.need("workingProjects", c.num("id"), "工地");
			String stage = c.str("type");
			List<JSONObject> logs = new ArrayList<JSONObject>();
			for (JSONObject log : s.where("projectLogs", "projectId", project.get("id"))) {
				if (stage.equals(log.getString("stage"))) {
					logs.add(log);
				}
			}
			JSONObject content = new JSONObject(true);
			content.putAll(project);
			content.put("logList", c.page(logs, 0, "pageData"));
			return Call.ok(content);
		}
		case "/v_1.3.1/home/get/question/list": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject q : s.table("questions")) {
				list.add(question(s, q));
			}
			return Call.ok(c.page(list, 1, "questionList"));
		}
		case "/v_1.3.1/home/get/question/by/id": {
			JSONObject q = s.need("questions", c.num("id"), "问题");
			List<JSONObject> answers = new ArrayList<JSONObject>();
			for (JSONObject a : s.where("answers", "questionId", q.get("id"))) {
				answers.add(0, answer(s, q, a));
			}
			JSONObject content = c.page(answers, 1, "answerList");
			content.put("question", question(s, q));
			return Call.ok(content);
		}
		case "/v_1.3.1/home/publish/question": {
			// PostQuestionActivity sends the text as contentint
			JSONObject row = new JSONObject(true);
			row.put("accountId", c.userId());
			row.put("title", need(c, "title", "标题不能为空"));
			row.put("content", need(c, "contentint", "内容不能为空"));
			Long tag = c.optNum("tag");
			row.put("tag", tag == null ? -1 : tag);
			row.put("attachments", c.opt("attachments"));
			s.insert("questions", row);
			return Call.ok(null);
		}
		case "/v_1.3.1/home/publish/answer": {
			JSONObject q = s.need("questions", c.num("questionId"), "问题");
			JSONObject row = new JSONObject(true);
			row.put("questionId", q.get("id"));
			row.put("sourceId", c.userId());
			row.put("sourceRole", c.num("sourceRole"));
			row.put("targetId", c.num("targetId"));
			row.put("targetRole", c.num("targetRole"));
			row.put("content", need(c, "content", "请输入回复信息"));
			s.insert("answers", row);
			return Call.ok(null);
		}
		case "/v_1.3.1/home/decoration/loan/apply": {
			JSONObject row = new JSONObject(true);
			row.put("mobile", CommonRoutes.phone(c, "mobile"));
			row.put("name", need(c, "name", "请输入姓名"));
			row.put("loanType", c.num("loanType"));
			s.insert("loanApplies", row);
			return Call.ok(null);
		}
		case "/v_2.0.0/me/get/video/project/list":
			c.user();
			return Call.ok(c.page(s.table("qyChannels"), 0, "pageData"));
		default:
			return Call.UNKNOWN;
		}
	}

	/** EntityFirst.Content for the asked city; a city without a site gets the first site city. */
	private static JSONObject home(Call c) {
		Store s = c.store;
		List<JSONObject> sites = s.where("siteCities", "cityName", c.opt("cityName"));
		JSONObject site = sites.isEmpty() ? s.table("siteCities").get(0) : sites.get(0);
		JSONObject content = new JSONObject(true);
		content.put("cityId", site.get("cityId"));
		content.put("cityName", site.get("cityName"));
		content.put("telephone", site.get("telephone"));
		content.put("siteCity", site);
		content.put("html5UrlList", s.one("html5UrlList"));
		content.put("activityList", s.table("homeBanners"));
		content.put("workingProjectList", s.table("workingProjects"));
		content.put("m3dRealList", s.table("m3dRealList"));
		content.put("deviceList", s.table("qyChannels"));
		content.put("casesList", s.table("cases"));
		content.put("categoryList", new ArrayList<Object>());
		return content;
	}

	/** EntityQuestionList: the asker's name and avatar, the answer count and how long ago it was asked. */
	private static JSONObject question(Store s, JSONObject q) {
		JSONObject a = new JSONObject(true);
		a.putAll(q);
		JSONObject asker = s.find("accounts", q.getLong("accountId"));
		a.put("accountName", asker == null ? "" : asker.get("name"));
		a.put("avatarUrl", asker == null ? "" : asker.get("avatarUrl"));
		a.put("revoverNumber", String.valueOf(s.where("answers", "questionId", q.get("id")).size()));
		a.put("diffTimeFormatter", ago(q.getLongValue("createTime")));
		return a;
	}

	/** EntityReply: names and avatar of its source, and a target name only when it answers someone other than the asker. */
	private static JSONObject answer(Store s, JSONObject q, JSONObject answer) {
		JSONObject a = new JSONObject(true);
		a.putAll(answer);
		JSONObject source = s.find("accounts", answer.getLong("sourceId"));
		a.put("sourceName", source == null ? "" : source.get("name"));
		a.put("sourceIcon", source == null ? "" : source.get("avatarUrl"));
		JSONObject target = s.find("accounts", answer.getLong("targetId"));
		boolean toAsker = answer.getLongValue("targetId") == q.getLongValue("accountId");
		a.put("targetName", target == null || toAsker ? "" : target.get("name"));
		a.put("diffTimeFormatter", ago(answer.getLongValue("createTime")));
		return a;
	}

	private static String ago(long time) {
		long minutes = (System.currentTimeMillis() - time) / 60000;
		if (minutes < 1) {
			return "刚刚";
		}
		if (minutes < 60) {
			return minutes + "分钟前";
		}
		return minutes < 24 * 60 ? minutes / 60 + "小时前" : minutes / (24 * 60) + "天前";
	}

	private static String need(Call c, String key, String msg) {
		String v = c.opt(key);
		if (v == null) {
			throw new Call.Fault(msg);
		}
		return v;
	}
}
