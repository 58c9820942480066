/*
 * Base for framework fragments that pairs a typed data binding and view model with lifecycle
 * cleanup. RxJava subscriptions go into a CompositeDisposable that is created only when first
 * needed. Subclasses can attach callbacks to observable properties, and these callbacks show or
 * hide a loading dialog. The viewDestroyed flag is set false in onViewCreated and true in
 * onDestroyView, and canOperateUi reads it before UI work. This class reads binding and viewModel
 * but never assigns them; onDestroyView clears subscriptions, passes the class name as a tag to
 * both request cancellers and releases the view model.
 */
package com.valsalin.hoocharge.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.common.MyVolley;
import com.valsalin.hoocharge.common.util.UIHelper;
import com.valsalin.hoocharge.support.data.remote.base.RetrofitManager;
import com.valsalin.hoocharge.util.ToastUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 描述:基类fragment
 */
public class BaseFragment<B extends ViewDataBinding, T extends BaseVm> extends Fragment {
    protected B binding;

    protected T viewModel;
    /**
     * Created only on the first non-null addDisposable, so it stays null for fragments that never
     * subscribe; every method that uses it checks for null first.
     */
    private CompositeDisposable disposables;
    protected Activity activity;
    private Dialog loadingDialog;
    private boolean viewDestroyed;

    protected void addDisposable(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Returns a callback that dismisses the loading dialog whenever a property it is registered on
     * changes; the sender and property id are ignored.
     */
    protected Observable.OnPropertyChangedCallback createHideLoadingCallback() {
        return createLoadingCallback(false);
    }

    /**
     * True only when the view exists, an activity is attached and not finishing, and, if that
     * activity is a BaseActivity, it does not report itself destroyed; this lets late async
     * results skip UI work after teardown.
     */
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
                // Property change notifications arrive on whatever thread changed the value, so
                // the dialog work is posted to the UI thread.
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

    protected void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * RxJava's CompositeDisposable.remove also disposes the removed subscription, not just forgets
     * it.
     */
    protected void removeDisposable(Disposable disposable) {
        if (disposables != null && disposable != null) {
            disposables.remove(disposable);
        }
    }

    protected void showLoadingDialog() {
        // Dismissing first means a second call does not leave the earlier dialog on screen with no
        // field still pointing at it.
        dismissLoadingDialog();
        if (getActivity() != null) {
            loadingDialog = UIHelper.showLoadingDialog(getActivity());
        }
    }

    public boolean isViewDestroyed() {
        return viewDestroyed;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroyView() {
        if (disposables != null) {
            // clear, unlike dispose, disposes the held subscriptions but keeps the container
            // usable if the view is created again.
            disposables.clear();
        }
        super.onDestroyView();
        viewDestroyed = true;
        // The fully qualified class name of the concrete subclass serves as the tag passed to both
        // request cancellers.
        String tag = this.getClass().getName();
        MyVolley.cancelAllRequest(tag);
        RetrofitManager.cancelRequtst(tag);

        if (viewModel != null) {
            viewModel.onHostDestroyed();
            viewModel.release();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDestroyed = false;
    }

    public void showToast(int resId) {
        ToastUtils.showToast(resId);
    }

    public void showToast(String text) {
        ToastUtils.showToast(text);
    }
}
