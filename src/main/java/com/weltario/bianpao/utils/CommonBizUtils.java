/*
 * Static helpers for login, registration timing, keyboard, string encoding and a fixed item
 * catalogue, with no fields or shared state of their own. saveUserInfoAndToMainAct and isLogin
 * both work through the UserDataCacheManager singleton: the first writes the login result there,
 * and the second reads the login flag from it. encrypt turns a string into Base64 text by XOR with
 * a repeating key. getBianPaoData builds a list of thirty items, each holding an index and three
 * image URLs.
 */
package com.weltario.bianpao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.setting.LoginActivity;
import com.weltario.bianpao.bean.BianPaoItem;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.resp.LoginResp;
import com.weltario.bianpao.utils.http.Base64;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Desc: 公共逻辑处理
 */

public class CommonBizUtils {

  /**
   * 保存用户信息并且跳转主页
   */
  public static void saveUserInfoAndToMainAct(Context context, LoginResp loginResp) {
    // The login response is cached before MainActivity is started, so the cache already holds it
    // when the new activity comes up.
    UserDataCacheManager.getInstance().saveLoginInfo(loginResp);
    Intent i = new Intent(context, MainActivity.class);
    // CLEAR_TASK only works together with NEW_TASK; the pair drops every activity in the current
    // task, so MainActivity is left alone on the back stack and Back cannot return to the login
    // screens.
    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

    // The context must be an Activity. The cast on the next line would otherwise throw
    // ClassCastException, and that happens after the new activity has already been requested.
    context.startActivity(i);
    ((Activity) context).finish();
  }

  /**
   * 是否为新注册用户
   *
   * @param createTime 注册时间，格式 yyyy-MM-dd HH:mm:ss
   */
  public static boolean isNewRegister(String createTime) {
    // SimpleDateFormat reads the string in the device's default time zone, so createTime is taken
    // as local time.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date registerTime = null;

    try {
      // A null or malformed createTime throws here and is caught. registerTime then stays null and
      // the method returns false.
      registerTime = dateFormat.parse(createTime);
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (registerTime != null) {
      long registerMillis = registerTime.getTime();
      long currentMillis = System.currentTimeMillis();
      // For example, a registration 15 s ago gives 15000 < 20000 and returns true, while one 25 s
      // ago returns false. A createTime in the future gives a negative difference and also returns
      // true.
      long timeDiffMillis = currentMillis - registerMillis;

      // 检查是否在20秒内注册
      return timeDiffMillis < 20 * 1000;
    }
    // Reached only when parsing failed.
    return false;
  }

  /**
   * 关闭软键盘
   */
  public static void closeSoftInput(View view) {
    // The service is looked up through the view's own context, so any attached view in the window
    // will do.
    InputMethodManager imm =
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
    // Flag 0 hides the keyboard however it was opened, whether implicitly or by an explicit
    // request.
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
  }

  /**
   * Returns the cached login flag. When it is false, the method also opens LoginActivity as a side
   * effect, so callers can just stop their action on false. NEW_TASK lets a non-Activity context
   * start it.
   */
  public static boolean isLogin(Context context) {
    boolean isLogin = UserDataCacheManager.getInstance().isLogin();
    if (!isLogin) {
      Intent intent = new Intent(context, LoginActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
    return isLogin;
  }

  // 加密
  public static String encrypt(String planiText, String key) {
    // Returns null when either argument is null or empty, and also when anything below throws.
    try {
      // 1.参数校验
      if (TextUtils.isEmpty(planiText) || TextUtils.isEmpty(key))
        return null;

      // 明文
      char[] preStr = planiText.toCharArray();
      //密钥
      char[] keyStr = key.toCharArray();

      // The output has one byte per plaintext char, so its length equals the char count before
      // Base64 encoding.
      int len = preStr.length;
      // 密文
      byte[] cipher = new byte[len];

      // The key repeats cyclically. With key "ab", plaintext positions 0, 1, 2, 3 use key chars a,
      // b, a, b.
      for (int i = 0; i < len; i++) {
        // Only the low 8 bits of each XOR are kept. For example, 'A' (0x41) ^ 'a' (0x61) gives
        // 0x20. Chars above 0xFF lose their high byte, so such text cannot be recovered from the
        // result.
        cipher[i] = (byte) ((preStr[i] ^ keyStr[i % keyStr.length]) & 0xff);
      }

      // The byte array is turned into text with the project's own Base64 helper, so the output
      // format is whatever that class produces.
      return Base64.encode(cipher);
    } catch (Exception e) {

    }

    // Reached only from the catch block above.
    return null;
  }

  /**
   * Each item takes an index from 0 to 29 followed by three URLs. The index equals the item's
   * position in the returned list.
   */
  public static ArrayList<BianPaoItem> getBianPaoData() {
    // A new list is built on every call, so a caller can change its copy without affecting other
    // callers.
    ArrayList<BianPaoItem> list = new ArrayList<>();

    // Each constructor call takes the index, then the URLs named fire_all, fire_bg and fire, in
    // that order.
    BianPaoItem item1 = new BianPaoItem(0, "http://file.example/bg_image/bianpao/fire_all0.jpg", "http://file.example/bg_image/bianpao/fire_bg0.jpg", "http://file.example/bg_image/bianpao/fire0.png");
    list.add(item1);

    BianPaoItem item2 = new BianPaoItem(1, "http://file.example/bg_image/bianpao/fire_all1.jpg", "http://file.example/bg_image/bianpao/fire_bg1.jpg", "http://file.example/bg_image/bianpao/fire1.png");
    list.add(item2);

    BianPaoItem item3 = new BianPaoItem(2, "http://file.example/bg_image/bianpao/fire_all2.jpg", "http://file.example/bg_image/bianpao/fire_bg2.jpg", "http://file.example/bg_image/bianpao/fire2.png");
    list.add(item3);

    BianPaoItem item4 = new BianPaoItem(3, "http://file.example/bg_image/bianpao/fire_all3.jpg", "http://file.example/bg_image/bianpao/fire_bg3.jpg", "http://file.example/bg_image/bianpao/fire3.png");
    list.add(item4);

    BianPaoItem item5 = new BianPaoItem(4, "http://file.example/bg_image/bianpao/fire_all4.jpg", "http://file.example/bg_image/bianpao/fire_bg4.jpg", "http://file.example/bg_image/bianpao/fire4.png");
    list.add(item5);

    BianPaoItem item6 = new BianPaoItem(5, "http://file.example/bg_image/bianpao/fire_all5.jpg", "http://file.example/bg_image/bianpao/fire_bg5.jpg", "http://file.example/bg_image/bianpao/fire5.png");
    list.add(item6);

    BianPaoItem item7 = new BianPaoItem(6, "http://file.example/bg_image/bianpao/fire_all6.jpg", "http://file.example/bg_image/bianpao/fire_bg6.jpg", "http://file.example/bg_image/bianpao/fire6.png");
    list.add(item7);

    BianPaoItem item8 = new BianPaoItem(7, "http://file.example/bg_image/bianpao/fire_all7.jpg", "http://file.example/bg_image/bianpao/fire_bg7.jpg", "http://file.example/bg_image/bianpao/fire7.png");
    list.add(item8);

    // This entry's second URL is the same one used by entry 5. Entries 9 and 10 below likewise
    // reuse those of entries 7 and 3.
    BianPaoItem item9 = new BianPaoItem(8, "http://file.example/bg_image/bianpao/fire_all8.jpg", "http://file.example/bg_image/bianpao/fire_bg5.jpg", "http://file.example/bg_image/bianpao/fire8.png");
    list.add(item9);

    BianPaoItem item10 = new BianPaoItem(9, "http://file.example/bg_image/bianpao/fire_all9.jpg", "http://file.example/bg_image/bianpao/fire_bg7.jpg", "http://file.example/bg_image/bianpao/fire9.png");
    list.add(item10);

    BianPaoItem item11 = new BianPaoItem(10, "http://file.example/bg_image/bianpao/fire_all10.jpg", "http://file.example/bg_image/bianpao/fire_bg3.jpg", "http://file.example/bg_image/bianpao/fire10.png");
    list.add(item11);

    // From here on, every entry's three URLs share its own index number again.
    BianPaoItem item12 = new BianPaoItem(11, "http://file.example/bg_image/bianpao/fire_all11.jpg", "http://file.example/bg_image/bianpao/fire_bg11.jpg", "http://file.example/bg_image/bianpao/fire11.png");
    list.add(item12);

    BianPaoItem item13 = new BianPaoItem(12, "http://file.example/bg_image/bianpao/fire_all12.jpg", "http://file.example/bg_image/bianpao/fire_bg12.jpg", "http://file.example/bg_image/bianpao/fire12.png");
    list.add(item13);

    BianPaoItem item14 = new BianPaoItem(13, "http://file.example/bg_image/bianpao/fire_all13.jpg", "http://file.example/bg_image/bianpao/fire_bg13.jpg", "http://file.example/bg_image/bianpao/fire13.png");
    list.add(item14);

    BianPaoItem item15 = new BianPaoItem(14, "http://file.example/bg_image/bianpao/fire_all14.jpg", "http://file.example/bg_image/bianpao/fire_bg14.jpg", "http://file.example/bg_image/bianpao/fire14.png");
    list.add(item15);

    BianPaoItem item16 = new BianPaoItem(15, "http://file.example/bg_image/bianpao/fire_all15.jpg", "http://file.example/bg_image/bianpao/fire_bg15.jpg", "http://file.example/bg_image/bianpao/fire15.png");
    list.add(item16);

    BianPaoItem item17 = new BianPaoItem(16, "http://file.example/bg_image/bianpao/fire_all16.jpg", "http://file.example/bg_image/bianpao/fire_bg16.jpg", "http://file.example/bg_image/bianpao/fire16.png");
    list.add(item17);

    BianPaoItem item18 = new BianPaoItem(17, "http://file.example/bg_image/bianpao/fire_all17.jpg", "http://file.example/bg_image/bianpao/fire_bg17.jpg", "http://file.example/bg_image/bianpao/fire17.png");
    list.add(item18);

    BianPaoItem item19 = new BianPaoItem(18, "http://file.example/bg_image/bianpao/fire_all18.jpg", "http://file.example/bg_image/bianpao/fire_bg18.jpg", "http://file.example/bg_image/bianpao/fire18.png");
    list.add(item19);

    BianPaoItem item20 = new BianPaoItem(19, "http://file.example/bg_image/bianpao/fire_all19.jpg", "http://file.example/bg_image/bianpao/fire_bg19.jpg", "http://file.example/bg_image/bianpao/fire19.png");
    list.add(item20);

    BianPaoItem item21 = new BianPaoItem(20, "http://file.example/bg_image/bianpao/fire_all20.jpg", "http://file.example/bg_image/bianpao/fire_bg20.jpg", "http://file.example/bg_image/bianpao/fire20.png");
    list.add(item21);

    BianPaoItem item22 = new BianPaoItem(21, "http://file.example/bg_image/bianpao/fire_all21.jpg", "http://file.example/bg_image/bianpao/fire_bg21.jpg", "http://file.example/bg_image/bianpao/fire21.png");
    list.add(item22);

    BianPaoItem item23 = new BianPaoItem(22, "http://file.example/bg_image/bianpao/fire_all22.jpg", "http://file.example/bg_image/bianpao/fire_bg22.jpg", "http://file.example/bg_image/bianpao/fire22.png");
    list.add(item23);

    BianPaoItem item24 = new BianPaoItem(23, "http://file.example/bg_image/bianpao/fire_all23.jpg", "http://file.example/bg_image/bianpao/fire_bg23.jpg", "http://file.example/bg_image/bianpao/fire23.png");
    list.add(item24);

    BianPaoItem item25 = new BianPaoItem(24, "http://file.example/bg_image/bianpao/fire_all24.jpg", "http://file.example/bg_image/bianpao/fire_bg24.jpg", "http://file.example/bg_image/bianpao/fire24.png");
    list.add(item25);

    BianPaoItem item26 = new BianPaoItem(25, "http://file.example/bg_image/bianpao/fire_all25.jpg", "http://file.example/bg_image/bianpao/fire_bg25.jpg", "http://file.example/bg_image/bianpao/fire25.png");
    list.add(item26);

    BianPaoItem item27 = new BianPaoItem(26, "http://file.example/bg_image/bianpao/fire_all26.jpg", "http://file.example/bg_image/bianpao/fire_bg26.jpg", "http://file.example/bg_image/bianpao/fire26.png");
    list.add(item27);

    BianPaoItem item28 = new BianPaoItem(27, "http://file.example/bg_image/bianpao/fire_all27.jpg", "http://file.example/bg_image/bianpao/fire_bg27.jpg", "http://file.example/bg_image/bianpao/fire27.png");
    list.add(item28);

    BianPaoItem item29 = new BianPaoItem(28, "http://file.example/bg_image/bianpao/fire_all28.jpg", "http://file.example/bg_image/bianpao/fire_bg28.jpg", "http://file.example/bg_image/bianpao/fire28.png");
    list.add(item29);

    BianPaoItem item30 = new BianPaoItem(29, "http://file.example/bg_image/bianpao/fire_all29.jpg", "http://file.example/bg_image/bianpao/fire_bg29.jpg", "http://file.example/bg_image/bianpao/fire29.png");
    list.add(item30);

    // The list holds exactly thirty items in index order.
    return list;
  }

}
