/*
 * Connects the password-change layout to UserModifyPwdVm in both directions through a long bitmask
 * of dirty flags. Bits 0 to 2 mark the three observable password fields, bit 3 marks a new view
 * model and bit 4 asks for a full refresh. Setters and observable callbacks set bits and request a
 * rebind. executeBindings then takes and clears the mask under the lock, re-registers observers
 * and pushes field values into the edit texts. On a full refresh it also installs three inverse
 * listeners that copy typed text back into the matching ObservableField.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;

public class UserModifyPwdActivityBindingImpl extends UserModifyPwdActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These four views have an id but no expression, so mapBindings finds them by id and
        // stores them at slots 7 to 10; the constructor reads them back from those exact slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_iv_eye_old_pwd, 7);
        sViewsWithIds.put(R.id.user_iv_eye_new_pwd, 8);
        sViewsWithIds.put(R.id.user_iv_eye_repeat, 9);
        sViewsWithIds.put(R.id.tv_save, 10);
    }
    // views
    private final LinearLayout llRoot;
    /**
     * The row layouts are held only so their lookup tags can be cleared in the constructor.
     */
    private final LinearLayout llPwdRowOne;
    private final LinearLayout llPwdRowTwo;
    private final LinearLayout llPwdRowThree;
    // listeners
    private androidx.databinding.InverseBindingListener newPwdWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of userEtNewPassword back into vm.ofNewPwd
            // vm
            com.valsalin.hoocharge.viewmodel.user.UserModifyPwdVm vm = UserModifyPwdActivityBindingImpl.this.vm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.ofNewPwd
            androidx.databinding.ObservableField<java.lang.String> vmOfNewPwd = null;
            // vm.ofNewPwd != null
            boolean vmOfNewPwdJavaLangObjectNull = false;
            // TextViewBindingAdapter.getTextString(userEtNewPassword)
            java.lang.String userEtNewPasswordText = null;
            // TextViewBindingAdapter.getTextString(userEtNewPassword)
            userEtNewPasswordText = TextViewBindingAdapter.getTextString(userEtNewPassword);

            // If vm or vm.ofNewPwd is null the typed text is simply dropped, so anything entered
            // before setVm never reaches the model.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmOfNewPwd = vm.ofNewPwd;

                vmOfNewPwdJavaLangObjectNull = (vmOfNewPwd) != (null);
                if (vmOfNewPwdJavaLangObjectNull) {




                    // Setting the field notifies its observer, which sets flag 0x1 and schedules a
                    // rebind that writes the text back; TextViewBindingAdapter.setText skips
                    // unchanged text, so typing does not loop or move the cursor.
                    vmOfNewPwd.set(((java.lang.String) (userEtNewPasswordText)));
                }
            }
        }
    };
    /**
     * Same pattern for the old-password field, feeding vm.ofOldPwd and, through its observer, flag
     * 0x2.
     */
    private androidx.databinding.InverseBindingListener oldPwdWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of userEtOldPassword back into vm.ofOldPwd
            // vm
            com.valsalin.hoocharge.viewmodel.user.UserModifyPwdVm vm = UserModifyPwdActivityBindingImpl.this.vm;
            // TextViewBindingAdapter.getTextString(userEtOldPassword)
            java.lang.String userEtOldPasswordText = null;
            // vm != null
            boolean vmJavaLangObjectNull1 = false;
            // vm.ofOldPwd != null
            boolean vmOfOldPwdJavaLangObjectNull1 = false;
            // vm.ofOldPwd
            androidx.databinding.ObservableField<java.lang.String> vmOfOldPwd1 = null;
            // TextViewBindingAdapter.getTextString(userEtOldPassword)
            userEtOldPasswordText = TextViewBindingAdapter.getTextString(userEtOldPassword);

            vmJavaLangObjectNull1 = (vm) != (null);
            if (vmJavaLangObjectNull1) {


                vmOfOldPwd1 = vm.ofOldPwd;

                vmOfOldPwdJavaLangObjectNull1 = (vmOfOldPwd1) != (null);
                if (vmOfOldPwdJavaLangObjectNull1) {




                    vmOfOldPwd1.set(((java.lang.String) (userEtOldPasswordText)));
                }
            }
        }
    };
    /**
     * Same pattern for the repeat field, feeding vm.ofRepeat and, through its observer, flag 0x4.
     */
    private androidx.databinding.InverseBindingListener repeatWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the text of userEtRepeat back into vm.ofRepeat
            // vm.ofRepeat
            androidx.databinding.ObservableField<java.lang.String> vmOfRepeat = null;
            // vm
            com.valsalin.hoocharge.viewmodel.user.UserModifyPwdVm vm = UserModifyPwdActivityBindingImpl.this.vm;
            // TextViewBindingAdapter.getTextString(userEtRepeat)
            java.lang.String userEtRepeatText = null;
            // vm != null
            boolean vmJavaLangObjectNull2 = false;
            // vm.ofRepeat != null
            boolean vmOfRepeatJavaLangObjectNull2 = false;
            // TextViewBindingAdapter.getTextString(userEtRepeat)
            userEtRepeatText = TextViewBindingAdapter.getTextString(userEtRepeat);

            vmJavaLangObjectNull2 = (vm) != (null);
            if (vmJavaLangObjectNull2) {


                vmOfRepeat = vm.ofRepeat;

                vmOfRepeatJavaLangObjectNull2 = (vmOfRepeat) != (null);
                if (vmOfRepeatJavaLangObjectNull2) {




                    vmOfRepeat.set(((java.lang.String) (userEtRepeatText)));
                }
            }
        }
    };

    public UserModifyPwdActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-slot array, indexes 0 to 10, with views found by tag or by the
        // id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private UserModifyPwdActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots, matching ids 0 to 2 used by updateRegistration
        // and onFieldChange. Array order differs from parameter order: new password is slot 4, old
        // password slot 2 and repeat slot 6.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[10]
            , (com.valsalin.hoocharge.widget.ClearDrawableEditView) bindings[4]
            , (com.valsalin.hoocharge.widget.ClearDrawableEditView) bindings[2]
            , (com.valsalin.hoocharge.widget.ClearDrawableEditView) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            );
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings used to locate these views, so
        // they do not linger on the views.
        this.llRoot.setTag(null);
        this.llPwdRowOne = (android.widget.LinearLayout) bindings[1];
        this.llPwdRowOne.setTag(null);
        this.llPwdRowTwo = (android.widget.LinearLayout) bindings[3];
        this.llPwdRowTwo.setTag(null);
        this.llPwdRowThree = (android.widget.LinearLayout) bindings[5];
        this.llPwdRowThree.setTag(null);
        this.userEtNewPassword.setTag(null);
        this.userEtOldPassword.setTag(null);
        this.userEtRepeat.setTag(null);
        // Storing this binding on the root lets a later bind or lookup on the same view return
        // this instance.
        setRootTag(root);
        // Only bit 0x10 gets set, but every branch mask in executeBindings contains it, so the
        // first pass reads all three fields and installs the watchers.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts as all ones, so a binding reports pending work even before
            // invalidateAll has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing: any partial bits are replaced, which is harmless
                // because 0x10 already triggers every branch.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 8, the same id setVm passes to notifyPropertyChanged, is accepted; any other
            // id returns false so the caller knows the variable is not part of this layout.
            if (8 == variableId) {
                setVm((com.valsalin.hoocharge.viewmodel.user.UserModifyPwdVm) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valsalin.hoocharge.viewmodel.user.UserModifyPwdVm Vm) {
        // The field is assigned before the flag is set so the next pass reads the new model. Bit
        // 0x8 lies in masks 0x19, 0x1a and 0x1c, so all three fields are re-read, but the watchers
        // are not reinstalled.
        this.vm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; returning true makes the base
        // class schedule a rebind, while an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return markNewPwdDirty((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return markOldPwdDirty((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return markRepeatDirty((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observable
    private boolean markNewPwdDirty(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Any other fieldId returns false, so no rebind is scheduled for it.
            return true;
        }
        return false;
    }
    private boolean markOldPwdDirty(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean markRepeatDirty(androidx.databinding.ObservableField<java.lang.String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is read and cleared in one locked step, so a change arriving mid-pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmOldPwdU = null;
        java.lang.String vmNewPwdU = null;
        androidx.databinding.ObservableField<java.lang.String> vmOldPwd = null;
        androidx.databinding.ObservableField<java.lang.String> vmNewPwd = null;
        java.lang.String vmRepeatU = null;
        androidx.databinding.ObservableField<java.lang.String> vmRepeat = null;
        // com.valsalin.hoocharge.viewmodel.user.UserModifyPwdVm
        com.valsalin.hoocharge.viewmodel.user.UserModifyPwdVm vm = this.vm;

        // 0x1f is the union of all five bits, so this block is skipped only when nothing at all is
        // dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10, 0x8 and 0x1 together: the new password is re-read on a full refresh, a
            // new vm or its own change, while a change to ofOldPwd alone (0x2) skips this block.
            if ((dirtyFlags & 0x19L) != 0) {

                if (vm != null) {
                    // read vm.ofNewPwd
                    vmNewPwd = vm.ofNewPwd;
                }
                // Moves slot 0's observer onto the current field and drops the previous one; with
                // a null vm it is passed null and only unregisters.
                updateRegistration(0, vmNewPwd);


                // With no vm or no field the value stays null, and setText then leaves the edit
                // text empty.
                if (vmNewPwd != null) {
                    // read vm.ofNewPwd.get()
                    vmNewPwdU = vmNewPwd.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                if (vm != null) {
                    // read vm.ofOldPwd
                    vmOldPwd = vm.ofOldPwd;
                }
                updateRegistration(1, vmOldPwd);


                if (vmOldPwd != null) {
                    // read vm.ofOldPwd.get()
                    vmOldPwdU = vmOldPwd.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                if (vm != null) {
                    // read vm.ofRepeat
                    vmRepeat = vm.ofRepeat;
                }
                updateRegistration(2, vmRepeat);


                if (vmRepeat != null) {
                    // read vm.ofRepeat.get()
                    vmRepeatU = vmRepeat.get();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.userEtNewPassword, vmNewPwdU);
        }
        // Watchers are attached only on a full refresh; a new vm needs none, because each listener
        // reads the current vm whenever it fires.
        if ((dirtyFlags & 0x10L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.userEtNewPassword, null, null, null, newPwdWatcher);
            TextViewBindingAdapter.setTextWatcher(this.userEtOldPassword, null, null, null, oldPwdWatcher);
            TextViewBindingAdapter.setTextWatcher(this.userEtRepeat, null, null, null, repeatWatcher);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.userEtOldPassword, vmOldPwdU);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.userEtRepeat, vmRepeatU);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.ofNewPwd
        flag 1 (0x2L): vm.ofOldPwd
        flag 2 (0x4L): vm.ofRepeat
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
