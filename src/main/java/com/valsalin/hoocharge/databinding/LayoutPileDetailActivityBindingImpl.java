/*
 * Shows one PileDetailRateEntity in the pile detail layout. setInfo stores the entity, sets dirty
 * bit 0x1 and asks for a rebind, and executeBindings then copies four of its strings into four
 * text views. The entity is not observed, so changes to its fields appear only after setInfo or
 * invalidateAll is called again.
 */
package com.valsalin.hoocharge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.activity.PileDetailRateEntity;

/**
 * 桩详情
 */
public class LayoutPileDetailActivityBindingImpl extends LayoutPileDetailActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tvHolder is the one view found by its id, at binding index 5. That is why its tag is not
     * cleared in the constructor, and no expression writes to it.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_holder, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView tvTitle;
    @NonNull
    private final android.widget.TextView tvCutDownTime;
    /**
     * Bits: 0x1 means info was replaced and 0x2 means invalidate all; executeBindings tests both
     * with 0x3.
     */
    private long mDirtyFlags = -1L;

    public LayoutPileDetailActivityBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views, indexed 0 to 5 in the bindings array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LayoutPileDetailActivityBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Zero local observable fields; bindings 2, 5 and 3 become tvCurrentMoney, tvHolder and
        // tvOriginalCost in the parent class.
        super(bindingComponent, root, 0, ((android.widget.TextView) bindings[2]), ((android.widget.TextView) bindings[5]), ((android.widget.TextView) bindings[3]));
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[1];
        this.tvTitle.setTag(null);
        this.tvCutDownTime = (android.widget.TextView) bindings[4];
        this.tvCutDownTime.setTag(null);
        this.tvCurrentMoney
                .setTag(null);
        this.tvOriginalCost
                .setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Only id 3, the id setInfo notifies, is accepted.
        if (3 == variableId) {
            setInfo((PileDetailRateEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable PileDetailRateEntity Info) {
        this.info = Info;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for change tracking, so no field change can call for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoCost = null;
        java.lang.String infoTitle = null;
        java.lang.String infoCutDownTime = null;
        com.valsalin.hoocharge.entity.activity.PileDetailRateEntity info = this.info;
        java.lang.String infoRateCost = null;

        boolean androidDatabindingViewDataBindingSafeUnboxInfo = false;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null info sets every text to an empty string instead of reading fields; for
            // example, setInfo(null) sets bit 0x1 and all four views then show empty text.
            androidDatabindingViewDataBindingSafeUnboxInfo = (info) == (null);
            if ((dirtyFlags & 0x3L) != 0) {
                if (androidDatabindingViewDataBindingSafeUnboxInfo) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
            }


            // read info.cost
            infoCost = ((androidDatabindingViewDataBindingSafeUnboxInfo) ? ("") : (info.cost));
            // read info.title
            infoTitle = ((androidDatabindingViewDataBindingSafeUnboxInfo) ? ("") : (info.title));
            // read info.cutDownTime
            infoCutDownTime = ((androidDatabindingViewDataBindingSafeUnboxInfo) ? ("") : (info.cutDownTime));
            // read info.rateCost
            infoRateCost = ((androidDatabindingViewDataBindingSafeUnboxInfo) ? ("") : (info.rateCost));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvTitle, infoTitle);
            TextViewBindingAdapter.setText(this.tvCutDownTime, infoCutDownTime);
            // tvCurrentMoney shows rateCost while tvOriginalCost shows cost.
            TextViewBindingAdapter.setText(this.tvCurrentMoney, infoRateCost);
            TextViewBindingAdapter.setText(this.tvOriginalCost, infoCost);
        }
    }
}
