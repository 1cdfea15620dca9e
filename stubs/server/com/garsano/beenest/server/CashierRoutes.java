/* Part of the app-server stand-in (see AppServer): the paths of CashierApi (a project's bills and payments, and the
 * pay orders handed to the Alipay and WeChat pay stand-ins, which answer unpaid, so no order here is ever paid). */
package com.garsano.beenest.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class CashierRoutes implements Area {

	@Override
	public Object answer(String path, Call c) {
		Store s = c.store;
		switch (path) {
		case "/v_2.0.0/me/get/cashier":
			c.user();
			return Call.ok(cashier(s, s.need("projects", c.num("projectId"), "项目")));
		case "/v_2.0.0/me/get/payment/list":
			c.user();
			return Call.ok(s.where("payments", "projectId", s.need("projects", c.num("projectId"), "项目").get("id")));
		case "/v_2.0.0/me/get/project/payment/config/by/type": {
			c.user();
			JSONObject cashier = cashier(s, s.need("projects", c.num("projectId"), "项目"));
			BigDecimal amount = new BigDecimal(String.valueOf(c.dec("paymentAmount")));
			if (amount.signum() <= 0) {
				throw new Call.Fault("支付金额有误");
			}
			if (amount.compareTo(cashier.getBigDecimal("unpaidTotal")) > 0) {
				throw new Call.Fault("支付金额不能大于未付款项");
			}
			return Call.ok(order(c, "projectId", cashier.get("projectId"), amount, cashier.getString("projectName")));
		}
		case "/v_1.3.2/sale/get/sale/order/payment/config/by/type": {
			c.user();
			BigDecimal amount = BigDecimal.ZERO;
			for (long id : c.ids("orderIdStr")) {
				JSONObject o = c.own("saleOrders", id, "订单");
				if (!"unPayment".equals(o.getString("state"))) {
					throw new Call.Fault("订单不是待付款状态");
				}
				amount = amount.add(o.getBigDecimal("total"));
			}
			if (amount.signum() == 0) {
				throw new Call.Fault("请选择订单");
			}
			return Call.ok(order(c, "orderIdStr", c.str("orderIdStr"), amount, "蜜蜂巢商城订单"));
		}
		default:
			return Call.UNKNOWN;
		}
	}

	/** EntityProjectPaymentInfo.Content: the bills of the project with their unpaid amounts, and the totals. */
	private static JSONObject cashier(Store s, JSONObject project) {
		BigDecimal total = BigDecimal.ZERO;
		BigDecimal paid = BigDecimal.ZERO;
		List<JSONObject> bills = new ArrayList<JSONObject>();
		for (JSONObject row : s.where("bills", "projectId", project.get("id"))) {
			JSONObject bill = Call.copy(row);
			bill.put("unpaidAmout", row.getBigDecimal("amount").subtract(row.getBigDecimal("paymentAmount")));
			total = total.add(row.getBigDecimal("amount"));
			paid = paid.add(row.getBigDecimal("paymentAmount"));
			bills.add(bill);
		}
		JSONObject content = new JSONObject(true);
		content.put("projectId", project.get("id"));
		content.put("projectName", project.get("name"));
		content.put("loadType", project.get("loadType"));
		content.put("total", total);
		content.put("paymentTotal", paid);
		content.put("unpaidTotal", total.subtract(paid));
		content.put("billList", bills);
		return content;
	}

	/** Records an unpaid pay order and answers EntityPaymentConfig.Content for its payment type. */
	private static JSONObject order(Call c, String key, Object target, BigDecimal amount, String subject) {
		String type = c.str("paymentType");
		if (!type.equals("alipay") && !type.equals("weChat")) {
			throw new Call.Fault("不支持的支付方式");
		}
		JSONObject row = new JSONObject(true);
		row.put(key, target);
		row.put("paymentType", type);
		row.put("amount", amount);
		row.put("state", "unpaid");
		long id = c.store.insert("payOrders", row).getLongValue("id");
		JSONObject content = new JSONObject(true);
		if (type.equals("alipay")) {
			content.put("alipay", alipay(id, subject, amount));
		} else {
			content.put("appId", "beenest");
			content.put("partnerId", "beenest");
			content.put("prepayId", "wx" + id);
			// The nonce here comes from the pay order id alone, so the same id always gives the
			// same string, unlike WeChat Pay, whose nonceStr is a fresh random string for each
			// request.
			content.put("nonceStr", Long.toHexString(id * 2654435761L));
			content.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
			content.put("packageValue", "Sign=WXPay");
			// This sign comes only from the id and the hash of the amount, unlike WeChat Pay,
			// which signs the other app payment fields with a merchant key.
			content.put("sign", Long.toHexString((id + amount.hashCode()) * 40503L));
		}
		return content;
	}

	/** The Alipay order string of a pay order. */
	static String alipay(long id, Object subject, BigDecimal amount) {
		// Unlike a real Alipay app order string, this one carries only out_trade_no, subject and
		// total_fee, with no partner, seller or sign field.
		return "out_trade_no=\"" + id + "\"&subject=\"" + subject + "\"&total_fee=\"" + amount.toPlainString() + "\"";
	}
}
