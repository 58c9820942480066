/*
 * Gives view models a shared base that tracks RxJava subscriptions, signals a loading dialog by
 * flipping two observable booleans, and tears itself down when the host is destroyed. Subclasses
 * register disposables while working. The host then calls onHostDestroyed (or the variant without
 * loading) once, which clears subscriptions, sets the destroyed flag, then runs onDestroy() before
 * clear(). Toast and string helpers resolve text through AppContext.
 */
package com.valsalin.hoocharge.viewmodel;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.util.ToastUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseVm {
    /**
     * Both flags are toggled rather than set, so every call fires a change and listeners must
     * react to the change, not the value: obShowLoading starts false, the first showLoading()
     * makes it true, the second makes it false, and both notify.
     */
    public final ObservableBoolean obShowLoading = new ObservableBoolean(false);
    public final ObservableBoolean obHideLoading = new ObservableBoolean(true);
    /**
     * Created lazily by the first addDisposable, so it stays null when nothing was added;
     * unSubscribe and removeDisposable check for that.
     */
    private CompositeDisposable disposables;
    /**
     * Set only by the two-argument constructor and kept so onHostDestroyed can detach the
     * callbacks it registered.
     */
    private Observable.OnPropertyChangedCallback showLoadingCallback;
    private Observable.OnPropertyChangedCallback hideLoadingCallback;
    private boolean destroyed;

    public BaseVm() {
    }

    /**
     * 资源释放
     */
    public void release() {
    }

    protected void addDisposable(Disposable disposable) {
        // A null disposable is ignored and never forces creation of the container.
        if (disposable == null) {
            return;
        }
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    protected boolean isNotDestroyed() {
        return !destroyed;
    }

    /**
     * 根据资源ID获取字符串
     */
    protected final String getString2(int resId) {
        return AppContext.getInstance().getString(resId);
    }

    /**
     * 切换obHideLoading的值, 通知监听者隐藏加载框
     */
    protected void toggleHideLoading() {
        obHideLoading.set(!obHideLoading.get());
    }

    protected boolean isDestroyed() {
        return destroyed;
    }

    public void removeDisposable(Disposable disposable) {
        if (disposables != null && disposable != null) {
            disposables.remove(disposable);
        }
    }

    /**
     * 切换obShowLoading的值, 通知监听者显示加载框
     */
    protected void toggleShowLoading() {
        obShowLoading.set(!obShowLoading.get());
    }

    /**
     * 弹toast(资源ID)
     */
    protected final void showToastRes(int resId) {
        showToast(getString2(resId));
    }

    /**
     * 弹Toast
     */
    protected final void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * 分发onDestroy()
     */
    public final void onHostDestroyed() {
        // Subscriptions are cleared first so no stream callback reaches onDestroy() or clear()
        // after teardown begins.
        unSubscribe();
        if (showLoadingCallback != null) {
            obShowLoading.removeOnPropertyChangedCallback(showLoadingCallback);
        }
        if (hideLoadingCallback != null) {
            obHideLoading.removeOnPropertyChangedCallback(hideLoadingCallback);
        }
        destroyed = true;
        onDestroy();
        clear();
    }

    /**
     * Same teardown order, but any loading callbacks from the two-argument constructor stay
     * attached.
     */
    public final void onHostDestroyedWithOutLoading() {
        unSubscribe();
        destroyed = true;
        onDestroy();
        clear();
    }

    public final void unSubscribe() {
        //与宿主解除所有订阅
        if (disposables != null) {
            // clear() disposes every held disposable but keeps the container usable, so a later
            // addDisposable still works.
            disposables.clear();
        }
    }

    protected void showLoading() {
        toggleShowLoading();
    }

    protected void hideLoading() {
        toggleHideLoading();
    }

    /**
     * Same effect as hideLoading(): both toggle obHideLoading.
     */
    protected void dismissLoading() {
        toggleHideLoading();
    }

    protected void showError(String msg) {
        showToast(msg);
    }

    protected void showMessage(String msg) {
        showToast(msg);
    }

    protected void showToastByResId(int resId) {
        showToastRes(resId);
    }

    protected String getString(int resId) {
        return getString2(resId);
    }

    protected String getResString(int resId) {
        return getString2(resId);
    }

    /**
     * Disposes the observer (null is ignored) and drops it from the view model's disposables.
     */
    protected void disposeObserver(Disposable observer) {
        if (observer != null) {
            observer.dispose();
            removeDisposable(observer);
        }
    }

    /**
     * isCleared, isHostDestroyed and isDestroyed all read the one flag set during host teardown.
     */
    protected boolean isCleared() {
        return destroyed;
    }

    protected boolean isHostDestroyed() {
        return destroyed;
    }

    /**
     * Releases what the view model holds outside itself (receivers, bus registrations); runs once the
     * host is destroyed, after onDestroy().
     */
    protected void clear() {
    }

    /**
     * 宿主销毁后回调, 子类可重写
     */
    protected void onDestroy() {
    }

    public BaseVm(Observable.OnPropertyChangedCallback showLoadingCallback, Observable.OnPropertyChangedCallback hideLoadingCallback) {
        this.showLoadingCallback = showLoadingCallback;
        this.hideLoadingCallback = hideLoadingCallback;
        obShowLoading.addOnPropertyChangedCallback(showLoadingCallback);
        obHideLoading.addOnPropertyChangedCallback(hideLoadingCallback);
    }

}
