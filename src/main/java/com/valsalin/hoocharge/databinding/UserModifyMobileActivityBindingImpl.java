/*
 * Connects the modify-mobile layout to a UserModifyMobileVm. Two edit fields are two-way bound to
 * ofMobile and ofVerificationCode. The verification button gets its text, a background set through
 * a static method on the vm class, and a click handler; the voice text gets a visibility and a
 * click handler. Five observables in slots 0 to 4 set bits 0x1 to 0x10 through onFieldChange,
 * setVm sets 0x20 and invalidateAll sets 0x40. executeBindings takes and clears these bits under
 * the lock and updates only the views whose masks they hit. Click handling goes through reusable
 * holder objects that each pass re-points at the current vm.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.UserModifyMobileVm;
import com.valsalin.hoocharge.widget.ClearDrawableEditView;

public class UserModifyMobileActivityBindingImpl extends UserModifyMobileActivityBinding  {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    private static final IncludedLayouts includedLayouts;
    /**
     * Only tv_save is found by id, at slot 6. Slots 0 to 5 are the bound views, which the
     * constructor reads and whose tags it clears.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tv_save, 6);
    }
    // views
    private final LinearLayout rootLayout;
    /**
     * These views receive bound values and are used only inside this class, so they are private
     * rather than exposed on the base type.
     */
    private final LinearLayout containerLayout;
    private final ClearDrawableEditView etMobile;
    private final ClearDrawableEditView etVerificationCode;
    private final TextView tvVerificationBtn;
    private final TextView tvVoice;
    // listeners
    private OnClickListenerImpl voiceBtnClickListener;
    private OnClickListenerImpl1 verificationCodeBtnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener mobileListener = new InverseBindingListener() {
        // Copies the mobile field's text into vm.ofMobile. If vm or ofMobile is null, the text is
        // not stored.
        @Override
        public void onChange() {
            // Property: vm.ofMobile.get()
            //         is vm.ofMobile.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etMobile);
            // localize variables for thread safety
            // vm.ofMobile != null
            boolean vmOfMobileJavaLangObjectNull = false;
            // vm.ofMobile
            ObservableField<String> vmOfMobile = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            UserModifyMobileVm vm = UserModifyMobileActivityBindingImpl.this.vm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmOfMobile = vm.ofMobile;

                vmOfMobileJavaLangObjectNull = (vmOfMobile) != (null);
                if (vmOfMobileJavaLangObjectNull) {




                    vmOfMobile.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener verificationCodeListener = new InverseBindingListener() {
        // Copies the verification-code field's text into vm.ofVerificationCode. If vm or
        // ofVerificationCode is null, the text is not stored.
        @Override
        public void onChange() {
            // Property: vm.ofVerificationCode.get()
            //         is vm.ofVerificationCode.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etVerificationCode);
            // localize variables for thread safety
            // vm.ofVerificationCode
            ObservableField<String> vmOfVerificationCode = null;
            // vm
            UserModifyMobileVm vm = UserModifyMobileActivityBindingImpl.this.vm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.ofVerificationCode != null
            boolean vmOfVerificationCodeJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmOfVerificationCode = vm.ofVerificationCode;

                vmOfVerificationCodeJavaLangObjectNull = (vmOfVerificationCode) != (null);
                if (vmOfVerificationCodeJavaLangObjectNull) {




                    vmOfVerificationCode.set(((String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Starts with every bit set, then the constructor's invalidateAll narrows it to 0x40.
     */
    private long dirtyFlags = -1L;
    public UserModifyMobileActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the size of the bindings array, covering slots 0 through 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }
    private UserModifyMobileActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observable slots, matching cases 0 to 4 in onFieldChange and the updateRegistration
        // ids in executeBindings.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.etMobile = (com.valsalin.hoocharge.widget.ClearDrawableEditView) bindings[2];
        this.etMobile.setTag(null);
        this.etVerificationCode = (com.valsalin.hoocharge.widget.ClearDrawableEditView) bindings[3];
        this.etVerificationCode.setTag(null);
        this.tvVerificationBtn = (android.widget.TextView) bindings[4];
        this.tvVerificationBtn.setTag(null);
        this.tvVoice = (android.widget.TextView) bindings[5];
        this.tvVoice.setTag(null);
        setRootTag(root);
        // Forces a first full pass that reads all five observables, installs the click listeners
        // and attaches both text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is inside every mask used (0x60, 0x61, 0x62, 0x64, 0x68, 0x70, 0x7f), so
                // assigning it alone still causes a full rebind.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work means only that some flag bit is set, since there are no child
            // bindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // Variable id 8 is the vm. Other ids return false, and a value of the wrong type fails
            // at the cast.
            case 8 :
                setVm((com.valsalin.hoocharge.viewmodel.user.UserModifyMobileVm) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(com.valsalin.hoocharge.viewmodel.user.UserModifyMobileVm Vm) {
        this.vm = Vm;
        synchronized(this) {
            // 0x20 is in every mask except the watcher-only 0x40, so a new vm re-reads all
            // observables and re-targets the click listeners but does not attach the watchers
            // again.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 mobile, 1 voice visibility, 2 code, 3
        // button background, 4 button text.
        switch (localFieldId) {
            case 0 :
                return markMobileDirty((ObservableField<String>) object, fieldId);
            case 1 :
                return markVoiceVisibleDirty((ObservableInt) object, fieldId);
            case 2 :
                return markVerificationCodeDirty((ObservableField<String>) object, fieldId);
            case 3 :
                return markVerificationBtnBgDirty((ObservableInt) object, fieldId);
            case 4 :
                return markVerificationBtnTextDirty((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean markMobileDirty(ObservableField<String> object, int fieldId) {
        // Only fieldId 0, a change of the whole observable, counts. Every mark method below
        // follows this rule with its own bit.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean markVoiceVisibleDirty(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean markVerificationCodeDirty(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean markVerificationBtnBgDirty(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean markVerificationBtnTextDirty(ObservableField<String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step, so changes made during this pass trigger
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.ofMobile.get()
        String vmOfMobileGet = null;
        // vm.oiVoiceVisible
        ObservableInt vmOiVoiceVisible = null;
        // vm.oiVoiceVisible.get()
        int vmOiVoiceVisibleGet = 0;
        // vm.ofVerificationCode.get()
        String vmOfVerificationCodeGet = null;
        // vm.oiVerificationCodeBtnBg.get()
        int vmOiVerificationCodeBtnBgGet = 0;
        // vm.ofMobile
        ObservableField<String> vmOfMobile = null;
        // vm.ofVerificationCode
        ObservableField<String> vmOfVerificationCode = null;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        UserModifyMobileVm vm = this.vm;
        // vm.oiVerificationCodeBtnBg
        ObservableInt vmOiVerificationCodeBtnBg = null;
        // vm.ofVerificationCodeBtnText
        ObservableField<String> vmOfVerificationCodeBtnText = null;
        // vm.ofVerificationCodeBtnText.get()
        String vmOfVerificationCodeBtnTextGet = null;
        // vm::onClickVoiceBtn
        OnClickListenerImpl vmOnClickVoiceBtnAndroidViewViewOnClickListener = null;
        // vm::onClickVerificationCodeBtn
        OnClickListenerImpl1 vmOnClickVerificationCodeBtnAndroidViewViewOnClickListener = null;


        // 0x7f means at least one of the seven bits is set.
        if ((dirtyFlags & 0x7fL) != 0) {


                // read vm != null
                vmJavaLangObjectNull = (vm) != (null);
                // 0x61 = mobile changed, vm replaced, or full invalidation. Typing a code sets
                // only 0x4, so this block and the mobile setText are skipped.
                if((dirtyFlags & 0x61L) != 0) {
                    if(vmJavaLangObjectNull) {
                            // read vm.ofMobile
                        vmOfMobile = vm.ofMobile;
                    }
                    updateRegistration(0, vmOfMobile);


                    if (vmOfMobile != null) {
                        // read vm.ofMobile.get()
                        vmOfMobileGet = vmOfMobile.get();
                    }
                }
                if((dirtyFlags & 0x62L) != 0) {
                    if(vmJavaLangObjectNull) {
                            // read vm.oiVoiceVisible
                        vmOiVoiceVisible = vm.oiVoiceVisible;
                    }
                    // Runs even when the observable is null, so slot 1 always tracks the current
                    // vm's field.
                    updateRegistration(1, vmOiVoiceVisible);


                    // When the observable is missing, the value stays 0, which is View.VISIBLE.
                    if (vmOiVoiceVisible != null) {
                        // read vm.oiVoiceVisible.get()
                        vmOiVoiceVisibleGet = vmOiVoiceVisible.get();
                    }
                }
                // 0x64 = code changed, vm replaced, or full invalidation.
                if((dirtyFlags & 0x64L) != 0) {
                    if(vmJavaLangObjectNull) {
                            // read vm.ofVerificationCode
                        vmOfVerificationCode = vm.ofVerificationCode;
                    }
                    updateRegistration(2, vmOfVerificationCode);


                    if (vmOfVerificationCode != null) {
                        // read vm.ofVerificationCode.get()
                        vmOfVerificationCodeGet = vmOfVerificationCode.get();
                    }
                }
                // 0x68 = background value changed, vm replaced, or full invalidation.
                if((dirtyFlags & 0x68L) != 0) {
                    if(vmJavaLangObjectNull) {
                            // read vm.oiVerificationCodeBtnBg
                        vmOiVerificationCodeBtnBg = vm.oiVerificationCodeBtnBg;
                    }
                    updateRegistration(3, vmOiVerificationCodeBtnBg);


                    if (vmOiVerificationCodeBtnBg != null) {
                        // read vm.oiVerificationCodeBtnBg.get()
                        vmOiVerificationCodeBtnBgGet = vmOiVerificationCodeBtnBg.get();
                    }
                }
                // Only a vm change or a full invalidation re-targets the listeners. With a null vm
                // the listener locals stay null, and the block at 0x60 then sets null click
                // listeners.
                if((dirtyFlags & 0x60L) != 0 && vmJavaLangObjectNull) {
                    // reuse the click listener instances, pointing them at the current vm
                    if (voiceBtnClickListener == null) {
                        voiceBtnClickListener = new OnClickListenerImpl();
                    }
                    // vm is non-null here, so setValue returns the holder itself.
                    vmOnClickVoiceBtnAndroidViewViewOnClickListener = voiceBtnClickListener.setValue(vm);
                    if (verificationCodeBtnClickListener == null) {
                        verificationCodeBtnClickListener = new OnClickListenerImpl1();
                    }
                    vmOnClickVerificationCodeBtnAndroidViewViewOnClickListener = verificationCodeBtnClickListener.setValue(vm);
                }
                // 0x70 = button text changed, vm replaced, or full invalidation.
                if((dirtyFlags & 0x70L) != 0) {
                    if(vmJavaLangObjectNull) {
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
        // Uses the same 0x60 mask as the listener block above, so the locals set there are the
        // ones applied here.
        if ((dirtyFlags & 0x60L) != 0) {

            this.tvVerificationBtn.setOnClickListener(vmOnClickVerificationCodeBtnAndroidViewViewOnClickListener);
            this.tvVoice.setOnClickListener(vmOnClickVoiceBtnAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.etMobile, vmOfMobileGet);
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Both watchers are attached only on a full invalidation, not when vm changes.
            TextViewBindingAdapter.setTextWatcher(this.etMobile, null, null, null, mobileListener);
            TextViewBindingAdapter.setTextWatcher(this.etVerificationCode, null, null, null, verificationCodeListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.etVerificationCode, vmOfVerificationCodeGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Hands the raw int to a static method on the vm class, which decides how the button
            // background is drawn.
            com.valsalin.hoocharge.viewmodel.user.UserModifyMobileVm.setVerificationBtnBackground(this.tvVerificationBtn, vmOiVerificationCodeBtnBgGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.tvVerificationBtn, vmOfVerificationCodeBtnTextGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Passes the observable's int straight through as a visibility constant.
            this.tvVoice.setVisibility(vmOiVoiceVisibleGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The vm that clicks are forwarded to. setValue replaces it on every re-target.
         */
        private UserModifyMobileVm value;
        /**
         * Returns null for a null vm so that setOnClickListener removes the handler; otherwise it
         * returns this holder.
         */
        public OnClickListenerImpl setValue(UserModifyMobileVm value) {
            this.value = value;
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) {
            // Calls value without a null check. It is only installed as a listener after setValue
            // was given a non-null vm.
            this.value.onClickVoiceBtn(arg0); 
        }
    }
    /**
     * Same shape as OnClickListenerImpl, but forwards clicks to the vm's
     * onClickVerificationCodeBtn.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private UserModifyMobileVm value;
        public OnClickListenerImpl1 setValue(UserModifyMobileVm value) {
            this.value = value;
            // Returns null for a null vm so that setOnClickListener removes the handler; otherwise
            // it returns this holder.
            return value == null ? null : this;}
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickVerificationCodeBtn(arg0); 
        }
    }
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
