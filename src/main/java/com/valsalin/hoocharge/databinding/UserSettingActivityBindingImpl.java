/*
 * Binds the user settings screen to five observable fields of the vm: role name text, update-badge
 * visibility, role row visibility, version text, and the check label's visibility based on whether
 * update info exists. setVm, invalidateAll and the mark methods only set bits in dirtyFlags.
 * executeBindings snapshots and clears them, recomputes each value whose mask matches,
 * re-registers observers under local ids 0 to 4, and applies the results to views. The other views
 * are exposed through the base class for the screen to use.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.entity.VersionUpdateEntity;

public class UserSettingActivityBindingImpl extends UserSettingActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These eleven views have ids but no bound expressions and take slots 18 to 28; slots 0 to
        // 17 are the bound and tagged views.
        sViewsWithIds.put(com.valsalin.hoocharge.R.id.iv_switch_push, 18);
        sViewsWithIds.put(com.valsalin.hoocharge.R.id.user_ll_help, 19);
        sViewsWithIds.put(com.valsalin.hoocharge.R.id.user_ll_protocol, 20);
        sViewsWithIds.put(com.valsalin.hoocharge.R.id.user_ll_privacy, 21);
        sViewsWithIds.put(com.valsalin.hoocharge.R.id.user_ll_permission, 22);
        sViewsWithIds.put(com.valsalin.hoocharge.R.id.user_ll_personal, 23);
        sViewsWithIds.put(com.valsalin.hoocharge.R.id.user_ll_sdk, 24);
        sViewsWithIds.put(com.valsalin.hoocharge.R.id.user_ll_about_us, 25);
        sViewsWithIds.put(com.valsalin.hoocharge.R.id.user_ll_version, 26);
        sViewsWithIds.put(com.valsalin.hoocharge.R.id.user_account_setting, 27);
        sViewsWithIds.put(com.valsalin.hoocharge.R.id.user_ll_logout, 28);
    }

    // bits 0-4: the observed vm fields, bit 5: vm, bit 6: rebind everything
    private long dirtyFlags = -1L;
    /**
     * Bound layouts held only so their binding tags can be cleared in the constructor.
     */
    private final android.widget.LinearLayout linearLayout0;
    private final android.widget.LinearLayout linearLayout1;
    private final android.widget.LinearLayout linearLayout10;
    private final android.widget.LinearLayout linearLayout11;
    private final android.widget.LinearLayout linearLayout12;
    private final android.widget.LinearLayout linearLayout16;
    private final android.widget.LinearLayout linearLayout17;
    private final android.widget.LinearLayout linearLayout3;
    private final android.widget.LinearLayout linearLayout5;
    private final android.widget.LinearLayout linearLayout6;
    private final android.widget.LinearLayout linearLayout7;
    private final android.widget.LinearLayout linearLayout8;
    private final android.widget.LinearLayout linearLayout9;

    public UserSettingActivityBindingImpl(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // 29 is the bindings array size, slots 0 to 28.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }

    private UserSettingActivityBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // 5 is the count of watched observable fields (local ids 0 to 4). ivBadge comes from slot
        // 13, userLlRole from 2, userTvRole from 4, userTvVersion from 14 and tvCheck from 15.
        super(bindingComponent, root, 5, (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.TextView) bindings[15]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.LinearLayout) bindings[25]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[28]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[20]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[24]
                , (android.widget.LinearLayout) bindings[26]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[14]
        );
        this.ivBadge.setTag(null);
        this.linearLayout0 = (android.widget.LinearLayout) bindings[0];
        this.linearLayout0.setTag(null);
        this.linearLayout1 = (android.widget.LinearLayout) bindings[1];
        this.linearLayout1.setTag(null);
        this.linearLayout10 = (android.widget.LinearLayout) bindings[10];
        this.linearLayout10.setTag(null);
        this.linearLayout11 = (android.widget.LinearLayout) bindings[11];
        this.linearLayout11.setTag(null);
        this.linearLayout12 = (android.widget.LinearLayout) bindings[12];
        this.linearLayout12.setTag(null);
        this.linearLayout16 = (android.widget.LinearLayout) bindings[16];
        this.linearLayout16.setTag(null);
        this.linearLayout17 = (android.widget.LinearLayout) bindings[17];
        this.linearLayout17.setTag(null);
        this.linearLayout3 = (android.widget.LinearLayout) bindings[3];
        this.linearLayout3.setTag(null);
        this.linearLayout5 = (android.widget.LinearLayout) bindings[5];
        this.linearLayout5.setTag(null);
        this.linearLayout6 = (android.widget.LinearLayout) bindings[6];
        this.linearLayout6.setTag(null);
        this.linearLayout7 = (android.widget.LinearLayout) bindings[7];
        this.linearLayout7.setTag(null);
        this.linearLayout8 = (android.widget.LinearLayout) bindings[8];
        this.linearLayout8.setTag(null);
        this.linearLayout9 = (android.widget.LinearLayout) bindings[9];
        this.linearLayout9.setTag(null);
        this.tvCheck.setTag(null);
        this.userLlRole.setTag(null);
        this.userTvRole.setTag(null);
        this.userTvVersion.setTag(null);
        setRootTag(root);
        // Starts with bit 6 set so the first pass computes every value.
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
            // Bit 6 is part of every mask in executeBindings (0x61, 0x62, 0x64, 0x68, 0x70), so
            // this alone refreshes all five values.
            dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 8 is the id of the vm variable
        if (8 == variableId) {
            // Id 8 is the only variable this layout accepts; other ids return false.
            setVm((com.valsalin.hoocharge.viewmodel.user.UserSettingVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(com.valsalin.hoocharge.viewmodel.user.UserSettingVm vm) {
        this.vm = vm;
        synchronized (this) {
            // Bit 5 is also in every mask, so a new vm re-reads and re-registers all five fields.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateRegistration calls: 0 ofRoleName, 1 obShowUpdateBadge, 2
        // oiRoleSwicher, 3 ofVersion, 4 ofUpdateInfo; the handler for id n sets bit n.
        switch (localFieldId) {
            case 0:
                return markRoleNameDirty(
                        (ObservableField<String>) object,
                        fieldId
                );
            case 1:
                return markShowUpdateBadgeDirty(
                        (ObservableBoolean) object,
                        fieldId
                );
            case 2:
                return markRoleSwitcherDirty(
                        (ObservableInt) object,
                        fieldId
                );
            case 3:
                return markVersionDirty(
                        (ObservableField<String>) object,
                        fieldId
                );
            case 4:
                return markUpdateInfoDirty(
                        (ObservableField<VersionUpdateEntity>) object,
                        fieldId
                );
        }
        return false;
    }

    private boolean markRoleNameDirty(
            ObservableField<String> roleName,
            int fieldId
    ) {
        // Only fieldId 0, the whole-value change these observables report, marks the field; any
        // other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean markShowUpdateBadgeDirty(
            ObservableBoolean showUpdateBadge,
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

    private boolean markRoleSwitcherDirty(
            ObservableInt roleSwitcher,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean markVersionDirty(
            ObservableField<String> version,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean markUpdateInfoDirty(
            ObservableField<VersionUpdateEntity> updateInfo,
            int fieldId
    ) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock lets a change made during this pass schedule
        // another one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String vmRoleNameGet = null;
        java.lang.String vmRoleNameText = null;
        int vmOiRoleSwicherGet = 0;
        java.lang.String vmVersionGet = null;
        ObservableBoolean vmObShowUpdateBadge = null;
        ObservableInt vmOiRoleSwicher = null;
        ObservableField<String> vmRoleName = null;
        boolean vmObShowUpdateBadgeGet = false;
        boolean vmRoleNameGetIsNull = false;
        ObservableField<VersionUpdateEntity> vmUpdateInfo = null;
        ObservableField<String> vmVersion = null;
        boolean vmUpdateInfoGetNotNull = false;
        int vmUpdateInfoGetViewVISIBLEViewGONE = 0;
        int vmObShowUpdateBadgeGetViewVISIBLEViewGONE = 0;
        com.valsalin.hoocharge.viewmodel.user.UserSettingVm vm = this.vm;

        // 0x7f covers bits 0 to 6.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is bit 0 plus bits 5 and 6. For flags 0x8 (version only), 0x8 & 0x61 = 0, so
            // the role name is neither re-read nor re-registered.
            if ((dirtyFlags & 0x61L) != 0) {

                if (vm != null) {
                    // read vm.ofRoleName
                    vmRoleName = vm.ofRoleName;
                }
                // With a null vm this unregisters local id 0, and the role name stays null.
                updateRegistration(0, vmRoleName);


                if (vmRoleName != null) {
                    // read vm.ofRoleName.get()
                    vmRoleNameGet = vmRoleName.get();
                }


                // read vm.ofRoleName.get() == null
                vmRoleNameGetIsNull = (vmRoleNameGet) == (null);
                // Repeats the enclosing test, so it is true whenever reached; in the local copy
                // the branch records 0x100 for a null name and 0x80 otherwise.
                if ((dirtyFlags & 0x61L) != 0) {
                    if (vmRoleNameGetIsNull) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                if (vm != null) {
                    // read vm.obShowUpdateBadge
                    vmObShowUpdateBadge = vm.obShowUpdateBadge;
                }
                updateRegistration(1, vmObShowUpdateBadge);


                if (vmObShowUpdateBadge != null) {
                    // read vm.obShowUpdateBadge.get()
                    vmObShowUpdateBadgeGet = vmObShowUpdateBadge.get();
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    // Records the branch in the local copy, 0x400 for showing and 0x200 for not;
                    // below, true maps to VISIBLE and false, including a missing vm, maps to GONE.
                    if (vmObShowUpdateBadgeGet) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }


                // read vm.obShowUpdateBadge.get() ? View.VISIBLE : View.GONE
                vmObShowUpdateBadgeGetViewVISIBLEViewGONE = (vmObShowUpdateBadgeGet) ? (View.VISIBLE) : (View.GONE);
            }
            // 0x64 is bit 2 plus bits 5 and 6.
            if ((dirtyFlags & 0x64L) != 0) {

                if (vm != null) {
                    // read vm.oiRoleSwicher
                    vmOiRoleSwicher = vm.oiRoleSwicher;
                }
                updateRegistration(2, vmOiRoleSwicher);


                // With a null vm or field the value stays 0.
                if (vmOiRoleSwicher != null) {
                    // read vm.oiRoleSwicher.get()
                    vmOiRoleSwicherGet = vmOiRoleSwicher.get();
                }
            }
            // 0x68 is bit 3 plus bits 5 and 6.
            if ((dirtyFlags & 0x68L) != 0) {

                if (vm != null) {
                    // read vm.ofVersion
                    vmVersion = vm.ofVersion;
                }
                updateRegistration(3, vmVersion);


                if (vmVersion != null) {
                    // read vm.ofVersion.get()
                    vmVersionGet = vmVersion.get();
                }
            }
            // 0x70 is bit 4 plus bits 5 and 6.
            if ((dirtyFlags & 0x70L) != 0) {

                if (vm != null) {
                    // read vm.ofUpdateInfo
                    vmUpdateInfo = vm.ofUpdateInfo;
                }
                updateRegistration(4, vmUpdateInfo);



                // read vm.ofUpdateInfo.get() != null
                vmUpdateInfoGetNotNull = (vmUpdateInfo != null ? vmUpdateInfo.get() : null) != null;
                // Only whether an update entry is present matters, not its contents: 0x1000 marks
                // present and 0x800 absent in the local copy.
                if ((dirtyFlags & 0x70L) != 0) {
                    if (vmUpdateInfoGetNotNull) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }


                // read vm.ofUpdateInfo.get() != null ? View.VISIBLE : View.GONE
                vmUpdateInfoGetViewVISIBLEViewGONE = (vmUpdateInfoGetNotNull) ? (View.VISIBLE) : (View.GONE);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x61L) != 0) {
            // read vm.ofRoleName.get() == null ? "" : vm.ofRoleName.get()
            vmRoleNameText = (vmRoleNameGetIsNull) ? ("") : (vmRoleNameGet);
        }
        // Each view below is updated only when its own mask matches, so an unrelated change leaves
        // it alone.
        if ((dirtyFlags & 0x62L) != 0) {

            this.ivBadge.setVisibility(vmObShowUpdateBadgeGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // The check label is VISIBLE when ofUpdateInfo holds an entry, and GONE when it is
            // null or the vm is missing.
            this.tvCheck.setVisibility(vmUpdateInfoGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            // The int from oiRoleSwicher is passed straight to setVisibility, so it has to hold
            // View.VISIBLE, INVISIBLE or GONE; with no vm it is 0, which is VISIBLE.
            this.userLlRole.setVisibility(vmOiRoleSwicherGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // vmRoleNameText replaces a null name with "", so a missing vm or name shows an empty
            // label.
            TextViewBindingAdapter.setText(this.userTvRole, vmRoleNameText);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Unlike the role name, a null version is passed to setText as it is.
            TextViewBindingAdapter.setText(this.userTvVersion, vmVersionGet);
        }
    }
}
