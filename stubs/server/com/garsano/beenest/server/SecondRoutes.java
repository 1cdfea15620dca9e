/* Part of the app-server stand-in (see AppServer): the paths of SecondApi (circle posts, comments and praises,
 * decoration cases, strategies, designers and follows, project-manager teams, decoration demands, consultation
 * feedback, and the MiYou honey account: income, ranking, withdrawals, gift packages), and the older screens'
 * collecting and praising of cases, collecting of strategies and the workers' map. */
package com.garsano.beenest.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class SecondRoutes implements Area {

	@Override
	public Object answer(String path, Call c) {
		Store s = c.store;
		switch (path) {
		case "/v_1.3.1/find/get/circle/list": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject post : FirstRoutes.newestFirst(s.table("circles"))) {
				if (c.opt("cityId") == null || String.valueOf(post.get("cityId")).equals(c.opt("cityId"))) {
					list.add(circle(c, post));
				}
			}
			return Call.ok(c.page(list, 0, "pageData"));
		}
		case "/v_1.3.1/find/get/circle/by/id":
			return Call.ok(circle(c, s.need("circles", c.num("id"), "帖子")));
		case "/v_1.3.1/find/circle/praise": {
			// praises the post, or takes the praise back
			JSONObject post = s.need("circles", c.num("circleId"), "帖子");
			JSONObject praise = mine(s.where("praises", "circleId", post.get("id")), c.userId());
			if (praise != null) {
				s.delete("praises", praise);
			} else {
				praise = new JSONObject(true);
				praise.put("circleId", post.get("id"));
				praise.put("accountId", c.userId());
				s.insert("praises", praise);
			}
			return Call.ok(praise == null ? "0" : String.valueOf(s.where("praises", "circleId", post.get("id")).size()));
		}
		case "/v_1.3.1/find/add/comment": {
			JSONObject post = s.need("circles", c.num("circleId"), "帖子");
			long parent = c.optNum("commentId") == null ? 0 : c.optNum("commentId");
			if (parent != 0 && !String.valueOf(s.need("comments", parent, "评论").get("circleId")).equals(post.getString("id"))) {
				throw new Call.Fault("评论不属于该帖子");
			}
			long reply = c.optNum("replyAccountId") == null ? 0 : c.optNum("replyAccountId");
			if (reply != 0) {
				s.need("accounts", reply, "回复的用户");
			}
			JSONObject comment = new JSONObject(true);
			comment.put("circleId", post.get("id"));
			comment.put("accountId", c.userId());
			comment.put("content", c.need("content", "请输入评论内容"));
			comment.put("pid", parent);
			comment.put("replyAccountId", reply);
			comment.put("commentDate", System.currentTimeMillis());
			s.insert("comments", comment);
			return Call.ok(null);
		}
		case "/v_1.3.1/find/publish/circle":
		case "/v_1.3.1/after/circle/work-add": {
			JSONObject post = new JSONObject(true);
			post.put("accountId", c.userId());
			post.put("content", c.opt("content"));
			post.put("photoIds", c.opt("photoIds"));
			if (post.get("content") == null && post.get("photoIds") == null) {
				throw new Call.Fault("请输入内容或选择图片");
			}
			post.put("type", 0);
			if (path.endsWith("work-add")) {
				// a work (晒家) post shows the result of one of the owner's requirements
				JSONObject requirement = s.need("requirements", c.num("requirementId"), "需求");
				if (requirement.getLongValue("accountId") != c.userId()) {
					throw new Call.Fault("需求不属于当前用户");
				}
				post.put("type", 1);
				post.put("requirementId", requirement.get("id"));
			}
			post.put("cityId", c.user().get("cityId"));
			post.put("createdTime", System.currentTimeMillis());
			s.insert("circles", post);
			return Call.ok(null);
		}
		case "/v_1.3.1/find/get/cases/list": {
			// filter: a word found in the case's name, style, house type, community, city or type; cityId (the older
			// screens' region): the area whose name is the case's city, any when it is no area (-100, the whole country)
			String filter = c.opt("filter");
			JSONObject city = s.find("areas", c.optNum("cityId"));
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject k : s.table("cases")) {
				String text = k.getString("name") + k.get("designStyleName") + k.get("houseType") + k.get("villageName") + k.get("cityName") + k.get("type");
				if ((filter == null || text.contains(filter)) && (city == null || city.getString("name").equals(k.getString("cityName")))) {
					list.add(k);
				}
			}
			return Call.ok(c.page(list, 0, "pageData"));
		}
		case "/v_1.3.1/find/get/cases/by/id": {
			// with the older screens' praise and collect state of the reader (1 = done)
			JSONObject k = Call.copy(s.need("cases", c.num("id"), "案例"));
			Long reader = c.signedIn();
			k.put("isPraise", reader != null && mine(s.where("casePraises", "caseId", k.get("id")), reader) != null ? 1 : 0);
			k.put("isCollection", collection(c, "case", k.get("id")) == null ? 0 : 1);
			return Call.ok(k);
		}
		case "/v_1.3.1/find/cases/praise": {
			// section CaseApi.praise: praise 0 praises the case, 1 takes the praise back
			JSONObject k = s.need("cases", c.num("id"), "案例");
			JSONObject praise = mine(s.where("casePraises", "caseId", k.get("id")), c.userId());
			if (c.num("praise") == 0 && praise == null) {
				praise = new JSONObject(true);
				praise.put("caseId", k.get("id"));
				praise.put("accountId", c.userId());
				s.insert("casePraises", praise);
			} else if (c.num("praise") == 1) {
				s.delete("casePraises", praise);
			}
			return Call.ok(String.valueOf(s.where("casePraises", "caseId", k.get("id")).size()));
		}
		case "/v_1.3.1/find/get/worker/list":
			// section DesignerApi.getWorkers: the workers on the map
			return Call.ok(s.table("workers"));
		case "/v_1.3.1/find/add/cases/share/number": {
			JSONObject k = s.need("cases", c.num("id"), "案例");
			k.put("shareNum", k.getIntValue("shareNum") + 1);
			return Call.ok(String.valueOf(k.get("shareNum")));
		}
		case "/v_1.3.1/find/get/strateg/type/list":
			return Call.ok(s.table("strategyTypes"));
		case "/v_1.3.1/find/get/strategy/list/by/type": {
			JSONObject type = s.need("strategyTypes", c.num("strategyTypeId"), "攻略类型");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject k : s.where("strategies", "strategyTypeId", type.get("id"))) {
				JSONObject row = Call.copy(k);
				row.put("strategyTypeName", type.get("name"));
				row.put("concer", collection(c, "strategy", k.get("id")) == null ? 1 : 0);
				list.add(row);
			}
			return Call.ok(c.page(list, 0, "pageData"));
		}
		case "/v_1.3.1/after/designer/query": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject d : s.table("designers")) {
				// filter (the older screens' search): a word of the name, title or area
				if (c.opt("filter") == null || (d.getString("name") + d.get("professionalTitle") + d.get("area")).contains(c.opt("filter"))) {
					list.add(designer(c, d));
				}
			}
			return Call.ok(c.page(list, 1, "designerList"));
		}
		case "/v_1.3.1/after/designer/get": {
			JSONObject d = s.need("designers", c.num("id"), "设计师");
			JSONObject content = new JSONObject(true);
			content.put("designer", designer(c, d));
			List<JSONObject> styles = new ArrayList<JSONObject>();
			for (Object style : d.getJSONArray("designStyles")) {
				JSONObject row = new JSONObject();
				row.put("name", style);
				styles.add(row);
			}
			content.put("designStyleList", styles);
			List<JSONObject> cases = new ArrayList<JSONObject>();
			for (JSONObject k : s.where("cases", "designerId", d.get("id"))) {
				JSONObject row = Call.copy(k);
				row.put("casesUrl", k.get("casePic"));
				row.put("community", k.get("villageName"));
				row.put("spaceName", k.get("houseType"));
				cases.add(row);
			}
			content.put("casesList", cases);
			return Call.ok(content);
		}
		case "/v_1.3.1/view/concern/concern": {
			// caseZanType 0 follows the designer, 1 stops following
			JSONObject d = s.need("designers", c.num("designerId"), "设计师");
			long type = c.num("caseZanType");
			if (type != 0 && type != 1) {
				throw new Call.Fault("参数caseZanType错误");
			}
			JSONObject concern = mine(s.where("concerns", "designerId", d.get("id")), c.userId());
			if (type == 0 && concern == null) {
				concern = new JSONObject(true);
				concern.put("designerId", d.get("id"));
				concern.put("accountId", c.userId());
				s.insert("concerns", concern);
			} else if (type == 1) {
				s.delete("concerns", concern);
			}
			return Call.ok(type == 0 ? "1" : "0");
		}
		case "/v_1.3.1/find/get/tema/list": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject t : s.table("teams")) {
				// filter (the older screens' search and filter): a word of the name, the address or its cases' style,
				// house type and city
				String text = t.getString("projectManagerName") + t.get("address");
				for (JSONObject k : s.where("cases", "teamId", t.get("id"))) {
					text += k.getString("designStyleName") + k.get("houseType") + k.get("cityName");
				}
				if (c.opt("filter") == null || text.contains(c.opt("filter"))) {
					list.add(team(s, t));
				}
			}
			return Call.ok(c.page(list, 1, "teamList"));
		}
		case "/v_1.3.1/find/get/tema/by/id": {
			JSONObject t = s.need("teams", c.num("id"), "项目经理");
			List<JSONObject> cases = new ArrayList<JSONObject>();
			for (JSONObject k : s.where("cases", "teamId", t.get("id"))) {
				JSONObject row = Call.copy(k);
				row.put("caseTitle", k.get("name"));
				row.put("casesUrl", k.get("casePic"));
				row.put("communityName", k.get("villageName"));
				row.put("spaceName", k.get("houseType"));
				cases.add(row);
			}
			JSONObject content = c.page(cases, 1, "casesList");
			content.put("team", team(s, t));
			return Call.ok(content);
		}
		case "/v_1.3.1/home/publish/requirement": {
			// a demand by phone: with an SMS code (which also signs the phone in), or from the signed-in owner's own phone
			if (c.opt("code") == null && c.opt("mobile") == null) {
				// a guest's first step (PostDemandActivity) has no phone yet: the second step sends the demand with it
				return Call.ok(null);
			}
			String phone = CommonRoutes.phone(c, "mobile");
			JSONObject account;
			if (c.opt("code") != null) {
				CommonRoutes.checkCode(c);
				account = s.signIn(s.account(phone), c);
			} else {
				account = c.user();
				if (!phone.equals(account.getString("mobile"))) {
					throw new Call.Fault("请输入验证码");
				}
			}
			JSONObject row = new JSONObject(true);
			row.put("accountId", account.get("id"));
			// the package (688, 1288, 888) when the demand comes from one; a free order from the home page names none
			row.put("type", c.opt("type"));
			row.put("mobile", phone);
			row.put("houseArea", c.opt("houseArea"));
			Long city = c.optNum("cityId");
			JSONObject area = city == null ? null : s.find("areas", city);
			row.put("cityId", city);
			row.put("address", c.opt("address"));
			row.put("name", (area == null ? "" : area.getString("name")) + (c.opt("address") == null ? "" : c.opt("address")) + "装修需求");
			row.put("requirementStatus", "0");
			row.put("publishTime", System.currentTimeMillis());
			s.insert("requirements", row);
			return CommonRoutes.manager(c.store, account, 1);
		}
		case "/v_1.3.2/find/get/question/list":
			return Call.ok(s.table("feedbackQuestions"));
		case "/v_1.3.2/find/get/feedback/list": {
			// page 0 holds the latest messages, each page in the order they were sent
			List<JSONObject> mine = FirstRoutes.newestFirst(s.where("feedbacks", "accountId", c.userId()));
			JSONObject content = c.page(mine, 0, "pageData");
			@SuppressWarnings("unchecked")
			List<JSONObject> page = new ArrayList<JSONObject>((List<JSONObject>) content.get("pageData"));
			Collections.reverse(page);
			if (c.num("page") == 0) {
				// the thread opens with the service's greeting, which has no time (createdTime 0)
				page.add(0, s.one("feedbackGreeting"));
			}
			content.put("pageData", page);
			return Call.ok(content);
		}
		case "/v_1.3.2/find/save/feedback": {
			// the message, and the answer of the common question it asks (questionId), if any
			JSONObject user = c.user();
			List<JSONObject> answer = new ArrayList<JSONObject>();
			Long question = c.optNum("questionId");
			JSONObject asked = question == null ? null : s.need("feedbackQuestions", question, "问题");
			JSONObject sent = new JSONObject(true);
			sent.put("accountId", user.get("id"));
			sent.put("type", "send");
			// asking a common question sends no text: the question stands as the message
			sent.put("content", asked != null && c.opt("content") == null ? asked.get("question") : c.need("content", "请输入内容"));
			sent.put("isPic", "true".equals(c.opt("isPic")));
			sent.put("questionId", question == null ? 0 : question);
			sent.put("accountIcon", user.get("avatarUrl"));
			sent.put("createdTime", System.currentTimeMillis());
			answer.add(s.insert("feedbacks", sent));
			if (asked != null) {
				JSONObject reply = new JSONObject(true);
				reply.put("accountId", user.get("id"));
				reply.put("type", "receive");
				reply.put("content", asked.get("answer"));
				reply.put("isPic", false);
				reply.put("questionId", question);
				reply.put("accountIcon", s.one("feedbackGreeting").get("accountIcon"));
				reply.put("createdTime", System.currentTimeMillis() + 1);
				reply.put("createTime", reply.get("createdTime"));
				answer.add(s.insert("feedbacks", reply));
			}
			return Call.ok(answer);
		}
		case "/v_2.0.0/honey/get/honey/list":
			return Call.ok(honey(s, honeyOf(c)));
		case "/v_2.0.0/honey/get/income/ranking": {
			JSONObject own = s.need("honeys", c.num("honeyId"), "蜜友账户");
			List<JSONObject> ranking = ranking(s);
			JSONObject content = new JSONObject(true);
			for (JSONObject r : ranking) {
				if (r.get("id").equals(own.get("id"))) {
					content.put("honeyRankingInfo", r);
				}
			}
			content.put("incomeRankingList", c.page(ranking, 0, "pageData"));
			return Call.ok(content);
		}
		case "/v_2.0.0/honey/get/income/list": {
			JSONObject honey = s.need("honeys", c.num("honeyId"), "蜜友账户");
			return Call.ok(c.page(FirstRoutes.newestFirst(s.where("incomes", "honeyId", honey.get("id"))), 0, "pageData"));
		}
		case "/v_2.0.0/honey/withdrawals": {
			JSONObject honey = ownHoney(c);
			BigDecimal amount = new BigDecimal(c.dec("amount")).setScale(2, BigDecimal.ROUND_HALF_UP);
			if (amount.signum() <= 0) {
				throw new Call.Fault("提现金额错误");
			}
			if (amount.compareTo(honey(s, honey).getBigDecimal("balance")) > 0) {
				throw new Call.Fault("可提现余额不足");
			}
			JSONObject row = new JSONObject(true);
			row.put("honeyId", honey.get("id"));
			row.put("withdrawals", amount);
			row.put("status", "audit");
			row.put("remark", c.opt("remark"));
			row.put("createdTime", System.currentTimeMillis());
			s.insert("withdrawals", row);
			return Call.ok(null);
		}
		case "/v_2.0.0/honey/get/withdrawals/info/list": {
			JSONObject honey = ownHoney(c);
			JSONObject totals = honey(s, honey);
			JSONObject content = new JSONObject(true);
			content.put("totalIncome", totals.get("totalIncome"));
			content.put("alreadyWithdrawals", totals.get("withdrawn"));
			content.put("withdrawalList", c.page(FirstRoutes.newestFirst(s.where("withdrawals", "honeyId", honey.get("id"))), 0, "pageData"));
			return Call.ok(content);
		}
		case "/v_2.0.0/honey/get/my/package/list": {
			JSONObject honey = ownHoney(c);
			return Call.ok(c.page(FirstRoutes.newestFirst(s.where("honeyPackages", "honeyId", honey.get("id"))), 0, "pageData"));
		}
		case "/v_2.0.0/honey/set/package/read": {
			JSONObject honey = ownHoney(c);
			for (JSONObject p : s.where("honeyPackages", "honeyId", honey.get("id"))) {
				if (p.getLongValue("packageId") == c.num("packageId")) {
					p.put("isRead", true);
					return Call.ok(null);
				}
			}
			throw new Call.Fault("礼包不存在");
		}
		case "/v_1.3.1/find/cases/collect":
		case "/v_1.3.1/find/strategy/collect": {
			// section CaseApi.collect and StrategyApi.collectStrategy: collect 1 adds the case or strategy to the
			// signed-in user's collection, 0 takes it out
			boolean cases = path.contains("cases");
			Object id = s.need(cases ? "cases" : "strategies", c.num("id"), cases ? "案例" : "攻略").get("id");
			JSONObject row = collection(c, cases ? "case" : "strategy", id);
			JSONObject answer = Call.ok(null);
			if (c.num("collect") == 1) {
				if (row == null) {
					row = new JSONObject(true);
					row.put("accountId", c.userId());
					row.put("kind", cases ? "case" : "strategy");
					row.put("targetId", id);
					s.insert("collections", row);
				}
				answer.put("msg", "收藏成功");
			} else {
				s.delete("collections", row);
				answer.put("msg", "已取消收藏");
			}
			return answer;
		}
		default:
			return Call.UNKNOWN;
		}
	}

	/** The row of rows made by the account, or null. */
	private static JSONObject mine(List<JSONObject> rows, long accountId) {
		for (JSONObject row : rows) {
			if (row.getLongValue("accountId") == accountId) {
				return row;
			}
		}
		return null;
	}

	/** A post as EntityCircle reads it: author, praises (and the reader's), comments with their replies. */
	private static JSONObject circle(Call c, JSONObject post) {
		Store s = c.store;
		JSONObject r = Call.copy(post);
		JSONObject author = s.need("accounts", post.getLong("accountId"), "用户");
		r.put("accountName", author.get("name"));
		r.put("accountIcon", author.get("avatarUrl"));
		List<JSONObject> praises = s.where("praises", "circleId", post.get("id"));
		Long reader = c.signedIn();
		r.put("praiseNum", praises.size());
		r.put("isPraise", reader != null && mine(praises, reader) != null);
		List<JSONObject> comments = FirstRoutes.newestFirst(s.where("comments", "circleId", post.get("id")));
		Collections.reverse(comments);
		Map<Object, JSONObject> top = new LinkedHashMap<Object, JSONObject>();
		for (JSONObject k : comments) {
			JSONObject row = Call.copy(k);
			JSONObject who = s.need("accounts", k.getLong("accountId"), "用户");
			row.put("accountName", who.get("name"));
			row.put("accountIcon", who.get("avatarUrl"));
			JSONObject to = s.find("accounts", k.getLong("replyAccountId"));
			row.put("replyName", to == null ? null : to.get("name"));
			row.put("commonetList", new ArrayList<JSONObject>());
			JSONObject parent = top.get(k.get("pid"));
			if (k.getLongValue("pid") != 0 && parent != null) {
				replies(parent).add(row);
			} else {
				top.put(k.get("id"), row);
			}
		}
		r.put("comment", comments.size());
		r.put("commonetList", new ArrayList<JSONObject>(top.values()));
		return r;
	}

	@SuppressWarnings("unchecked")
	private static List<JSONObject> replies(JSONObject comment) {
		return (List<JSONObject>) comment.get("commonetList");
	}

	/** A designer as EntityDesigner reads it: fans, cases and whether the reader follows. */
	private static JSONObject designer(Call c, JSONObject d) {
		JSONObject r = Call.copy(d);
		List<JSONObject> fans = c.store.where("concerns", "designerId", d.get("id"));
		Long reader = c.signedIn();
		r.put("fansNumber", fans.size());
		r.put("concern", reader != null && mine(fans, reader) != null ? 1 : 0);
		r.put("casesNumber", c.store.where("cases", "designerId", d.get("id")).size());
		return r;
	}

	/** A team as EntityDecorationTeam reads it, with the pictures of its cases. */
	private static JSONObject team(Store s, JSONObject t) {
		JSONObject r = Call.copy(t);
		List<JSONObject> pictures = new ArrayList<JSONObject>();
		for (JSONObject k : s.where("cases", "teamId", t.get("id"))) {
			JSONObject p = new JSONObject();
			p.put("imageUrl", k.get("casePic"));
			pictures.add(p);
		}
		JSONObject cases = new JSONObject();
		cases.put("attachmentList", pictures);
		r.put("cases", cases);
		return r;
	}

	/** The signed-in account's honey (MiYou) account, opened on first use. */
	private static JSONObject honeyOf(Call c) {
		List<JSONObject> rows = c.store.where("honeys", "accountId", c.userId());
		if (!rows.isEmpty()) {
			return rows.get(0);
		}
		JSONObject honey = new JSONObject(true);
		honey.put("accountId", c.userId());
		honey.put("type", "common");
		honey = c.store.insert("honeys", honey);
		honey.put("QRcodeUrl", c.store.one("honeyUrls").getString("QRcodeUrl"));
		honey.put("helpUrl", c.store.one("honeyUrls").getString("helpUrl"));
		return honey;
	}

	/** The honeyId param, which must be the signed-in account's honey account. */
	private static JSONObject ownHoney(Call c) {
		JSONObject honey = c.store.need("honeys", c.num("honeyId"), "蜜友账户");
		if (honey.getLongValue("accountId") != c.userId()) {
			throw new Call.Fault("不是您的蜜友账户");
		}
		return honey;
	}

	/** EntityMiYou.Content: totals of the incomes, balance (less withdrawals not refused), commissions per friend. */
	private static JSONObject honey(Store s, JSONObject honey) {
		JSONObject r = Call.copy(honey);
		BigDecimal total = BigDecimal.ZERO, first = BigDecimal.ZERO, second = BigDecimal.ZERO, withdrawn = BigDecimal.ZERO;
		Map<Object, JSONObject> friends = new LinkedHashMap<Object, JSONObject>();
		for (JSONObject income : s.where("incomes", "honeyId", honey.get("id"))) {
			BigDecimal amount = income.getBigDecimal("amout");
			total = total.add(amount);
			String type = income.getString("type");
			if (type.equals("firstCommission") || type.equals("secondCommission")) {
				boolean isFirst = type.equals("firstCommission");
				first = isFirst ? first.add(amount) : first;
				second = isFirst ? second : second.add(amount);
				JSONObject friend = friends.get(income.get("fromAccountId"));
				if (friend == null) {
					JSONObject a = s.need("accounts", income.getLong("fromAccountId"), "用户");
					friend = new JSONObject(true);
					friend.put("accountId", a.get("id"));
					friend.put("accountName", a.get("name"));
					friend.put("accountAvatarUrl", a.get("avatarUrl"));
					friend.put("firstCommission", BigDecimal.ZERO);
					friend.put("secondCommission", BigDecimal.ZERO);
					friend.put("commissionTotal", BigDecimal.ZERO);
					friends.put(a.get("id"), friend);
				}
				String key = isFirst ? "firstCommission" : "secondCommission";
				friend.put(key, friend.getBigDecimal(key).add(amount));
				friend.put("commissionTotal", friend.getBigDecimal("commissionTotal").add(amount));
			}
		}
		for (JSONObject w : s.where("withdrawals", "honeyId", honey.get("id"))) {
			if (!"auditFailure".equals(w.getString("status"))) {
				withdrawn = withdrawn.add(w.getBigDecimal("withdrawals"));
			}
		}
		boolean unread = false;
		for (JSONObject p : s.where("honeyPackages", "honeyId", honey.get("id"))) {
			unread |= !p.getBooleanValue("isRead");
		}
		r.put("totalIncome", total);
		r.put("firstTotal", first);
		r.put("secondTotal", second);
		r.put("withdrawn", withdrawn);
		r.put("balance", total.subtract(withdrawn));
		r.put("isNewPackage", unread);
		r.put("incomeList", new ArrayList<JSONObject>(friends.values()));
		return r;
	}

	/** All honey accounts by total income, highest first, numbered from 1. */
	private static List<JSONObject> ranking(Store s) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject honey : s.table("honeys")) {
			JSONObject a = s.need("accounts", honey.getLong("accountId"), "用户");
			JSONObject r = new JSONObject(true);
			r.put("id", honey.get("id"));
			r.put("accountName", a.get("name"));
			r.put("accountAvatarUrl", a.get("avatarUrl"));
			r.put("totalIncome", honey(s, honey).get("totalIncome"));
			list.add(r);
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return b.getBigDecimal("totalIncome").compareTo(a.getBigDecimal("totalIncome"));
			}
		});
		for (int i = 0; i < list.size(); i++) {
			list.get(i).put("rankNo", i + 1);
		}
		return list;
	}

	/** The signed-in user's collection row of the case or strategy (kind "case" or "strategy"), or null (also signed out). */
	static JSONObject collection(Call c, String kind, Object id) {
		for (JSONObject row : c.store.where("collections", "accountId", c.signedIn())) {
			if (row.getString("kind").equals(kind) && String.valueOf(row.get("targetId")).equals(String.valueOf(id))) {
				return row;
			}
		}
		return null;
	}
}
