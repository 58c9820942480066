/*
 * Keeps the video layout's inner LinearLayout visibility in step with the view model's oiCopy
 * value. Setting the view model, or a change notification from oiCopy, sets a dirty bit and
 * requests a rebind. executeBindings then takes and clears the bits under the lock, re-reads
 * oiCopy, re-registers it in slot 0 and writes its int straight to setVisibility.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valsalin.hoocharge.R;

public class MvActivityBindingImpl extends MvActivityBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_mv, 2);
        sViewsWithIds.put(R.id.tv_start_charge, 3);
        sViewsWithIds.put(R.id.mv_iv_copy, 4);
        sViewsWithIds.put(R.id.iv_start_charge, 5);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    // all bits set: everything is dirty until the first binding pass
    private long mDirtyFlags = -1L;

    public MvActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: slot 0 is the root, slot 1 the inner layout bound by tag, and slots 2 to 5
        // the id views above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MvActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the oiCopy registration.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.view.TextureView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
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
                // Because 0x4 lies within the 0x7 mask used in executeBindings, this bit alone
                // makes the next pass refresh the visibility.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelOiCopy((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelOiCopy(androidx.databinding.ObservableInt ViewModelOiCopy, int fieldId) {
        // Only field id 0 marks the view dirty; any other id returns false and triggers no rebind.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving during the pass sets fresh
            // bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelOiCopyInt0 = 0;
        androidx.databinding.ObservableInt viewModelOiCopy = null;
        com.valsalin.hoocharge.viewmodel.MvVideoVm viewModel = this.viewModel;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.oiCopy
                    viewModelOiCopy = viewModel.oiCopy;
                }
                // Registering null clears the slot-0 listener, so a replaced or removed oiCopy
                // stops triggering rebinds.
                updateRegistration(0, viewModelOiCopy);

                if (viewModelOiCopy != null) {
                    // read viewModel.oiCopy.get()
                    viewModelOiCopyInt0 = viewModelOiCopy.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The int is passed straight to setVisibility, so it needs to hold one of View's
            // visibility constants; with no view model or no oiCopy it stays 0, which is
            // View.VISIBLE.
            this.mboundView1.setVisibility(viewModelOiCopyInt0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.oiCopy
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 7 is the generated id of the viewModel variable
        if (7 == variableId) {
            setViewModel((com.valsalin.hoocharge.viewmodel.MvVideoVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.valsalin.hoocharge.viewmodel.MvVideoVm ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 7 is the viewModel variable id, matching setVariable, so listeners on this binding learn
        // that the view model changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
}
