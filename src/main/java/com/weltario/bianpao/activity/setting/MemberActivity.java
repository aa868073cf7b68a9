/*
 * Membership purchase screen: it loads the plan list from the server, lets the user pick a plan,
 * creates an order and hands the returned payment parameters to WeChat. initView sets up the list
 * with an empty adapter, and initData fills it and preselects the first plan. select stores the
 * choice and updates the pay button label, and pay checks the state and then requests the order.
 * The selected field is the state the list and the pay button share, and errorConsumer handles
 * failures of both requests.
 */
package com.weltario.bianpao.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.weltario.bianpao.MApp;
import com.weltario.bianpao.R;
import com.weltario.bianpao.adpter.MemberConfigRvAdapter;
import com.weltario.bianpao.bean.reward.MemberConfignfo;
import com.weltario.bianpao.bean.reward.Rewardinfo;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.BPRetrofitUtil;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.bianpao.view.view.CustomerToast;
import com.weltario.lib.activity.BaseActivity;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;

/**
 * 开通会员（微信支付）
 */
public class MemberActivity extends BaseActivity {
    @BindView(R.id.act_member_rvList)
    RecyclerView recyclerView;
    @BindView(R.id.act_member_btn_pay)
    Button btnPay;

    private MemberConfigRvAdapter memberConfigRvAdapter;
    /**
     * Null until a plan is clicked or a non-empty list loads; pay refuses to go on while it is
     * null.
     */
    private MemberConfignfo selected;

    public static void startAct(Context mContext) {
        Intent intent = new Intent(mContext, MemberActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_member;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter starts with null data and is filled when the config request returns.
        memberConfigRvAdapter = new MemberConfigRvAdapter(mContext, null);
        memberConfigRvAdapter.setonItemClickListener(new MemberConfigRvAdapter.OnItemClickListener<MemberConfignfo>() {
            @Override
            public void onItemClick(MemberConfignfo memberConfignfo, int position) {
                select(memberConfignfo);
            }
        });
        recyclerView.setAdapter(memberConfigRvAdapter);
    }

    @Override
    protected void initData() {
        mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().getMemberConfig()
                .subscribe(new Consumer<ArrayList<MemberConfignfo>>() {
                    @Override
                    public void accept(ArrayList<MemberConfignfo> list) throws Exception {
                        // The adapter is updated even with an empty list. Only a non-empty list
                        // gets a default selection, so with no plans the button keeps its layout
                        // text.
                        memberConfigRvAdapter.updateData(list);
                        if (list != null && !list.isEmpty()) {
                            select(list.get(0));
                        }
                    }
                }, errorConsumer));
    }

    private void select(MemberConfignfo memberConfignfo) {
        selected = memberConfignfo;
        // Example label: title "A" with money 30 gives "立即支付 A ￥30". The money value is
        // concatenated as is, with no formatting.
        btnPay.setText("立即支付 " + memberConfignfo.title + " ￥" + memberConfignfo.money);
    }

    @OnClick({R.id.act_member_iv_back, R.id.act_member_btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_member_iv_back:
                finish();
                break;
            case R.id.act_member_btn_pay:
                pay();
                break;
        }
    }

    private void pay() {
        if (selected == null) {
            CustomerToast.showToast(mContext, "请选择会员类型", false);
            return;
        }
        // Checked before the order request, so no order is created when WeChat is not installed.
        if (!MApp.getInstance().getWxapi().isWXAppInstalled()) {
            CustomerToast.showToast(mContext, "请先安装微信", false);
            return;
        }
        showLoadDialog();
        // The order is built from the selected plan's title, description and money.
        mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance()
                .createOrder(selected.title, selected.des, selected.money)
                .subscribe(new Consumer<Rewardinfo>() {
                    @Override
                    public void accept(Rewardinfo rewardinfo) throws Exception {
                        hideLoadDialog();
                        // 订单中的微信支付参数
                        Map<String, String> payInfo = new Gson().fromJson(rewardinfo.wxpayinfo,
                                new TypeToken<Map<String, String>>() {
                                }.getType());
                        // Each PayReq field is copied from the map entry with the matching name; a
                        // key that is absent leaves its field null.
                        PayReq req = new PayReq();
                        req.appId = payInfo.get("appId");
                        req.partnerId = payInfo.get("partnerId");
                        req.prepayId = payInfo.get("prepayId");
                        req.nonceStr = payInfo.get("nonceStr");
                        req.timeStamp = payInfo.get("timeStamp");
                        req.packageValue = payInfo.get("packageValue");
                        req.sign = payInfo.get("sign");
                        // Sends the request through the API registered in MApp; this activity does
                        // not handle the payment's outcome.
                        MApp.getInstance().getWxapi().sendReq(req);
                    }
                }, errorConsumer));
    }

    /**
     * Shared by getMemberConfig and createOrder, so hideLoadDialog also runs for the list request,
     * which shows no dialog.
     */
    private final Consumer<Throwable> errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable e) throws Exception {
            hideLoadDialog();
            if (e instanceof BPRetrofitUtil.APIException) {
                CustomerToast.showToast(mContext, ((BPRetrofitUtil.APIException) e).message, false);
            } else {
                CustomerToast.showToast(mContext, e.getMessage(), false);
            }
        }
    };
}
