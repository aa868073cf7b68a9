/*
 * Shows four tiles that each open a fireworks screen, and fills an ad container when the fragment
 * becomes visible. The base class calls initData, which registers the fragment with RxBus.
 * onDestroy unregisters it so the bus drops its reference.
 */
package com.weltario.bianpao.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.weltario.bianpao.MApp;
import com.weltario.bianpao.R;
import com.weltario.bianpao.activity.yanhua.YanHuaActivity;
import com.weltario.bianpao.activity.yanhua.YanHuaFairyActivity;
import com.weltario.bianpao.activity.yanhua.YanHuaFairyFloorActivity;
import com.weltario.bianpao.utils.ADCallBackUtils;
import com.weltario.lib.fragment.BaseFragment;

public class YanHuaFragment extends BaseFragment {

    @BindView(R.id.frag_yanhua_fl_ad)
    FrameLayout flAd;

    @Override
    protected void initData(Bundle savedInstanceState) {
        RxBus.get().register(this);
    }

    @OnClick({R.id.frag_yanhua_ivYanhua0, R.id.frag_yanhua_ivYanhua1, R.id.frag_yanhua_ivYanhua2, R.id.frag_yanhua_ivYanhua3})
    public void onViewClicked(View v) {
        // Tiles 0 and 1 open the same YanHuaActivity, told apart by the index passed. Tiles 2 and
        // 3 open their own activities, and any other id does nothing.
        switch (v.getId()) {
            case R.id.frag_yanhua_ivYanhua0:
                YanHuaActivity.startActivity(mContext, 0);
                break;
            case R.id.frag_yanhua_ivYanhua1:
                YanHuaActivity.startActivity(mContext, 1);
                break;
            case R.id.frag_yanhua_ivYanhua2:
                YanHuaFairyActivity.startActivity(mContext);
                break;
            case R.id.frag_yanhua_ivYanhua3:
                YanHuaFairyFloorActivity.startActivity(mContext);
                break;
        }
    }


    @Override
    protected void lazyLoad() {
        // Runs only once the view is initialised and visible. loadData is gated by isLoad but the
        // ad check is not, so each qualifying call may place an ad in flAd again.
        if (isInit && isVisible) {
            if (!isLoad) loadData();
            if (MApp.getInstance().isCanHAd(true)){
                ADCallBackUtils.showInfoCSJAD(mContext,flAd,false,true);
            }
            isLoad = true;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }


    private void loadData() {

    }

    @Override
    protected int getChildViewLayoutRes() {
        return R.layout.frag_yanhua;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
