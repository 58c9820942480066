/*
 * Binds the move-list screen layout by placing the root and six id-tagged views into slots 0 to 6
 * and passing slots 1 to 6 to the base binding's view fields. A MoveListVm can be attached through
 * setVariable or setViewModel. executeBindings only clears the dirty flags, so no view receives a
 * value from the view model, and nothing is registered for change notification.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.movecar.MoveListVm;

public class MoveListActivityBindingImpl extends MoveListActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array filled by mapBindings; the constructor reads
        // the slots by these same numbers, so changing one means changing both.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_header, 1);
        sViewsWithIds.put(R.id.tv_person, 2);
        sViewsWithIds.put(R.id.tv_introduce, 3);
        sViewsWithIds.put(R.id.tv_place, 4);
        sViewsWithIds.put(R.id.lv_move_list, 5);
        sViewsWithIds.put(R.id.ll_empty, 6);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    // all bits set: everything is dirty until the first binding pass
    private long mDirtyFlags = -1L;

    public MoveListActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots: slot 0 for the root plus the six id views listed above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MoveListActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (com.valsalin.hoocharge.widget.PullDownListView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with the single invalidate bit and schedules the
        // first pass.
        invalidateAll();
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

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet;
        // 7 is the generated id of the viewModel variable
        if (7 == variableId) {
            setViewModel((MoveListVm) variable);
            variableSet = true;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(MoveListVm viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no local fields nothing is registered, so no observable change arrives here and it
        // reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
