/*
 * Robolectric tests of the mine tab and the dialogs its rows open. Provider stands in for the
 * WeChat and media content providers, recording query arguments and inserted values so the tests
 * can read what the app sent. installWeChat registers a package whose signature is read by
 * reflection from the WeChat SDK, so the SDK sees WeChat as installed, and installLauncher gives a
 * package a launchable main activity. openMine, text and tap are shared with LoginTest. The tests
 * cover the header fed first from the cache and then from the server, pull-to-refresh online and
 * offline, where logged-out rows lead, mini program rows gated by config and WeChat, and the focus
 * and Alipay dialogs.
 */
package com.weltario.bianpao;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltario.bianpao.activity.MainActivity;
import com.weltario.bianpao.activity.setting.*;
import com.weltario.bianpao.bean.UserInfo;
import com.weltario.bianpao.bean.UserMemberInfo;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.view.dialog.ZFBRedDialogView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.weltario.bianpao.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    static final String WX = "com.tencent.mm";

    /** Stands in for WeChat's and the system's content providers: records what is asked. */
    public static class Provider extends ContentProvider {
        /**
         * Selection arguments of each query, in order; the mini program test reads entry i for row
         * i.
         */
        final List<String[]> queries = new ArrayList<>();
        final List<ContentValues> inserts = new ArrayList<>();

        public Cursor query(Uri u, String[] p, String s, String[] args, String o) {
            queries.add(args);
            // A null cursor; only the arguments matter here.
            return null;
        }

        public Uri insert(Uri u, ContentValues v) {
            inserts.add(v);
            return u;
        }

        public boolean onCreate() { return true; }

        public String getType(Uri u) { return null; }

        public int delete(Uri u, String s, String[] a) { return 0; }

        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** WeChat on the device as the SDK checks it (signature, pay entry); its provider records launches. */
    static Provider installWeChat() throws Exception {
        // Reads a private static field, so the installed package carries the signature the SDK
        // compares against.
        java.lang.reflect.Field sig = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        sig.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = WX;
        info.signatures = new Signature[]{new Signature((String) sig.get(null))};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.metaData = new Bundle();
        // Pay entry metadata, as the SDK expects it in an installed WeChat's application info.
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "Pay");
        installLauncher(info);
        // Registers the recorder under the provider authority the SDK queries when it launches
        // WeChat.
        return Robolectric.setupContentProvider(Provider.class, "com.tencent.mm.sdk.comm.provider");
    }

    static void installLauncher(PackageInfo info) {
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        // A "Main" activity with a MAIN/LAUNCHER filter, so launch intent lookups for the package
        // find it.
        ComponentName main = new ComponentName(info.packageName, "Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** MainActivity with the mine tab tapped (the tab draws the cached user at once). */
    static MainActivity openMine() {
        // setup runs create, start and resume before the tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.act_main_tab_rb_mine)).performClick();
        return main;
    }

    static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps as a user does: ButterKnife drops a tap until the looper has run after the last one. */
    static void tap(Activity root, int id) {
        // Idles before the click so the previous tap's looper pass has run, and after it so the
        // click's effects are done.
        idle();
        root.findViewById(id).performClick();
        idle();
    }

    @Before
    public void setUp() {
        useStubServer();
        freshPreferences();
        enableTaps();
    }

    @Test
    public void headerShowsCacheThenServerCrownAndPullReloads() throws Exception {
        UserInfo user = login("13900090001");
        // A cached nickname that differs from the server's, so the test can tell which source is
        // on screen.
        user.nickname = "缓存昵称";
        UserDataCacheManager.getInstance().saveUserInfo(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("member info", () -> MApp.getInstance().getUserMemberInfo() != null);
        // This user's member tag from the server is empty.
        assertEquals("", MApp.getInstance().getUserMemberInfo().memberTag);
        UserMemberInfo member = new UserMemberInfo();
        member.memberTag = "年费会员";
        // Replaced before the tab opens, so the header draws the annual member crown.
        MApp.getInstance().setUserMemberInfo(member);
        ((RadioButton) main.findViewById(R.id.act_main_tab_rb_mine)).performClick();
        ImageView crown = main.findViewById(R.id.frag_mine_iv_huangGuan);
        assertEquals(View.VISIBLE, crown.getVisibility());
        assertEquals(R.mipmap.icon_member_huangguan_nian, shadowOf(crown.getDrawable()).getCreatedFromResId());
        assertEquals("缓存昵称", text(main, R.id.frag_mine_tv_name));
        assertEquals("ID: " + user.id, text(main, R.id.frag_mine_tv_account));
        // The server nickname then replaces the cached one.
        waitFor("server nickname", () -> text(main, R.id.frag_mine_tv_name).equals("用户0001"));

        // Changes the nickname on the server directly, so only a reload can bring it to the
        // screen.
        await(BPEnpcryptionRetrofitWrapper.getInstance().updateNickname("下拉之后"));
        SmartRefreshLayout srl = main.findViewById(R.id.frag_mine_srl_view);
        srl.autoRefresh();
        idleFor(2000);
        waitFor("reloaded nickname", () -> text(main, R.id.frag_mine_tv_name).equals("下拉之后"));
        idleFor(2000);
        // After the reload the pull has finished and the layout is back at rest.
        assertEquals(RefreshState.None, srl.getState());

        // no network: the failed reload ends the pull too
        offline(() -> {
            // Run inside offline, so the reload fails with a connection error and a toast.
            srl.autoRefresh();
            idleFor(2000);
            waitFor("the failure toast", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Failed to connect"));
        });
        idleFor(2000);
        // The failed reload also ends the pull.
        assertEquals(RefreshState.None, srl.getState());
    }

    @Test
    public void loggedOutRowsOpenTheirScreensAndGatedOnesAskForLogin() {
        MainActivity main = openMine();
        SmartRefreshLayout srl = main.findViewById(R.id.frag_mine_srl_view);
        srl.autoRefresh();
        idleFor(2000);
        assertEquals(RefreshState.None, srl.getState());
        // Each of these four rows asks a logged-out user to log in; the three rows after them open
        // their screens directly.
        for (int id : new int[]{R.id.frag_mine_ll_setting, R.id.frag_mine_iv_headImg, R.id.frag_mine_ll_name,
                R.id.frag_mine_ll_feelback}) {
            tap(main, id);
            nextStarted(LoginActivity.class);
        }
        tap(main, R.id.frag_mine_ll_abount);
        nextStarted(AboutActivity.class);
        tap(main, R.id.frag_mine_ll_tanMu);
        nextStarted(CustomerTanMuActivity.class);
        tap(main, R.id.frag_mine_ll_reward);
        nextStarted(MemberActivity.class);
    }

    @Test
    public void miniProgramRowsFollowConfigAndWeChat() throws Exception {
        initConfig("isCanAd", "true", "isCanHAd", "true");
        // With ads on but no WeChat installed, the mini program rows are hidden.
        assertEquals(View.GONE, openMine().findViewById(R.id.frag_mine_minapp).getVisibility());

        Provider wx = installWeChat();
        MainActivity main = openMine();
        assertEquals(View.VISIBLE, main.findViewById(R.id.frag_mine_minapp).getVisibility());
        int[] rows = {R.id.frag_mine_jizhang, R.id.frag_mine_music, R.id.frag_mine_yundong,
                R.id.frag_mine_songzhufu, R.id.frag_mine_shixiang};
        for (int i = 0; i < rows.length; i++) {
            tap(main, rows[i]);
            // Row i sends the app id and program id i + 1 as query arguments, so the fifth row
            // sends ID_5.
            assertArrayEquals(new String[]{MApp.WX_APP_ID, "YOUR_MINI_PROGRAM_ID_" + (i + 1), "", "0", ""},
                    wx.queries.get(i));
        }
        // With isCanHAd true no confirmation dialog opens.
        assertNull(main.findViewById(R.id.layout_double_tip_dialog_commit));

        // With isCanHAd false a tap first asks for confirmation; cancel sends nothing, so the
        // count stays at 5 until commit adds the sixth query.
        initConfig("isCanAd", "true", "isCanHAd", "false");
        tap(main, R.id.frag_mine_music);
        tap(main, R.id.layout_double_tip_dialog_cancel);
        idleFor(360);
        tap(main, R.id.frag_mine_shixiang);
        assertEquals(5, wx.queries.size());
        tap(main, R.id.layout_double_tip_dialog_commit);
        assertEquals("YOUR_MINI_PROGRAM_ID_5", wx.queries.get(5)[1]);
        idleFor(360);
        assertNull(main.findViewById(R.id.layout_double_tip_dialog_commit));
    }

    /** With graphics as on a device: the code image is a drawing cache, recycled once the popup is gone. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void focusDialogCopiesSavesAndShares() throws Exception {
        installWeChat();
        // The media authority's recorder captures the gallery insert made when the image is saved.
        Provider media = Robolectric.setupContentProvider(Provider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = openMine();
        tap(main, R.id.frag_mine_ll_wxgongzhonghao);
        // Commit copies the account name to the clipboard and confirms with a toast.
        tap(main, R.id.layout_tips_focus_dialog_commit);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("示例公众号", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制公众号成功", ShadowToast.getTextOfLatestToast());
        idleFor(360);

        tap(main, R.id.frag_mine_ll_wxgongzhonghao);
        // Lets the reopened dialog settle before its download button is tapped.
        idleFor(200);
        tap(main, R.id.layout_tips_focus_dialog_download);
        tap(main, R.id.layout_double_tip_dialog_commit);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // The permissions are granted, and the result reports 0, PERMISSION_GRANTED, for each of
        // the two requested.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        waitFor("saved toast", () -> "保存相册成功!".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles();
        // Exactly one non-empty file, named code followed by digits and .jpg, lands in DCIM.
        assertTrue(saved.length == 1 && saved[0].getName().matches("code\\d+\\.jpg") && saved[0].length() > 0);
        // The media store insert points at that same file path.
        assertEquals(saved[0].getPath(), media.inserts.get(0).getAsString("_data"));

        // Cleared so the next started activity is the share.
        shadowOf(app).clearNextStartedActivities();
        tap(main, R.id.layout_tips_focus_dialog_share);
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(WX, share.getComponent().getPackageName());
        // The shared bytes must decode into a bitmap.
        byte[] image = share.getByteArrayExtra("_wximageobject_imageData");
        assertNotNull(android.graphics.BitmapFactory.decodeByteArray(image, 0, image.length));
        idleFor(360);
        // Sharing closes the dialog.
        assertNull(main.findViewById(R.id.layout_tips_focus_dialog_share));
    }

    @Test
    public void alipayDialogCopiesCodeOpensAlipayAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = openMine();
        tap(main, R.id.frag_mine_ll_zfbred);
        tap(main, R.id.layout_zfb_red_dialog_commit);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The code is copied even when Alipay is missing; the toast asks the user to install it,
        // and no activity starts.
        assertEquals(ZFBRedDialogView.RED_PACKET_CODE, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("红包码已复制，请先安装支付宝", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Once Alipay is installed with a launcher activity, commit launches that package.
        installLauncher(alipay);
        tap(main, R.id.layout_zfb_red_dialog_commit);
        assertEquals(alipay.packageName, shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

        main.findViewById(R.id.layout_zfb_red_dialog_close).performClick();
        idleFor(360);
        assertNull(main.findViewById(R.id.layout_zfb_red_dialog_close));
        boolean[] exited = new boolean[1];
        // A dialog built directly, so a close listener can be attached.
        ZFBRedDialogView dialog = new ZFBRedDialogView(main);
        dialog.setOnClickListener(() -> exited[0] = true);
        dialog.show();
        main.findViewById(R.id.layout_zfb_red_dialog_close).performClick();
        // Closing this dialog runs its listener.
        assertTrue(exited[0]);
    }
}
