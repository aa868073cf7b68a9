/*
 * Connects DoubleTipsDialogView to its layout. It fills tvCancel, tvSubmit and tvContent by id and
 * gives both buttons debouncing listeners that call the dialog's single onClick, which branches on
 * the view id. unbind clears the fields and removes the listeners, and a second call throws.
 */
package com.weltario.bianpao.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

public class DoubleTipsDialogView_ViewBinding implements Unbinder {
    private DoubleTipsDialogView target;

    /**
     * Keeps the cancel view so its listener can be removed in unbind after tvCancel is nulled.
     */
    private View view7f090595;

    /**
     * Keeps the confirm view for the same reason, paired with tvSubmit.
     */
    private View view7f090596;

    public DoubleTipsDialogView_ViewBinding(DoubleTipsDialogView target) {
        this(target, target);
    }

    public DoubleTipsDialogView_ViewBinding(final DoubleTipsDialogView target, View source) {
        this.target = target;

        View view;
        // The description text goes into the error raised when the id is missing, and castView
        // checks the TextView type before the field is set.
        view = Utils.findRequiredView(source, R.id.layout_double_tip_dialog_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.layout_double_tip_dialog_cancel, "field 'tvCancel'", TextView.class);
        view7f090595 = view;
        // The debouncing listener ignores a tap that comes right after another, so a quick double
        // tap on cancel reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_double_tip_dialog_commit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.layout_double_tip_dialog_commit, "field 'tvSubmit'", TextView.class);
        view7f090596 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tvContent only shows the message and gets no listener.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.layout_double_tip_dialog_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        DoubleTipsDialogView target = this.target;
        // target is nulled on the first call, so calling again throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.tvSubmit = null;
        target.tvContent = null;

        // The fields are already null, so the kept views are the only route to clear the
        // listeners.
        view7f090595.setOnClickListener(null);
        view7f090595 = null;
        view7f090596.setOnClickListener(null);
        view7f090596 = null;
    }
}
