/* Part of the app-server stand-in (see AppServer): the paths of SaleApi (categories, goods with their SKUs and
 * options, soft packages, cart lines, favorites, receipt addresses, orders with their states, logistics,
 * evaluations, after-sale feedback, fee rules). Goods and packages keep compact attributes/skus in the seed; the
 * answers spell them out as the goods-detail entities read them (category.attributeList, skuList.attributeOptionList). */
package com.garsano.beenest.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class SaleRoutes implements Area {

	@Override
	public Object answer(String path, Call c) {
		Store s = c.store;
		switch (path) {
		case "/v_1.3.1/sale/get/category/list":
			return Call.ok(s.table("categories"));
		case "/v_1.3.1/sale/get/product/list": {
			JSONObject category = s.need("categories", c.num("categoryId"), "分类");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject g : s.where("goods", "categoryId", category.get("id"))) {
				list.add(product(g));
			}
			return Call.ok(c.page(list, 0, "pageData"));
		}
		case "/v_1.3.1/sale/get/product/by/id": {
			JSONObject g = s.need("goods", c.num("id"), "商品");
			JSONObject content = product(g);
			content.put("categoryName", s.need("categories", g.getLong("categoryId"), "分类").get("name"));
			content.put("category", category(g));
			// EntityGoodsDetails parses specifications, a JSON array of {key, value}, into its specificationList
			content.put("specifications", JSON.toJSONString(content.remove("specificationList")));
			content.put("skuList", skus(g));
			List<JSONObject> evaluations = new ArrayList<JSONObject>();
			for (JSONObject e : FirstRoutes.newestFirst(s.where("evaluations", "spuId", g.get("id")))) {
				JSONObject row = Call.copy(e);
				JSONObject who = s.need("accounts", e.getLong("accountId"), "用户");
				row.put("accountName", who.get("name"));
				row.put("avatarUrl", who.get("avatarUrl"));
				evaluations.add(row);
			}
			content.put("evaluationList", c.page(evaluations, 0, "pageData"));
			return Call.ok(content);
		}
		case "/v_1.3.1/sale/get/sale/soft/package/list": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject p : s.table("softPackages")) {
				list.add(pack(p));
			}
			return Call.ok(list);
		}
		case "/v_1.3.1/sale/get/soft/package/style/list":
			return Call.ok(s.table("styles"));
		case "/v_1.3.1/sale/get/soft/package/list/by/style/id/and/type": {
			// the packages of a style, one per house type, or the one of houseType
			JSONObject style = s.need("styles", c.num("softPackageStyleId"), "风格");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject p : s.where("softPackages", "softPackageStyleId", style.get("id"))) {
				if (c.opt("houseType") == null || c.opt("houseType").equals(p.getString("houseType"))) {
					JSONObject row = pack(p);
					row.put("category", category(p));
					row.put("skuList", skus(p));
					list.add(row);
				}
			}
			return Call.ok(list);
		}
		case "/v_1.3.1/base/get/cost/calculition/item/list": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject rule : s.table("costRules")) {
				if ((c.opt("styleId") == null || rule.getString("styleId").equals(c.opt("styleId")))
						&& (c.opt("type") == null || rule.getString("type").equals(c.opt("type")))) {
					list.add(rule);
				}
			}
			return Call.ok(list);
		}
		case "/v_1.3.1/sale/get/shopping/cart/list/count":
			return Call.ok(s.where("cartLines", "accountId", c.userId()).size());
		case "/v_1.3.1/me/get/shopping/cart/list": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject line : FirstRoutes.newestFirst(s.where("cartLines", "accountId", c.userId()))) {
				JSONObject[] found = sku(s, line.getLongValue("skuId"));
				JSONObject row = Call.copy(line);
				row.put("spuId", found[0].get("id"));
				row.put("name", found[0].get("name"));
				row.put("styleId", found[0].get("styleId"));
				row.put("pageUrl", found[1].get("pageUrl"));
				row.put("discountPrice", found[1].get("discountPrice"));
				row.put("attributeOptionList", options(found[0], found[1]));
				list.add(row);
			}
			return Call.ok(c.page(list, 0, "pageData"));
		}
		case "/v_1.3.1/me/save/shopping/cart": {
			// productSkuId: the chosen SKU; the same SKU again adds to its line
			long user = c.userId();
			JSONObject[] found = sku(s, c.num("productSkuId"));
			long quantity = c.num("quantity");
			JSONObject line = null;
			for (JSONObject l : s.where("cartLines", "accountId", user)) {
				line = l.getLongValue("skuId") == found[1].getLongValue("id") ? l : line;
			}
			long total = quantity + (line == null ? 0 : line.getLongValue("quantity"));
			if (quantity < 1 || total > found[1].getLongValue("quantity")) {
				throw new Call.Fault(quantity < 1 ? "购买数量有误" : "库存不足");
			}
			if (line == null) {
				line = new JSONObject(true);
				line.put("accountId", user);
				line.put("skuId", found[1].get("id"));
				s.insert("cartLines", line);
			}
			line.put("quantity", total);
			return Call.ok(String.valueOf(s.where("cartLines", "accountId", user).size()));
		}
		case "/v_1.3.1/me/delete/shopping/cart":
			s.delete("cartLines", c.own("cartLines", c.num("id"), "购物车商品"));
			return Call.ok(null);
		case "/v_1.3.1/me/save/favorite/and/delete/shopping/cart": {
			JSONObject line = c.own("cartLines", c.num("shopptinCartId"), "购物车商品");
			favorite(c, sku(s, line.getLongValue("skuId"))[0]);
			s.delete("cartLines", line);
			return Call.ok(null);
		}
		case "/v_1.3.1/me/save/favorite":
			return favorite(c, s.need("goods", c.num("productSpuId"), "商品"));
		case "/v_1.3.1/me/get/favorite/list": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject f : FirstRoutes.newestFirst(s.where("favorites", "accountId", c.userId()))) {
				JSONObject row = product(s.need("goods", f.getLong("spuId"), "商品"));
				row.put("id", f.get("id"));
				row.put("spuId", f.get("spuId"));
				list.add(row);
			}
			return Call.ok(c.page(list, 0, "pageData"));
		}
		case "/v_1.3.1/me/delete/favorite":
			s.delete("favorites", c.own("favorites", c.num("id"), "收藏"));
			return Call.ok(null);
		case "/v_1.3.1/me/get/receipt/address/list": {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject a : s.where("addresses", "accountId", c.userId())) {
				list.add(address(s, a));
			}
			return Call.ok(c.page(list, 0, "pageData"));
		}
		case "/v_1.3.1/me/save/receipt/address":
			return Call.ok(address(s, saveAddress(c)));
		case "/v_1.3.1/me/delete/receipt/address": {
			JSONObject a = c.own("addresses", c.num("id"), "收货地址");
			s.delete("addresses", a);
			List<JSONObject> left = s.where("addresses", "accountId", c.userId());
			if (a.getIntValue("isDefaultAddress") == 1 && !left.isEmpty()) {
				left.get(0).put("isDefaultAddress", 1);
			}
			return Call.ok(null);
		}
		case "/v_1.3.1/sale/svae/order":
			return Call.ok(createOrders(c));
		case "/v_1.3.1/me/get/order/list/by/state": {
			String state = c.opt("state");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject o : FirstRoutes.newestFirst(s.where("saleOrders", "accountId", c.userId()))) {
				if (state == null || state.equals(o.getString("state"))) {
					list.add(o);
				}
			}
			return Call.ok(c.page(list, 0, "pageData"));
		}
		case "/v_1.3.1/me/get/order/by/id": {
			JSONObject o = c.own("saleOrders", c.num("id"), "订单");
			Long message = c.optNum("messageId");
			if (message != null) {
				FourthRoutes.read(c, message);
			}
			return Call.ok(o);
		}
		case "/v_1.3.1/me/delete/order": {
			JSONObject o = c.own("saleOrders", c.num("id"), "订单");
			if (!"unPayment".equals(o.getString("state"))) {
				throw new Call.Fault("只能删除待付款的订单");
			}
			s.delete("saleOrders", o);
			return Call.ok(null);
		}
		case "/v_1.3.1/me/config/receipt": {
			JSONObject o = step(c, c.num("id"), "unReceipt", "unEvaluation", "该订单不是待收货状态");
			o.put("receiptTime", System.currentTimeMillis());
			return Call.ok(null);
		}
		case "/v_1.3.1/me/save/order/evalutaion": {
			JSONObject o = c.own("saleOrders", c.num("orderId"), "订单");
			if (!"unEvaluation".equals(o.getString("state"))) {
				throw new Call.Fault("该订单不是待评价状态");
			}
			for (String key : new String[] { "descriptionMatch", "receiptSpeed", "logisticsSpeed" }) {
				if (c.num(key) < 0 || c.num(key) > 5) {
					throw new Call.Fault("评分有误");
				}
			}
			JSONArray items = jsonArray(c, "evaluationJsonArray");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (int i = 0; i < items.size(); i++) {
				JSONObject item = items.getJSONObject(i);
				JSONObject line = null;
				for (Object l : o.getJSONArray("lineList")) {
					line = ((JSONObject) l).getString("targetId").equals(item.getString("targetId")) ? (JSONObject) l : line;
				}
				if (line == null) {
					throw new Call.Fault("评价的商品不在订单中");
				}
				JSONObject e = new JSONObject(true);
				e.put("spuId", line.get("spuId"));
				e.put("targetId", line.get("targetId"));
				e.put("accountId", c.userId());
				e.put("orderId", o.get("id"));
				e.put("content", item.getString("content") == null || item.getString("content").isEmpty() ? "好评" : item.getString("content"));
				e.put("attributeOptionList", line.get("attributeOptionList"));
				e.put("evaluationTime", System.currentTimeMillis());
				rows.add(e);
			}
			for (JSONObject e : rows) {
				s.insert("evaluations", e);
			}
			o.put("state", "completed");
			return Call.ok(null);
		}
		case "/v_1.3.1/me/save/sale/feedback": {
			JSONObject o = c.own("saleOrders", c.num("orderId"), "订单");
			JSONObject row = new JSONObject(true);
			row.put("orderId", o.get("id"));
			row.put("accountId", c.userId());
			row.put("content", c.need("content", "请输入反馈内容"));
			s.insert("afterSales", row);
			return Call.ok(null);
		}
		case "/v_1.3.1/me/get/logistics/list/by/orderId": {
			JSONObject o = c.own("saleOrders", c.num("orderId"), "订单");
			return Call.ok(FirstRoutes.newestFirst(s.where("logistics", "orderId", o.get("id"))));
		}
		default:
			return Call.UNKNOWN;
		}
	}

	private static JSONArray jsonArray(Call c, String key) {
		try {
			JSONArray a = JSON.parseArray(c.str(key));
			if (a == null || a.isEmpty()) {
				throw new Call.Fault("参数" + key + "为空");
			}
			return a;
		} catch (JSONException | ClassCastException e) {
			throw new Call.Fault("参数" + key + "格式错误");
		}
	}

	/** Moves the signed-in account's order from one state to the next. */
	private static JSONObject step(Call c, long id, String from, String to, String msg) {
		JSONObject o = c.own("saleOrders", id, "订单");
		if (!from.equals(o.getString("state"))) {
			throw new Call.Fault(msg);
		}
		o.put("state", to);
		return o;
	}

	/** What an order line opens: a product's id, or for a soft package the style id its detail screen loads. */
	private static Object spu(JSONObject goodsOrPackage) {
		return goodsOrPackage.containsKey("softPackageStyleId") ? goodsOrPackage.get("softPackageStyleId") : goodsOrPackage.get("id");
	}

	/** A soft package as EntitySoftPackageDetailInfo reads it: pageUrl and effectPics are JSON arrays of its images. */
	private static JSONObject pack(JSONObject p) {
		JSONObject r = Call.copy(p);
		r.put("pageUrl", JSON.toJSONString(r.remove("pageUrlList")));
		r.put("effectPics", JSON.toJSONString(r.remove("effectPicList")));
		return r;
	}

	/** A product as EntitySale reads it: its prices and stock from its SKUs. */
	static JSONObject product(JSONObject g) {
		JSONObject r = Call.copy(g);
		r.remove("attributes");
		r.remove("skus");
		BigDecimal min = null, max = null, minDiscount = null, maxDiscount = null;
		long stock = 0;
		for (Object o : g.getJSONArray("skus")) {
			JSONObject sku = (JSONObject) o;
			BigDecimal price = sku.getBigDecimal("price"), discount = sku.getBigDecimal("discountPrice");
			min = min == null || price.compareTo(min) < 0 ? price : min;
			max = max == null || price.compareTo(max) > 0 ? price : max;
			minDiscount = minDiscount == null || discount.compareTo(minDiscount) < 0 ? discount : minDiscount;
			maxDiscount = maxDiscount == null || discount.compareTo(maxDiscount) > 0 ? discount : maxDiscount;
			stock += sku.getLongValue("quantity");
		}
		r.put("minPrice", min);
		r.put("maxPrice", max);
		r.put("minDiscountPrice", minDiscount);
		r.put("maxDiscountPrice", maxDiscount);
		r.put("stock", stock);
		return r;
	}

	/** EntityCategory: the attributes and their options (EntityOptions, enabled while some SKU with it is in stock). */
	private static JSONObject category(JSONObject g) {
		List<JSONObject> attributes = new ArrayList<JSONObject>();
		for (Object a : g.getJSONArray("attributes")) {
			JSONObject attribute = (JSONObject) a;
			List<JSONObject> options = new ArrayList<JSONObject>();
			for (Object o : attribute.getJSONArray("options")) {
				JSONObject option = Call.copy((JSONObject) o);
				option.put("attributeId", attribute.get("id"));
				boolean enabled = false;
				for (Object sku : g.getJSONArray("skus")) {
					enabled |= ((JSONObject) sku).getLongValue("quantity") > 0 && ((JSONObject) sku).getJSONArray("optionIds").contains(option.get("id"));
				}
				option.put("enabled", enabled);
				options.add(option);
			}
			JSONObject row = new JSONObject(true);
			row.put("id", attribute.get("id"));
			row.put("name", attribute.get("name"));
			row.put("attributeOptionList", options);
			attributes.add(row);
		}
		JSONObject category = new JSONObject(true);
		category.put("attributeList", attributes);
		return category;
	}

	private static List<JSONObject> skus(JSONObject g) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object o : g.getJSONArray("skus")) {
			JSONObject sku = Call.copy((JSONObject) o);
			sku.remove("optionIds");
			sku.put("attributeOptionList", options(g, (JSONObject) o));
			list.add(sku);
		}
		return list;
	}

	/** EntitySaleOption rows of a SKU: its option of each attribute. */
	static List<JSONObject> options(JSONObject g, JSONObject sku) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object a : g.getJSONArray("attributes")) {
			JSONObject attribute = (JSONObject) a;
			for (Object o : attribute.getJSONArray("options")) {
				JSONObject option = (JSONObject) o;
				if (sku.getJSONArray("optionIds").contains(option.get("id"))) {
					JSONObject row = new JSONObject(true);
					row.put("id", sku.getLongValue("id") * 100 + list.size());
					row.put("skuId", sku.get("id"));
					row.put("attributeId", attribute.get("id"));
					row.put("attributeName", attribute.get("name"));
					row.put("optionId", option.get("id"));
					row.put("value", option.get("value"));
					row.put("optionValue", option.get("value"));
					list.add(row);
				}
			}
		}
		return list;
	}

	/** The product (goods or soft package) and the SKU of a SKU id. */
	static JSONObject[] sku(Store s, long id) {
		for (String table : new String[] { "goods", "softPackages" }) {
			for (JSONObject g : s.table(table)) {
				for (Object o : g.getJSONArray("skus")) {
					if (((JSONObject) o).getLongValue("id") == id) {
						return new JSONObject[] { g, (JSONObject) o };
					}
				}
			}
		}
		throw new Call.Fault("商品规格不存在");
	}

	private static Object favorite(Call c, JSONObject g) {
		for (JSONObject f : c.store.where("favorites", "accountId", c.userId())) {
			if (f.getLongValue("spuId") == g.getLongValue("id")) {
				JSONObject a = Call.ok(null);
				a.put("msg", "已收藏");
				return a;
			}
		}
		JSONObject f = new JSONObject(true);
		f.put("accountId", c.userId());
		f.put("spuId", g.get("id"));
		c.store.insert("favorites", f);
		return Call.ok(null);
	}

	/** An address as EntityReceiptAddress reads it, with the names of its province, city and district. */
	static JSONObject address(Store s, JSONObject a) {
		JSONObject r = Call.copy(a);
		JSONObject zone = s.find("areas", a.getLong("zoneId"));
		JSONObject city = s.find("areas", a.getLong("cityId"));
		JSONObject province = city == null ? null : s.find("areas", city.getLong("parentId"));
		r.put("zoneName", zone == null ? null : zone.get("name"));
		r.put("cityName", city == null ? null : city.get("name"));
		r.put("provinceName", province == null ? null : province.get("name"));
		return r;
	}

	private static JSONObject saveAddress(Call c) {
		Store s = c.store;
		long user = c.userId();
		JSONObject city = s.need("areas", c.num("cityId"), "城市");
		JSONObject zone = s.need("areas", c.num("zoneId"), "区县");
		if (city.getIntValue("level") != 2 || zone.getLongValue("parentId") != city.getLongValue("id")) {
			throw new Call.Fault("区县不属于该城市");
		}
		Long id = c.optNum("id");
		JSONObject a = id == null ? new JSONObject(true) : c.own("addresses", id, "收货地址");
		a.put("receiverName", c.need("receiverName", "请输入收货人姓名"));
		a.put("mobile", CommonRoutes.phone(c, "mobile"));
		a.put("address", c.need("address", "请输入详细地址"));
		a.put("cityId", city.get("id"));
		a.put("zoneId", zone.get("id"));
		List<JSONObject> mine = s.where("addresses", "accountId", user);
		boolean isDefault = "1".equals(c.opt("isDefaultAddress")) || mine.isEmpty() || mine.size() == 1 && id != null;
		if (isDefault) {
			for (JSONObject other : mine) {
				other.put("isDefaultAddress", 0);
			}
		}
		a.put("isDefaultAddress", isDefault ? 1 : 0);
		if (id == null) {
			a.put("accountId", user);
			s.insert("addresses", a);
		}
		return a;
	}

	/**
	 * Orders from orderJsonArray (one per style group; lines of SKU ids): prices are the server's, fees the
	 * caller's, and total must be their sum. The cart lines of shoppingCartIdStr go.
	 */
	private static JSONObject createOrders(Call c) {
		Store s = c.store;
		long user = c.userId();
		JSONObject address = c.own("addresses", c.num("receiptAddressId"), "收货地址");
		JSONArray groups = jsonArray(c, "orderJsonArray");
		List<JSONObject> orders = new ArrayList<JSONObject>();
		BigDecimal sum = BigDecimal.ZERO;
		int count = 0;
		for (int i = 0; i < groups.size(); i++) {
			JSONObject group = groups.getJSONObject(i);
			JSONArray lines = group.getJSONArray("lineList");
			if (lines == null || lines.isEmpty()) {
				throw new Call.Fault("订单中没有商品");
			}
			BigDecimal lineTotal = BigDecimal.ZERO;
			int quantity = 0;
			List<JSONObject> rows = new ArrayList<JSONObject>();
			JSONObject first = null;
			for (int j = 0; j < lines.size(); j++) {
				JSONObject line = lines.getJSONObject(j);
				JSONObject[] found = sku(s, line.getLongValue("targetId"));
				int n = line.getIntValue("quantity");
				if (n < 1 || n > found[1].getIntValue("quantity")) {
					throw new Call.Fault(n < 1 ? "购买数量有误" : found[0].getString("name") + "库存不足");
				}
				first = first == null ? found[0] : first;
				JSONObject row = new JSONObject(true);
				row.put("targetId", found[1].get("id"));
				row.put("spuId", spu(found[0]));
				row.put("name", found[0].get("name"));
				row.put("pageUrl", found[1].get("pageUrl"));
				row.put("price", found[1].getBigDecimal("discountPrice"));
				row.put("quantity", n);
				row.put("attributeOptionList", options(found[0], found[1]));
				rows.add(row);
				lineTotal = lineTotal.add(found[1].getBigDecimal("discountPrice").multiply(new BigDecimal(n)));
				quantity += n;
			}
			BigDecimal logistics = fee(group, "logisticsTotal"), install = fee(group, "installTotal");
			JSONObject style = s.find("styles", first.getLong("styleId"));
			JSONObject o = new JSONObject(true);
			o.put("accountId", user);
			o.put("state", "unPayment");
			o.put("orderType", group.getString("orderType") == null ? "product" : group.getString("orderType"));
			o.put("objectId", spu(first));
			o.put("styleId", first.get("styleId"));
			o.put("styleName", style == null ? null : style.get("name"));
			o.put("quantity", quantity);
			o.put("lineTotal", lineTotal);
			o.put("logisticsTotal", logistics);
			o.put("installTotal", install);
			o.put("total", lineTotal.add(logistics).add(install));
			o.put("lineList", rows);
			o.put("receiptAddressId", address.get("id"));
			o.put("receiptAddress", address(s, address));
			orders.add(o);
			sum = sum.add(o.getBigDecimal("total"));
			count += quantity;
		}
		if (sum.subtract(new BigDecimal(c.dec("total"))).abs().compareTo(new BigDecimal("0.01")) > 0) {
			throw new Call.Fault("订单金额有误，请刷新后重试");
		}
		List<JSONObject> cartLines = new ArrayList<JSONObject>();
		for (long id : c.ids("shoppingCartIdStr")) {
			cartLines.add(c.own("cartLines", id, "购物车商品"));
		}
		for (JSONObject line : cartLines) {
			s.delete("cartLines", line);
		}
		List<JSONObject> ids = new ArrayList<JSONObject>();
		for (JSONObject o : orders) {
			s.insert("saleOrders", o);
			o.put("billNumber", "BN" + o.get("createTime") + o.get("id"));
			JSONObject id = new JSONObject();
			id.put("id", o.get("id"));
			ids.add(id);
		}
		JSONObject content = new JSONObject(true);
		content.put("returnOrderIdList", ids);
		content.put("currentPaymentTotal", sum);
		content.put("currentBuyQuantity", count);
		return content;
	}

	private static BigDecimal fee(JSONObject group, String key) {
		BigDecimal fee = group.getBigDecimal(key) == null ? BigDecimal.ZERO : group.getBigDecimal(key);
		if (fee.signum() < 0) {
			throw new Call.Fault("费用有误");
		}
		return fee;
	}
}
