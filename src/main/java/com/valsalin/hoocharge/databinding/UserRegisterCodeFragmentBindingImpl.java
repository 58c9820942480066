/*
 * Binds the verification-code page's layout to a UserRegisterCodeVm in one direction. TextViews
 * show the mobile number and the send-code text, the send-code text color follows obIsCutDown, the
 * voice layout's visibility follows oiVoiceVisible, and both code buttons forward clicks to the
 * view model. setVm, invalidateAll and the onXChanged handlers record bits in mDirtyFlags.
 * executeBindings snapshots and clears those bits, re-reads and re-registers only the observables
 * whose bits are set, then writes the matching views. The code input and next button are only
 * mapped here, never bound.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;

public class UserRegisterCodeFragmentBindingImpl extends UserRegisterCodeFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 5 and 6 of the seven-slot bindings array hold id-only views, which are passed to
        // the superclass.
        sViewsWithIds.put(R.id.code_input, 5);
        sViewsWithIds.put(R.id.tv_next, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView tvMobile;
    private final android.widget.TextView tvSendCode;
    /**
     * layoutVoice takes the voice visibility, while tvVoiceCode only takes the voice click
     * listener.
     */
    private final android.widget.LinearLayout layoutVoice;
    private final android.widget.TextView tvVoiceCode;
    // variables
    private OnClickListenerImpl mVoiceClickListener;
    private OnClickListenerImpl1 mSmsClickListener;
    // dirty flag
    private long mDirtyFlags = -1L;

    public UserRegisterCodeFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private UserRegisterCodeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots: 0 mobile, 1 voice visibility, 2 countdown flag, 3 button text.
        super(bindingComponent, root, 4
            , (com.valsalin.hoocharge.widget.phonecode.VerificationCodeInput) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMobile = (android.widget.TextView) bindings[1];
        this.tvMobile.setTag(null);
        this.tvSendCode = (android.widget.TextView) bindings[2];
        this.tvSendCode.setTag(null);
        this.layoutVoice = (android.widget.LinearLayout) bindings[3];
        this.layoutVoice.setTag(null);
        this.tvVoiceCode = (android.widget.TextView) bindings[4];
        this.tvVoiceCode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 means a full refresh; every mask tested in executeBindings includes it,
                // so a full refresh rewrites all views.
                mDirtyFlags = 0x20L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int mDirtyFlag_) {
        // localFieldId is the slot used in updateRegistration, and each case sets that slot's
        // dirty bit. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onMobileChanged((androidx.databinding.ObservableField<java.lang.String>) object, mDirtyFlag_);
            case 1 :
                return onVoiceVisibleChanged((androidx.databinding.ObservableInt) object, mDirtyFlag_);
            case 2 :
                return onCutDownChanged((androidx.databinding.ObservableBoolean) object, mDirtyFlag_);
            case 3 :
                return onVerificationCodeBtnTextChanged((androidx.databinding.ObservableField<java.lang.String>) object, mDirtyFlag_);
        }
        return false;
    }
    private boolean onMobileChanged(androidx.databinding.ObservableField<java.lang.String> VmOfMobile, int fieldId) {
        // Only property id 0 marks the field dirty; other ids return false and schedule nothing.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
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
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onCutDownChanged(androidx.databinding.ObservableBoolean VmObCutDown, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x4 meets only the 0x34 mask, so just the send-code text color is
                        // recomputed.
                        mDirtyFlags |= 0x4L;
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
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 8 is the only one accepted; any other id returns false and changes nothing.
        if (8 == variableId) {
            setVm((com.valsalin.hoocharge.viewmodel.user.UserRegisterCodeVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(com.valsalin.hoocharge.viewmodel.user.UserRegisterCodeVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 is in every per-field mask, so a new view model re-reads all four
            // observables and rebuilds both listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes made during the pass set bits for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm.oiVoiceVisible
        androidx.databinding.ObservableInt vmOiVoiceVisible = null;
        // vm.oiVoiceVisible.get()
        int vmOiVoiceVisibleGet = 0;
        // vm.ofMobile
        androidx.databinding.ObservableField<java.lang.String> vmOfMobile = null;
        // vm.obIsCutDown.get()
        boolean vmObIsCutDownGet = false;
        // vm.ofMobile.get()
        java.lang.String vmOfMobileGet = null;
        // vm::onClickVoiceVerificationCode
        OnClickListenerImpl vmVoiceClickListener = null;
        // vm::onClickSmsVerificationCode
        OnClickListenerImpl1 vmSmsClickListener = null;
        // vm.obIsCutDown
        androidx.databinding.ObservableBoolean vmObIsCutDown = null;
        // vm.ofVerificationCodeBtnText
        androidx.databinding.ObservableField<java.lang.String> vmOfVerificationCodeBtnText = null;
        // vm.ofVerificationCodeBtnText.get()
        java.lang.String vmOfVerificationCodeBtnTextGet = null;
        // vm
        com.valsalin.hoocharge.viewmodel.user.UserRegisterCodeVm vm = mVm;

        // Example: when obIsCutDown flips, onCutDownChanged sets 0x4. Only the 0x34 blocks run,
        // re-reading obIsCutDown and recoloring tvSendCode.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    // read vm.ofMobile
                    vmOfMobile = null;
                if (vm != null) {
                    // read vm.ofMobile
                    vmOfMobile = vm.ofMobile;
                }
                // Registers vm.ofMobile in slot 0; a null argument drops the earlier registration,
                // and the mobile text becomes null.
                updateRegistration(0, vmOfMobile);


                if (vmOfMobile != null) {
                    // read vm.ofMobile.get()
                    vmOfMobileGet = vmOfMobile.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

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
            // The listeners depend on vm alone, so they are rebuilt only on setVm or a full
            // refresh; with a null vm both views lose their click handler.
            if ((dirtyFlags & 0x30L) != 0) {

                if (vm != null) {
                    // read vm::onClickVoiceVerificationCode
                    vmVoiceClickListener = ((OnClickListenerImpl) ((mVoiceClickListener == null)
                    ? (mVoiceClickListener = new OnClickListenerImpl()) : mVoiceClickListener)).setValue(vm);
                    // read vm::onClickSmsVerificationCode
                    vmSmsClickListener = ((OnClickListenerImpl1) ((mSmsClickListener == null)
                    ? (mSmsClickListener = new OnClickListenerImpl1()) : mSmsClickListener)).setValue(vm);
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    // read vm.obIsCutDown
                    vmObIsCutDown = null;
                if (vm != null) {
                    // read vm.obIsCutDown
                    vmObIsCutDown = vm.obIsCutDown;
                }
                // Registers obIsCutDown in slot 2 so a flip reaches onCutDownChanged.
                updateRegistration(2, vmObIsCutDown);


                if (vmObIsCutDown != null) {
                    // read vm.obIsCutDown.get()
                    vmObIsCutDownGet = vmObIsCutDown.get();
                }
            if((dirtyFlags & 0x34L) != 0) {
                if(vmObIsCutDownGet) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    // read vm.ofVerificationCodeBtnText
                    vmOfVerificationCodeBtnText = null;
                if (vm != null) {
                    // read vm.ofVerificationCodeBtnText
                    vmOfVerificationCodeBtnText = vm.ofVerificationCodeBtnText;
                }
                updateRegistration(3, vmOfVerificationCodeBtnText);


                if (vmOfVerificationCodeBtnText != null) {
                    // read vm.ofVerificationCodeBtnText.get()
                    vmOfVerificationCodeBtnTextGet = vmOfVerificationCodeBtnText.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.tvMobile, vmOfMobileGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.tvSendCode.setOnClickListener(vmSmsClickListener);
            this.tvVoiceCode.setOnClickListener(vmVoiceClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            TextViewBindingAdapter.setText(this.tvSendCode, vmOfVerificationCodeBtnTextGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // True picks the first parsed color and false the second; with a null vm or field the
            // flag reads false.
            this.tvSendCode.setTextColor(((vmObIsCutDownGet) ? (android.graphics.Color.parseColor("#999999")) : (android.graphics.Color.parseColor("#0BA3E6"))));
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The int is used directly as the visibility constant; with a null vm or field it is
            // 0, which is View.VISIBLE.
            this.layoutVoice.setVisibility(vmOiVoiceVisibleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.user.UserRegisterCodeVm value;
        public OnClickListenerImpl setValue(com.valsalin.hoocharge.viewmodel.user.UserRegisterCodeVm value) {
            this.value = value;
            // A null view model yields a null listener, so the view gets no handler rather than
            // one whose value is null.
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
        private com.valsalin.hoocharge.viewmodel.user.UserRegisterCodeVm value;
        public OnClickListenerImpl1 setValue(com.valsalin.hoocharge.viewmodel.user.UserRegisterCodeVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View argv0) {
            value.onClickSmsVerificationCode(argv0);
        }
    }
}
