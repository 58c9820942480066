/*
 * Concrete binding for the account settings screen. It shows the view model's phone, sends three
 * row clicks to the view model, and shows the delete row only when UserMemoryCache reports a
 * simple account. Setting the view model, a change to ofPhone, or invalidateAll each set a bit in
 * mDirtyFlags under the object lock and request a rebind. executeBindings then takes and clears
 * those bits and updates only the views they cover.
 */
package com.valsalin.hoocharge.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;

public class AccountSettingActivityBindingImpl extends AccountSettingActivityBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * mboundView1, 3 and 4 receive click listeners, mboundView2 shows the phone, and mboundView4
     * also has its visibility toggled.
     */
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.TextView mboundView4;
    // listeners
    private OnClickListenerImpl mViewModelModifyPhoneAndroidViewViewOnClickListener;
    /**
     * Created lazily in executeBindings and kept afterwards, so binding a new view model changes
     * each listener's target instead of allocating a new one.
     */
    private OnClickListenerImpl1 mViewModelModifyPasswordAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelDeleteAccountAndroidViewViewOnClickListener;

    public AccountSettingActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Maps 5 views from root into an array whose indexes match the fields below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AccountSettingActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding can register; only slot 0, for
        // ofPhone, is used.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the click rows and visibility are set even before a
        // view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set, but the 0x6 and 0x7 masks in executeBindings both include it,
                // so a full invalidation refreshes listeners, phone text and visibility. Assigning
                // rather than OR-ing drops pending bits, which this pass covers anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted, the same id that setViewModel passes to
        // notifyPropertyChanged. Any other id returns false.
        if (7 == variableId) {
            setViewModel((com.valsalin.hoocharge.viewmodel.user.AccountSettingVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.valsalin.hoocharge.viewmodel.user.AccountSettingVm ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 falls inside the 0x6 and 0x7 masks, so a new view model rebinds the listeners
            // and phone text and re-registers the phone observer, but visibility is not
            // recomputed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the one passed to updateRegistration in executeBindings, so only the currently
        // registered ofPhone field reaches here.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.databinding.ObservableField<java.lang.String> viewModelPhone, int fieldId) {
        // fieldId 0 means the whole field changed, which is what an ObservableField's set reports;
        // only then is 0x1 set and the change accepted.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a change that arrives while views
            // update sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPhoneGet = null;
        com.valsalin.hoocharge.viewmodel.user.AccountSettingVm viewModel = mViewModel;
        OnClickListenerImpl viewModelModifyPhoneAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPhone = null;
        OnClickListenerImpl1 viewModelModifyPasswordAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelDeleteAccountAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x4L) != 0) {
            // records which branch of isSimpleAccount() was taken
            dirtyFlags |= UserMemoryCache.getInstance().isSimpleAccount() ? 0x10L : 0x8L;
        }

        if ((dirtyFlags & 0x6L) != 0) {

                // With a null view model all three listeners stay null, so the rows lose their
                // click listeners.
                if (viewModel != null) {
                    viewModelModifyPhoneAndroidViewViewOnClickListener = ((mViewModelModifyPhoneAndroidViewViewOnClickListener == null) ? (mViewModelModifyPhoneAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelModifyPhoneAndroidViewViewOnClickListener).setValue(viewModel);
                }
                if (viewModel != null) {
                    viewModelModifyPasswordAndroidViewViewOnClickListener = ((mViewModelModifyPasswordAndroidViewViewOnClickListener == null) ? (mViewModelModifyPasswordAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelModifyPasswordAndroidViewViewOnClickListener).setValue(viewModel);
                }
                if (viewModel != null) {
                    viewModelDeleteAccountAndroidViewViewOnClickListener = ((mViewModelDeleteAccountAndroidViewViewOnClickListener == null) ? (mViewModelDeleteAccountAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelDeleteAccountAndroidViewViewOnClickListener).setValue(viewModel);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {




                if (viewModel != null) {
                    // read viewModel.ofPhone
                    viewModelPhone = viewModel.ofPhone;
                }
                // Re-registering on every such pass moves the observer from an old view model's
                // ofPhone to the new one's.
                updateRegistration(0, viewModelPhone);
                // read viewModel.ofPhone.get()
                viewModelPhoneGet = (viewModelPhone != null) ? viewModelPhone.get() : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setOnClickListener(viewModelModifyPhoneAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(viewModelModifyPasswordAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(viewModelDeleteAccountAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPhoneGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Read only under 0x4, which only invalidateAll sets; isSimpleAccount is not observed,
            // so a later change shows only after another invalidateAll.
            this.mboundView4.setVisibility((UserMemoryCache.getInstance().isSimpleAccount()) ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.user.AccountSettingVm value;
        /**
         * Returns itself only for a non-null view model, so a listener attached in executeBindings
         * always has a target to call.
         */
        public OnClickListenerImpl setValue(com.valsalin.hoocharge.viewmodel.user.AccountSettingVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickModifyPhone(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.user.AccountSettingVm value;
        public OnClickListenerImpl1 setValue(com.valsalin.hoocharge.viewmodel.user.AccountSettingVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickModifyPassword(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.user.AccountSettingVm value;
        public OnClickListenerImpl2 setValue(com.valsalin.hoocharge.viewmodel.user.AccountSettingVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickDeleteAccount(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ofPhone
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): UserMemoryCache.getInstance().isSimpleAccount() is false
        flag 4 (0x10L): UserMemoryCache.getInstance().isSimpleAccount() is true
    flag mapping end*/
}
