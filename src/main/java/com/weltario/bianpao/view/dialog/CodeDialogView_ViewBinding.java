/*
 * Connects CodeDialogView to its layout. It fills etContent, tvCancel, tvSubmit and llContent by
 * id. It gives both buttons debouncing listeners that call the dialog's onClick, which tells the
 * buttons apart by view id. unbind clears the four fields and removes both listeners, and it may
 * run only once.
 */
package com.weltario.bianpao.view.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.bianpao.R;

public class CodeDialogView_ViewBinding implements Unbinder {
    private CodeDialogView target;

    /**
     * Keeps the cancel view so unbind can still remove its listener after tvCancel has been
     * nulled.
     */
    private View view7f090593;

    /**
     * Keeps the commit view for the same reason, paired with tvSubmit.
     */
    private View view7f090594;

    public CodeDialogView_ViewBinding(CodeDialogView target) {
        this(target, target);
    }

    public CodeDialogView_ViewBinding(final CodeDialogView target, View source) {
        this.target = target;

        View view;
        target.etContent = Utils.findRequiredViewAsType(source, R.id.layout_tip_dialog_et_content, "field 'etContent'", EditText.class);
        // findRequiredView fails with the quoted description if the id is missing from the layout.
        // castView then checks that the view is a TextView before it goes into the field.
        view = Utils.findRequiredView(source, R.id.layout_code_dialog_cancel, "field 'tvCancel' and method 'onClick'");
        target.tvCancel = Utils.castView(view, R.id.layout_code_dialog_cancel, "field 'tvCancel'", TextView.class);
        view7f090593 = view;
        // Both buttons route to the same onClick. The debouncing listener ignores a tap that
        // arrives right after another, which limits repeated submits from a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_code_dialog_commit, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.layout_code_dialog_commit, "field 'tvSubmit'", TextView.class);
        view7f090594 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // llContent is only looked up and gets no listener.
        target.llContent = Utils.findRequiredViewAsType(source, R.id.layout_tip_dialog_ll_content, "field 'llContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CodeDialogView target = this.target;
        // A second unbind throws, because target was already set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.tvCancel = null;
        target.tvSubmit = null;
        target.llContent = null;

        // The listeners are removed through the kept views because the target fields were nulled
        // just above.
        view7f090593.setOnClickListener(null);
        view7f090593 = null;
        view7f090594.setOnClickListener(null);
        view7f090594 = null;
    }
}
