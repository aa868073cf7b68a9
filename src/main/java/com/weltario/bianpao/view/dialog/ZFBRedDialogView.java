/*
 * Shows a fixed red-packet code in a centered popup. The commit button copies the code to the
 * clipboard and launches Alipay when a launch intent exists, otherwise it only shows a toast;
 * either way the popup stays open. The close button calls the listener's exit and then dismisses
 * the popup.
 */
package com.weltario.bianpao.view.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.weltario.bianpao.R;
import com.weltario.bianpao.view.view.CustomerToast;

/**
 * Centered popup for the Alipay red packet: copies the red-packet code and opens Alipay when it is
 * installed. Closing tells the listener through exit().
 */
public class ZFBRedDialogView extends CenterPopupView implements View.OnClickListener {
    /** 支付宝红包码 */
    public static final String RED_PACKET_CODE = "666888520";
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private final Context mContext;
    private ClickListener clickListener;

    public ZFBRedDialogView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Its parameter is a ClickListener, not a View.OnClickListener, so this is an overload and
     * leaves the popup view's own click handling alone.
     */
    public void setOnClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_zfb_red_dialog;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.layout_zfb_red_dialog_tvCode)).setText(RED_PACKET_CODE);
        findViewById(R.id.layout_zfb_red_dialog_commit).setOnClickListener(this);
        findViewById(R.id.layout_zfb_red_dialog_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_zfb_red_dialog_commit:
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("Label", RED_PACKET_CODE));
                // getLaunchIntentForPackage returns null when Alipay is not installed; the code
                // has already been copied in that case.
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(ALIPAY_PACKAGE);
                if (intent == null) {
                    CustomerToast.showToast(mContext, "红包码已复制，请先安装支付宝", false);
                    return;
                }
                CustomerToast.showToast(mContext, "红包码已复制，打开支付宝搜索即可领取", false);
                // NEW_TASK is needed because mContext may not be an Activity, and starting an
                // activity from another kind of context requires it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                break;
            case R.id.layout_zfb_red_dialog_close:
                // exit runs only when a listener has been set; the popup is dismissed either way.
                if (clickListener != null) {
                    clickListener.exit();
                }
                dismiss();
                break;
        }
    }

    public interface ClickListener {
        void exit();
    }
}
