/*
 * Base for pages shown in a ViewPager. onCreateView inflates and binds only the first time, and
 * later calls return the kept mRootView. The isInit and isVisible flags record whether the view
 * exists and whether the page is current. lazyLoad runs both from onCreateView and from
 * setUserVisibleHint, so implementations must check those flags. Loading dialog calls go to the
 * host when it is a BaseActivity.
 */
package com.weltario.lib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.weltario.lib.activity.BaseActivity;

import java.util.ArrayList;

import butterknife.ButterKnife;
import io.reactivex.disposables.Disposable;

/**
 * 懒加载Fragment: 视图只创建一次, 创建后调用 initData; 每当可见(首次创建时可见, 或
 * ViewPager 调用 setUserVisibleHint(true))时调用 lazyLoad, 由子类按 isInit/isVisible/isLoad 判断。
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected ArrayList<Disposable> mSubscriptions = new ArrayList<>();
    protected boolean isInit;
    protected boolean isVisible;
    protected boolean isLoad;
    private View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the kept root is detached from its old container
        // before it is returned for reuse.
        if (mRootView != null) {
            // 视图保留: ViewPager 移出后再回来时不重复绑定与初始化
            if (mRootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
            return mRootView;
        }
        mRootView = inflater.inflate(getChildViewLayoutRes(), container, false);
        ButterKnife.bind(this, mRootView);
        // The flag is set before initData and lazyLoad, so both see the view as ready.
        isInit = true;
        initData(savedInstanceState);
        // This covers a page that is already current when its view is first made, because an
        // earlier setUserVisibleHint(true) ran without a view.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        }
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView, and lazyLoad then sees isInit as false. Hiding a page
        // only clears isVisible and never calls lazyLoad.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract int getChildViewLayoutRes();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void lazyLoad();

    public void showLoadDialog() {
        // Does nothing when the fragment is detached, because getActivity is then null, or when
        // the host is some other activity type.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadDialog();
        }
    }

    public void hideLoadDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadDialog();
        }
    }

    @Override
    public void onDestroy() {
        // Subscriptions live until the fragment itself is destroyed, so work started for the kept
        // view goes on while the page is off screen.
        for (Disposable disposable : mSubscriptions) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        mSubscriptions.clear();
        super.onDestroy();
    }
}
