/*
 * Binds a PileVm to the pile fragment's views: the city text, the weather icon, the temperature
 * text with a °C suffix, whether the location tip and the city block are shown, and a click
 * handler for choosing a city. Setters and observable-field callbacks OR bits into mDirtyFlags
 * under the object lock and request a rebind. executeBindings later snapshots and clears those
 * bits, reads only the view-model fields whose bits are set, re-registers listeners on them, and
 * writes only the affected views. Bits 0 to 4 track the five observable fields, bit 5 the view
 * model, and bit 6 a full invalidation; higher bits are only set on a local copy to record which
 * branch a conditional took.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.BR;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.pile.PileVm;

public class PileFragmentBindingImpl extends PileFragmentBinding  {

    /**
     * No included layouts, so mapBindings gets null here and resolves every view from this layout
     * alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the three views the layout refers to only by id to their slots in the bindings
        // array; slots 7 to 9 follow the root at 0 and the six expression-bound views at 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_switch_pop_window, 7);
        sViewsWithIds.put(R.id.fl_frag_container, 8);
        sViewsWithIds.put(R.id.view_close_popup_window, 9);
    }
    // views
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    // listeners
    private OnClickListenerImpl mOnClickListener;

    public PileFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array: the highest slot, 9, plus one, covering the root,
        // six bound views and three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PileFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable slots, one per index passed to updateRegistration (0 to
        // 4); the id-only views go to the superclass, which exposes them as its public fields.
        super(bindingComponent, root, 5
            , (FrameLayout) bindings[8]
            , (ImageView) bindings[7]
            , (RelativeLayout) bindings[0]
            , (View) bindings[9]
            );
        // Each bound view is cast from its slot and has its tag cleared once mapBindings has used
        // it to find the view; a cast fails at once if the layout's view type changes.
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // Starting fully dirty makes the first pass fill every view even before a view model is
        // set, when values resolve to null, false or GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x40, the bit that every mask in executeBindings (0x60
                // to 0x7f) contains, so this one bit forces a full recompute.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings has not yet consumed a change; there are no
            // child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7, the one setViewModel reports through notifyPropertyChanged, is
        // accepted; false tells the caller this layout has no such variable, and a value of the
        // wrong type fails the cast.
        if (7 == variableId) {
            setViewModel((com.valsalin.hoocharge.viewmodel.pile.PileVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valsalin.hoocharge.viewmodel.pile.PileVm ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in every field mask, so a new or null view model makes executeBindings
            // reread all five fields and move each registration to the new observables.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 city, 1 icon
        // url, 2 degrees, 3 location tip, 4 has-city-info; a true result makes the base class
        // schedule a rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOfCity((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelOfWeatherIconUrl((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeViewModelOfWeatherDegrees((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelObLocationTipShow((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelObHasCityInfo((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler marks only its own bit and only for BR._all notifications; any other property
     * id returns false, so no rebind follows.
     */
    private boolean onChangeViewModelObHasCityInfo(ObservableBoolean ViewModelObHasCityInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelObLocationTipShow(ObservableBoolean ViewModelObLocationTipShow, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOfCity(ObservableField<String> ViewModelOfCity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOfWeatherDegrees(ObservableField<String> ViewModelOfWeatherDegrees, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOfWeatherIconUrl(ObservableField<String> ViewModelOfWeatherIconUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the same lock the setters use, so a change arriving mid-bind
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        PileVm viewModel = this.viewModel;
        OnClickListenerImpl viewModelOnClickSelectCity = null;
        String viewModelOfCityGet = null;
        String viewModelOfWeatherIconUrlGet = null;
        String viewModelOfWeatherDegreesGet = null;
        boolean viewModelOfWeatherDegreesJavaLangObjectNull = false;
        int viewModelObLocationTipShowViewVISIBLEViewGONE = 0;
        int viewModelObHasCityInfoViewVISIBLEViewGONE = 0;
        int viewModelObHasCityInfoViewGONEViewVISIBLE = 0;
        String viewModelOfWeatherDegreesWithUnit = null;
        String viewModelOfWeatherDegreesText = null;

        // 0x7f covers the five field bits, the view-model bit and the full-invalidation bit; bits
        // above 0x40 are never in mDirtyFlags and are only added to the local copy below.
        if ((dirtyFlags & 0x7fL) != 0) {

            if ((dirtyFlags & 0x60L) != 0) {
                if (viewModel != null) {
                    // One listener instance is kept and retargeted; when the view model is null
                    // this block is skipped and the listener variable stays null, so the views get
                    // no click handler.
                    if (mOnClickListener == null) {
                        mOnClickListener = new OnClickListenerImpl();
                    }
                    viewModelOnClickSelectCity = mOnClickListener.setValue(viewModel);
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                ObservableField<String> viewModelOfCity = null;
                if (viewModel != null) {
                    // read viewModel.ofCity
                    viewModelOfCity = viewModel.ofCity;
                }
                // Ties slot 0 to the field object the current view model holds, even when it is
                // null, so onFieldChange case 0 follows the right instance after the view model
                // changes.
                updateRegistration(0, viewModelOfCity);
                if (viewModelOfCity != null) {
                    viewModelOfCityGet = viewModelOfCity.get();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                ObservableField<String> viewModelOfWeatherIconUrl = null;
                if (viewModel != null) {
                    // read viewModel.ofWeatherIconUrl
                    viewModelOfWeatherIconUrl = viewModel.ofWeatherIconUrl;
                }
                updateRegistration(1, viewModelOfWeatherIconUrl);
                if (viewModelOfWeatherIconUrl != null) {
                    viewModelOfWeatherIconUrlGet = viewModelOfWeatherIconUrl.get();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                ObservableField<String> viewModelOfWeatherDegrees = null;
                if (viewModel != null) {
                    // read viewModel.ofWeatherDegrees
                    viewModelOfWeatherDegrees = viewModel.ofWeatherDegrees;
                }
                updateRegistration(2, viewModelOfWeatherDegrees);
                if (viewModelOfWeatherDegrees != null) {
                    viewModelOfWeatherDegreesGet = viewModelOfWeatherDegrees.get();
                }
                // The null test picks branch bit 0x1000 for null or 0x800 for a value; only 0x800
                // lets the unit string be built below, so a null value never becomes "null°C".
                viewModelOfWeatherDegreesJavaLangObjectNull = (viewModelOfWeatherDegreesGet) == (null);
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelOfWeatherDegreesJavaLangObjectNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                ObservableBoolean viewModelObLocationTipShow = null;
                boolean viewModelObLocationTipShowGet = false;
                if (viewModel != null) {
                    // read viewModel.obLocationTipShow
                    viewModelObLocationTipShow = viewModel.obLocationTipShow;
                }
                updateRegistration(3, viewModelObLocationTipShow);
                if (viewModelObLocationTipShow != null) {
                    viewModelObLocationTipShowGet = viewModelObLocationTipShow.get();
                }
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelObLocationTipShowGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // The location tip row shows only while the boolean is true; a null view model or
                // field reads as false and hides it.
                viewModelObLocationTipShowViewVISIBLEViewGONE = ((viewModelObLocationTipShowGet) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x70L) != 0) {
                ObservableBoolean viewModelObHasCityInfo = null;
                boolean viewModelObHasCityInfoGet = false;
                if (viewModel != null) {
                    // read viewModel.obHasCityInfo
                    viewModelObHasCityInfo = viewModel.obHasCityInfo;
                }
                updateRegistration(4, viewModelObHasCityInfo);
                if (viewModelObHasCityInfo != null) {
                    viewModelObHasCityInfoGet = viewModelObHasCityInfo.get();
                }
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelObHasCityInfoGet) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                }
                // The two results are always opposites: true shows the city block mboundView1 and
                // hides mboundView5, false does the reverse, so exactly one of them is visible.
                viewModelObHasCityInfoViewVISIBLEViewGONE = ((viewModelObHasCityInfoGet) ? (View.VISIBLE) : (View.GONE));
                viewModelObHasCityInfoViewGONEViewVISIBLE = ((viewModelObHasCityInfoGet) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x800L) != 0) {
            // Example: a degrees value of "23" gives "23°C"; the escape is the degree sign.
            viewModelOfWeatherDegreesWithUnit = viewModelOfWeatherDegreesGet + "\u00b0C";
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // viewModel.ofWeatherDegrees == null ? "" : degrees with unit
            viewModelOfWeatherDegreesText = ((viewModelOfWeatherDegreesJavaLangObjectNull) ? ("") : (viewModelOfWeatherDegreesWithUnit));
        }
        // batch finished
        if ((dirtyFlags & 0x60L) != 0) {
            // Both views get the same listener, and only one is visible at a time, so either one
            // reaches onClickSelectCity; with no view model the listener is null and clicks are
            // cleared.
            this.mboundView1.setOnClickListener(viewModelOnClickSelectCity);
            this.mboundView5.setOnClickListener(viewModelOnClickSelectCity);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.mboundView1.setVisibility(viewModelObHasCityInfoViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(viewModelObHasCityInfoViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelOfCityGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The url string, null when the view model or field is null, goes to the static
            // PileVm.bindWeatherIcon instead of a standard adapter.
            PileVm.bindWeatherIcon(this.mboundView3, viewModelOfWeatherIconUrlGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelOfWeatherDegreesText);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.mboundView6.setVisibility(viewModelObLocationTipShowViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that receives clicks; onClick uses it without a null check, so the
         * binding hands this object to views only after setValue with a non-null value.
         */
        private com.valsalin.hoocharge.viewmodel.pile.PileVm value;
        public OnClickListenerImpl setValue(com.valsalin.hoocharge.viewmodel.pile.PileVm value) {
            this.value = value;
            // Returning null for a null view model lets callers pass the result straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes on the clicked view, whichever of the two bound views it was.
            this.value.onClickSelectCity(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.ofCity
        flag 1 (0x2L): viewModel.ofWeatherIconUrl
        flag 2 (0x4L): viewModel.ofWeatherDegrees
        flag 3 (0x8L): viewModel.obLocationTipShow
        flag 4 (0x10L): viewModel.obHasCityInfo
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.obLocationTipShow false
        flag 8 (0x100L): viewModel.obLocationTipShow true
        flag 9 (0x200L): viewModel.obHasCityInfo false
        flag 10 (0x400L): viewModel.obHasCityInfo true
        flag 11 (0x800L): viewModel.ofWeatherDegrees != null
        flag 12 (0x1000L): viewModel.ofWeatherDegrees == null
        flag 13 (0x2000L): viewModel.obHasCityInfo false
        flag 14 (0x4000L): viewModel.obHasCityInfo true
    flag mapping end*/
}
