/*
 * Shows a short toast centred on screen. It is built from the application object, so callers need
 * no activity.
 */
package com.weltario.lib.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.weltario.bianpao.MApp;

/**
 * 屏幕中间显示的短提示
 */
public class ToastUtil {

    public static void showMidleToast(String msg) {
        Toast toast = Toast.makeText(MApp.getInstance(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
