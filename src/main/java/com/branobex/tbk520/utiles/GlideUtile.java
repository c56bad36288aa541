/*
 * Static helpers that start Glide loads into ImageViews with fixed placeholder and error images,
 * plus calls that pause and resume loading. disImage, disImageWithGxw and disThumbnailImage load
 * through the application context, so their requests are not tied to a screen's lifecycle.
 * disIntoCircleImage, disCircleImage, loadRoundImage and loadGifImage use the given context
 * instead. Each call starts its own request and returns at once, and the image arrives later.
 */
package com.branobex.tbk520.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.branobex.tbk520.R;
import com.branobex.tbk520.commonclass.GlideCircleTransform;

public class GlideUtile {

    /**
     * Skips the memory cache but keeps both the source and the resized result on disk, so repeat
     * loads are read from disk.
     */
    public static void disImage(Context mContext, Object imageObject, ImageView mImageView) {
        Glide.with(mContext.getApplicationContext()).load(imageObject)
                .placeholder(R.mipmap.gxw).error(R.mipmap.gxw).skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageView);
    }

    /**
     * Same as disImage, but with ic_gxw520 as the placeholder and error image.
     */
    public static void disImageWithGxw(Context mContext, Object imageObject, ImageView mImageView) {
        Glide.with(mContext.getApplicationContext()).load(imageObject)
                .placeholder(R.mipmap.ic_gxw520).error(R.mipmap.ic_gxw520).skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.ALL).into(mImageView);
    }

    /**
     * @param mContext         上下文
     * @param mImageView       图片控件
     * @param imageObject      图片地址
     * @param sizeMultiplier   缩放比例 1-0
     */
    public static void disThumbnailImage(Context mContext, Object imageObject, ImageView mImageView, float sizeMultiplier) {
        // thumbnail(sizeMultiplier) first shows the same image loaded at that fraction of full
        // size, for example 0.1 for a tenth, then swaps in the full image.
        Glide.with(mContext.getApplicationContext()).load(imageObject)
                .placeholder(R.mipmap.gxw).error(R.mipmap.gxw).skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(sizeMultiplier).into(mImageView);
    }

    //imageObject 可以是imageUrl,imageFile,imageRes,imageByte
    public static void disIntoCircleImage(Context mContext, Object imageUrl, final ImageView imageView) {
        // Only onResourceReady is overridden, so the view changes just when the image is ready.
        Glide.with(mContext).load(imageUrl).placeholder(R.mipmap.gxw).error(R.mipmap.gxw).
                into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        imageView.setImageDrawable(resource);
                    }
                });
    }


    //地址为空或为"false"时显示默认图片
    public static void disCircleImage(Context mContext, Object imageUrl, ImageView imageView) {
        // Because of the cast, imageUrl must be a String or null. Null, empty or the text false
        // fall back to the gxw resource.
        if (TextUtils.isEmpty((String) imageUrl) || ("false").equals(imageUrl)) {
            imageUrl = R.mipmap.gxw;
        }
        Glide.with(mContext)
                .load(imageUrl)
                .placeholder(R.mipmap.gxw)
                .error(R.mipmap.gxw)
                .transform(new GlideCircleTransform(mContext))
                .into(imageView);
    }


    /**
     * @param thumBnail   缩放比例 0-1 值越大，大图显示的就越快
     */
    public static void disImage(Context mContext, Object imageObject, ImageView mImageView, float thumBnail) {
        // Same as disThumbnailImage: a thumBnail of 0.5, for example, shows a half-size copy
        // first.
        Glide.with(mContext.getApplicationContext()).load(imageObject)
                .placeholder(R.mipmap.gxw).error(R.mipmap.gxw).skipMemoryCache(true).
                diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(thumBnail).into(mImageView);
    }


    /*人物圆角图片*/
    public static void loadRoundImage(final Context context, final ImageView imageView, String url, final int placeHolder, final int radius, float thumbNail) {
        // asBitmap makes the target receive a Bitmap, which setResource wraps in a
        // RoundedBitmapDrawable.
        Glide
                .with(context)
                .load(url)
                .asBitmap()
                .placeholder(placeHolder)
                .error(placeHolder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(thumbNail)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        // radius is in pixels, and the rounded drawable replaces the plain bitmap
                        // that super.setResource just set.
                        circularBitmapDrawable.setCornerRadius(radius);
                        imageView.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    //加载 gif
    public static void loadGifImage(Context mContext, ImageView imageView, String imageUrl, int normalImageId) {
        // RESULT caches only the decoded, transformed result on disk, unlike ALL used elsewhere,
        // and the memory cache stays on.
        Glide.with(mContext)
                .load(imageUrl)
                .asGif()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(normalImageId)
                .error(normalImageId)
                .crossFade().into(imageView);
    }


    public static void pauseRequest(Context mContext) {
        // Affects only requests started through the application context, such as those from
        // disImage, and not ones tied to an activity context.
        Glide.with(mContext.getApplicationContext()).pauseRequests();
    }

    public static void resumeRequest(Context mContext) {
        Glide.with(mContext.getApplicationContext()).resumeRequests();
    }
}
