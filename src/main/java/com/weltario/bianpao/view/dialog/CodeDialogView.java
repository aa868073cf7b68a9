/*
 * Bottom popup that asks for a code in a text field and passes it to a listener. Cancel dismisses
 * the dialog and calls onClickCancel. Commit with non-empty text dismisses, closes the soft
 * keyboard and passes the text to onClickSubmit. Commit with empty text only shows a toast and
 * keeps the dialog open. Both button paths call the listener without a null check, so it must be
 * set before the buttons are used.
 */
package com.weltario.bianpao.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.bianpao.R;
import com.weltario.bianpao.utils.CommonBizUtils;
import com.weltario.bianpao.view.view.CustomerToast;

public class CodeDialogView extends BottomPopupView implements View.OnClickListener {

    @BindView(R.id.layout_tip_dialog_et_content)
    EditText etContent;
    @BindView(R.id.layout_code_dialog_cancel)
    TextView tvCancel;
    @BindView(R.id.layout_code_dialog_commit)
    TextView tvSubmit;
    @BindView(R.id.layout_tip_dialog_ll_content)
    LinearLayout llContent;

    private Context mContext;
    private String content;
    private SubmitListener submitListener;

    public CodeDialogView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_code_dialog;
    }

    @OnClick({R.id.layout_code_dialog_cancel, R.id.layout_code_dialog_commit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_code_dialog_cancel:
                dismiss();
                // Needs submitListener to be set beforehand, because it is called without a null
                // check.
                submitListener.onClickCancel();
                break;

            case R.id.layout_code_dialog_commit:

                // Only emptiness is checked, so a space-only entry such as " " passes and is
                // submitted unchanged.
                if(!TextUtils.isEmpty(etContent.getText().toString()))
                {
                    dismiss();
                    // Hides the keyboard opened for the field before the listener gets the text.
                    CommonBizUtils.closeSoftInput(view);
                    submitListener.onClickSubmit(etContent.getText().toString());
                }else
                {
                    CustomerToast.showToast(mContext, "验证码不能为空", false);
                }
                break;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Stops the sheet from moving up with the keyboard and turns off dragging it.
        popupInfo.isMoveUpToKeyboard = false;
        popupInfo.enableDrag = false;
        ButterKnife.bind(this);
    }

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface SubmitListener {
        void onClickSubmit(String value);

        void onClickCancel();
    }
}
