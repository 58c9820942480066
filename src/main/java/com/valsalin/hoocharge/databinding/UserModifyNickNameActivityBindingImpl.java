/*
 * Two-way binds the single nickname edit field of the modify-nickname layout to vm.ofNickName. A
 * change of the observable sets bit 0x1, setVm sets 0x2 and invalidateAll sets 0x4.
 * executeBindings then takes and clears the flags and re-reads the nickname. Because there is only
 * one observable, the mask 0x7 is hit by any pending bit, so every pass re-registers the field and
 * resets the edit text. The text watcher is attached only on a full invalidation.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.UserModifyNickNameVm;
import com.valsalin.hoocharge.widget.ClearDrawableEditView;

public class UserModifyNickNameActivityBindingImpl extends UserModifyNickNameActivityBinding  {

    private static final IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        viewsWithIds = new SparseIntArray();
        // Only tv_save is found by id, at slot 3. Slots 0 to 2 are the bound views, whose tags the
        // constructor clears.
        viewsWithIds.put(R.id.tv_save, 3);
    }
    // views
    private final LinearLayout rootLayout;
    private final LinearLayout containerLayout;
    private final ClearDrawableEditView etNickName;
    // Inverse Binding Event Handlers
    private InverseBindingListener nickNameListener = new InverseBindingListener() {
        // Copies the edit field's text into vm.ofNickName. If vm or ofNickName is null, the text
        // is not stored.
        @Override
        public void onChange() {
            // Property: vm.ofNickName.get()
            //         is vm.ofNickName.set((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etNickName);
            // localize variables for thread safety
            // vm.ofNickName != null
            boolean vmOfNickNameJavaLangObjectNull = false;
            // vm
            UserModifyNickNameVm vm = UserModifyNickNameActivityBindingImpl.this.vm;
            // vm.ofNickName
            ObservableField<String> vmOfNickName = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmOfNickName = vm.ofNickName;

                vmOfNickNameJavaLangObjectNull = (vmOfNickName) != (null);
                if (vmOfNickNameJavaLangObjectNull) {




                    vmOfNickName.set(((String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Starts with every bit set, then the constructor's invalidateAll narrows it to 0x4.
     */
    private long dirtyFlags = -1L;
    public UserModifyNickNameActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array, covering slots 0 through 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }
    private UserModifyNickNameActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, id 0, for vm.ofNickName.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.etNickName = (com.valsalin.hoocharge.widget.ClearDrawableEditView) bindings[2];
        this.etNickName.setTag(null);
        setRootTag(root);
        // Forces a first pass that reads the nickname and attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is inside both masks used (0x7 and 0x4), so assigning it alone gives a full
                // rebind.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
                setVm((com.valsalin.hoocharge.viewmodel.user.UserModifyNickNameVm) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(com.valsalin.hoocharge.viewmodel.user.UserModifyNickNameVm Vm) {
        this.vm = Vm;
        synchronized(this) {
            // 0x2 re-reads the nickname from the new vm but does not attach the watcher again.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return markNickNameDirty((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean markNickNameDirty(ObservableField<String> object, int fieldId) {
        // Only fieldId 0, a change of the whole observable, marks the nickname dirty.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step, so a change made mid-pass triggers
        // another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.ofNickName != null
        boolean vmOfNickNameJavaLangObjectNull = false;
        // vm
        UserModifyNickNameVm vm = this.vm;
        // vm.ofNickName
        ObservableField<String> vmOfNickName = null;
        // vm.ofNickName.get()
        String vmOfNickNameGet = null;
        // vm != null
        boolean vmJavaLangObjectNull = false;


        if ((dirtyFlags & 0x7L) != 0) {


                // read vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if(vmJavaLangObjectNull) {


                    // read vm.ofNickName
                    vmOfNickName = vm.ofNickName;
                }
                // Runs even when the field is null, so slot 0 always tracks the current vm's
                // observable.
                updateRegistration(0, vmOfNickName);


                // read vm.ofNickName != null
                vmOfNickNameJavaLangObjectNull = (vmOfNickName) != (null);
                if (vmOfNickNameJavaLangObjectNull) {
                    // read vm.ofNickName.get()
                    vmOfNickNameGet = vmOfNickName.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Gets null when vm or ofNickName is missing.
            TextViewBindingAdapter.setText(this.etNickName, vmOfNickNameGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full invalidation, not when vm changes.
            TextViewBindingAdapter.setTextWatcher(this.etNickName, null, null, null, nickNameListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm.ofNickName
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
