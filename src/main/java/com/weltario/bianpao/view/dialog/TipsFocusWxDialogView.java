/*
 * Bottom popup that shows a poster image and offers four actions: close, copy a fixed account name
 * and open WeChat, save the poster to the gallery, or send it to a WeChat chat. onCreate binds the
 * views, enables the image view's drawing cache and, 100 ms later, stores that cache in
 * posterBitmap. Both the save and the share paths read posterBitmap and skip their work while it
 * is still null. Saving first checks storage permission, may show an explanation dialog, then
 * makes an RxPermissions request. After that, savePicture writes a JPEG and savePictureToGallery
 * registers it with MediaStore.
 */
package com.weltario.bianpao.view.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.weltario.bianpao.MApp;
import com.weltario.bianpao.R;
import com.weltario.bianpao.view.view.CustomerToast;
import com.weltario.lib.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TipsFocusWxDialogView extends BottomPopupView implements View.OnClickListener {
    /**
     * The permission requests cast this to Activity, so the dialog must be built with an Activity
     * context or those casts throw ClassCastException.
     */
    private Context mContext;

    /**
     * Image whose drawing cache becomes posterBitmap; it is filled by ButterKnife.bind in onCreate
     * and cleared by the binding's unbind.
     */
    @BindView(R.id.layout_tips_focus_dialog_code)
    ImageView rlPost;

    public TipsFocusWxDialogView(Context context){
        super(context);
        mContext = context;
    }

    @OnClick({R.id.layout_tips_focus_dialog_cancel,R.id.layout_tips_focus_dialog_commit,R.id.layout_tips_focus_dialog_share,R.id.layout_tips_focus_dialog_download})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_tips_focus_dialog_cancel:
                dismiss();
                break;
            // Dismisses first, then copies; a clipboard failure only changes the toast and does
            // not stop WeChat from being opened below.
            case R.id.layout_tips_focus_dialog_commit:
                dismiss();
                try {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData  = ClipData.newPlainText("Label","示例公众号");
                    cm.setPrimaryClip(mClipData);
                    ToastUtil.showMidleToast("复制公众号成功");
                }catch (Exception e){
                    ToastUtil.showMidleToast("复制公众号失败");
                }
                // WeChat is opened only when the SDK reports the app as installed; otherwise
                // copying is the only effect.
                if (MApp.getInstance().getWxapi().isWXAppInstalled()){
                    MApp.getInstance().getWxapi().openWXApp();
                }
                break;
            case R.id.layout_tips_focus_dialog_download:
                // Does nothing until the delayed capture in onCreate has filled posterBitmap, and
                // unlike share this branch leaves the dialog open.
                if(posterBitmap != null){
                    // Below Android 11 both read and write storage must already be granted; from
                    // Android 11 on, read alone counts. Example: API 29 with only read granted
                    // gives false and shows the explanation dialog.
                    boolean mdoe = Build.VERSION.SDK_INT  < Build.VERSION_CODES.R ?  (
                            ActivityCompat.checkSelfPermission(MApp.getInstance().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.checkSelfPermission(MApp.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED):
                            ActivityCompat.checkSelfPermission(MApp.getInstance().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

                    if(!mdoe){
                        //权限判断
                        DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext,"下载图片功能将需要授权获取多媒体读写权限，收集您的文件存储信息 用于下载保存图片，确定授权使用？",false);
                        doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
                            @Override
                            public void onClickSubmit() {
                                // Requests both permissions regardless of API level; the consumer
                                // receives true only if every requested permission is granted.
                                @SuppressLint("CheckResult") RxPermissions rxPermission = new RxPermissions((Activity) mContext);
                                rxPermission.setLogging(true);
                                rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                if(aBoolean){

                                                    // The explanation dialog is closed only on grant; on
                                                    // denial it stays up behind the toast.
                                                    doubleTipsDialogView.toDismiss();
                                                    // The name uses uptime millis, e.g. 98765 gives
                                                    // code98765.jpg, so each save normally gets a new
                                                    // file.
                                                    savePicture(posterBitmap,"code"+SystemClock.uptimeMillis()+".jpg");
                                                }else{
                                                    CustomerToast.showToast(mContext,"需要存储权限才能保存哦！",false);
                                                }
                                            }
                                        });
                            }

                            // Cancelling the explanation does nothing, so the image is not saved.
                            @Override
                            public void onClickCancel() {

                            }
                        });
                        new XPopup.Builder(mContext).asCustom(doubleTipsDialogView).show();
                    }else{
                        // Already granted: the request still runs and, with every permission held,
                        // emits true without prompting, leading straight to the save.
                        @SuppressLint("CheckResult") RxPermissions rxPermission = new RxPermissions((Activity) mContext);
                        rxPermission.setLogging(true);
                        rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if(aBoolean){
                                            savePicture(posterBitmap,"code"+SystemClock.uptimeMillis()+".jpg");
                                        }else{
                                            CustomerToast.showToast(mContext,"需要存储权限才能保存哦！",false);
                                        }
                                    }
                                });
                    }

                }
                break;
            case R.id.layout_tips_focus_dialog_share:
                // Dismisses before checking the bitmap, so a tap before the capture closes the
                // dialog without sharing.
                dismiss();
                if(posterBitmap != null){
                    WXImageObject imgObj = new WXImageObject(posterBitmap);

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    // WXSceneSession sends the image to a chat rather than to the timeline or
                    // favorites.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    MApp.getInstance().getWxapi().sendReq(req);
                }
                break;
        }
    }
    /**
     * Filled once by onCreate's delayed runnable; it is null until then, and both download and
     * share test it.
     */
    private Bitmap posterBitmap;


    /**
     * Appends currentTimeMillis to type, e.g. "img" at millis 12345 gives "img12345"; a null or
     * empty type yields the bare millis.
     */
    public String buildTransaction(final String type) {
        return TextUtils.isEmpty(type) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Writes bmp as JPEG under DCIM and then registers it with the gallery; a null bitmap returns
     * before either step, and a failed write before the gallery step.
     */
    public void savePicture(Bitmap bmp,String strFileName) {
        if (bmp == null) {
            return;
        }
        // The directory depends on Build.BRAND: an exact match with the literal below puts the
        // file in DCIM/Camera, and any other brand puts it in DCIM itself, both under the primary
        // external storage root.
        File appDir;
        if(Build.BRAND.equals("Xiaomi")){//小米手机
            appDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/");
        }else{
            appDir = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/");
        }
        //判断要保存的路径文件是否存在
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File file = new File(appDir, strFileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // Try-with-resources closes the stream even if compress throws; opening the
            // FileOutputStream truncates any existing file of that name.
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                // JPEG at quality 60 out of 100.
                bmp.compress(Bitmap.CompressFormat.JPEG, 60, bos);
                bos.flush();
            }
        } catch (IOException e) {
            // Any failure, I/O or otherwise, is only logged and the gallery step is skipped, so
            // the user sees no toast.
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        savePictureToGallery(file.getPath());
    }

    /**
     * Registers a saved file with MediaStore and asks the media scanner to index it; a null or
     * empty path returns at once.
     */
    public void savePictureToGallery(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            // The row carries the absolute path in DATA, the MIME type and the current time as
            // DATE_TAKEN.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            values.put(MediaStore.Images.Media.DATA, path);
            mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);
            // The success toast shows only if insert did not throw; the scan broadcast after the
            // catch is sent in either case.
            CustomerToast.showToast(mContext,"保存相册成功!",true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //最后通知图库更新
        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        popupInfo.isMoveUpToKeyboard = false;  //不移动到软键盘上面
        popupInfo.enableDrag = false;
        // Binding must come before the drawing-cache calls, since rlPost is null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        rlPost.setDrawingCacheEnabled(true);
        rlPost.buildDrawingCache();
        // Captured 100 ms later on the view's handler; taps on save or share before then find
        // posterBitmap still null.
        rlPost.postDelayed(new Runnable() {
            @Override
            public void run() {
                posterBitmap = rlPost.getDrawingCache();
            }
        }, 100);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_tips_focus_dialog_bao;
    }
}
