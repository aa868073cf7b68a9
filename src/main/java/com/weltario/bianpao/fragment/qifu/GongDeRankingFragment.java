/*
 * Shows one paged ranking list, chosen by the location and type arguments, with pull-to-refresh,
 * load-more and a like button on each row. A refresh resets pageNum to 1 and, when the user is
 * logged in, fetches today's likes together with the first page; load-more fetches the next page
 * alone. Each success handler marks rows whose user appears in todayLikeItems, appends them to
 * questionRankingItems, advances pageNum only after a full page, and hands the list to the
 * adapter. A like tap goes through doLikeOrCancel, which updates matching rows in place.
 */
package com.weltario.bianpao.fragment.qifu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.weltario.bianpao.R;
import com.weltario.bianpao.adpter.GongDeRankingRvAdapter;
import com.weltario.bianpao.bean.TodayLikeItem;
import com.weltario.bianpao.bean.UserInfo;
import com.weltario.bianpao.bean.gongde.GongDeRankingItem;
import com.weltario.bianpao.common.UserDataCacheManager;
import com.weltario.bianpao.http.BPEnpcryptionRetrofitWrapper;
import com.weltario.bianpao.http.BPRetrofitUtil;
import com.weltario.bianpao.http.resp.ConstantBooleanResp;
import com.weltario.bianpao.utils.CommonBizUtils;
import com.weltario.bianpao.view.view.CustomerToast;
import com.weltario.lib.fragment.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GongDeRankingFragment extends BaseFragment {

    /**
     * Read once from the arguments in initData and sent with every ranking request; type is also
     * passed to the adapter.
     */
    private String location;

    private String type;

    /**
     * The list the adapter shows. Pages are appended to it, and it is cleared only when a response
     * arrives while pageNum is 1.
     */
    private final List<GongDeRankingItem> questionRankingItems = new ArrayList<>();

    private GongDeRankingRvAdapter gongDeRankingRvAdapter;

    /**
     * Today's likes of the logged-in user. Replaced on each logged-in refresh and cleared on a
     * logged-out one; rows are marked liked when their userId matches a targetId.
     */
    private final List<TodayLikeItem> todayLikeItems = new ArrayList<>();

    @BindView(R.id.fragment_sport_ranking_more_srl)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.fragment_sport_ranking_more_rv)
    RecyclerView rvRanking;
    @BindView(R.id.fragment_sport_ranking_more_rlNo)
    RelativeLayout rlNo;

    /**
     * pageNum is the next page to request and moves on only after a response of exactly pageSize
     * rows. For example, 10 rows on page 1 make it 2, while 7 rows leave it unchanged and turn
     * load-more off.
     */
    private final int pageSize = 10;
    private int pageNum = 1;

    @Override
    protected void initData(Bundle savedInstanceState) {
        RxBus.get().register(this);
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments bundle.
        location = getArguments().getString("location");
        type = getArguments().getString("type");
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                doRefresh();
                // A short page turns load-more off, so each refresh turns it back on before the
                // new first page arrives.
                mSmartRefreshLayout.setEnableLoadMore(true);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                doLoadMore();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvRanking.setLayoutManager(layoutManager);
        gongDeRankingRvAdapter = new GongDeRankingRvAdapter(mContext);
        gongDeRankingRvAdapter.setOnItemClickListener(new GongDeRankingRvAdapter.OnItemClickListener<GongDeRankingItem>() {
            @Override
            public void onClickLike(GongDeRankingItem bean, int position) {
                // Taps from a logged-out user are ignored here.
                if (!CommonBizUtils.isLogin(mContext)) {
                    return;
                }
                doLikeOrCancel(bean);
            }
        });
        rvRanking.setAdapter(gongDeRankingRvAdapter);
        // The adapter gets this same list object, empty at first, and is told again after every
        // change.
        gongDeRankingRvAdapter.setChangedData(type, questionRankingItems);
    }

    @OnClick({})
    public void onViewClicked(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected int getChildViewLayoutRes() {
        return R.layout.fragment_ranking_common;
    }

    @Override
    protected void lazyLoad() {
        // isLoad is set before autoRefresh, so later visibility changes never start another
        // automatic load. autoRefresh shows the indicator and calls onRefresh, which runs
        // doRefresh.
        if (isInit && isVisible && !isLoad) {
            isLoad = true;
            mSmartRefreshLayout.autoRefresh();
        }
    }

    private void doRefresh() {
        // Resetting to 1 makes the success handler clear the old rows instead of appending to
        // them.
        pageNum = 1;
        refreshRankingData();
    }

    private void doLoadMore() {
        // Fetches the next page without reloading likes. Rows are marked against whatever
        // todayLikeItems the last refresh stored (none when logged out).
        mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().getGongDeRankingByType(String.valueOf(pageNum), String.valueOf(pageSize), location, type).subscribe(new Consumer<ArrayList<GongDeRankingItem>>() {
            @Override
            public void accept(ArrayList<GongDeRankingItem> questionRankingItemsTemp) throws Exception {
                // Both indicators are finished, with a 50 ms delay, whichever one started the
                // request.
                mSmartRefreshLayout.finishRefresh(50);
                mSmartRefreshLayout.finishLoadMore(50);
                // If no refresh has succeeded yet, pageNum is still 1, so this page replaces the
                // list rather than being appended.
                if (pageNum == 1) {
                    questionRankingItems.clear();
                }
                // A full page means more may exist. When the last page happens to be full, one
                // more request returns fewer rows, possibly none, and only then is load-more
                // turned off.
                if (questionRankingItemsTemp.size() == pageSize) {
                    pageNum++;
                    mSmartRefreshLayout.setEnableLoadMore(true);
                } else {
                    mSmartRefreshLayout.setEnableLoadMore(false);
                }
                for (int i = 0; questionRankingItemsTemp.size() > i; i++) {
                    GongDeRankingItem bean = questionRankingItemsTemp.get(i);
                    // A match only ever sets isLike to 1; nothing here resets a row to 0.
                    for (TodayLikeItem todayLikeItem : todayLikeItems) {
                        if (todayLikeItem.targetId == bean.userId) {
                            bean.isLike = 1;
                            break;
                        }
                    }
                    questionRankingItems.add(bean);
                }
                gongDeRankingRvAdapter.setChangedData(type, questionRankingItems);
                // The empty-state view and the list are swapped, so an empty result shows rlNo.
                rlNo.setVisibility(questionRankingItems.size() > 0 ? View.GONE : View.VISIBLE);
                rvRanking.setVisibility(questionRankingItems.size() > 0 ? View.VISIBLE : View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure only the indicators stop. pageNum and the list are unchanged, so the
                // next pull retries the same page.
                mSmartRefreshLayout.finishRefresh(50);
                mSmartRefreshLayout.finishLoadMore(50);
            }
        }));
    }

    private void refreshRankingData() {
        getTodayStepRank();
    }

    private void getTodayStepRank() {
        loadLoginRank();
    }

    private void loadLoginRank() {
        if (UserDataCacheManager.getInstance().isLogin()) {
            // zip waits for both requests and emits once. If either fails, the error consumer runs
            // and neither result is used.
            mSubscriptions.add(Observable.zip(BPEnpcryptionRetrofitWrapper.getInstance().getMineTodayLikeList(), BPEnpcryptionRetrofitWrapper.getInstance().getGongDeRankingByType(String.valueOf(pageNum), String.valueOf(pageSize), location, type), new BiFunction<ArrayList<TodayLikeItem>, ArrayList<GongDeRankingItem>, ArrayList<GongDeRankingItem>>() {
                @Override
                public ArrayList<GongDeRankingItem> apply(ArrayList<TodayLikeItem> todayLikeItems, ArrayList<GongDeRankingItem> todayStepRankItems) throws Exception {
                    // The apply parameter shadows the field, hence the qualified name. Storing the
                    // likes here, before the subscriber runs, lets the marking loop below see this
                    // refresh's likes.
                    GongDeRankingFragment.this.todayLikeItems.clear();
                    GongDeRankingFragment.this.todayLikeItems.addAll(todayLikeItems);
                    return todayStepRankItems;
                }
            }).subscribe(new Consumer<ArrayList<GongDeRankingItem>>() {
                @Override
                public void accept(ArrayList<GongDeRankingItem> questionRankingItemsTemp) throws Exception {
                    mSmartRefreshLayout.finishRefresh(50);
                    mSmartRefreshLayout.finishLoadMore(50);
                    if (pageNum == 1) {
                        questionRankingItems.clear();
                    }
                    if (questionRankingItemsTemp.size() == pageSize) {
                        pageNum++;
                        mSmartRefreshLayout.setEnableLoadMore(true);
                    } else {
                        mSmartRefreshLayout.setEnableLoadMore(false);
                    }
                    for (int i = 0; questionRankingItemsTemp.size() > i; i++) {
                        GongDeRankingItem bean = questionRankingItemsTemp.get(i);
                        // todayLikeItems here is the field that apply just filled.
                        for (TodayLikeItem todayLikeItem : todayLikeItems) {
                            if (todayLikeItem.targetId == bean.userId) {
                                bean.isLike = 1;
                                break;
                            }
                        }
                        questionRankingItems.add(bean);
                    }
                    gongDeRankingRvAdapter.setChangedData(type, questionRankingItems);
                    rlNo.setVisibility(questionRankingItems.size() > 0 ? View.GONE : View.VISIBLE);
                    rvRanking.setVisibility(questionRankingItems.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mSmartRefreshLayout.finishRefresh(50);
                    mSmartRefreshLayout.finishLoadMore(50);
                }
            }));
        } else {
            // Logged out: no like list is fetched, and a previous account's likes are dropped.
            todayLikeItems.clear();
            // Same handling as the logged-in branch, but because the like list was just cleared,
            // no row is marked.
            mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().getGongDeRankingByType(String.valueOf(pageNum), String.valueOf(pageSize), location, type).subscribe(new Consumer<ArrayList<GongDeRankingItem>>() {
                @Override
                public void accept(ArrayList<GongDeRankingItem> questionRankingItemsTemp) throws Exception {
                    mSmartRefreshLayout.finishRefresh(50);
                    mSmartRefreshLayout.finishLoadMore(50);
                    if (pageNum == 1) {
                        questionRankingItems.clear();
                    }
                    if (questionRankingItemsTemp.size() == pageSize) {
                        pageNum++;
                        mSmartRefreshLayout.setEnableLoadMore(true);
                    } else {
                        mSmartRefreshLayout.setEnableLoadMore(false);
                    }
                    for (int i = 0; questionRankingItemsTemp.size() > i; i++) {
                        GongDeRankingItem bean = questionRankingItemsTemp.get(i);
                        for (TodayLikeItem todayLikeItem : todayLikeItems) {
                            if (todayLikeItem.targetId == bean.userId) {
                                bean.isLike = 1;
                                break;
                            }
                        }
                        questionRankingItems.add(bean);
                    }
                    gongDeRankingRvAdapter.setChangedData(type, questionRankingItems);
                    rlNo.setVisibility(questionRankingItems.size() > 0 ? View.GONE : View.VISIBLE);
                    rvRanking.setVisibility(questionRankingItems.size() > 0 ? View.VISIBLE : View.GONE);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mSmartRefreshLayout.finishRefresh(50);
                    mSmartRefreshLayout.finishLoadMore(50);
                }
            }));
        }
    }

    private void doLikeOrCancel(GongDeRankingItem bean) {
        // Rows already liked return at once, so from this screen a tap only ever adds a like.
        if (bean.isLike == 1) {
            return;
        }
        // The load dialog is hidden in both the success and the error handler.
        showLoadDialog();
        mSubscriptions.add(BPEnpcryptionRetrofitWrapper.getInstance().doTodayStepRankLikeOrCancel(String.valueOf(bean.userId)).subscribe(new Consumer<ConstantBooleanResp>() {
            @Override
            public void accept(ConstantBooleanResp constantBooleanResp) throws Exception {
                hideLoadDialog();
                UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
                // When the liked row is the current user, the cached user's todayLikeCount grows
                // by one and is saved; for example, 3 becomes 4.
                if (userInfo != null && userInfo.id == bean.userId.longValue()) {
                    userInfo.todayLikeCount = userInfo.todayLikeCount + 1;
                    UserDataCacheManager.getInstance().saveUserInfo(userInfo);
                }

                // Every row with this userId flips its like state and count. For example, an
                // unliked row with likeCount 5 becomes liked with 6.
                for (int i = 0; i < questionRankingItems.size(); i++) {
                    GongDeRankingItem temp = questionRankingItems.get(i);
                    if (Objects.equals(bean.userId, temp.userId)) {
                        if (temp.isLike == 1) {
                            temp.isLike = 0;
                            temp.likeCount--;
                        } else {
                            temp.isLike = 1;
                            temp.likeCount++;
                        }
                        questionRankingItems.set(i, temp);
                    }
                }
                gongDeRankingRvAdapter.setChangedData(type, questionRankingItems);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable exception) throws Exception {
                hideLoadDialog();
                // APIException carries the server's text in its message field. Other errors fall
                // back to getMessage, which may be null.
                if (exception instanceof BPRetrofitUtil.APIException) {
                    CustomerToast.showToast(mContext, ((BPRetrofitUtil.APIException) exception).message, false);
                } else {
                    CustomerToast.showToast(mContext, exception.getMessage(), false);
                }
            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        RxBus.get().unregister(this);
    }

}
