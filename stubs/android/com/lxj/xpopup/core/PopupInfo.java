// Stand-in for the XPopup library's com.lxj.xpopup.core.PopupInfo (the options a popup reads).
package com.lxj.xpopup.core;

public class PopupInfo {
    /** Kept for the callers; this stand-in neither follows the keyboard nor drags. */
    public boolean isMoveUpToKeyboard = true;
    public boolean enableDrag = true;
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
}
