/*
 * Builds and drives a popup where the user picks one value in each attribute group of a product
 * and a quantity, then reports that choice to listeners. initPopupWindow inflates the layout,
 * wires the clicks, copies the SelectPopupData into fields, marks the preselected values and
 * creates the PopupWindow; clicks and requests use mPopupWindow and commonRequest, so it must run
 * first. Tapping a value checks it alone in its group, redraws the list and sends the comma-joined
 * ids through GetCommonRequest. The reply in getCommonRequestData refreshes price, image and
 * purchase limit. The adapter, the tap listener and turnCommonAttrs all share the list_attribute
 * list.
 */
package com.branobex.tbk520.popup_window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.GoodDetailActivity;
import com.branobex.tbk520.adapter.CommonAdapter;
import com.branobex.tbk520.adapter.ViewHolder;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.model.good_detail.Attribute;
import com.branobex.tbk520.model.good_detail.AttributeList;
import com.branobex.tbk520.model.good_detail.DetailData2;
import com.branobex.tbk520.model.good_detail.SelectPopupData;
import com.branobex.tbk520.model.good_detail.Selected;
import com.branobex.tbk520.utiles.AnimationPlaySetting;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;
import com.branobex.tbk520.view_interface.IChangeCoutCallback;
import com.branobex.tbk520.widget.CounterView;

import java.util.ArrayList;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

/**
 * 描述: 商品属性选择选择框*
 */
public class PopupWindowGoodAttributeSelect implements View.OnClickListener, IChangeCoutCallback, GetCommonDataJsonListenner, AnimationPlaySetting.AnimationPalyEndListenner {
	/**
	 * The buy click casts this to GoodDetailActivity, so that button requires the popup to be
	 * built with that activity.
	 */
	private Context mContext;
	private PopupWindow mPopupWindow;
	private View popup_layout;// 弹出框布局
	private ViewGroup framelayout;//最外层布局
	private RelativeLayout relative_top;
	/**
	 * Chooses the bottom bar or the confirm button, caps the counter by purchase limit or by
	 * stock, and decides whether server replies are forwarded.
	 */
	private boolean isFromGoodDetail = false;// 是否是从商品详情中发过来的
	private ImageView image_good_select, image_close;
	private TextView tv_current_price, tv_old_price, tv_attribute, tv_sure_select;
	private ListView mListview;
	private RelativeLayout relative_mall_bottom;// 商城底部布局
	public RelativeLayout relative_shopping_mall_bottom;// 商城底部布局(面对面店铺页面)
	public LinearLayout linear_mobile_shop;//多店铺底部布局
    public TextView tv_popup_down,tv_popup_add_cart,tv_popup_buy,tv_shoppingcart_num ;
    public ImageView image_collect ;//分别表示 [下架][ 加入购物车][购买][购物车数量][是否收藏] 等信息
    public RelativeLayout relative_customer_service, relative_shoppingcart, relative_collect ;//分别表示[ 客服][购物车 ][收藏]等按钮
    public Button  btn_popup_delete,btn_popup_kefu ;//删除按钮[ 客服 ]
    private CounterView operate_num;
    private TextView tv_xiangou;
	/**
	 * The adapter holds this same list object, so clear and addAll in turnCommonAttrs change the
	 * adapter's data in place.
	 */
	private ArrayList<AttributeList> list_attribute = new ArrayList<AttributeList>();
	private AttributeListViewAdapter listViewAdapter;
	private SelectGoodAttribute  mListennerAttribute;
	private SelectGoodAttributeListenner mListenner;
	private GetCommonRequest commonRequest;
	private Selected selectedData;
	private String detaiAdressId;//地址id
	/**
	 * Comma-joined, one segment per group in list order: with groups colour and size and choices
	 * red (id 3) and L (id 7), they hold "red,L" and "3,7".
	 */
	private String attributeName = "", attributeId = "", imageUrl, currentPrice, delPrice, goodsId;
	/**
	 * currentPosition is never changed here; it is handed back to listeners so they can tell which
	 * item the popup belongs to.
	 */
	private int currentPosition, userId;
	private int[] location;	private int popupHeight, popupWidth;
	private String is_show_delstatus;// 是否显示商品原价（1显示，0 不显示）	
	private String is_xiangou;// 是否显示限购（0不显示 1显示商品限购）	 
	private String xiangou_num;// 限购数量	
	private String xianggou_order_num;// 用户可购买的商品件数 	
	/**
	 * Paynumber is the chosen quantity; goodNumber is stock, used as the counter maximum only when
	 * not opened from the detail page.
	 */
	private int Paynumber = 1, goodNumber = 0;
	public PopupWindowGoodAttributeSelect(Context context,boolean isFromGoodDetail) {
		super();
		this.mContext = context;
		this.isFromGoodDetail = isFromGoodDetail;
	}
	public void setSelectAttributeListenner(SelectGoodAttribute listenner){
		this.mListennerAttribute = listenner ;
	}
	public void setSelectGoodAttrListenner(SelectGoodAttributeListenner listenner) {
		this.mListenner = listenner;
	}

	/**
	 * Order matters: setUI needs the views from initUI, and setInitData calls setUIContent, which
	 * uses the counter that setUI creates.
	 */
	@SuppressLint("InflateParams")
	public PopupWindow initPopupWindow(SelectPopupData mData) {
		initUI();
		setUI();
		if (mData != null) {
			selectedData = mData.getSelected();
			setInitData(mData);
			detaiAdressId = mData.getAdressId();
			// turnCommonAttrs clears list_attribute before refilling it, so calling it again here
			// leaves one copy of each attribute group. Without a selected part there is nothing to turn.
			if (selectedData != null) {
				turnCommonAttrs();
			}
		}
		// Attribute taps call getSelectAttribute, which sends through this request object and
		// userId.
		commonRequest = new GetCommonRequest(mContext, this);
		userId = SettingUtiles.getUserId(mContext);
		// Full-screen window; the area above the content is relative_top, whose click dismisses
		// the popup.
		mPopupWindow = new PopupWindow(popup_layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		// On older Android versions a non-null background is needed for PopupWindow to react to
		// outside touches.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setTouchable(true); // 设置PopupWindow可触摸
		mPopupWindow.setOutsideTouchable(true); //设置非PopupWindow区域可触摸 
		mPopupWindow.setFocusable(false);
		mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);// 动画效果
		mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 获取弹出框的宽高
		popup_layout.measure(0, 0);
		popupHeight = popup_layout.getMeasuredHeight();
		popupWidth = popup_layout.getMeasuredWidth();
		location = new int[2];
		return mPopupWindow;
	}

	@SuppressLint("InflateParams")
	private void initUI() {
		// Inflated with a null parent, so the root layout params in the XML are ignored.
		popup_layout = LayoutInflater.from(mContext).inflate(R.layout.layout_good_attribute_select_popupwindow, null);
		framelayout =(ViewGroup) popup_layout.findViewById(R.id.framelayout);
		relative_top = (RelativeLayout) popup_layout.findViewById(R.id.relative_top);
		image_good_select = (ImageView) popup_layout.findViewById(R.id.image_good_select);
		tv_current_price = (TextView) popup_layout.findViewById(R.id.tv_current_price);
		tv_old_price = (TextView) popup_layout.findViewById(R.id.tv_old_price);
		tv_attribute = (TextView) popup_layout.findViewById(R.id.tv_attribute);
		image_close = (ImageView) popup_layout.findViewById(R.id.image_close);
		mListview = (ListView) popup_layout.findViewById(R.id.listview_attribute);
		tv_sure_select = (TextView) popup_layout.findViewById(R.id.tv_sure_select);
		relative_mall_bottom = (RelativeLayout) popup_layout.findViewById(R.id.relative_mall_bottom);
		relative_shopping_mall_bottom = (RelativeLayout) popup_layout.findViewById(R.id.relative_shopping_mall_bottom);
		relative_customer_service = (RelativeLayout) popup_layout.findViewById(R.id.relative_customer_service);
		relative_shoppingcart = (RelativeLayout) popup_layout.findViewById(R.id.relative_shoppingcart);
	    tv_shoppingcart_num = (TextView) popup_layout.findViewById(R.id.tv_shoppingcart_num);
		relative_collect  = (RelativeLayout) popup_layout.findViewById(R.id.relative_collect);
		image_collect = (ImageView) popup_layout.findViewById(R.id.image_collect);
		tv_popup_buy  = (TextView) popup_layout.findViewById(R.id.tv_buy);
		tv_popup_add_cart  = (TextView) popup_layout.findViewById(R.id.tv_add_cart);
		tv_popup_down  = (TextView) popup_layout.findViewById(R.id.tv_down);
		linear_mobile_shop = (LinearLayout) popup_layout.findViewById(R.id.linear_mobile_shop);
		btn_popup_delete  = (Button) popup_layout.findViewById(R.id.btn_delete);
		btn_popup_kefu  = (Button) popup_layout.findViewById(R.id.btn_kefu);
		// From the detail page the mall bar with buy, cart and collect shows instead of the
		// confirm button; otherwise only the confirm button shows.
		if(isFromGoodDetail){
			tv_sure_select.setVisibility(View.GONE);
			relative_mall_bottom.setVisibility(View.VISIBLE);
		}else{
			tv_sure_select.setVisibility(View.VISIBLE);
			relative_mall_bottom.setVisibility(View.GONE);
		}
	}

	private void setUI() {
		relative_top.setOnClickListener(this);
		image_close.setOnClickListener(this);
		tv_sure_select.setOnClickListener(this);
		image_good_select.setOnClickListener(this);
		relative_customer_service.setOnClickListener(this);
		relative_shoppingcart.setOnClickListener(this);
		relative_collect .setOnClickListener(this);
		tv_popup_buy.setOnClickListener(this);
		tv_popup_add_cart.setOnClickListener(this);
		btn_popup_delete.setOnClickListener(this);
		btn_popup_kefu.setOnClickListener(this);
		View footView = LayoutInflater.from(mContext).inflate(R.layout.layout_footview_popupwindow_good_attri_select, null);
		View tv_bottom_line = footView.findViewById(R.id.tv_bottom_line) ;
		tv_bottom_line.setVisibility(View.VISIBLE);//显示底部线条
		operate_num = (CounterView) footView.findViewById(R.id.operate_num);
		operate_num.setCallback(this);
		// The count field is disabled, so the value can't be typed and changes only through the
		// counter's own controls.
		operate_num.etCount.setEnabled(false);
		tv_xiangou = (TextView) footView.findViewById(R.id.tv_xiangou);
		// The footer is added before setAdapter, which older ListView versions require.
		mListview.addFooterView(footView);
		listViewAdapter = new AttributeListViewAdapter(mContext, R.layout.layout_item_listview_good_attribute);
		listViewAdapter.setArrayListData(list_attribute);
		mListview.setAdapter(listViewAdapter);
	}

	/** 设置初始化数据 */
	public void setInitData(SelectPopupData mData) {
		imageUrl = mData.getImageUrl();
		currentPosition = mData.getCurrentPosition();
		currentPrice = mData.getCurrentPrice();
		delPrice = mData.getDelPrice();
		attributeName = mData.getDefaultAttributeName();
		attributeId = mData.getDefaultAttributeSpec();// 初始化属性Id
		goodNumber = mData.getGoodNumber();
		goodsId = mData.getGoodsId();
		Paynumber = mData.getSelectNum();// 默认选中的数量
		is_show_delstatus = mData.getIs_show_delstatus();//  是否显示商品原价（1显示，0 不显示）	
		is_xiangou = mData.getIs_xiangou() ;//是否显示限购（0不显示 1显示商品限购）	 
		xiangou_num = mData.getXiangou_num() ;//限购数量	
		xianggou_order_num = mData.getXianggou_order_num() ;//用户可购买的商品件数 	
		Selected selected = mData.getSelected();
		if (selected != null) {
			this.selectedData = selected;
			turnCommonAttrs();
		}
		setUIContent();
	}

	/**
	 * Runs on the initial data and again after each server reply, so image, prices and counter
	 * limits follow the latest data.
	 */
	private void setUIContent() {
		ImageLoaderManager.getInstance(mContext).displayImage(image_good_select, imageUrl);
		tv_current_price.setText("价格:"+currentPrice);
		tv_old_price.setText(SettingUtiles.setSpannablePrice("￥"+delPrice));
		if (TextUtils.isEmpty(attributeName)) {
			tv_attribute.setText("请选择规格属性");
		} else {
			tv_attribute.setText(attributeName);
		}
		// The minimum is 1 and the start value is Paynumber; the maximum is the purchase limit
		// from the detail page, otherwise the stock.
		operate_num.setMinValue(1);
		operate_num.setCurrentValue(Paynumber);
		if(isFromGoodDetail){
			dealXianGou();
		}else{
			operate_num.setMaxValue(goodNumber);
		}
	}
	private void dealXianGou() {
		// Only "0" hides the old price, and INVISIBLE keeps its space; any other value, null
		// included, shows it.
		if("0".equals(is_show_delstatus)){
			tv_old_price.setVisibility(View.INVISIBLE);
		}else{
			tv_old_price.setVisibility(View.VISIBLE);
		}
		// Any value but "0", null included, takes the limit branch, where Integer.valueOf needs
		// xianggou_order_num to be a decimal integer; "3" shows 可购买3件 and caps the counter at 3.
		if("0".equals(is_xiangou)){
			tv_xiangou.setVisibility(View.GONE);
		}else{
			int canBuyNum = Integer.valueOf(xianggou_order_num) ;
			tv_xiangou.setVisibility(View.VISIBLE);
			tv_xiangou.setText("限购"+xiangou_num+"件"+"  可购买"+canBuyNum+"件");
			operate_num.setMaxValue(canBuyNum);
		}
	}
	 
	/** 将公共属性作相应处理 */
	private void turnCommonAttrs() {
		// Checks every attribute whose id occurs in attributeId, in any group: "3,7" checks ids 3
		// and 7. It never unchecks, and it adds the same group objects, so later taps change the
		// Selected data too.
		list_attribute.clear();
		List<AttributeList> list_attributeList = selectedData.getAttributeList();
		// attributeId must not be null here; an empty string splits into one empty segment, which
		// matches only an attribute with an empty id.
		String[] list_specid = attributeId.split(",");
		for (int i = 0; i < list_specid.length; i++) {
			String specId = list_specid[i];
			for (int j = 0; j < list_attributeList.size(); j++) {
				AttributeList attributeList = list_attributeList.get(j);
				// This local list shadows the field of the same name.
				List<Attribute> list_attribute = attributeList.getAttribute();
				for (int k = 0; k < list_attribute.size(); k++) {
					Attribute attribute = list_attribute.get(k);
					String attrId = attribute.getAttrId();
					if (specId.equals(attrId)) {
						attribute.setIsCheck(true);
					}
				}
			}
		}
		list_attribute.addAll(list_attributeList);
	}

	/**
	 * Rebuilds name and id from the checked flags. A comma follows every group but the last, even
	 * one with no choice, so segments keep their group positions: colour unchosen and size L (7)
	 * gives ",L" and ",7".
	 */
	private void getSelectAttribute() {
		// 获取属性
		attributeName = "";
		attributeId = "";
		int attributeSize = list_attribute.size();
		for (int i = 0; i < attributeSize; i++) {
			AttributeList attributeList = list_attribute.get(i);
			List<Attribute> list_attribute = attributeList.getAttribute();
			for (int j = 0; j < list_attribute.size(); j++) {
				Attribute attribute = list_attribute.get(j);
				if (attribute.getIsCheck()) {
					attributeName += attribute.getAttrValue();
					attributeId += attribute.getAttrId();
				}
			}
			if (i < attributeSize - 1) {
				attributeName = attributeName + ",";
				attributeId = attributeId + ",";
			}
		}
		// The reply comes back through getCommonRequestData.
		commonRequest.requestTwoRefreshData(userId, goodsId, detaiAdressId, attributeId);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The top area and the close icon both dismiss the popup.
		case R.id.relative_top:
		case R.id.image_close:
			mPopupWindow.dismiss();
			break;
		case R.id.tv_buy:
			// Sets isClickBuy before calling dealBuyAndAdd on the activity the context must be.
			GoodDetailActivity detailActivity_buy = (GoodDetailActivity) mContext ;
			detailActivity_buy.isClickBuy = true ;
			detailActivity_buy.dealBuyAndAdd();
			break;
		case R.id.image_good_select:
			// Only outside the detail page: asks the listener to open the detail for
			// currentPosition and closes; from the detail page the tap does nothing.
			if(!isFromGoodDetail){//不是从商品详情过来
				if(mListenner != null){
					mListenner.goToGoodDetail(currentPosition);
				}
				mPopupWindow.dismiss();
			}
			break;
		// Confirm reports the current strings and quantity with an empty data string, since no
		// server reply goes with it.
		case R.id.tv_sure_select:
			if(mListenner != null){
				mListenner.getGoodAttribute(attributeName, attributeId,Paynumber,currentPosition,"");
			}
			mPopupWindow.dismiss();
			break;
		case R.id.tv_add_cart:
			// Without a login the tap does nothing. Otherwise a temporary ImageView with the
			// product image is animated inside framelayout from the product image to the cart
			// icon.
			if(SettingUtiles.getIsAlreadyLogin(mContext)){//已经登陆，则可加入到购物车
				ImageView translateImage = new ImageView(mContext);
				ImageLoaderManager.getInstance(mContext).displayImage(translateImage, imageUrl);
				AnimationPlaySetting animationPlaySetting = new AnimationPlaySetting(mContext);
				animationPlaySetting.setViewGroup(framelayout) ;
				animationPlaySetting.setAnimationEndListenner(this);
				animationPlaySetting.startAnimation(translateImage, image_good_select, relative_shoppingcart);
			}
			break;
		}
	}

	//数量更改回调
	@Override
	public void change(int count) {
		// The equality check means setting the counter to the current Paynumber sends no notice; a
		// real change goes to both listeners with empty data.
		if(Paynumber != count ){
			Paynumber = count ;
			if(mListenner != null){
				mListenner.getGoodAttribute(attributeName, attributeId,Paynumber,currentPosition,"");
			}
			if(mListennerAttribute != null){
				mListennerAttribute.getAttribute(attributeName, attributeId,Paynumber,currentPosition,"");
			}
		}
	}
	@Override
	public void getCommonRequestData(String data, int type) {
		DetailData2 data2 = GsonUtils.parseJSON(data, DetailData2.class);
		imageUrl = data2.getGoodsImage();
		currentPrice = data2.getPrice();
		delPrice = data2.getBeforePrice();// 原始价格
		is_show_delstatus =  data2.getIsShowDelstatus();// 是否显示商品原价（1显示，0 不显示）	
		is_xiangou =  data2.getIsXiangou() ;//是否显示限购（0不显示 1显示商品限购）	 
		xiangou_num = data2.getXiangouNum() ;//限购数量	
		xianggou_order_num = data2.getXiangGouOrderNum() ;//用户可购买的商品件数 	
		setUIContent();
		// The raw reply is forwarded only from the detail page, along with the current selection
		// and quantity.
		if(isFromGoodDetail){
			if (mListenner != null) {
				mListenner.getGoodAttribute(attributeName, attributeId, Paynumber, currentPosition, data);
			}
			if (mListennerAttribute != null) {
				mListennerAttribute.getAttribute(attributeName, attributeId, Paynumber, currentPosition, data);
			}
		}

	}
	/**
	 * Each group is one row: its name and a FlowLayout of value chips.
	 */
	class AttributeListViewAdapter extends CommonAdapter<AttributeList> {
		public AttributeListViewAdapter(Context mContext, int layoutid) {
			super(mContext, layoutid);
		}
		@SuppressLint({ "ViewHolder", "NewApi", "InflateParams" })
		@Override
		public void getView(ViewHolder holder, AttributeList attributeData, final int position) {
			Log.e("popupWindow", position + "");
			List<Attribute> list_inner_attribute = attributeData.getAttribute();
			TextView tv_attribute_name = (TextView) holder.getView(R.id.text_selected);
			FlowLayout flowLayout_selected = (FlowLayout) holder.getView(R.id.FlowLayout_selected);
			tv_attribute_name.setText(attributeData.getAttrName());
			// Rows are recycled, so the old chips are removed; each chip is freshly inflated, so
			// only checked ones need styling (red stroke and red text).
			flowLayout_selected.removeAllViews();
			int size = list_inner_attribute.size();
			for (int i = 0; i < size; i++) {
				View item_layout = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_commodity_selected, null);
				TextView item_selected = (TextView) item_layout.findViewById(R.id.textView_item);
				item_selected.setText("" + list_inner_attribute.get(i).getAttrValue());
				boolean isCheck = list_inner_attribute.get(i).getIsCheck();
				if (isCheck) {
					item_selected.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shape_stroke_red));
					item_selected.setTextColor(mContext.getResources().getColor(R.color.red_2_1_0));
				}
				// The listener keeps the group and value indexes, not objects, and reads
				// list_attribute at tap time.
				selectedOnClickListener selectedOnClickListener = new selectedOnClickListener(position, i);
				item_selected.setOnClickListener(selectedOnClickListener);
				flowLayout_selected.addView(item_layout);
			}
		}
	}
	/**
	 * Single choice per group: a tap clears the group, checks the tapped value, redraws and
	 * rebuilds the selection. Tapping the second size in the second group gives position 1 and
	 * innerPosition 1.
	 */
	class selectedOnClickListener implements View.OnClickListener {
		int position;
		int innerPosition;
		public selectedOnClickListener(int position, int innerPosition) {
			super();
			this.position = position;
			this.innerPosition = innerPosition;
		}

		@Override
		public void onClick(View v) {
			AttributeList attributeList = list_attribute.get(position);
			List<Attribute> list_inner_attribute = attributeList.getAttribute();
			for (int i = 0; i < list_inner_attribute.size(); i++) {
				list_inner_attribute.get(i).setIsCheck(false);
			}
			list_inner_attribute.get(innerPosition).setIsCheck(true);
			listViewAdapter.notifyDataSetChanged();
			getSelectAttribute();
		}
	}

	/**
	 * getGoodAttribute is called on confirm, on a quantity change, and, from the detail page, with
	 * each server reply; data holds the reply JSON only in that last case.
	 */
	public interface SelectGoodAttributeListenner {
		void goToGoodDetail(int position);

		void getGoodAttribute(String attributeName, String attributeId,int number, int position,String data);

	}
	/**
	 * Gets quantity changes and, from the detail page, server replies, but not the confirm button.
	 */
	public interface SelectGoodAttribute {
		void getAttribute(String attributeName, String attributeId,int number, int position,String data);
	}
	/**
	 * Nothing happens when the add-to-cart animation ends.
	 */
	@Override
	public void animationEnd() {
		 
	}
 
}
