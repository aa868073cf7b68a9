/*
 * Bottom popup that downloads a BianPaoItem's resources while a loader spins and, when MApp allows
 * it, an ad is shown. onCreate starts the chain: on an io thread the item passes through
 * DownloadBianpaoFunction and then DownloadBianpaoBgFunction. The result returns on the main
 * thread to the listener's onFinish, or onError on failure, and then the dialog closes. The cancel
 * button sets isCancel, calls onCancel and dismisses. onDismiss disposes the chain, and isCancel
 * makes any result that still arrives do nothing. A null item calls onError during onCreate, so a
 * listener set after that point misses it.
 */
package com.weltario.bianpao.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.lxj.xpopup.core.BottomPopupView;
import com.weltario.bianpao.MApp;
import com.weltario.bianpao.R;
import com.weltario.bianpao.bean.BianPaoItem;
import com.weltario.bianpao.utils.ADCallBackUtils;
import com.weltario.bianpao.utils.bianpao.DownloadBianpaoBgFunction;
import com.weltario.bianpao.utils.bianpao.DownloadBianpaoFunction;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class DownloadTipDialogView extends BottomPopupView implements View.OnClickListener {
    private final Context mContext;
    private final BianPaoItem bianPaoItem;
    @BindView(R.id.layout_download_resourse_dialog_tv_progress)
    TextView tvProgress;
    @BindView(R.id.layout_download_resourse_dialog_iv_loading)
    ImageView ivLoading;
    @BindView(R.id.layout_download_resourse_dialog_fl_ad)
    FrameLayout flAd;
    /**
     * Holds the download subscription so onDismiss can dispose it.
     */
    protected ArrayList<Disposable> mSubscriptions = new ArrayList<>();

    private ActionListener actionListener;
    /**
     * Set only by the cancel button. Once it is true, a late result or error neither calls the
     * listener nor dismisses again.
     */
    private boolean isCancel = false;

    public DownloadTipDialogView(Context context, BianPaoItem item) {
        super(context);
        RxBus.get().register(this);
        mContext = context;
        bianPaoItem = item;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Drag, back press and outside touch are turned off, so in this class the dialog closes
        // through cancel, the end of the download, or a dismiss call.
        popupInfo.enableDrag = false;
        popupInfo.isDismissOnBackPressed = false;
        popupInfo.isDismissOnTouchOutside = false;
        ButterKnife.bind(this);
        // The ad is loaded into flAd only when MApp allows it; otherwise the frame is left as laid
        // out.
        if (MApp.getInstance().isCanHAd(true)) {
            ADCallBackUtils.showInfoCSJAD(mContext, flAd, false, true);
        }
        // Uses ivLoading, so it has to come after ButterKnife.bind.
        setProgressView();
        if (bianPaoItem != null) {

            // Stored in mSubscriptions so that closing the dialog stops the download.
            mSubscriptions.add(
                    Observable.just(bianPaoItem)
                            .subscribeOn(Schedulers.io())
                            .flatMap(new DownloadBianpaoFunction())
                            .flatMap(new DownloadBianpaoBgFunction())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<BianPaoItem>() {
                                @Override
                                public void accept(BianPaoItem bianPaoItem) throws Exception {
                                    // Nothing to do after a cancel: the cancel click already told
                                    // the listener and dismissed the dialog.
                                    if (isCancel) {

                                    } else {
                                        if (actionListener != null) {
                                            actionListener.onFinish(bianPaoItem);
                                        }
                                        dismiss();
                                    }


                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // The error is printed, then goes through the same cancel
                                    // check as a successful result.
                                    throwable.printStackTrace();
                                    if (isCancel) {

                                    } else {
                                        if (actionListener != null) {
                                            actionListener.onError();
                                        }
                                        dismiss();
                                    }

                                }
                            })
            );
        } else {
            // With no item, no download starts, and the error is reported and the dialog closed
            // directly from onCreate.
            if (actionListener != null) {
                actionListener.onError();
            }
            dismiss();
        }
    }

    @OnClick({R.id.layout_download_resourse_dialog_tv_cancel})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_download_resourse_dialog_tv_cancel) {
            // Set before dismiss, so a result that is delivered in between is ignored rather than
            // reported as finished.
            isCancel = true;
            if (actionListener != null) {
                actionListener.onCancel();
            }
            dismiss();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_download_resourse_dialog;
    }

    public void setProgressView() {
        ivLoading.setImageResource(R.drawable.loading_icon_white);
        // Turns from 0 to 359 degrees around the image's own centre (pivot 0.5 of its width and
        // height), once every 2000 ms, at a constant speed and repeating without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        ivLoading.startAnimation(rotateAnimation);
    }

    /**
     * Disposes the download, so a closed dialog stops it.
     */
    @Override
    protected void onDismiss() {
        super.onDismiss();
        for (Disposable s : mSubscriptions) {
            s.dispose();
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }


    /**
     * onFinish and onError come from the download and onCancel comes from the button; after a
     * cancel, the download's callbacks are suppressed.
     */
    public interface ActionListener {
        void onFinish(BianPaoItem bianPaoItem);

        void onError();

        void onCancel();
    }
}
