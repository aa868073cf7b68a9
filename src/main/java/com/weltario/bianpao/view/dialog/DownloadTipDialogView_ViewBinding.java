/*
 * Connects DownloadTipDialogView to its layout. It finds the progress text, the loading image and
 * the ad frame into their fields, and sends cancel-button taps through a debouncing listener to
 * the dialog's onClick. unbind clears the three fields and that listener, and it may run only
 * once.
 */
package com.weltario.bianpao.view.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

public class DownloadTipDialogView_ViewBinding implements Unbinder {
    private DownloadTipDialogView target;

    /**
     * Only the cancel view is kept, because it is the only bound view with a listener to remove
     * later.
     */
    private View view7f09059b;

    public DownloadTipDialogView_ViewBinding(DownloadTipDialogView target) {
        this(target, target);
    }

    public DownloadTipDialogView_ViewBinding(final DownloadTipDialogView target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType fails with its quoted description if the id is missing or
        // the view has another type.
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.layout_download_resourse_dialog_tv_progress, "field 'tvProgress'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.layout_download_resourse_dialog_iv_loading, "field 'ivLoading'", ImageView.class);
        target.flAd = Utils.findRequiredViewAsType(source, R.id.layout_download_resourse_dialog_fl_ad, "field 'flAd'", FrameLayout.class);
        // The cancel view has no field; it is looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.layout_download_resourse_dialog_tv_cancel, "method 'onClick'");
        view7f09059b = view;
        // The debouncing listener ignores a tap that comes right after another, so a quick double
        // tap on cancel reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DownloadTipDialogView target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProgress = null;
        target.ivLoading = null;
        target.flAd = null;

        // The listener is cleared through the kept view, since the dialog holds no field for the
        // cancel button.
        view7f09059b.setOnClickListener(null);
        view7f09059b = null;
    }
}
