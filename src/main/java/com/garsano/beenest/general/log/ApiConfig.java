/*
 * Holds the app's server settings and request paths: init reads a base address, two image
 * addresses and a logging switch from Android string resources into static fields, and the nested
 * classes group fixed path strings by feature. getImageUrl turns an image id into a full address
 * using the upload prefix, and AppLog reads IS_LOG on each call. init must run before either of
 * those, because the fields stay null until then. The static fields are shared, unsynchronized
 * state that a later init call overwrites.
 */
package com.garsano.beenest.general.log;

import android.content.Context;

import com.garsano.beenest.R;

/** 
 * @Description: 接口配置
 */

public class ApiConfig {
	/**
	 * Tag under which getImageUrl logs each address it builds.
	 */
	private static final String TAG = "ApiConfig";
	
	/**
	 * Boxed flag, null until init runs; AppLog unboxes it on every call, so logging before init
	 * throws NullPointerException rather than staying quiet.
	 */
	public static Boolean IS_LOG;
	/**
	 * Set by init from the base_url string resource; null before that.
	 */
	public static String BASE_URL;
	/**
	 * Prefix that getImageUrl joins to bare image ids with a slash; null until init.
	 */
	public static String IMAGE_URL_UPLOAD;
	/**
	 * Set by init from the image_url string resource; null before that.
	 */
	public static String IMAGE_URL_LOOKUP;
	public static final String TYPE_1288 = "1288";
	public static final String TYPE_688 = "688";
	/**
	 * Copies four string resources into the static fields, and each call overwrites all of them;
	 * Context.getString throws Resources.NotFoundException if an id cannot be resolved.
	 */
	public static void init(Context context) {
		
		BASE_URL = context.getString(R.string.base_url);
		IMAGE_URL_UPLOAD = context.getString(R.string.upload_img);
		IMAGE_URL_LOOKUP = context.getString(R.string.image_url);
		// Boolean.parseBoolean gives true only for the text true in any letter case, so "yes" or
		// "1" in the resource turns logging off without any error.
		IS_LOG = Boolean.parseBoolean(context.getString(R.string.log));
	}
	
	// 公共API类
	public class CommonAction {
		/**
		 * Paths here and in the groups below are relative, each starting with a slash and its own
		 * version segment such as v_1.3.1 or v_2.0.0, so a single group can mix versions.
		 */
		public static final String POST_LIST_PROVINCE = "/v_1.3.1/base/get/province/list"; 
		public static final String POST_LIST_CITY = "/v_1.3.1/base/get/city/list"; 
		public static final String POST_LIST_AREA = "/v_1.3.1/base/get/sub/area/list"; 
		public static final String GET_START_PAGE_URL = "/v_1.3.2/base/get/start/page/url" ;
	}
	
	// 账户登录API类
	public class AccountAction {
		/**
		 * Account and login paths; every entry in this group shares the v_1.3.1 segment.
		 */
		public static final String GET_PROVINCE = "/v_1.3.1/base/get/enable/site/city/list"; // 获取开通城市列表
		public static final String POST_GETCODE = "/v_1.3.1/base/send/auth/code";  // 手机获取短信验证码
		public static final String POST_LOGIN = "/v_1.3.1/login/mobile/login"; // 验证码登录
		public static final String POST_AUTHENTICATION = "/v_1.3.1/login/check/is/bind/thrid"; // 查询该第三方是否绑定过账号
		public static final String POST_THIRDLOGIN = "/v_1.3.1/login/thrid/login"; // 第三方登录
		public static final String GET_APPOINTMENT = "/v_1.3.1/home/fast/publish"; //预约
		public static final String GET_APPUPDATE = "/v_1.3.1/base/get/current/version"; //查询并检测App版本号 
	}

	
	// 首页相关API类
	public class FirstAction {
		/**
		 * Home page paths mix v_1.3.1, v_1.3.2 and v_2.0.0 segments, so check each constant's own
		 * segment before changing a shared prefix.
		 */
		public static final String FIRST_ACTIVITY = "/v_2.0.0/home/get/home/list"; //获取首页信息(包括弹出窗口信息和banner图)供首页使用。
		public static final String FIRST_REQUIREMENT = "/v_1.3.1/home/get/requirement/count"; //获取业主需求总数，供首页使用。
		public static final String FIRST_SEELOGLIST = "/v_1.3.1/home/get/working/project/list"; //案例列表
		public static final String FIRST_HEAD_SEELOG = "/v_1.3.1/home/get/top/working/project"; //查询前6条案例
		public static final String FIRST_SEELOGDETAILS = "/v_1.3.1/home/get/working/project/by/id"; //获取施工案例详情
		public static final String FIRST_QUESTIONLIST = "/v_1.3.1/home/get/question/list"; //查询问答列表(业主选择的身份)
		public static final String FIRST_QUESTIONDETAILS = "/v_1.3.1/home/get/question/by/id"; //查询回答详情根据问题id
		public static final String FIRST_POSTQUESTIONS = "/v_1.3.1/home/publish/question"; // 业主提问
		public static final String FIRST_REPLYQUESTIONS = "/v_1.3.1/home/publish/answer"; // 设计公司/设计家回复问题
		public static final String FIRST_VIDEOLIST = "/v_1.3.1/home/get/video/requirement/list"; // 查询装修视频列表
		public static final String FIRST_LOAN = "/v_1.3.1/home/decoration/loan/apply"; // 申请装修贷款
		public static final String FIRST_MYPROJECT = "/v_1.3.2/home/get/project/state"; // 我正在装修的项目
		public static final String FIRST_HEAdLINE = "/v_2.0.0/home/get/deciration/top/line"; // 装修要闻
		public static final String FIRST_UPDATEWATCHNUMBER = "/v_1.3.1/after/requirement/update/view/times"; // 更新需求查看次数
		
		/**
		 * The four FIRST_QY paths that follow sit under me on v_2.0.0 even though they are grouped
		 * with the home page constants.
		 */
		public static final String FIRST_QY_LIST = "/v_2.0.0/me/get/video/project/list"; // 签约项目视频尚未上传列表
		public static final String FIRST_QY_PREVIEW_CTRLPLAY = "/v_2.0.0/me/preview/ctrlplay"; // 预览控制推流器
		public static final String FIRST_QY_DEL_SAVE = "/v_2.0.0/me/save/cover/url"; // 删除视频
		public static final String FIRST_QY_DEL_ACCOUNT = "/v_2.0.0/me/delete/account"; // 用户标记租用设备离开
	}
	
	
	// 装修行动类
	public class DecorationAction {
		/**
		 * Project, complaint and evaluation paths, all under the me segment; the complaint entries
		 * use v_1.3.2 and the project detail uses v_2.0.0, the rest v_1.3.1.
		 */
		public static final String POST_LIST_REQUIREMENT = "/v_1.3.1/me/get/requirement/list";  // 业主查询自主预约发布的需求信息
		public static final String POST_LIST_MYDECORATION_LOAN = "/v_1.3.1/me/get/decoration/loan/list";  // 查询申请装修贷款项目列表
		public static final String POST_LIST_MYDECORATION = "/v_1.3.1/me/get/project/list";  // 业主查询项目 列表
		public static final String POST_GET_COMPLAIN_FEEDBACK_DETAIL = "/v_1.3.2/me/get/complain/by/id";  // 根据投诉反馈id查询投诉反馈信息
		public static final String POST_LIST_COMPLAIN_FEEDBACK = "/v_1.3.2/me/get/complain/list";  // 根据业主的adnroidId查询投诉反馈列表
		public static final String POST_MYDECORATION_DETAIL = "/v_2.0.0/me/get/project/by/id";   //根据项目id查询项目 信息
		public static final String POST_POST_PROJECT_CHECK = "/v_1.3.1/me/check/by/type";  // 审核项目阶段
		public static final String POST_SAVE_COMPLAIN_FEEDBACK = "/v_1.3.2/me/save/complain";    // 新增投诉反馈
		public static final String POST_EVALUATE_DETAIL = "/v_1.3.1/me/get/requirement/evaluation";   // 根据需求id和业主id获取评价内容
		public static final String POST_POST_EVALUATE = "/v_1.3.1/me/save/requirement/evaluation";  // 根据需求id和业主id保存需求评价内容
		public static final String POST_POST_PROJECT_CHECK_EVALUATE = "/v_1.3.1/me/save/service/evalution";  // 根据需求id和业主id保存评价内容
		public static final String POST_GET_PROJECT_CHECK_EVALUATE = "/v_1.3.1/me/get/service/evalution";  // 根据需求id和业主id获取评价内容
		public static final String POST_GET_PROJECT_CHECK_EVALUATE_RESULT = "/v_1.3.1/me/get/project/evaluation/list";  // 根据阶段名和项目id获取验收评价内容
		public static final String POST_GET_PROJECT_CHECK_TEMPLATES = "/v_1.3.1/me/get/check/temlates/by/type"; // 根据类型获取用户验收模版
		
	}
	
	
	// 售卖行动类
	public class SaleAction {
		/**
		 * Cost, sale, cart, order, favorite and address paths, all on v_1.3.1 but spread across
		 * the base, sale and me segments, so the middle segment must be read per constant.
		 */
		public static final String POST_GET_COST_CALCULITION = "/v_1.3.1/base/get/cost/calculition/item/list";  // 查询花费计算表
		public static final String POST_LIST_SALE_TYPE = "/v_1.3.1/sale/get/category/list";  // 查询售卖分类列表
		public static final String POST_LIST_SALE = "/v_1.3.1/sale/get/product/list";  // 售卖列表
		public static final String POST_DETAIL_SALE = "/v_1.3.1/sale/get/product/by/id";   // 根据商品id查询商品详细信息
		public static final String POST_LIST_SOFTPACKAGE_SALE = "/v_1.3.1/sale/get/sale/soft/package/list";   // 查询软装套餐列表
		public static final String POST_SOFTPACKAGE_STYLE = "/v_1.3.1/sale/get/soft/package/style/list";   // 根据项目id业主id查询用户预约的软装风格
		public static final String POST_SOFTPACKAGE_DETAIL = "/v_1.3.1/sale/get/soft/package/list/by/style/id/and/type";   // 根据风格id和套餐类型查询商品列表
		public static final String POST_ADD_SHOPPINGCART = "/v_1.3.1/me/save/shopping/cart";   // 新增购物车
		public static final String POST_SHOPPING_CAR_COUNT = "/v_1.3.1/sale/get/shopping/cart/list/count";   // 根据业主id查询购物车数量
		public static final String POST_LIST_SHOPPINGCART = "/v_1.3.1/me/get/shopping/cart/list";  // 根据业主id和项目id查询购物车商品列表
		public static final String POST_CREATE_SALE_ORDER = "/v_1.3.1/sale/svae/order";   // 创建商品订单
		public static final String POST_LIST_SALE_ORDER = "/v_1.3.1/me/get/order/list/by/state";   // 根据业主id和订单状态查询订单列表
		public static final String POST_SALE_ORDER_DETAIL = "/v_1.3.1/me/get/order/by/id";    // 根据用户id和订单id查询订单详情
		public static final String POST_ORDER_DELETE = "/v_1.3.1/me/delete/order";    // 根据订单id物理删除订单
		public static final String POST_OWNER_RECEIPT_GOODS = "/v_1.3.1/me/config/receipt";    // 确认收货
		public static final String POST_ORDER_EVALUATION = "/v_1.3.1/me/save/order/evalutaion";   // 根据订单id业主id保存评价信息
		public static final String POST_ADD_OR_EDIT_FAVORITES = "/v_1.3.1/me/save/favorite";    // 新增或者编辑收藏记录
		public static final String POST_LIST_FAVORITES = "/v_1.3.1/me/get/favorite/list";    // 根据业主查询id收藏列表
		public static final String POST_DELETE_FAVORITES = "/v_1.3.1/me/delete/favorite";    // 根据收藏记录id软删除收藏记录
		public static final String POST_AFTERSALE_FEEDBACK = "/v_1.3.1/me/save/sale/feedback";   // 根据用户id和订单id保存售后反馈信息
		public static final String POST_DELETE_SHOPPINGCART = "/v_1.3.1/me/delete/shopping/cart";    // 根据购物车id和业主idid删除购物车内容
		public static final String POST_FAVORITE_AND_DELETE_SHOPPINGCART = "/v_1.3.1/me/save/favorite/and/delete/shopping/cart";    // 移入收藏并移除购物车内容
		public static final String POST_RECEIPT_LIST = "/v_1.3.1/me/get/receipt/address/list";    // 根据业主id查询收货地址列表
		public static final String POST_SAVE_ADDRESS = "/v_1.3.1/me/save/receipt/address";    // 根据业主id保存收货地址信息
		public static final String POST_DELETE_ADDRESS = "/v_1.3.1/me/delete/receipt/address";    // 根据业主id和地址id软删除记录
		public static final String POST_LIST_LOGISTICS = "/v_1.3.1/me/get/logistics/list/by/orderId";   // 根据订单id 获取订单的物流信息
	}
	
	
	// 发现行动类
	public class ThirdAction {
		/**
		 * Discovery paths span the find, after, home, view and honey segments; the honey entries
		 * from POST_LIST_HONEY_PACKAGE to POST_HONEY_INCOME_LIST use v_2.0.0, and the three
		 * feedback entries at the end use v_1.3.2.
		 */
		public static final String POST_LIST_DECORATION = "/v_1.3.1/find/get/tema/list";   //获取装修大腕列表
		public static final String POST_MANAGER_DETAIL = "/v_1.3.1/find/get/tema/by/id";   // 查询一个项目总管
		public static final String POST_LIST_STRATEGY = "/v_1.3.1/find/get/strategy/list/by/type";    // 查询装修攻略列表
		public static final String POST_STRATEGY_TYPE = "/v_1.3.1/find/get/strateg/type/list";    // 查询装修攻略类型列表
		public static final String POST_GROUP_LIST = "/v_1.3.1/find/get/circle/list";   //发现首页帖子列表包含（装修直播和作品分享）
		public static final String POST_CIRCLE_POST = "/v_1.3.1/find/publish/circle";   //装贴直播 作品分享 发表帖子
		public static final String POST_CIRCLE_POST_DETAIL_POST = "/v_1.3.1/find/get/circle/by/id";   //查询一条帖子详情包含评论列表
		public static final String POST_CIRCLE_POST_COMMENT = "/v_1.3.1/find/add/comment";  //发表评论
		public static final String POST_DESIGNER_DETAIL = "/v_1.3.1/after/designer/get";  //根据设计师id查询单个设计师的详细信息
		public static final String POST_LIST_DESIGNER = "/v_1.3.1/after/designer/query";  //查询条件包括（分页 用户id 城市标识 设计风格id 设计风格名称 执业年份 性别 经纪人纬度) ，查询经纪人列表
		public static final String POST_FOCUS_DESIGNER = "/v_1.3.1/view/concern/concern";  //根据当前用户的id和设计公司或设计家id关注或者取消关注设计公司或设计家.
		public static final String POST_LIST_DECORATION_CASES = "/v_1.3.1/find/get/cases/list";  //查询装修案例列表
		public static final String POST_DECORATION_CASE_DETAIL = "/v_1.3.1/find/get/cases/by/id";  //查询装修案例详情
		public static final String POST_POST_DEMAND = "/v_1.3.1/home/publish/requirement";  //业主发表需求信息(需要在未登录状态下，可以提交发表需求信息)
		public static final String POST_ADD_CASES_SHARE_NUMBER = "/v_1.3.1/find/add/cases/share/number";  //给装修案例分享次数加1
		public static final String POST_POST_PRAISE = "/v_1.3.1/find/circle/praise";  //根据帖子id和用户id进行点赞或取消点赞
		public static final String POST_RESULT = "/v_1.3.1/after/circle/work-add";  //直销上传报名活动作品，保存作品信息。
		public static final String POST_LIST_HONEY_PACKAGE = "/v_2.0.0/honey/get/my/package/list";  // 根据项目id和业主id查询用户蜜罐礼包列表
		public static final String POST_LIST_INCOME_RECORD = "/v_2.0.0/honey/get/income/list";  // 查询我的收益记录列表
		public static final String POST_LIST_WITHDRAWLS_RECORD = "/v_2.0.0/honey/get/withdrawals/info/list";  // 根据用户id查询提款申请列表
		public static final String POST_SAVE_WITHDRAWLS = "/v_2.0.0/honey/withdrawals";   // 保存提款申请
		public static final String POST_SET_PACKAGE_READ = "/v_2.0.0/honey/set/package/read";  // 根据包id设置包状态为已读
		public static final String POST_HONEY_LIST = "/v_2.0.0/honey/get/honey/list";  //首页  我的蜜罐（维蜂信息） 展示
		public static final String POST_HONEY_INCOME_LIST = "/v_2.0.0/honey/get/income/ranking";  //首页  收益排行  展示
		public static final String POST_FEEDBACK_QUESTION_LIST = "/v_1.3.2/find/get/question/list";  //查询常见问题列表
		public static final String POST_FEEDBACK = "/v_1.3.2/find/save/feedback";  //提交意见反馈信息
        public static final String POST_FEEDBACK_LIST = "/v_1.3.2/find/get/feedback/list";  //查询意见反馈列表

        
	}
	
	// 我的行动类
	public class FourthAction {
		/**
		 * Account, follow and message paths on v_1.3.1; POST_SET_MESSAGE_READ sits under base
		 * while the rest are under me.
		 */
		public static final String POST_LIST_FOCUS = "/v_1.3.1/me/get/concern/list/by/accountId";  // 根据accountId查询关注列表
		public static final String POST_LIST_MESSAGE = "/v_1.3.1/me/get/message/model/list";  // 查询消息列表
		public static final String POST_MESSAGE_DETAIL = "/v_1.3.1/me/get/message/log/by/id";  // 查询消息详情
		public static final String POST_CHILD_LIST_MESSAGE = "/v_1.3.1/me/get/message/log/list/by/model";  // 查询消息子列表
		public static final String POST_EDIT_USER_INFO = "/v_1.3.1/me/save/account";  // 编辑用户信息
		public static final String POST_GET_USER_INFO = "/v_1.3.1/me/get/account/by/id";  // 根据用户id查询用户信息
		public static final String POST_SET_IS_EXCUSE = "/v_1.3.1/me/set/is/excuse";  // 设置用户是否免打扰默认为否
		public static final String POST_SET_MESSAGE_READ = "/v_1.3.1/base/set/message/log/read";  // 消息日志设置已读
		public static final String POST_GET_UNREAD_MSG = "/v_1.3.1/me/get/me/list";  // 查询用户未读消息。
	}
	
	// 收银相关API类
	public class Cashier {
		/**
		 * Payment paths: the two project payment lookups and POST_PAYINFO use v_2.0.0 under me,
		 * while POST_GET_PAYMENT_CONFIG uses v_1.3.2 under sale.
		 */
		public static final String POST_PROJECTPAY_BY_ITEMMODE = "/v_2.0.0/me/get/cashier"; // 项目在很多缴费项目中
		public static final String POST_PROJECTPAY_BY_PROJECT_ID = "/v_2.0.0/me/get/payment/list"; // 尝试通过项目id 来查询项目缴费信息
		public static final String POST_GET_PAYMENT_CONFIG = "/v_1.3.2/sale/get/sale/order/payment/config/by/type";  // 到底显示那种支付方式
		public static final String POST_PAYINFO = "/v_2.0.0/me/get/project/payment/config/by/type";  // 支付相关信息的配置
	}


	// 根据图片id生成图片地址
	public static String getImageUrl(String aId, int aType) {
		// Starts from aId unchanged so that each of the three branches below only has to override
		// it.
		String vImageUrl = aId;
		// Null or zero-length ids give null, so callers must be ready for a null address.
		if (aId == null || aId.length() == 0) {
			vImageUrl = null;
		} else if (aId.indexOf("http://") >= 0 || aId.indexOf("https://") >= 0) {
			vImageUrl = aId;
		} else  {
			// Bare ids get IMAGE_URL_UPLOAD, a slash and the id: with prefix p and id 42 the
			// result is p/42. A prefix already ending in a slash yields a double slash, and a null
			// prefix before init makes the StringBuilder constructor throw NullPointerException.
			StringBuilder vUrlBuilder = new StringBuilder(IMAGE_URL_UPLOAD);
			vUrlBuilder.append("/");
			vUrlBuilder.append(aId);
			// Each built address is logged through AppLog.redLog, which depends on IS_LOG having
			// been set by init.
			AppLog.redLog(TAG, vUrlBuilder.toString());
			vImageUrl = vUrlBuilder.toString();
		}
		return vImageUrl;
	}

}
