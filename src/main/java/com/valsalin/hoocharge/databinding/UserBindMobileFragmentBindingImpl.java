/*
 * Binds the bind-mobile layout's views to a UserBindMobileVm and keeps both sides in step. A call
 * to setVm, or a change to any of the vm's five observable fields, sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings then takes a snapshot of those bits and re-reads only the vm
 * fields whose bits are set. It also re-registers observation on those fields and pushes the
 * values into the views. The two edit views write user input back into vm.ofMobile and
 * vm.ofVerificationCode through inverse listeners, and two reusable click stubs forward taps to
 * the vm. Bit 0x40, set by invalidateAll from the constructor, forces every block to run.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.widget.ClearDrawableEditView;

/**
 * The private final view fields below are filled once from the mapped bindings array in the
 * constructor, and mDirtyFlags is read and written only inside synchronized(this) blocks outside
 * its initializer.
 */
public class UserBindMobileFragmentBindingImpl extends UserBindMobileFragmentBinding {

    /**
     * Passing null to mapBindings means no included sub-layouts are mapped into the bindings
     * array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.tv_bind to slot 5 of the bindings array, after slots 0-4 taken by the views
     * assigned in the constructor; that slot is handed to the superclass constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_bind, 5);
    }
    // views
    private final LinearLayout llRoot;
    // variables
    private UserBindMobileFragmentBindingImpl.OnClickListenerImpl mVoiceClickListener;
    /**
     * Both click stubs are created lazily in executeBindings and re-pointed at the current vm on
     * each vm change instead of being reallocated.
     */
    private UserBindMobileFragmentBindingImpl.OnClickListenerImpl1 mVerificationClickListener;
    /**
     * Copies etMobile's text into vm.ofMobile whenever the text changes; it is attached only by
     * the 0x40 block of executeBindings.
     */
    private InverseBindingListener mEtMobileChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // UserBindMobileVm.ofMobile
            String newValue = TextViewBindingAdapter.getTextString(etMobile);
            // The vm is read at change time, not at attach time, so a vm swapped in later through
            // setVm still receives the input.
            com.valsalin.hoocharge.viewmodel.user.UserBindMobileVm vm = UserBindMobileFragmentBindingImpl.this.vm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            vmJavaLangObjectNull = (vm) != (null);
            // With no vm, or a vm whose ofMobile is null, the typed text is not stored anywhere.
            if (vmJavaLangObjectNull) {


                // vm.ofMobile != null
                boolean vmOfMobileJavaLangObjectNull = false;
                // vm.ofMobile
                androidx.databinding.ObservableField<java.lang.String> vmOfMobile = null;
                // vm.ofMobile
                vmOfMobile = vm.ofMobile;

                vmOfMobileJavaLangObjectNull = (vmOfMobile) != (null);
                if (vmOfMobileJavaLangObjectNull) {




                    // Setting the observable reaches the slot-0 registration, so
                    // onChangeVmOfMobile sets bit 0x1 and the next executeBindings pushes the
                    // value back into etMobile.
                    vmOfMobile.set(((java.lang.String) (newValue)));
                }
            }
        }
    };
    /**
     * Same flow as mEtMobileChanged, but for etVerificationCode and vm.ofVerificationCode, which
     * use registration slot 2 and dirty bit 0x4.
     */
    private InverseBindingListener mEtCodeChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // UserBindMobileVm.ofVerificationCode
            String newValue = TextViewBindingAdapter.getTextString(etVerificationCode);
            com.valsalin.hoocharge.viewmodel.user.UserBindMobileVm vm = UserBindMobileFragmentBindingImpl.this.vm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                // vm.ofVerificationCode != null
                boolean vmOfVerificationCodeJavaLangObjectNull = false;
                // vm.ofVerificationCode
                androidx.databinding.ObservableField<java.lang.String> vmOfVerificationCode = null;
                // vm.ofVerificationCode
                vmOfVerificationCode = vm.ofVerificationCode;

                vmOfVerificationCodeJavaLangObjectNull = (vmOfVerificationCode) != (null);
                if (vmOfVerificationCodeJavaLangObjectNull) {




                    vmOfVerificationCode.set(((java.lang.String) (newValue)));
                }
            }
        }
    };
    // views
    private final TextView tvVerificationBtn;
    /**
     * These views, like llRoot, are taken once from the bindings array and never replaced.
     */
    private final ClearDrawableEditView etVerificationCode;
    private final ClearDrawableEditView etMobile;
    private final TextView tvVoiceCode;

    /**
     * mapBindings walks root and fills a 6-slot array: slots 0-4 come from the bound views and
     * slot 5 from sViewsWithIds.
     */
    public UserBindMobileFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserBindMobileFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, matching localFieldId 0-4 in onFieldChange, and
        // bindings[5] (tv_bind) goes to the superclass.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[5]
            );
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        // Clearing each tag removes the marker mapBindings used to find the view, and setRootTag
        // then links root back to this binding.
        this.llRoot.setTag(null);
        this.etMobile = (com.valsalin.hoocharge.widget.ClearDrawableEditView) bindings[1];
        this.etMobile.setTag(null);
        this.tvVerificationBtn = (android.widget.TextView) bindings[2];
        this.tvVerificationBtn.setTag(null);
        this.etVerificationCode = (com.valsalin.hoocharge.widget.ClearDrawableEditView) bindings[3];
        this.etVerificationCode.setTag(null);
        this.tvVoiceCode = (android.widget.TextView) bindings[4];
        this.tvVoiceCode.setTag(null);
        setRootTag(root);
        // Sets bit 0x40 and schedules the first pass, which installs the text watchers and reads
        // every vm field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so pending bits are replaced; every read mask in
            // executeBindings (0x61, 0x62, 0x64, 0x68, 0x60, 0x70) contains 0x40, so all values
            // are still re-read.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings still has views to update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 8 is accepted, the same id setVm passes to notifyPropertyChanged. Any
        // other id leaves the binding untouched and returns false to tell the caller it was not
        // applied.
        if (8 == variableId) {
            setVm((com.valsalin.hoocharge.viewmodel.user.UserBindMobileVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(com.valsalin.hoocharge.viewmodel.user.UserBindMobileVm Vm) {
        this.vm = Vm;
        synchronized(this) {
            // Bit 0x20 is in every read mask, so a new vm, or null, makes the next pass re-read
            // all five fields and move each registration to the new vm's observables.
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners of this binding's own property 8 before requesting the rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings, in the order
        // ofMobile, oiVoiceVisible, ofVerificationCode, oiVerificationCodeBtnBg,
        // ofVerificationCodeBtnText. Returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmOfMobile((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmOfVoiceVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeVmOfVerificationCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmOfVerificationCodeBtnBg((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeVmOfVerificationCodeBtnText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An unknown slot sets no bit and reports no change.
        return false;
    }
    private boolean onChangeVmOfMobile(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
        // Only fieldId 0 sets the bit, and a change reported under any other field id returns
        // false. The other four handlers follow the same pattern, each with its own bit.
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
    private boolean onChangeVmOfVoiceVisible(androidx.databinding.ObservableInt Vm, int fieldId) {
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
    private boolean onChangeVmOfVerificationCode(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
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
    private boolean onChangeVmOfVerificationCodeBtnBg(androidx.databinding.ObservableInt Vm, int fieldId) {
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
    private boolean onChangeVmOfVerificationCodeBtnText(androidx.databinding.ObservableField<java.lang.String> Vm, int fieldId) {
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the snapshot and clearing it under the lock means a change that arrives while
        // views are being written sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmOfMobileGet = null;
        com.valsalin.hoocharge.viewmodel.user.UserBindMobileVm vm = this.vm;
        int vmOfVoiceVisibleGet = 0;
        java.lang.String vmOfVerificationCodeGet = null;
        int vmOfVerificationCodeBtnBgGet = 0;
        android.view.View.OnClickListener VmVoiceBtnAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener VmVerificationCodeBtnAndroidViewViewOnClickListener = null;
        java.lang.String vmOfVerificationCodeBtnTextGet = null;

        // 0x7f is the union of bits 0-6. With none set, every local keeps its default and none of
        // the view writes below fire.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Each read block runs for its own bit, for 0x20 (vm replaced) or for 0x40 (full
            // invalidate). For example, an ofMobile change sets 0x1: 0x1 & 0x61 is nonzero, so
            // this block runs, while 0x1 & 0x62 is zero, so the voice block is skipped.
            if ((dirtyFlags & 0x61L) != 0) {

                    // read UserBindMobileVm.ofMobile != null
                    boolean vmOfMobileJavaLangObjectNull = false;
                    // read UserBindMobileVm.ofMobile
                    androidx.databinding.ObservableField<java.lang.String> vmOfMobile = null;
                if (vm != null) {
                    // read UserBindMobileVm.ofMobile
                    vmOfMobile = vm.ofMobile;
                }
                // Registration is updated even when vmOfMobile is null, which drops observation of
                // the previous field. A non-null field is observed in slot 0, so its later set()
                // calls reach onChangeVmOfMobile.
                updateRegistration(0, vmOfMobile);


                vmOfMobileJavaLangObjectNull = (vmOfMobile) != (null);
                // A null field leaves vmOfMobileGet null, and that null is what gets written into
                // etMobile.
                if (vmOfMobileJavaLangObjectNull) {


                    vmOfMobileGet = vmOfMobile.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    // read UserBindMobileVm.oiVoiceVisible
                    androidx.databinding.ObservableInt oiVoiceVisible = null;
                if (vm != null) {
                    // read UserBindMobileVm.oiVoiceVisible
                    oiVoiceVisible = vm.oiVoiceVisible;
                }
                // Same re-registration step, for slot 1.
                updateRegistration(1, oiVoiceVisible);


                // With no vm or no oiVoiceVisible, vmOfVoiceVisibleGet stays 0, which equals
                // View.VISIBLE, so tvVoiceCode is shown.
                if (oiVoiceVisible != null) {
                    vmOfVoiceVisibleGet = oiVoiceVisible.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    // read UserBindMobileVm.ofVerificationCode != null
                    boolean VerificationCodeJavaLangObjectNull = false;
                    // read UserBindMobileVm.ofVerificationCode
                    androidx.databinding.ObservableField<java.lang.String> VerificationCodeOfVerificationCode = null;
                if (vm != null) {
                    // read UserBindMobileVm.ofVerificationCode
                    VerificationCodeOfVerificationCode = vm.ofVerificationCode;
                }
                updateRegistration(2, VerificationCodeOfVerificationCode);


                VerificationCodeJavaLangObjectNull = (VerificationCodeOfVerificationCode) != (null);
                if (VerificationCodeJavaLangObjectNull) {


                    vmOfVerificationCodeGet = VerificationCodeOfVerificationCode.get();
                }
            }
            // Reads the background int for bit 0x8, which stays 0 when the vm or the field is
            // null.
            if ((dirtyFlags & 0x68L) != 0) {

                    // read UserBindMobileVm.oiVerificationCodeBtnBg
                    androidx.databinding.ObservableInt oiVerificationCodeBtnBg = null;
                if (vm != null) {
                    // read UserBindMobileVm.oiVerificationCodeBtnBg
                    oiVerificationCodeBtnBg = vm.oiVerificationCodeBtnBg;
                }
                updateRegistration(3, oiVerificationCodeBtnBg);


                if (oiVerificationCodeBtnBg != null) {
                    vmOfVerificationCodeBtnBgGet = oiVerificationCodeBtnBg.get();
                }
            }
            // The click listeners depend only on which vm is set, so this block has no observable
            // bit and runs only on 0x20 or 0x40.
            if ((dirtyFlags & 0x60L) != 0) {

                    // read (vm) != (null) ? (vm::onClickVoiceBtn) : (null)
                    boolean vmJavaLangObjectNull = false;
                    // read vm
                    com.valsalin.hoocharge.viewmodel.user.UserBindMobileVm vm1 = vm;
                    // read UserBindMobileVm::onClickVoiceBtn
                    android.view.View.OnClickListener vmOnClickVoiceBtn = null;
                    // read UserBindMobileVm::onClickVoiceBtn
                    android.view.View.OnClickListener vmOnClickVoiceBtnValue = null;

                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // The stub is built once and reused, and setValue re-points it at the current
                    // vm.
                    if(mVoiceClickListener == null) {
                        mVoiceClickListener = new UserBindMobileFragmentBindingImpl.OnClickListenerImpl();
                    }
                    // setValue returns null for a null vm, so the view gets a null listener in
                    // that case.
                    vmOnClickVoiceBtnValue = mVoiceClickListener.setValue(vm1);

                    vmOnClickVoiceBtn = vmOnClickVoiceBtnValue;
                }
                VmVoiceBtnAndroidViewViewOnClickListener = vmOnClickVoiceBtn;

                    // read (vm) != (null) ? (vm::onClickVerificationCodeBtn) : (null)
                    boolean vmJavaLangObjectNull1 = false;
                    // read vm
                    com.valsalin.hoocharge.viewmodel.user.UserBindMobileVm vm2 = vm;
                    // read UserBindMobileVm::onClickVerificationCodeBtn
                    android.view.View.OnClickListener vmOnClickVerificationCodeBtn = null;
                    // read UserBindMobileVm::onClickVerificationCodeBtn
                    android.view.View.OnClickListener vmOnClickVerificationCodeBtnValue = null;

                vmJavaLangObjectNull1 = (vm) != (null);
                if (vmJavaLangObjectNull1) {


                    if(mVerificationClickListener == null) {
                        mVerificationClickListener = new UserBindMobileFragmentBindingImpl.OnClickListenerImpl1();
                    }
                    vmOnClickVerificationCodeBtnValue = mVerificationClickListener.setValue(vm2);

                    vmOnClickVerificationCodeBtn = vmOnClickVerificationCodeBtnValue;
                }
                VmVerificationCodeBtnAndroidViewViewOnClickListener = vmOnClickVerificationCodeBtn;
            }
            // Reads the button text for bit 0x10, which stays null when the vm or
            // ofVerificationCodeBtnText is null.
            if ((dirtyFlags & 0x70L) != 0) {

                    // read UserBindMobileVm.ofVerificationCodeBtnText != null
                    boolean OfVerificationCodeBtnTextJavaLangObjectNull = false;
                    // read UserBindMobileVm.ofVerificationCodeBtnText
                    androidx.databinding.ObservableField<java.lang.String> OfVerificationCodeBtnTextOfVerificationCodeBtnText = null;
                if (vm != null) {
                    // read UserBindMobileVm.ofVerificationCodeBtnText
                    OfVerificationCodeBtnTextOfVerificationCodeBtnText = vm.ofVerificationCodeBtnText;
                }
                updateRegistration(4, OfVerificationCodeBtnTextOfVerificationCodeBtnText);


                OfVerificationCodeBtnTextJavaLangObjectNull = (OfVerificationCodeBtnTextOfVerificationCodeBtnText) != (null);
                if (OfVerificationCodeBtnTextJavaLangObjectNull) {


                    vmOfVerificationCodeBtnTextGet = OfVerificationCodeBtnTextOfVerificationCodeBtnText.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {

            // Views are written only after all reads, and each write uses the same mask as its
            // read block, so a view is touched only when its value was just re-read.
            TextViewBindingAdapter.setText(this.etMobile, vmOfMobileGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Watchers are installed only on bit 0x40. The three nulls pass no before, on or after
            // text callbacks, only the inverse listener that feeds the vm.
            TextViewBindingAdapter.setTextWatcher(this.etMobile, null, null, null, mEtMobileChanged);
            TextViewBindingAdapter.setTextWatcher(this.etVerificationCode, null, null, null, mEtCodeChanged);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // tvVerificationBtn gets the verification-code stub and tvVoiceCode the voice stub,
            // and either may be null.
            this.tvVerificationBtn.setOnClickListener(VmVerificationCodeBtnAndroidViewViewOnClickListener);
            this.tvVoiceCode.setOnClickListener(VmVoiceBtnAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // The background int is applied through the static setVerificationBtnBackground of
            // UserModifyMobileVm, not by this class.
            com.valsalin.hoocharge.viewmodel.user.UserModifyMobileVm.setVerificationBtnBackground(this.tvVerificationBtn, vmOfVerificationCodeBtnBgGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Text and background of tvVerificationBtn are updated independently, by bits 0x10 and
            // 0x8 respectively.
            TextViewBindingAdapter.setText(this.tvVerificationBtn, vmOfVerificationCodeBtnTextGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.etVerificationCode, vmOfVerificationCodeGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The int read from oiVoiceVisible goes to setVisibility with no translation.
            this.tvVoiceCode.setVisibility(vmOfVoiceVisibleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The vm this stub forwards to, which is replaced on each setValue.
         */
        private com.valsalin.hoocharge.viewmodel.user.UserBindMobileVm value;
        public OnClickListenerImpl setValue(com.valsalin.hoocharge.viewmodel.user.UserBindMobileVm value) {
            this.value = value;
            // Returning null for a null vm lets executeBindings clear the view's listener instead
            // of attaching one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards to onClickVoiceBtn of whichever vm was set last.
            this.value.onClickVoiceBtn(arg0); 
        }
    }
    /**
     * Same as OnClickListenerImpl but forwards to onClickVerificationCodeBtn; having a separate
     * instance gives each view its own listener.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.user.UserBindMobileVm value;
        public OnClickListenerImpl1 setValue(com.valsalin.hoocharge.viewmodel.user.UserBindMobileVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickVerificationCodeBtn(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.ofMobile
        flag 1 (0x2L): vm.oiVoiceVisible
        flag 2 (0x4L): vm.ofVerificationCode
        flag 3 (0x8L): vm.oiVerificationCodeBtnBg
        flag 4 (0x10L): vm.ofVerificationCodeBtnText
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
