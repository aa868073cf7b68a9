/*
 * Shows a screen built from a BianPaoItem's images and runs a timed visual and audio sequence when
 * ivDianHuo is tapped. initView fills the background and main images from the intent item,
 * preferring local files. initData starts a two-second loop that pushes the cached TanMu titles
 * into the DMTextureView controller. A first tap swaps the ivYinXian image. 700 ms later it sets
 * isPlay, starts looping asset audio through playBg, reveals flBaoZha and lets showPao fill ten
 * ImageViews at staggered delays; the next tap stops the audio and hides them. onPause, onResume
 * and onDestroy keep the controller and MediaPlayer in step with the lifecycle.
 */
package com.weltario.bianpao.activity.bianpao;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.xujiaji.dmlib2.widget.DMTextureView;
import com.weltario.bianpao.R;
import com.weltario.bianpao.bean.BianPaoItem;
import com.weltario.bianpao.bean.TanMu;
import com.weltario.bianpao.bean.gongde.HuxiMusic;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.lib.activity.BaseActivity;
import com.weltario.lib.imageloader.CommonImageLoader;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Overrides the BaseActivity hooks initView, initData and getChildContentLayoutRes; mContext and
 * mSubscriptions come from the base class.
 */
public class BianPaoActivity extends BaseActivity {

    @BindView(R.id.act_bianpao_ivbg)
    ImageView ivBg;
    @BindView(R.id.act_bianpao_ivYinXian)
    ImageView ivYinXian;
    @BindView(R.id.act_bianpao_ivBianPao)
    ImageView ivBianPao;
    @BindView(R.id.act_bianpao_ivDianHuo)
    ImageView ivDianHuo;
    /**
     * Holds the ivBaoZha images: set VISIBLE 700 ms after a start tap and INVISIBLE on a reset
     * tap.
     */
    @BindView(R.id.act_bianpao_flBaoZha)
    FrameLayout flBaoZha;
    /**
     * This view and the nine other ivBaoZha views each receive img_bianpao from showPao, each on
     * its own delay.
     */
    @BindView(R.id.act_bianpao_ivBaoZha)
    ImageView ivBaoZha;
    @BindView(R.id.act_bianpao_ivBaoZha1)
    ImageView ivBaoZha1;
    @BindView(R.id.act_bianpao_ivBaoZha3)
    ImageView ivBaoZha3;
    @BindView(R.id.act_bianpao_ivBaoZha10)
    ImageView ivBaoZha10;
    @BindView(R.id.act_bianpao_ivBaoZha5)
    ImageView ivBaoZha5;
    @BindView(R.id.act_bianpao_ivBaoZha6)
    ImageView ivBaoZha6;
    @BindView(R.id.act_bianpao_ivBaoZha7)
    ImageView ivBaoZha7;
    @BindView(R.id.act_bianpao_ivBaoZha8)
    ImageView ivBaoZha8;
    @BindView(R.id.act_bianpao_ivBaoZha2)
    ImageView ivBaoZha2;
    @BindView(R.id.act_bianpao_ivBaoZha9)
    ImageView ivBaoZha9;
    /**
     * Receives one inflated TanMu view per cached entry on every interval tick; onDestroy nulls it
     * after destroying its controller.
     */
    @BindView(R.id.act_bianpao_dmView)
    DMTextureView dmSurfaceView;

    private int type = 0;
    /**
     * Read from the "item" extra in initView; it is null when the activity was started through the
     * type overload.
     */
    private BianPaoItem bianPaoItem;


    //背景音乐
    private MediaPlayer bgMediaPlayer;//背景音乐

    private final List<HuxiMusic> huxiMusics = new ArrayList<>();

    /**
     * False until the 700 ms start timer fires, then true until the next tap on ivDianHuo resets
     * it.
     */
    private boolean isPlay = false;


    /**
     * Puts only an int "type" extra, so initView finds no item and leaves the layout's default
     * images in place.
     */
    public static void startActivity(Context mContext, int type) {
        Intent intent = new Intent(mContext, BianPaoActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    /**
     * Passes the item as an extra that initView reads back with getSerializableExtra and casts to
     * BianPaoItem.
     */
    public static void startActivity(Context mContext, BianPaoItem item) {
        Intent intent = new Intent(mContext, BianPaoActivity.class);
        intent.putExtra("item", item);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so the bus holds no reference to this activity
        // after it is destroyed.
        RxBus.get().register(this);
        // Keeps the display awake for as long as this window is shown, so the screen does not dim
        // while the sequence plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FStatusBarUtil.setTransparentForImageView(this, null);
        // When this is null, both image branches below are skipped.
        bianPaoItem = (BianPaoItem) getIntent().getSerializableExtra("item");
        if (bianPaoItem != null) {
            // A non-empty local path wins; only a null or empty localBgUrl falls back to loading
            // bgUrl.
            if (!TextUtils.isEmpty(bianPaoItem.localBgUrl)) {
                // While loading, image_loading_img is shown; if the load fails, fire_bg0 is shown
                // instead.
                CommonImageLoader.getInstance().load(new File(bianPaoItem.localBgUrl))
                        .error(R.mipmap.fire_bg0)
                        .placeholder(R.mipmap.image_loading_img)
                        .into(ivBg);
            } else {
                CommonImageLoader.getInstance().load(bianPaoItem.bgUrl)
                        .error(R.mipmap.fire_bg0)
                        .placeholder(R.mipmap.image_loading_img)
                        .into(ivBg);
            }
            // Same rule as the background: the local file is preferred, bianPaoUrl is the
            // fallback, and fire0 is shown on failure.
            if (!TextUtils.isEmpty(bianPaoItem.localBianPaoUrl)) {
                CommonImageLoader.getInstance().load(new File(bianPaoItem.localBianPaoUrl))
                        .error(R.mipmap.fire0)
                        .placeholder(R.mipmap.image_loading_img)
                        .into(ivBianPao);
            } else {
                CommonImageLoader.getInstance().load(bianPaoItem.bianPaoUrl)
                        .error(R.mipmap.fire0)
                        .placeholder(R.mipmap.image_loading_img)
                        .into(ivBianPao);
            }
        }
    }

    @Override
    protected void initData() {
        // The first tick comes at once and then every 2000 ms. Ticks are delivered on the main
        // thread because the handler inflates views and adds them to the controller.
        mSubscriptions.add(Observable.interval(0, 2000L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Does nothing when the user switch is off, before the controller exists,
                        // or after onDestroy has nulled dmSurfaceView.
                        if (UserDataCacheManager.getInstance().getTanMuSwitch() && dmSurfaceView != null && dmSurfaceView.getController() != null) {
                            List<TanMu> tanMus = UserDataCacheManager.getInstance().getTanMus();
                            // The whole cached list is re-added on every tick. With three entries,
                            // the ticks at 0, 2, 4, 6, 8 and 10 s add 18 views in total.
                            for (TanMu tanMu : tanMus) {
                                // Inflated without a parent because the view is handed straight to
                                // the controller rather than attached to a layout.
                                View view = LayoutInflater.from(mContext).inflate(R.layout.item_tan_mu, null);
                                TextView tvContent = view.findViewById(R.id.item_tan_mu_tvTitle);
                                tvContent.setText(tanMu.title);
                                dmSurfaceView.getController().add(view);
                            }
                        }
                    }

                    // An error ends the interval for good; it is neither logged nor restarted.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Schedules ten one-shot timers, each loading the same drawable into a different ivBaoZha
     * view. They fire by delay, not by the order written: ivBaoZha7 at 50 ms, ivBaoZha 100,
     * ivBaoZha8 120, ivBaoZha5 180, ivBaoZha1 200, ivBaoZha2 250, ivBaoZha3 300, ivBaoZha10 350,
     * ivBaoZha6 400 and ivBaoZha9 at 420 ms.
     */
    private void showPao() {
        mSubscriptions.add(Observable.timer(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        CommonImageLoader.getInstance().load(R.drawable.img_bianpao)
                                .error(R.drawable.img_bianpao)
                                .placeholder(R.drawable.img_bianpao)
                                .into(ivBaoZha);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
        mSubscriptions.add(Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        CommonImageLoader.getInstance().load(R.drawable.img_bianpao)
                                .error(R.drawable.img_bianpao)
                                .placeholder(R.drawable.img_bianpao)
                                .into(ivBaoZha1);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
        // At 420 ms this is the last image to appear in the sequence.
        mSubscriptions.add(Observable.timer(420, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        CommonImageLoader.getInstance().load(R.drawable.img_bianpao)
                                .error(R.drawable.img_bianpao)
                                .placeholder(R.drawable.img_bianpao)
                                .into(ivBaoZha9);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
        mSubscriptions.add(Observable.timer(250, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        CommonImageLoader.getInstance().load(R.drawable.img_bianpao)
                                .error(R.drawable.img_bianpao)
                                .placeholder(R.drawable.img_bianpao)
                                .into(ivBaoZha2);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
        mSubscriptions.add(Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        CommonImageLoader.getInstance().load(R.drawable.img_bianpao)
                                .error(R.drawable.img_bianpao)
                                .placeholder(R.drawable.img_bianpao)
                                .into(ivBaoZha3);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
        mSubscriptions.add(Observable.timer(350, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        CommonImageLoader.getInstance().load(R.drawable.img_bianpao)
                                .error(R.drawable.img_bianpao)
                                .placeholder(R.drawable.img_bianpao)
                                .into(ivBaoZha10);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
        mSubscriptions.add(Observable.timer(180, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        CommonImageLoader.getInstance().load(R.drawable.img_bianpao)
                                .error(R.drawable.img_bianpao)
                                .placeholder(R.drawable.img_bianpao)
                                .into(ivBaoZha5);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
        mSubscriptions.add(Observable.timer(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        CommonImageLoader.getInstance().load(R.drawable.img_bianpao)
                                .error(R.drawable.img_bianpao)
                                .placeholder(R.drawable.img_bianpao)
                                .into(ivBaoZha6);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
        // Although it is declared ninth, this 50 ms timer is the first to fire.
        mSubscriptions.add(Observable.timer(50, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        CommonImageLoader.getInstance().load(R.drawable.img_bianpao)
                                .error(R.drawable.img_bianpao)
                                .placeholder(R.drawable.img_bianpao)
                                .into(ivBaoZha7);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
        mSubscriptions.add(Observable.timer(120, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        CommonImageLoader.getInstance().load(R.drawable.img_bianpao)
                                .error(R.drawable.img_bianpao)
                                .placeholder(R.drawable.img_bianpao)
                                .into(ivBaoZha8);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Builds a fresh looping MediaPlayer for the asset on every start tap. Playback begins
     * asynchronously once preparation finishes.
     */
    private void playBg() {
        try {
            // A player that stopMediaBg has stopped cannot be started again without being prepared
            // again. It is therefore released here and replaced rather than reused.
            if (bgMediaPlayer != null) {
                bgMediaPlayer.stop();
                bgMediaPlayer.release();
                bgMediaPlayer = null;
            }
            if (bgMediaPlayer == null) {
                bgMediaPlayer = new MediaPlayer();
                // Looping keeps the sound repeating until stopMediaBg or onDestroy stops it.
                bgMediaPlayer.setLooping(true);
                bgMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // An asset descriptor can point into the packaged application file, so the start
                // offset and length are passed to select just this entry.
                AssetFileDescriptor afd = mContext.getAssets().openFd("ding.mp3");
                bgMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());

                // prepareAsync returns at once; start happens later in onPrepared through
                // playMediaBg.
                bgMediaPlayer.prepareAsync();
                bgMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        playMediaBg();
                    }
                });
                afd.close();
            }
        } catch (Exception e) {
            // Any failure here, such as a missing asset or an IOException, is only printed. The
            // visual sequence still runs without sound.
            e.printStackTrace();
        }
    }

    /**
     * Handles both bound clicks. Back closes the screen, and ivDianHuo toggles between starting
     * and resetting the sequence.
     */
    @OnClick({R.id.act_bianpao_iv_back, R.id.act_bianpao_ivDianHuo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_bianpao_iv_back:
                finish();
                break;
            case R.id.act_bianpao_ivDianHuo:
                // Reset path: restores the idle ivDianHuo icon and the train0 image, stops the
                // audio and hides the ivBaoZha group.
                if (isPlay) {
                    isPlay = false;
                    ivDianHuo.setImageResource(R.mipmap.icon_bianpao_dianhuo);
                    CommonImageLoader.getInstance().load(R.drawable.train0)
                            .error(R.drawable.train0)
                            .placeholder(R.drawable.train0)
                            .into(ivYinXian);
                    stopMediaBg();
                    // INVISIBLE keeps the group's layout space. The ivBaoZha images stay loaded
                    // until showPao reloads them on the next start.
                    flBaoZha.setVisibility(View.INVISIBLE);
                } else {
                    // Start path: the icon and the ivYinXian image change at once, while the audio
                    // and ivBaoZha images wait for the timer below.
                    ivDianHuo.setImageResource(R.mipmap.icon_bianpao_reset);
                    CommonImageLoader.getInstance().load(R.drawable.img_yinxian)
                            .error(R.drawable.img_yinxian)
                            .placeholder(R.drawable.img_yinxian)
                            .into(ivYinXian);
                    // isPlay remains false during these 700 ms, so a tap in that window takes this
                    // start branch again.
                    mSubscriptions.add(Observable.timer(700, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                    // isPlay is set just before playback and the reveal, so a
                                    // later tap takes the reset branch.
                                    isPlay = true;
                                    playBg();
                                    flBaoZha.setVisibility(View.VISIBLE);
                                    showPao();
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            }));

                }
                break;
        }
    }

    /**
     * Called from onPrepared. The null check covers a player that onDestroy released before
     * preparation finished.
     */
    public void playMediaBg() {
        if (bgMediaPlayer != null) {
            bgMediaPlayer.start();
        }
    }

    /**
     * Stops without releasing. The stopped player stays in bgMediaPlayer until the next playBg
     * replaces it or onDestroy releases it.
     */
    public void stopMediaBg() {
        if (bgMediaPlayer != null) {
            bgMediaPlayer.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses the TanMu scrolling while the activity is not in the foreground; onResume
        // restarts it.
        if (dmSurfaceView.getController() != null) {
            dmSurfaceView.getController().pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (dmSurfaceView.getController() != null) {
            dmSurfaceView.getController().resume();
        }
    }

    @Override
    protected int getChildContentLayoutRes() {
        // Supplies act_bianpao as the content layout for BaseActivity; every bound id comes from
        // it.
        return R.layout.act_bianpao;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Stops and releases the player so no audio continues after the activity is gone.
        if (bgMediaPlayer != null) {
            bgMediaPlayer.stop();
            bgMediaPlayer.release();
            bgMediaPlayer = null;
        }
        if (dmSurfaceView != null) {
            if (dmSurfaceView.getController() != null) {
                dmSurfaceView.getController().destroy();
            }
            // Nulling the field makes any interval tick that still arrives skip its work through
            // the null check in onNext.
            dmSurfaceView = null;
        }
    }
}
