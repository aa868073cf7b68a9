/*
 * Bottom popup with confirm and cancel buttons plus two links, one to the user agreement and one
 * to the privacy policy, both opened in WebYXActivity while the popup stays open. Confirm and
 * cancel each dismiss the popup first and then call the SubmitListener. That listener must be set
 * through setOnClickSubmitListener before those buttons are tapped, since onClick does not check
 * it for null.
 */
package com.weltario.bianpao.view.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.bianpao.R;
import com.weltario.bianpao.activity.setting.WebYXActivity;

public class TipsPermissionDialogView extends BottomPopupView implements View.OnClickListener {
    private Context mContext;

    public TipsPermissionDialogView(Context context){
        super(context);
        mContext = context;
    }

    @OnClick({R.id.layout_tips_permission_dialog_tvXieYi,R.id.layout_tips_permission_dialog_commit,R.id.layout_tips_permission_dialog_cancel,R.id.layout_tips_permission_dialog_tvYinSi})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The agreement and privacy links share WebYXActivity and differ only in title and
            // page address.
            case R.id.layout_tips_permission_dialog_tvXieYi:
                WebYXActivity.startActivity(mContext, "用户协议", "http://www.docs.example/app/bianpaouserAgreement.html");
                break;
            case R.id.layout_tips_permission_dialog_tvYinSi:
                WebYXActivity.startActivity(mContext, "隐私策略", "http://www.docs.example/app/bianpaoprivacy.html");
                break;
            case R.id.layout_tips_permission_dialog_commit:
                dismiss();
                submitListener.onClickSubmit();
                break;
            case R.id.layout_tips_permission_dialog_cancel:
                dismiss();
                submitListener.onClickCancel();
                break;
        }
    }

    private SubmitListener submitListener;

    public void setOnClickSubmitListener(SubmitListener submitListener){
        this.submitListener = submitListener;
    }

    /**
     * Callback for the two closing buttons; the links never reach it.
     */
    public interface SubmitListener {
        void onClickSubmit();//点击确定

        void onClickCancel();//点击取消
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.isMoveUpToKeyboard = false;  //不移动到软键盘上面
        popupInfo.enableDrag = false;
        // Binds the four clickable ids to onClick.
        ButterKnife.bind(this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_tips_permission_dialog;
    }
}
