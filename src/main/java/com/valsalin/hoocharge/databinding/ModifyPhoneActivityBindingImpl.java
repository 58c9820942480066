/*
 * Binds the modify-phone screen to a ModifyPhoneVm. The old number from ofOldPhone is shown as
 * text, the clear icon is visible only while ofNewPhone holds a non-empty string, and the
 * verify-code button forwards clicks to the view model. Dirty bits record what changed: 0x1 and
 * 0x2 come from onFieldChange for the old and new phone observables, 0x4 from setViewModel and 0x8
 * from invalidateAll. executeBindings takes and clears these bits, recomputes only the groups they
 * touch, re-registers on the observables it reads and then writes the views.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.ModifyPhoneVm;

public class ModifyPhoneActivityBindingImpl extends ModifyPhoneActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        // Lets mapBindings put the view with id et_phone into slot 4; because it is found by id,
        // the constructor clears no tag on it.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.et_phone, 4);
    }
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final TextView tvOldPhone;
    @NonNull
    private final TextView btnVerifyCode;

    /**
     * Created on first need in executeBindings and reused, re-pointed at the current view model by
     * setValue.
     */
    private OnClickListenerImpl verifyCodeListener;

    /**
     * Collects 5 views: the root at 0, the old-phone text at 1, the clear icon at 2, the verify
     * button at 3 and the phone field at 4.
     */
    public ModifyPhoneActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5,
                includes, viewsWithIds));
    }
    private ModifyPhoneActivityBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // Two observables can be watched, slot 0 for ofOldPhone and slot 1 for ofNewPhone.
        super(bindingComponent, root, 2
                , (android.widget.EditText) bindings[4]
                , (android.widget.ImageView) bindings[2]
                );
        this.ivClearPhone.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.tvOldPhone = (TextView) bindings[1];
        this.tvOldPhone.setTag(null);
        this.btnVerifyCode = (TextView) bindings[3];
        this.btnVerifyCode.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills all views even before a view model is
        // set.
        invalidateAll();
    }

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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the generated id of the viewModel variable
        if (7 == variableId) {
            setViewModel((ModifyPhoneVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ModifyPhoneVm ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOldPhone((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeNewPhone((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observable
    private boolean onChangeOldPhone(ObservableField<String> ViewModelOfOldPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewPhone(ObservableField<String> ViewModelOfNewPhone, int fieldId) {
        if (fieldId == 0) {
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
        // Copies and clears the bits under the lock, so a change that arrives during the pass sets
        // a new bit for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelOnClickVerifyCode = null;
        java.lang.String ofOldPhoneGet = null;
        int ofNewPhoneLength = 0;
        boolean ofNewPhoneGetLengthIntegerParse = false;
        java.lang.String ofNewPhoneGet = null;
        com.valsalin.hoocharge.viewmodel.user.ModifyPhoneVm viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> ofOldPhone = null;
        int ofNewPhoneIsEmptyIntegerParse = 0;
        androidx.databinding.ObservableField<java.lang.String> ofNewPhone = null;

        if ((dirtyFlags & 0xfL) != 0) {



                    // The listener is rebuilt only when the view model changed or all was
                    // invalidated; otherwise the previous one stays installed.
                    if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                        // read viewModel::onClickVerifyCode
                        viewModelOnClickVerifyCode = (((verifyCodeListener == null) ? (verifyCodeListener = new OnClickListenerImpl()) : verifyCodeListener).setValue(viewModel));
                    }

                // Example: an old-phone change alone gives dirtyFlags 0x1. That passes 0xd here
                // and for the text write below, while the 0xe group and the listener write are
                // skipped.
                if ((dirtyFlags & 0xdL) != 0) {

                            if (viewModel != null) {
                                // read viewModel.ofOldPhone
                                ofOldPhone = viewModel.ofOldPhone;
                            }
                            // Points slot 0 at the current observable, so its later changes reach
                            // onChangeOldPhone.
                            updateRegistration(0, ofOldPhone);


                            if (ofOldPhone != null) {
                                // read viewModel.ofOldPhone.get()
                                ofOldPhoneGet = ofOldPhone.get();
                            }
                }
                if ((dirtyFlags & 0xeL) != 0) {

                            if (viewModel != null) {
                                // read viewModel.ofNewPhone
                                ofNewPhone = viewModel.ofNewPhone;
                            }
                            updateRegistration(1, ofNewPhone);


                            if (ofNewPhone != null) {
                                // read viewModel.ofNewPhone.get()
                                ofNewPhoneGet = ofNewPhone.get();
                            }


                            // Null text counts as length 0. "138" has length 3, so the clear icon
                            // below becomes VISIBLE, while "" or null gives GONE.
                            if (ofNewPhoneGet != null) {
                                // read viewModel.ofNewPhone.get().length()
                                ofNewPhoneLength = ofNewPhoneGet.length();
                            }
                            else {
                                ofNewPhoneLength = 0;
                            }
                        ofNewPhoneGetLengthIntegerParse = (ofNewPhoneLength) > (0);
                        if((dirtyFlags & 0xeL) != 0) {
                            if(ofNewPhoneGetLengthIntegerParse) {
                                    dirtyFlags |= 0x20L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                            }
                        }
                        // read viewModel.ofNewPhone.get().length() > 0 ? View.VISIBLE : View.GONE
                        ofNewPhoneIsEmptyIntegerParse = ofNewPhoneGetLengthIntegerParse ? android.view.View.VISIBLE : android.view.View.GONE;
                }
        }
        // batch finished
        if ((dirtyFlags & 0xeL) != 0) {

            this.ivClearPhone.setVisibility(ofNewPhoneIsEmptyIntegerParse);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Guarded by the same 0xd mask as the read, so the text is not rewritten when only the
            // new number changes.
            TextViewBindingAdapter.setText(this.tvOldPhone, ofOldPhoneGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Installs the stub, or null when there is no view model, which removes the click
            // handler.
            this.btnVerifyCode.setOnClickListener(viewModelOnClickVerifyCode);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ModifyPhoneVm value;
        public OnClickListenerImpl setValue(ModifyPhoneVm value) {
            this.value = value;
            // Returns null for a null view model, so no listener is installed and onClick never
            // runs with a null value.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onClickVerifyCode(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
