/*
 * Shows a fixed fairy-floor image over a background and loops fairy_floor.mp3 while the screen is
 * open. initData triggers playBg, which builds the player, prepares it asynchronously and starts
 * it through playMediaBg in the prepared callback. The back button finishes the activity, and
 * onDestroy stops and releases the player and unregisters from RxBus.
 */
package com.weltario.bianpao.activity.yanhua;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.weltario.bianpao.R;
import com.weltario.bianpao.bean.gongde.HuxiMusic;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.lib.activity.BaseActivity;
import com.weltario.lib.imageloader.CommonImageLoader;

import java.util.ArrayList;
import java.util.List;

public class YanHuaFairyFloorActivity extends BaseActivity {

    @BindView(R.id.act_yanhua_fairy_floor_ivbg)
    ImageView ivBg;
    @BindView(R.id.act_yanhua_fairy_floor_ivYanHua)
    ImageView ivYanHua;
    @BindView(R.id.act_yanhua_fairy_floor_ivYanHuaBottom)
    ImageView ivYanHuaBottom;

    /**
     * The one looping player for this screen. playBg stops and releases any old instance before
     * creating a new one.
     */
    private MediaPlayer bgMediaPlayer;

    private final List<HuxiMusic> huxiMusics = new ArrayList<>();

    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, YanHuaFairyFloorActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_yanhua_fairy_floor;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RxBus.get().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FStatusBarUtil.setTransparentForImageView(this, null);
        // The background is set straight from resources; the main image is loaded through the
        // shared image loader.
        ivBg.setImageResource(R.mipmap.other_bg2);

        // Image, error and placeholder all use img_fairy_floor, so that picture appears whatever
        // the load outcome.
        CommonImageLoader.getInstance().load(R.drawable.img_fairy_floor).error(R.drawable.img_fairy_floor).placeholder(R.drawable.img_fairy_floor).into(ivYanHua);
    }

    @Override
    protected void initData() {
        playBg();
    }

    /**
     * Any exception while setting up, for example when fairy_floor.mp3 cannot be opened, is
     * printed and swallowed, leaving the screen without sound.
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
                // With looping on, the track restarts by itself, so no completion handling is
                // needed.
                bgMediaPlayer.setLooping(true);//音乐循环
                bgMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // Assets sit inside the APK, so the descriptor's start offset and length mark the
                // track's byte range for setDataSource.
                AssetFileDescriptor afd = mContext.getAssets().openFd("fairy_floor.mp3");
                bgMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                bgMediaPlayer.prepareAsync();//prepare之后自动播放
                bgMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        playMediaBg();
                    }
                });

                // The descriptor is closed once setDataSource has been given it.
                afd.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick({R.id.act_yanhua_fairy_floor_iv_back})
    public void onViewClicked(View view) {
        // The back view is the only view bound here; finishing leads to onDestroy, which releases
        // the player.
        if (view.getId() == R.id.act_yanhua_fairy_floor_iv_back) {
            finish();
        }
    }

    /**
     * Does nothing when the field is null, before playBg has built a player or after onDestroy has
     * cleared it.
     */
    public void playMediaBg() {
        if (bgMediaPlayer != null) {
            bgMediaPlayer.start();
        }
    }

    /**
     * Stops playback but keeps the player object; it is released only by playBg or onDestroy.
     */
    public void stopMediaBg() {
        if (bgMediaPlayer != null) {
            bgMediaPlayer.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register call made in initView.
        RxBus.get().unregister(this);
        if (null != bgMediaPlayer) {
            bgMediaPlayer.stop();
            bgMediaPlayer.release();
            bgMediaPlayer = null;
        }
    }

}
