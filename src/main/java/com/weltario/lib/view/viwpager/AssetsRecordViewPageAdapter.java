/*
 * Adds nothing to MainViewPagerAdapter; the manager and fragment list are passed straight through.
 */
package com.weltario.lib.view.viwpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * 带指示器页面使用的 Fragment 适配器
 */
public class AssetsRecordViewPageAdapter extends MainViewPagerAdapter {

    public AssetsRecordViewPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
