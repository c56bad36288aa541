/*
 * Holds the server endpoint addresses the app calls, as string constants grouped in one nested
 * class. A single flag picks either a local-network host or the public API host. Every endpoint is
 * that base followed by a route path, and most end in "?query=" so the caller can append its query
 * value. The strings are computed once, when the nested class is first loaded, so the flag must be
 * set before any endpoint is read; later changes to the flag do not reach them.
 */
package com.branobex.tbk520.constants;

public class IConstants {
	/**
	 * Not final, so it is not a compile-time constant and is read at run time. Setting it to false
	 * selects the local-network host, but only if done before IConstants.URL is first touched,
	 * because BASE_URL_TEST reads it exactly once at that point. Flipping it later leaves every
	 * endpoint string with the host it already has.
	 */
	public static boolean isUseWan = true;
    /**
     * Static nested class: the JVM initializes it on first access to one of its fields, and at
     * that moment every constant below is evaluated in textual order. Because BASE_URL_TEST
     * depends on a non-final field, none of these fields is a compile-time constant, so callers
     * read the current values at run time instead of having the text inlined. BASE_URL_TEST must
     * stay declared first; a field above it that used it would be an illegal forward reference.
     */
    public static final class URL {
        /**
         * Trace: with the default isUseWan true, the test isUseWan == false yields false, so the
         * second operand, the public host, is chosen; with false the local-network host is chosen.
         * Both hosts end in "/", which is why every path below starts without one; for example
         * url_clear_cid becomes the chosen base followed by "user/public/logout?query=".
         */
        public static final String BASE_URL_TEST = isUseWan == false?"http://192.168.1.9:89/":"http://api.mallservice.example/";


        /**
         * Unlike most entries this one has no comment, and its route is the generic
         * user/index/operations; the region change it is named for is carried only in whatever the
         * caller appends after "query=".
         */
        public static final String url_modify_regionid=BASE_URL_TEST+"user/index/operations?query=";

        /**
         * Routes are split between two prefixes, user/public and user/index; this logout entry and
         * the login, register and SMS-check entries use user/public, while profile, wallet and
         * address entries use user/index.
         */
        public static final String url_clear_cid=BASE_URL_TEST+"user/public/logout?query=";
        //获取所有的收货地址
        public static final String url_get_all_adress=BASE_URL_TEST+"user/index/addresslist?query=";
        //删除收货地址
        public static final String url_delete_adress=BASE_URL_TEST+"user/index/addressdrop?query=";
        //设置为默认地址
        public static final String url_set_normal_adress=BASE_URL_TEST+"user/index/ajaxmakeaddress?query=";
        //添加收货地址
        public static final String url_add_adress=BASE_URL_TEST+"user/index/addaddress?query=";
        //获取邀请链接
        public static final String url_get_invite_url=BASE_URL_TEST+"user/index/userinviterlink?query=";
        //获取认证信息
        public static final String url_get_authentication_info=BASE_URL_TEST+"user/index/userCertInfo?query=";
        //申请认证
        public static final String url_authentication_request=BASE_URL_TEST+"user/index/useraccountcert?query=";
        //我邀请的好友列表
        public static final String url_my_invite_list=BASE_URL_TEST+"user/index/userinviter?query=";
        //修改我的邀请码
        public static final String url_modify_invite_code=BASE_URL_TEST+"user/index/yaoqingma?query=";
        //获取我的优惠券
        public static final String url_my_coupons=BASE_URL_TEST+"user/index/myBonusList?query=";
        //获取全部优惠券
        public static final String url_all_coupons=BASE_URL_TEST+"user/index/bonusList?query=";
        //领取优惠券
        public static final String url_get_coupon=BASE_URL_TEST+"user/index/getBonus?query=";

        //检查手机号是否被占用
        public static final String url_check_phone=BASE_URL_TEST+"user/public/checkphone?query=";
        //注册
        public static final String url_register=BASE_URL_TEST+"user/public/register?query=";
        //忘记密码中的修改密码
        public static final String url_forget_psw_modify=BASE_URL_TEST+"user/public/forgetpassword?query=";
        //修改用户密码
        public static final String url_modify_psw_modify=BASE_URL_TEST+"user/index/editPassWd?query=";
        //普通登录
        public static final String url_common_login=BASE_URL_TEST+"user/public/login?query=";
        //判断微信是否已绑定手机号
        public static final String url_wx_isbind_phone=BASE_URL_TEST+"user/public/otherExist?query=";
        //微信判断手机号是否可用
        public static final String url_wx_isphone_canuse=BASE_URL_TEST+"user/public/otherLoginCheckPhone?query=";
        //获取个人信息
        public static final String url_get_userinfo=BASE_URL_TEST+"user/index/userinfo?query=";
        //修改个人信息
        public static final String url_modify_person_message=BASE_URL_TEST+"user/index/editProfile?query=";
        //忘记支付密码第一步
        public static final String url_forget_pay_psw=BASE_URL_TEST+"user/index/forgetPaypw?query=";
        //首次设置支付密码
        public static final String url_first_set_pay_psw=BASE_URL_TEST+"user/index/editFirstPaypw?query=";
        //实名认证
        public static final String url_user_bank_cert=BASE_URL_TEST+"user/index/userBankCert?query=";
        //修改手机号
        public static final String url_modify_telephone=BASE_URL_TEST+"user/index/changephone?query=";
        //获取修改手机号的验证码
        public static final String url_check_telephone_sms=BASE_URL_TEST+"user/public/mobileCheck?query=";
        //判断是否设置了支付密码
        public static final String url_check_pay_psw=BASE_URL_TEST+"user/index/userPayCheck?query=";
        //获取各种状态的订单
        public static final String url_get_goods_order=BASE_URL_TEST+"shop/order/orderlist?query=";
        //确认收货
        public static final String url_sure_receive = BASE_URL_TEST+"shop/order/affirmreceived?query=";
        //删除订单
        public static final String url_delete_order=BASE_URL_TEST+"shop/order/orderDel?query=";
        //取消订单
        public static final String url_cancel_order=BASE_URL_TEST+"shop/order/ordercancel?query=";
        //获取物流信息
        public static final String url_get_logistics_info=BASE_URL_TEST+"shop/order/express?query=";
        //意见反馈
        public static final String url_add_feed_back=BASE_URL_TEST+"user/index/addFeedBack?query=";
        //获取未读的系统消息数
        public static final String url_no_read_system_num=BASE_URL_TEST+"user/index/systemcount?query=";
        //获取最新一条系统消息
        public static final String url_lasted_message=BASE_URL_TEST+"user/index/lastmessage?query=";
        //获取所有系统消息
        public static final String url_all_system_data=BASE_URL_TEST+"user/index/systemlist?query=";
        //删除系统消息
        public static final String url_delete_system_message=BASE_URL_TEST+"user/index/systemdel?query=";
        //获取好评商品
        public static final String url_good_comment_list=BASE_URL_TEST+"shop/order/commentList?query=";
        //发表评论
        public static final String url_add_good_comment=BASE_URL_TEST+"shop/order/addcomment?query=";
        //获取评论相关信息
        public static final String url_get_good_comment_data=BASE_URL_TEST+"shop/order/comment?query=";
        //订单详情
        public static final String url_get_detail_order=BASE_URL_TEST+"shop/order/orderDetail?query=";
        //获取token
        public static final String url_get_qiniu_token=BASE_URL_TEST+"shop/qiniu/qiniu_token?query=";
        //获取店铺的token
        public static final String url_get_E_shop_qiniu_token=BASE_URL_TEST+"Store/Index/qiniu_token?query=";
        //获取省数据
        public static final String url_get_province=BASE_URL_TEST+"shop/index/region?query=";
        //获取省市区数据
        public static final String url_get_province_data=BASE_URL_TEST+"shop/index/region?query=";
        //获取退货原因
        public static final String url_get_return_reason=BASE_URL_TEST+"shop/order/returnCause?query=";
        //添加到购物车
        public static final String url_add_shopping_cart=BASE_URL_TEST+"shop/order/addToCart?query=";
        //获取分类数据
        public static final String url_get_classification_data=BASE_URL_TEST+"shop/goods/searchCatInfo?query=";
        //获取当前的红包
        public static final String url_good_honhbao=BASE_URL_TEST+"shop/activity/seekred?query=";
        //兑换优惠券
        public static final String url_exchange_couponse=BASE_URL_TEST+"user/index/exchangeBonus?query=";
        //获取我的钱包
        public static final String url_my_purse=BASE_URL_TEST+"user/index/userMyWallet?query=";
        //获取文章列表
        public static final String url_article_data=BASE_URL_TEST+"shop/index/article?query=";
        //获取文章详情
        public static final String url_article_detail=BASE_URL_TEST+"shop/index/articleDetail?query=";
        //收藏商品
        public static final String url_favorits=BASE_URL_TEST+"shop/index/addGoods?query=";
        //取消收藏商品
        public static final String url_cancel_focus_good=BASE_URL_TEST+"shop/index/delGoods?query=";
        //获取所有的分类数据
        public static final String url_all_specific=BASE_URL_TEST+"shop/index/mainCategory";
        //获取某个分类的子分类数据
        public static final String url_child_specific=BASE_URL_TEST+"shop/index/childCategory?query=";
        //商品详情第一次请求
        public static final String url_good_detail_first=BASE_URL_TEST+"shop/goods/goods?query=";
        //商品详情第二次请求
        public static final String url_detail_two_request=BASE_URL_TEST+"shop/goods/twicegoods?query=";
        //请求商品详情界面的url
        public static final String url_good_detail_url=BASE_URL_TEST+"shop/goods/goodsInfo?query=";
        //请求商品的好评等信息
        public static final String url_good_detail_good_comment=BASE_URL_TEST+"shop/goods/goodsComment?query=";
        //请求首页的推荐数据
        public static final String url_recomment_home=BASE_URL_TEST+"shop/goods/goodsList?query=";
        //结算页的数据
        public static final String url_getsure_order=BASE_URL_TEST+"shop/order/orderPage?query=";
        //确认提交订单
        public static final String url_commit_order=BASE_URL_TEST+"shop/order/done?query=";
        //单位发票
        public static final String url_company_invoice=BASE_URL_TEST+"shop/order/orderInvoice?query=";
        //提交修改的发票
        public static final String url_modify_company_invoice=BASE_URL_TEST+"shop/order/editOrderInvoice?";
        //删除购物车的商品
        public static final String url_delete_cart=BASE_URL_TEST+"shop/order/delCartGoods?query=";
        //获取失效宝贝的数据
        public static final String url_get_invalid_good=BASE_URL_TEST+"shop/order/cartInvalidList?query=";
        //支付列表
        public static final String url_payment_list=BASE_URL_TEST+"shop/order/paymentList?query=";
        /**
         * These two sit under user/Extend with a capital E. The string is sent exactly as written,
         * so keep that casing if these entries are edited or moved next to the lowercase user
         * routes.
         */
        public static final String url_creditRecharge=BASE_URL_TEST+"user/Extend/creditRecharge?query=";
        public static final String url_creditCash=BASE_URL_TEST+"user/Extend/creditCash?query=";

        /**
         * From here on the constants put spaces around "+" but are built the same way: the chosen
         * base plus a path ending in "?query=".
         */
        public static final String url_request_chongzhi = BASE_URL_TEST + "user/index/recharge?query=";
        public static final String url_request_order_money = BASE_URL_TEST + "shop/order/orderMoneyCount?query=";
        public static final String url_request_voucher_data = BASE_URL_TEST + "user/index/myBonusListxin?query=";
        public static final String url_request_buy_member_data = BASE_URL_TEST + "user/index/userVipPage?query=";
        /**
         * Goods list for the intro section; it shares the shop/goods prefix with the search-result
         * and ranking entries, while banners and hot keywords come from shop/index.
         */
        public static final String url_request_intro_good_data = BASE_URL_TEST + "shop/goods/introGoodsList?query=";
        public static final String url_request_get_cat_banner_data = BASE_URL_TEST + "shop/index/catBanner?query=";
        public static final String url_request_get_hot_search_data = BASE_URL_TEST + "shop/index/hotSeachKeyword?query=";
        public static final String url_request_get_search_result_data = BASE_URL_TEST + "shop/goods/searchlist?query=";
        /**
         * The list and detail entries here both use the shop/index prefix, with the route names
         * spikeList and spikeDetail.
         */
        public static final String url_request_get_splik_list_data = BASE_URL_TEST + "shop/index/spikeList?query=";
        public static final String url_request_get_splik_good_data = BASE_URL_TEST + "shop/index/spikeDetail?query=";
        public static final String url_get_new_people = BASE_URL_TEST + "user/index/getXinBonus?query=";
        /**
         * The three market entries (index, likes, myMarket) all live under shop/market and differ
         * only in the last path segment.
         */
        public static final String url_get_project_list_data = BASE_URL_TEST + "shop/market/index?query=";
        public static final String url_project_collect = BASE_URL_TEST + "shop/market/likes?query=";
        public static final String url_project_focus = BASE_URL_TEST + "shop/market/myMarket?query=";
        /**
         * The store detail, unfollow and follow entries share the shop/index prefix, with routes
         * shopinfo, delstore and addstore.
         */
        public static final String url_store_detail = BASE_URL_TEST + "shop/index/shopinfo?query=";
        public static final String url_cancel_focus_shop = BASE_URL_TEST + "shop/index/delstore?query=";
        public static final String url_add_focus_shop = BASE_URL_TEST + "shop/index/addstore?query=";
        //搜索店铺
        public static final String url_search_store = BASE_URL_TEST + "shop/index/storelist?query=";
        /**
         * Both money-detail entries use user/index; the second one's route is the plain "account".
         */
        public static final String url_user_money_detail = BASE_URL_TEST + "user/index/userMoneyDetail?query=";
        public static final String url_vonuse_money_detail = BASE_URL_TEST + "user/index/account?query=";
        /**
         * Ends in a bare "?" rather than "?query=", as do the mymoney and bank entries further
         * down, so a caller must write the parameter names itself after the separator.
         */
        public static final String url_mobile_shop_my_bank = BASE_URL_TEST + "Store/Index/mybank?";
        /**
         * Point information route; the conversion entry further down uses the separate poinfmoney
         * route.
         */
        public static final String url_get_my_shopping_integral = BASE_URL_TEST + "user/index/pointinfo?query=";
        /**
         * Path starts with "Shop" in capitals, unlike the lowercase shop/ routes elsewhere; the
         * server receives the text exactly as given.
         */
        public static final String url_get_share_data = BASE_URL_TEST + "Shop/activity/share?query=";
        /**
         * Uses the Local/Index prefix, which no other entry here shares.
         */
        public static final String url_shenzhou = BASE_URL_TEST + "Local/Index/shenzhou?query=";
        /**
         * Ranking list under shop/goods, alongside the search and intro goods lists.
         */
        public static final String url_ranking_data = BASE_URL_TEST + "shop/goods/ranking?query=";
        /**
         * Has no "?" at all, just the base plus "vip.php", as does the update entry below; any
         * parameters need their own "?" added by the caller.
         */
        public static final String url_level = BASE_URL_TEST+"vip.php";
        //获取最新版本信息
        public static final String updata_version_url=BASE_URL_TEST+"update.php";
        //获取邀请链接
        public static final String get_invite_url=BASE_URL_TEST+"user/index/userinviterlink?query=";
        //获取忘记密码，获取验证码的接口
        public static final String url_send_sms=BASE_URL_TEST+"user/sms/send?query=";
        //用户协议的接口
        public static final String url_user_xieyi = BASE_URL_TEST+"web/index/register?";
        //微信登录
        public static final String url_wx_login=BASE_URL_TEST+"user/public/otherLogin?query=";
        //获取购物车数量
        public static final String url_get_shoppingcart_num= BASE_URL_TEST+"shop/order/cartnum?query=";
        //获取未读的消息数
        public static final String url_get_no_red_message_num = BASE_URL_TEST+"user/index/systemcount?query=";

        /**
         * The route name is spelled poinfmoney; it must be kept exactly that way for the request
         * to reach this path.
         */
        public static final String url_convert_integral = BASE_URL_TEST+"user/index/poinfmoney?query=";

        /**
         * These three Store/Index entries carry neither "?" nor "query=", so a caller that needs
         * parameters must add the separator itself.
         */
        public static final String url_add_good = BASE_URL_TEST+"Store/Index/add_goods";
        public static final String url_del_good = BASE_URL_TEST+"Store/Index/del_goods";
        public static final String url_mobile_shop_share_argument = BASE_URL_TEST+"Store/Index/share";
        /**
         * Income and bank-binding entries end with a bare "?" like the mybank entry above.
         */
        public static final String url_mobile_shop_my_income = BASE_URL_TEST+"Store/Index/mymoney?";
        public static final String url_mobile_shop_bind_bank = BASE_URL_TEST+"Store/Index/bank?";
        /**
         * Both pay entries use shop/order; the o2o one uses the localGoPay route and the other the
         * goPay route.
         */
        public static final String url_get_o2o_pay_messagegood = BASE_URL_TEST+"shop/order/localGoPay?query=";
        public static final String url_get_pay_messagegood = BASE_URL_TEST+"shop/order/goPay?query=";
        //分享成功
        public static final String url_share_success = BASE_URL_TEST+"shop/award/share?query=";
        /**
         * The user/index income, income analysis, point list, cash rule and cash entries below all
         * follow the usual "?query=" form.
         */
        public static final String url_user_gx_income = BASE_URL_TEST+"user/index/userGxIncome?query=";
        public static final String url_user_gx_income_analyse = BASE_URL_TEST+"user/index/userIncomeAnalyse?query=";
        public static final String url_user_get_point = BASE_URL_TEST+"user/index/getPointList?query=";
        public static final String url_user_cash_rule = BASE_URL_TEST+"user/index/cashRule?query=";
        public static final String url_user_cash = BASE_URL_TEST+"user/index/cash?query=";
        /**
         * Data-collection entry under shop/datacollect, route buryingPoint.
         */
        public static final String url_data_collect = BASE_URL_TEST+"shop/datacollect/buryingPoint?query=";
        //通用接口
        public static final String url_new_interface_common = BASE_URL_TEST + "tbk/api/index?query=";
        //抽奖活动
        public static final String url_lottery_list = BASE_URL_TEST + "tbk/activity/lotteryList?query=";
        /**
         * Pairs with lotteryList above; both are under tbk/activity and, like the common entry,
         * use the tbk prefix rather than shop or user.
         */
        public static final String url_lottery_event = BASE_URL_TEST + "tbk/activity/lotteryEvent?query=";
    }
}
