/*
 * Requests Taobao share data for one product from the server, then fills a poster view with the
 * title, prices, first image and a QR code for the short link. Tapping images in the horizontal
 * list toggles them in an ordered selection, which drives both the item marks and the poster's
 * main image. Choosing image share renders the poster to a file and downloads each selected image
 * one after another through callbacks. It then puts the poster path last and opens a platform
 * popup, whose choice shares those files or copies the link. The copy and text-share buttons build
 * their messages from the command text and prices in the response.
 */
package com.branobex.tbk520.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.encoding.EncodingUtils;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.PublicClass;
import com.branobex.tbk520.dialog.LoadDialog;
import com.branobex.tbk520.model.TaoBaoShareData;
import com.branobex.tbk520.utiles.ApiClient;
import com.branobex.tbk520.utiles.ConvertViewToBitMapUtile;
import com.branobex.tbk520.utiles.DownLoadLocalImageAndUrlImageUtile;
import com.branobex.tbk520.utiles.GsonUtils;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.branobex.tbk520.utiles.MobShare;
import com.branobex.tbk520.utiles.ScreenUtils;
import com.branobex.tbk520.utiles.SettingUtiles;
import com.branobex.tbk520.utiles.ShareUtile;
import com.branobex.tbk520.utiles.ToastUtiles;
import com.branobex.tbk520.view_interface.ConvertViewToBitmapCompleteListenner;
import com.branobex.tbk520.view_interface.SetShareListenner;
import com.branobex.tbk520.view_interface.VolleyListener;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**淘宝商品分享界面*/
public class TaoBaoGoodShareActivity extends BaseActivityPermisionActivity implements SetShareListenner,View.OnClickListener,ConvertViewToBitmapCompleteListenner
,DownLoadLocalImageAndUrlImageUtile.GetImageLocalUrlListenner {
    /**淘宝分享口令url的传值key*/
    private static final String PSW_URL_KEY="pswUrl";
    /**
     * These keys pair each value that openTaoBaoGoodShareActivity puts with the read in onCreate;
     * renaming one side alone leaves the matching field null.
     */
    private static final String GOOD_ID_KEY="good_id";
    private static final String CLICK_URL_KEY="clickUrl";
    private static final String AFTER_QUAN_MONEY_KEY="afterQuanMoney";
    private static final String QUAN_NUM_KEY="quanNum";

    private Context mContext;
    private ImageView image_back;
    private TextView tv_title;
    private String mPswUrl;
    private String mGoodId;
    private String mClickUrl;
    private String mAfterPrice;
    private String mCouponAmount;
    private TextView tv_change_share_content;
    private EditText edit_share_content;
    private TextView tv_copy;
    private TextView tv_share;
    private RelativeLayout relative_view;
    private RecyclerView recycler_posters;
    private ImageView image_good;
    private TextView tv_good_name;
    private TextView tv_old_price;
    private TextView tv_current_price;
    private ImageView image_qr_code;
    private RecyclerAdapter mRecyclerAdapter;
    /**分享地址*/
    private String shareUrl;
    /**获取到的淘宝商品的信息*/
    private TaoBaoShareData.DataBean nDataBean;
    private TextView tv_choice_share;
    /**存储已经选择的集合*/
    private ArrayList<String> list_choice_url=new ArrayList<>();
    private String shareImage;
    private TextView tv_copy_tishi;
    private EditText edit_taobao_price;
    private EditText edit_after_quan;
    private RelativeLayout relative_qr_code;
    /**
     * File path of the rendered poster, set in convertComplete and appended as the last entry of
     * list_local_path before the popup opens.
     */
    private String viewToBitmapPath;
    /**
     * Array copy of list_local_path built in openShare; clickPlatForm hands it to MobShare, so it
     * stays null until the popup has been opened.
     */
    private String[] imagePath;
    /**图片网络地址*/
    private ArrayList<String> list_good_url=new ArrayList<>();
    /**
     * Created lazily on the first download and reused afterwards, with this activity registered as
     * the receiver of getLocalImageUrl.
     */
    private DownLoadLocalImageAndUrlImageUtile downLoadLocalImageAndUrlImageUtile;
    /**现在在下载的图片*/
    private int currentDownLoadPosition=0;
    /**本地连接地址*/
    private ArrayList<String> list_local_path=new ArrayList<>();
    /**总共选择的图片张数*/
    private int allChoiceImageSize;

    /**
     * Packs the extras that initData later sends to the server; couponAmount and afterPrice travel
     * as strings and are forwarded unchanged.
     */
    public static void openTaoBaoGoodShareActivity(Context mContext,String pswUrl,String goodId,String couponAmount,String afterPrice,String clickUrl){
        Intent intent=new Intent(mContext,TaoBaoGoodShareActivity.class);
        intent.putExtra(GOOD_ID_KEY,goodId);
        intent.putExtra(QUAN_NUM_KEY,couponAmount);
        intent.putExtra(PSW_URL_KEY,pswUrl);
        intent.putExtra(CLICK_URL_KEY,clickUrl);
        intent.putExtra(AFTER_QUAN_MONEY_KEY,afterPrice);
        mContext.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one ended in onPause so the analytics page start and end
        // pair up.
        MobclickAgent.onPageStart("商品分享页面");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商品分享页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tao_bao_good_share);
        mContext=this;
        // The extras are read before initData runs because every one of them goes into the request
        // body.
        mPswUrl=getIntent().getStringExtra(PSW_URL_KEY);
        mGoodId=getIntent().getStringExtra(GOOD_ID_KEY);
        mClickUrl=getIntent().getStringExtra(CLICK_URL_KEY);
        mAfterPrice=getIntent().getStringExtra(AFTER_QUAN_MONEY_KEY);
        mCouponAmount=getIntent().getStringExtra(QUAN_NUM_KEY);
        findUI();
        initData();
    }

    /**
     * Builds the getTpwd request from the extras and the stored user id; clickUrl is sent twice,
     * as both url and couponClickUrl.
     */
    private void initData() {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("action","getTpwd");
        jsonObject.addProperty("userId",Integer.valueOf(SettingUtiles.getUserId(mContext)));
        jsonObject.addProperty("num_iids",mGoodId);
        jsonObject.addProperty("couponAmount",mCouponAmount);
        jsonObject.addProperty("url",mClickUrl);
        jsonObject.addProperty("couponClickUrl",mClickUrl);
        jsonObject.addProperty("couponLeftAmount",mAfterPrice);
        String parmasString = jsonObject.toString();
        /**请求taoke分享接口*/
        ApiClient.request_taoke_share_parmas(mContext, parmasString, new VolleyListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Without the share data the screen has nothing to show or share, as with a reply
                // that is not JSON.
                finish();
            }

            @Override
            public void onResponse(String s) {
                // A reply that is not JSON cannot be parsed into TaoBaoShareData, so the user is
                // told and the screen closes.
                if (!SettingUtiles.getIsJsonType(s)){
                    ToastUtiles.makeToast(mContext,Gravity.CENTER,"数据格式有误，请稍后再试",Toast.LENGTH_SHORT);
                    finish();
                }else{
                    TaoBaoShareData mTaoBaoShareData=GsonUtils.parseJSON(s, TaoBaoShareData.class);
                    // On a result other than 1 the server message is shown, but the screen stays
                    // open with no click listeners, because setUI only runs on success.
                    if (mTaoBaoShareData.isResult()!=1){
                        ToastUtiles.makeToast(mContext,Gravity.CENTER,mTaoBaoShareData.getMsg(),Toast.LENGTH_SHORT);
                    }else {
                        // setUI must come before notifyDataSetChanged, since it is what creates
                        // mRecyclerAdapter; reversing the order would call a method on null.
                        setUI();//设置UI的值
                        nDataBean=mTaoBaoShareData.getData();
                        //1.设置分享链接地址
                        shareUrl=nDataBean.getShort_good_url();
                        //2.初始化RecyclerView的值
                        list_good_url.clear();
                        // list_good_url is the same list object given to the adapter in setUI, so
                        // clearing and refilling it and then notifying updates the list without a
                        // new adapter.
                        list_good_url.addAll(nDataBean.getSmall_images().getString());
                        mRecyclerAdapter.notifyDataSetChanged();
                        //3.生成二维码
                        generateQrcode();
                        //4.设置UI的值
                        setUIContent();
                    }
                }
            }
        });
    }
    /**转为bitmap*/
    private void converViewToBitMap() {
        /**缓存UI
         * 保存UI转bitmap的路径*/
        ConvertViewToBitMapUtile convertViewToBitMapUtile=ConvertViewToBitMapUtile.getInstance();
        convertViewToBitMapUtile.setConvertCompleteListenner(this);
        // Uses the current size of relative_view, so the view must already be laid out; it is only
        // reached from a button click after the data has loaded.
        convertViewToBitMapUtile.setLayoutView(relative_view,relative_view.getWidth(),relative_view.getHeight());
        convertViewToBitMapUtile.viewSaveToBitmap(relative_view);
    }

    /**生成二维码*/
    private void generateQrcode() {
        // Encodes shareUrl as an 80dp square QR bitmap converted to pixels, so it must run after
        // shareUrl is assigned from the response.
        Bitmap qrcodeBitmap = EncodingUtils.createQRCode(shareUrl, ScreenUtils.convertDpToPixel(mContext,80), ScreenUtils.convertDpToPixel(mContext,80),
                null);
        image_qr_code.setImageBitmap(qrcodeBitmap);
    }

    private void setUIContent() {
        // The first small image becomes the default poster image and the fallback when the
        // selection is emptied; with no images, shareImage stays null.
        if (nDataBean.getSmall_images().getString().size()!=0){
            shareImage=nDataBean.getSmall_images().getString().get(0);
            ImageLoaderManager.getInstance(mContext).displayImage(image_good,shareImage);
        }
        edit_share_content.setText(nDataBean.getTitle());
        tv_good_name.setText(nDataBean.getTitle());
        // The list price and the after-coupon price are both shown with a 元 suffix, and the
        // editable copies are filled with the same two values.
        tv_old_price.setText("【在售价】"+nDataBean.getZk_final_price()+"元");
        tv_current_price.setText(nDataBean.getCoupon_left_amount()+"元");
        edit_taobao_price.setText(nDataBean.getZk_final_price()+"元");
        edit_after_quan.setText(nDataBean.getCoupon_left_amount()+"元");
        // This hint text is the same string that the tv_copy click later builds and copies.
        tv_copy_tishi.setText("复制这条信息,"+nDataBean.getModel()+",打开【手机淘宝】即可查看");
    }

    private void findUI(){
        edit_taobao_price=findViewById(R.id.edit_taobao_price);
        edit_after_quan=findViewById(R.id.edit_after_quan);
        tv_copy_tishi=findViewById(R.id.tv_copy_tishi);
        image_back=findViewById(R.id.image_back);
        tv_title=findViewById(R.id.tv_title);
        tv_change_share_content=findViewById(R.id.tv_change_share_content);
        edit_share_content=findViewById(R.id.edit_share_content);
        tv_copy=findViewById(R.id.tv_copy);
        // The copy button is shown here, but it does nothing until setUI attaches its listener
        // after a successful response.
        tv_copy.setVisibility(View.VISIBLE);
        tv_share=findViewById(R.id.tv_share);
        relative_view=findViewById(R.id.relative_view);
        recycler_posters=findViewById(R.id.recycler_posters);
        image_good=findViewById(R.id.image_good);
        tv_good_name=findViewById(R.id.tv_good_name);
        tv_old_price=findViewById(R.id.tv_old_price);
        tv_current_price=findViewById(R.id.tv_current_price);
        image_qr_code=findViewById(R.id.image_qr_code);
        tv_choice_share=findViewById(R.id.tv_choice_share);
        relative_qr_code=findViewById(R.id.relative_qr_code);
        // Mirrors the editable share text into the poster title, so the rendered poster shows what
        // the user typed.
        edit_share_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The text is trimmed and capped at 200 characters. For a pasted 250-character
                // text, the first 200 are written back. That setText fires this method again with
                // 200 characters, which takes the else branch and stops the loop.
                String shareTitle= charSequence.toString().trim();
                if (shareTitle.length()>200){
                    String substring = shareTitle.substring(0, 200);
                    edit_share_content.setText(substring);
                    tv_good_name.setText(substring);
                    // setText resets the cursor, so it is moved back to the end of the shortened
                    // text.
                    edit_share_content.setSelection(edit_share_content.length());
                } else{
                    tv_good_name.setText(shareTitle);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setUI(){
        tv_title.setText("分享");
        image_back.setOnClickListener(this);
        tv_change_share_content.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        tv_choice_share.setOnClickListener(this);
        // The poster choices scroll sideways in a single row.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_posters.setLayoutManager(linearLayoutManager);
        /**加载原始图片*/
        mRecyclerAdapter=new RecyclerAdapter(mContext,R.layout.item_recycler_share_posters,list_good_url);
        recycler_posters.setAdapter(mRecyclerAdapter);
        mRecyclerAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // This toggles the selection. list_choice_url keeps the selection order without
                // duplicates, because an entry is only added when isHaveImage finds it absent.
                if (isHaveImage(list_good_url.get(position))){//已经包含，则删除
                    list_choice_url.remove(list_good_url.get(position));
                }else {//不包含 则添加
                    list_choice_url.add(list_good_url.get(position));
                }
                // The whole list is redrawn so that every item's selected mark is rebuilt from
                // list_choice_url.
                mRecyclerAdapter.notifyDataSetChanged();
                /**赋值最后一张图*/
                if (list_choice_url.size()==0){
                    // Shows the most recently selected image, or the default when nothing is
                    // selected. For example, after selecting A then B, B is shown. Deselecting B
                    // shows A, and deselecting A falls back to shareImage.
                    ImageLoaderManager.getInstance(mContext).displayImage(image_good,shareImage);
                }else {
                    ImageLoaderManager.getInstance(mContext).displayImage(image_good,list_choice_url.get(list_choice_url.size()-1));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        relative_qr_code.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View view) {
                // A long press hands shareUrl to SettingUtiles.delScanCodeUrl; returning false
                // leaves the long click unconsumed.
                SettingUtiles.delScanCodeUrl(TaoBaoGoodShareActivity.this,shareUrl);
                return false;
            }
        });
    }

    /**
     * Binds each image URL to an item and marks it as selected when it is in list_choice_url.
     */
    class RecyclerAdapter extends CommonAdapter<String>{

        public RecyclerAdapter(Context context, int layoutId, List<String> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String s, int position) {
            ImageView image_item=holder.getView(R.id.image_item);
            ImageView image_select=holder.getView(R.id.image_select);
            ImageLoaderManager.getInstance(mContext).displayImage(image_item,s);
            // The mark is reset first because recycled holders keep the state of the item they
            // showed before.
            image_select.setSelected(false);
            if (isHaveImage(s)){//已经包含，则置为选中
                image_select.setSelected(true);
            }
        }

    }

    /***
     * 判断包含内容
     * @param url
     * @return
     */
    private boolean isHaveImage(String url){
        // Linear scan with equals, so the result depends on exact string matches of the URLs.
        boolean isHave=false;
        for (int i=0;i<list_choice_url.size();i++){
            if(url.equals(list_choice_url.get(i))){//已经包含
                isHave=true;
                break;
            }
        }
        return isHave;
    }

    @Override
    public void convertComplete(String path) {
        // Called once the poster has been saved. With three images selected, they are downloaded
        // in order 0, 1, 2, and the poster is appended last, giving list_local_path = [img0, img1,
        // img2, poster].
        viewToBitmapPath=path;
        if (list_choice_url.size()>0){//有选择图片
            // The count is captured here so that getLocalImageUrl knows when the chain of
            // downloads is finished.
            allChoiceImageSize=list_choice_url.size();
            currentDownLoadPosition=0;
            downLoadImage(list_choice_url.get(currentDownLoadPosition));//下载图片
        }else {/**没有选择分享图片，直接分享海报传过去*/
            LoadDialog.dismiss(mContext);//关闭dialog
            list_local_path.add(viewToBitmapPath);//添加本地其他图片地址
            openShare();//打开分享界面
        }
    }

    /**下载图片*/
    private void downLoadImage(String url){
        // One helper serves all downloads in a share, and each one reports back through
        // getLocalImageUrl.
        if (downLoadLocalImageAndUrlImageUtile==null){
            downLoadLocalImageAndUrlImageUtile=new DownLoadLocalImageAndUrlImageUtile();
            downLoadLocalImageAndUrlImageUtile.setListenner(this);
        }
        downLoadLocalImageAndUrlImageUtile.downLoadImage(mContext,url);
    }

    @Override
    public void getLocalImageUrl(String localUrl) {
        // Each callback stores a path and starts the next download, so only one download runs at a
        // time and paths keep the selection order.
        list_local_path.add(localUrl);//添加本地地址
        currentDownLoadPosition++;//在下载的进度
        if (currentDownLoadPosition<allChoiceImageSize){//继续下载
            downLoadImage(list_choice_url.get(currentDownLoadPosition));
        }else {//下载完了
            LoadDialog.dismiss(mContext);//关闭dialog
            list_local_path.add(viewToBitmapPath);//添加本地其他图片地址
            openShare();//打开分享界面
        }
    }

    /**打开分享界面*/
    private void openShare() {
        // Copies the collected paths into the array that clickPlatForm later passes to MobShare.
        imagePath=new String[list_local_path.size()];
        for (int i=0;i<list_local_path.size();i++){
            imagePath[i]=list_local_path.get(i);
        }
        PublicClass publicClass=new PublicClass(mContext);
        publicClass.setShareListenner(this);
        PopupWindow popupWindow=publicClass.initCommonPopupWindow();
        // Puts the popup into multi-image mode before it is shown.
        publicClass.setMoreImageShare(true);//分享图片
        // Shown at offset 0,0 with NO_GRAVITY in the window that holds image_back.
        popupWindow.showAtLocation(image_back, Gravity.NO_GRAVITY,0,0);
    }

    @Override
    public void clickPlatForm(String platForm) {
        // The copy entry copies only the short link; any other platform gets the link together
        // with every local image path.
        if ("copy".equals(platForm)){/**复制链接*/
            SettingUtiles.copyUrl(shareUrl,this);
        }else{//分享平台
            MobShare.showMoreImage(mContext,platForm,shareUrl,imagePath);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_copy:/**复制口令*/
                // Builds the same text as the hint set in setUIContent and copies it to the
                // clipboard.
                StringBuffer stringBuffer =new StringBuffer();
                stringBuffer.append("复制这条信息,");
                stringBuffer.append(nDataBean.getModel());
                stringBuffer.append(",打开【手机淘宝】即可查看");
                SettingUtiles.copyUrl(stringBuffer.toString(),mContext);
                break;
            case R.id.tv_share:/**分享*/
                // The share text holds the list price and the after-coupon price on two lines.
                // nDataBean is set by then, because this listener is only attached in the success
                // branch.
                StringBuffer stringBuffer_share =new StringBuffer();
                stringBuffer_share.append("【在售价】");
                stringBuffer_share.append(nDataBean.getZk_final_price());
                stringBuffer_share.append("元\n【券后价】");
                stringBuffer_share.append(nDataBean.getCoupon_left_amount());
                stringBuffer_share.append("元");
                ShareUtile shareUtile=new ShareUtile(mContext,image_back);
                shareUtile.openShare(shareImage,shareUrl,stringBuffer_share.toString(),edit_share_content.getText().toString());
                // The listener is attached after openShare; when a platform is tapped, the title
                // and both prices are copied so the user can paste them.
                shareUtile.setClcikPlatListenner(new ShareUtile.ClickPlatListenner() {
                    @Override
                    public void clickPlat() {
                        StringBuffer stringBuffer_share =new StringBuffer();
                        stringBuffer_share.append("主标题:\n");
                        stringBuffer_share.append(edit_share_content.getText().toString()+"\n");
                        stringBuffer_share.append("【在售价】");
                        stringBuffer_share.append(nDataBean.getZk_final_price());
                        stringBuffer_share.append("元\n【券后价】");
                        stringBuffer_share.append(nDataBean.getCoupon_left_amount());
                        stringBuffer_share.append("元");
                        // Uses the android.content ClipboardManager, whose setText puts plain text
                        // on the clipboard.
                        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(stringBuffer_share.toString());
                        ToastUtiles.makeToast(mContext,Gravity.CENTER,"分享文案复制成功",Toast.LENGTH_SHORT);
                    }
                });
                break;
            case R.id.tv_choice_share:/**选择图片分享*/
                // Paths from an earlier share are cleared so they do not pile up. The loading
                // dialog stays open until convertComplete or the last download dismisses it.
                list_local_path.clear();//移除之前的数据
                LoadDialog.show(mContext);
                converViewToBitMap();
                break;
        }
    }
}
