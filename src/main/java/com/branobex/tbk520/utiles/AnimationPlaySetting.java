/*
 * Plays a fly-to-target effect. startAnimation adds the given image to the host ViewGroup over the
 * start view, then shrinks it and moves it to the end view's center over 800 ms. When the
 * animation ends, the image is removed and the listener is notified. setViewGroup must be called
 * first, because positions are measured against that group and the image is added to it.
 */
package com.branobex.tbk520.utiles;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * 加入购物车的动画：一张商品图从商品图片的位置缩小着飞到购物车，飞到后移除
 */
public class AnimationPlaySetting {
    private Context mContext;
    private ViewGroup mViewGroup;//动画图片放在这个布局里
    private AnimationPalyEndListenner mListenner;

    public AnimationPlaySetting(Context context) {
        mContext = context;
    }

    public void setViewGroup(ViewGroup viewGroup) {
        mViewGroup = viewGroup;
    }

    public void setAnimationEndListenner(AnimationPalyEndListenner listenner) {
        mListenner = listenner;
    }

    /**
     * @param moveImage 飞动的图片
     * @param startView 起点的控件
     * @param endView   终点的控件
     */
    public void startAnimation(final ImageView moveImage, ImageView startView, RelativeLayout endView) {
        int[] parentLocation = new int[2];
        int[] startLocation = new int[2];
        int[] endLocation = new int[2];
        // All three positions are window coordinates, so subtracting the parent's position gives
        // offsets inside mViewGroup.
        mViewGroup.getLocationInWindow(parentLocation);
        startView.getLocationInWindow(startLocation);
        endView.getLocationInWindow(endLocation);
        int width = startView.getWidth();
        int height = startView.getHeight();
        moveImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mViewGroup.addView(moveImage, new ViewGroup.LayoutParams(width, height));
        // For example, a start view at x 300 and a parent at x 0 give translationX 300, which puts
        // the image exactly over the start view.
        moveImage.setTranslationX(startLocation[0] - parentLocation[0]);
        moveImage.setTranslationY(startLocation[1] - parentLocation[1]);
        //起点到终点中心的距离
        float toX = endLocation[0] + endView.getWidth() / 2f - startLocation[0] - width / 2f;
        // toY is worked out the same way as toX. An end view at y 1800 with height 100 and a start
        // at y 600 with height 200 give toY = 1800 + 50 - 600 - 100 = 1150.
        float toY = endLocation[1] + endView.getHeight() / 2f - startLocation[1] - height / 2f;
        // Passing true makes both parts share one interpolator. The scale pivots on the image's
        // own center, so shrinking it to 0.2 doesn't pull it off its path.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(new ScaleAnimation(1f, 0.2f, 1f, 0.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        // The translation starts at 0 because the image already sits at the start through
        // setTranslationX and setTranslationY. toX and toY are measured from there.
        animationSet.addAnimation(new TranslateAnimation(0, toX, 0, toY));
        animationSet.setDuration(800);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted so it runs after this callback, rather than taking the view
                // out while its animation is still ending.
                moveImage.post(new Runnable() {
                    @Override
                    public void run() {
                        mViewGroup.removeView(moveImage);
                    }
                });
                if (mListenner != null) {
                    mListenner.animationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        moveImage.startAnimation(animationSet);
    }

    public interface AnimationPalyEndListenner {
        void animationEnd();
    }
}
