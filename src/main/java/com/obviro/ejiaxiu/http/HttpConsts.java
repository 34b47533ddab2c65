/*
 * Holds every server endpoint as the base address mServerIP plus a path. Interface fields are
 * implicitly public static final, so entries with and without final behave alike. Each one is a
 * constant expression, so javac copies the values into the classes that use them, such as HttpApi,
 * which implements this interface. Changing mServerIP therefore needs a rebuild of those callers.
 */
package com.obviro.ejiaxiu.http;

public interface HttpConsts {

	/**
	 * The trailing slash lets each path be appended without a separator; appending "login" gives a
	 * URL ending in v1/login.
	 */
	public static String mServerIP = "http://www.service.example:9090/v1/";

	/**
	 * The voice and image upload endpoints share no path prefix with the user/uploadimage avatar
	 * upload further down.
	 */
	public static String E_URL_VOICEUPLOAD = mServerIP + "voice/upload";

	public static String E_URL_IMAGEUPLOAD = mServerIP + "image/upload";

	public static String E_VERSION = mServerIP + "version";
	// 登陆
	public static String E_URL_LOGIN = mServerIP + "login";
	// 第三方登陆
	public static String E_URL_WXLOGIN = mServerIP + "thirdparty/login";
	// 第三方检查是否存在
	public static String E_URL_WX_CHECK = mServerIP + "thirdparty/check";

	public static String E_URL_WX_COMPLEPEINFO2 = mServerIP
			+ "thirdparty/completeinfo2";

	/**
	 * SMS sending within the thirdparty/ flow, separate from the register/init code request in
	 * E_URL_CODE.
	 */
	public static String E_URL_WX_SENDSMS = mServerIP + "thirdparty/sendsms";

	public static String E_URL_HOT_ACTIVITY = mServerIP
			+ "frontpageactivity/list";

	public static String E_URL_PROJECTSAMPLE = mServerIP + "projectsample/page";

	public static String E_URL_BONUS_RATE = mServerIP + "bonus/rate";

	/**
	 * Resolves to the bonus/test path.
	 */
	public static String E_URL_BONUS_TEXT = mServerIP + "bonus/test";

	public static String E_LOGINOUT = mServerIP + "logout";
	// 客户支付
	public static String E_URL_PAY = mServerIP + "order/paycash";
	// 客户修改密码
	public static String E_URL_CHANGEPSW = mServerIP + "user/changepasswd";

	public static String E_URL_ORDER = mServerIP + "order/page";

	/**
	 * Uses register/init and is paired with E_URL_REGISTER below; E_URL_FORGETPSW_CODE plays the
	 * same init role for the forgotten-password flow.
	 */
	public static final String E_URL_CODE = mServerIP + "register/init";

	public static final String E_URL_REGISTER = mServerIP + "register/request";
	// 忘记密码
	public static final String E_URL_FORGETPSW = mServerIP
			+ "register/forgetrequest";

	public static final String E_URL_FORGETPSW_CODE = mServerIP
			+ "register/forgetinit";
	// 客户获取个人信息
	public static final String E_URL_INFO = mServerIP + "user/info";
	// 客户上传头像
	public static final String E_URL_UOLOADIMAGE = mServerIP
			+ "user/uploadimage";
	// 地址管理请求
	public static final String E_URL_FIXADDRESS = mServerIP
			+ "fixaddress/request";
	// 地址管理删除
	public static final String E_URL_DELETE = mServerIP + "fixaddress/delete";

	// 地址管理保存
	public static final String E_URL_ADD = mServerIP + "fixaddress/add";

	/**
	 * Completes the fixaddress/ group together with request, delete, add and default.
	 */
	public static final String E_URL_MODIFY = mServerIP + "fixaddress/modify";
	// 支付宝接口
	public static final String E_URL_ALIPAY = mServerIP + "alipay/getparam";
	// 支付宝分期接口
	public static final String E_URL_ALIPAY_PART = mServerIP
			+ "alipay/getpartialpay";
	// 微信接口
	public static final String E_URL_WXPAY = mServerIP + "webchatpay/getparam";
	// 微信分期接口
	public static final String E_URL_WXPAY_PART = mServerIP
			+ "webchatpay/getpartialpay";
	// 应付金额请求接口
	public static final String E_URL_ALIPAY_NO_ORDER_PART = mServerIP
			+ "order/getorderremainingfee";
	// 分期支付列表
	public static final String E_URL_ALIPAY_ORDER_PART_LIST = mServerIP
			+ "order/getorderpartialpay";
	// 设置默认地址
	public static final String E_URL_DEFAULT = mServerIP + "fixaddress/default";
	// 工长界面
	// 工长预约费用请求
	public static String WORKER_URL_APPOINTMENT = mServerIP + "style/price";
	// 预约下单接口
	public static String WORKER_URL_APPOINTMENT_ORDER = mServerIP
			+ "order/place";
	// 抵用券剩余次数
	public static String WORKER_URL_CHANCE = mServerIP + "redpackage/chance";
	// 查看报价规则
	public static String WORKER_URL_STYLE = mServerIP + "style/page";

	/**
	 * Shares the redpackage/ prefix with WORKER_URL_CHANCE above.
	 */
	public static String WORKER_URL_SHARE = mServerIP + "redpackage/share";

	/**
	 * Holds the same string as WORKER_URL_APPOINTMENT_ORDER, so both names reach the one
	 * order/place endpoint.
	 */
	public static String E_URL_ORDERPLACE = mServerIP + "order/place";

	/**
	 * Cancels through order/cancel, next to order/place and order/status.
	 */
	public static String E_URL_ORDERPLACE_CANCEL = mServerIP + "order/cancel";

	// 设置推送设备
	public static String USER_URL_PUSH = mServerIP + "push/setdevice";

	public static String E_URL_ORDERSTATUS = mServerIP + "order/status";
	// 接受报价
	public static String E_URL_ACCEPTED = mServerIP + "order/confirmpricing";
	// 报价请求
	public static String E_URL_PRICEREQUEST = mServerIP + "price/request";
	// 城市选择
	public static String E_URL_CITY = mServerIP + "region/city?";
	// 省市
	public static String E_URL_PROVINCE = mServerIP + "region/province";
	// 地区选择
	public static String E_URL_REGION = mServerIP + "region/region?";

	/**
	 * Uses order/checkandaccept, part of the order/ group along with confirmpricing and evaluate.
	 */
	public static String E_URL_checkandaccept = mServerIP
			+ "order/checkandaccept";
	// 轮播图
	public static String E_Url_Scrollbars = mServerIP + "banner";
	// 热点问题分类
	public static String E_Url_Hottopices_category = mServerIP
			+ "hottopics/category";
	// 热点提问
	public static String E_Url_Hottopices = mServerIP + "hottopics";
	// 添加评论
	public static String E_URL_evaluate = mServerIP + "order/evaluate";
	// 问题反馈选择列表
	public static String E_URL_FEEBBACKLIST = mServerIP
			+ "feedback/getfeedbacktype";
	// 反馈
	public static String E_URL_FEEDBACE = mServerIP + "feedback";

	/**
	 * This entry and the next two sit under master/user/, unlike the plain user/ paths such as
	 * E_URL_INFO.
	 */
	public static String E_URL_FEEDBACK = mServerIP + "master/user/feeback";

	public static String E_Url_CREDITlIST = mServerIP + "master/user/creditlist";

	public static String E_URL_WORKERINFO = mServerIP + "master/user/info";
	// /////////////////////////////////////用户模块///////////////////////////////////////////////////////////////
	// 获取优惠券列表
	public static String USER_URL_COUPON_LIST = mServerIP + "coupon/getlist";
	// 抽奖
	public static String USER_URL_COUPON_DRAWLOTTERY = mServerIP
			+ "coupon/drawlottery";
	// 获取用户优惠券列表
	public static String USER_URL_COUPON_GETUSERCOUPON = mServerIP
			+ "coupon/getusercoupon";
	// 消息列表
	public static String USER_URL_MESSAGE_LIST = mServerIP + "message/list";
	// 消息统计
	public static String USER_URL_MESSAGE_ATAT = mServerIP + "message/stat";
	// 删除图片
	public static String USER_URL_DELETE = mServerIP + "image/delete";
	// 获取商户
	public static String USER_URL_MERCHANT_LIST = mServerIP + "merchant/list";
	// 商户详情
	public static String USER_URL_MERCHANT_DETAIL = mServerIP
			+ "merchant/detail";
}
