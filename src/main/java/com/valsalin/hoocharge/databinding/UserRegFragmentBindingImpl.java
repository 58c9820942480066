/*
 * Binds the registration form's layout to an AbstractRegForgetPwdVm. The mobile and
 * verification-code edit fields are two-way bound, and the send-code button's text, background and
 * click handler follow the view model, as do the voice-code view's visibility and click handler.
 * Changes arrive as bits in mDirtyFlags, set by setVm, invalidateAll or the per-observable
 * onXChanged handlers, and requestRebind leads to executeBindings. executeBindings snapshots and
 * clears the flags, re-reads and re-registers only the observables whose bits are set, and writes
 * the results to the views. Typing in either edit field flows back through the two
 * InverseBindingListener fields into the view model's ObservableFields.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;

public class UserRegFragmentBindingImpl extends UserRegFragmentBinding  {

    /**
     * There are no included layouts. sViewsWithIds lists views that have an id but no binding
     * expression, keyed by resource id, with their slot in the bindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 5 is the last of the six slots mapBindings fills, and the constructor hands it to
        // the superclass as its public TextView.
        sViewsWithIds.put(R.id.user_tv_next_step, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bound views are taken from slots 0 to 4 of the bindings array in the constructor, which also
     * clears their tags.
     */
    private final com.valsalin.hoocharge.widget.ClearDrawableEditView etMobile;
    private final android.widget.TextView tvSendCode;
    private final com.valsalin.hoocharge.widget.ClearDrawableEditView etVerificationCode;
    private final android.widget.TextView tvVoiceCode;
    // variables
    private OnClickListenerImpl mVoiceClickListener;
    private OnClickListenerImpl1 mSmsClickListener;
    // listeners
    private androidx.databinding.InverseBindingListener mMobileCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.ofMobile
            //         is vm.ofMobile.set((java.lang.String) callbackArg_0)
            String vmOfMobileGet = TextViewBindingAdapter.getTextString(etMobile);
            // vm.ofMobile != null
            boolean vmOfMobileJavaLangObjectNull = false;
            // vm
            com.valsalin.hoocharge.viewmodel.user.AbstractRegForgetPwdVm vm = mVm;
            // vm.ofMobile
            androidx.databinding.ObservableField<java.lang.String> vmOfMobile = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmOfMobile = vm.ofMobile;

                vmOfMobileJavaLangObjectNull = (vmOfMobile) != (null);
                if (vmOfMobileJavaLangObjectNull) {




                    vmOfMobile.set(((java.lang.String) (vmOfMobileGet)));
                }
            }
        }
    };
    /**
     * Same two-way path as mMobileCallback, for etVerificationCode and vm.ofVerificationCode.
     */
    private androidx.databinding.InverseBindingListener mVerificationCodeCallback = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.ofVerificationCode
            //         is vm.ofVerificationCode.set((java.lang.String) callbackArg_0)
            String vmOfVerificationCodeGet = TextViewBindingAdapter.getTextString(etVerificationCode);
            // vm.ofVerificationCode != null
            boolean vmOfVerificationCodeJavaLangObjectNull = false;
            // vm.ofVerificationCode
            androidx.databinding.ObservableField<java.lang.String> vmOfVerificationCode = null;
            // vm
            com.valsalin.hoocharge.viewmodel.user.AbstractRegForgetPwdVm vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmOfVerificationCode = vm.ofVerificationCode;

                vmOfVerificationCodeJavaLangObjectNull = (vmOfVerificationCode) != (null);
                if (vmOfVerificationCodeJavaLangObjectNull) {




                    vmOfVerificationCode.set(((java.lang.String) (vmOfVerificationCodeGet)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree into a six-slot array (0 root layout, 1 to 4 bound
     * views, 5 the id-only next-step TextView), and the private constructor then unpacks it.
     */
    public UserRegFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserRegFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots this binding registers, matching ids 0 to 4 in
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.etMobile = (com.valsalin.hoocharge.widget.ClearDrawableEditView) bindings[1];
        this.etMobile.setTag(null);
        this.tvSendCode = (android.widget.TextView) bindings[2];
        this.tvSendCode.setTag(null);
        this.etVerificationCode = (com.valsalin.hoocharge.widget.ClearDrawableEditView) bindings[3];
        this.etVerificationCode.setTag(null);
        this.tvVoiceCode = (android.widget.TextView) bindings[4];
        this.tvVoiceCode.setTag(null);
        setRootTag(root);
        // Queues the first full bind; until it runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x40 alone means a full refresh, and every mask
                // tested in executeBindings includes 0x40, so all views are written and the text
                // watchers are attached.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int mDirtyFlag_) {
        // localFieldId is the slot given to updateRegistration (0 mobile, 1 voice visibility, 2
        // code text, 3 button background, 4 button text), and each case sets that slot's dirty
        // bit. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onMobileChanged((androidx.databinding.ObservableField<java.lang.String>) object, mDirtyFlag_);
            case 1 :
                return onVoiceVisibleChanged((androidx.databinding.ObservableInt) object, mDirtyFlag_);
            case 2 :
                return onVerificationCodeChanged((androidx.databinding.ObservableField<java.lang.String>) object, mDirtyFlag_);
            case 3 :
                return onVerificationCodeBtnBgChanged((androidx.databinding.ObservableInt) object, mDirtyFlag_);
            case 4 :
                return onVerificationCodeBtnTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, mDirtyFlag_);
        }
        return false;
    }
    private boolean onMobileChanged(androidx.databinding.ObservableField<java.lang.String> VmOfMobile, int fieldId) {
        // Only property id 0 on the observable marks the field dirty; any other id returns false
        // and schedules nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 meets only the 0x61 mask, so just the mobile text is re-read and
                        // rewritten.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onVoiceVisibleChanged(androidx.databinding.ObservableInt VmOiVoiceVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x2 meets only the 0x62 mask, so just the voice-code visibility is
                        // rewritten.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onVerificationCodeChanged(androidx.databinding.ObservableField<java.lang.String> VmOfVerificationCode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onVerificationCodeBtnBgChanged(androidx.databinding.ObservableInt VmOiVerificationCodeBtnBg, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x8 meets only the 0x68 mask, so just the send-code background is
                        // rewritten.
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onVerificationCodeBtnTextChanged(androidx.databinding.ObservableField<java.lang.String> VmOfVerificationCodeBtnText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the only one this layout accepts; any other id leaves the binding
        // unchanged and returns false.
        if (8 == variableId) {
            setVm((com.valsalin.hoocharge.viewmodel.user.AbstractRegForgetPwdVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(com.valsalin.hoocharge.viewmodel.user.AbstractRegForgetPwdVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x20 is in every per-field mask, so a new view model makes executeBindings
            // re-read and re-register all five observables and rebuild both click listeners.
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners on this binding of the vm variable before scheduling the rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes that arrive while views are being
            // written set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm.ofMobile
        androidx.databinding.ObservableField<java.lang.String> vmOfMobile = null;
        // vm.oiVoiceVisible
        androidx.databinding.ObservableInt vmOiVoiceVisible = null;
        // vm.oiVoiceVisible.get()
        int vmOiVoiceVisibleGet = 0;
        // vm.ofMobile.get()
        java.lang.String vmOfMobileGet = null;
        // vm::onClickVoiceVerificationCode
        OnClickListenerImpl vmVoiceClickListener = null;
        // vm::onClickSmsVerificationCode
        OnClickListenerImpl1 vmSmsClickListener = null;
        // vm.ofVerificationCode
        androidx.databinding.ObservableField<java.lang.String> vmOfVerificationCode = null;
        // vm.oiVerificationCodeBtnBg
        androidx.databinding.ObservableInt vmOiVerificationCodeBtnBg = null;
        // vm.oiVerificationCodeBtnBg.get()
        int vmOiVerificationCodeBtnBgGet = 0;
        // vm.ofVerificationCodeBtnText
        androidx.databinding.ObservableField<java.lang.String> vmOfVerificationCodeBtnText = null;
        // vm.ofVerificationCodeBtnText.get()
        java.lang.String vmOfVerificationCodeBtnTextGet = null;
        // vm.ofVerificationCode.get()
        java.lang.String vmOfVerificationCodeGet = null;
        // vm
        com.valsalin.hoocharge.viewmodel.user.AbstractRegForgetPwdVm vm = mVm;

        // Example: after ofVerificationCode changes, the snapshot is 0x4. Since 0x4 & 0x7f is
        // nonzero, the 0x64 block reads vm.ofVerificationCode, and only etVerificationCode gets
        // new text.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    // read vm.ofMobile
                    vmOfMobile = null;
                if (vm != null) {
                    // read vm.ofMobile
                    vmOfMobile = vm.ofMobile;
                }
                // Registers vm.ofMobile in slot 0 so its changes reach onMobileChanged. With a
                // null vm, the null argument drops any earlier registration in that slot and the
                // view gets null text.
                updateRegistration(0, vmOfMobile);


                if (vmOfMobile != null) {
                    // read vm.ofMobile.get()
                    vmOfMobileGet = vmOfMobile.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read vm.oiVoiceVisible
                    vmOiVoiceVisible = null;
                if (vm != null) {
                    // read vm.oiVoiceVisible
                    vmOiVoiceVisible = vm.oiVoiceVisible;
                }
                updateRegistration(1, vmOiVoiceVisible);


                if (vmOiVoiceVisible != null) {
                    // read vm.oiVoiceVisible.get()
                    vmOiVoiceVisibleGet = vmOiVoiceVisible.get();
                }
            }
            // The listeners depend only on vm itself, not on any observable, so they are rebuilt
            // only on setVm or a full refresh. With a null vm both stay null, and the views end up
            // with no click handler.
            if ((dirtyFlags & 0x60L) != 0) {

                if (vm != null) {
                    // read vm::onClickVoiceVerificationCode
                    vmVoiceClickListener = ((OnClickListenerImpl) ((mVoiceClickListener == null)
                    ? (mVoiceClickListener = new OnClickListenerImpl()) : mVoiceClickListener)).setValue(vm);
                    // read vm::onClickSmsVerificationCode
                    vmSmsClickListener = ((OnClickListenerImpl1) ((mSmsClickListener == null)
                    ? (mSmsClickListener = new OnClickListenerImpl1()) : mSmsClickListener)).setValue(vm);
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read vm.ofVerificationCode
                    vmOfVerificationCode = null;
                if (vm != null) {
                    // read vm.ofVerificationCode
                    vmOfVerificationCode = vm.ofVerificationCode;
                }
                updateRegistration(2, vmOfVerificationCode);


                if (vmOfVerificationCode != null) {
                    // read vm.ofVerificationCode.get()
                    vmOfVerificationCodeGet = vmOfVerificationCode.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    // read vm.oiVerificationCodeBtnBg
                    vmOiVerificationCodeBtnBg = null;
                if (vm != null) {
                    // read vm.oiVerificationCodeBtnBg
                    vmOiVerificationCodeBtnBg = vm.oiVerificationCodeBtnBg;
                }
                updateRegistration(3, vmOiVerificationCodeBtnBg);


                if (vmOiVerificationCodeBtnBg != null) {
                    // read vm.oiVerificationCodeBtnBg.get()
                    vmOiVerificationCodeBtnBgGet = vmOiVerificationCodeBtnBg.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    // read vm.ofVerificationCodeBtnText
                    vmOfVerificationCodeBtnText = null;
                if (vm != null) {
                    // read vm.ofVerificationCodeBtnText
                    vmOfVerificationCodeBtnText = vm.ofVerificationCodeBtnText;
                }
                updateRegistration(4, vmOfVerificationCodeBtnText);


                if (vmOfVerificationCodeBtnText != null) {
                    // read vm.ofVerificationCodeBtnText.get()
                    vmOfVerificationCodeBtnTextGet = vmOfVerificationCodeBtnText.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.etMobile, vmOfMobileGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Watchers are attached only in a full refresh (bit 0x40), not on setVm, because the
            // callbacks read mVm at the moment text changes. The three nulls leave the
            // before-change, on-change and after-change hooks unset.
            TextViewBindingAdapter.setTextWatcher(this.etMobile, null, null, null, mMobileCallback);
            TextViewBindingAdapter.setTextWatcher(this.etVerificationCode, null, null, null, mVerificationCodeCallback);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.tvSendCode, vmOfVerificationCodeBtnTextGet);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Both handlers share the 0x60 condition, and a null listener clears any previous
            // handler.
            this.tvSendCode.setOnClickListener(vmSmsClickListener);
            this.tvVoiceCode.setOnClickListener(vmVoiceClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

                // Passes the button-background int to a static method on UserModifyMobileVm; when
                // vm or the field is null, the value passed is 0.
                com.valsalin.hoocharge.viewmodel.user.UserModifyMobileVm.setVerificationBtnBackground(this.tvSendCode, vmOiVerificationCodeBtnBgGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.etVerificationCode, vmOfVerificationCodeGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The ObservableInt holds the visibility constant directly; with a null vm or field it
            // is 0, which is View.VISIBLE.
            this.tvVoiceCode.setVisibility(vmOiVoiceVisibleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * View model the click is forwarded to; it is replaced on each setValue.
         */
        private com.valsalin.hoocharge.viewmodel.user.AbstractRegForgetPwdVm value;
        public OnClickListenerImpl setValue(com.valsalin.hoocharge.viewmodel.user.AbstractRegForgetPwdVm value) {
            this.value = value;
            // Returning null for a null view model lets executeBindings give the view a null
            // listener rather than one whose value is null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View argv0) {
            value.onClickVoiceVerificationCode(argv0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onClickSmsVerificationCode.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.user.AbstractRegForgetPwdVm value;
        public OnClickListenerImpl1 setValue(com.valsalin.hoocharge.viewmodel.user.AbstractRegForgetPwdVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View argv0) {
            value.onClickSmsVerificationCode(argv0);
        }
    }
}
