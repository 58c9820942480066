/*
 * Keeps placeTvCity's text in step with the vm's observable city name, after finding the layout's
 * views once. setVm, invalidateAll and the observable field callback each set a bit in mDirtyFlags
 * under the object's lock. executeBindings later takes and clears those flags, and writes the text
 * only when any of them is set. Only the city text is bound; the other views are exposed for the
 * activity to use directly.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.baidu.mapapi.map.MapView;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.place.PlaceMapSearchVm;
import com.valsalin.hoocharge.widget.ConfigScrollViewPager;

public class PlaceMapSearchActivityBindingImpl
        extends PlaceMapSearchActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the array that mapBindings fills. Slots 0 and 1, the
     * root and the city text, are not in this table.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.place_iv_back, 2);
        sViewsWithIds.put(R.id.place_ll_search, 3);
        sViewsWithIds.put(R.id.place_ll_city, 4);
        sViewsWithIds.put(R.id.place_ll_detail_header, 5);
        sViewsWithIds.put(R.id.place_tv_name, 6);
        sViewsWithIds.put(R.id.place_iv_collect, 7);
        sViewsWithIds.put(R.id.place_mv, 8);
        sViewsWithIds.put(R.id.place_iv_position, 9);
        sViewsWithIds.put(R.id.place_vp_detail, 10);
    }

    /**
     * Bit flags: 0x1 means the city field changed, 0x2 a new vm, and 0x4 a full refresh. The
     * constructor replaces this initial value through invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public PlaceMapSearchActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private PlaceMapSearchActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, used for the vm's city field. bindings[1] becomes
        // placeTvCity, and the other casts follow the slot numbers in sViewsWithIds.
        super(bindingComponent, root, 1
                , (ImageView) bindings[2]
                , (ImageView) bindings[7]
                , (ImageView) bindings[9]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[3]
                , (MapView) bindings[8]
                , (TextView) bindings[1]
                , (TextView) bindings[6]
                , (ConfigScrollViewPager) bindings[10]
        );
        // The root and the city text are the views found without ids; clearing their tags removes
        // the markers mapBindings used to locate them.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.placeTvCity.setTag(null);
        // setRootTag ties this binding to the root view, and invalidateAll then schedules the
        // first pass that fills the city text.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since the full-refresh bit alone makes executeBindings redo
            // all of its work.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 8 is the id this binding uses for vm. The same id is passed to notifyPropertyChanged.
        if (8 == variableId) {
            setVm((PlaceMapSearchVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(PlaceMapSearchVm vm) {
        this.vm = vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies this binding's listeners for id 8, then schedules a rebind so executeBindings
        // reads the new vm.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id is the slot given to updateRegistration; only slot 0, the city field,
        // exists here.
        switch (localFieldId) {
            case 0: {
                return onChangeVmCityName((ObservableField<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeVmCityName(ObservableField<String> vmCityName, int fieldId) {
        // Field id 0 means the whole observable value changed. Returning true tells
        // ViewDataBinding to rerun the bindings, and any other id returns false and asks for
        // nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step, so a change arriving during this pass
        // sets fresh bits and gets a pass of its own.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        java.lang.String vmCityName = null;
        boolean vmCityNameIsEmpty = false;
        java.lang.String vmCityNameGet = null;
        PlaceMapSearchVm vm = this.vm;
        ObservableField<String> vmCityName1 = null;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x7L) != 0) {
                if (vm != null) {
                    // read vm.cityName
                    vmCityName1 = vm.ofCityName;
                }
                // Points observable slot 0 at the current vm's city field, or at nothing when vm
                // is null. A later set on that field then calls onFieldChange with local id 0.
                updateRegistration(0, vmCityName1);


                // A null vm, a null field or a null value all end as an empty string. For example,
                // null becomes "", while "Hangzhou" passes through unchanged.
                if (vmCityName1 != null) {
                    // read vm.cityName.get()
                    vmCityNameGet = vmCityName1.get();
                }
                // read vm.cityName.get() == null
                vmCityNameIsEmpty = (vmCityNameGet) == (null);
                if ((dirtyFlags & 0x7L) != 0) {
                    if (vmCityNameIsEmpty) {
                        dirtyFlags |= 0x10L;
                    } else {
                        dirtyFlags |= 0x8L;
                    }
                }


                // read vm.cityName.get() == null ? "" : vm.cityName.get()
                vmCityName = vmCityNameIsEmpty ? "" : vmCityNameGet;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // All three flag bits reach this point, so the text is rewritten on a city change, a
            // new vm or a full refresh.
            TextViewBindingAdapter.setText(this.placeTvCity, vmCityName);
        }
    }

}
