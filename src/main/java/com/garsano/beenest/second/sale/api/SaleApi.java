/*
 * Builds the requests for the sale category, product, cart, favourites, receipt address, order and
 * cost calls. Each method puts its arguments into a RequestParams as strings, joins a path to
 * ApiConfig.BASE_URL, and passes both to postRequest or postRequestIndex from BaseApi, together
 * with the entity class the reply is parsed into. Results reach the caller only through the
 * callback it passes in. Paged calls send the caller's page number with a page size fixed at 10.
 * Several methods leave a key out of the request when its argument is null, empty or zero, so the
 * server sees no key at all in that case.
 */
package com.garsano.beenest.second.sale.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.garsano.beenest.general.base.BaseApi;
import com.garsano.beenest.general.base.EntityString;
import com.garsano.beenest.general.http.interfaces.RequestCallBack;
import com.garsano.beenest.general.http.interfaces.RequestCallBackIndex;
import com.garsano.beenest.general.log.ApiConfig;
import com.garsano.beenest.general.utils.StringUtils;
import com.garsano.beenest.second.sale.model.EntityCostCalculition;
import com.garsano.beenest.second.sale.model.EntityCreateOrder;
import com.garsano.beenest.second.sale.model.EntityListFavorites;
import com.garsano.beenest.second.sale.model.EntityListLogistics;
import com.garsano.beenest.second.sale.model.EntityListReceipt;
import com.garsano.beenest.second.sale.model.EntityListSale;
import com.garsano.beenest.second.sale.model.EntityListSaleOrder;
import com.garsano.beenest.second.sale.model.EntityListSaleType;
import com.garsano.beenest.second.sale.model.EntityListShoppingCart;
import com.garsano.beenest.second.sale.model.EntityListSoftPackage;
import com.garsano.beenest.second.sale.model.EntityReceiptAddressCallback;
import com.garsano.beenest.second.sale.model.EntitySaleOrderDetail;
import com.garsano.beenest.second.sale.model.EntityShoppingCarCount;
import com.garsano.beenest.second.sale.model.EntitySoftPackageDetail;
import com.garsano.beenest.second.sale.model.EntitySoftPackageStyle;
import com.garsano.beenest.second.third.model.EntityGoodsDetails.EntityGoodsDetails;

/**描述：所有商品订单相关网络请求
 */
public class SaleApi extends BaseApi {
	/**
	 * The single shared instance, created lazily by getInstance.
	 */
	private static SaleApi mIndexApi = null;

	private SaleApi() {
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards. The private
	 * constructor keeps other code from making more.
	 */
	public static SaleApi getInstance() {
		if (null == mIndexApi) {
			mIndexApi = new SaleApi();
		}
		return mIndexApi;
	}

	/**
	 * 获取产品分类[v_1.3.1/sale/get/category/list] ：postListSaleType
	 */
	public void postListSaleType(Context context, RequestCallBack mCallback) {
		// No parameters are sent, so the path alone decides what comes back.
		RequestParams params = new RequestParams();
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/sale/get/category/list", context, mCallback,
				EntityListSaleType.class);
	}

	/**
	 * 条件获取流行商品风格列表[v_1.3.1/sale/get/sale/soft/package/list] :
	 * postListSoftPackage_Sale
	 */
	public void postListSoftPackage_Sale(Context context,
			RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/sale/get/sale/soft/package/list", context,
				mCallback, EntityListSoftPackage.class);
	}

	/**
	 * 根据风格ID查询软装包列表[v_1.3.1/sale/get/soft/package/list/by/style/id/and/type] :
	 * postSoftPackageDetail
	 */
	public void postSoftPackageDetail(Long softPackageStyleId,
			String houseType, Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// The Long is turned into text by concatenation, so an id of 42 is sent as 42.
		params.add("softPackageStyleId", softPackageStyleId + "");
		// houseType is always sent. It becomes an empty string when StringUtils.isEmpty reports it
		// empty, so the key is present either way.
		params.add("houseType", (StringUtils.isEmpty(houseType) ? "" : houseType));
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/sale/get/soft/package/list/by/style/id/and/type",
				context, mCallback, EntitySoftPackageDetail.class);
	}

	/**
	 * 根据分类ID获取在售商品列表[v_1.3.1/sale/get/product/list] ：postListSale
	 */
	public void postListSale(Long cityId, Long categoryId, int pageNum,
			Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		params.add("categoryId", categoryId + "");
		// The caller chooses the page. rows is fixed at 10, the same page size used by every paged
		// call in this class.
		params.add("page", pageNum + "");
		params.add("rows", "10");
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/sale/get/product/list", context, mCallback,
				EntityListSale.class);
	}

	/**
	 * 根据ID获取在售商品信息[v_1.3.1/sale/get/product/by/id] ：postSaleDetai
	 */
	public void postSaleDetai(long id, int pageNum, Context context,
			RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// Besides the product id, this call also sends page and rows, the same paging pair the
		// list calls use.
		params.add("id", id + "");
		params.add("page", pageNum + "");
		params.add("rows", "10");
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/sale/get/product/by/id", context, mCallback,
				EntityGoodsDetails.class);
	}
	
	/**
	 * 获取购物车商品数量[v_1.3.1/sale/get/shopping/cart/list/count] ：postShoppingCarCount
	 */
	public void postShoppingCarCount(Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/sale/get/shopping/cart/list/count", context,
				mCallback, EntityShoppingCarCount.class);
	}

	/**
	 * 获取所有软装风格列表[v_1.3.1/sale/get/soft/package/style/list]
	 * ：postSoftPackageStyle
	 */
	public void postSoftPackageStyle(Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/sale/get/soft/package/style/list", context,
				mCallback, EntitySoftPackageStyle.class);
	}

	/**
	 * 获取收货地址列表【分页】[v_1.3.1/me/get/receipt/address/list] ：postReceiptAddress
	 */
	public void postReceiptAddress(int pageNum,
			Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// The page comes from the caller, with the usual fixed page size of 10.
		params.add("page", pageNum + "");
		params.add("rows", "10");
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/me/get/receipt/address/list", context, mCallback,
				EntityListReceipt.class);
	}
	
	/**
	 * 编辑收货地址[v_1.3.1/me/save/receipt/address] ：postsSaveAddress
	 */
	public void postsSaveAddress(String receiverName, String address,
			Long cityId, Long zoneId, String mobile, boolean isDefaultAddress,
			Long id, Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
//	    属性：
//	    receiverName  收货人姓名
//	    address  详细地址
//	    cityId 市ID
//	    zoneId 区ID
//	    mobile 收货人手机号
//	    isDefaultAddress 是否为默认地址(0=否/1=是)
//	    id 实体ID
		params.add("receiverName", receiverName);
		params.add("address", address);
		params.add("cityId", cityId + "");
		params.add("zoneId", zoneId + "");
		params.add("mobile", mobile);
		// The flag goes out as 1 or 0, not as true or false.
		params.add("isDefaultAddress", isDefaultAddress ? "1" : "0");
		// id is left out of the request when null. When given, it is sent as the id of the address
		// entity being saved.
		if (id != null) {
			params.add("id", id + "");
		}
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/me/save/receipt/address", context, mCallback,
				EntityReceiptAddressCallback.class);
	}

	/**
	 * 删除收货地址[v_1.3.1/me/delete/receipt/address] ：postDeleteAddress
	 */
	public void postDeleteAddress(Long id, Context context,
			RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// Only the address id is sent, and the reply is parsed as EntityString.
		params.add("id", id + "");
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/me/delete/receipt/address", context, mCallback,
				EntityString.class);
	}

	/**
	 * 获取收藏商品列表[v_1.3.1/me/get/favorite/list] ：postListFavorites
	 */
	public void postListFavorites(int pageNum,
			Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// Paged in the same way as the other list calls, ten rows at a time.
		params.add("page", pageNum + "");
		params.add("rows", "10");
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/me/get/favorite/list", context, mCallback,
				EntityListFavorites.class);
	}

	/**
	 * 新增、编辑收藏商品[v_1.3.1/me/save/favorite] ：postAddOrEditFavorites
	 */
	public void postAddOrEditFavorites(long productSpuId, Context context,
			RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// Only the product spu id is sent. The path is the one named for both adding and editing a
		// favourite.
		params.add("productSpuId", productSpuId + "");
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/save/favorite",
				context, mCallback, EntityString.class);
	}

	/**
	 * 删除收藏商品[v_1.3.1/me/delete/favorite] ：postDeleteFavorites
	 */
	public void postDeleteFavorites(Long id,
			Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// Only the favourite's id is sent, and the reply is parsed as EntityString.
		params.add("id", id + "");
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/delete/favorite",
				context, mCallback, EntityString.class);
	}

	/**
	 * 获取购物车列表 [v_1.3.1/me/get/shopping/cart/list] ：postListShopingCart
	 */
	public void postListShopingCart(int pageNum,
			Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// The cart list is paged like the other lists, with the page from the caller and rows at
		// 10.
		params.add("page", pageNum + "");
		params.add("rows", "10");
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/me/get/shopping/cart/list", context, mCallback,
				EntityListShoppingCart.class);
	}

	/**
	 * 新增购物车[v_1.3.1/me/save/shopping/cart] ：postAddShoppingCart
	 */
	public void postAddShoppingCart(Long productSpuId, int quantity,
			Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// The argument named productSpuId is sent under the key productSkuId, and the quantity is
		// sent as its decimal text.
		params.add("productSkuId", productSpuId + "");
		params.add("quantity", quantity + "");
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/me/save/shopping/cart", context, mCallback,
				EntityString.class);
	}

	/**
	 * 删除购物车[v_1.3.1/me/delete/shopping/cart] ：postDeleteShoppingCart
	 */
	public void postDeleteShoppingCart(Long id, int index,
			Context context, RequestCallBackIndex mCallback) {
		RequestParams params = new RequestParams();
		// index is not part of the request. It is passed with the RequestCallBackIndex to
		// postRequestIndex instead of postRequest.
		params.add("id", id + "");
		postRequestIndex(params, ApiConfig.BASE_URL + "/v_1.3.1/me/delete/shopping/cart",
				context, mCallback, EntityString.class, index);
	}
	
	/**
	 * 移入收藏夹[v_1.3.1/me/save/favorite/and/delete/shopping/cart] ：postFavoriteAdnDeleteShoppingCart
	 */
	public void postFavoriteAdnDeleteShoppingCart(Long shopptinCartId, int index,
			Context context, RequestCallBackIndex mCallback) {
		RequestParams params = new RequestParams();
		// The cart entry id is sent under the key shopptinCartId. As with the delete call, index
		// stays out of the request and goes to postRequestIndex.
		params.add("shopptinCartId", shopptinCartId + "");
		postRequestIndex(params, ApiConfig.BASE_URL + "/v_1.3.1/me/save/favorite/and/delete/shopping/cart",
				context, mCallback, EntityString.class, index);
	}

	// ======================================订单相关开始==============================

	/**
	 * 创建订单[v_1.3.1/sale/svae/order] ：postCreateSaleOrder
	 */
	public void postCreateSaleOrder(String shoppingCartIdStr,
			Long receiptAddressId, Double total, String orderJsonArray,
			Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// shoppingCartIdStr is left out entirely when StringUtils.isEmpty reports it empty. The
		// other three keys are always sent.
		if (!StringUtils.isEmpty(shoppingCartIdStr)) {
			params.add("shoppingCartIdStr", shoppingCartIdStr + "");
		}
		params.add("receiptAddressId", receiptAddressId + "");
		// total is a Double turned into text by concatenation, so 12.5 is sent as 12.5.
		params.add("total", total + "");
		// orderJsonArray is passed on exactly as the caller built it, with no check or encoding
		// here.
		params.add("orderJsonArray", orderJsonArray);
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/sale/svae/order",
				context, mCallback, EntityCreateOrder.class);
	}

	/**
	 * 获取商品订单列表[v_1.3.1/me/get/order/list/by/state] ：postListSaleOrder
	 */
	public void postListSaleOrder(String state, int pageNum,
			Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// With a null state the key is omitted. Any other value, even an empty string, is sent.
		if (state != null) {
			params.add("state", state + "");
		}
		params.add("page", pageNum + "");
		params.add("rows", "10");
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/me/get/order/list/by/state", context, mCallback,
				EntityListSaleOrder.class);
	}

	/**
	 * 根据ID获取订单详情[v_1.3.1/me/get/order/by/id] ：postSaleOrderDetail
	 */
	public void postSaleOrderDetail(Long id, Long messageId,
			Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		params.add("id", id + "");
		// messageId is sent only when not null, while id is always sent.
		if (messageId != null) {
			params.add("messageId", messageId + "");
		}
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/get/order/by/id",
				context, mCallback, EntitySaleOrderDetail.class);
	}

	/**
	 * 删除商品订单[v_1.3.1/me/delete/order] ：postOrderDelete
	 */
	public void postOrderDelete(Long id, Context context,
			RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		params.add("id", id + "");
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/delete/order",
				context, mCallback, EntityString.class);
	}

	/**
	 * 获取订单物流信息[v_1.3.1/me/get/logistics/list/by/orderId] ：postLogistics
	 */
	public void postLogistics(Long orderId, Context context,
			RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		params.add("orderId", orderId + "");
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/me/get/logistics/list/by/orderId", context,
				mCallback, EntityListLogistics.class);
	}

	/**
	 * 确认收货[v_1.3.1/me/config/receipt] ：postOwnerReceiptGoods
	 */
	public void postOwnerReceiptGoods(Long id, Context context,
			RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		params.add("id", id + "");
		postRequest(params, ApiConfig.BASE_URL + "/v_1.3.1/me/config/receipt",
				context, mCallback, EntityString.class);
	}

	/**
	 * 保存用户订单评价(所有)[v_1.3.1/me/save/order/evalutaion] ：postOrderEvaluation
	 */
	public void postOrderEvaluation(Long orderId, String evaluationJsonArray,
			String orderType, int descriptionMatch, int receiptSpeed,
			int logisticsSpeed, Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		params.add("orderId", orderId + "");
		// The three ratings are ints sent as their decimal text. evaluationJsonArray and orderType
		// are passed through after string conversion only.
		params.add("evaluationJsonArray", evaluationJsonArray + "");
		params.add("orderType", orderType + "");
		params.add("descriptionMatch", descriptionMatch + "");
		params.add("receiptSpeed", receiptSpeed + "");
		params.add("logisticsSpeed", logisticsSpeed + "");
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/me/save/order/evalutaion", context, mCallback,
				EntityString.class);
	}

	/**
	 * 保存售后反馈[v_1.3.1/me/save/sale/feedback] ：postAfterSaleFeedback
	 */
	public void postAfterSaleFeedback(Long orderId, String content,
			Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// The order id and the feedback text are the only two keys, both sent as text.
		params.add("orderId", orderId + "");
		params.add("content", content + "");
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/me/save/sale/feedback", context, mCallback,
				EntityString.class);
	}

	/**
	 * 获取施工成本核算项列表[v_1.3.1/base/get/cost/calculition/item/list] ：postGetCostCalculition
	 */
	public void postGetCostCalculition(long styleId, String type,
			Context context, RequestCallBack mCallback) {
		RequestParams params = new RequestParams();
		// A styleId of 0 leaves the styleId key out.
		if (styleId != 0) {
			params.add("styleId", styleId + "");
		}
		// type is likewise dropped when StringUtils.isEmpty reports it empty, so a call with 0 and
		// an empty type sends no parameters at all.
		if (!StringUtils.isEmpty(type)) {
			params.add("type", type);
		}
		postRequest(params, ApiConfig.BASE_URL
				+ "/v_1.3.1/base/get/cost/calculition/item/list", context,
				mCallback, EntityCostCalculition.class);
	}

	// ======================================订单相关结束==============================

}
