/*
 * Binds the car_province_item views to two variables. setItemClickListener and setText store a
 * value, set dirty bit 0x1 or 0x2, and request a rebind. executeBindings then snapshots and clears
 * the bits and writes the text and the click listener into the single TextView. No observable
 * fields are watched, so onFieldChange always returns false and the local field count is zero.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CarProvinceItemBindingImpl extends CarProvinceItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view is looked up by id; the root FrameLayout and the TextView fill slots 0 and 1 of
        // the two-slot bindings array.
        sViewsWithIds = null;
    }
    // views
    private final FrameLayout mboundView0;
    private final TextView mboundView1;
    // variables
    private OnClickListenerImpl mItemClickListenerAndroidViewViewOnClickListener;

    public CarProvinceItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CarProvinceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, and both masks in executeBindings (0x5 and 0x6)
                // contain it, so a full refresh rewrites both the text and the listener.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 4 and 6 match the ids the setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (4 == variableId) {
            setItemClickListener((android.view.View.OnClickListener) variable);
        }
        else if (6 == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemClickListener(android.view.View.OnClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setText(java.lang.String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener itemClickListener = mItemClickListener;
        java.lang.String textJavaLangStringEmpty = null;
        java.lang.String text = mText;
        android.view.View.OnClickListener itemClickListenerAndroidViewViewOnClickListener = null;
        boolean textJavaLangObjectNull = false;

        // 0x5 is the listener bit 0x1 plus the full-refresh bit 0x4.
        if ((dirtyFlags & 0x5L) != 0) {

                // The caller's listener is wrapped in a single reused OnClickListenerImpl; a null
                // listener leaves the local null, so the TextView's listener is removed.
                if (itemClickListener != null) {
                    // read itemClickListener::onClick
                    itemClickListenerAndroidViewViewOnClickListener = (((mItemClickListenerAndroidViewViewOnClickListener == null) ? (mItemClickListenerAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mItemClickListenerAndroidViewViewOnClickListener).setValue(itemClickListener));
                }
        }
        // 0x6 is the text bit 0x2 plus full refresh. A null text is shown as "": setText(null)
        // clears the label, while setText("A") shows "A".
        if ((dirtyFlags & 0x6L) != 0) {

                // read text == null
                textJavaLangObjectNull = ((text) == (null));
            if((dirtyFlags & 0x6L) != 0) {
                if(textJavaLangObjectNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read text == null ? "" : text
                textJavaLangStringEmpty = ((textJavaLangObjectNull) ? ("") : (text));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, textJavaLangStringEmpty);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The listener is set on the TextView, not on the root FrameLayout.
            this.mboundView1.setOnClickListener(itemClickListenerAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Delegates to the wrapped listener, passing along the view that was clicked.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
