/*
 * One banner page. The factory stores the position and image list as arguments so they survive
 * fragment recreation. onCreateView picks the image at that position, loads it through
 * GlideUtile.disImage, and opens LookLargerImageActivity with the same URL on tap.
 */
package com.branobex.tbk520.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branobex.tbk520.R;
import com.branobex.tbk520.activity.LookLargerImageActivity;
import com.branobex.tbk520.utiles.GlideUtile;

import java.util.ArrayList;

/**
 * 商品详情banner的一页：显示图片列表中第position张图片
 */
public class FragmentDetailCommodityViewPager extends Fragment {

    private static final String POSITION_KEY = "position";
    private static final String IMAGES_KEY = "images";

    /**
     * @param fromType 来源（商品详情传""）
     */
    public static Fragment getFragment(int position, ArrayList<String> images, String fromType) {
        // Build pages only through this factory: a directly constructed instance has null
        // arguments and onCreateView throws.
        FragmentDetailCommodityViewPager fragment = new FragmentDetailCommodityViewPager();
        Bundle args = new Bundle();
        args.putInt(POSITION_KEY, position);
        args.putStringArrayList(IMAGES_KEY, images);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_detail_commodity_view_pager, container, false);
        ImageView image_good_banner = (ImageView) layout.findViewById(R.id.image_good_banner);
        ArrayList<String> images = getArguments().getStringArrayList(IMAGES_KEY);
        // position must be between 0 and size-1; with 3 images, index 3 throws
        // IndexOutOfBoundsException. final lets the click listener capture it.
        final String image = images.get(getArguments().getInt(POSITION_KEY));
        GlideUtile.disImage(getActivity(), image, image_good_banner);
        //点击查看大图
        image_good_banner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookLargerImageActivity.openLookLargerImageActivity(getActivity(), image);
            }
        });
        return layout;
    }
}
