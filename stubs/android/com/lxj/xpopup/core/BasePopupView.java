// Stand-in for the XPopup library's com.lxj.xpopup.core.BasePopupView: a full-size, dimmed layer
// over the activity's content that holds the popup's own layout.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private final int contentGravity;
    private boolean isCreated = false;
    private boolean isDismissing = false;

    protected BasePopupView(Context context, int gravity) {
        super(context);
        contentGravity = gravity;
        setBackgroundColor(0x7F000000);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    protected abstract int getImplLayoutId();

    /** Called once, on the first show, after the layout is inflated into this view. */
    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
        root.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestFocus();
        if (!isCreated) {
            isCreated = true;
            View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            ((LayoutParams) content.getLayoutParams()).gravity = contentGravity;
            // Taps on the content stay in the content; only taps beside it reach this layer.
            content.setClickable(true);
            addView(content);
            onCreate();
        }
        return this;
    }

    /**
     * The popup stays attached for the library's default dismiss animation time (360 ms), then it
     * is removed and onDismiss() runs; a dismiss() meanwhile does nothing.
     */
    public void dismiss() {
        if (getParent() == null || isDismissing) {
            return;
        }
        isDismissing = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                isDismissing = false;
                if (getParent() != null) {
                    ((ViewGroup) getParent()).removeView(BasePopupView.this);
                }
                onDismiss();
            }
        }, 360);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.isDismissOnTouchOutside) {
            dismiss();
        }
        // The layer takes every touch so nothing under it is reached.
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && popupInfo.isDismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
