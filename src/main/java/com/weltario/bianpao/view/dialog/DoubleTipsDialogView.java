/*
 * Bottom popup with a message and cancel and confirm buttons that reports the choice to an
 * optional listener. The text given to the constructor replaces the layout's message only when it
 * is not empty. Cancel always dismisses and then calls onClickCancel. If the dialog is built with
 * isDismiss false, confirm leaves it open and only calls onClickSubmit, so the caller closes it
 * later with toDismiss.
 */
package com.weltario.bianpao.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.bianpao.R;
import com.weltario.bianpao.utils.CommonBizUtils;

public class DoubleTipsDialogView extends BottomPopupView implements View.OnClickListener {

    @BindView(R.id.layout_double_tip_dialog_cancel)
    TextView tvCancel;
    @BindView(R.id.layout_double_tip_dialog_commit)
    TextView tvSubmit;
    @BindView(R.id.layout_double_tip_dialog_content)
    TextView tvContent;

    private Context mContext;
    private String content;
    /**
     * Decides whether confirm closes the dialog. It stays true unless the three-argument
     * constructor passes false.
     */
    private boolean dismiss = true;
    private SubmitListener submitListener;

    public DoubleTipsDialogView(Context context) {
        super(context);
        mContext = context;
    }

    public DoubleTipsDialogView(Context context, String text ) {
        super(context);
        mContext = context;
        content = text;
    }

    public DoubleTipsDialogView(Context context, String text, boolean isDismiss) {
        super(context);
        mContext = context;
        content = text;
        dismiss = isDismiss;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_double_tips_dialog;
    }

    @OnClick({R.id.layout_double_tip_dialog_cancel, R.id.layout_double_tip_dialog_commit})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_double_tip_dialog_cancel:
                dismiss();
                if (submitListener != null) {
                    submitListener.onClickCancel();
                }
                break;

            case R.id.layout_double_tip_dialog_commit:

                // Keep-open path: when built with isDismiss false, each confirm tap calls
                // onClickSubmit again, and the keyboard is left as it is.
                if (!dismiss) {
                    if (submitListener != null) {
                        submitListener.onClickSubmit();
                    }
                    return;
                }
                dismiss();
                // The keyboard is closed only on the path that also closes the dialog.
                CommonBizUtils.closeSoftInput(view);
                if (submitListener != null) {
                    submitListener.onClickSubmit();
                }
                break;
        }
    }

    /**
     * Lets a caller close the dialog from outside, which the keep-open mode needs because confirm
     * does not dismiss there.
     */
    public void toDismiss() {
        dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.enableDrag = false;
        ButterKnife.bind(this);

        // Null or empty content leaves the text that the layout itself sets.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }

    }

    public void setOnClickSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public interface SubmitListener {
        void onClickSubmit();

        void onClickCancel();
    }
}
