/*
 * Shows a daily flash-sale page: a list of sale goods under two header views, a banner carousel
 * and a horizontal row of sale sessions with a countdown. onCreate asks the shared
 * GetCommonRequest for the session list, and results come back through getCommonRequestData, type
 * 311 for sessions and 312 for goods. A session result fills the banner and the session row,
 * requests goods for the first session, and starts a countdown if that session is running. When
 * the countdown ends, onFinish requests the sessions again, which restarts the cycle. splikType
 * comes from the chosen session and decides how every row's buy button is drawn.
 */
package com.branobex.tbk520.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.adapter.CommonAdapter;
import com.branobex.tbk520.adapter.CommonBannerImage;
import com.branobex.tbk520.adapter.RecyclerAdapterEveryDaySnapUp;
import com.branobex.tbk520.adapter.ViewHolder;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.commonclass.GetShareArgumentUtile;
import com.branobex.tbk520.model.SpikeBean;
import com.branobex.tbk520.model.SplikGoodData;
import com.branobex.tbk520.model.SplikListData;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.SecondKillUtiles;
import com.branobex.tbk520.utiles.ShareUtile;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.GetCommonDataJsonListenner;
import com.zhouwei.mzbanner.MZBannerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 每日抢购
 */

public class EveryDaySnapUpActivity extends BaseActivityPermisionActivity implements View.OnClickListener, GetShareArgumentUtile.ShareArgumentInterface,RecyclerAdapterEveryDaySnapUp.SelectItemRecyclerListenner,GetCommonDataJsonListenner,SecondKillUtiles.SecondKillFinishListenner {
	/**
	 * Built with this activity as both context and result listener, so each response lands in
	 * getCommonRequestData.
	 */
	private GetCommonRequest commonRequest;
	private RecyclerView recycler_every_day;//秒杀时间选择
	private PullToRefreshListView pullToRefresh_every_day_snap;//每日抢购列表
	private ListView mListView;
	private TextView tv_load_more;//加载更多
	//抢购列表数据
	private ArrayList<SplikGoodData> list_snap_up=new ArrayList<>();
/**
 * Holds a reference to list_snap_up, which is cleared and refilled in place so the adapter always
 * sees the current goods.
 */
private ListViewSnapUpAdapter listViewSnapUpAdapter;
private RecyclerAdapterEveryDaySnapUp recyclerAdapterEveryDaySnapUp;
/**
 * Replaced by each session result; selectPosition indexes into it with the position the recycler
 * adapter reports.
 */
private List<SpikeBean> list_snap_up_time=new ArrayList<>();//抢购秒杀时间列表
private MZBannerView mzBanner;//顶部广告位
private ArrayList<SplikListData.SpikeAdBean> list_banner=new ArrayList<>();
//分享所需要的参数
private ImageView image_share;
private ImageView image_back;
private ImageView image_more;
private TextView tv_dis_splik;//秒杀尚未开始的描述语
private RelativeLayout relative_splik_time;//倒计时秒杀的倒计时控件
private TextView tv_title;
private RelativeLayout relative_message_popup;
/**
 * At most one countdown runs: the old one is cancelled before each new session result and again in
 * onDestroy.
 */
private SecondKillUtiles secondKillUtiles;
/**
 * Read by the list adapter's getView, so it must be set before the goods for that session are
 * drawn; both callers set it before the goods response can arrive.
 */
private int splikType;//秒杀的状态【1：秒杀正在进行 0：秒杀尚未开始】
  public static void openEveryDaySnapUpActivity(Context mContext){
	  Intent intent=new Intent(mContext,EveryDaySnapUpActivity.class);
	  mContext.startActivity(intent);
  }

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("限时抢购列表页面"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
		// On the first resume this list is still empty, because the request made in onCreate has
		// not returned yet; a single banner is not rotated.
		if (list_banner.size()>1){
			mzBanner.start();
		}

	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("限时抢购列表页面");
		MobclickAgent.onPause(this);
		// Pauses unconditionally, since mzBanner is created in onCreate before any resume or
		// pause.
		mzBanner.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown would otherwise run on and reload the sessions for a closed page.
		if (secondKillUtiles!=null){
			secondKillUtiles.cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_every_day_snap_up);
		commonRequest=new GetCommonRequest(this,this);
		initUI();
		setUI();
		// Sent after setUI so the list adapter exists before the goods response can call
		// notifyDataSetChanged.
		commonRequest.getSplikListData();
	}

	private void initUI() {
		image_back = (ImageView) findViewById(R.id.image_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		relative_message_popup = (RelativeLayout) findViewById(R.id.relative_message_popup);//消息通知提醒
		relative_message_popup.setVisibility(View.VISIBLE);
		image_share = (ImageView) findViewById(R.id.image_share);
		image_more = (ImageView) findViewById(R.id.image_more);
		image_more.setVisibility(View.GONE);
		pullToRefresh_every_day_snap= (PullToRefreshListView) findViewById(R.id.pullToRefresh_every_day_snap);
		// Pull gestures are turned off; the widget is used only for its inner ListView.
		pullToRefresh_every_day_snap.setMode(PullToRefreshBase.Mode.DISABLED);
		mListView=pullToRefresh_every_day_snap.getRefreshableView();
//底部加载更多的布局
		View footView = getLayoutInflater().inflate(R.layout.layout_load_more, null);
		tv_load_more= (TextView) footView.findViewById(R.id.tv_load_more);
		tv_load_more.setOnClickListener(this);
		// The footer and the headers are added before setUI sets the adapter; the headers are
		// counted by getHeaderViewsCount when list clicks are mapped to items.
		mListView.addFooterView(footView);
//设置listview头部的顶部广告controler
		initHeaderBanner();
//设置listview头部的每日抢购时间选择
		initHeaderRecycler();
	}

//设置listview头部的顶部广告controler
	private void initHeaderBanner() {
		View header_layout = getLayoutInflater().inflate(R.layout.layout_header_banner_every_day, null);
		mzBanner = (MZBannerView) header_layout.findViewById(R.id.mzBanner);
		// Added first, so the banner sits above the session row.
		mListView.addHeaderView(header_layout);

	}

//设置顶部广告轮播controll的数据
	private void setBannerData() {
		// With no banners the carousel is hidden and keeps whatever data it had before.
		if (list_banner.size()==0){
			mzBanner.setVisibility(View.GONE);
		}else {
			mzBanner.setVisibility(View.VISIBLE);
			CommonBannerImage commonBannerImage=new CommonBannerImage(this,null);
			commonBannerImage.setType(5,mzBanner,list_banner);
			commonBannerImage.setBannerData(5000, R.drawable.shape_couponse_no_select, R.drawable.shape_couponse_selected);
		}

	}

//	设置listview头部的每日抢购时间选择
	private void initHeaderRecycler() {
		View header_layout = getLayoutInflater().inflate(R.layout.layout_every_snup_up, null);
		recycler_every_day = (RecyclerView) header_layout.findViewById(R.id.recycler_every_day);//秒杀时间选择
		tv_dis_splik = (TextView) header_layout.findViewById(R.id.tv_dis_splik);//商品秒杀的尚未开始的描述
		relative_splik_time = (RelativeLayout) header_layout.findViewById(R.id.relative_splik_time);//倒计时秒杀的倒计时控件
		tv_time = (TextView) header_layout.findViewById(R.id.tv_time);
		LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
		// Sessions are laid out side by side and scroll horizontally.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recycler_every_day.setLayoutManager(linearLayoutManager);
		mListView.addHeaderView(header_layout);
	}

	/**
	 * 设置UI数据
	 */
	private void setUI() {
		tv_title.setText("每日抢购");
		image_back.setOnClickListener(this);
		image_share.setOnClickListener(this);
		image_more.setOnClickListener(this);
		listViewSnapUpAdapter=new ListViewSnapUpAdapter(this, R.layout.item_listview_every_day_snup_up);
		listViewSnapUpAdapter.setArrayListData(list_snap_up);
		ListViewItemListenner listViewItemListenner=new ListViewItemListenner();
		mListView.setOnItemClickListener(listViewItemListenner);
		mListView.setAdapter(listViewSnapUpAdapter);

	}

//	秒杀时间选择
	@Override
	public void selectPosition(int position) {
		// Shows the countdown area for a running session and the not-started text otherwise, then
		// requests that session's goods as a type 312 response.
		SpikeBean spikeBean = list_snap_up_time.get(position);
		splikType = spikeBean.getIs_spike();//秒杀的状态【1：秒杀正在进行 0：秒杀尚未开始】
		if (splikType==0){
			relative_splik_time.setVisibility(View.GONE);
			tv_dis_splik.setVisibility(View.VISIBLE);
		}else {
			relative_splik_time.setVisibility(View.VISIBLE);
			tv_dis_splik.setVisibility(View.GONE);
		}
		initSnapData(list_snap_up_time.get(position).getSpike_id());
	}

//	获取秒杀的列表
	private void initSnapData(String splikId) {
		commonRequest.getSplikGoodData(splikId);
	}

	//点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.image_share://点击分享
			// Created once and reused on later clicks; the listener is set again each time before
			// the request.
			if (shareArgumentUtile==null){
				shareArgumentUtile=new GetShareArgumentUtile();
			}
			shareArgumentUtile.setGetShareArgumentListenner(this);
			shareArgumentUtile.getShareArgument(this,"meiriqainggou");
				break;
			case R.id.image_back://点击后退
				finish();
				break;
			default:
				break;
		}
	}
	private GetShareArgumentUtile shareArgumentUtile;
	//获取分享的参数
	@Override
	public void getShareArgument(String imageUrl,String contentUrl, String title, String content) {
		ShareUtile shareUtile =null;
		if (shareUtile==null){
			shareUtile=new ShareUtile(this,image_back);
		}
		// openShare receives content before title, the reverse of this callback's parameter order.
		shareUtile.openShare(imageUrl,contentUrl,content,title);
	}


//执行网络请求的回调
	@Override
	public void getCommonRequestData(String json, int type) {
		// Any type other than 311 or 312 is ignored.
		switch (type){
			case 311://获取限时抢购商品秒杀列表
				dealSplikListResult(json);//拿到秒杀的时间列表后
				break;
			case 312://获取秒杀商品列表
				dealSplikGoodResult(json);
				break;
		}
	}


	private void dealSplikListResult(String json) {
		// Cleared first, so a reload triggered by onFinish does not leave the finished timer
		// alongside a new one.
		if (secondKillUtiles!=null){
			secondKillUtiles.cancel();
			secondKillUtiles=null;
		}
		SplikListData splikListData = GsonUtils.parseJSON(json, SplikListData.class);
		// With no sessions only a toast appears; the banner, session row and goods list keep their
		// earlier state.
		if (splikListData.getSpikeList().size()==0){
			ToastUtiles.makeToast(this, Gravity.CENTER,"暂时无抢购商品", Toast.LENGTH_SHORT);
		}else {
			initSnapData(splikListData.getSpikeList().get(0).getSpike_id());
			// The cast requires the parsed ad list to be an ArrayList.
			list_banner= ((ArrayList<SplikListData.SpikeAdBean>) splikListData.getSpikeAd());
			setBannerData();
			list_snap_up_time=splikListData.getSpikeList();
			// The adapter gets this activity as its selection listener, so taps on a session call
			// selectPosition.
			recyclerAdapterEveryDaySnapUp=new RecyclerAdapterEveryDaySnapUp(this, R.layout.item_recyclerview_every_day, list_snap_up_time,EveryDaySnapUpActivity.this,recycler_every_day);
			recycler_every_day.setAdapter(recyclerAdapterEveryDaySnapUp);
			SpikeBean spikeBean = list_snap_up_time.get(0);
			splikType = spikeBean.getIs_spike();//秒杀的状态【1：秒杀正在进行 0：秒杀尚未开始】
			String spike_id = spikeBean.getSpike_id();//秒杀的id
			commonRequest.getSplikGoodData(spike_id);
			if (splikType==0){
				relative_splik_time.setVisibility(View.GONE);
				tv_dis_splik.setVisibility(View.VISIBLE);
			}else {
				relative_splik_time.setVisibility(View.VISIBLE);
				tv_dis_splik.setVisibility(View.GONE);
				// left_time is read as seconds; for example "90" gives a 90000 ms countdown
				// ticking every 1000 ms, shown in tv_time after the prefix text. A non-numeric
				// value makes Long.valueOf throw.
				Long secondTime = Long.valueOf(spikeBean.getLeft_time());
				secondKillUtiles=new SecondKillUtiles(secondTime*1000,1000,tv_time,"本场还剩: ");
				secondKillUtiles.setSecondKillListenner(null);
				// This activity is the listener, so onFinish runs when the session time is used
				// up.
				secondKillUtiles.setSecondKillListenner(this);
				secondKillUtiles.start();
			}
		}
	}
//获取秒杀商品列表
	private void dealSplikGoodResult(String json) {
		// Cleared before parsing, so the rows shown are only those of the latest response.
		list_snap_up.clear();
		Type type=new TypeToken<ArrayList<SplikGoodData>>(){}.getType();
		ArrayList<SplikGoodData> list_snap= (ArrayList<SplikGoodData>) GsonUtils.parseJSONArray(json,type);
		list_snap_up.addAll(list_snap);
		listViewSnapUpAdapter.notifyDataSetChanged();
	}


	/**
	 * Found in initHeaderRecycler; the countdown writes its remaining time here.
	 */
	private TextView tv_time;//秒杀时间的文字显示
	@Override
	public void onFinish() {
		// Reloading the sessions goes back through dealSplikListResult, which selects the first
		// session again and may start a new countdown.
		commonRequest.getSplikListData();
	}

//	秒杀列表的item点击事件
	class ListViewItemListenner implements AdapterView.OnItemClickListener{
 		@Override
 		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		  try {
		  // List positions include the header views; with the two headers added here, a tap at
		  // position 2 maps to item 0. Taps on a header or the footer give an index outside the
		  // list, and the exception is swallowed.
		  int i_position=position-mListView.getHeaderViewsCount();
 			  SplikGoodData splikGoodData = list_snap_up.get(i_position);
 			// This path passes "1" as the fourth argument, whereas the buy button passes an empty
 			// string.
 			GoodDetailActivity.openGoodDetailActivity(EveryDaySnapUpActivity.this,splikGoodData.getGoodsId(),false,"1",false,"");
		  }catch (Exception e){
		  }
	   }
    }

    //秒杀列表的item按钮立即购买的点击事件
	class ClickBuyItemListenner implements View.OnClickListener{
		/**
		 * This is the adapter position from getView, so no header offset is needed.
		 */
		private int position;
		public ClickBuyItemListenner(int position) {
			this.position=position;
		}
		@Override
		public void onClick(View v) {
		 try {
			// Any failure, such as a position past the end after the list was refilled, is
			// swallowed, and nothing opens.
			SplikGoodData splikGoodData = list_snap_up.get(position);
			String goodsId=splikGoodData.getGoodsId();
			GoodDetailActivity.openGoodDetailActivity(EveryDaySnapUpActivity.this,goodsId,false,"",false,"");
		 }catch (Exception e){

		 }


		}
	}

    //秒杀列表的listview数据适配器
	class ListViewSnapUpAdapter extends CommonAdapter<SplikGoodData> {
         public ListViewSnapUpAdapter(Context mContext, int layoutid) {
             super(mContext, layoutid);
         }
         @Override
         public void getView(ViewHolder holder, SplikGoodData object, int position) {
			 // How the button is drawn depends on the page-wide splikType, not on the item itself.
			 ImageView image_good= (ImageView) holder.getView(R.id.image_good);  //商品图片
			 TextView tv_good_name= (TextView) holder.getView(R.id.tv_good_name);//商品名称
			 TextView tv_limit_price= (TextView) holder.getView(R.id.tv_limit_price);//秒杀的金额
			 TextView tv_original_price= (TextView) holder.getView(R.id.tv_original_price);//商品原价
			 TextView tv_snap_up= (TextView) holder.getView(R.id.tv_snap_up);//马上抢购
			 TextView tv_message= (TextView) holder.getView(R.id.tv_message);//商品剩余多少个的描述语
			 ImageLoaderManager.getInstance(EveryDaySnapUpActivity.this).displayImage(image_good,object.getGoodsImage());
			 tv_good_name.setText(object.getGoodsName());//商品名称
			 tv_limit_price.setText("￥"+object.getPrice());//秒杀的金额
			 tv_original_price.setText("￥"+object.getMarketPrice());//商品原价
			 // The stock count arrives as a string; a non-numeric value makes Integer.valueOf
			 // throw while the row is drawn.
			 int allGoodNum = Integer.valueOf(object.getGoodsNumber());//商品即将售卖的个数
			 tv_message.setText("仅剩"+allGoodNum+"件");//商品剩余多少个的描述语
			 // Before the sale starts, the stock text is hidden and the button stays enabled with
			 // the upcoming label.
			 if (splikType==0){//当秒杀尚未开始的时候
				 tv_message.setVisibility(View.GONE);
				 tv_limit_price.setTextColor(getResources().getColor(R.color.color_27C96C));
				 tv_snap_up.setEnabled(true);
				 tv_snap_up.setText("即将开始");
				 tv_snap_up.setBackgroundResource(R.drawable.shape_relative_bg_second_time_no_start);
			 }else {//当秒杀已经开始的时候
				 tv_limit_price.setTextColor(getResources().getColor(R.color.color_FF4A26));
				 // Only a count of exactly 0 hides the stock text, while the check below treats
				 // any count of 0 or less as sold out.
				 tv_message.setVisibility(allGoodNum==0?View.GONE:View.VISIBLE);
				 if (allGoodNum<=0){//秒杀商品已售空的时候
					 tv_snap_up.setText("已售完");
					 tv_snap_up.setEnabled(false);
					 tv_snap_up.setBackgroundResource(R.drawable.shape_tv_salse_finish_bg);
				 }else {//秒杀商品尚未售空的时候
					 tv_snap_up.setText("立即抢购");
					 tv_snap_up.setBackgroundResource(R.drawable.shape_tv_buy_bg_limit);
					 tv_snap_up.setEnabled(true);
				 }
			 }
			 // A new listener is bound on every getView, so a recycled row always opens the item
			 // now at its position.
			 ClickBuyItemListenner clickBuyItemListenner=new ClickBuyItemListenner(position);
			 tv_snap_up.setOnClickListener(clickBuyItemListenner);
         }
     }

}
