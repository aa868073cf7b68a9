package com.weltario.bianpao.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * The app's toast. isLong shows it for the long duration (success messages), otherwise short.
 */
public class CustomerToast {

    public static void showToast(Context context, String msg, boolean isLong) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
