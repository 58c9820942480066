/*
 * Connects the place search screen's layout to a PlaceSearchVm through a single click handler.
 * Setting the view model or invalidating sets bits in dirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock, then attaches or removes the
 * delete-history click listener. The views come from the array that mapBindings fills from the
 * root, and they are handed to the parent constructor.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.place.PlaceSearchVm;

public  class PlaceSearchActivityBindingImpl extends PlaceSearchActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.place_iv_back, 2);
        viewsWithIds.put(R.id.search_iv_search, 3);
        viewsWithIds.put(R.id.search_et_search, 4);
        viewsWithIds.put(R.id.ll_history, 5);
        viewsWithIds.put(R.id.search_lv, 6);
        viewsWithIds.put(R.id.layout_empty, 7);
        viewsWithIds.put(R.id.tv_empty, 8);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView deleteHistoryView;
    // listeners
    private OnClickListenerImpl clickListener;

    public PlaceSearchActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    /**
     * The local field count is 0 because this layout observes no observable values, so
     * onFieldChange never has a case to handle.
     */
    private PlaceSearchActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (com.valsalin.hoocharge.widget.ClearDrawableEditView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ListView) bindings[6]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag that was used to locate this view in the mapped array.
        this.rootLayout.setTag(null);
        this.deleteHistoryView = (android.widget.TextView) bindings[1];
        this.deleteHistoryView.setTag(null);
        setRootTag(root);
        // Queues a first full bind, so the click listener state is applied even before setVm is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh. It overwrites any earlier bits, including the
                // initial -1L set on the field.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is the only variable id this binding accepts. Any other id returns false, so the
        // caller can tell nothing was set.
        if (8 == variableId) {
            setVm((com.valsalin.hoocharge.viewmodel.place.PlaceSearchVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valsalin.hoocharge.viewmodel.place.PlaceSearchVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 marks the view model as replaced. Mask 0x3 in executeBindings reacts to it
            // or to a full refresh.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags inside the lock means a change arriving during this
            // pass sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.valsalin.hoocharge.viewmodel.place.PlaceSearchVm Vm = this.mVm;
        android.view.View.OnClickListener deleteHistoryListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model the listener stays null, so the view's click handler is
            // removed. Otherwise one OnClickListenerImpl is created on first use and reused with
            // the new view model.
            if (Vm != null) {
                // read (android.view.View v) -> Vm.onClickDeleteHistory(v)
                deleteHistoryListener = (((clickListener == null) ? (clickListener = new OnClickListenerImpl()) : clickListener).setValue(Vm));
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.deleteHistoryView.setOnClickListener(deleteHistoryListener);
        }
    }


    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private PlaceSearchVm vm;
        public OnClickListenerImpl setValue(PlaceSearchVm vm) {
            this.vm = vm;
            // Returning null for a null view model lets the caller clear the view's listener
            // rather than install one with no target.
            return vm == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.vm.onClickDeleteHistory(arg0); 
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L; 
}
