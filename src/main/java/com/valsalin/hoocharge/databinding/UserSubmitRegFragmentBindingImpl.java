/*
 * Keeps a nickname field, a password field and an agreement checkbox in two-way sync with a
 * UserSubmitRegVm. View-model changes reach executeBindings as bits in dirtyFlags, set by
 * onFieldChange and setVm, and each pass refreshes only the views whose bits are set. User edits
 * flow the other way through three InverseBindingListener fields that write back into the view
 * model's observables. The constructor ends with invalidateAll so the first pass installs those
 * listeners and reads every observable, and dirtyFlags is only touched under the instance lock.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.UserSubmitRegVm;
import com.valsalin.hoocharge.widget.ClearDrawableEditView;

public class UserSubmitRegFragmentBindingImpl extends UserSubmitRegFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no expression to their slots in the bindings array; mapBindings
     * uses it to fill slots 4 to 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Variable id that setVariable accepts for the view model, also passed to
     * notifyPropertyChanged by setVm.
     */
    private static final int REBIND_VM = 8;
    private final CheckBox cbProtocol;
    private final ClearDrawableEditView etNickName;
    private final LinearLayout rootLayout;
    /**
     * Copies the nickname text into vm.ofNickName on every change; with no view model or a null
     * field the edit is not stored. Setting the field fires slot 2 of onFieldChange, so the value
     * comes back through executeBindings.
     */
    private androidx.databinding.InverseBindingListener nickNameWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String nickName = TextViewBindingAdapter.getTextString(etNickName);
            UserSubmitRegVm vm = UserSubmitRegFragmentBindingImpl.this.vm;
            if ((vm != null ? 1 : 0) != 0) {
                ObservableField<String> ofNickName = vm.ofNickName;
                if((ofNickName != null ? 1 : 0) != 0) {
                    ofNickName.set(nickName);
                }
            }
        }
    };
    /**
     * Same write-back as nickNameWatcher, from userEtPassword into vm.ofPwd (slot 0).
     */
    private androidx.databinding.InverseBindingListener passwordWatcher = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            String pwd = TextViewBindingAdapter.getTextString(userEtPassword);
            UserSubmitRegVm vm = UserSubmitRegFragmentBindingImpl.this.vm;
            if ((vm != null ? 1 : 0) != 0) {
                ObservableField<String> ofPwd = vm.ofPwd;
                if((ofPwd != null ? 1 : 0) != 0) {
                    ofPwd.set(pwd);
                }
            }
        }
    };
    /**
     * Copies the checkbox state into vm.oiProtocolAgreement (slot 1), skipped when the view model
     * or field is null.
     */
    private androidx.databinding.InverseBindingListener protocolListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = cbProtocol.isChecked();
            UserSubmitRegVm vm = UserSubmitRegFragmentBindingImpl.this.vm;
            if ((vm != null ? 1 : 0) != 0) {
                ObservableBoolean oiProtocolAgreement = vm.oiProtocolAgreement;
                if((oiProtocolAgreement != null ? 1 : 0) != 0) {
                    oiProtocolAgreement.set(checked);
                }
            }
        }
    };
    /**
     * Pending-update bits: 0x1 password, 0x2 agreement, 0x4 nickname, 0x8 new view model, 0x10
     * full rebind. The constructor's invalidateAll replaces the initial -1 with 0x10.
     */
    private long dirtyFlags = -1L;

    // Views with ids but no bindings, mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.user_iv_eye, 4);
        sViewsWithIds.put(R.id.tv_submit, 5);
        sViewsWithIds.put(R.id.tv_protocol, 6);
        sViewsWithIds.put(R.id.tv_secret, 7);
    }

    public UserSubmitRegFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 8 slots are 0 root layout, 1 nickname, 2 password, 3 checkbox, and 4 to 7 the views
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private UserSubmitRegFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots used with updateRegistration (0 password, 1
        // agreement, 2 nickname); the casts must follow the slot order above.
        super(bindingComponent, root, 3, (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[5], (ClearDrawableEditView) bindings[2], (ImageView) bindings[4]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        etNickName = (ClearDrawableEditView) bindings[1];
        etNickName.setTag(null);
        cbProtocol = (CheckBox) bindings[3];
        cbProtocol.setTag(null);
        userEtPassword.setTag(null);
        setRootTag(root);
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
            // Assigns rather than ORs because 0x10 alone overlaps every mask in executeBindings.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change arriving during the pass sets a fresh bit
        // for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String vmPwd = null;
        UserSubmitRegVm vm = this.vm;
        boolean vmOiProtocolAgreement = false;
        String vmNickName = null;

        if ((0x1fL & dirtyFlags) != 0) {


            // 0x19 is password change, new view model or full rebind. Example: after setVm only
            // 0x8 is set, so all three blocks re-read their observables but the 0x10 listener
            // block is skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                    ObservableField<String> vmPwdGet = null;
                    if (vm != null) {
                        vmPwdGet = vm.ofPwd;
                    }
                // Points slot 0 at the current ofPwd, or null, so later changes of that observable
                // reach onFieldChange with localFieldId 0.
                updateRegistration(0, vmPwdGet);

                if (vmPwdGet != null) {
                    // read vm.ofPwd.get()
                    vmPwd = vmPwdGet.get();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    ObservableBoolean vmOiProtocolAgreementGet = null;
                    if (vm != null) {
                        vmOiProtocolAgreementGet = vm.oiProtocolAgreement;
                    }
                updateRegistration(1, vmOiProtocolAgreementGet);

                if (vmOiProtocolAgreementGet != null) {
                    // read vm.oiProtocolAgreement.get()
                    vmOiProtocolAgreement = vmOiProtocolAgreementGet.get();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    ObservableField<String> vmNickNameGet = null;
                    if (vm != null) {
                        vmNickNameGet = vm.ofNickName;
                    }
                updateRegistration(2, vmNickNameGet);

                if (vmNickNameGet != null) {
                    // read vm.ofNickName.get()
                    vmNickName = vmNickNameGet.get();
                }
            }
        }

        if ((0x1cL & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.etNickName, vmNickName);
        }
        // Listeners are attached only on a full rebind; a later setVm needs no new ones because
        // each watcher reads this.vm when it fires.
        if ((0x10L & dirtyFlags) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etNickName, null, null, null, this.nickNameWatcher);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbProtocol, null, this.protocolListener);
            TextViewBindingAdapter.setTextWatcher(this.userEtPassword, null, null, null, this.passwordWatcher);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbProtocol, vmOiProtocolAgreement);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.userEtPassword, vmPwd);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (REBIND_VM == variableId) {
            setVm((UserSubmitRegVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(UserSubmitRegVm vm) {
        this.vm = vm;
        // this.vm is written first, then the 0x8 bit under the lock; notifyPropertyChanged tells
        // observers of this binding before the rebind is requested.
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(REBIND_VM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration; each handler marks its bit and
        // returns true so a rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeVmPassword((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeVmProtocolAgreement((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeVmNickName((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVmPassword(ObservableField<String> vmPassword, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the bit; any other id returns false
        // and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmProtocolAgreement(ObservableBoolean vmProtocolAgreement, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmNickName(ObservableField<String> vmNickName, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
