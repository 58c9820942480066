/*
 * Keeps the views of the move-car screen in step with a MoveCarUnHandleVm and eleven observable
 * fields on it. setVm and each observable's change callback only set bits in mDirtyFlags and ask
 * for a rebind. executeBindings later takes those bits, reads only the values whose bits are set,
 * and pushes them into text, visibility, images and click listeners. Each observable is registered
 * under a local id from 0 to 10 while binding, and onFieldChange maps that id back to its bit.
 * mDirtyFlags is shared between change callbacks and the binding pass, so it is only read or
 * written inside synchronized(this).
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class MoveCarUnHandleActivityBindingImpl extends MoveCarUnHandleActivityBinding {

    /**
     * Both are null, so mapBindings gets no included layouts and no views to look up by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * View roles as bound below: mboundView1 shows ofName, mboundView3 ofStatus, mboundView4
     * ofAppealStatus, mboundView8 ofMessageBtnText; mboundView10 takes oiPhoneVisible and the
     * call-phone click, mboundView5 oiCancelVisible and the cancel click, mboundView7
     * oiMovedVisible and the moved click; mboundView2 and mboundView9 get their images through
     * showMoveCarPic and showPhoto.
     */
    private final android.widget.TextView mboundView1;
    private final android.widget.ImageView mboundView10;
    private final android.widget.ImageView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    private final com.valsalin.hoocharge.widget.roundedimageview.RoundedImageView mboundView9;
    // listeners
    private OnClickListenerImpl mVmOnClickCallPhoneAndroidViewViewOnClickListener;
    /**
     * Each listener object is created on the first binding pass that has a vm, then reused;
     * setValue only re-points it at the current vm.
     */
    private OnClickListenerImpl1 mVmOnClickMovedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmOnClickCancelAndroidViewViewOnClickListener;
    // dirty flags: 0x1-0x400 the observable fields, 0x800 the vm, 0x1000 a full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the tree under root and returns 11 views, indexed by their binding slot 0
     * to 10, which the private constructor casts to their view types.
     */
    public MoveCarUnHandleActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MoveCarUnHandleActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 passed to the base is the number of local observable ids, 0 to 10, that
        // updateRegistration and onFieldChange use; slot 6 is the one view handed to the base
        // constructor.
        super(bindingComponent, root, 11
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared once the view has been placed in the bindings array, so later code
        // that reads view tags does not see the binding's own markers.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.valsalin.hoocharge.widget.roundedimageview.RoundedImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvAppealDeny.setTag(null);
        // Ties the root view to this binding so the binding can be looked up from the view later.
        setRootTag(root);
        // Overwrites the starting value of -1 with the full-rebind bit, so the first binding pass
        // fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, because 0x1000 is part of every mask
                // tested in executeBindings and so re-runs every block.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from any change until executeBindings has copied and cleared the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 8, the vm, is recognised. Any other id is ignored and reported as false.
     */
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setVm((com.valsalin.hoocharge.viewmodel.movecar.MoveCarUnHandleVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(com.valsalin.hoocharge.viewmodel.movecar.MoveCarUnHandleVm Vm) {
        // The field is set before the bit, so the pass that the bit triggers reads the new vm.
        this.vm = Vm;
        synchronized(this) {
            // 0x800 is in every mask, so a new vm re-reads all eleven fields, re-registers them
            // and rebuilds the three click listeners.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMessageBtnText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeMovedVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangePic((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onChangeAppealDenyVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangePhoto((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeCancelVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onChangeAppealDenyText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangePhoneVisible((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeAppealStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField and ObservableInt report a change of their value with fieldId 0, so only
     * that marks the bit; returning true tells the base class the binding is dirty. Example:
     * ofName.set on the vm arrives here as local id 8, sets 0x100, and the next pass runs the
     * 0x1900 block that writes mboundView1.
     */
    private boolean onChangeStatus(androidx.databinding.ObservableField<java.lang.String> Status, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMessageBtnText(androidx.databinding.ObservableField<java.lang.String> MessageBtnText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMovedVisible(androidx.databinding.ObservableInt MovedVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePic(androidx.databinding.ObservableInt Pic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppealDenyVisible(androidx.databinding.ObservableInt AppealDenyVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoto(androidx.databinding.ObservableField<java.lang.String> Photo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCancelVisible(androidx.databinding.ObservableInt CancelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppealDenyText(androidx.databinding.ObservableField<java.lang.String> AppealDenyText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeName(androidx.databinding.ObservableField<java.lang.String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoneVisible(androidx.databinding.ObservableInt PhoneVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAppealStatus(androidx.databinding.ObservableField<java.lang.String> AppealStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under one lock, so a change that arrives while the views are
            // being written sets a fresh bit for a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The vm is read once, so the whole pass uses one vm even if setVm runs meanwhile.
        com.valsalin.hoocharge.viewmodel.movecar.MoveCarUnHandleVm vm = this.vm;
        OnClickListenerImpl vmOnClickCallPhoneAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 vmOnClickMovedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 vmOnClickCancelAndroidViewViewOnClickListener = null;
        java.lang.String vmOfStatusGetNull = null;
        java.lang.String vmOfMessageBtnTextGetNull = null;
        java.lang.String vmOfPhotoGetNull = null;
        java.lang.String vmOfNameGetNull = null;
        java.lang.String vmOfAppealDenyTextGetNull = null;
        // Defaults stand whenever the vm or a field is null: strings stay null and the visibility
        // ints stay 0, which Android treats as VISIBLE, so a null vm shows every toggled view.
        int boolean1VmOiAppealDenyVisibleJavaLangObjectNull = 0;
        androidx.databinding.ObservableInt vmOiPic = null;
        androidx.databinding.ObservableField<java.lang.String> vmOfStatus = null;
        androidx.databinding.ObservableInt vmOiCancelVisible = null;
        androidx.databinding.ObservableField<java.lang.String> vmOfMessageBtnText = null;
        int boolean1VmOiCancelVisibleJavaLangObjectNull = 0;
        androidx.databinding.ObservableInt vmOiAppealDenyVisible = null;
        androidx.databinding.ObservableField<java.lang.String> vmOfPhoto = null;
        androidx.databinding.ObservableInt vmOiPhoneVisible = null;
        java.lang.String vmOfAppealStatusGetNull = null;
        androidx.databinding.ObservableInt vmOiMovedVisible = null;
        int integer1VmOiPicJavaLangObjectNullInt0 = 0;
        boolean boolean1VmOfAppealStatus13 = false;
        int integer1VmOfAppealStatus8Integer4 = 0;
        int boolean1VmOiPhoneVisibleJavaLangObjectNull = 0;
        androidx.databinding.ObservableField<java.lang.String> vmOfAppealDenyText = null;
        androidx.databinding.ObservableField<java.lang.String> vmOfAppealStatus = null;
        androidx.databinding.ObservableField<java.lang.String> vmOfName = null;
        int boolean1VmOiMovedVisibleJavaLangObjectNull = 0;

        // 0x1fff covers all thirteen known bits; each inner block tests its own bit plus 0x800 for
        // the vm and 0x1000 for a full rebind.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // The listeners depend only on the vm, so only the vm and full-rebind bits reach here;
            // with a null vm the locals stay null and the views below get null click listeners.
            if ((dirtyFlags & 0x1800L) != 0) {

                    if (vm != null) {
                        // read vm::onClickCallPhone
                        vmOnClickCallPhoneAndroidViewViewOnClickListener = ((mVmOnClickCallPhoneAndroidViewViewOnClickListener == null) ? (mVmOnClickCallPhoneAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmOnClickCallPhoneAndroidViewViewOnClickListener).setValue(vm);
                        // read vm::onClickMoved
                        vmOnClickMovedAndroidViewViewOnClickListener = ((mVmOnClickMovedAndroidViewViewOnClickListener == null) ? (mVmOnClickMovedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmOnClickMovedAndroidViewViewOnClickListener).setValue(vm);
                        // read vm::onClickCancel
                        vmOnClickCancelAndroidViewViewOnClickListener = ((mVmOnClickCancelAndroidViewViewOnClickListener == null) ? (mVmOnClickCancelAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmOnClickCancelAndroidViewViewOnClickListener).setValue(vm);
                    }
            }
            // 0x1801 is the status bit 0x1 together with the vm and full-rebind bits; the blocks
            // that follow use the same pattern with their own bit.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (vm != null) {
                        // read vm.ofStatus
                        vmOfStatus = vm.ofStatus;
                    }
                    // Registration runs even when the field is null, so a swapped or cleared vm
                    // drops the listener on the old observable and listens to the new one under
                    // the same id.
                    updateRegistration(0, vmOfStatus);


                    if (vmOfStatus != null) {
                        // read vm.ofStatus.get()
                        vmOfStatusGetNull = vmOfStatus.get();
                    }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (vm != null) {
                        // read vm.ofMessageBtnText
                        vmOfMessageBtnText = vm.ofMessageBtnText;
                    }
                    updateRegistration(1, vmOfMessageBtnText);


                    if (vmOfMessageBtnText != null) {
                        // read vm.ofMessageBtnText.get()
                        vmOfMessageBtnTextGetNull = vmOfMessageBtnText.get();
                    }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (vm != null) {
                        // read vm.oiMovedVisible
                        vmOiMovedVisible = vm.oiMovedVisible;
                    }
                    updateRegistration(2, vmOiMovedVisible);


                    if (vmOiMovedVisible != null) {
                        // read vm.oiMovedVisible.get()
                        boolean1VmOiMovedVisibleJavaLangObjectNull = vmOiMovedVisible.get();
                    }
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (vm != null) {
                        // read vm.oiPic
                        vmOiPic = vm.oiPic;
                    }
                    updateRegistration(3, vmOiPic);


                    if (vmOiPic != null) {
                        // read vm.oiPic.get()
                        integer1VmOiPicJavaLangObjectNullInt0 = vmOiPic.get();
                    }
            }
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (vm != null) {
                        // read vm.oiAppealDenyVisible
                        vmOiAppealDenyVisible = vm.oiAppealDenyVisible;
                    }
                    updateRegistration(4, vmOiAppealDenyVisible);


                    if (vmOiAppealDenyVisible != null) {
                        // read vm.oiAppealDenyVisible.get()
                        boolean1VmOiAppealDenyVisibleJavaLangObjectNull = vmOiAppealDenyVisible.get();
                    }
            }
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (vm != null) {
                        // read vm.ofPhoto
                        vmOfPhoto = vm.ofPhoto;
                    }
                    updateRegistration(5, vmOfPhoto);


                    if (vmOfPhoto != null) {
                        // read vm.ofPhoto.get()
                        vmOfPhotoGetNull = vmOfPhoto.get();
                    }
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (vm != null) {
                        // read vm.oiCancelVisible
                        vmOiCancelVisible = vm.oiCancelVisible;
                    }
                    updateRegistration(6, vmOiCancelVisible);


                    if (vmOiCancelVisible != null) {
                        // read vm.oiCancelVisible.get()
                        boolean1VmOiCancelVisibleJavaLangObjectNull = vmOiCancelVisible.get();
                    }
            }
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (vm != null) {
                        // read vm.ofAppealDenyText
                        vmOfAppealDenyText = vm.ofAppealDenyText;
                    }
                    updateRegistration(7, vmOfAppealDenyText);


                    if (vmOfAppealDenyText != null) {
                        // read vm.ofAppealDenyText.get()
                        vmOfAppealDenyTextGetNull = vmOfAppealDenyText.get();
                    }
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (vm != null) {
                        // read vm.ofName
                        vmOfName = vm.ofName;
                    }
                    updateRegistration(8, vmOfName);


                    if (vmOfName != null) {
                        // read vm.ofName.get()
                        vmOfNameGetNull = vmOfName.get();
                    }
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (vm != null) {
                        // read vm.oiPhoneVisible
                        vmOiPhoneVisible = vm.oiPhoneVisible;
                    }
                    updateRegistration(9, vmOiPhoneVisible);


                    if (vmOiPhoneVisible != null) {
                        // read vm.oiPhoneVisible.get()
                        boolean1VmOiPhoneVisibleJavaLangObjectNull = vmOiPhoneVisible.get();
                    }
            }
            // 0x1c00 is the appeal-status bit 0x400 with the vm and full-rebind bits; here the
            // value also decides the view's visibility, not only its text.
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (vm != null) {
                        // read vm.ofAppealStatus
                        vmOfAppealStatus = vm.ofAppealStatus;
                    }
                    updateRegistration(10, vmOfAppealStatus);


                    if (vmOfAppealStatus != null) {
                        // read vm.ofAppealStatus.get()
                        vmOfAppealStatusGetNull = vmOfAppealStatus.get();
                    }
                    // read com.valsalin.hoocharge.util.StringUtils.isBlank(vm.ofAppealStatus.get())
                    boolean1VmOfAppealStatus13 = com.valsalin.hoocharge.util.StringUtils.isBlank(vmOfAppealStatusGetNull);
                if((dirtyFlags & 0x1c00L) != 0) {
                    if(boolean1VmOfAppealStatus13) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read isBlank ? android.view.View.GONE : android.view.View.VISIBLE
                    integer1VmOfAppealStatus8Integer4 = ((boolean1VmOfAppealStatus13) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Each view write below tests the same mask that computed its value above, so a view only
        // receives a value read in this pass.
        if ((dirtyFlags & 0x1900L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, vmOfNameGetNull);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            this.mboundView10.setVisibility(boolean1VmOiPhoneVisibleJavaLangObjectNull);
        }
        // All three click listeners change together because each depends only on the vm.
        if ((dirtyFlags & 0x1800L) != 0) {

            this.mboundView10.setOnClickListener(vmOnClickCallPhoneAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(vmOnClickCancelAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(vmOnClickMovedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            // The int from oiPic is not set on the image directly; the static showMoveCarPic
            // decides what mboundView2 shows for it.
            com.valsalin.hoocharge.viewmodel.movecar.MoveCarUnHandleVm.showMoveCarPic(this.mboundView2, integer1VmOiPicJavaLangObjectNullInt0);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vmOfStatusGetNull);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmOfAppealStatusGetNull);
            // A blank status gives GONE and frees the space. Any other status gives VISIBLE,
            // which shows the status text.
            this.mboundView4.setVisibility(integer1VmOfAppealStatus8Integer4);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            this.mboundView5.setVisibility(boolean1VmOiCancelVisibleJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            this.mboundView7.setVisibility(boolean1VmOiMovedVisibleJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, vmOfMessageBtnTextGetNull);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            // The photo string goes through the static showPhoto, which decides what mboundView9
            // shows.
            com.valsalin.hoocharge.viewmodel.user.AbstractUploadPhotoVm.showPhoto(this.mboundView9, vmOfPhotoGetNull);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            // tvAppealDeny's visibility and text come from two separate observables, so each can
            // change without rebinding the other.
            this.tvAppealDeny.setVisibility(boolean1VmOiAppealDenyVisibleJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAppealDeny, vmOfAppealDenyTextGetNull);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.movecar.MoveCarUnHandleVm vm;
        /**
         * Returns null for a null vm, so a caller passes no listener to the view; otherwise
         * returns this, so it can be handed straight to setOnClickListener.
         */
        public OnClickListenerImpl setValue(com.valsalin.hoocharge.viewmodel.movecar.MoveCarUnHandleVm value) {
            this.vm = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Uses the vm from the last setValue; in this class setValue is only reached with a
            // non-null vm.
            vm.onClickCallPhone(arg0);
        }
    }
    /**
     * Bound to mboundView7 and forwards its clicks to onClickMoved on the stored vm.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.movecar.MoveCarUnHandleVm vm;
        public OnClickListenerImpl1 setValue(com.valsalin.hoocharge.viewmodel.movecar.MoveCarUnHandleVm value) {
            this.vm = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            vm.onClickMoved(arg0);
        }
    }
    /**
     * Bound to mboundView5 and forwards its clicks to onClickCancel on the stored vm.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.movecar.MoveCarUnHandleVm vm;
        public OnClickListenerImpl2 setValue(com.valsalin.hoocharge.viewmodel.movecar.MoveCarUnHandleVm value) {
            this.vm = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            vm.onClickCancel(arg0);
        }
    }
}
