/*
 * Keeps one text view of the one-key login fragment in step with a UserOneKeyLoginVm: an
 * observable flag sets its visibility and an observable string sets its text. setVm and the two
 * change handlers only set dirty bits and request a rebind. executeBindings later takes the bits,
 * re-reads only the affected observables, re-registers listeners on them and updates the view. The
 * bits are 0x1 for the flag, 0x2 for the text, 0x4 for a new view model and 0x8 for a full
 * refresh.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.BR;
import com.valsalin.hoocharge.R;

public class UserOneKeyLoginFragmentBindingImpl extends UserOneKeyLoginFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The phone field and the next button are found by id into slots 2 and 3 of the four-slot
        // array from mapBindings, matching the casts passed to the base constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.tv_next, 3);
    }
    // views
    @NonNull
    private final LinearLayout llSign;
    @NonNull
    private final TextView tvSignContent;

    public UserOneKeyLoginFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private UserOneKeyLoginFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observables watched, matching registration slots 0 and 1.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.llSign = (android.widget.LinearLayout) bindings[0];
        this.llSign.setTag(null);
        this.tvSignContent = (android.widget.TextView) bindings[1];
        this.tvSignContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * A full refresh sets only 0x8, which both masks in executeBindings include.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    /**
     * Only variable id 8 reaches setVm; other ids return false and change nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setVm((com.valsalin.hoocharge.viewmodel.user.UserOneKeyLoginVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valsalin.hoocharge.viewmodel.user.UserOneKeyLoginVm Vm) {
        this.vm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Slot 0 is the visibility flag and slot 1 the text; each handler marks its bit only for a
     * whole-value change (BR._all) and otherwise returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeObSignVisiable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeOfSignContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObSignVisiable(androidx.databinding.ObservableBoolean ObSignVisiable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfSignContent(androidx.databinding.ObservableField<java.lang.String> OfSignContent, int fieldId) {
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
        // Flags are taken and cleared under the lock before any reading, so a change during this
        // pass sets a bit for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmObSignVisiableVisibility = 0;
        androidx.databinding.ObservableBoolean vmObSignVisiable = null;
        androidx.databinding.ObservableField<java.lang.String> vmOfSignContent = null;
        boolean vmObSignVisiableGet = false;
        java.lang.String vmOfSignContentGet = null;
        com.valsalin.hoocharge.viewmodel.user.UserOneKeyLoginVm vm = this.vm;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x8|0x4|0x1: a text-only change gives 0x2, which fails this test and leaves
            // visibility alone, while 0xe does the same for text-only changes.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read vm.mObSignVisiable
                    vmObSignVisiable = (vm != null) ? vm.mObSignVisiable : null;
                    updateRegistration(0, vmObSignVisiable);


                    // read vm.mObSignVisiable.get()
                    vmObSignVisiableGet = (vmObSignVisiable != null) ? vmObSignVisiable.get() : false;
                // A missing view model or flag reads as false and gives INVISIBLE, which hides the
                // text but keeps its space, unlike GONE.
                if((dirtyFlags & 0xdL) != 0) {
                    if(vmObSignVisiableGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read vm.mObSignVisiable.get() ? View.VISIBLE : View.INVISIBLE
                    vmObSignVisiableVisibility = ((vmObSignVisiableGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
            // A missing view model or field leaves the text null, and that null is what setText
            // receives.
            if ((dirtyFlags & 0xeL) != 0) {

                    // read vm.mOfSignContent
                    vmOfSignContent = (vm != null) ? vm.mOfSignContent : null;
                    updateRegistration(1, vmOfSignContent);


                    // read vm.mOfSignContent.get()
                    vmOfSignContentGet = (vmOfSignContent != null) ? vmOfSignContent.get() : null;
            }
        }

        if ((dirtyFlags & 0xdL) != 0) {

            this.tvSignContent.setVisibility(vmObSignVisiableVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.tvSignContent, vmOfSignContentGet);
        }
    }
    // dirFlags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
