/*
 * Runs an endless firework cycle: a launch sound plays while a rocket image rises, then an
 * explosion sound plays while a burst image shows, then the launch repeats. Two MediaPlayer fields
 * drive it, and each player's completion listener builds the other player, so playUp and playBg
 * call each other only through callbacks. The type extra picks the background and which set of
 * burst images rotates, and the time counter picks the image for each round. onDestroy stops and
 * releases both players.
 */
package com.weltario.bianpao.activity.yanhua;

import android.animation.ObjectAnimator;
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

public class YanHuaActivity extends BaseActivity {

    @BindView(R.id.act_yanhua_ivbg)
    ImageView ivBg;
    @BindView(R.id.act_yanhua_ivYanHua)
    ImageView ivYanHua;
    @BindView(R.id.act_yanhua_ivYanHuaUp)
    ImageView ivYanHuaUp;

    /**
     * Launch-sound player. playUp stops and releases any existing instance before creating a new
     * one, so at most one is held at a time.
     */
    private MediaPlayer upMediaPlayer;
    /**
     * Explosion-sound player, replaced the same way by playBg.
     */
    private MediaPlayer bgMediaPlayer;
    private final List<HuxiMusic> huxiMusics = new ArrayList<>();
    /**
     * Scene variant read from the intent in initView. Type 0 and any unknown value use the first
     * background and a two-image rotation; type 1 uses the second background and a three-image
     * rotation.
     */
    private int type = 0;
    /**
     * Round counter, incremented once per finished launch sound before a burst image is chosen;
     * because it starts at 1, the first burst sees time 2.
     */
    private int time = 1;

    /**
     * The type is stored under the "type" key that initView reads back, and initView falls back to
     * 0 when the key is absent.
     */
    public static void startActivity(Context mContext, int type) {
        Intent intent = new Intent(mContext, YanHuaActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_yanhua;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        RxBus.get().register(this);
        // Keeps the display on while this activity's window is visible, since the show needs no
        // touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        FStatusBarUtil.setTransparentForImageView(this, null);
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            ivBg.setImageResource(R.mipmap.other_bg0);
        } else if (type == 1) {
            ivBg.setImageResource(R.mipmap.other_bg1);
        } else {
            ivBg.setImageResource(R.mipmap.other_bg0);
        }
    }

    @Override
    protected void initData() {
        // Starts the first round; from here on, player callbacks drive everything.
        playUp();
    }

    /**
     * Builds a fresh launch player from the up.mp3 asset and prepares it asynchronously; playback
     * begins only in the prepared callback. Any exception during setup, such as a missing asset,
     * is printed and swallowed, and the listeners are then never attached, so the cycle stops.
     */
    private void playUp() {
        try {
            if (upMediaPlayer != null) {
                upMediaPlayer.stop();
                upMediaPlayer.release();
                upMediaPlayer = null;
            }
            if (upMediaPlayer == null) {
                upMediaPlayer = new MediaPlayer();
                upMediaPlayer.setLooping(false);
                upMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // Assets are packed inside the APK, so the player is given the descriptor together
                // with the start offset and length of the asset's byte range.
                AssetFileDescriptor afd = mContext.getAssets().openFd("up.mp3");
                upMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                upMediaPlayer.prepareAsync();//prepare之后自动播放
                upMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // The field can be null here if onDestroy has already released and cleared
                        // it.
                        if (upMediaPlayer != null) {
                            upMediaPlayer.start();
                        }
                        ivYanHuaUp.setVisibility(View.VISIBLE);
                        CommonImageLoader.getInstance().load(R.mipmap.icon_fire_up0).error(R.mipmap.icon_fire_up0).placeholder(R.mipmap.icon_fire_up0).into(ivYanHuaUp);

                        //属性动画，改变view的Y坐标
                        ObjectAnimator animator = ObjectAnimator.ofFloat(ivYanHuaUp, "translationY", 0, -800, -1600);
                        // Moves the rocket image up 1600 pixels from its laid-out position over
                        // 5.2 s, passing -800 halfway; this duration is fixed and does not follow
                        // the sound's length.
                        animator.setDuration(5200);
                        animator.start();

                        // Hides the previous round's burst image so only the rocket shows during
                        // the launch.
                        ivYanHua.setVisibility(View.GONE);
                    }
                });
                upMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Starts preparing the explosion player before swapping images; that
                        // player's completion calls playUp again, closing the loop.
                        playBg();
                        // Example for type 0: the first completion gives time 2, which is even, so
                        // icon_yanhua; the next gives 3, which is odd, so icon_yanhua_three, and
                        // the two alternate from then on.
                        time = time + 1;
                        //放完音乐之后，切换另一个
                        if (type == 0) {
                            if (time % 2 == 0) {
                                CommonImageLoader.getInstance().load(R.mipmap.icon_yanhua).error(R.mipmap.icon_yanhua).placeholder(R.mipmap.icon_yanhua).into(ivYanHua);
                            } else {
                                CommonImageLoader.getInstance().load(R.mipmap.icon_yanhua_three).error(R.mipmap.icon_yanhua_three).placeholder(R.mipmap.icon_yanhua_three).into(ivYanHua);
                            }
                        } else if (type == 1) {
                            // Type 1 cycles three images by time mod 3: time 2 gives
                            // icon_yanhua_four, 3 gives icon_yanhua_two, 4 gives
                            // icon_yanhua_three, and the pattern repeats.
                            if (time % 3 == 0) {
                                CommonImageLoader.getInstance().load(R.mipmap.icon_yanhua_two).error(R.mipmap.icon_yanhua_two).placeholder(R.mipmap.icon_yanhua_two).into(ivYanHua);
                            } else {
                                if (time % 3 == 1) {
                                    CommonImageLoader.getInstance().load(R.mipmap.icon_yanhua_three).error(R.mipmap.icon_yanhua_three).placeholder(R.mipmap.icon_yanhua_three).into(ivYanHua);
                                } else {
                                    CommonImageLoader.getInstance().load(R.mipmap.icon_yanhua_four).error(R.mipmap.icon_yanhua_four).placeholder(R.mipmap.icon_yanhua_four).into(ivYanHua);
                                }
                            }
                        } else {
                            // Any other type uses the same alternation as type 0.
                            if (time % 2 == 0) {
                                CommonImageLoader.getInstance().load(R.mipmap.icon_yanhua).error(R.mipmap.icon_yanhua).placeholder(R.mipmap.icon_yanhua).into(ivYanHua);
                            } else {
                                CommonImageLoader.getInstance().load(R.mipmap.icon_yanhua_three).error(R.mipmap.icon_yanhua_three).placeholder(R.mipmap.icon_yanhua_three).into(ivYanHua);
                            }
                        }

                        // The burst replaces the rocket and stays until the next launch player is
                        // prepared.
                        ivYanHua.setVisibility(View.VISIBLE);
                        ivYanHuaUp.setVisibility(View.GONE);
                    }
                });

                // The descriptor is closed once setDataSource has been given it and the listeners
                // are attached.
                afd.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a fresh non-looping explosion player from bomb.mp3. It starts through playMediaBg
     * once prepared, and its completion calls playUp to begin the next round. Exceptions are
     * printed and swallowed as in playUp.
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
                bgMediaPlayer.setLooping(false);
                bgMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                AssetFileDescriptor afd = mContext.getAssets().openFd("bomb.mp3");
                bgMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                bgMediaPlayer.prepareAsync();//prepare之后自动播放
                bgMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        playMediaBg();
                    }
                });
                bgMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        playUp();
                    }
                });

                afd.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick({R.id.act_yanhua_iv_back})
    public void onViewClicked(View view) {
        // Only the back view is bound to this handler. It closes the screen, and onDestroy then
        // releases the players.
        if (view.getId() == R.id.act_yanhua_iv_back) {
            finish();
        }
    }

    /**
     * Does nothing when no explosion player exists, that is, before the first playBg or after
     * onDestroy has cleared the field.
     */
    public void playMediaBg() {
        if (bgMediaPlayer != null) {
            bgMediaPlayer.start();
        }
    }

    /**
     * Stops the player without releasing it; only playBg or onDestroy releases it.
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
        // Matches the register call in initView.
        RxBus.get().unregister(this);
        // Each player is stopped, released and cleared, so the guarded callbacks find null
        // afterwards.
        if (null != upMediaPlayer) {
            upMediaPlayer.stop();
            upMediaPlayer.release();
            upMediaPlayer = null;
        }

        if (null != bgMediaPlayer) {
            bgMediaPlayer.stop();
            bgMediaPlayer.release();
            bgMediaPlayer = null;
        }
    }

}
