/*
 * Runs an incense-burning screen: a start tap, or the auto switch, begins a once-per-second tick.
 * Each tick adds one merit to today's and the total counts in UserDataCacheManager, replays a
 * floating-text animation and lowers a red bar until getXiangTime() minutes' worth of ticks have
 * passed. lazyLoad sets up once, on first visibility: a two-second timer feeding danmaku views
 * into DMTextureView, then loadData, which builds the music list and starts the one-second tick. A
 * HUXI_MUSIC bus event picks a background track, played after a one-second delay through a single
 * MediaPlayer. Counts go to the server only when they differ from the last server record by at
 * least 30.
 */
package com.weltario.bianpao.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.xujiaji.dmlib2.widget.DMTextureView;
import com.weltario.bianpao.MApp;
import com.weltario.bianpao.R;
import com.weltario.bianpao.activity.qifu.BgMusicListActivity;
import com.weltario.bianpao.activity.qifu.GongDeRankingActivity;
import com.weltario.bianpao.bean.TanMu;
import com.weltario.bianpao.bean.gongde.HuxiMusic;
import com.weltario.bianpao.bean.gongde.UserGongDeInfo;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.req.UpdateUserGongDeRequest;
import com.weltario.bianpao.utils.CommonBizUtils;
import com.weltario.bianpao.view.dialog.XiangSettingControllerDialogView;
import com.weltario.lib.fragment.BaseFragment;
import com.weltario.lib.imageloader.CommonImageLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Relies on isInit, isVisible, isLoad, mSubscriptions and mContext, which it uses but does not
 * declare, so BaseFragment supplies them.
 */
public class QiFuFragment extends BaseFragment {

    @Override
    protected int getChildViewLayoutRes() {
        return R.layout.frag_qifu;
    }

    @BindView(R.id.act_xiang_vRed)
    View vRed;

    @BindView(R.id.act_xiang_llClick)
    LinearLayout llClick;
    @BindView(R.id.act_xiang_shao)
    LinearLayout llShao;
    @BindView(R.id.act_xiang_dmView)
    DMTextureView dmSurfaceView;

    @BindView(R.id.act_xiang_ivYan)
    ImageView ivYan;
    @BindView(R.id.act_xiang_ivFire)
    ImageView ivFire;

    @BindView(R.id.act_xiang_tvToLogin)
    TextView tvTologin;
    @BindView(R.id.act_xiang_tvTodayGongDe)
    TextView tvTodayGongDe;
    @BindView(R.id.act_xiang_tvTotalGongDe)
    TextView tvTotalGongDe;

    @BindView(R.id.act_xiang_tvGongDe)
    TextView tvGongDe;


    /**
     * Filled once in loadData. onMusicSelectCallBack searches it by id.
     */
    private final List<HuxiMusic> huxiMusics = new ArrayList<>();

    /**
     * Set in onPause and cleared in onResume. With the auto switch on, a paused tick returns
     * before counting anything. With the switch off, counting goes on while paused.
     */
    private boolean isActPause = false;

    /**
     * Created in loadData and reused for every merit increment, from both the tick and the start
     * tap.
     */
    private ObjectAnimator objectAnimatorGongDe = null;


    /**
     * At most one player exists at a time: playBg releases the old one before creating the next,
     * and onDestroy releases the last.
     */
    private MediaPlayer bgMediaPlayer;

    /**
     * True while a burn is running. It is set by the start tap or the auto switch, and cleared
     * when total passes the configured duration.
     */
    private boolean isStart;

    /**
     * Starts as the first list entry, which has an empty audio url.
     */
    private HuxiMusic curHuxiMusic = null;

    /**
     * Ticks counted in the current burn. It is reset to 0 only when a burn ends, so a new burn
     * starts from 0.
     */
    private long total = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registering here, and unregistering in onDestroy, lets HUXI_MUSIC events arrive for the
        // fragment's whole lifetime.
        RxBus.get().register(this);
    }

    /**
     * Called once from lazyLoad. It must run before the start area is tapped, because it creates
     * objectAnimatorGongDe and the list the music handlers use.
     */
    private void loadData() {
        tvTologin.setVisibility(UserDataCacheManager.getInstance().isLogin() ? View.GONE : View.VISIBLE);

        tvTodayGongDe.setText(String.valueOf(UserDataCacheManager.getInstance().getTodayGongDe()));
        tvTotalGongDe.setText(String.valueOf(UserDataCacheManager.getInstance().getTotalGongDe()));

        // 设置香火
        CommonImageLoader.getInstance()
                .load(R.mipmap.fire)
                .error(R.mipmap.fire)
                .placeholder(R.mipmap.fire)
                .into(ivFire);

        // 设置香烟
        CommonImageLoader.getInstance()
                .load(R.mipmap.icon_xiang_yan)
                .error(R.mipmap.icon_xiang_yan)
                .placeholder(R.mipmap.icon_xiang_yan)
                .into(ivYan);

        // 功德动画
        float tvGongdeTranslationY = tvGongDe.getTranslationY();
        // Moves the text up 200 pixels from its current offset while fading in and out. The
        // animation runs once, linearly, over 600 ms.
        PropertyValuesHolder tranY = PropertyValuesHolder.ofFloat("translationY", tvGongdeTranslationY, tvGongdeTranslationY - 200);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 1, 0);
        objectAnimatorGongDe = ObjectAnimator.ofPropertyValuesHolder(tvGongDe, tranY, alpha);
        objectAnimatorGongDe.setRepeatCount(0);
        objectAnimatorGongDe.setRepeatMode(ValueAnimator.RESTART);//从头执行
        objectAnimatorGongDe.setInterpolator(new LinearInterpolator());//匀速
        objectAnimatorGongDe.setDuration(600);

        // Entry ids 1, 9, 10, 13 and 14 are the values a HUXI_MUSIC tag must carry. Entry 1 has no
        // audio url.
        huxiMusics.add(new HuxiMusic(1, "无", "", "http://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_no.png", false, true));
        huxiMusics.add(new HuxiMusic(9, "禅音1", "http://media.example/bg_image/muyu/audio/古琴佛曲.m4a", "http://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, false));
        huxiMusics.add(new HuxiMusic(10, "禅音2", "http://media.example/bg_image/muyu/audio/静思禅曲.m4a", "http://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, false));
        huxiMusics.add(new HuxiMusic(13, "禅音3", "http://media.example/bg_image/muyu/audio/禅音2.mp3", "http://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, false));
        huxiMusics.add(new HuxiMusic(14, "禅音4", "http://media.example/bg_image/muyu/audio/禅音3.mp3", "http://media.example/bg_image/health_audio/small_pic/icon_zhuanzhu_music_hailang.png", false, false));
        curHuxiMusic = huxiMusics.get(0);

        // Emits at once, then every second. Results are observed on the main thread, so the view
        // updates below run there. The subscription lives in mSubscriptions.
        mSubscriptions.add(
                Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {
                                           @Override
                                           public void onNext(Long aLong) {
                                               // While the switch is on, every tick forces the
                                               // burning state, so a burn that just ended restarts
                                               // on the next tick.
                                               if (UserDataCacheManager.getInstance().getXiangAutoSwitch()) {
                                                   if (isActPause)
                                                       return;
                                                   llClick.setVisibility(View.GONE);
                                                   llShao.setVisibility(View.VISIBLE);
                                                   isStart = true;
                                               }

                                               if (isStart) {
                                                   // 更新数据，保存
                                                   UserDataCacheManager.getInstance().setTodayGongde(UserDataCacheManager.getInstance().getTodayGongDe() + 1);
                                                   UserDataCacheManager.getInstance().setTotalGongde(UserDataCacheManager.getInstance().getTotalGongDe() + 1);
                                                   tvTodayGongDe.setText(String.valueOf(UserDataCacheManager.getInstance().getTodayGongDe()));
                                                   tvTotalGongDe.setText(String.valueOf(UserDataCacheManager.getInstance().getTotalGongDe()));

                                                   objectAnimatorGongDe.start();

                                                   total++;

                                                   // The duration in ticks is minutes times 60. For
                                                   // example, getXiangTime() 3 gives 180, and the burn
                                                   // ends on the tick where total reaches 181; that
                                                   // tick still adds a merit.
                                                   float minTotal = (float) (UserDataCacheManager.getInstance().getXiangTime() * 60);
                                                   if (total > UserDataCacheManager.getInstance().getXiangTime() * 60) {
                                                       // 结束导香
                                                       isStart = false;
                                                       llClick.setVisibility(View.VISIBLE);
                                                       llShao.setVisibility(View.GONE);
                                                       total = 0;
                                                   } else {
                                                       // The float minTotal avoids integer division. For
                                                       // example, with 180 ticks, total 90 and 180 dp equal
                                                       // to 360 px, progress is 90 / 180 * 360 = 180, so
                                                       // the bar sinks by half its height. A duration of 0
                                                       // never reaches this branch, because total 1 already
                                                       // exceeds 0.
                                                       int redHeight = DensityUtil.dp2px(180);
                                                       int progress = Math.round(total / minTotal * redHeight);
                                                       // Fresh parameters on every tick keep the bar 10 dp
                                                       // by 180 dp; only the negative bottom margin
                                                       // changes.
                                                       LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(10), DensityUtil.dp2px(180));
                                                       params.setMargins(0, 0, 0, -progress);
                                                       vRed.setLayoutParams(params);
                                                   }

                                                   // Syncing waits until a server record has been
                                                   // loaded into MApp, since updateUserGongDeInfo
                                                   // compares against it.
                                                   if (MApp.getInstance().getUserGongDeInfou() != null) {
                                                       // 更新提交数据
                                                       updateUserGongDeInfo();
                                                   }

                                               }
                                           }

                                           @Override
                                           public void onError(Throwable e) {

                                           }

                                           @Override
                                           public void onComplete() {

                                           }
                                       }
                        )
        );
    }

    /**
     * Any previous player is stopped and released first, so only one track plays. The track loops
     * and starts only once async preparation completes. Errors are printed, release the player and
     * leave no playback.
     */
    private void playBg() {
        try {
            if (bgMediaPlayer != null) {
                bgMediaPlayer.stop();
                bgMediaPlayer.release();
                bgMediaPlayer = null;
            }

            if (bgMediaPlayer == null) {
                bgMediaPlayer = new MediaPlayer();
                bgMediaPlayer.setLooping(true);//循环播放
                bgMediaPlayer.setDataSource(curHuxiMusic.audioUrl);
                bgMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                bgMediaPlayer.prepareAsync();
                bgMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                        @Override
                                                        public void onPrepared(MediaPlayer mp) {
                                                            playMediaBg();
                                                        }
                                                    }
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (bgMediaPlayer != null) {
                bgMediaPlayer.release();
                bgMediaPlayer = null;
            }
        }
    }


    /**
     * The null check covers a player that was already released by playBg's error path or by
     * onDestroy.
     */
    public void playMediaBg() {
        if (bgMediaPlayer != null) {
            bgMediaPlayer.start();
        }
    }

    /**
     * One handler serves all five ids and switches on the clicked view's id.
     */
    @OnClick({R.id.act_xiang_tvToLogin, R.id.act_xiang_iv_ranking, R.id.act_xiang_iv_music, R.id.act_xiang_iv_setting, R.id.act_xiang_llClick})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_xiang_tvToLogin:
                CommonBizUtils.isLogin(mContext);
                break;
            case R.id.act_xiang_iv_setting:
                XiangSettingControllerDialogView dialogView = new XiangSettingControllerDialogView(mContext);
                new XPopup.Builder(mContext).asCustom(dialogView).show();
                break;
            case R.id.act_xiang_iv_music:
                // Opens the music list with the current track's id, or 1 when none is set.
                if (curHuxiMusic != null) {
                    BgMusicListActivity.startActivity(mContext, curHuxiMusic.id);
                } else {
                    BgMusicListActivity.startActivity(mContext, 1);
                }
                break;
            case R.id.act_xiang_iv_ranking:
                GongDeRankingActivity.startActivity(mContext);
                break;
            // A manual start counts one merit right away, then the one-second tick continues
            // counting while isStart stays true.
            case R.id.act_xiang_llClick:
                // 开始导香
                llClick.setVisibility(View.GONE);
                llShao.setVisibility(View.VISIBLE);
                // 功德动画
                objectAnimatorGongDe.start();
                isStart = true;
                // 更新数据，保存
                UserDataCacheManager.getInstance().setTodayGongde(UserDataCacheManager.getInstance().getTodayGongDe() + 1);
                UserDataCacheManager.getInstance().setTotalGongde(UserDataCacheManager.getInstance().getTotalGongDe() + 1);
                tvTodayGongDe.setText(String.valueOf(UserDataCacheManager.getInstance().getTodayGongDe()));
                tvTotalGongDe.setText(String.valueOf(UserDataCacheManager.getInstance().getTotalGongDe()));

                if (MApp.getInstance().getUserGongDeInfou() != null) {
                    // 更新提交数据
                    updateUserGongDeInfo();
                }

                break;
        }
    }

    /**
     * tag carries a track id as text; Integer.parseInt throws on a non-numeric tag. An id not in
     * the list leaves curHuxiMusic unchanged, but the current track is still restarted.
     */
    @Subscribe(tags = {@Tag("HUXI_MUSIC")}, thread = EventThread.MAIN_THREAD)
    public void onMusicSelectCallBack(String tag) {
        for (HuxiMusic huxiMusic : huxiMusics) {
            if (huxiMusic.id == Integer.parseInt(tag)) {
                curHuxiMusic = huxiMusic;
                break;
            }
        }

        // After one second, playBg runs on the main thread and replaces any playing track.
        mSubscriptions.add(
                Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableObserver<Long>() {
                                           @Override
                                           public void onNext(Long aLong) {
                                               playBg();
                                           }

                                           @Override
                                           public void onError(Throwable e) {

                                           }

                                           @Override
                                           public void onComplete() {

                                           }
                                       }
                        )
        );
    }

    /**
     * Does work only once the fragment is both initialised and visible. The timers and loadData
     * start on the first such call. Every such call resumes the danmaku controller.
     */
    @Override
    protected void lazyLoad() {
        if (!isInit || !isVisible) {
            return;
        }
        if (!isLoad) {
            mSubscriptions.add(
                    Observable.interval(0, 2000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Long>() {
                                               @Override
                                               public void onNext(Long aLong) {
                                                   // 发射弹幕
                                                   if (UserDataCacheManager.getInstance().getTanMuSwitch()) {
                                                       // onDestroy nulls dmSurfaceView, so this check stops
                                                       // ticks that arrive after destruction from touching
                                                       // the view.
                                                       if (dmSurfaceView != null && dmSurfaceView.getController() != null) {
                                                           List<TanMu> tanMus = UserDataCacheManager.getInstance().getTanMus();
                                                           for (TanMu danMu : tanMus) {
                                                               // Each item is inflated with no parent, and the
                                                               // controller takes ownership of the view.
                                                               View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_tan_mu, null);
                                                               TextView tvTitle = itemView.findViewById(R.id.item_tan_mu_tvTitle);
                                                               tvTitle.setText(danMu.title);
                                                               dmSurfaceView.getController().add(itemView);
                                                           }
                                                       }
                                                   }
                                               }

                                               @Override
                                               public void onError(Throwable e) {

                                               }

                                               @Override
                                               public void onComplete() {

                                               }
                                           }
                            )
            );

            loadData();
        }

        if (dmSurfaceView.getController() != null) {
            dmSurfaceView.getController().resume();
        }

        // Set after the first setup, so later calls only resume the controller.
        isLoad = true;
    }

    /**
     * Unregisters from the bus first, so no new track is chosen, then stops and releases the
     * player and destroys the danmaku controller.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        if (bgMediaPlayer != null) {
            bgMediaPlayer.stop();
            bgMediaPlayer.release();
            bgMediaPlayer = null;
        }

        if (dmSurfaceView != null) {
            if (dmSurfaceView.getController() != null) {
                dmSurfaceView.getController().destroy();
            }
            dmSurfaceView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isActPause = true;
        if (dmSurfaceView.getController() != null) {
            dmSurfaceView.getController().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActPause = false;
        if (dmSurfaceView.getController() != null) {
            dmSurfaceView.getController().resume();
        }
        // Re-reads the floating text on every resume, so a change made in the settings dialog
        // shows on return.
        tvGongDe.setText(UserDataCacheManager.getInstance().getTanZi());
    }

    /**
     * Compares the server's today count with the local one. For example, server 100 and local 129
     * differ by 29, so nothing is sent; local 130 triggers a submit. A successful reply replaces
     * MApp's record, so the next submit waits for another gap of 30. Errors are swallowed.
     */
    private void updateUserGongDeInfo() {
        // 服务端记录与本地今日功德相差不少于30才提交
        if (Math.abs(MApp.getInstance().getUserGongDeInfou().todayGongde - UserDataCacheManager.getInstance().getTodayGongDe()) < 30) {
            return;
        }

        UpdateUserGongDeRequest request = new UpdateUserGongDeRequest();
        request.todayGongde = UserDataCacheManager.getInstance().getTodayGongDe();
        request.totalGongde = UserDataCacheManager.getInstance().getTotalGongDe();
        mSubscriptions.add(
                BPEnpcryptionRetrofitWrapper.getInstance()
                        .updateUserGongDeInfo(request)
                        .subscribe(
                                new Consumer<UserGongDeInfo>() {
                                    @Override
                                    public void accept(UserGongDeInfo userGongDeInfo) throws Exception {
                                        MApp.getInstance().setUserGongDeInfou(userGongDeInfo);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                }
                        )
        );
    }

}
