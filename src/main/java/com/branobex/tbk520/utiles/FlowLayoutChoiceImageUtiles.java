/*
 * Shows a list of images as tiles in a caller-supplied ViewGroup, plus an add tile while room is
 * left, and reports clicks to a listener. setViewGroup must come before setListBitmap, which
 * copies the items and rebuilds every tile through initView. Clicks change nothing here: the
 * listener gets the action type and index, and must update its own list and call setListBitmap
 * again to redraw.
 */
package com.branobex.tbk520.utiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.tbk520.R;

import java.util.ArrayList;

/**
 * 选择图片自适应的 宫格 item
 */
public class FlowLayoutChoiceImageUtiles {
    private Context mContext;
    private boolean isShowDeleteIcon = true;//是否显示 删除按钮
    private boolean isShowChoiceIcon = true;//是否显示 选择图片按钮
    private int maxSize;
    private TextView tv_image_num;//显示图片数量
    private ViewGroup mFlowLayout;
    private ClickFlowLayoutListenner mListenner;

    public void setClickFlowItemListenner(ClickFlowLayoutListenner mListenner) {
        this.mListenner = mListenner;
    }

    public void setViewGroup(ViewGroup flowLayout) {
        this.mFlowLayout = flowLayout;
    }

    public void setTvImageNum(TextView tv_image_num) {
        this.tv_image_num = tv_image_num;
    }

    private ArrayList<Object> list_bitmap = new ArrayList<>();

    public FlowLayoutChoiceImageUtiles(Context mContext, int maxSize) {
        this.mContext = mContext;
        this.maxSize = maxSize;

    }

    public void setIsShowDeleteImageAndChoicIcon(boolean isShowDeleteIcon, boolean isShowChoiceIcon) {
        this.isShowDeleteIcon = isShowDeleteIcon;
        this.isShowChoiceIcon = isShowChoiceIcon;
    }

    /**
     * Copies the items, so later changes to the caller's list show only after another call.
     */
    public void setListBitmap(ArrayList<Object> list_bitmap) {
        this.list_bitmap.clear();
        this.list_bitmap.addAll(list_bitmap);
        initView();
    }


    public void initView() {
        // Tiles are rebuilt from scratch on each call, so earlier tiles and their listeners are
        // dropped.
        mFlowLayout.removeAllViews();
        int bitmap_size = list_bitmap.size();
        if (tv_image_num != null) {
            // For example, 3 items with maxSize 9 show (3/9).
            tv_image_num.setText("上传图片 (" + bitmap_size + "/" + maxSize + ")");
        }
        for (int i = 0; i < bitmap_size; i++) {
            Object object = list_bitmap.get(i);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.item_flowlayout, null);
            ImageView image_goods = (ImageView) layout.findViewById(R.id.image_goods);
            ImageView image_delete = (ImageView) layout.findViewById(R.id.image_delete);
            // When false the delete icon keeps the visibility set in the layout, and its click
            // listener is still attached.
            if (isShowDeleteIcon) {
                image_delete.setVisibility(View.VISIBLE);
            }
            // Items that are neither String nor Bitmap still get a tile, with no image set.
            if (object instanceof String) {
                GlideUtile.disImage(mContext, object, image_goods);
            } else if (object instanceof Bitmap) {
                image_goods.setImageBitmap((Bitmap) object);
            }
            image_delete.setOnClickListener(new ClickListenner(1, i));
            mFlowLayout.addView(layout);
        }
        // With maxSize 9, a list of 9 items gets no add tile, while a list of 8 does.
        if (isShowChoiceIcon && (bitmap_size < maxSize)) {
            View layout = LayoutInflater.from(mContext).inflate(R.layout.item_flowlayout, null);
            ImageView image_goods = (ImageView) layout.findViewById(R.id.image_goods);
            image_goods.setImageResource(R.mipmap.choice_picture);
            image_goods.setOnClickListener(new ClickListenner(0, 0));
            mFlowLayout.addView(layout);
        }
    }

    class ClickListenner implements View.OnClickListener {
        private int imagePosition;
        private int type;//0 为选择图片 1是删除图片

        public ClickListenner(int type, int imagePosition) {
            this.type = type;
            this.imagePosition = imagePosition;
        }

        @Override
        public void onClick(View v) {
            // Read at click time, so the listener may be set after the tiles are built.
            if (mListenner != null) {
                mListenner.clickFlowImageItem(type, imagePosition);
            }
        }
    }

    public interface ClickFlowLayoutListenner {
        void clickFlowImageItem(int type, int itemPosoition);
    }
}
