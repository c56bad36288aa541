/*
 * Pages the image banner of a goods detail screen. setImageData replaces the URL list and the page
 * count follows its size. Each page is built by FragmentDetailCommodityViewPager from its
 * position, the whole list and an empty string.
 */
package com.branobex.tbk520.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branobex.tbk520.fragment.FragmentDetailCommodityViewPager;

import java.util.ArrayList;

/**
 * 功能：商品详情 banner image
 */
public class AdapterViewPagerBannerImage extends FragmentPagerAdapter {
    private ArrayList<String> list_images = new ArrayList<>();

    public AdapterViewPagerBannerImage(FragmentManager fm) {
        super(fm);
    }

    public void setImageData(ArrayList<String> list) {
        list_images.clear();
        list_images.addAll(list);
    }

    @Override
    public Fragment getItem(int position) {
        // Every page receives the same full URL list together with its own position.
        return FragmentDetailCommodityViewPager.getFragment(position, list_images, "");
    }

    @Override
    public int getCount() {
        return list_images.size();
    }

}
