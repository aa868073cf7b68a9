/*
 * Connects ChaPingAdDialogView to its layout. It finds the banner into adBanner and sends
 * close-button taps to the dialog's onClick through a debouncing listener. unbind undoes both and
 * may run only once.
 */
package com.weltario.bianpao.view.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.weltario.bianpao.R;

public class ChaPingAdDialogView_ViewBinding implements Unbinder {
    private ChaPingAdDialogView target;

    private View view7f090592;

    public ChaPingAdDialogView_ViewBinding(ChaPingAdDialogView target) {
        // Searches the dialog's own view tree for the bound ids.
        this(target, target);
    }

    public ChaPingAdDialogView_ViewBinding(final ChaPingAdDialogView target, View source) {
        this.target = target;

        View view;
        target.adBanner = Utils.findRequiredViewAsType(source, R.id.layout_chaping_ad_dialog_ad_banner, "field 'adBanner'", Banner.class);
        view = Utils.findRequiredView(source, R.id.layout_chaping_ad_dialog_iv_close, "method 'onClick'");
        view7f090592 = view;
        // A debouncing listener ignores a tap that comes right after another, so a quick burst of
        // taps reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ChaPingAdDialogView target = this.target;
        // target is nulled below, so a second unbind throws here instead of acting on cleared
        // bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.adBanner = null;

        view7f090592.setOnClickListener(null);
        view7f090592 = null;
    }
}
