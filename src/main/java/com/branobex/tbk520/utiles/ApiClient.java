package com.branobex.tbk520.utiles;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.branobex.tbk520.constants.IConstants;
import com.branobex.tbk520.dialog.LoadDialog;
import com.branobex.tbk520.view_interface.VolleyListener;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 如果有参数现在请求，那就一定都是get请求.直接拼接起来比较简单，也不易出错
 */
public class ApiClient
{

	/**
	 * 获取公共的参数列表，isContainParmas为false时按参数拼接，为true时按json拼接
	 * @param isContainParmas 参数拼接还是json拼接的标识
	 * 
	 * @return
	 */
	 public static String getCommonParmar(Context mContext ,boolean isContainParmas,String signKey)
	 {
		 String commonParmas;
		 if(!isContainParmas)
		 {
			 StringBuffer stringBuffer = new StringBuffer();
			 stringBuffer.append("client_type");
			 stringBuffer.append("=");
			 stringBuffer.append("android");
			 stringBuffer.append("&");
			 stringBuffer.append("login_imei");
			 stringBuffer.append("=");
			 stringBuffer.append(SettingUtiles.getPhoneId(mContext));
			 stringBuffer.append("&");
			 stringBuffer.append("version");
			 stringBuffer.append("=");
			 stringBuffer.append("1.0.1");
			 stringBuffer.append("&");
			 stringBuffer.append("time");
			 stringBuffer.append("=");
			 stringBuffer.append(SettingUtiles.getTimeTamp());
			 stringBuffer.append("&");
			 stringBuffer.append("project");
			 stringBuffer.append("=");
			 stringBuffer.append("HEYVG");
			 if(!TextUtils.isEmpty(signKey))
			 {
				 stringBuffer.append("&");
				 stringBuffer.append("ydSign");
				 stringBuffer.append("=");
				 stringBuffer.append(signKey);
			 }
			 commonParmas = stringBuffer.toString();
		 }else
		 {
			 JsonObject jsonObject = new JsonObject();
			 jsonObject.addProperty("time",SettingUtiles.getTimeTamp());
			 jsonObject.addProperty("client_type","android");
			 jsonObject.addProperty("login_imei",SettingUtiles.getPhoneId(mContext));
			 jsonObject.addProperty("version","1.0.1");
			 jsonObject.addProperty("project","HEYVG");
			 if(!TextUtils.isEmpty(signKey))
			 {
				 jsonObject.addProperty("ydSign",signKey);
			 }
			 commonParmas = new Gson().toJson(jsonObject);
			 commonParmas = commonParmas.substring(1,commonParmas.length());
		 }
		 return commonParmas;
	 }
	 
	 /**
	  * 请求版本更新信息
	  * @param context
	  * @param volleyListener
	  */
	 public static void request_UpData(Context context ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.updata_version_url,"",volleyListener,false,"");
	 }
	 
	 /**
	  * 获取邀请链接
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_invite_url(Context context ,String info,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.get_invite_url,info,volleyListener,false,"");
	 }
	 
	 
	 /**
	  * 请求省份
	  * @param context
	  * @param volleyListener
	  */
	 public static void request_get_province(Context context, VolleyListener volleyListener,boolean isShowLoad,String loadContent)
	 {
		 httpGet(context, IConstants.URL.url_get_province,"",volleyListener,isShowLoad,loadContent);
	 }
	 
	 /**
	  * 获取下级省或市
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_getBelowProvinceData(Context context ,String info,
			 VolleyListener volleyListener,boolean isShowLoad,String loadContent)
	 {
		 httpGet(context, IConstants.URL.url_get_province_data,info,volleyListener,isShowLoad,loadContent);
	 }
	 
	 /**
	  * 获取分享数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_share_data(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_get_share_data,info,volleyListener,false,"");
	 }
	 
	 /**
	  * 清除用户的clientid
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_clear_clientid(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_clear_cid,info,volleyListener,false,"");
	 }
	 
	 /**
	  * 获取个人信息
	  * @param context
	  * @param info
	  * @param volleyListener
	  * @param isShowLoading
	  */
	 public static void request_get_userinfo(Context context ,String info
			 ,VolleyListener volleyListener,boolean isShowLoading)
	 {
		 httpGet(context, IConstants.URL.url_get_userinfo,info,volleyListener,isShowLoading,"");
	 }
	 
	 /**
	  * 请求地址信息
	  * @param context
	  * @param info
	  * @param volleyListener
	  * @param isShowLoading
	  */
	 public static void request_get_all_adress(Context context ,String info
			 ,VolleyListener volleyListener,boolean isShowLoading)
	 {
		 httpGet(context, IConstants.URL.url_get_all_adress,info,volleyListener,isShowLoading,"数据获取中...");
	 }
	 
	 /**
	  * 删除地址
	  * @param context
	  * @param info
	  * @param volleyListener
	  * @param isShowLoading
	  */
	 public static void request_delete_adress(Context context ,String info
			 ,VolleyListener volleyListener,boolean isShowLoading)
	 {
		 httpGet(context, IConstants.URL.url_delete_adress,info,volleyListener,isShowLoading,"删除中...");
	 }
	 
	 /**
	  * 设置默认地址
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_set_normal_adress(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_set_normal_adress,info,volleyListener,false,"");
	 }
	 
	 /**
	  *新增地址
	  * @param context
	  * @param info
	  * @param volleyListener
	  * @param isShowLoading
	  */
	 public static void request_add_adress(Context context ,String info
			 ,VolleyListener volleyListener,boolean isShowLoading)
	 {
		 httpGet(context, IConstants.URL.url_add_adress,info,volleyListener,isShowLoading,"保存中...");
	 }
	 
	 /**
	  * 获取商品的订单详情
	  * @param context
	  * @param info
	  * @param volleyListener
	  * @param isShowLoading
	  */
	 public static void request_get_goods_order(Context context ,String info
			 ,VolleyListener volleyListener,boolean isShowLoading)
	 {
		 httpGet(context, IConstants.URL.url_get_goods_order,info,volleyListener,isShowLoading,"数据加载中...");
	 }
	 
	 /**
	  * 发送验证码
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_send_sms(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_send_sms,info,volleyListener,false,"");
	 }
	 
	 /**
	  * 检查手机号
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_check_phone(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_check_phone,info,volleyListener,false,"");
	 }
	 
	 /**
	  * 绑定手机号
	  * @param context
	  * @param info
	  * @param volleyListener
	  * @param isShowLoading
	  */
	 public static void request_modify_telephone(Context context ,String info
			 ,VolleyListener volleyListener,boolean isShowLoading)
	 {
		 httpGet(context, IConstants.URL.url_modify_telephone,info,volleyListener,isShowLoading,"绑定中");
	 }
	 
	 /**
	  * 修改邀请码
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_modify_invite_code(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_modify_invite_code,info,volleyListener,true,"修改中");
	 }
	 
	 /**
	  * 修改省份信息
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_modify_regionid(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_modify_regionid,info,volleyListener,true,"修改中");
	 }
	 
	 /**
	  * 修改个人信息
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_modify_person_message(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_modify_person_message,info,volleyListener,false,"修改中");
	 }
	 
	 /**
	  * 普通登录
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_common_login(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_common_login,info,volleyListener,true,"登录中");
	 }
	 
	 /**
	  * 注册用户
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_register(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_register,info,volleyListener,true,"注册中");
	 }
	 
	 /**
	  * 忘记密码
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_forget_psw_modify(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_forget_psw_modify,info,volleyListener,true,"修改中");
	 }
	 
	 /**
	  * 修改密码
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_modify_psw_modify(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_modify_psw_modify,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 获取系统未读消息数量
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_no_read_system_num(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_no_read_system_num,info,volleyListener,false,"");
	 }
	 
	 /**
	  * 获取最新一条消息
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_lasted_message(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_lasted_message,info,volleyListener,false,"");
	 }
	 
	 /**
	  * 获取所有系统消息
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_all_system_data(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_all_system_data,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 删除系统消息
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_delete_system_message(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_delete_system_message,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 银行卡首次绑定设置支付密码
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_first_set_pay_psw(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_first_set_pay_psw,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 提交用户的银行卡信息
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_user_bank_cert(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_user_bank_cert,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 检测手机号及验证码
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_check_telephone_sms(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_check_telephone_sms,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 检测支付密码
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_check_paypsw(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_check_pay_psw,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 忘记支付密码修改
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_forget_pay_psw(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_forget_pay_psw,info,volleyListener,true,"修改中");
	 }
	 
	 /**
	  * 判断用户绑没绑定手机号
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_wx_isbind_phone(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_wx_isbind_phone,info,volleyListener,false,"");
	 }
	 
	 /**
	  * 微信登录
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_wx_login(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_wx_login,info,volleyListener,false,"登录中");
	 }
	 
	 /**
	  * 判断手机号是否可用
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_wx_isphone_canuse(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_wx_isphone_canuse,info,volleyListener,true,"绑定中");
	 }
	 
	 /**
	  * 获取认证信息
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_authentication_info(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_get_authentication_info,info,volleyListener,true,"数据加载中");
	 }
	 
	 /**
	  * 给商品详情里面的评论
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_good_comment_data(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_get_good_comment_data,info,volleyListener,true,"");
	 }
	 
	 
	 /**
	  * 添加商品评论
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_add_good_comment(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_add_good_comment,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 获取商品的第一次接口
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_good_detail_first(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_good_detail_first,info,volleyListener,true,"数据加载中");
	 }
	 
	 /**
	  * 获取商品的第二部接口
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_good_detail_url(Context context ,String info
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_good_detail_url,info,volleyListener,true,"数据加载中");
	 }
	 
	 
	 public static void request_get_good_detail_comment(Context context ,String info,boolean isShowLoad
			 ,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_good_detail_good_comment,info,volleyListener,isShowLoad,"数据加载中");
	 }
	 
	 /**
	  * 获取购物车数量
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_shoppingcart_num(Context context ,String info
			,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_get_shoppingcart_num,info,volleyListener,false,"");
	 }
	 
	 /**
	  * 获取消息红点
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_no_red_message_num(Context context ,String info
				,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_get_no_red_message_num,info,volleyListener,false,"");
	 }
	 
	 /**
	  * 获取专属发票的链接
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_company_invoice_url(Context context ,String info
				,VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_company_invoice,info,volleyListener,false,"");
	 }
	 
	 /**
	  * 获取我的购物积分
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_my_shopping_integral(Context context ,String info
				,VolleyListener volleyListener)
	 {
		httpGet(context, IConstants.URL.url_get_my_shopping_integral,info,volleyListener,true,"数据加载中");
	 }
	 
	 public static void request_convert_integral(Context context ,String info
				,VolleyListener volleyListener)
	 {
		httpGet(context, IConstants.URL.url_convert_integral,info,volleyListener,true,"请求中");
	 }
	 
	 
	 /**
	  * 支付列表
	  * @param context
	  * @param volleyListener
	  */
	 public static void request_payment_list(Context context
			 ,VolleyListener volleyListener)
	 {
		httpGet(context, IConstants.URL.url_payment_list,"",volleyListener,true,"");
	 }
	 
	 /**
	  * 充值
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_chongzhi(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_request_chongzhi,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 获取优惠券
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_coupons(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_get_coupon,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 取消收藏
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_cancel_focus_good(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_cancel_focus_good,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 收藏商品
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void addFavorites(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_favorits,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 更新数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_detail_two_refreshData(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_detail_two_request,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 加入购物车
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_addShoppingCart(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_add_shopping_cart,info,volleyListener,false,"");
	 }
	 
	 /**
	  * 获取订单详情
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_detail_order(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_get_detail_order,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 取消订单
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_cancel_order(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_cancel_order,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 确认收货
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_sure_receive(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_sure_receive,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 获取评论列表
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_good_comment_list(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_good_comment_list,info,volleyListener,true,"");
	 }
	 
	 
	 /**
	  * 删除订单
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_delete_order(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_delete_order,info,volleyListener,true,"");
	 }
	 
	 
	 /**
	  * 添加意见反馈
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_add_feed_back(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_add_feed_back,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 请求邀请记录
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_my_invite_list(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_my_invite_list,info,volleyListener,true,"");
	 }
	 
	 
	 /**
	  * 获取邀请链接
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_invite_url(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_get_invite_url,info,volleyListener,false,"");
	 }
	 
	 
	 
	 /**
	  * 获取提交订单的数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_getsure_order(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_getsure_order,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 提交订单
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_commit_order(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_commit_order,info,volleyListener,true,"订单提交中");
	 }
	 
	 /**
	  * 删除购物车
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_delete_shopping(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_delete_cart,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 获取物流信息
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_logistics_info(Context context , String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_get_logistics_info,info,volleyListener,true,"");
	 }
	 
	 
	 /**
	  * 获取我的优惠券
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_my_coupons(Context context , String info,
			 VolleyListener volleyListener)
	 {
		httpGet(context, IConstants.URL.url_my_coupons,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 请求资讯的列表
	  * @param context
	  * @param info 页码page
	  * @param volleyListener
	  */
	 public static void request_article_data(Context context  ,String info ,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_article_data,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 请求文章的详情
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_article_detail(Context context ,String info ,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_article_detail,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 获取全部的筛选参数在分类界面
	  * @param context
	  * @param volleyListener
	  */
	 public static void request_all_specific(Context context ,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_all_specific,"",volleyListener,true,"");
	 }
	 
	 /**
	  * 请求子规格
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_child_specific(Context context ,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_child_specific,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 获取搜索栏商铺条件筛选的数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_search_store(Context context ,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_search_store,info,volleyListener,true,"");
	 }
	 
	 
	 /**
	  * 请求商品的数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  * @param isShowDialog
	  */
	 public static void request_recomment(Context context ,String info,
			 VolleyListener volleyListener,boolean isShowDialog)
	 {
		 httpGet(context, IConstants.URL.url_recomment_home,info,volleyListener,isShowDialog,"");
	 }
	 
	 
	 /**
	  * 获取优惠券的数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_all_couponse(Context context ,String info,
			 VolleyListener volleyListener,boolean isShowDialog)
	 {
		 httpGet(context, IConstants.URL.url_all_coupons,info,volleyListener,isShowDialog,"");
	 }
	 
	 
	 /**
	  * 获取新人试用的数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_new_people(Context context ,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_get_new_people,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 退货原因
	  * @param context
	  * @param volleyListener
	  */
	 public static void request_get_return_reason(Context context ,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_get_return_reason,"",volleyListener,false,"");
	 }
	 
	 /**
	  * 获取分类列表数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_classification_data(Context context ,String info,
			 VolleyListener volleyListener)
	 {
		httpGet(context, IConstants.URL.url_get_classification_data,info,volleyListener,false,"");
	 }
	 
	 /**
	  * 获取商品红包
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_good_honhbao(Context context ,String info,
			 VolleyListener volleyListener)
	 {
		httpGet(context, IConstants.URL.url_good_honhbao,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 优惠券兑换
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_exchange_couponse(Context context ,String info,
			 VolleyListener volleyListener)
	 {
		httpGet(context, IConstants.URL.url_exchange_couponse,info,volleyListener,false,"");
	 }
	 
	 /**
	  * 请求懒钱包充值
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_creditRecharge(Context context ,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_creditRecharge,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 懒钱包提现
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_creditCash(Context context ,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_creditCash,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 获取订单的钱数
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_order_money(Context context ,String info ,
			 VolleyListener volleyListener)
	 {
		httpGet(context, IConstants.URL.url_request_order_money,info,volleyListener,false,"");
	 }

	 
	 /**
	  * 获取代充值的页面数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_voucher_data(Context context ,String info ,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_request_voucher_data,info,volleyListener,true,"");
	 }
	 
	 
	 /**
	  * 获取购买会员的页面数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_buy_member_data(Context context ,String info ,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_request_buy_member_data,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 获取推荐商品数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_intro_good_data(Context context ,String info ,
			 VolleyListener volleyListener,boolean isShow)
	 {
		 httpGet(context, IConstants.URL.url_request_intro_good_data,info,volleyListener,isShow,"");
	 }

	 /**
	  * 获取分类轮播banner数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_cat_banner_data(Context context ,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_request_get_cat_banner_data,info,volleyListener,false,"");
	 }
	 
	 /**
	  * 获取热门搜索数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_hot_search_data(Context context ,String info ,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_request_get_hot_search_data,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 获取搜索下方的链接
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_search_result_data(Context context ,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_request_get_search_result_data,info,volleyListener,false,"");
	 }
	 
	 
	 /**
	  * 获取天天秒杀的列表
	  * @param context
	  * @param volleyListener
	  */
	 public static void request_get_splik_list_data(Context context ,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_request_get_splik_list_data,"",volleyListener,false,"");
	 }
	 
	 
	 /**
	  * 获取秒杀商品的详情
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_get_splik_good_data(Context context ,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_request_get_splik_good_data,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 团队列表的数据请求
	  * @param context
	  * @param info
	  * @param volleyListener
	  * @param isShowDialog
	  */
	 public static void request_get_project_list_data(Context context,String info,
			 VolleyListener volleyListener,boolean isShowDialog)
	 {
		 httpGet(context, IConstants.URL.url_get_project_list_data,info,volleyListener,isShowDialog,"");
	 }
	 
	 /**
	  * 团队点赞
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_project_zan(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_project_collect,info,volleyListener,false,"");
	 }
	 
	 
	 /**
	  * 团队关注
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_project_focus(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_project_focus,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 获取用户钱包
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_my_purse_data(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_my_purse,info,volleyListener,true,"");
	 }
	 
	 
	 /**
	  * 用户钱包的明细的查看
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_user_money_detail(Context context,String info,
			 VolleyListener volleyListener,boolean isShowLoad)
	 {
		 httpGet(context, IConstants.URL.url_user_money_detail,info,volleyListener,isShowLoad,"");
	 }
	 

	 /**
	  * 懒钱包的明细的查看
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_vonuse_money_detail(Context context,String info,
			 VolleyListener volleyListener,boolean isShowLoad)
	 {
		 httpGet(context, IConstants.URL.url_vonuse_money_detail,info,volleyListener,isShowLoad,"");
	 }
	 

	 /**
	  * 神舟专车链接
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_shenzhou_url(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_shenzhou,info,volleyListener,false,"");
	 }
	 
	 /**
	  * 获取排行榜数据
	  * @param context
	  * @param volleyListener
	  */
	 public static void request_ranking_data(Context context,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_ranking_data,"",volleyListener,true,"");
	 }
	 

	 /**
	  * 获取线下的付款的数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_o2o_pay_message_data(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_get_o2o_pay_messagegood,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 获取付款
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_pay_message_data(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_get_pay_messagegood,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 分享成功
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_share_success(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_share_success,info,volleyListener,false,"");
	 }
	 
	 
	 /**
	  * 获取收益里面的数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_user_gx_income(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_user_gx_income,info,volleyListener,true,"");
	 }
	 
	 /**
	  *  我的收益的具体的数据
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_user_gx_income_analyse(Context context,String info,boolean isShowDialog,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_user_gx_income_analyse,info,volleyListener,isShowDialog,"");
	 }
	 

	 /**
	  *  如何赚取积分
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_user_get_more_point(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_user_get_point,info,volleyListener,true,"");
	 }

	 /**
	  * 提现的规则
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_user_cash_rule(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_user_cash_rule,info,volleyListener,true,"");
	 }

	 /**
	  * 提现
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_user_cash(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_user_cash,info,volleyListener,true,"");
	 }
	 

	 /**
	  * 数据收集
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_data_collect(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_data_collect,info,volleyListener,false,"");
	 }
	 
	 
	 /**
	  * 新的公共的接口
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_common_new_interface(Context context,String info,boolean isLoadDialog,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_new_interface_common,info,volleyListener,isLoadDialog,"");
	 }
	 
	 
	 /**
	  * 获取抽奖列表
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_lottery_list(Context context,String info,boolean isLoadDialog,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_lottery_list,info,volleyListener,isLoadDialog,"加载中...");
	 }
	 
	 
	 /**
	  * 参与抽奖
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_lottery_event(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_lottery_event,info,volleyListener,false,"加载中...");
	 }
	 
	 
	 /**
	  * 请求淘客分享的参数
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_taoke_share_parmas(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_new_interface_common,info,volleyListener,true,"");
	 }
	 
	 
	 /**
	  * 请求认证的信息
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_authentication_parmas(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_authentication_request,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 获取七牛的token
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_qi_niu_parmas(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_get_qiniu_token,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 请求我的额绑定银行卡信息
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_my_bank_parmas(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_mobile_shop_my_bank,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 获取我的收益
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_my_money_parmas(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_mobile_shop_my_income,info,volleyListener,true,"");
	 }
	 
	 /**
	  * 添加绑定银行卡
	  * @param context
	  * @param info
	  * @param volleyListener
	  */
	 public static void request_bind_bank_parmas(Context context,String info,
			 VolleyListener volleyListener)
	 {
		 httpGet(context, IConstants.URL.url_mobile_shop_bind_bank,info,volleyListener,true,"");
	 }
	 
	 
	private static void httpGet(Context mContext ,String urls ,String parmas , VolleyListener volleyListenner ,
			 boolean isShowLoad,String loadContent)
	 {
		 if(!TextUtils.isEmpty(parmas))
		 {
			 if(SettingUtiles.isJsonParmas(mContext, parmas))
			 {
				 parmas = getJsonResultUtiles.getValueEncodeParmas(parmas, true);
			 }else
			 {
				 parmas = getJsonResultUtiles.getValueEncodeParmas(parmas, false);
			 }
		 }
		 String url;
		 if(!urls.contains("&") && !TextUtils.isEmpty(parmas))
		 {
			 url = urls +"&"+ parmas;
		 }else
		 {
			 url = urls + parmas;
		 }
		 //將url和和参数合并
		 
		 String wxSign = "";
		 if(!TextUtils.isEmpty(parmas))
		 {
			 if(SettingUtiles.isJsonParmas(mContext, parmas))
			 {
				 String newParmas = parmas.substring(0,parmas.length()-1);
				 wxSign = RequestParmasSignUtile.getParmasSign(newParmas+","+getCommonParmar(mContext, true, wxSign), "YOUR_SIGN_KEY", true);
			 }else
			 {
				 wxSign = RequestParmasSignUtile.getParmasSign(parmas +"&"+ getCommonParmar(mContext, false, wxSign), "YOUR_SIGN_KEY", false);
			 }
		 }else
		 {
			 wxSign = RequestParmasSignUtile.getParmasSign(
					  getCommonParmar(mContext,
							 false, null), "YOUR_SIGN_KEY",false);
		 }
		 //判断参数连接是json还是纯字符串
		 if(SettingUtiles.isContainLetter(mContext, url))//内含字母
		 {
			 if(SettingUtiles.isJsonParmas(mContext, url))//表示json
			 {
				 url = url.substring(0,url.length()-1);//先去掉最后面的}号
				 url = url+","+getCommonParmar(mContext, true,wxSign);
			 }else//表示普通拼接参数
			 {
				  url = url +"&"+ getCommonParmar(mContext, false,wxSign);
			 }
		 }else
		 {
			 url = url + "?"+getCommonParmar(mContext, false,wxSign);
		 }
		 boolean hasNet = ConnectionUtils.isConnected(mContext);
		 if(!hasNet)
		 {
			 ToastUtiles.makeToast(mContext, Gravity.CENTER, "当前网络不可用,请检查网络设置", Toast.LENGTH_SHORT);
		 }else
		 {
			 if(isShowLoad)
			 {
				 LoadDialog.show(mContext, loadContent);
			 }
			 HTTPUtils.get(mContext,url, new VolleyListener()
			{
				@Override
				public void onResponse(String response) {
					 if(isShowLoad)
					 {
						 LoadDialog.dismiss(mContext);
					 }
					 volleyListenner.onResponse(response);
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					 if(isShowLoad)
					 {
						 LoadDialog.dismiss(mContext);
					 }
					 //这里去报错出的原因
					 Throwable cause = error.getCause();
					 if(cause instanceof SocketTimeoutException)
					 {
						 ToastUtiles.makeToast(mContext, Gravity.CENTER, "链接超时，请重新连接", Toast.LENGTH_SHORT);
					 }else if(cause instanceof ConnectException)
					 {
						 ToastUtiles.makeToast(mContext, Gravity.CENTER, "网络中断，请检查您的网络状态", Toast.LENGTH_SHORT);
					 }
					 volleyListenner.onErrorResponse(error);
				}
			});
		 }
	 }

}
