/*
 * Connects a login layout to a UserLoginVm. The account edit field shows vm.ofAccount and writes
 * typed text back into it, and the eye image's visibility follows vm.oiEyeVisible. setVm,
 * onFieldChange and invalidateAll only set bits in dirtyFlags and ask for a rebind.
 * executeBindings then takes and clears those bits under the lock, and re-reads only the
 * properties whose masks they hit. The bit meanings are in the flag mapping at the end of the
 * class, and every mask in executeBindings is a union of those bits.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.UserLoginVm;

public class UserLoginFragmentBindingImpl extends UserLoginFragmentBinding  {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    private static final IncludedLayouts includedLayouts;
    /**
     * Maps view ids to slots 3 to 9 of the bindings array. Slots 0 to 2 (root, account field, eye
     * image) are left out here and are the views whose tags the constructor clears.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.user_space1, 3);
        viewsWithIds.put(R.id.user_iv_logo, 4);
        viewsWithIds.put(R.id.user_space2, 5);
        viewsWithIds.put(R.id.user_et_pwd, 6);
        viewsWithIds.put(R.id.tv_forget_pwd, 7);
        viewsWithIds.put(R.id.tv_login, 8);
        viewsWithIds.put(R.id.iv_wx_login, 9);
    }
    // views
    private final LinearLayout rootLayout;
    // Inverse Binding Event Handlers
    private InverseBindingListener accountListener = new InverseBindingListener() {
        // Copies the account field's text into vm.ofAccount. If vm or ofAccount is null, the typed
        // text is simply not stored. Reading this.vm once into a local keeps both null checks on
        // the same reference.
        @Override
        public void onChange() {
            // Property: vm.ofAccount.get()
            //         is vm.ofAccount.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(userEtAccount);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.ofAccount
            ObservableField<String> vmOfAccount = null;
            // vm.ofAccount != null
            boolean vmOfAccountJavaLangObjectNull = false;
            // vm
            UserLoginVm vm = UserLoginFragmentBindingImpl.this.vm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmOfAccount = vm.ofAccount;

                vmOfAccountJavaLangObjectNull = (vmOfAccount) != (null);
                if (vmOfAccountJavaLangObjectNull) {




                    vmOfAccount.set(((String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Starts with every bit set. The constructor's invalidateAll narrows this to 0x8 before any
     * binding pass runs.
     */
    private long dirtyFlags = -1L;
    public UserLoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the size of the bindings array, covering slots 0 through 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
    }
    private UserLoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots, ids 0 and 1, used by updateRegistration and
        // matched by the cases in onFieldChange. The remaining bindings entries fill the
        // superclass view fields in declaration order.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.valsalin.hoocharge.widget.ClearDrawableEditView) bindings[1]
            , (com.valsalin.hoocharge.widget.ClearDrawableEditView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tags once the views have been mapped.
        this.rootLayout.setTag(null);
        this.userEtAccount.setTag(null);
        this.userIvEye.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the text watcher is attached and both properties are read.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs because 0x8 is inside every mask used (0xd, 0xe, 0xf),
                // so any bits already pending are covered anyway.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so pending work means only that some flag bit is set.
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
            // Variable id 8 is the vm. Other ids return false so the caller knows they were not
            // handled, and a value of the wrong type fails at the cast.
            case 8 :
                setVm((com.valsalin.hoocharge.viewmodel.user.UserLoginVm) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(com.valsalin.hoocharge.viewmodel.user.UserLoginVm Vm) {
        this.vm = Vm;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so a new vm re-reads and re-registers both
            // observables. It is not in 0x8, so the text watcher is not attached again.
            dirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that property 8 (vm) changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is ofAccount and 1 is
        // oiEyeVisible. Any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return markAccountDirty((ObservableField<String>) object, fieldId);
            case 1 :
                return markEyeVisibleDirty((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean markAccountDirty(ObservableField<String> object, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the account dirty. Any other id
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean markEyeVisibleDirty(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step, so a change that arrives mid-pass sets
        // fresh bits and gets its own later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.ofAccount
        ObservableField<String> vmOfAccount = null;
        // vm.oiEyeVisible
        ObservableInt vmOiEyeVisible = null;
        // vm.oiEyeVisible.get()
        int vmOiEyeVisibleGet = 0;
        // vm.ofAccount.get()
        String vmOfAccountGet = null;
        // vm
        UserLoginVm vm = this.vm;


        // 0xf means at least one of the four bits is set.
        if ((dirtyFlags & 0xfL) != 0) {


                // read vm != null
                boolean vmJavaLangObjectNull = (vm) != (null);
                // 0xd = 0x1 | 0x4 | 0x8 (account changed, vm replaced, or full invalidation). If
                // only the eye observable fired (0x2), then 0x2 & 0xd = 0 and the account field is
                // left untouched.
                if((dirtyFlags & 0xdL) != 0) {
                    if(vmJavaLangObjectNull) {
                            // read vm.ofAccount
                        vmOfAccount = vm.ofAccount;
                    }
                    // Runs even when vmOfAccount is null, so slot 0 always follows the current
                    // vm's field rather than an old one.
                    updateRegistration(0, vmOfAccount);


                    // read vm.ofAccount != null
                    boolean vmOfAccountJavaLangObjectNull = (vmOfAccount) != (null);
                    if (vmOfAccountJavaLangObjectNull) {
                        // read vm.ofAccount.get()
                        vmOfAccountGet = vmOfAccount.get();
                    }
                }
                // 0xe = 0x2 | 0x4 | 0x8 (eye value changed, vm replaced, or full invalidation).
                if((dirtyFlags & 0xeL) != 0) {
                    if(vmJavaLangObjectNull) {
                            // read vm.oiEyeVisible
                        vmOiEyeVisible = vm.oiEyeVisible;
                    }
                    updateRegistration(1, vmOiEyeVisible);


                    // With no vm or no observable, the value stays 0, which is View.VISIBLE.
                    if (vmOiEyeVisible != null) {
                        // read vm.oiEyeVisible.get()
                        vmOiEyeVisibleGet = vmOiEyeVisible.get();
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Gets null when vm or ofAccount is missing.
            TextViewBindingAdapter.setText(this.userEtAccount, vmOfAccountGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full invalidation (0x8), not on every vm or field change.
            TextViewBindingAdapter.setTextWatcher(this.userEtAccount, null, null, null, accountListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Passes the observable's int straight through as a visibility constant.
            this.userIvEye.setVisibility(vmOiEyeVisibleGet);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.ofAccount
        flag 1 (0x2L): vm.oiEyeVisible
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
