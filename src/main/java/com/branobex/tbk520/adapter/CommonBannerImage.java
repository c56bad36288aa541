/*
 * Shows a mixed list of banner and ad beans in an MZBannerView and handles clicks on them. setType
 * must be called first: it copies the items and attaches the click listener. setBannerData then
 * sets indicators and autoplay and supplies the pages, and it relies on the banner and list that
 * setType stored. Both the view holder and the click handler take fields from an item by testing
 * its runtime class against the same fixed chain of bean types. A click first sends a data-collect
 * request for the item's ad_id and then gives urlid, is_type, ad_name and ad_id to
 * DealClickBannerResult to route.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.DealClickBannerResult;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.model.AdDataModel;
import com.branobex.tbk520.model.BuyMemberData;
import com.branobex.tbk520.model.HuiChang.BannerDatum;
import com.branobex.tbk520.model.ProjectListData;
import com.branobex.tbk520.model.ShoppingMallHomeData;
import com.branobex.tbk520.model.SpecificChina_home.Slide;
import com.branobex.tbk520.model.TaoBaoHomeData;
import com.branobex.tbk520.utiles.ImageLoaderManager;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:Banner公共方法类
 */

public class CommonBannerImage {
    private Context mContext;
    //判断点击类型相关的数据处理
    private final DealClickBannerResult dealClickBannerResult;
    private int fromType;
    /**
     * This class's own copy of the items. setType clears and refills it, so later changes to the
     * caller's list show only after setType is called again. Click positions and bound pages both
     * index into this list.
     */
    private ArrayList<Object> list_banner = new ArrayList<Object>();
    /**
     * The banner given to setType. setBannerData works on this field, so it is null and unusable
     * until setType has run.
     */
    private MZBannerView common_mzBanner;

    /**
     * The context serves requests, analytics and image loading. The fragment is only passed on to
     * DealClickBannerResult.
     */
    public CommonBannerImage(Context mContext, Fragment fragment) {
        this.mContext = mContext;
        dealClickBannerResult = new DealClickBannerResult(mContext, fragment);
    }

    /**
     * @param fromType                 类型
     * @param mzBannerView             赋值的控件
     */
    public <T> void setType(int fromType, MZBannerView mzBannerView, List<T> list_bannersource) {
        this.fromType = fromType;
        // Clearing before addAll means a second setType replaces the items instead of appending to
        // them.
        list_banner.clear();
        list_banner.addAll(list_bannersource);
        common_mzBanner = mzBannerView;
        // Page clicks arrive with the page index i, which clickItemBanner uses directly as an
        // index into list_banner.
        mzBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int i) {
                clickItemBanner(i);
            }
        });
    }

    /**
     * Finds the clicked item's type, copies its four routing fields and its banner-or-ad kind,
     * reports the click and then routes it. An item that matches none of the types keeps the
     * defaults: empty strings with isBanner true, so "102" is reported with an empty ad_id and
     * dealBannerType receives four empty strings.
     */
    private void clickItemBanner(int i) {
        GetCommonRequest getCommonRequest = new GetCommonRequest(mContext, null);
        String urlid = "";
        String is_type = "";
        //点击对应的图片时的数据收集ad_id以及对应的ad_name
        String ad_name = "";
        String ad_id = "";
        // Each branch sets this flag to choose the collect code below: true for main banner beans
        // and false for ad slot beans.
        boolean isBanner = true;
        // Every branch copies the same four fields. Only the bean class and the isBanner value
        // differ, plus one analytics call in the Slide branch.
        if (list_banner.get(i) instanceof ShoppingMallHomeData.BannerBean) {
            ShoppingMallHomeData.BannerBean mBanner = (ShoppingMallHomeData.BannerBean) list_banner.get(i);
            urlid = mBanner.getUrlid();
            is_type = mBanner.getIs_type();
            ad_name = mBanner.getAd_name();
            ad_id = mBanner.getAd_id();
            isBanner = true;
        } else if (list_banner.get(i) instanceof ShoppingMallHomeData.IndexAdOneBean) {
            ShoppingMallHomeData.IndexAdOneBean mAdOne = (ShoppingMallHomeData.IndexAdOneBean) list_banner.get(i);
            urlid = mAdOne.getUrlid();
            is_type = mAdOne.getIs_type();
            ad_name = mAdOne.getAd_name();
            ad_id = mAdOne.getAd_id();
            isBanner = false;
        } else if (list_banner.get(i) instanceof ShoppingMallHomeData.IndexAdTwoBean) {
            ShoppingMallHomeData.IndexAdTwoBean mAdTwo = (ShoppingMallHomeData.IndexAdTwoBean) list_banner.get(i);
            urlid = mAdTwo.getUrlid();
            is_type = mAdTwo.getIs_type();
            ad_name = mAdTwo.getAd_name();
            ad_id = mAdTwo.getAd_id();
            isBanner = false;
        } else if (list_banner.get(i) instanceof ShoppingMallHomeData.IndexAdThreeBean) {
            ShoppingMallHomeData.IndexAdThreeBean mAdThree = (ShoppingMallHomeData.IndexAdThreeBean) list_banner.get(i);
            urlid = mAdThree.getUrlid();
            is_type = mAdThree.getIs_type();
            ad_name = mAdThree.getAd_name();
            ad_id = mAdThree.getAd_id();
            isBanner = false;
        } else if (list_banner.get(i) instanceof ShoppingMallHomeData.IndexAdFourBean) {
            ShoppingMallHomeData.IndexAdFourBean mAdFour = (ShoppingMallHomeData.IndexAdFourBean) list_banner.get(i);
            urlid = mAdFour.getUrlid();
            is_type = mAdFour.getIs_type();
            ad_name = mAdFour.getAd_name();
            ad_id = mAdFour.getAd_id();
            isBanner = false;
        } else if (list_banner.get(i) instanceof ShoppingMallHomeData.IndexAdFiveBean) {
            ShoppingMallHomeData.IndexAdFiveBean mAdFive = (ShoppingMallHomeData.IndexAdFiveBean) list_banner.get(i);
            urlid = mAdFive.getUrlid();
            is_type = mAdFive.getIs_type();
            ad_name = mAdFive.getAd_name();
            ad_id = mAdFive.getAd_id();
            isBanner = false;
        } else if (list_banner.get(i) instanceof ShoppingMallHomeData.IndexAdSexBean) {
            ShoppingMallHomeData.IndexAdSexBean mAdSex = (ShoppingMallHomeData.IndexAdSexBean) list_banner.get(i);
            urlid = mAdSex.getUrlid();
            is_type = mAdSex.getIs_type();
            ad_name = mAdSex.getAd_name();
            ad_id = mAdSex.getAd_id();
            isBanner = false;
        } else if (list_banner.get(i) instanceof BuyMemberData.VipAdOneBean) {
            BuyMemberData.VipAdOneBean vipAdOneBean = (BuyMemberData.VipAdOneBean) list_banner.get(i);
            urlid = vipAdOneBean.getUrlid();
            is_type = vipAdOneBean.getIs_type();
            ad_name = vipAdOneBean.getAd_name();
            ad_id = vipAdOneBean.getAd_id();
            isBanner = false;
        } else if (list_banner.get(i) instanceof BuyMemberData.VipAdTwoBean) {
            BuyMemberData.VipAdTwoBean vipAdTwoBean = (BuyMemberData.VipAdTwoBean) list_banner.get(i);
            urlid = vipAdTwoBean.getUrlid();
            is_type = vipAdTwoBean.getIs_type();
            ad_name = vipAdTwoBean.getAd_name();
            ad_id = vipAdTwoBean.getAd_id();
            isBanner = false;
        } else if (list_banner.get(i) instanceof BuyMemberData.VipAdThreeBean) {
            BuyMemberData.VipAdThreeBean vipAdThreeBean = (BuyMemberData.VipAdThreeBean) list_banner.get(i);
            urlid = vipAdThreeBean.getUrlid();
            is_type = vipAdThreeBean.getIs_type();
            ad_name = vipAdThreeBean.getAd_name();
            ad_id = vipAdThreeBean.getAd_id();
            isBanner = false;
        } else if (list_banner.get(i) instanceof ProjectListData.SlideBean) {
            // SlideBean, Slide and BannerDatum read the type through getIsType, where the other
            // beans use getIs_type.
            ProjectListData.SlideBean mSlide = (ProjectListData.SlideBean) list_banner.get(i);
            urlid = mSlide.getUrlid();
            is_type = mSlide.getIsType();
            ad_name = mSlide.getAd_name();
            ad_id = mSlide.getAd_id();
            isBanner = true;
        } else if (list_banner.get(i) instanceof Slide) {
            Slide mSlide = (Slide) list_banner.get(i);
            urlid = mSlide.getUrlid();
            is_type = mSlide.getIsType();
            ad_name = mSlide.getAd_name();
            ad_id = mSlide.getAd_id();
            isBanner = true;
            //友盟统计
            addEvent("home_agriculture_banner");
        } else if (list_banner.get(i) instanceof BannerDatum) {
            BannerDatum mSlide = (BannerDatum) list_banner.get(i);
            urlid = mSlide.getUrlid();
            is_type = mSlide.getIsType();
            ad_name = mSlide.getAd_name();
            ad_id = mSlide.getAd_id();
            isBanner = true;
        } else if (list_banner.get(i) instanceof TaoBaoHomeData.DataBean.AdArrBean) {
            TaoBaoHomeData.DataBean.AdArrBean adArrBean = (TaoBaoHomeData.DataBean.AdArrBean) list_banner.get(i);
            urlid = adArrBean.getUrlid();
            is_type = adArrBean.getIs_type();
            ad_name = adArrBean.getAd_name();
            // Concatenating with an empty string turns whatever getAd_id returns into text; for
            // example, 42 becomes "42". AdDataModel below does the same.
            ad_id = "" + adArrBean.getAd_id();
            isBanner = true;
        } else if (list_banner.get(i) instanceof AdDataModel) {
            AdDataModel adDataModel = (AdDataModel) list_banner.get(i);
            urlid = adDataModel.getUrlid();
            is_type = adDataModel.getIs_type();
            ad_name = adDataModel.getAd_name();
            ad_id = "" + adDataModel.getAd_id();
            isBanner = false;
        }
        //数据收集
        String collect_type = "";
        // Main banner types (BannerBean, SlideBean, Slide, BannerDatum, AdArrBean) report "102". Every ad
        // slot type reports "106".
        if (isBanner) {
            collect_type = "102";
        } else {
            collect_type = "106";
        }
        // The collect request is made before routing, so each click is reported even if routing
        // then leaves the screen.
        getCommonRequest.requestDataCollect(collect_type, ad_id);
        dealClickBannerResult.dealBannerType(urlid, is_type, ad_name, ad_id);
    }

    /**
     * Sends a Umeng event under the given name with an empty parameter map.
     */
    private void addEvent(String eventString) {
        HashMap<String, String> map = new HashMap<String, String>();
        MobclickAgent.onEvent(mContext, eventString, map);
    }

    /**
     * Sets up and fills the banner that setType stored, using list_banner as the pages. Indicator
     * images and the delay are set only when there are two or more items. With a single item the
     * indicator is simply hidden.
     */
    public void setBannerData(int delayTime, int unselect_pic, int selected_pic) {
        //设置图片数据
        if (list_banner.size() > 1) {
            common_mzBanner.setIndicatorVisible(true);
            common_mzBanner.setIndicatorRes(unselect_pic, selected_pic);
            common_mzBanner.setDelayedTime(delayTime);
        } else {
            common_mzBanner.setIndicatorVisible(false);
        }
        // The creator returns a new holder for each page, so each page keeps its own image_banner
        // reference.
        common_mzBanner.setPages(list_banner, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new CommonBannerImageViewHolder();
            }
        });
        // Autoplay starts only for two or more items, and only after setPages has given the banner
        // its pages.
        if (list_banner.size() > 1) {
            common_mzBanner.start();
        }
    }

    /**
     * Inflates item_banner_image, keeps its ImageView, and on bind chooses the image URL field
     * that fits the item's class.
     */
    class CommonBannerImageViewHolder implements MZViewHolder<Object> {
        private ImageView image_banner;

        @Override
        public View createView(Context context) {
            // Inflated with a null parent and returned to the banner, which places the view
            // itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_image, null);
            image_banner = (ImageView) view.findViewById(R.id.image_banner);
            return view;
        }

        @Override
        public void onBind(Context context, int i, Object o) {
            // Stays empty if the item matches none of the listed types.
            String Image_url = "";
            if (o instanceof ShoppingMallHomeData.BannerBean) {
                ShoppingMallHomeData.BannerBean mBanner = (ShoppingMallHomeData.BannerBean) o;
                Image_url = mBanner.getImage();
            } else if (o instanceof ShoppingMallHomeData.IndexAdOneBean) {
                ShoppingMallHomeData.IndexAdOneBean mImage = (ShoppingMallHomeData.IndexAdOneBean) o;
                Image_url = mImage.getImage();
            } else if (o instanceof ShoppingMallHomeData.IndexAdTwoBean) {
                ShoppingMallHomeData.IndexAdTwoBean mImage = (ShoppingMallHomeData.IndexAdTwoBean) o;
                Image_url = mImage.getImage();
            } else if (o instanceof ShoppingMallHomeData.IndexAdThreeBean) {
                ShoppingMallHomeData.IndexAdThreeBean mImage = (ShoppingMallHomeData.IndexAdThreeBean) o;
                Image_url = mImage.getImage();
            } else if (o instanceof ShoppingMallHomeData.IndexAdFourBean) {
                ShoppingMallHomeData.IndexAdFourBean mImage = (ShoppingMallHomeData.IndexAdFourBean) o;
                Image_url = mImage.getImage();
            } else if (o instanceof ShoppingMallHomeData.IndexAdFiveBean) {
                ShoppingMallHomeData.IndexAdFiveBean mImage = (ShoppingMallHomeData.IndexAdFiveBean) o;
                Image_url = mImage.getImage();
            } else if (o instanceof ShoppingMallHomeData.IndexAdSexBean) {
                ShoppingMallHomeData.IndexAdSexBean mImage = (ShoppingMallHomeData.IndexAdSexBean) o;
                Image_url = mImage.getImage();
            } else if (o instanceof BuyMemberData.VipAdOneBean) {
                BuyMemberData.VipAdOneBean mImage = (BuyMemberData.VipAdOneBean) o;
                Image_url = mImage.getImage();
            } else if (o instanceof BuyMemberData.VipAdTwoBean) {
                BuyMemberData.VipAdTwoBean mImage = (BuyMemberData.VipAdTwoBean) o;
                Image_url = mImage.getImage();
            } else if (o instanceof BuyMemberData.VipAdThreeBean) {
                BuyMemberData.VipAdThreeBean mImage = (BuyMemberData.VipAdThreeBean) o;
                Image_url = mImage.getImage();
            } else if (o instanceof ProjectListData.SlideBean) {
                ProjectListData.SlideBean mSlider = (ProjectListData.SlideBean) o;
                Image_url = mSlider.getAd_code();
            } else if (o instanceof Slide) {
                Slide mSlider = (Slide) o;
                Image_url = mSlider.getAdCode();
            } else if (o instanceof BannerDatum) {
                BannerDatum mSlider = (BannerDatum) o;
                Image_url = mSlider.getImage();
            } else if (list_banner.get(i) instanceof TaoBaoHomeData.DataBean.AdArrBean) {
                TaoBaoHomeData.DataBean.AdArrBean adArrBean = (TaoBaoHomeData.DataBean.AdArrBean) list_banner.get(i);
                Image_url = adArrBean.getAd_img();
            } else if (list_banner.get(i) instanceof AdDataModel) {
                AdDataModel adDataModel = (AdDataModel) list_banner.get(i);
                Image_url = adDataModel.getAd_img();
            }
            // The image loader is built from the helper's own context, not from the context the
            // banner passes to onBind.
            ImageLoaderManager.getInstance(mContext).displayImage(image_banner, Image_url);
        }
    }
}
