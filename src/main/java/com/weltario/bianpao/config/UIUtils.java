/*
 * Helper that detaches a view from its parent ViewGroup.
 */
package com.weltario.bianpao.config;

import android.view.View;
import android.view.ViewGroup;

public class UIUtils {

    /**
     * 把view从父布局中移除
     */
    public static void removeFromParent(View view) {
        // A null view, or one with no parent or a non-ViewGroup parent, is left as it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
