/*
 * Binds the service_fragment layout while applying no data to it. The constructor maps the view
 * tree into three slots, passes the two id-tagged views to the superclass and keeps the root.
 * setVm only stores the view model, onFieldChange ignores every event, and executeBindings just
 * clears the dirty flags.
 */
package com.valsalin.hoocharge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.ServiceVm;

public class ServiceFragmentBindingImpl extends ServiceFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 0 holds the root, so the two id-tagged views take slots 1 and 2.
        sViewsWithIds.put(R.id.home_ll_search, 1);
        sViewsWithIds.put(R.id.fl_save_money, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout llRoot;

    public ServiceFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count mapBindings fills, covering indexes 0 through 2 read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ServiceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local observable fields are registered, so onFieldChange never gets events from this
        // binding's own fields.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
        );
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is flag 1, full invalidation; it only makes hasPendingBindings report true until
            // executeBindings runs.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setVm((ServiceVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable ServiceVm Vm) {
        // Only the reference is stored; no flag is set and no rebind is requested, since
        // executeBindings reads nothing from vm.
        this.vm = Vm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing to apply, clearing the flags is all that marks the bindings as up to
            // date.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
