/*
 * Manages the user's list of custom TanMu entries. The entries load from UserDataCacheManager into
 * the shared tanMus list, which TanMuRvAdapter shows. Saving adds the typed text and tapping a row
 * removes it. Each change writes the whole list back to the cache, refreshes the adapter and
 * updates the count label. The add check stops at five entries and the delete check stops at one;
 * a list loaded from the cache is not checked. A switch mirrors the cached on/off setting and
 * writes each change straight back.
 */
package com.weltario.bianpao.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weltario.bianpao.R;
import com.weltario.bianpao.adpter.TanMuRvAdapter;
import com.weltario.bianpao.bean.TanMu;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.utils.CommonBizUtils;
import com.weltario.bianpao.utils.FStatusBarUtil;
import com.weltario.bianpao.view.recy.GridItemDecoration;
import com.weltario.bianpao.view.view.CustomerToast;
import com.weltario.lib.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户设置-自定义弹幕
 */
public class CustomerTanMuActivity extends BaseActivity {
    @BindView(R.id.act_customer_tan_mu_tvHas)
    TextView tvHasTanMu;
    @BindView(R.id.act_customer_tan_mu_et_content)
    EditText etContent;
    @BindView(R.id.act_customer_tan_mu_rvList)
    RecyclerView recyclerView;
    /**
     * Replaced by the list from the cache in initData; adds and removes then act on that list.
     */
    private List<TanMu> tanMus=new ArrayList<>();
    private TanMuRvAdapter tanMuRvAdapter;
    private String name;
    @BindView(R.id.act_customer_tan_mu_tipsTanMu)
    Switch switchTanMu;
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, CustomerTanMuActivity.class);
        mContext.startActivity(intent);
    }
    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.act_customer_tan_mu;
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @OnClick({R.id.act_customer_tan_mu_iv_back, R.id.act_customer_tan_mu_tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.act_customer_tan_mu_iv_back://返回
                finish();
                break;
            case R.id.act_customer_tan_mu_tvSave:
                // isEmpty rejects only zero-length text, so a name made of spaces is accepted.
                name = etContent.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    CustomerToast.showToast(mContext, "新增弹幕不能为空！", false);
                    return;
                }
                // With four entries, the fifth save succeeds and the label reads 已有弹幕(5). The next
                // save stops here without clearing the input.
                if(tanMus.size()>=5){
                    CustomerToast.showToast(mContext, "最多自定义5个弹幕！", false);
                    return;
                }
                etContent.setText("");
                CommonBizUtils.closeSoftInput(etContent);
                tanMus.add(new TanMu(name));
                // The full list is saved on every change, not just the new entry.
                UserDataCacheManager.getInstance().saveTanMus(tanMus);
                tanMuRvAdapter.setChangedData(tanMus);
                // StringBuffer builds the label; for example, 3 entries gives 已有弹幕(3). The same
                // text is built in initData and after a delete.
                tvHasTanMu.setText(new StringBuffer().append("已有弹幕(").append(tanMus.size()).append(")").toString());
                break;
        }
    }
    @Override
    public void initData() {
        // tanMuRvAdapter must already exist here, so this relies on initView having run first.
        tanMus = UserDataCacheManager.getInstance().getTanMus();
        tanMuRvAdapter.setChangedData(tanMus);
        tvHasTanMu.setText(new StringBuffer().append("已有弹幕(").append(tanMus.size()).append(")").toString());
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this, null);
        // A vertical linear list is used. The decoration draws bg_active_line between rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 使用GridView的分割线
        GridItemDecoration picLayoutDecoration = new GridItemDecoration(mContext, RecyclerView.VERTICAL);
        picLayoutDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_active_line));
        recyclerView.addItemDecoration(picLayoutDecoration);
        tanMuRvAdapter = new TanMuRvAdapter(mContext);
        // Each row reports its position in tanMus, which is used as the index to remove.
        tanMuRvAdapter.setOnItemClickListener(new TanMuRvAdapter.OnItemClickListener<TanMu>() {
            @Override
            public void onClickItem(TanMu tanMu, int position) {
                // With one entry left, a tap only shows a toast, so deleting never empties the
                // list.
                if (tanMus.size() <= 1) {
                    CustomerToast.showToast(mContext, "至少有1个弹幕！", false);
                    return;
                }
                tanMus.remove(position);
                UserDataCacheManager.getInstance().saveTanMus(tanMus);
                tanMuRvAdapter.setChangedData(tanMus);
                tvHasTanMu.setText(new StringBuffer().append("已有弹幕(").append(tanMus.size()).append(")").toString());
            }
        });
        recyclerView.setAdapter(tanMuRvAdapter);
        // The saved state is applied before the listener is attached, so restoring it does not
        // write the same value back.
        switchTanMu.setChecked(UserDataCacheManager.getInstance().getTanMuSwitch());
        switchTanMu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                UserDataCacheManager.getInstance().setTanMuSwitch(isChecked);
            }
        });
    }
}
