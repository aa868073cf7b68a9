/*
 * Shows a fixed list of background music choices and reports the one the user picks. initView sets
 * up the list and its adapter. initData then fills that adapter, so it depends on initView having
 * run first. The list has five HuxiMusic entries, and the one whose id equals the "select" extra
 * starts as selected. A click passes a one-second debounce and then goes one of two ways. A VIP
 * item, when isCanAd(true) holds, opens a member prompt. Any other item goes to update, which
 * marks it selected, posts its id on the RxBus tag "HUXI_MUSIC" and closes the screen.
 */
package com.weltario.bianpao.activity.qifu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.weltario.bianpao.MApp;
import com.weltario.bianpao.R;
import com.weltario.bianpao.activity.setting.MemberActivity;
import com.weltario.bianpao.adpter.BgMusicListRvAdapter;
import com.weltario.bianpao.bean.gongde.HuxiMusic;
import com.weltario.bianpao.utils.CommonBizUtils;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.bianpao.view.dialog.DoubleTipsDialogView;
import com.weltario.bianpao.view.recy.GridItemDecoration;
import com.weltario.lib.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BgMusicListActivity extends BaseActivity {
    @BindView(R.id.act_gongde_music_list_rvList)
    RecyclerView recyclerView;
    private BgMusicListRvAdapter bgMusicListRvAdapter;
    private final List<HuxiMusic> huxiMusics = new ArrayList<>();
    /**
     * Id of the entry to show as selected; it stays 1, the first entry, when the launching intent
     * carries no "select" extra.
     */
    private int select = 1;

    /**
     * Pass the id of the current choice as select; a row shows as selected only if select equals
     * one of the entry ids 1, 9, 10, 13 or 14, otherwise no row is marked.
     */
    public static void startActivity(Context context, int select) {
        Intent intent = new Intent(context, BgMusicListActivity.class);
        intent.putExtra("select", select);
        context.startActivity(intent);
    }

    @OnClick({R.id.act_gongde_music_list_ivBack})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.act_gongde_music_list_ivBack) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void initData() {
        select = getIntent().getIntExtra("select", 1);
        // The last argument is true only for the entry whose id equals select, so at most one row
        // starts selected; the ids are not consecutive, so select must carry the id itself, not a
        // list position.
        huxiMusics.add(new HuxiMusic(1, "无", "", "http://files.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_no.png",
                false, select == 1));
        huxiMusics.add(new HuxiMusic(9, "禅音1", "http://files.example/bg_image/muyu/audio/古琴佛曲.m4a",
                "http://files.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, select == 9));
        huxiMusics.add(new HuxiMusic(10, "禅音2", "http://files.example/bg_image/muyu/audio/静思禅曲.m4a",
                "http://files.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, select == 10));
        huxiMusics.add(new HuxiMusic(13, "禅音3", "http://files.example/bg_image/muyu/audio/禅音2.mp3",
                "http://files.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, select == 13));
        huxiMusics.add(new HuxiMusic(14, "禅音4", "http://files.example/bg_image/muyu/audio/禅音3.mp3",
                "http://files.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, select == 14));
        // Uses the adapter built in initView; if initData ran before initView this field would
        // still be null.
        bgMusicListRvAdapter.setChangedData(huxiMusics);
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_gongde_music_list;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        GridItemDecoration gridItemDecoration = new GridItemDecoration(mContext, 1);
        gridItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_active_line));
        recyclerView.addItemDecoration(gridItemDecoration);
        bgMusicListRvAdapter = new BgMusicListRvAdapter(mContext);
        bgMusicListRvAdapter.setOnItemClickListener(new BgMusicListRvAdapter.OnItemClickListener<HuxiMusic>() {
            @Override
            public void onClickItem(HuxiMusic huxiMusic, int position) {
                // Debounce: a click within 1000 ms of the last accepted click is dropped, e.g.
                // accepted at 5000, dropped at 5800, accepted at 6100; lastClick starts at 0, so
                // the first click always passes.
                Long startclick = System.currentTimeMillis();
                if (startclick - lastClick < 1000) {
                    return;
                }
                lastClick = startclick;
                // A VIP item, when isCanAd(true) holds, never reaches update, so the current
                // selection stays unchanged whichever prompt button is pressed.
                if (huxiMusic.isVip && MApp.getInstance().isCanAd(true)) {
                    // A user who is not logged in gets no member prompt here; the click just ends.
                    if (!CommonBizUtils.isLogin(mContext)) {
                        return;
                    }
                    DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "该禅音会员方可体验");
                    doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {

                        @Override
                        public void onClickSubmit() {
                            // Confirming only opens the member screen; this list stays open and
                            // nothing is selected.
                            MemberActivity.startAct(mContext);
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
                    new XPopup.Builder(mContext).asCustom(doubleTipsDialogView).show();
                } else {
                    update(huxiMusic);
                }
            }
        });
        recyclerView.setAdapter(bgMusicListRvAdapter);
    }

    /**
     * Time in milliseconds of the last accepted item click, shared by every row and updated only
     * when a click passes the debounce.
     */
    private long lastClick = 0L;

    /**
     * Clears isSelect on every entry except the one whose id matches the clicked item, refreshes
     * the adapter, then broadcasts and closes; subscribers receive the id as a String, e.g. "13",
     * not as an int.
     */
    private void update(HuxiMusic huxiMusic) {
        for (int i = 0; i < huxiMusics.size(); i++) {
            HuxiMusic huxiMusic1 = huxiMusics.get(i);
            huxiMusic1.isSelect = huxiMusic1.id == huxiMusic.id;
            huxiMusics.set(i, huxiMusic1);
        }
        bgMusicListRvAdapter.setChangedData(huxiMusics);
        RxBus.get().post("HUXI_MUSIC", String.valueOf(huxiMusic.id));//更换背景音乐
        finish();
    }
}
