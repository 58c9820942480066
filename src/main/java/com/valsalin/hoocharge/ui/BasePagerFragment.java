/*
 * Base for AndroidX fragments that folds lifecycle callbacks, hide/show and ViewPager user-visible
 * hints into one visibility state, reported through onFirstVisible, onVisibleAgain, onVisible and
 * onInvisible. onCreateView inflates the layout once, with or without data binding, and keeps the
 * root view. onActivityCreated runs initData and makes the first visible dispatch; later changes
 * come from onResume, onPause, onHiddenChanged and setUserVisibleHint. Every path goes through
 * dispatchVisibility, which updates supportVisible and, unless a lifecycle callback has just
 * cleared childDispatchSuppressed, passes the change to visible child pager fragments.
 * onDestroyView tears down subscriptions, requests and the view model, and resets flags so a
 * recreated view counts as first visible again.
 */
package com.valsalin.hoocharge.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.valsalin.hoocharge.common.MyVolley;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.support.data.remote.base.RetrofitManager;
import com.valsalin.hoocharge.util.ToastUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 描述: 处理用户可见性的fragment基类
 */
public abstract class BasePagerFragment<B extends ViewDataBinding, T extends BaseVm> extends Fragment {
    public B binding;
    protected T viewModel;
    private CompositeDisposable disposables;
    public Activity activity;
    private Dialog loadingDialog;
    //Fragment对用户可见的标记
    private boolean supportVisible;
    //是否初始化的标记
    private boolean initPending = true;
    //为false时本次不向子Fragment分发可见性
    private boolean childDispatchSuppressed = true;
    //暂停时处于不可见状态的标记
    private boolean wasPaused;
    //尚未resume时被设为可见的标记
    private boolean pendingUserVisible;
    //界面是否已销毁的标记
    private boolean viewDestroyed;
    /**
     * Kept across onDestroyView, so a fragment whose view is recreated gets this same view back
     * without inflating or calling initView again.
     */
    protected View rootView;

    protected abstract boolean useDataBinding();

    protected abstract int getLayoutId();

    protected abstract void initView(View containerView);

    protected void initData() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before resume, hide/show changes are not dispatched; onActivityCreated and onResume
        // check isHidden themselves when they run.
        if (!isResumed()) {
            return;
        }
        dispatchVisibility(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is dispatched only on a real change. A false hint before resume clears the
        // remembered visible hint.
        if (isResumed()) {
            if (!supportVisible && isVisibleToUser) {
                dispatchVisibility(true);
            } else if (supportVisible && !isVisibleToUser) {
                dispatchVisibility(false);
            } else {
                onUserVisibleHintUnchanged();
            }
        } else if (isVisibleToUser) {
            //尚未resume时记录可见状态
            wasPaused = false;
            pendingUserVisible = true;
        } else {
            pendingUserVisible = false;
        }
    }

    /**
     * 已resume且用户可见性未变化时调用
     */
    protected void onUserVisibleHintUnchanged() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and runs initView; binding is assigned only when
        // useDataBinding returns true and otherwise stays null.
        if (rootView == null) {
            if (useDataBinding()) {
                binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
                rootView = binding.getRoot();
            } else {
                rootView = inflater.inflate(getLayoutId(), container, false);
            }
            initView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        // The first visible dispatch happens here, after initData. It needs the fragment to be
        // unhidden and visible by its hint or by a hint remembered before resume, with no hidden
        // parent. Clearing childDispatchSuppressed keeps this dispatch from reaching children,
        // which get their own onActivityCreated.
        if (!wasPaused && !isHidden() && (getUserVisibleHint() || pendingUserVisible)
                && (getParentFragment() == null || (getParentFragment() != null && !getParentFragment().isHidden()))) {
            childDispatchSuppressed = false;
            dispatchVisibility(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after the first visibility (initPending false) and only if the fragment was
        // visible when paused. For example, a shown pager page that the user leaves by opening
        // another activity dispatches false in onPause and true here, giving onVisibleAgain then
        // onVisible.
        if (!initPending && !supportVisible && !wasPaused && !isHidden() && getUserVisibleHint()) {
            childDispatchSuppressed = false;
            dispatchVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A visible page becomes invisible on pause. Otherwise wasPaused records that it was
        // already invisible, which blocks the visible dispatch in onActivityCreated and onResume
        // until a true hint arrives before resume.
        if (supportVisible && !isHidden() && getUserVisibleHint()) {
            childDispatchSuppressed = false;
            wasPaused = false;
            dispatchVisibility(false);
        } else {
            //表示界面暂停
            wasPaused = true;
        }
    }

    protected Observable.OnPropertyChangedCallback createHideLoadingCallback() {
        return createLoadingCallback(false);
    }

    public boolean canOperateUi() {
        return !isViewDestroyed()
                && getActivity() != null
                && !getActivity().isFinishing()
                && !(getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isActivityDestroyed());
    }

    private Observable.OnPropertyChangedCallback createLoadingCallback(final boolean loading) {
        return new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loading) {
                            showLoadingDialog();
                        } else {
                            dismissLoadingDialog();
                        }
                    }
                });

            }
        };
    }

    protected Observable.OnPropertyChangedCallback createShowLoadingCallback() {
        return createLoadingCallback(true);
    }

    public void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public View getRootView() {
        return rootView;
    }

    protected void onFirstVisible() {
    }

    protected void onVisibleAgain() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    /**
     * 当前Fragment是否可见，可见表示对用户来说是可见的
     */
    public final boolean isSupportVisible() {
        return supportVisible;
    }

    private void dispatchVisibility(boolean visible) {
        supportVisible = visible;
        // A false value is a one-shot: it is reset to true here and children are skipped, because
        // only lifecycle callbacks set it false and child fragments receive those callbacks
        // themselves. When it is already true, as after hide/show or a hint change, the state is
        // pushed to each child pager fragment that is not hidden and has a true hint.
        if (!childDispatchSuppressed) {
            childDispatchSuppressed = true;
        } else {
            FragmentManager list = getChildFragmentManager();
            if (list != null) {
                List<Fragment> childFragments = list.getFragments();
                if (childFragments != null) {
                    for (Fragment child : childFragments) {
                        if (child instanceof BasePagerFragment && !child.isHidden()) {
                            if (child.getUserVisibleHint()) {//用户可见
                                ((BasePagerFragment) child).dispatchVisibility(visible);
                            }
                        }
                    }
                }
            }
        }
        if (visible) {
            // initPending chooses between onFirstVisible and onVisibleAgain, and onVisible follows
            // either one; onDestroyView sets initPending back to true.
            if (initPending) {
                initPending = false;
                onFirstVisible();
            } else {
                onVisibleAgain();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    public boolean isViewDestroyed() {
        return viewDestroyed;
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void removeDisposable(Disposable disposable) {
        if (disposables != null && disposable != null) {
            disposables.remove(disposable);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroyView() {
        if (disposables != null) {
            disposables.clear();
        }
        super.onDestroyView();
        viewDestroyed = true;
        String tag = this.getClass().getName();
        MyVolley.cancelAllRequest(tag);
        RetrofitManager.cancelRequtst(tag);
        if (viewModel != null) {
            viewModel.onHostDestroyedWithOutLoading();
            viewModel.release();
        }
        // Resetting these makes the next view's first visible dispatch call onFirstVisible again
        // and drops a hint remembered for the old view.
        initPending = true;
        pendingUserVisible = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDestroyed = false;
    }

    public void showLoadingDialog() {
        dismissLoadingDialog();
        if (getActivity() != null) {
            loadingDialog = UIHelper.showLoadingDialog(getActivity());
        }
    }

    public void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    public void showToast(String text) {
        ToastUtils.showToast(text);
    }
}
