/*
 * Shows a two-column grid of items loaded from CommonBizUtils.getBianPaoData() and opens
 * BianPaoActivity for the one tapped. A tap passes a one-second debounce in toBianpaoPer and a
 * storage permission check; if the permission is missing, an explanatory dialog appears first.
 * showDownload then looks for the item's two cached image files and either starts the activity
 * directly or shows a download dialog that starts it when finished. Thirty fixed image views also
 * launch BianPaoActivity, each with its own integer index. The fragment registers with RxBus in
 * initData and unregisters in onDestroy, so those two calls bracket its bus lifetime.
 */
package com.weltario.bianpao.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.lxj.xpopup.XPopup;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.weltario.bianpao.MApp;
import com.weltario.bianpao.R;
import com.weltario.bianpao.activity.bianpao.BianPaoActivity;
import com.weltario.bianpao.adpter.BianPaoListRvAdapter;
import com.weltario.bianpao.bean.BianPaoItem;
import com.weltario.bianpao.bean.gongde.UserGongDeInfo;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.BPRetrofitUtil;
import com.weltario.bianpao.utils.CommonBizUtils;
import com.weltario.bianpao.view.ItemDecoration;
import com.weltario.bianpao.view.dialog.DoubleTipsDialogView;
import com.weltario.bianpao.view.dialog.DownloadTipDialogView;
import com.weltario.bianpao.view.view.CustomerToast;
import com.weltario.lib.fragment.BaseFragment;
import com.weltario.lib.utils.ToastUtil;
import com.weltario.lib.view.YLCircleImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

/**
 * Permission requests cast mContext to Activity, so this fragment only works when its context is
 * an Activity.
 */
public class BianPaoFragment extends BaseFragment {

    /**
     * Hosts the item grid built in initData.
     */
    @BindView(R.id.frag_bianpao_list_rvBianPao)
    RecyclerView rvBianPao;

    /**
     * Backing list handed to the adapter; initData clears and refills it.
     */
    private ArrayList<BianPaoItem> bianPaoItems = new ArrayList<>();
    private BianPaoListRvAdapter bianPaoListRvAdapter;

    /**
     * Builds the grid and loads its data: a vertical GridLayoutManager with two columns, a
     * transparent ItemDecoration with 10 and 10 spacing, and an adapter whose item clicks go to
     * toBianpaoPer.
     */
    @Override
    protected void initData(Bundle args) {
        // Paired with the unregister in onDestroy.
        RxBus.get().register(this);

        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false);
        rvBianPao.setLayoutManager(linearLayoutManager);
        ItemDecoration itemDecoration = new ItemDecoration(mContext, getResources().getColor(R.color.transparent), 10, 10);
        rvBianPao.addItemDecoration(itemDecoration);
        // Clearing before addAll means a second call to initData replaces the entries instead of
        // appending duplicates.
        bianPaoItems.clear();
        bianPaoItems.addAll(CommonBizUtils.getBianPaoData());

        bianPaoListRvAdapter = new BianPaoListRvAdapter(mContext);
        bianPaoListRvAdapter.setOnItemClickListener(new BianPaoListRvAdapter.OnItemClickListener<BianPaoItem>() {
            @Override
            public void onClickItem(BianPaoItem bean, int position) {
                toBianpaoPer(bean);
            }
        });
        rvBianPao.setAdapter(bianPaoListRvAdapter);
        // The list is handed over after the adapter is attached, so the grid shows the items as
        // soon as the data is set.
        bianPaoListRvAdapter.setChangedData(bianPaoItems);
    }

    /**
     * Time of the last accepted click in milliseconds. It starts at 0, so the first click always
     * passes, because the current time minus 0 is far above 1000.
     */
    private Long lastClick = 0L;

    private void toBianpaoPer(BianPaoItem bean) {
        // One-second debounce. A click at 5000 sets lastClick to 5000; a click at 5600 gives 600 <
        // 1000 and is dropped; a click at 6100 gives 1100 and passes. Dropped clicks leave
        // lastClick unchanged.
        if (System.currentTimeMillis() - lastClick < 1000) {
            return;
        }
        lastClick = System.currentTimeMillis();
        // Below Android 11 (API R), both read and write storage are required; from R on, only read
        // storage is checked and requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (ActivityCompat.checkSelfPermission(MApp.getInstance().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(MApp.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Even with the permissions held, toBianBao still goes through RxPermissions,
                // which reports true immediately for permissions already granted.
                toBianBao(bean);
                return;
            }
        } else {
            if (ActivityCompat.checkSelfPermission(MApp.getInstance().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                toBianBao(bean);
                return;
            }
        }
        // Reached only when a required permission is missing: this dialog shows an explanation
        // before the system prompt appears.
        DoubleTipsDialogView doubleTipsDialogView = new DoubleTipsDialogView(mContext, "该功能需要获取存储权限用于本地存储鞭炮资源，提升APP响应速度", false);
        doubleTipsDialogView.setOnClickSubmitListener(new DoubleTipsDialogView.SubmitListener() {
            @Override
            public void onClickSubmit() {
                // The (Activity) cast throws ClassCastException if mContext is not an Activity.
                RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
                rxPermissions.setLogging(true);
                // The request asks for the same version-dependent permission set as the check
                // above. It emits true only when every listed permission is granted.
                rxPermissions
                        .request(Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE} :
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // The dialog is dismissed only on a grant; on denial it stays
                                    // open next to the toast, so the user can press submit again.
                                    doubleTipsDialogView.toDismiss();
                                    showDownload(bean);
                                } else {
                                    ToastUtil.showMidleToast("为了能够正常使用该功能，您需要先开启获取手机存储相关权限!");
                                }
                            }
                        });
            }

            // Cancel takes no further action here.
            @Override
            public void onClickCancel() {

            }
        });
        new XPopup.Builder(getContext())
                .asCustom(doubleTipsDialogView)
                .show();
    }

    /**
     * Requests the version-dependent storage permissions and opens showDownload when all are
     * granted, otherwise shows a toast. It uses the same request as the dialog path, but there is
     * no dialog to dismiss.
     */
    private void toBianBao(BianPaoItem bean) {
        RxPermissions rxPermissions = new RxPermissions((Activity) mContext);
        rxPermissions.setLogging(true);
        rxPermissions
                .request(Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE} :
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            showDownload(bean);
                        } else {
                            ToastUtil.showMidleToast("为了能够正常使用该功能，您需要先开启获取手机存储相关权限!");
                        }
                    }
                });
    }

    /**
     * Builds the two cache paths <externalCacheDir>/yshb/bianpao/<id>bg.jpg and <id>fire.png. For
     * id 3, these are .../yshb/bianpao/3bg.jpg and .../3fire.png. The method writes the paths into
     * the item's local fields, or null for a missing file.
     */
    private void showDownload(BianPaoItem bean) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(MApp.getInstance().getApplicationContext().getExternalCacheDir());
        stringBuffer.append(File.separator);
        stringBuffer.append("yshb");
        stringBuffer.append(File.separator);
        stringBuffer.append("bianpao");
        stringBuffer.append(File.separator);
        stringBuffer.append(bean.id);
        stringBuffer.append("bg");
        stringBuffer.append(".jpg");

        StringBuffer stringBuffer1 = new StringBuffer();
        stringBuffer1.append(MApp.getInstance().getApplicationContext().getExternalCacheDir());
        stringBuffer1.append(File.separator);
        stringBuffer1.append("yshb");
        stringBuffer1.append(File.separator);
        stringBuffer1.append("bianpao");
        stringBuffer1.append(File.separator);
        stringBuffer1.append(bean.id);
        stringBuffer1.append("fire");
        stringBuffer1.append(".png");

        // Only existence is tested; a present file of any size counts as cached.
        File fileBg = new File(stringBuffer.toString());
        File fileFire = new File(stringBuffer1.toString());
        // A path whose file no longer exists is cleared, so the asset is downloaded again.
        if (fileBg.exists()) {
            bean.localBgUrl = stringBuffer.toString();
        } else {
            bean.localBgUrl = null;
        }
        if (fileFire.exists()) {
            bean.localBianPaoUrl = stringBuffer1.toString();
        } else {
            bean.localBianPaoUrl = null;
        }
        // If either file is missing, the download dialog is shown; only when both paths are set
        // does the activity start directly with bean.
        if (TextUtils.isEmpty(bean.localBgUrl) ||
                TextUtils.isEmpty(bean.localBianPaoUrl)) {
            // The dialog receives bean with its local fields already updated by the existence
            // checks above.
            DownloadTipDialogView downloadTipDialogView = new DownloadTipDialogView(mContext, bean);
            downloadTipDialogView.setActionListener(new DownloadTipDialogView.ActionListener() {
                @Override
                public void onFinish(BianPaoItem item) {
                    // Starts the activity with the item the dialog hands back, not necessarily the
                    // original bean reference.
                    BianPaoActivity.startActivity(mContext, item);
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError() {
                    // A failed download only shows a toast; the activity is not started.
                    CustomerToast.showToast(mContext, "资源下载失败，请检查网络再重试", false);
                }
            });
            new XPopup.Builder(getContext())
                    .asCustom(downloadTipDialogView)
                    .show();
        } else {
            BianPaoActivity.startActivity(mContext, bean);
        }
    }

    /**
     * Layout inflated for this fragment; it contains the grid and the thirty image views bound
     * below.
     */
    @Override
    protected int getChildViewLayoutRes() {
        return R.layout.frag_bianpao;
    }

    /**
     * Public hook with an empty body; calling it has no effect.
     */
    public void resetView() {

    }

    /**
     * Calls isLogin() and discards the result, so loading has no visible effect beyond that call.
     */
    private void loadData() {
        UserDataCacheManager.getInstance().isLogin();
    }

    /**
     * Runs loadData at most once: only after the view is initialised and visible, and isLoad then
     * blocks later visibility changes from repeating it.
     */
    @Override
    protected void lazyLoad() {
        if (isInit && isVisible) {
            if (!isLoad) {
                loadData();
            }
            // Set even when loadData was skipped, which keeps the flag true from the first
            // visible, initialised pass onward.
            isLoad = true;
        }
    }

    /**
     * Binds all thirty image views ivFire_all0 through ivFire_all29 to one handler. Each id maps
     * to the integer in its name, so tapping ivFire_all7 calls
     * BianPaoActivity.startActivity(mContext, 7). This uses the int overload, unlike the grid
     * path, which passes a BianPaoItem.
     */
    @OnClick({R.id.frag_bianpao_ivFire_all0, R.id.frag_bianpao_ivFire_all1, R.id.frag_bianpao_ivFire_all2, R.id.frag_bianpao_ivFire_all3,
            R.id.frag_bianpao_ivFire_all4, R.id.frag_bianpao_ivFire_all5, R.id.frag_bianpao_ivFire_all6, R.id.frag_bianpao_ivFire_all7,
            R.id.frag_bianpao_ivFire_all8, R.id.frag_bianpao_ivFire_all9, R.id.frag_bianpao_ivFire_all10, R.id.frag_bianpao_ivFire_all11,
            R.id.frag_bianpao_ivFire_all12, R.id.frag_bianpao_ivFire_all13, R.id.frag_bianpao_ivFire_all14, R.id.frag_bianpao_ivFire_all15,
            R.id.frag_bianpao_ivFire_all16, R.id.frag_bianpao_ivFire_all17, R.id.frag_bianpao_ivFire_all18, R.id.frag_bianpao_ivFire_all19,
            R.id.frag_bianpao_ivFire_all20, R.id.frag_bianpao_ivFire_all21, R.id.frag_bianpao_ivFire_all22, R.id.frag_bianpao_ivFire_all23,
            R.id.frag_bianpao_ivFire_all24, R.id.frag_bianpao_ivFire_all25, R.id.frag_bianpao_ivFire_all26, R.id.frag_bianpao_ivFire_all27,
            R.id.frag_bianpao_ivFire_all28, R.id.frag_bianpao_ivFire_all29})
    public void onViewClicked(View view) {
        // Every id listed in the annotation has a case here, so no default branch is needed for
        // the bound views.
        switch (view.getId()) {
            case R.id.frag_bianpao_ivFire_all0:
                BianPaoActivity.startActivity(mContext, 0);
                break;
            case R.id.frag_bianpao_ivFire_all1:
                BianPaoActivity.startActivity(mContext, 1);
                break;
            case R.id.frag_bianpao_ivFire_all2:
                BianPaoActivity.startActivity(mContext, 2);
                break;
            case R.id.frag_bianpao_ivFire_all3:
                BianPaoActivity.startActivity(mContext, 3);
                break;
            case R.id.frag_bianpao_ivFire_all4:
                BianPaoActivity.startActivity(mContext, 4);
                break;
            case R.id.frag_bianpao_ivFire_all5:
                BianPaoActivity.startActivity(mContext, 5);
                break;
            case R.id.frag_bianpao_ivFire_all6:
                BianPaoActivity.startActivity(mContext, 6);
                break;
            case R.id.frag_bianpao_ivFire_all7:
                BianPaoActivity.startActivity(mContext, 7);
                break;
            case R.id.frag_bianpao_ivFire_all8:
                BianPaoActivity.startActivity(mContext, 8);
                break;
            case R.id.frag_bianpao_ivFire_all9:
                BianPaoActivity.startActivity(mContext, 9);
                break;
            case R.id.frag_bianpao_ivFire_all10:
                BianPaoActivity.startActivity(mContext, 10);
                break;
            case R.id.frag_bianpao_ivFire_all11:
                BianPaoActivity.startActivity(mContext, 11);
                break;
            case R.id.frag_bianpao_ivFire_all12:
                BianPaoActivity.startActivity(mContext, 12);
                break;
            case R.id.frag_bianpao_ivFire_all13:
                BianPaoActivity.startActivity(mContext, 13);
                break;
            case R.id.frag_bianpao_ivFire_all14:
                BianPaoActivity.startActivity(mContext, 14);
                break;
            case R.id.frag_bianpao_ivFire_all15:
                BianPaoActivity.startActivity(mContext, 15);
                break;
            case R.id.frag_bianpao_ivFire_all16:
                BianPaoActivity.startActivity(mContext, 16);
                break;
            case R.id.frag_bianpao_ivFire_all17:
                BianPaoActivity.startActivity(mContext, 17);
                break;
            case R.id.frag_bianpao_ivFire_all18:
                BianPaoActivity.startActivity(mContext, 18);
                break;
            case R.id.frag_bianpao_ivFire_all19:
                BianPaoActivity.startActivity(mContext, 19);
                break;
            case R.id.frag_bianpao_ivFire_all20:
                BianPaoActivity.startActivity(mContext, 20);
                break;
            case R.id.frag_bianpao_ivFire_all21:
                BianPaoActivity.startActivity(mContext, 21);
                break;
            case R.id.frag_bianpao_ivFire_all22:
                BianPaoActivity.startActivity(mContext, 22);
                break;
            case R.id.frag_bianpao_ivFire_all23:
                BianPaoActivity.startActivity(mContext, 23);
                break;
            case R.id.frag_bianpao_ivFire_all24:
                BianPaoActivity.startActivity(mContext, 24);
                break;
            case R.id.frag_bianpao_ivFire_all25:
                BianPaoActivity.startActivity(mContext, 25);
                break;
            case R.id.frag_bianpao_ivFire_all26:
                BianPaoActivity.startActivity(mContext, 26);
                break;
            case R.id.frag_bianpao_ivFire_all27:
                BianPaoActivity.startActivity(mContext, 27);
                break;
            case R.id.frag_bianpao_ivFire_all28:
                BianPaoActivity.startActivity(mContext, 28);
                break;
            case R.id.frag_bianpao_ivFire_all29:
                BianPaoActivity.startActivity(mContext, 29);
                break;
        }
    }

    /**
     * Bound to the same view as the first click target, frag_bianpao_ivFire_all0.
     */
    @BindView(R.id.frag_bianpao_ivFire_all0)
    YLCircleImageView yall0;

    /**
     * Unregisters from RxBus to match the register call in initData; super.onDestroy runs first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows the loading dialog and subscribes to the user info request. The subscription is added
     * to mSubscriptions, and the loading dialog is hidden on both the success and error paths.
     */
    private void getUserGongDeInfo() {
        showLoadDialog();
        mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().getUserGongDeInfo()
                .subscribe(new Consumer<UserGongDeInfo>() {
                    @Override
                    public void accept(UserGongDeInfo userGongDeInfo) throws Exception {
                        hideLoadDialog();
                        // On success, the result is stored on the application singleton, where
                        // other screens can read it.
                        MApp.getInstance().setUserGongDeInfou(userGongDeInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        hideLoadDialog();
                        // An APIException carries its own message field, which is shown in
                        // preference to getMessage(); any other throwable shows getMessage().
                        if (e instanceof BPRetrofitUtil.APIException) {
                            CustomerToast.showToast(mContext, ((BPRetrofitUtil.APIException) e).message, false);
                        } else {
                            CustomerToast.showToast(mContext, e.getMessage(), false);
                        }
                    }
                }));
    }
}
