/*
 * One shared entry point to Glide. Each request is bound to the application object rather than an
 * activity, so loads are not tied to any screen's lifecycle. The returned builder still has to be
 * finished with into.
 */
package com.weltario.lib.imageloader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.weltario.bianpao.MApp;

/**
 * 图片加载: load(网址 / File / 资源id) 返回 Glide 的 RequestBuilder, 之后用 error/placeholder/into。
 */
public class CommonImageLoader {

    private static final CommonImageLoader INSTANCE = new CommonImageLoader();

    private CommonImageLoader() {
    }

    public static CommonImageLoader getInstance() {
        return INSTANCE;
    }

    public RequestBuilder<Drawable> load(Object model) {
        return Glide.with(MApp.getInstance()).load(model);
    }
}
