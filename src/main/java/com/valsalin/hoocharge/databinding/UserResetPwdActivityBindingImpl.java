/*
 * Binds the new-password and repeat-password edit views two-way to the vm's ofNewPwd and
 * ofRepeatPwd fields. setVm, invalidateAll and onFieldChange only set bits in dirtyFlags under the
 * instance lock and then request a rebind. executeBindings later takes and clears those bits,
 * re-reads just the affected fields, re-registers observers on them and pushes their text into the
 * views. On a full rebind it also installs text watchers whose inverse listeners copy typed text
 * back into the same fields, which closes the loop.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class UserResetPwdActivityBindingImpl extends UserResetPwdActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no bound expression, keyed by id to their slot in the bindings
     * array; slots 0 to 3 hold the layouts and edit views that do have bindings.
     */
    private static final SparseIntArray sViewsWithIds
            = new SparseIntArray();

    static {
        sViewsWithIds.put(com.valsalin.hoocharge.R.id.user_iv_eye_pwd, 4);
        sViewsWithIds.put(com.valsalin.hoocharge.R.id.user_iv_eye_repeat, 5);
        sViewsWithIds.put(com.valsalin.hoocharge.R.id.user_tv_save, 6);
    }

    // bit 0: vm.ofNewPwd, bit 1: vm.ofRepeatPwd, bit 2: vm, bit 3: rebind everything
    private long dirtyFlags = -1L;

    public UserResetPwdActivityBindingImpl(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // 7 is the size of the bindings array, slots 0 to 6, one past the highest slot used here.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private UserResetPwdActivityBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // 2 is the number of observable fields watched through updateRegistration (local ids 0 and
        // 1); slots 2 and 3 are the two password edit views, and slots 4 to 6 are the id-only
        // views from sViewsWithIds.
        super(bindingComponent, root, 2, (com.valsalin.hoocharge.widget.ClearDrawableEditView) bindings[2],
                (com.valsalin.hoocharge.widget.ClearDrawableEditView) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[6]
        );
        this.linearLayout0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag that mapBindings used to find each bound view leaves the view's tag
        // free for other use.
        this.linearLayout0.setTag(null);
        this.linearLayout1 = (android.widget.LinearLayout) bindings[1];
        this.linearLayout1.setTag(null);
        this.userEtPwd.setTag(null);
        this.userEtRepeat.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets bit 3 so the first executeBindings runs every section, including the watcher setup.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since bit 3 alone already matches every mask in
            // executeBindings (0xd, 0xe and 0x8).
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 8 is the id of the vm variable
        if (8 == variableId) {
            setVm((com.valsalin.hoocharge.viewmodel.user.UserResetPwdVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(com.valsalin.hoocharge.viewmodel.user.UserResetPwdVm vm) {
        this.mVm = vm;
        synchronized (this) {
            // Bit 2 is inside both the 0xd and 0xe masks, so a new vm makes both fields be re-read
            // and re-registered.
            dirtyFlags |= 0x4L;
        }
        // Tells listeners on the binding itself that the vm variable changed.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateRegistration in executeBindings: 0 for ofNewPwd
        // and 1 for ofRepeatPwd; any other id is ignored and returns false.
        switch (localFieldId) {
            case 0:
                return markNewPwdDirty(
                        (ObservableField<String>) object,
                        fieldId
                );
            case 1:
                return markRepeatPwdDirty(
                        (ObservableField<String>) object,
                        fieldId
                );
        }
        return false;
    }

    private boolean markNewPwdDirty(
            ObservableField<String> newPwd,
            int fieldId
    ) {
        // fieldId 0 is the whole-value change an ObservableField reports on set; returning true
        // lets the base class schedule a rebind for bit 0.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean markRepeatPwdDirty(
            ObservableField<String> repeatPwd,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String vmNewPwdGet = null;
        java.lang.String vmRepeatPwdGet = null;
        ObservableField<String> vmNewPwd = null;
        ObservableField<String> vmRepeatPwd = null;
        com.valsalin.hoocharge.viewmodel.user.UserResetPwdVm vm = this.mVm;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0, 2 and 3. For example, flags 0x2 (only the repeat field changed) give
            // 0x2 & 0xd = 0, so the new-password field is not touched.
            if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.ofNewPwd
                    vmNewPwd = vm.ofNewPwd;
                }
                // Moves the observer onto the current field object and drops any old one; with a
                // null vm it only unregisters, and the text stays null.
                updateRegistration(0, vmNewPwd);


                if (vmNewPwd != null) {
                    // read vm.ofNewPwd.get()
                    vmNewPwdGet = vmNewPwd.get();
                }
            }
            // 0xe is bits 1, 2 and 3, the repeat-field counterpart of the mask above.
            if ((dirtyFlags & 0xeL) != 0) {

                if (vm != null) {
                    // read vm.ofRepeatPwd
                    vmRepeatPwd = vm.ofRepeatPwd;
                }
                updateRegistration(1, vmRepeatPwd);


                if (vmRepeatPwd != null) {
                    // read vm.ofRepeatPwd.get()
                    vmRepeatPwdGet = vmRepeatPwd.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so text
            // that came from the view through newPwdListener does not reset the cursor or loop.
            TextViewBindingAdapter.setText(this.userEtPwd, vmNewPwdGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Watchers are attached only on a full rebind (bit 3), as at construction or
            // invalidateAll; a vm swap keeps the current listeners, which read mVm on each change.
            TextViewBindingAdapter.setTextWatcher(this.userEtPwd, null, null, null, newPwdListener);
            TextViewBindingAdapter.setTextWatcher(this.userEtRepeat, null, null, null, repeatPwdListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.userEtRepeat, vmRepeatPwdGet);
        }
    }

    /**
     * Runs on each text change of userEtPwd and writes the current text into vm.ofNewPwd. That
     * fires onFieldChange and a rebind whose setText then sees the same text. It does nothing
     * while the vm or its field is null.
     */
    private InverseBindingListener newPwdListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.ofNewPwd.get()
            String newPwdGet = TextViewBindingAdapter.getTextString(userEtPwd);
            // vm
            com.valsalin.hoocharge.viewmodel.user.UserResetPwdVm vm = UserResetPwdActivityBindingImpl.this.mVm;
            // vm.ofNewPwd
            ObservableField<String> vmNewPwd = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmNewPwd = vm.ofNewPwd;

                vmJavaLangObjectNull = (vmNewPwd) != (null);
                if (vmJavaLangObjectNull) {


                    vmNewPwd.set(((java.lang.String) (newPwdGet)));
                }
            }
        }
    };
    /**
     * Same as newPwdListener, for userEtRepeat and vm.ofRepeatPwd.
     */
    private InverseBindingListener repeatPwdListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.ofRepeatPwd.get()
            String repeatPwdGet = TextViewBindingAdapter.getTextString(userEtRepeat);
            // vm
            com.valsalin.hoocharge.viewmodel.user.UserResetPwdVm vm = UserResetPwdActivityBindingImpl.this.mVm;
            // vm.ofRepeatPwd
            ObservableField<String> vmRepeatPwd = null;
            // vm != null
            boolean vmJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmRepeatPwd = vm.ofRepeatPwd;

                vmJavaLangObjectNull = (vmRepeatPwd) != (null);
                if (vmJavaLangObjectNull) {


                    vmRepeatPwd.set(((java.lang.String) (repeatPwdGet)));
                }
            }
        }
    };
    /**
     * Kept only so their binding tags can be cleared in the constructor.
     */
    private final android.widget.LinearLayout linearLayout0;
    private final android.widget.LinearLayout linearLayout1;
}
