/*
 * Keeps the set-password screen's views in step with a SetPasswordVm. Two ObservableBoolean flags
 * choose each field's see/unsee icon and visibility mode, and the two ObservableField<String>
 * texts show or hide each clear icon. Three click listeners forward to the view model. Changes
 * arrive through setViewModel or through observables registered with updateRegistration, whose
 * callbacks pass through onFieldChange to a handler that sets one bit in dirtyFlags.
 * executeBindings then takes and clears the flags under the lock, re-reads only the values whose
 * bits are set, and applies them to the matching views.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.SetPasswordVm;

public  class SetPassWordActivityBindingImpl extends SetPassWordActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Only the title bar is found by ID, in slot 8. Slots 0 to 7 are tagged views, which is
        // why their tags are cleared below.
        viewsWithIds.put(R.id.tb_title, 8);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView submitView;
    // listeners
    private OnClickListenerImpl confrimSeeListener;
    /**
     * Each listener holder is created once on first use and then reused with every new view model.
     */
    private OnClickListenerImpl1 setSeeListener;
    private OnClickListenerImpl2 submitListener;

    public SetPassWordActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }
    private SetPassWordActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields are declared for the observables tracked under slots 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.valsalin.hoocharge.widget.TitleBar) bindings[8]
            );
        this.etConfrimPassword.setTag(null);
        this.etSetPassword.setTag(null);
        this.ivClearConfrimPassword.setTag(null);
        this.ivClearSetPassword.setTag(null);
        this.ivConfrimPasswordSee.setTag(null);
        this.ivSetPasswordSee.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitView = (android.widget.TextView) bindings[7];
        this.submitView.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so every view reflects the current view model even if it is
        // still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 marks a full refresh. Every mask in executeBindings includes it, so every
                // view is updated.
                dirtyFlags = 0x20L;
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
        // 7 is the only variable id accepted here. Any other id reports false.
        if (7 == variableId) {
            setViewModel((com.valsalin.hoocharge.viewmodel.user.SetPasswordVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valsalin.hoocharge.viewmodel.user.SetPasswordVm ViewModel) {
        this.vm = ViewModel;
        synchronized(this) {
            // 0x10 marks the view model itself as replaced. Every mask in executeBindings includes
            // it, because each observable must be read and registered again from the new view
            // model.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is set-password visibility, 1 is
        // confirm visibility, 2 is the confirm text and 3 is the set-password text.
        switch (localFieldId) {
            case 0 :
                return onChangeSetPasswordCanSee((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeConfrimPasswordCanSee((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeConfrimPassword((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeSetPassword((androidx.databinding.ObservableField<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeSetPasswordCanSee(androidx.databinding.ObservableBoolean sender, int fieldId) {
        // fieldId 0 means the whole observable changed, which is how ObservableBoolean and
        // ObservableField report set(). Returning true tells the caller that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 feeds mask 0x31, the set-password visibility group.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfrimPasswordCanSee(androidx.databinding.ObservableBoolean sender, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 feeds mask 0x32, the confirm-password visibility group.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfrimPassword(androidx.databinding.ObservableField<String> sender, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 feeds mask 0x34, the confirm-password clear icon.
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSetPassword(androidx.databinding.ObservableField<String> sender, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x8 feeds mask 0x38, the set-password clear icon.
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing them under the lock means a change arriving during this
            // pass sets new bits and causes another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Defaults used when the view model or an observable is null: false flags, null text,
        // length 0 and null listeners.
        androidx.databinding.ObservableBoolean vmSetPasswordCanSee = null;
        androidx.databinding.ObservableBoolean vmConfrimPasswordCanSee = null;
        com.valsalin.hoocharge.viewmodel.user.SetPasswordVm viewModel = this.vm;
        androidx.databinding.ObservableField<String> vmSetPassword = null;
        int vmConfrimPasswordJavaLangStringVmConfrimPasswordL = 0;
        java.lang.String vmSetPasswordGetVmSetPassword = null;
        int vmSetPasswordJavaLangStringVmSetPasswordL = 0;
        android.graphics.drawable.Drawable vmSetPasswordSeeDrawable = null;
        android.graphics.drawable.Drawable vmConfrimPasswordConfrimPasswordSeeDrawable = null;
        int vmConfrimPasswordInt1 = 0;
        int vmSetPasswordClearVisibility = 0;
        boolean vmSetPasswordSeePassword = false;
        boolean vmConfrimPasswordSeePassword = false;
        androidx.databinding.ObservableField<String> vmConfrimPassword = null;
        java.lang.String vmConfrimPasswordGetVmConfrimPassword = null;
        android.view.View.OnClickListener viewModelOnClickConfrimPasswordSeeViewModelAndroidViewView = null;
        android.view.View.OnClickListener viewModelOnClickSubmitViewModelAndroidViewView = null;
        android.view.View.OnClickListener viewModelOnClickSetPasswordSeeViewModelAndroidViewView = null;

        // 0x3f covers bits 0x1 through 0x20. When none is set, no value is read at all.
        if ((dirtyFlags & 0x3fL) != 0) {

            if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.obSetPasswordCanSee
                            vmSetPasswordCanSee = viewModel.obSetPasswordCanSee;
                        }
                        // Registers under slot 0 so that later set() calls reach
                        // onChangeSetPasswordCanSee. A null value, which comes from a null view
                        // model, drops the previous registration.
                        updateRegistration(0, vmSetPasswordCanSee);

                        // Without an observable the flag stays false, which selects the unsee
                        // icon.
                        if (vmSetPasswordCanSee != null) {
                            // read viewModel.obSetPasswordCanSee.get()
                            vmSetPasswordSeePassword = vmSetPasswordCanSee.get();
                        }
                if((dirtyFlags & 0x31L) != 0) {
                    // Example: obSetPasswordCanSee true loads user_login_see and false loads
                    // user_login_unsee, both resolved with the icon's own context.
                    if(vmSetPasswordSeePassword) {
                            dirtyFlags |= 0x800L;
                        // read vmSetPasswordSeePassword ? @drawable/user_login_see : @drawable/user_login_unsee
                        vmSetPasswordSeeDrawable = AppCompatResources.getDrawable(this.ivSetPasswordSee.getContext(), R.drawable.user_login_see);
                    }
                    else {
                            dirtyFlags |= 0x400L;
                        // read vmSetPasswordSeePassword ? @drawable/user_login_see : @drawable/user_login_unsee
                        vmSetPasswordSeeDrawable = AppCompatResources.getDrawable(this.ivSetPasswordSee.getContext(), R.drawable.user_login_unsee);
                    }
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.obConfrimPasswordCanSee
                            vmConfrimPasswordCanSee = viewModel.obConfrimPasswordCanSee;
                        }
                        // Slot 1 links obConfrimPasswordCanSee to onChangeConfrimPasswordCanSee,
                        // and the same true/false icon choice follows.
                        updateRegistration(1, vmConfrimPasswordCanSee);

                        if (vmConfrimPasswordCanSee != null) {
                            // read viewModel.obConfrimPasswordCanSee.get()
                            vmConfrimPasswordSeePassword = vmConfrimPasswordCanSee.get();
                        }
                if((dirtyFlags & 0x32L) != 0) {
                    if(vmConfrimPasswordSeePassword) {
                            dirtyFlags |= 0x80L;
                        // read vmConfrimPasswordSeePassword ? @drawable/user_login_see : @drawable/user_login_unsee
                        vmConfrimPasswordConfrimPasswordSeeDrawable = AppCompatResources.getDrawable(this.ivConfrimPasswordSee.getContext(), R.drawable.user_login_see);
                    }
                    else {
                            dirtyFlags |= 0x40L;
                        // read vmConfrimPasswordSeePassword ? @drawable/user_login_see : @drawable/user_login_unsee
                        vmConfrimPasswordConfrimPasswordSeeDrawable = AppCompatResources.getDrawable(this.ivConfrimPasswordSee.getContext(), R.drawable.user_login_unsee);
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.ofConfrimPassword
                            vmConfrimPassword = viewModel.ofConfrimPassword;
                        }
                        // Slot 2 links ofConfrimPassword to onChangeConfrimPassword, so each edit
                        // re-runs only this group.
                        updateRegistration(2, vmConfrimPassword);


                        if (vmConfrimPassword != null) {
                            // read viewModel.ofConfrimPassword.get()
                            vmConfrimPasswordGetVmConfrimPassword = vmConfrimPassword.get();
                        }
                        // read viewModel.ofConfrimPassword.get().length(), 0 when null
                        vmConfrimPasswordJavaLangStringVmConfrimPasswordL = vmConfrimPasswordGetVmConfrimPassword != null ? vmConfrimPasswordGetVmConfrimPassword.length() : 0;


                // Example: text "ab" has length 2, so the clear icon is VISIBLE. Null or empty
                // text gives length 0 and GONE.
                vmConfrimPasswordInt1 = ((vmConfrimPasswordJavaLangStringVmConfrimPasswordL) > (0))? android.view.View.VISIBLE: android.view.View.GONE;
                if((dirtyFlags & 0x34L) != 0) {
                    if(vmConfrimPasswordInt1 == android.view.View.VISIBLE) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.ofSetPassword
                            vmSetPassword = viewModel.ofSetPassword;
                        }
                        // Slot 3 links ofSetPassword to onChangeSetPassword. The visibility rule
                        // below matches the one for the confirm field.
                        updateRegistration(3, vmSetPassword);


                        if (vmSetPassword != null) {
                            // read viewModel.ofSetPassword.get()
                            vmSetPasswordGetVmSetPassword = vmSetPassword.get();
                        }
                        // read viewModel.ofSetPassword.get().length(), 0 when null
                        vmSetPasswordJavaLangStringVmSetPasswordL = vmSetPasswordGetVmSetPassword != null ? vmSetPasswordGetVmSetPassword.length() : 0;


                vmSetPasswordClearVisibility = ((vmSetPasswordJavaLangStringVmSetPasswordL) > (0))? android.view.View.VISIBLE: android.view.View.GONE;
                if((dirtyFlags & 0x38L) != 0) {
                    if(vmSetPasswordClearVisibility == android.view.View.VISIBLE) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
            }
            // The listeners depend only on the view model, so they are rebuilt only on bits 0x10
            // or 0x20. With a null view model all three stay null, and the clicks are cleared
            // below.
            if ((dirtyFlags & 0x30L) != 0) {
                if (viewModel != null) {
                    // read (android.view.View v) -> viewModel.onClickConfrimPasswordSeeStatus(v)
                    viewModelOnClickConfrimPasswordSeeViewModelAndroidViewView = (((confrimSeeListener == null) ? (confrimSeeListener = new OnClickListenerImpl()) : confrimSeeListener).setValue(viewModel));
                    // read (android.view.View v) -> viewModel.onClickSubmit(v)
                    viewModelOnClickSubmitViewModelAndroidViewView = (((submitListener == null) ? (submitListener = new OnClickListenerImpl2()) : submitListener).setValue(viewModel));
                    // read (android.view.View v) -> viewModel.onClickSetPasswordSeeStatus(v)
                    viewModelOnClickSetPasswordSeeViewModelAndroidViewView = (((setSeeListener == null) ? (setSeeListener = new OnClickListenerImpl1()) : setSeeListener).setValue(viewModel));
                }
            }
        }
        // Each view update is guarded by the same mask that computed its value, so views whose
        // inputs did not change keep their state.
        if ((dirtyFlags & 0x32L) != 0) {

            // The same boolean drives the field through
            // UserNormalLoginVm.bindSwitchPassWordSeeOrNot and the icon through its drawable, so
            // the two change together.
            com.valsalin.hoocharge.viewmodel.user.UserNormalLoginVm.bindSwitchPassWordSeeOrNot(this.etConfrimPassword, vmConfrimPasswordSeePassword);
            ImageViewBindingAdapter.setImageDrawable(this.ivConfrimPasswordSee, vmConfrimPasswordConfrimPasswordSeeDrawable);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.valsalin.hoocharge.viewmodel.user.UserNormalLoginVm.bindSwitchPassWordSeeOrNot(this.etSetPassword, vmSetPasswordSeePassword);
            ImageViewBindingAdapter.setImageDrawable(this.ivSetPasswordSee, vmSetPasswordSeeDrawable);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.ivClearConfrimPassword.setVisibility(vmConfrimPasswordInt1);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.ivClearSetPassword.setVisibility(vmSetPasswordClearVisibility);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.ivConfrimPasswordSee.setOnClickListener(viewModelOnClickConfrimPasswordSeeViewModelAndroidViewView);
            this.ivSetPasswordSee.setOnClickListener(viewModelOnClickSetPasswordSeeViewModelAndroidViewView);
            this.submitView.setOnClickListener(viewModelOnClickSubmitViewModelAndroidViewView);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Holds the view model whose onClickConfrimPasswordSeeStatus receives the clicks. setValue
         * replaces it on each rebind.
         */
        private SetPasswordVm vm;
        public OnClickListenerImpl setValue(SetPasswordVm vm) {
            this.vm = vm;
            // A null view model yields a null listener, so setOnClickListener removes the handler
            // rather than installing one with no target.
            return vm == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.vm.onClickConfrimPasswordSeeStatus(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        /**
         * Same pattern, forwarding to onClickSubmit for the submit text view.
         */
        private SetPasswordVm vm;
        public OnClickListenerImpl2 setValue(SetPasswordVm vm) {
            this.vm = vm;
            return vm == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.vm.onClickSubmit(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        /**
         * Same pattern, forwarding to onClickSetPasswordSeeStatus for the set-password icon.
         */
        private SetPasswordVm vm;
        public OnClickListenerImpl1 setValue(SetPasswordVm vm) {
            this.vm = vm;
            return vm == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.vm.onClickSetPasswordSeeStatus(arg0); 
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L; 
}
