/*
 * Home screen fragment that shows two child pages in a ViewPager under a tab indicator, plus an ad
 * banner. initData registers the fragment with RxBus and then calls initViewPager, which builds
 * the pages and adapter once and then calls initViewPagerIndication to add the titles and bind the
 * indicator to the pager. lazyLoad loads the ads once the fragment is initialised and visible, and
 * it does so only once. onDestroy undoes the RxBus registration.
 */
package com.weltario.bianpao.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.youth.banner.Banner;
import com.weltario.bianpao.MApp;
import com.weltario.bianpao.R;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.utils.CustomerAdUtils;
import com.weltario.lib.fragment.BaseFragment;
import com.weltario.lib.view.viewpagerindicator.ViewPagerHelper;
import com.weltario.lib.view.viewpagerindicator.ViewPagerIndicator;
import com.weltario.lib.view.viewpagerindicator.buildins.UIUtil;
import com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator.CommonNavigator;
import com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.weltario.lib.view.viewpagerindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import com.weltario.lib.view.viewpagerindicator.ext.ColorFlipPagerTitleView;
import com.weltario.lib.view.viwpager.AssetsRecordViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class IndexFragment extends BaseFragment {
    @BindView(R.id.frag_index_vpIndicator)
    ViewPagerIndicator mViewPagerIndicator;
    @BindView(R.id.frag_index__vp)
    ViewPager mViewPager;
    @BindView(R.id.ad_banner)
    Banner adBanner;
    /**
     * Tab titles, kept in the same order as mFragmentList, because tapping title i calls
     * setCurrentItem(i).
     */
    private final List<String> mIndicatorList = new ArrayList<>();
    private final List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Stays null until the first initViewPager call, and serves as the guard that builds the pages
     * and indicator only once.
     */
    private AssetsRecordViewPageAdapter assetsRecordViewPageAdapter;

    @Override
    protected int getChildViewLayoutRes() {
        return R.layout.frag_index;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy.
        RxBus.get().register(this);
        initViewPager();
    }

    /**
     * 初始化指示器
     */
    private void initViewPagerIndication() {
        // Titles are appended, not replaced, so only the null-adapter guard in initViewPager keeps
        // a second call from duplicating them. The first title matches BianPaoFragment and the
        // second matches YanHuaFragment.
        mIndicatorList.add("喜庆鞭炮");
        mIndicatorList.add("浪漫烟花");
        mViewPagerIndicator.setBackgroundResource(R.color.common_color_B4180B);
        CommonNavigator navigator = new CommonNavigator(mContext);
        navigator.setScrollPivotX(0.65f);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count follows the title list, not the adapter, so both lists must stay
                // the same length.
                return mIndicatorList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mIndicatorList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(Color.parseColor("#f2f2f2"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FFD978"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title view, so each tab jumps to the page at its
                        // own position.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Sizes are given in dp and converted to pixels through UIUtil.dip2px.
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // Uses the same colour as the selected title text, so the line matches the active
                // tab.
                indicator.setColors(Color.parseColor("#FFD978"));
                return indicator;
            }
        });
        mViewPagerIndicator.setNavigator(navigator);
        // Runs last, after the navigator is set and after initViewPager has given the pager its
        // adapter.
        ViewPagerHelper.bind(mViewPagerIndicator, mViewPager);
    }

    private void initViewPager() {
        if (assetsRecordViewPageAdapter == null) {
            mFragmentList.add(new BianPaoFragment());
            mFragmentList.add(new YanHuaFragment());
            // Uses the child fragment manager because the pages are nested inside this fragment.
            assetsRecordViewPageAdapter = new AssetsRecordViewPageAdapter(getChildFragmentManager(), mFragmentList);
            mViewPager.setAdapter(assetsRecordViewPageAdapter);
            // Runs after setAdapter, so the pager already has its pages when the indicator binds
            // to it.
            initViewPagerIndication();
        }
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void lazyLoad() {
        // isInit, isVisible and isLoad come from BaseFragment. Setting isLoad at the end makes
        // later calls skip ad loading.
        if (isInit && isVisible && !isLoad) {
            // For example, a user with a reward gets neither the banner nor the interstitial,
            // whatever isCanAd returns.
            if (!UserDataCacheManager.getInstance().isReward()) {
                CustomerAdUtils.loadBanner(adBanner, mContext, mSubscriptions);
            }
            // The interstitial loads only when isCanAd(true) returns true and the user has no
            // reward. The banner checks only the reward.
            boolean canAd = MApp.getInstance().isCanAd(true);
            if (canAd && !UserDataCacheManager.getInstance().isReward()) {
                CustomerAdUtils.loadChaPing(mContext, mSubscriptions);
            }
            isLoad = true;
        }
    }
}
