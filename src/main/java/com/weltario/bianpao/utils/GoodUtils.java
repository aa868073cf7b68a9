/*
 * Holds shared static flags and opens a GoodItem link. It detects an installed app by probing a
 * fixed private data directory, then starts an ACTION_VIEW intent with either the app URI or the
 * web URL.
 */
package com.weltario.bianpao.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.weltario.bianpao.bean.good.GoodItem;

import java.io.File;

public class GoodUtils {
    public static int number = 1;
    public static boolean isShow;

    /**
     * Each isInstall check is just a File.exists call on a hard-coded /data/data path; no package
     * manager query is made.
     */
    public static boolean isInstallJD() {
        return new File("/data/data/com.jingdong.app.mall").exists();
    }
    public static boolean isInstallPDD() {
        return new File("/data/data/com.xunmeng.pinduoduo").exists();
    }
    public static boolean isInstallTB() {
        return new File("/data/data/com.taobao.taobao").exists();
    }
    public static boolean isInstallBD() {
        return new File("/data/data/com.baidu.searchbox").exists();
    }

    /**
     * When the app is detected, taobaoUri is preferred and taobaoWeb is the fallback; otherwise
     * only taobaoWeb is tried. If the chosen fields are empty, no activity starts.
     */
    public static void toGood(Context context, GoodItem goodItem){
        if (isInstallTB()){
            if (!TextUtils.isEmpty(goodItem.taobaoUri)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(goodItem.taobaoUri)));
            }else if (!TextUtils.isEmpty(goodItem.taobaoWeb)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(goodItem.taobaoWeb)));
            }
        }else {
            if (!TextUtils.isEmpty(goodItem.taobaoWeb)) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(goodItem.taobaoWeb)));
            }
        }
    }
}
