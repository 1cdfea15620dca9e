/* Part of the app-server stand-in (see AppServer): the paths of DecorationApi (the owner's requirements, projects and
 * loan applications, a project's steps with their logs, acceptance checks and templates, service evaluations,
 * requirement evaluations, complaints). */
package com.garsano.beenest.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class DecorationRoutes implements Area {

	/** The steps of a project, in order; a project's state is one of them. */
	static final List<String> STEPS = Arrays.asList("PublishRequirement", "DepositPayment", "MeasureHouse", "CasesConfig",
			"FirstPayment", "Advance", "ProjectHydropower", "ProjectMudWood", "ProjectCoating", "ProjectInstall", "ProjectCompleted");
	private static final List<String> CAPTIONS = Arrays.asList("发布需求", "支付定金", "上门量房", "方案确认", "支付首款", "开工准备",
			"水电施工", "泥木施工", "涂料施工", "安装施工", "竣工验收");
	private static final List<String> CHECKED_STEPS = Arrays.asList("ProjectHydropower", "ProjectMudWood", "ProjectCompleted");
	private static final String[] ROLES = { "Designer", "EngineeringProjectManager", "EngineeringSupervisor" };

	@Override
	public Object answer(String path, Call c) {
		Store s = c.store;
		switch (path) {
		case "/v_1.3.1/me/get/requirement/list":
			return Call.ok(c.page(FirstRoutes.newestFirst(s.where("requirements", "accountId", c.userId())), 0, "pageData"));
		case "/v_1.3.1/me/get/project/list":
			return Call.ok(c.page(FirstRoutes.newestFirst(s.where("projects", "accountId", c.userId())), 0, "pageData"));
		case "/v_1.3.1/me/get/decoration/loan/list":
			return Call.ok(c.page(FirstRoutes.newestFirst(s.where("loans", "accountId", c.userId())), 0, "pageData"));
		case "/v_2.0.0/me/get/project/by/id":
			return Call.ok(detail(s, SaleRoutes.own(c, "projects", c.num("id"), "项目")));
		case "/v_1.3.1/me/get/check/temlates/by/type": {
			String type = c.str("type");
			if (!CHECKED_STEPS.contains(type)) {
				throw new Call.Fault("没有该阶段的验收模板");
			}
			return Call.ok(s.where("checkTemplates", "type", type));
		}
		case "/v_1.3.1/me/check/by/type": {
			// the owner accepts a reached stage; accepting the current stage moves the project on
			JSONObject project = SaleRoutes.own(c, "projects", c.num("projectId"), "项目");
			String type = c.str("type");
			if (!CHECKED_STEPS.contains(type) || STEPS.indexOf(type) > STEPS.indexOf(project.getString("state"))) {
				throw new Call.Fault("该阶段尚不能验收");
			}
			JSONObject check = check(s, project, type);
			if (check == null) {
				check = new JSONObject(true);
				check.put("projectId", project.get("id"));
				check.put("checkType", type);
				s.insert("projectChecks", check);
			}
			check.put("content", c.opt("content"));
			if (type.equals(project.getString("state")) && !type.equals("ProjectCompleted")) {
				String next = STEPS.get(STEPS.indexOf(type) + 1);
				project.put("state", next);
				project.put("itemModeName", next);
				project.put("itemModeCaption", CAPTIONS.get(STEPS.indexOf(next)));
			}
			return Call.ok(null);
		}
		case "/v_1.3.1/me/get/service/evalution":
		case "/v_1.3.1/me/get/project/evaluation/list":
			return Call.ok(services(s, SaleRoutes.own(c, "projects", c.num("projectId"), "项目")));
		case "/v_1.3.1/me/save/service/evalution": {
			JSONObject project = SaleRoutes.own(c, "projects", c.num("projectId"), "项目");
			if (!"ProjectCompleted".equals(project.getString("state"))) {
				throw new Call.Fault("项目竣工后才能评价");
			}
			JSONArray items;
			try {
				items = JSON.parseArray(c.str("evalutionArray"));
			} catch (JSONException e) {
				throw new Call.Fault("参数evalutionArray格式错误");
			}
			List<JSONObject> targets = services(s, project);
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int i = 0; items != null && i < items.size(); i++) {
				JSONObject item = items.getJSONObject(i);
				JSONObject target = null;
				for (JSONObject t : targets) {
					target = t.getString("role").equals(item.getString("role")) && t.getString("targetId").equals(item.getString("targetId")) ? t : target;
				}
				float stars = item.getFloatValue("starNum");
				if (target == null || stars < 0 || stars > 5) {
					throw new Call.Fault(target == null ? "评价对象不属于该项目" : "评分有误");
				}
				JSONObject row = new JSONObject(true);
				row.put("projectId", project.get("id"));
				row.put("role", target.get("role"));
				row.put("targetId", target.get("targetId"));
				row.put("starNum", stars);
				row.put("content", item.getString("content"));
				rows.add(row);
			}
			if (rows.isEmpty()) {
				throw new Call.Fault("请填写评价");
			}
			for (JSONObject row : rows) {
				for (JSONObject old : s.where("serviceEvaluations", "projectId", project.get("id"))) {
					if (old.getString("role").equals(row.getString("role"))) {
						s.delete("serviceEvaluations", old);
					}
				}
				s.insert("serviceEvaluations", row);
			}
			return Call.ok(null);
		}
		case "/v_1.3.1/me/save/requirement/evaluation": {
			JSONObject requirement = SaleRoutes.own(c, "requirements", c.num("requirementId"), "需求");
			JSONObject row = new JSONObject(true);
			row.put("requirementId", requirement.get("id"));
			row.put("targetId", c.num("targetId"));
			row.put("requirementType", c.num("requirementType"));
			int sum = 0;
			for (String key : new String[] { "designStarNo", "constructionStarNo", "serviceStarNo", "communicationStarNo" }) {
				long stars = c.num(key);
				if (stars < 0 || stars > 5) {
					throw new Call.Fault("评分有误");
				}
				row.put(key, stars);
				sum += stars;
			}
			row.put("allStarNo", Math.round(sum / 4f));
			row.put("content", SaleRoutes.need(c, "content", "请输入评价内容"));
			row.put("commentPics", c.opt("commentPics"));
			row.put("accountId", c.userId());
			row.put("evaluationTime", System.currentTimeMillis());
			if (evaluation(c) != null) {
				throw new Call.Fault("已评价过");
			}
			s.insert("requirementEvaluations", row);
			return Call.ok(null);
		}
		case "/v_1.3.1/me/get/requirement/evaluation": {
			JSONObject e = evaluation(c);
			if (e == null) {
				throw new Call.Fault("暂无评价");
			}
			JSONObject r = Call.copy(e);
			r.put("accountName", c.user().get("name"));
			return Call.ok(r);
		}
		case "/v_1.3.2/me/save/complain": {
			JSONObject project = SaleRoutes.own(c, "projects", c.num("projectId"), "项目");
			String images = c.opt("imagesUrl");
			try {
				JSON.parseArray(images == null ? "[]" : images);
			} catch (JSONException e) {
				throw new Call.Fault("参数imagesUrl格式错误");
			}
			JSONObject row = new JSONObject(true);
			row.put("accountId", c.userId());
			row.put("projectId", project.get("id"));
			row.put("content", SaleRoutes.need(c, "content", "请输入投诉内容"));
			row.put("imagesUrl", images == null ? "[]" : images);
			row.put("status", 0);
			row.put("itemList", new JSONArray());
			s.insert("complaints", row);
			return Call.ok(null);
		}
		case "/v_1.3.2/me/get/complain/list":
			return Call.ok(c.page(FirstRoutes.newestFirst(s.where("complaints", "accountId", c.userId())), 0, "pageData"));
		case "/v_1.3.2/me/get/complain/by/id":
			return Call.ok(SaleRoutes.own(c, "complaints", c.num("id"), "投诉"));
		default:
			return Call.UNKNOWN;
		}
	}

	/** EntityProjectDetail.Content: the steps (reached ones enabled, with their logs), acceptance checks, current bill. */
	private static JSONObject detail(Store s, JSONObject project) {
		JSONObject content = Call.copy(project);
		int reached = STEPS.indexOf(project.getString("state"));
		// a project pays either a first payment (688) or an advance (other packages): ten steps, as the app draws them
		String other = "688".equals(project.getString("type")) ? "Advance" : "FirstPayment";
		List<JSONObject> steps = new ArrayList<JSONObject>();
		for (int i = 0; i < STEPS.size(); i++) {
			if (STEPS.get(i).equals(other)) {
				continue;
			}
			JSONObject step = new JSONObject(true);
			step.put("name", STEPS.get(i));
			step.put("caption", CAPTIONS.get(i));
			step.put("enabled", i <= reached);
			step.put("currentModel", i == reached);
			List<JSONObject> logs = new ArrayList<JSONObject>();
			for (JSONObject log : s.where("projectLogs", "projectId", project.get("id"))) {
				if (STEPS.get(i).equals(log.getString("modelName"))) {
					logs.add(log);
				}
			}
			step.put("content", i <= reached ? CAPTIONS.get(i) + (i < reached ? "已完成" : "进行中") : "未开始");
			step.put("logList", logs);
			steps.add(step);
		}
		content.put("itemModelList", steps);
		List<JSONObject> checks = new ArrayList<JSONObject>();
		for (String type : CHECKED_STEPS) {
			JSONObject saved = check(s, project, type);
			JSONObject check = new JSONObject(true);
			check.put("checkType", type);
			check.put("open", STEPS.indexOf(type) <= reached);
			check.put("check", saved != null);
			check.put("content", saved == null ? null : saved.get("content"));
			checks.add(check);
		}
		content.put("checkList", checks);
		JSONObject bill = null;
		for (JSONObject b : s.where("bills", "projectId", project.get("id"))) {
			bill = bill == null || bill.getIntValue("payOff") == 1 ? b : bill;
		}
		content.put("bill", bill);
		JSONObject designer = s.find("designers", project.getLong("designerId"));
		content.put("designerName", designer == null ? null : designer.get("name"));
		content.put("designerHeadImg", designer == null ? null : designer.get("icon"));
		return content;
	}

	private static JSONObject check(Store s, JSONObject project, String type) {
		for (JSONObject check : s.where("projectChecks", "projectId", project.get("id"))) {
			if (type.equals(check.getString("checkType"))) {
				return check;
			}
		}
		return null;
	}

	/** EntityProjectEvaluation rows: the project's designer, project manager and supervisor, with the owner's evaluation. */
	private static List<JSONObject> services(Store s, JSONObject project) {
		JSONObject designer = s.need("designers", project.getLong("designerId"), "设计师");
		JSONObject team = s.need("teams", project.getLong("teamId"), "项目经理");
		JSONObject supervisor = s.need("supervisors", project.getLong("supervisorId"), "监理");
		Object[][] people = { { designer.get("id"), designer.get("name"), designer.get("icon") },
				{ team.get("id"), team.get("projectManagerName"), team.get("projectManagerUrl") },
				{ supervisor.get("id"), supervisor.get("name"), supervisor.get("headImg") } };
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < ROLES.length; i++) {
			JSONObject row = new JSONObject(true);
			row.put("role", ROLES[i]);
			row.put("targetId", people[i][0]);
			row.put("targetName", people[i][1]);
			row.put("targetHeadImg", people[i][2]);
			for (JSONObject e : s.where("serviceEvaluations", "projectId", project.get("id"))) {
				if (ROLES[i].equals(e.getString("role"))) {
					row.put("starNum", e.get("starNum"));
					row.put("content", e.get("content"));
				}
			}
			list.add(row);
		}
		return list;
	}

	/** The signed-in owner's evaluation of requirementId, targetId and requirementType, or null. */
	private static JSONObject evaluation(Call c) {
		SaleRoutes.own(c, "requirements", c.num("requirementId"), "需求");
		for (JSONObject e : c.store.where("requirementEvaluations", "requirementId", c.num("requirementId"))) {
			if (e.getLongValue("targetId") == c.num("targetId") && e.getLongValue("requirementType") == c.num("requirementType")) {
				return e;
			}
		}
		return null;
	}
}
