/*
 * Keeps the car-info screen's views in step with a CarInfoVm. setViewModel and the
 * observable-field callbacks set bits in mDirtyFlags and request a rebind. executeBindings later
 * snapshots and clears those bits, re-reads only the view-model fields whose bits are set, and
 * pushes the values into text, visibility and click listeners. Text typed into carEtPlate flows
 * back through carEtPlateandroidTextAttrChanged into viewModel.ofPlate. Bit 0x100 means a full
 * refresh, 0x80 a new view model, and bits 0x1 through 0x40 track the seven observable fields
 * registered as slots 0 to 6.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.car.CarInfoVm;
import com.valsalin.hoocharge.widget.ClearDrawableEditView;

public class CarInfoFragmentBindingImpl extends CarInfoFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the province list's view id to slot 9 of the bindings array, which the private
        // constructor casts to the RecyclerView passed to the parent.
        sViewsWithIds.put(R.id.car_rv_province, 9);
    }
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final LinearLayout mboundView2;
    private final TextView mboundView3;
    private final LinearLayout mboundView5;
    private final TextView mboundView7;
    private final FrameLayout mboundView8;
    // variables
    private OnClickListenerImpl mViewModelProvinceClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelConfirmClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelProvinceSpaceClickAndroidViewViewOnClickListener;
    // listeners
    private InverseBindingListener carEtPlateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.ofPlate.get()
            //         is viewModelOfPlateGet
            String viewModelOfPlateGet = TextViewBindingAdapter.getTextString(carEtPlate);
            // localize variables for thread safety
            // viewModel
            CarInfoVm viewModel = mViewModel;
            // viewModel.ofPlate != null
            boolean viewModelOfPlateJavaLangObjectNull = false;
            // viewModel.ofPlate
            ObservableField<java.lang.String> viewModelOfPlate = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // The typed text is written only when both a view model and its ofPlate field exist;
            // otherwise the edit is dropped without error.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelOfPlate = viewModel.ofPlate;

                viewModelOfPlateJavaLangObjectNull = (viewModelOfPlate) != (null);
                if (viewModelOfPlateJavaLangObjectNull) {

                    // Setting ofPlate fires onChangeViewModelOfPlate, which sets bit 0x1, so the
                    // next bind writes this same text back into carEtPlate.
                    viewModelOfPlate.set((java.lang.String) viewModelOfPlateGet);
                }
            }
        }
    };

    public CarInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 10 views into slots 0 to 9, and the private constructor unpacks
        // them by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CarInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the local observable field count, matching the slots 0 to 6 handled in
        // onFieldChange.
        super(bindingComponent, root, 7
            , (ClearDrawableEditView) bindings[4]
            , (RecyclerView) bindings[9]
            , (TextView) bindings[6]
            );
        this.carEtPlate.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.tvChooseCar.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so every branch in executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every read mask in executeBindings (0x180,
                // 0x181, 0x182, 0x18c, 0x190, 0x1a0, 0x1c0) includes 0x100, so a full refresh
                // re-reads all fields and reattaches the text watcher.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the next executeBindings, because the field starts all
            // ones and invalidateAll then sets 0x100; executeBindings resets it to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 7 is the view model, the same id passed to notifyPropertyChanged; any other id
        // returns false, telling the caller this layout has no such variable.
        if (7 == variableId) {
            setViewModel((CarInfoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(CarInfoVm ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Together with 0x100 in the 0x180-based masks, bit 0x80 makes the next bind rebuild
            // the click listeners and re-read and re-register every observable field from the new
            // instance.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, and slot n sets
        // bit 1 << n; for example slot 4, oIProvince, sets 0x10, which selects the 0x190 branch.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOfPlate((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelOiPlateVisible((ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelOfCarModelName((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelOfBrandName((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelOIProvince((ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelOiCarModelVisible((ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelOfPlateProvince((ObservableField<java.lang.String>) object, fieldId);
        }
        // An unknown slot sets no bit and returns false, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelOfPlate(ObservableField<java.lang.String> ViewModelOfPlate, int fieldId) {
        // Observable fields report a change with property id 0; any other id is ignored and
        // returns false, so no rebind happens.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOiPlateVisible(ObservableInt ViewModelOiPlateVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOfCarModelName(ObservableField<java.lang.String> ViewModelOfCarModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOfBrandName(ObservableField<java.lang.String> ViewModelOfBrandName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOIProvince(ObservableInt ViewModelOIProvince, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOiCarModelVisible(ObservableInt ViewModelOiCarModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOfPlateProvince(ObservableField<java.lang.String> ViewModelOfPlateProvince, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // bind sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelOfPlateGet = null;
        ObservableInt viewModelOiPlateVisible = null;
        int viewModelOiPlateVisibleInt = 0;
        java.lang.String viewModelOfCarModelNameGet = null;
        java.lang.String viewModelOfBrandNameGet = null;
        java.lang.String viewModelOfPlateProvinceGet = null;
        ObservableInt viewModelOiCarModelVisible = null;
        int viewModelOiCarModelVisibleInt = 0;
        // The view model is read once, so every read in this pass uses the same instance even if
        // setViewModel runs meanwhile.
        CarInfoVm viewModel = mViewModel;
        java.lang.String tvChooseCarText = null;
        boolean viewModelOfCarModelNameGetJavaLangObjectNull = false;
        ObservableField<java.lang.String> viewModelOfPlateProvince = null;
        ObservableField<java.lang.String> viewModelOfPlate = null;
        ObservableField<java.lang.String> viewModelOfCarModelName = null;
        ObservableField<java.lang.String> viewModelOfBrandName = null;
        boolean viewModelOfBrandNameGetJavaLangObjectNull = false;
        ObservableInt viewModelOIProvince = null;
        int viewModelOIProvinceInt = 0;
        android.view.View.OnClickListener viewModelProvinceClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelConfirmClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelProvinceSpaceClickAndroidViewViewOnClickListener = null;

        // 0x1ff covers bits 0x1 through 0x100, which is every bit that setters, field callbacks or
        // invalidateAll can set.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // When the view model is null, the three listener locals stay null. Each
            // OnClickListenerImpl is created once and then only retargeted through setValue.
            if ((dirtyFlags & 0x180L) != 0) {

                if (viewModel != null) {
                    // read viewModel::onClickProvince
                    viewModelProvinceClickAndroidViewViewOnClickListener = (((mViewModelProvinceClickAndroidViewViewOnClickListener == null) ? (mViewModelProvinceClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelProvinceClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onClickConfirm
                    viewModelConfirmClickAndroidViewViewOnClickListener = (((mViewModelConfirmClickAndroidViewViewOnClickListener == null) ? (mViewModelConfirmClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelConfirmClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onClickProvinceSpace
                    viewModelProvinceSpaceClickAndroidViewViewOnClickListener = (((mViewModelProvinceSpaceClickAndroidViewViewOnClickListener == null) ? (mViewModelProvinceSpaceClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelProvinceSpaceClickAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
            if ((dirtyFlags & 0x181L) != 0) {

                if (viewModel != null) {
                    // read viewModel.ofPlate
                    viewModelOfPlate = viewModel.ofPlate;
                }
                // Registering slot 0 routes later changes of this field to onFieldChange case 0,
                // which sets bit 0x1.
                updateRegistration(0, viewModelOfPlate);

                if (viewModelOfPlate != null) {
                    // read viewModel.ofPlate.get()
                    viewModelOfPlateGet = viewModelOfPlate.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                if (viewModel != null) {
                    // read viewModel.oiPlateVisible
                    viewModelOiPlateVisible = viewModel.oiPlateVisible;
                }
                updateRegistration(1, viewModelOiPlateVisible);

                if (viewModelOiPlateVisible != null) {
                    // read viewModel.oiPlateVisible.get()
                    viewModelOiPlateVisibleInt = viewModelOiPlateVisible.get();
                }
            }
            // 0x18c is 0x4 | 0x8 | 0x180: the model name and brand name are read together because
            // both feed the single tvChooseCar text.
            if ((dirtyFlags & 0x18cL) != 0) {

                if (viewModel != null) {
                    // read viewModel.ofCarModelName
                    viewModelOfCarModelName = viewModel.ofCarModelName;
                    // read viewModel.ofBrandName
                    viewModelOfBrandName = viewModel.ofBrandName;
                }
                updateRegistration(2, viewModelOfCarModelName);
                updateRegistration(3, viewModelOfBrandName);

                if (viewModelOfCarModelName != null) {
                    // read viewModel.ofCarModelName.get()
                    viewModelOfCarModelNameGet = viewModelOfCarModelName.get();
                }
                if (viewModelOfBrandName != null) {
                    // read viewModel.ofBrandName.get()
                    viewModelOfBrandNameGet = viewModelOfBrandName.get();
                }

                // read viewModel.ofCarModelName.get() == null
                viewModelOfCarModelNameGetJavaLangObjectNull = (viewModelOfCarModelNameGet) == (null);
                // read viewModel.ofBrandName.get() == null
                viewModelOfBrandNameGetJavaLangObjectNull = (viewModelOfBrandNameGet) == (null);
            if((dirtyFlags & 0x18cL) != 0) {
                if(viewModelOfCarModelNameGetJavaLangObjectNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x18cL) != 0) {
                if(viewModelOfBrandNameGetJavaLangObjectNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            }
            // 0x190 is the oIProvince bit plus 0x180; its int becomes mboundView8's visibility, so
            // it must hold a View visibility constant.
            if ((dirtyFlags & 0x190L) != 0) {

                if (viewModel != null) {
                    // read viewModel.oIProvince
                    viewModelOIProvince = viewModel.oIProvince;
                }
                updateRegistration(4, viewModelOIProvince);

                if (viewModelOIProvince != null) {
                    // read viewModel.oIProvince.get()
                    viewModelOIProvinceInt = viewModelOIProvince.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.oiCarModelVisible
                    viewModelOiCarModelVisible = viewModel.oiCarModelVisible;
                }
                updateRegistration(5, viewModelOiCarModelVisible);

                if (viewModelOiCarModelVisible != null) {
                    // read viewModel.oiCarModelVisible.get()
                    viewModelOiCarModelVisibleInt = viewModelOiCarModelVisible.get();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                if (viewModel != null) {
                    // read viewModel.ofPlateProvince
                    viewModelOfPlateProvince = viewModel.ofPlateProvince;
                }
                updateRegistration(6, viewModelOfPlateProvince);

                if (viewModelOfPlateProvince != null) {
                    // read viewModel.ofPlateProvince.get()
                    viewModelOfPlateProvinceGet = viewModelOfPlateProvince.get();
                }
            }
        }
        // Each null name becomes "" and a space always joins them. For example, brand "Foo" with a
        // null model gives "Foo " with a trailing space, and two null names give a single space.
        if ((dirtyFlags & 0x18cL) != 0) {

                // read ((viewModel.ofBrandName.get() == null ? "" : viewModel.ofBrandName.get()) + " ") + (viewModel.ofCarModelName.get() == null ? "" : viewModel.ofCarModelName.get())
                tvChooseCarText = ((viewModelOfBrandNameGetJavaLangObjectNull) ? ("") : (viewModelOfBrandNameGet)) + " " + ((viewModelOfCarModelNameGetJavaLangObjectNull) ? ("") : (viewModelOfCarModelNameGet));
        }
        if ((dirtyFlags & 0x181L) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so
            // echoing back text from the inverse listener leaves the edit box alone.
            TextViewBindingAdapter.setText(this.carEtPlate, viewModelOfPlateGet);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // The watcher is attached only on a full refresh, not on every text change.
            TextViewBindingAdapter.setTextWatcher(this.carEtPlate, null, null, null, carEtPlateandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.mboundView1.setVisibility(viewModelOiPlateVisibleInt);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // With a null view model these calls pass null, which removes the click handling from
            // all three views.
            this.mboundView2.setOnClickListener(viewModelProvinceClickAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(viewModelConfirmClickAndroidViewViewOnClickListener);
            // mboundView8 gets a click listener here and also takes its visibility from oIProvince
            // below.
            this.mboundView8.setOnClickListener(viewModelProvinceSpaceClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, viewModelOfPlateProvinceGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.mboundView5.setVisibility(viewModelOiCarModelVisibleInt);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.mboundView8.setVisibility(viewModelOIProvinceInt);
        }
        if ((dirtyFlags & 0x18cL) != 0) {

            TextViewBindingAdapter.setText(this.tvChooseCar, tvChooseCarText);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the view model that receives the click; setValue replaces it on each rebind.
         */
        private CarInfoVm value;
        /**
         * Returns null for a null view model, so the view gets no listener at all rather than one
         * with nothing to call.
         */
        public OnClickListenerImpl setValue(CarInfoVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and the clicked view to onClickProvince on the view model set by
            // the last setValue.
            this.value.onClickProvince(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards clicks to onClickConfirm; it is bound to
     * mboundView7.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CarInfoVm value;
        public OnClickListenerImpl1 setValue(CarInfoVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickConfirm(arg0); 
        }
    }
    /**
     * Same pattern, forwarding to onClickProvinceSpace; it is bound to mboundView8.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CarInfoVm value;
        public OnClickListenerImpl2 setValue(CarInfoVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickProvinceSpace(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
