/*
 * Bottom settings popup that reads and writes UserDataCacheManager directly. It has a switch bound
 * to the auto flag and a seek bar for a time of 0 to 30 minutes, and each is persisted on every
 * change with no separate save step. It may load an ad into flAd and opens two customization
 * screens from its rows. Back and outside touches do not close it; the finish button does.
 */
package com.weltario.bianpao.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.bianpao.MApp;
import com.weltario.bianpao.R;
import com.weltario.bianpao.activity.setting.CustomerTanMuActivity;
import com.weltario.bianpao.activity.setting.CustomerTanZiActivity;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.utils.ADCallBackUtils;

public class XiangSettingControllerDialogView extends BottomPopupView  {
    @BindView(R.id.dialog_xiang_setting_fl_ad)
    FrameLayout flAd;

    private final Context mContext;

    public XiangSettingControllerDialogView(Context context){
        super(context);
        mContext = context;
    }

    /**
     * Row taps start the customization activities without dismissing, so the popup stays open
     * underneath.
     */
    @OnClick({R.id.dialog_xiang_setting_controller_finish,R.id.dialog_xiang_setting_llCustomerTanMu,R.id.dialog_xiang_setting_llCustomerTanZi})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_xiang_setting_controller_finish:
                dismiss();
                break;
            case R.id.dialog_xiang_setting_llCustomerTanMu:
                CustomerTanMuActivity.startActivity(mContext);
                break;
            case R.id.dialog_xiang_setting_llCustomerTanZi:
                CustomerTanZiActivity.startActivity(mContext);
                break;

        }

    }

    @BindView(R.id.dialog_xiang_setting_controller_audio)
    Switch switchAudio;
    @BindView(R.id.dialog_xiang_setting_controller_tvTime)
    TextView tvTime;
    @BindView(R.id.dialog_xiang_setting_controller_sbTime)
    SeekBar sbTime;

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.enableDrag = false;  //不使用拖动
        // With back and outside-touch dismissal off and dragging disabled, the finish button is
        // the only way to close the popup.
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;
        ButterKnife.bind(this);

        // The ad is requested only when MApp reports it allowed; otherwise flAd stays empty.
        if(MApp.getInstance().isCanHAd(true)){
            ADCallBackUtils.showInfoCSJAD(mContext,flAd,false, true);
        }

        // The stored value is applied before the listener is attached, so restoring it does not
        // write it back.
        switchAudio.setChecked(UserDataCacheManager.getInstance().getXiangAutoSwitch());
        switchAudio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UserDataCacheManager.getInstance().setXinagAutoSwitch(b);
            }
        });

        // A max of 30 fixes the range to 0..30 minutes; progress then restores the stored value,
        // and the label shows it with the minutes suffix.
        sbTime.setMax(30);
        sbTime.setProgress(UserDataCacheManager.getInstance().getXiangTime());
        tvTime.setText(new StringBuffer().append(UserDataCacheManager.getInstance().getXiangTime()).append("分钟").toString());
        sbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Every change, whether from the user or from code, is saved at once, and the
                // label re-reads the stored value, e.g. dragging to 15 stores 15 and shows 15分钟.
                UserDataCacheManager.getInstance().setXiangTime(i);
                tvTime.setText(new StringBuffer().append(UserDataCacheManager.getInstance().getXiangTime()).append("分钟").toString());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_xiang_setting_controller;
    }

    public interface ClickListener {
        void exit();
    }
}
