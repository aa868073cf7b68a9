/*
 * Shows two ranking pages in a swipeable pager under a tab strip that has a sliding underline.
 * initView registers the activity on RxBus and builds two GongDeRankingFragment pages. Both use
 * location "country"; the first has type "1" and the second type "0". It then attaches them to the
 * pager and builds the tabs. The tab titles are added in the same order as the pages, so tab index
 * i always labels page i. initData only sets the header text, and onDestroy unregisters from RxBus
 * to pair with the registration in initView.
 */
package com.weltario.bianpao.activity.qifu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.weltario.bianpao.R;
import com.weltario.bianpao.fragment.qifu.GongDeRankingFragment;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.lib.activity.BaseActivity;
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

public class GongDeRankingActivity extends BaseActivity {
    @BindView(R.id.act_common_ranking_vpIndicator)
    ViewPagerIndicator viewPagerIndicator;
    @BindView(R.id.act_common_ranking_vp)
    ViewPager mViewPager;
    @BindView(R.id.act_common_ranking_tv_title)
    TextView tvTitle;
    /**
     * Tab titles, filled in initViewPagerIndication; their order must match mFragmentList, or a
     * tab would switch to the wrong page.
     */
    private final List<String> mIndicatorList = new ArrayList<>();
    /**
     * Pages in display order: type "1" at index 0, type "0" at index 1.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>();
    private AssetsRecordViewPageAdapter assetsRecordViewPageAdapter;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GongDeRankingActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.act_common_ranking_iv_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.act_common_ranking_iv_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Closes directly with finish instead of calling the superclass handler.
        finish();
    }

    @Override
    public void initData() {
        tvTitle.setText("快乐指数排行榜");
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_common_ranking;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the bus does not keep a reference
        // after the screen is gone.
        RxBus.get().register(this);
        FStatusBarUtil.setTransparentForImageView(this, null);
        // Each page reads its "location" and "type" from its arguments bundle; the two pages
        // differ only in type.
        GongDeRankingFragment gongRankingFragment = new GongDeRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("location", "country");
        bundle.putString("type", "1");
        gongRankingFragment.setArguments(bundle);
        mFragmentList.add(gongRankingFragment);
        GongDeRankingFragment gongRankingFragment1 = new GongDeRankingFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("location", "country");
        bundle1.putString("type", "0");
        gongRankingFragment1.setArguments(bundle1);
        mFragmentList.add(gongRankingFragment1);
        assetsRecordViewPageAdapter = new AssetsRecordViewPageAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(assetsRecordViewPageAdapter);
        // Runs after the adapter is set, so the tab strip is bound to a pager that already holds
        // both pages.
        initViewPagerIndication();
    }

    private void initViewPagerIndication() {
        mIndicatorList.add("今日快乐指数");
        mIndicatorList.add("累计快乐指数");
        viewPagerIndicator.setBackgroundResource(R.color.common_B4180B);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setScrollPivotX(0.65F);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Gives 2 once initViewPagerIndication has added both titles, so there is one tab
                // per page.
                return mIndicatorList == null ? 0 : mIndicatorList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab shows the title at its index, white when unselected and #FFD978 when
                // selected, matching the underline colour set below; tapping a tab moves the pager
                // to that same index.
                SimplePagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(mIndicatorList.get(index));
                colorFlipPagerTitleView.setTextSize(18F);
                // The fixed tab width of 76 dp is converted to pixels for the current screen
                // density.
                colorFlipPagerTitleView.setWidth(DensityUtil.dp2px(76));
                colorFlipPagerTitleView.setNormalColor(Color.parseColor("#ffffff"));
                colorFlipPagerTitleView.setSelectedColor(Color.parseColor("#FFD978"));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Underline 100 dp long and 2 dp thick with 2 dp rounded ends; the start edge
                // accelerates and the end edge decelerates with factor 2.0, so the line stretches
                // and then settles as it moves between tabs.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                indicator.setLineWidth(UIUtil.dip2px(context, 100.0));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0F));
                indicator.setColors(Color.parseColor("#FFD978"));
                return indicator;
            }
        });
        viewPagerIndicator.setNavigator(commonNavigator);
        // Links the tab strip to the pager so that swiping the pages also moves the selected tab
        // and the underline.
        ViewPagerHelper.bind(viewPagerIndicator, mViewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
