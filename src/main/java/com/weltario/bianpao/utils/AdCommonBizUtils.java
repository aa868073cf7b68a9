/*
 * Reports four user events to the server: activation, next-day return, registration and payment.
 * Each is sent at most once while UserDataCacheManager keeps its flag. Every public method checks
 * its flag before calling upload. upload sets the matching flag only on success, so a failed
 * report is sent again the next time the caller invokes the method. Each request's Disposable is
 * added to the caller's list, which the caller owns.
 */
package com.weltario.bianpao.utils;

import android.text.TextUtils;
import android.util.Log;

import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.resp.ConstantBooleanResp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Desc: 行为上报（激活、次留、注册、付费），每种只上报一次
 */
public class AdCommonBizUtils {

  private static final String TAG = "AdCommonBizUtils";

  public static final String TYPE_ACTIVE = "active";
  public static final String TYPE_ACTIVE_NEXT_DAY = "activeNextDay";
  public static final String TYPE_REGISTER = "register";
  public static final String TYPE_PAY = "pay";

  /**
   * 上报激活
   */
  public static void uploadActive(ArrayList<Disposable> mSubscriptions) {
    if (!UserDataCacheManager.getInstance().isUploadOppo()) {
      upload(TYPE_ACTIVE, mSubscriptions);
    }
  }

  /**
   * 上报次留：安装日（yyyy-MM-dd）之后的日子才上报
   */
  public static void uploadActiveNextDay(ArrayList<Disposable> mSubscriptions) {
    if (UserDataCacheManager.getInstance().isUploadOppoNextDay()) {
      return;
    }
    String installDate = UserDataCacheManager.getInstance().getInstallDate();
    // yyyy-MM-dd strings sort in date order, so compareTo > 0 means today is a later day than the
    // install day. The install day itself and an empty install date never report.
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    if (!TextUtils.isEmpty(installDate) && today.compareTo(installDate) > 0) {
      upload(TYPE_ACTIVE_NEXT_DAY, mSubscriptions);
    }
  }

  /**
   * 上报注册
   */
  public static void uploadRegister(ArrayList<Disposable> mSubscriptions) {
    if (!UserDataCacheManager.getInstance().isUploadOppoRegister()) {
      upload(TYPE_REGISTER, mSubscriptions);
    }
  }

  /**
   * 上报付费
   */
  public static void uploadPay(ArrayList<Disposable> mSubscriptions) {
    if (!UserDataCacheManager.getInstance().isUploadOppoPay()) {
      upload(TYPE_PAY, mSubscriptions);
    }
  }

  /**
   * 上报成功后记下标记，失败时下次再报
   */
  private static void upload(final String type, ArrayList<Disposable> mSubscriptions) {
    // The Disposable goes into the caller's list so the request can be cancelled with the caller's
    // other subscriptions.
    mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().uploadEvent(type)
        .subscribe(new Consumer<ConstantBooleanResp>() {
          @Override
          public void accept(ConstantBooleanResp resp) throws Exception {
            UserDataCacheManager cache = UserDataCacheManager.getInstance();
            // Only the flag for this event type is set; a type outside the four constants sets
            // nothing.
            switch (type) {
              case TYPE_ACTIVE:
                cache.setUploadOppo();
                break;
              case TYPE_ACTIVE_NEXT_DAY:
                cache.setUploadOppoNextDay();
                break;
              case TYPE_REGISTER:
                cache.setUploadOppoRegister();
                break;
              case TYPE_PAY:
                cache.setUploadOppoPay();
                break;
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // Failure only logs; the flag stays unset, so the next call reports again.
            Log.e(TAG, "upload " + type + " failed", throwable);
          }
        }));
  }
}
