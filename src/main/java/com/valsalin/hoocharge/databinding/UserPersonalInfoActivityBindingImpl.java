/*
 * Keeps the views of the personal-info screen in step with a UserPersonalInfoVm. Eight observable
 * fields on the view model feed the text, photo, visibility and clickability of those views: car
 * type name, certificate flag, plate, photo, mobile, sex, birthday and nick name. A 64-bit dirty
 * mask is the shared state. setVm, invalidateAll and the per-field change handlers only set bits
 * under a lock and ask for a rebind; executeBindings later takes and clears the mask and refreshes
 * just the views whose bits are set. Bits 0 to 7 stand for observable slots 0 to 7, bit 8 for a
 * new view model and bit 9 for a full refresh, and each rebind re-registers listeners on whatever
 * observables the current model holds.
 */
package com.valsalin.hoocharge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalin.hoocharge.R;

public class UserPersonalInfoActivityBindingImpl extends UserPersonalInfoActivityBinding {

    /**
     * No included sub-layouts, so mapBindings receives null here and there are no child bindings
     * to track.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views that are reached only by id to their slots in the array that
     * mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each put pairs a layout id with a slot in the 33-entry array. Changing a slot number
        // means changing the matching bindings[...] index in the constructor, or the cast there
        // would receive a different view.
        sViewsWithIds.put(R.id.ll_photo, 21);
        sViewsWithIds.put(R.id.user_ll_nick_name, 22);
        sViewsWithIds.put(R.id.user_ll_sex, 23);
        sViewsWithIds.put(R.id.user_ll_birthday, 24);
        sViewsWithIds.put(R.id.user_ll_mobile, 25);
        sViewsWithIds.put(R.id.user_ll_car_type, 26);
        sViewsWithIds.put(R.id.user_ll_plate, 27);
        sViewsWithIds.put(R.id.iv_plate_arrow, 28);
        sViewsWithIds.put(R.id.user_ll_public_plate, 29);
        sViewsWithIds.put(R.id.user_cb_public_plate, 30);
        sViewsWithIds.put(R.id.user_ll_public_car_type, 31);
        sViewsWithIds.put(R.id.user_cb_public_car_type, 32);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llPhotoRow;
    @NonNull
    private final android.widget.LinearLayout llNickNameRow;
    @NonNull
    private final android.widget.TextView tvMobile;
    @NonNull
    private final android.widget.LinearLayout llSexRow;
    @NonNull
    private final android.widget.TextView tvCertificateStatus;
    @NonNull
    private final android.widget.ImageView ivCertificateArrow;
    @NonNull
    private final android.widget.LinearLayout llBirthdayRow;
    @NonNull
    private final android.widget.TextView tvCarType;
    @NonNull
    private final android.widget.LinearLayout llCarTypeRow;
    @NonNull
    private final android.widget.TextView tvPlate;
    @NonNull
    private final android.widget.LinearLayout llPlateRow;
    @NonNull
    private final com.valsalin.hoocharge.widget.roundedimageview.RoundedImageView ivPhoto;
    @NonNull
    private final android.widget.LinearLayout llPublicPlateRow;
    @NonNull
    private final android.widget.LinearLayout llMobileRow;
    @NonNull
    private final android.widget.TextView tvNickName;
    @NonNull
    private final android.widget.LinearLayout llPublicCarTypeRow;
    @NonNull
    private final android.widget.TextView tvSex;
    @NonNull
    private final android.widget.LinearLayout llPlateContainer;
    @NonNull
    private final android.widget.TextView tvBirthday;
    @NonNull
    private final android.widget.LinearLayout llCertificateRow;

    public UserPersonalInfoActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the size of the mapped array, one more than the highest slot used (32). The array
        // is built before delegating because the superclass constructor needs its entries as
        // arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private UserPersonalInfoActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of observable slots this binding listens to. It matches localFieldId 0
        // to 7 in onFieldChange and the first argument of each updateRegistration call in
        // executeBindings.
        super(bindingComponent, root, 8
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.CheckBox) bindings[32]
            , (android.widget.CheckBox) bindings[30]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Slots not listed in the id table are filled from the binding tags on the views. Once a
        // view is captured its tag is cleared, so the marker does not stay on it.
        this.llPhotoRow = (android.widget.LinearLayout) bindings[0];
        this.llPhotoRow.setTag(null);
        this.llNickNameRow = (android.widget.LinearLayout) bindings[1];
        this.llNickNameRow.setTag(null);
        this.tvMobile = (android.widget.TextView) bindings[10];
        this.tvMobile.setTag(null);
        this.llSexRow = (android.widget.LinearLayout) bindings[12];
        this.llSexRow.setTag(null);
        this.tvCertificateStatus = (android.widget.TextView) bindings[13];
        this.tvCertificateStatus.setTag(null);
        this.ivCertificateArrow = (android.widget.ImageView) bindings[14];
        this.ivCertificateArrow.setTag(null);
        this.llBirthdayRow = (android.widget.LinearLayout) bindings[15];
        this.llBirthdayRow.setTag(null);
        this.tvCarType = (android.widget.TextView) bindings[16];
        this.tvCarType.setTag(null);
        this.llCarTypeRow = (android.widget.LinearLayout) bindings[17];
        this.llCarTypeRow.setTag(null);
        this.tvPlate = (android.widget.TextView) bindings[18];
        this.tvPlate.setTag(null);
        this.llPlateRow = (android.widget.LinearLayout) bindings[19];
        this.llPlateRow.setTag(null);
        this.ivPhoto = (com.valsalin.hoocharge.widget.roundedimageview.RoundedImageView) bindings[2];
        this.ivPhoto.setTag(null);
        this.llPublicPlateRow = (android.widget.LinearLayout) bindings[20];
        this.llPublicPlateRow.setTag(null);
        this.llMobileRow = (android.widget.LinearLayout) bindings[3];
        this.llMobileRow.setTag(null);
        this.tvNickName = (android.widget.TextView) bindings[4];
        this.tvNickName.setTag(null);
        this.llPublicCarTypeRow = (android.widget.LinearLayout) bindings[5];
        this.llPublicCarTypeRow.setTag(null);
        this.tvSex = (android.widget.TextView) bindings[6];
        this.tvSex.setTag(null);
        this.llPlateContainer = (android.widget.LinearLayout) bindings[7];
        this.llPlateContainer.setTag(null);
        this.tvBirthday = (android.widget.TextView) bindings[8];
        this.tvBirthday.setTag(null);
        this.llCertificateRow = (android.widget.LinearLayout) bindings[9];
        this.llCertificateRow.setTag(null);
        // The upload-certificate row is declared in the superclass, but its tag is cleared here as
        // well because executeBindings toggles its clickability.
        userLlUploadCertificate.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Schedules the first full bind. This also replaces the all-ones initial mask with bit 9
        // alone.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 9 alone forces a full refresh. Every section mask in executeBindings (0x301
                // through 0x380) contains 0x200, so all eight observables are re-read and every
                // bound view is rewritten.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true exactly when some bit was set after the last executeBindings took the mask.
        // Reading under the same lock as the writers makes a bit set from another thread visible
        // here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the variable id for vm, the same id that setVm passes to notifyPropertyChanged. Any
        // other id leaves the binding unchanged and returns false, telling the caller the variable
        // does not belong to this layout.
        if (8 == variableId) {
            setVm((com.valsalin.hoocharge.viewmodel.user.UserPersonalInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valsalin.hoocharge.viewmodel.user.UserPersonalInfoVm Vm) {
        // Only the reference is stored here; listeners on the new model's observables are attached
        // during the next executeBindings. Example: setVm(model) makes the mask 0x100, and 0x100
        // ANDed with each section mask from 0x301 to 0x380 is nonzero, so every field of model is
        // read.
        this.vm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of this binding that variable 8 changed, then asks the base class to
        // schedule a rebind.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration when the observable was registered,
        // so each case's cast must match the type registered at that slot. An unknown slot returns
        // false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmOfCarTypeName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmObIsCertificate((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmOfCarPlate((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmOfPhoto((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmOfMobile((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmOfSex((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmOfBirthday((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmOfNickName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 means the whole observable changed, which is what ObservableField.set reports.
     * That case marks bit 0x1 and returns true so the base class schedules a rebind; any other
     * fieldId is ignored.
     */
    private boolean onChangeVmOfCarTypeName(androidx.databinding.ObservableField<java.lang.String> VmOfCarTypeName, int fieldId) {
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
    /**
     * Same pattern for slot 1 and bit 0x2. This one bit drives the certificate status text, the
     * arrow visibility and the upload-row clickability together.
     */
    private boolean onChangeVmObIsCertificate(androidx.databinding.ObservableBoolean VmObIsCertificate, int fieldId) {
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
    /**
     * Slot 2, bit 0x4: only the plate section and tvPlate are refreshed.
     */
    private boolean onChangeVmOfCarPlate(androidx.databinding.ObservableField<java.lang.String> VmOfCarPlate, int fieldId) {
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
    /**
     * Slot 3, bit 0x8: showPhoto runs again with the new value.
     */
    private boolean onChangeVmOfPhoto(androidx.databinding.ObservableField<java.lang.String> VmOfPhoto, int fieldId) {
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
    /**
     * Slot 4, bit 0x10: only the mobile text is refreshed.
     */
    private boolean onChangeVmOfMobile(androidx.databinding.ObservableField<java.lang.String> VmOfMobile, int fieldId) {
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
    /**
     * Slot 5, bit 0x20: only the sex text is refreshed.
     */
    private boolean onChangeVmOfSex(androidx.databinding.ObservableField<java.lang.String> VmOfSex, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40: only the birthday text is refreshed.
     */
    private boolean onChangeVmOfBirthday(androidx.databinding.ObservableField<java.lang.String> VmOfBirthday, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80: only the nick-name text is refreshed.
     */
    private boolean onChangeVmOfNickName(androidx.databinding.ObservableField<java.lang.String> VmOfNickName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the mask under the lock. A change that arrives while the views are
        // being written sets bits in the fresh mask, so the next pass picks it up instead of
        // losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        boolean isNullPlate = false;
        androidx.databinding.ObservableField<java.lang.String> vmOfCarTypeName = null;
        java.lang.String vmOfCarTypeNameGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmOfCarPlate = null;
        java.lang.String vmOfCarPlateGet = null;
        androidx.databinding.ObservableField<java.lang.String> vmOfPhoto = null;
        java.lang.String vmOfPhotoGet = null;
        boolean vmObIsCertificateGet = false;
        androidx.databinding.ObservableField<java.lang.String> vmOfMobile = null;
        java.lang.String vmOfMobileGet = null;
        androidx.databinding.ObservableBoolean vmObIsCertificate = null;
        boolean isNullSex = false;
        java.lang.String vmOfCarPlateJavaLangStringEmpty = null;
        androidx.databinding.ObservableField<java.lang.String> vmOfSex = null;
        java.lang.String vmOfSexGet = null;
        boolean isNullCarType = false;
        int vmObIsCertificateViewGONEViewVISIBLE = 0;
        java.lang.String vmOfMobileJavaLangStringEmpty = null;
        boolean isNullMobile = false;
        boolean isNullBirthday = false;
        boolean isNullNickName = false;
        java.lang.String vmOfCarTypeNameJavaLangStringEmpty = null;
        androidx.databinding.ObservableField<java.lang.String> vmOfBirthday = null;
        java.lang.String vmOfBirthdayGet = null;
        boolean notVmObIsCertificate = false;
        // The view model is read once into a local, so every section uses the same instance even
        // if setVm replaces it during this pass.
        com.valsalin.hoocharge.viewmodel.user.UserPersonalInfoVm vm = this.vm;
        androidx.databinding.ObservableField<java.lang.String> vmOfNickName = null;
        java.lang.String vmOfNickNameGet = null;
        java.lang.String vmOfBirthdayJavaLangStringEmpty = null;
        java.lang.String vmOfSexJavaLangStringEmpty = null;
        java.lang.String vmOfNickNameJavaLangStringEmpty = null;

        // 0x3ff covers bits 0 to 9, the only bits the setters and handlers put into mDirtyFlags.
        // When none of them is set, nothing is read or written.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each section mask is its own bit plus 0x100 (new vm) and 0x200 (full refresh).
            // Example: a nick-name change gives 0x80; 0x80 & 0x301 is 0, so this section is
            // skipped, while 0x80 & 0x380 is nonzero, so only the nick-name section and tvNickName
            // run.
            if ((dirtyFlags & 0x301L) != 0) {
                    if (vm != null) {
                        // read vm.ofCarTypeName
                        vmOfCarTypeName = vm.ofCarTypeName;
                    }
                    // Registering at slot 0 swaps any listener on a previous model's observable
                    // for one on the current observable, or removes it when vm is null. Later set
                    // calls on the observable therefore reach onFieldChange with localFieldId 0.
                    updateRegistration(0, vmOfCarTypeName);

                    // A null vm or null observable leaves the value null. The following step turns
                    // null into an empty string, so the text view is cleared rather than given
                    // null.
                    if (vmOfCarTypeName != null) {
                        // read vm.ofCarTypeName.get()
                        vmOfCarTypeNameGet = vmOfCarTypeName.get();
                    }
                    // read vm.ofCarTypeName.get() == null
                    isNullCarType = vmOfCarTypeNameGet == null;
                if((dirtyFlags & 0x301L) != 0) {
                    if(isNullCarType) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read vm.ofCarTypeName.get() == null ? "" : vm.ofCarTypeName.get()
                    vmOfCarTypeNameJavaLangStringEmpty = ((isNullCarType) ? ("") : (vmOfCarTypeNameGet));
            }

            // Both uses of the certificate flag come from one read. If the flag is true, the arrow
            // becomes GONE and the upload row becomes unclickable; a null vm or observable reads
            // as false, which leaves the arrow VISIBLE and the row clickable.
            if ((dirtyFlags & 0x302L) != 0) {
                    if (vm != null) {
                        // read vm.obIsCertificate
                        vmObIsCertificate = vm.obIsCertificate;
                    }
                    // Slot 1 must match case 1 in onFieldChange, which casts to ObservableBoolean.
                    updateRegistration(1, vmObIsCertificate);

                    if (vmObIsCertificate != null) {
                        // read vm.obIsCertificate.get()
                        vmObIsCertificateGet = vmObIsCertificate.get();
                    }
                if((dirtyFlags & 0x302L) != 0) {
                    if(vmObIsCertificateGet) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read vm.obIsCertificate ? View.GONE : View.VISIBLE
                    vmObIsCertificateViewGONEViewVISIBLE = vmObIsCertificateGet ? android.view.View.GONE : android.view.View.VISIBLE;
                    // read !vm.obIsCertificate
                    notVmObIsCertificate = !vmObIsCertificateGet;
            }

            if ((dirtyFlags & 0x304L) != 0) {
                    if (vm != null) {
                        // read vm.ofCarPlate
                        vmOfCarPlate = vm.ofCarPlate;
                    }
                    // Slot 2 must match case 2 in onFieldChange, which casts to
                    // ObservableField<String>.
                    updateRegistration(2, vmOfCarPlate);

                    if (vmOfCarPlate != null) {
                        // read vm.ofCarPlate.get()
                        vmOfCarPlateGet = vmOfCarPlate.get();
                    }
                    // read vm.ofCarPlate.get() == null
                    isNullPlate = vmOfCarPlateGet == null;
                if((dirtyFlags & 0x304L) != 0) {
                    if(isNullPlate) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read vm.ofCarPlate.get() == null ? "" : vm.ofCarPlate.get()
                    vmOfCarPlateJavaLangStringEmpty = ((isNullPlate) ? ("") : (vmOfCarPlateGet));
            }

            // Unlike the text sections, the photo value is passed on exactly as read, including
            // null, with no empty-string substitution.
            if ((dirtyFlags & 0x308L) != 0) {
                    if (vm != null) {
                        // read vm.ofPhoto
                        vmOfPhoto = vm.ofPhoto;
                    }
                    // Slot 3 must match case 3 in onFieldChange.
                    updateRegistration(3, vmOfPhoto);

                    if (vmOfPhoto != null) {
                        // read vm.ofPhoto.get()
                        vmOfPhotoGet = vmOfPhoto.get();
                    }
            }

            if ((dirtyFlags & 0x310L) != 0) {
                    if (vm != null) {
                        // read vm.ofMobile
                        vmOfMobile = vm.ofMobile;
                    }
                    // Slot 4 must match case 4 in onFieldChange.
                    updateRegistration(4, vmOfMobile);

                    if (vmOfMobile != null) {
                        // read vm.ofMobile.get()
                        vmOfMobileGet = vmOfMobile.get();
                    }
                    // read vm.ofMobile.get() == null
                    isNullMobile = vmOfMobileGet == null;
                if((dirtyFlags & 0x310L) != 0) {
                    if(isNullMobile) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read vm.ofMobile.get() == null ? "" : vm.ofMobile.get()
                    vmOfMobileJavaLangStringEmpty = ((isNullMobile) ? ("") : (vmOfMobileGet));
            }

            if ((dirtyFlags & 0x320L) != 0) {
                    if (vm != null) {
                        // read vm.ofSex
                        vmOfSex = vm.ofSex;
                    }
                    // Slot 5 must match case 5 in onFieldChange.
                    updateRegistration(5, vmOfSex);

                    if (vmOfSex != null) {
                        // read vm.ofSex.get()
                        vmOfSexGet = vmOfSex.get();
                    }
                    // read vm.ofSex.get() == null
                    isNullSex = vmOfSexGet == null;
                if((dirtyFlags & 0x320L) != 0) {
                    if(isNullSex) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read vm.ofSex.get() == null ? "" : vm.ofSex.get()
                    vmOfSexJavaLangStringEmpty = ((isNullSex) ? ("") : (vmOfSexGet));
            }

            if ((dirtyFlags & 0x340L) != 0) {
                    if (vm != null) {
                        // read vm.ofBirthday
                        vmOfBirthday = vm.ofBirthday;
                    }
                    // Slot 6 must match case 6 in onFieldChange.
                    updateRegistration(6, vmOfBirthday);

                    if (vmOfBirthday != null) {
                        // read vm.ofBirthday.get()
                        vmOfBirthdayGet = vmOfBirthday.get();
                    }
                    // read vm.ofBirthday.get() == null
                    isNullBirthday = vmOfBirthdayGet == null;
                if((dirtyFlags & 0x340L) != 0) {
                    if(isNullBirthday) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read vm.ofBirthday.get() == null ? "" : vm.ofBirthday.get()
                    vmOfBirthdayJavaLangStringEmpty = ((isNullBirthday) ? ("") : (vmOfBirthdayGet));
            }

            if ((dirtyFlags & 0x380L) != 0) {
                    if (vm != null) {
                        // read vm.ofNickName
                        vmOfNickName = vm.ofNickName;
                    }
                    // Slot 7 must match case 7 in onFieldChange.
                    updateRegistration(7, vmOfNickName);

                    if (vmOfNickName != null) {
                        // read vm.ofNickName.get()
                        vmOfNickNameGet = vmOfNickName.get();
                    }
                    // read vm.ofNickName.get() == null
                    isNullNickName = vmOfNickNameGet == null;
                if((dirtyFlags & 0x380L) != 0) {
                    if(isNullNickName) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read vm.ofNickName.get() == null ? "" : vm.ofNickName.get()
                    vmOfNickNameJavaLangStringEmpty = ((isNullNickName) ? ("") : (vmOfNickNameGet));
            }
        }

        // Write phase. Each view is set only under the same mask as the section that computed its
        // value, so the locals used here are never their unset defaults.
        if ((dirtyFlags & 0x320L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSex, vmOfSexJavaLangStringEmpty);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlate, vmOfCarPlateJavaLangStringEmpty);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBirthday, vmOfBirthdayJavaLangStringEmpty);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNickName, vmOfNickNameJavaLangStringEmpty);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMobile, vmOfMobileJavaLangStringEmpty);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarType, vmOfCarTypeNameJavaLangStringEmpty);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // The photo is shown through the static showPhoto of AbstractUploadPhotoVm rather than
            // a plain setter, which receives the raw value.
            com.valsalin.hoocharge.viewmodel.user.AbstractUploadPhotoVm.showPhoto(this.ivPhoto, vmOfPhotoGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // The status text, arrow visibility and clickability share mask 0x302, so they always
            // change together from one read of the certificate flag.
            com.valsalin.hoocharge.viewmodel.user.UserPersonalInfoVm.setCertificateStatus(this.tvCertificateStatus, vmObIsCertificateGet);
            this.ivCertificateArrow.setVisibility(vmObIsCertificateViewGONEViewVISIBLE);
            this.userLlUploadCertificate.setClickable(notVmObIsCertificate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.ofCarTypeName
        flag 1 (0x2L): vm.obIsCertificate
        flag 2 (0x4L): vm.ofCarPlate
        flag 3 (0x8L): vm.ofPhoto
        flag 4 (0x10L): vm.ofMobile
        flag 5 (0x20L): vm.ofSex
        flag 6 (0x40L): vm.ofBirthday
        flag 7 (0x80L): vm.ofNickName
        flag 8 (0x100L): vm
        flag 9 (0x200L): null
        flag 10 (0x400L): vm.ofSex.get() == null ? "" : vm.ofSex.get()
        flag 11 (0x800L): vm.ofSex.get() == null ? "" : vm.ofSex.get()
        flag 12 (0x1000L): vm.ofCarPlate.get() == null ? "" : vm.ofCarPlate.get()
        flag 13 (0x2000L): vm.ofCarPlate.get() == null ? "" : vm.ofCarPlate.get()
        flag 14 (0x4000L): vm.ofBirthday.get() == null ? "" : vm.ofBirthday.get()
        flag 15 (0x8000L): vm.ofBirthday.get() == null ? "" : vm.ofBirthday.get()
        flag 16 (0x10000L): vm.ofNickName.get() == null ? "" : vm.ofNickName.get()
        flag 17 (0x20000L): vm.ofNickName.get() == null ? "" : vm.ofNickName.get()
        flag 18 (0x40000L): vm.obIsCertificate ? View.GONE : View.VISIBLE
        flag 19 (0x80000L): vm.obIsCertificate ? View.GONE : View.VISIBLE
        flag 20 (0x100000L): vm.ofMobile.get() == null ? "" : vm.ofMobile.get()
        flag 21 (0x200000L): vm.ofMobile.get() == null ? "" : vm.ofMobile.get()
        flag 22 (0x400000L): vm.ofCarTypeName.get() == null ? "" : vm.ofCarTypeName.get()
        flag 23 (0x800000L): vm.ofCarTypeName.get() == null ? "" : vm.ofCarTypeName.get()
    flag mapping end*/
}
