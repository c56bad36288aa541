/*
 * Binds hot-activity banners whose images are loaded with Glide as bitmaps. Each image is sized to
 * `itemWidth` wide, with a height that keeps the bitmap's aspect ratio. A tap first sends a
 * data-collect request with code "106" and the ad id, then hands the ad's url id, type, name and
 * id to `DealClickBannerResult`. `setItemNum` must be called before binding, otherwise `itemWidth`
 * stays 0.
 */
package com.branobex.tbk520.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.DealClickBannerResult;
import com.branobex.tbk520.commonclass.GetCommonRequest;
import com.branobex.tbk520.model.SearchQuanData;
import com.branobex.tbk520.utiles.ScreenUtils;

public class AdapterRecyclerHotActivity extends CommonAdapter<SearchQuanData.ActivityBean.ListBean> {

    /**
     * This is the screen width divided by the number of items per row, and it is 0 until
     * `setItemNum` receives a non-zero count.
     */
    private int itemWidth;
    private Context mContext;
    private final DealClickBannerResult clickBannerResult;
    private final GetCommonRequest getCommonRequest;

    public AdapterRecyclerHotActivity(Context context, int layoutId) {
        super(context, layoutId);
        mContext = context;
        // Both helpers are built once per adapter and shared by the click listeners of every item.
        clickBannerResult = new DealClickBannerResult(mContext, null);
        getCommonRequest = new GetCommonRequest(mContext, null);
    }

    /**
     * Integer division is used: a 1080px screen with 3 items gives 360, and with 7 items gives
     * 154. A count of 0 is ignored and keeps the previous width.
     */
    public void setItemNum(int itemNum) {
        if (itemNum != 0) {
            itemWidth = ScreenUtils.getScreenWidth(mContext) / itemNum;
        }
    }

    @Override
    public void getView(ViewHolder holder, final SearchQuanData.ActivityBean.ListBean activityData, int position) {
        final ImageView image_hot_activity = (ImageView) holder.getView(R.id.image_hot_activity);
        image_hot_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The collect request is sent before the click is handled.
                getCommonRequest.requestDataCollect("106", activityData.getAd_id());

                clickBannerResult.dealBannerType(activityData.getUrlid(), activityData.getIs_type(), activityData.getAd_name(), activityData.getAd_id());
            }
        });

        // A recycled view cancels the request of the item it showed before, so that one can't land here.
        Object previousTarget = image_hot_activity.getTag(R.id.image_hot_activity);
        if (previousTarget != null) {
            Glide.clear((SimpleTarget<?>) previousTarget);
        }
        // The returned target is stored in the view's tag under the view's own id, which is how
        // the next bind finds it and clears it. The same mipmap serves as placeholder and error
        // image.
        image_hot_activity.setTag(R.id.image_hot_activity, Glide.with(mContext).load(activityData.getAd_img()).asBitmap().error(R.mipmap.gxw).placeholder(R.mipmap.gxw).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // For a 600×300 bitmap and `itemWidth` 360, rate is 0.5, so the view becomes
                // 360×180.
                float rate = (float) height / width;
                ViewGroup.LayoutParams layoutParams = image_hot_activity.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = (int) (itemWidth * rate);
                image_hot_activity.setLayoutParams(layoutParams);
                image_hot_activity.setImageBitmap(bitmap);
            }
        }));

    }
}
