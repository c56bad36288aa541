/*
 * Supplies the pages of the income-detail tab pager. Page count and titles come from the list
 * given to setTitleData, while each page is a TaoKeIncomeDetailFragment built from its index
 * alone. A pager already on screen needs notifyDataSetChanged after setTitleData, because
 * FragmentPagerAdapter rejects a count that changes silently.
 */
package com.branobex.tbk520.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branobex.tbk520.fragment.TaoKeIncomeDetailFragment;

import java.util.ArrayList;

/**
 * 功能：收入明细 viewpagefragment 适配器
 */
public class AdapterTabViewPager<T> extends FragmentPagerAdapter {
    private ArrayList<T> list_title_data = new ArrayList<>();

    public AdapterTabViewPager(FragmentManager fm) {
        super(fm);
    }

    public void setTitleData(ArrayList<T> list) {
        list_title_data.clear();
        list_title_data.addAll(list);
    }

    @Override
    public Fragment getItem(int position) {
        return TaoKeIncomeDetailFragment.getFragment(position);
    }

    @Override
    public int getCount() {
        return list_title_data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are the elements' toString() values, so any element type works. A null element
        // would throw here.
        return list_title_data.get(position).toString();
    }
}
