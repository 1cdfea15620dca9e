/* Part of the app-server stand-in (see AppServer): the paths of DecorationApi (the owner's requirements, projects and
 * loan applications, a project's steps with their logs, acceptance checks and templates, service evaluations,
 * requirement evaluations, complaints), and those of section OrderDetailManager and EvaluateApi (a requirement as the
 * older screens' order, its construction logs, payments and the choice of its designer or team; evaluation lists). */
package com.garsano.beenest.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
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
			return Call.ok(detail(s, c.own("projects", c.num("id"), "项目")));
		case "/v_1.3.1/me/get/check/temlates/by/type": {
			String type = c.str("type");
			if (!CHECKED_STEPS.contains(type)) {
				throw new Call.Fault("没有该阶段的验收模板");
			}
			return Call.ok(s.where("checkTemplates", "type", type));
		}
		case "/v_1.3.1/me/check/by/type": {
			// the owner accepts a reached stage; accepting the current stage moves the project on
			JSONObject project = c.own("projects", c.num("projectId"), "项目");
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
			return Call.ok(services(s, c.own("projects", c.num("projectId"), "项目")));
		case "/v_1.3.1/me/save/service/evalution": {
			JSONObject project = c.own("projects", c.num("projectId"), "项目");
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
			JSONObject requirement = c.own("requirements", c.num("requirementId"), "需求");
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
			row.put("content", c.need("content", "请输入评价内容"));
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
			// whom the older screens show: the designer (type 1) or the team (type 2)
			JSONObject designer = e.getLongValue("requirementType") == 1 ? s.find("designers", e.getLong("targetId")) : null;
			if (designer != null) {
				r.put("designer", Call.copy(designer));
				r.getJSONObject("designer").put("city", designer.get("area"));
			}
			r.put("team", e.getLongValue("requirementType") == 2 ? s.find("teams", e.getLong("targetId")) : null);
			return Call.ok(r);
		}
		case "/v_1.3.1/me/get/requirement/by/id":
			return Call.ok(order(c, c.own("requirements", c.num("requirementId"), "需求")));
		case "/v_1.3.1/me/get/requirement/log/list": {
			// an order in construction is its project (the same id, as the older home page has it); type is the stage
			JSONObject project = c.own("projects", c.num("requirementId"), "项目");
			long stage = c.num("type");
			List<JSONObject> logs = stage < 0 || stage > 2 ? new ArrayList<JSONObject>() : FirstRoutes.stageLogs(s, project, (int) stage);
			if (logs.isEmpty()) {
				throw new Call.Fault("暂无施工日志");
			}
			Collections.reverse(logs);
			JSONObject content = c.page(logs, 1, "logList");
			JSONObject head = new JSONObject(true);
			head.put("newDayNumber", (System.currentTimeMillis() - logs.get(logs.size() - 1).getLongValue("time")) / 86400000 + 1);
			head.put("newWorkLog", logs.get(0));
			content.put("workLogHead", head);
			return Call.ok(content);
		}
		case "/v_1.3.1/me/pay/requirement": {
			// an unpaid pay order (payType 0 Alipay, 1 UnionPay) of the deposit or of the sum given; both stand-ins answer
			// unpaid, so no order here is ever paid
			JSONObject order = order(c, c.own("requirements", c.num("requirementId"), "需求"));
			long type = c.num("payType");
			BigDecimal amount;
			try {
				amount = new BigDecimal(c.opt("money") == null ? order.getString("earnestMoney") : c.opt("money"));
			} catch (RuntimeException e) {
				amount = BigDecimal.ZERO;
			}
			if (amount.signum() <= 0 || type < 0 || type > 1) {
				throw new Call.Fault(amount.signum() <= 0 ? "支付金额有误" : "不支持的支付方式");
			}
			JSONObject row = new JSONObject(true);
			row.put("requirementId", order.get("id"));
			row.put("paymentType", type == 0 ? "alipay" : "unionpay");
			row.put("payMode", c.num("payMode"));
			row.put("amount", amount);
			row.put("remark", c.opt("remark"));
			row.put("state", "unpaid");
			long id = s.insert("payOrders", row).getLongValue("id");
			return Call.ok(type == 1 ? String.valueOf(id) : CashierRoutes.alipay(id, order.get("name"), amount));
		}
		case "/v_1.3.1/me/get/recommend/designer/list": {
			c.own("requirements", c.num("requirementId"), "需求");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject d : s.table("designers").subList(0, 3)) {
				JSONObject row = Call.copy(d);
				row.put("designerId", d.get("id"));
				list.add(row);
			}
			return Call.ok(list);
		}
		case "/v_1.3.1/me/get/recommend/team/list":
			c.user();
			return Call.ok(s.table("teams").subList(0, 3));
		case "/v_1.3.1/me/confirm/designer": {
			// only the designer is sent: he goes to the owner's order that waits for one (flow 1, stage 5)
			JSONObject designer = s.need("designers", c.num("designerId"), "设计师");
			JSONObject waiting = null;
			for (JSONObject r : s.where("requirements", "accountId", c.userId())) {
				waiting = flow(r) == 1 && stage(r) == 5 ? r : waiting;
			}
			return choose(waiting, 1, 5, designer);
		}
		case "/v_1.3.1/me/confirm/team":
			return choose(c.own("requirements", c.num("requirementId"), "需求"), 2, 3,
					s.need("teams", c.num("teamId"), "项目经理"));
		case "/v_1.3.1/find/get/evaluation/list": {
			// the evaluations of a designer or team (target and requirement type), newest first, with the counts of
			// good (4 or 5 stars), middle (3) and bad ones and of those with photos
			List<JSONObject> rows = new ArrayList<JSONObject>();
			int[] counts = new int[4];
			for (JSONObject e : s.where("requirementEvaluations", "targetId", c.num("targetId"))) {
				if (e.getLongValue("requirementType") == c.num("requirementType")) {
					JSONObject account = s.find("accounts", e.getLong("accountId"));
					JSONObject row = new JSONObject(true);
					row.put("id", e.get("id"));
					row.put("accountName", account.get("name"));
					row.put("avatarUrl", account.get("avatarUrl"));
					row.put("allStarNo", e.get("allStarNo"));
					row.put("content", e.get("content"));
					row.put("commentPics", e.get("commentPics"));
					row.put("evaluationTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(e.getLongValue("evaluationTime"))));
					rows.add(0, row);
					counts[e.getIntValue("allStarNo") >= 4 ? 0 : e.getIntValue("allStarNo") == 3 ? 1 : 2]++;
					counts[3] += e.getString("commentPics") == null || e.getString("commentPics").isEmpty() ? 0 : 1;
				}
			}
			JSONObject content = c.page(rows, 1, "evaluationList");
			content.put("count", rows.size());
			content.put("praiseCount", counts[0]);
			content.put("middleCount", counts[1]);
			content.put("badCount", counts[2]);
			content.put("hasPicCount", counts[3]);
			return Call.ok(content);
		}
		case "/v_1.3.2/me/save/complain": {
			JSONObject project = c.own("projects", c.num("projectId"), "项目");
			String images = c.opt("imagesUrl");
			try {
				JSON.parseArray(images == null ? "[]" : images);
			} catch (JSONException e) {
				throw new Call.Fault("参数imagesUrl格式错误");
			}
			JSONObject row = new JSONObject(true);
			row.put("accountId", c.userId());
			row.put("projectId", project.get("id"));
			row.put("content", c.need("content", "请输入投诉内容"));
			row.put("imagesUrl", images == null ? "[]" : images);
			row.put("status", 0);
			row.put("itemList", new JSONArray());
			s.insert("complaints", row);
			return Call.ok(null);
		}
		case "/v_1.3.2/me/get/complain/list":
			return Call.ok(c.page(FirstRoutes.newestFirst(s.where("complaints", "accountId", c.userId())), 0, "pageData"));
		case "/v_1.3.2/me/get/complain/by/id":
			return Call.ok(c.own("complaints", c.num("id"), "投诉"));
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

	/**
	 * A requirement as section OrderDetailModel reads it: type is its flow (type "1" a designer's, "2" a project
	 * manager's, any other the package's, 0), its stage in that flow is kept in stage (until then 1 while in review,
	 * 2 refused), whether the owner evaluated it or showed its result, and its current stage as its one log.
	 */
	private static JSONObject order(Call c, JSONObject r) {
		JSONObject o = Call.copy(r);
		o.put("type", flow(r));
		o.put("time", r.get("publishTime"));
		o.put("accountName", c.user().get("name"));
		boolean evaluated = false;
		for (JSONObject e : c.store.where("requirementEvaluations", "requirementId", r.get("id"))) {
			evaluated |= e.getLongValue("targetId") == r.getLongValue("targetId") && e.getIntValue("requirementType") == flow(r);
		}
		o.put("isEvaluation", evaluated ? 1 : 0);
		o.put("isShowAchievement", c.store.where("circles", "requirementId", r.get("id")).isEmpty() ? 0 : 1);
		JSONObject log = new JSONObject(true);
		log.put("stageMark", stage(r));
		log.put("stageTime", r.get("publishTime"));
		log.put("stageContent", r.containsKey("stageContent") ? r.get("stageContent") : c.store.one("stageContents").get(String.valueOf(stage(r))));
		log.put("attachments", r.get("attachments"));
		o.put("newRequirementLog", log);
		o.put("requirementLogs", Collections.singletonList(log));
		return o;
	}

	private static int flow(JSONObject r) {
		String type = r.getString("type");
		return "1".equals(type) || "2".equals(type) ? Integer.parseInt(type) : 0;
	}

	private static int stage(JSONObject r) {
		return r.containsKey("stage") ? r.getIntValue("stage") : "0".equals(r.getString("requirementStatus")) ? 1 : 2;
	}

	/** The order of flow waiting at stage takes target (designer or team) and moves on to its deposit. */
	private static JSONObject choose(JSONObject r, int flow, int stage, JSONObject target) {
		if (r == null || flow(r) != flow || stage(r) != stage) {
			throw new Call.Fault("该订单当前不能选择");
		}
		r.put("stage", stage + 1);
		r.put("targetId", target.get("id"));
		return Call.ok(null);
	}

	/** The signed-in owner's evaluation of requirementId, targetId and requirementType, or null. */
	private static JSONObject evaluation(Call c) {
		c.own("requirements", c.num("requirementId"), "需求");
		for (JSONObject e : c.store.where("requirementEvaluations", "requirementId", c.num("requirementId"))) {
			if (e.getLongValue("targetId") == c.num("targetId") && e.getLongValue("requirementType") == c.num("requirementType")) {
				return e;
			}
		}
		return null;
	}
}
