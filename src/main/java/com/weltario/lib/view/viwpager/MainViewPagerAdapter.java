/*
 * Serves pages from a fixed list of fragments, and getItem returns the stored instance for each
 * position.
 */
package com.weltario.lib.view.viwpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 列表的 ViewPager 适配器; 页面切换时调用 Fragment 的 setUserVisibleHint(懒加载)。
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    @SuppressWarnings("deprecation")
    public MainViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // The one-argument FragmentPagerAdapter constructor keeps the older behaviour of calling
        // setUserVisibleHint on page changes, which BaseFragment's lazy loading depends on.
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
