// Stand-in for the XPopup library's com.lxj.xpopup.XPopup (only the builder's asCustom).
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

public class XPopup {

    public static class Builder {

        public Builder(Context context) {
        }

        /** The popup shows itself over the activity of its own context. */
        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }
    }
}
