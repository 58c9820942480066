/*
 * Binds the create-pile screen to a PlaceCreatePileVm: the place type fills a name label, the
 * address fills an editable box, whether a POI has been picked switches between a list and another
 * panel, and one view forwards clicks to the vm's submit handler. Edits in the address box flow
 * back through an InverseBindingListener that writes the box's text into vm.ofAddress. setVm and
 * three observable fields mark bits in mDirtyFlags under synchronized(this). executeBindings
 * copies and clears those bits, then updates only the views whose bits were set.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;

public class PlaceCreatePileActivityBindingImpl extends PlaceCreatePileActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These two views are found by id rather than by binding tag, in slots 8 and 9; they are
     * passed to the base but never updated in executeBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pile_type_layout, 8);
        sViewsWithIds.put(R.id.map_view, 9);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.FrameLayout mboundView1;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.EditText mboundView4;
    private final android.widget.TextView mboundView6;
    // listeners
    private OnClickListenerImpl mVmOnClickSubmitAndroidViewViewOnClickListener;
    // dirty flags: 0x1-0x4 the observable fields, 0x8 the vm, 0x10 a full rebind
    private long mDirtyFlags = -1L;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fired by the text watcher attached in executeBindings whenever the address box's text
        // changes.
        @Override
        public void onChange() {
            // writes the edited text back into vm.ofAddress
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // vm
            com.valsalin.hoocharge.viewmodel.place.PlaceCreatePileVm vm = PlaceCreatePileActivityBindingImpl.this.vm;
            // vm.ofAddress != null
            boolean vmOfAddressJavaLangObjectNull = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.ofAddress
            androidx.databinding.ObservableField<java.lang.String> vmOfAddress = null;



            // With no vm, or a vm whose ofAddress is null, the edited text is dropped.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                    // read vm.ofAddress
                    vmOfAddress = vm.ofAddress;

                vmOfAddressJavaLangObjectNull = (vmOfAddress) != (null);
                if (vmOfAddressJavaLangObjectNull) {

                    // This set fires onChangeAddress, and the next pass writes the same string
                    // back into the box, which does not start the loop again as long as the text
                    // is equal.
                    vmOfAddress.set(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };

    public PlaceCreatePileActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings returns 10 views in slots 0 to 9, including the two found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PlaceCreatePileActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of local observable ids, 0 to 2; following the base constructor's
        // parameter order, slots 2, 7, 9, 8 and 5 become flContainer, listView, mapView,
        // pileTypeLayout and tvName.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ListView) bindings[7]
            , (com.baidu.mapapi.map.MapView) bindings[9]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // Tags are cleared only on views found by binding tag; mapView and pileTypeLayout were
        // found by id and keep theirs.
        this.flContainer.setTag(null);
        this.listView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // Replaces the starting value of -1 with the full-rebind bit, so the first pass binds
        // every view and attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask below, and it is the only bit that attaches the
                // address text watcher.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 8, the vm, is recognised. Any other id returns false.
        if (8 == variableId) {
            setVm((com.valsalin.hoocharge.viewmodel.place.PlaceCreatePileVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(com.valsalin.hoocharge.viewmodel.place.PlaceCreatePileVm Vm) {
        this.vm = Vm;
        synchronized(this) {
            // 0x8 is in every mask except the watcher's, so a new vm re-reads all three fields and
            // rebuilds the submit listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the one given in updateRegistration, and each cast matches the
        // observable registered under it; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangePlaceType((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeAddress((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangePoi((androidx.databinding.ObservableField<com.baidu.mapapi.search.core.PoiInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlaceType(androidx.databinding.ObservableField<java.lang.String> PlaceType, int fieldId) {
        // An observable reports a change of its value with fieldId 0, so only that marks a bit;
        // returning true tells the base class to rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddress(androidx.databinding.ObservableField<java.lang.String> Address, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * ofPoi holds a PoiInfo from the Baidu map search library; only whether it is null is used
     * here.
     */
    private boolean onChangePoi(androidx.databinding.ObservableField<com.baidu.mapapi.search.core.PoiInfo> Poi, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both visibility ints start at 0, but they are only passed to views when the 0x1c mask is
        // set, and then they are always computed first.
        int boolean1VmOfPoiGet3VmOfPoiGetNullInt0Int8Int4 = 0;
        int boolean1VmOfPoiGet3VmOfPoiGetNullInt43 = 0;
        androidx.databinding.ObservableField<java.lang.String> vmOfAddress = null;
        java.lang.String vmOfPlaceTypeGetNull = null;
        java.lang.String vmOfAddressGetNull = null;
        com.valsalin.hoocharge.viewmodel.place.PlaceCreatePileVm vm = this.vm;
        OnClickListenerImpl vmOnClickSubmitAndroidViewViewOnClickListener = null;
        androidx.databinding.ObservableField<java.lang.String> vmOfPlaceType = null;
        androidx.databinding.ObservableField<com.baidu.mapapi.search.core.PoiInfo> vmOfPoi = null;
        com.baidu.mapapi.search.core.PoiInfo vmOfPoiGetNull = null;
        boolean boolean1VmOfPoiGet3VmOfPoiGetNull = false;

        // 0x1f covers the three field bits, the vm bit 0x8 and the full-rebind bit 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 is the vm and full-rebind bits; with a null vm the listener local stays null
            // and the submit view gets no click listener.
            if ((dirtyFlags & 0x18L) != 0) {

                        if (vm != null) {
                            // read vm::onClickSubmit
                            vmOnClickSubmitAndroidViewViewOnClickListener = ((mVmOnClickSubmitAndroidViewViewOnClickListener == null) ? (mVmOnClickSubmitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmOnClickSubmitAndroidViewViewOnClickListener).setValue(vm);
                        }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                        if (vm != null) {
                            // read vm.ofPlaceType
                            vmOfPlaceType = vm.ofPlaceType;
                        }
                        // Runs even for a null field, so a replaced vm stops delivering place-type
                        // changes from its old observable.
                        updateRegistration(0, vmOfPlaceType);


                        if (vmOfPlaceType != null) {
                            // read vm.ofPlaceType.get()
                            vmOfPlaceTypeGetNull = vmOfPlaceType.get();
                        }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                        if (vm != null) {
                            // read vm.ofAddress
                            vmOfAddress = vm.ofAddress;
                        }
                        updateRegistration(1, vmOfAddress);


                        if (vmOfAddress != null) {
                            // read vm.ofAddress.get()
                            vmOfAddressGetNull = vmOfAddress.get();
                        }
            }
            // 0x1c is the POI bit 0x4 with the vm and full-rebind bits.
            if ((dirtyFlags & 0x1cL) != 0) {

                        if (vm != null) {
                            // read vm.ofPoi
                            vmOfPoi = vm.ofPoi;
                        }
                        updateRegistration(2, vmOfPoi);


                        if (vmOfPoi != null) {
                            // read vm.ofPoi.get()
                            vmOfPoiGetNull = vmOfPoi.get();
                        }


                        // read (vm.ofPoi.get()) == (null)
                        boolean1VmOfPoiGet3VmOfPoiGetNull = (vmOfPoiGetNull) == (null);
                    if((dirtyFlags & 0x1cL) != 0) {
                        if(boolean1VmOfPoiGet3VmOfPoiGetNull) {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                    }


                        // read (vm.ofPoi.get()) == (null) ? 8 : 0
                        boolean1VmOfPoiGet3VmOfPoiGetNullInt0Int8Int4 = ((boolean1VmOfPoiGet3VmOfPoiGetNull) ? (8) : (0));
                        // read (vm.ofPoi.get()) == (null) ? 0 : 8
                        boolean1VmOfPoiGet3VmOfPoiGetNullInt43 = ((boolean1VmOfPoiGet3VmOfPoiGetNull) ? (0) : (8));
            }
        }
        // Worked values: no POI gives listView 0, VISIBLE, and mboundView3 8, GONE; a picked POI
        // gives listView 8 and mboundView3 0, so exactly one of the two is shown.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.listView.setVisibility(boolean1VmOfPoiGet3VmOfPoiGetNullInt43);
            this.mboundView3.setVisibility(boolean1VmOfPoiGet3VmOfPoiGetNullInt0Int8Int4);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmOfAddressGetNull);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on a full rebind, not on setVm, because the listener reads the current
            // vm each time it fires.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, null, null, null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Null here removes the click listener.
            this.mboundView6.setOnClickListener(vmOnClickSubmitAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // tvName shows the place type, not a name field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, vmOfPlaceTypeGetNull);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.place.PlaceCreatePileVm vm;
        /**
         * Returns null for a null vm, so the caller passes no listener to the view, and otherwise
         * returns this for direct use in setOnClickListener.
         */
        public OnClickListenerImpl setValue(com.valsalin.hoocharge.viewmodel.place.PlaceCreatePileVm value) {
            this.vm = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Uses the vm from the last setValue, which this class only calls with a non-null vm.
            vm.onClickSubmit(arg0);
        }
    }
}
