/*
 * Keeps the modify-password screen's three password rows in step with a ModifyPasswordVm. For each
 * of the old, set and confirm rows, an ObservableBoolean picks the see or unsee icon and the flag
 * handed to the see switch for the edit text. An ObservableField<String> shows the row's clear
 * icon only while its text is non-empty. Changes are recorded as bits in mDirtyFlags:
 * onFieldChange sets one bit per observable, setViewModel sets 0x40 and invalidateAll sets 0x80,
 * and each then asks for a rebind. executeBindings takes and clears the bits, re-reads only the
 * groups they touch, re-registers on the observables it read and then writes the views.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.ModifyPasswordVm;
import com.valsalin.hoocharge.viewmodel.user.UserNormalLoginVm;

public class ModifyPassWordActivityBindingImpl extends ModifyPassWordActivityBinding  {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null, so mapBindings gets no id-to-index table and finds all 11 views through the tags set
     * in the layout.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout root;
    /**
     * The modify button; only its click listener is bound, in the 0xc0 write at the end of
     * executeBindings.
     */
    @NonNull
    private final TextView tvModify;

    /**
     * One listener stub per click target, created on first need in executeBindings and reused
     * afterwards; setValue re-points each one at the current view model instead of allocating a
     * new listener per rebind.
     */
    private OnClickListenerImpl confrimPasswordSeeListener;
    private OnClickListenerImpl1 setPasswordSeeListener;
    private OnClickListenerImpl2 modifyPasswordListener;
    private OnClickListenerImpl3 oldPasswordSeeListener;

    /**
     * Collects the layout's 11 bound views into an array indexed as the layout numbers them, with
     * the root LinearLayout at 0 and the modify TextView at 10, and hands it to the private
     * constructor.
     */
    public ModifyPassWordActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11,
                includes, viewsWithIds));
    }
    private ModifyPassWordActivityBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // 6 is how many observables this binding can watch at once, one for each local field id
        // that onFieldChange handles; each cast must match the widget type found at that index.
        super(bindingComponent, root, 6
                , (android.widget.EditText) bindings[7]
                , (android.widget.EditText) bindings[1]
                , (android.widget.EditText) bindings[4]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[6]
                );
        // Clears the markers mapBindings used to find each view, so they do not stay on the views
        // once the binding holds them.
        this.etConfrimPassword.setTag(null);
        this.etOldPassword.setTag(null);
        this.etSetPassword.setTag(null);
        this.ivClearConfrimPassword.setTag(null);
        this.ivClearOldPassword.setTag(null);
        this.ivClearSetPassword.setTag(null);
        this.ivConfrimPasswordSee.setTag(null);
        this.ivOldPasswordSee.setTag(null);
        this.ivSetPasswordSee.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.tvModify = (TextView) bindings[10];
        this.tvModify.setTag(null);
        // The root given here is the constructor parameter, not the field; storing the binding on
        // it lets a later lookup from that view return this instance.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass fills every view even if no
        // view model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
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
            setViewModel((ModifyPasswordVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ModifyPasswordVm ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSetPasswordCanSee((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeConfrimPasswordCanSee((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeOldPasswordCanSee((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeConfrimPassword((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeOldPassword((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeSetPassword((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observable
    private boolean onChangeSetPasswordCanSee(ObservableBoolean ViewModelObSetPasswordCanSee, int fieldId) {
        // Only a whole-value change marks the binding; it sets 0x1, which the 0xc1 read group and
        // the set-row write test.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x2 for the confirm row's can-see flag, tested only by the 0xc2 groups.
     */
    private boolean onChangeConfrimPasswordCanSee(ObservableBoolean ViewModelObConfrimPasswordCanSee, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4 for the old row's can-see flag, tested only by the 0xc4 groups.
     */
    private boolean onChangeOldPasswordCanSee(ObservableBoolean ViewModelObOldPasswordCanSee, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8 for the confirm text, which drives only the confirm clear icon through the 0xc8
     * groups.
     */
    private boolean onChangeConfrimPassword(ObservableField<String> ViewModelOfConfrimPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x10 for the old text, tested by the 0xd0 groups.
     */
    private boolean onChangeOldPassword(ObservableField<String> ViewModelOfOldPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x20 for the set text, tested by the 0xe0 groups.
     */
    private boolean onChangeSetPassword(ObservableField<String> ViewModelOfSetPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a change that arrives during this pass
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ofSetPasswordGet = null;
        android.graphics.drawable.Drawable ViewModelObSetPasswordCanSeeIvSetPasswordSeeAndroi = null;
        int ofSetPasswordLength = 0;
        boolean ofConfrimPasswordGetLengthIntegerParse = false;
        boolean ViewModelObConfrimPasswordCanSeeGet = false;
        android.view.View.OnClickListener viewModelOnClickConfrimPassword = null;
        java.lang.String ofOldPasswordGet = null;
        int ofConfrimPasswordLength = 0;
        android.view.View.OnClickListener viewModelOnClickOldPasswordSeeStatus = null;
        com.valsalin.hoocharge.viewmodel.user.ModifyPasswordVm viewModel = mViewModel;
        int ofOldPasswordLength = 0;
        boolean ofOldPasswordGetLengthIntegerParse = false;
        java.lang.String ofConfrimPasswordGet = null;
        androidx.databinding.ObservableField<java.lang.String> ofOldPassword = null;
        androidx.databinding.ObservableBoolean ViewModelObSetPasswordCanSee = null;
        android.view.View.OnClickListener viewModelOnClickModifyPassword = null;
        androidx.databinding.ObservableField<java.lang.String> ofConfrimPassword = null;
        int ofSetPasswordIsEmptyIntegerParse = 0;
        int ofConfrimPasswordIsEmptyIntegerParse = 0;
        android.graphics.drawable.Drawable ViewModelObConfrimPasswordCanSeeIvConfrimPasswordSeeAndroi = null;
        boolean ViewModelObOldPasswordCanSeeGet = false;
        boolean ViewModelObSetPasswordCanSeeGet = false;
        androidx.databinding.ObservableField<java.lang.String> ofSetPassword = null;
        android.view.View.OnClickListener viewModelOnClickSetPasswordSeeStatus = null;
        android.graphics.drawable.Drawable ViewModelObOldPasswordCanSeeIvOldPasswordSeeAndroi = null;
        androidx.databinding.ObservableBoolean ViewModelObOldPasswordCanSee = null;
        int ofOldPasswordIsEmptyIntegerParse5 = 0;
        androidx.databinding.ObservableBoolean ViewModelObConfrimPasswordCanSee = null;
        boolean ofSetPasswordGetLengthIntegerParse = false;

        if ((dirtyFlags & 0xffL) != 0) {

                // Listeners are rebuilt only when the view model changed or everything was
                // invalidated. With a null view model these locals stay null, and the final
                // setOnClickListener calls then remove the handlers.
                if((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                        // read viewModel::onClickConfrimPasswordSeeStatus
                        viewModelOnClickConfrimPassword = (((confrimPasswordSeeListener == null) ? (confrimPasswordSeeListener = new OnClickListenerImpl()) : confrimPasswordSeeListener).setValue(viewModel));
                        // read viewModel::onClickSetPasswordSeeStatus
                        viewModelOnClickSetPasswordSeeStatus = (((setPasswordSeeListener == null) ? (setPasswordSeeListener = new OnClickListenerImpl1()) : setPasswordSeeListener).setValue(viewModel));
                        // read viewModel::onClickModifyPassword
                        viewModelOnClickModifyPassword = (((modifyPasswordListener == null) ? (modifyPasswordListener = new OnClickListenerImpl2()) : modifyPasswordListener).setValue(viewModel));
                        // read viewModel::onClickOldPasswordSeeStatus
                        viewModelOnClickOldPasswordSeeStatus = (((oldPasswordSeeListener == null) ? (oldPasswordSeeListener = new OnClickListenerImpl3()) : oldPasswordSeeListener).setValue(viewModel));
                }
            // Example: after only obSetPasswordCanSee fires, dirtyFlags is 0x1, so this group runs
            // and every other group is skipped, because 0x1 & 0xc2, 0xc4, 0xc8, 0xd0 and 0xe0 are
            // all zero.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.obSetPasswordCanSee
                    ViewModelObSetPasswordCanSee = viewModel.obSetPasswordCanSee;
                }
                // Points slot 0 at the observable just read, so later set() calls on it, or on the
                // observable of a newly set view model, reach onChangeSetPasswordCanSee; with null
                // nothing stays registered in that slot.
                updateRegistration(0, ViewModelObSetPasswordCanSee);
                // A missing observable leaves the flag false, which selects the unsee drawable,
                // taken from the icon view's own context.
                if (ViewModelObSetPasswordCanSee != null) {
                    // read viewModel.obSetPasswordCanSee.get()
                    ViewModelObSetPasswordCanSeeGet = ViewModelObSetPasswordCanSee.get();
                }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(ViewModelObSetPasswordCanSeeGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                // read viewModel.obSetPasswordCanSee.get() ? @drawable/user_login_see : @drawable/user_login_unsee
                ViewModelObSetPasswordCanSeeIvSetPasswordSeeAndroi = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSetPasswordSee.getContext(), (ViewModelObSetPasswordCanSeeGet) ? R.drawable.user_login_see : R.drawable.user_login_unsee);
            }
        }
            // Same steps for the confirm row, on slot 1 and bit 0x2.
            if ((dirtyFlags & 0xc2L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.obConfrimPasswordCanSee
                        ViewModelObConfrimPasswordCanSee = viewModel.obConfrimPasswordCanSee;
                    }
                    updateRegistration(1, ViewModelObConfrimPasswordCanSee);
                    if (ViewModelObConfrimPasswordCanSee != null) {
                        // read viewModel.obConfrimPasswordCanSee.get()
                        ViewModelObConfrimPasswordCanSeeGet = ViewModelObConfrimPasswordCanSee.get();
                    }
                    if((dirtyFlags & 0xc2L) != 0) {
                        if(ViewModelObConfrimPasswordCanSeeGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                // read viewModel.obConfrimPasswordCanSee.get() ? @drawable/user_login_see : @drawable/user_login_unsee
                ViewModelObConfrimPasswordCanSeeIvConfrimPasswordSeeAndroi = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivConfrimPasswordSee.getContext(), (ViewModelObConfrimPasswordCanSeeGet) ? R.drawable.user_login_see : R.drawable.user_login_unsee);
        }
            // Same steps for the old-password row, on slot 2 and bit 0x4.
            if ((dirtyFlags & 0xc4L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.obOldPasswordCanSee
                        ViewModelObOldPasswordCanSee = viewModel.obOldPasswordCanSee;
                    }
                    updateRegistration(2, ViewModelObOldPasswordCanSee);
                    if (ViewModelObOldPasswordCanSee != null) {
                        // read viewModel.obOldPasswordCanSee.get()
                        ViewModelObOldPasswordCanSeeGet = ViewModelObOldPasswordCanSee.get();
                    }
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(ViewModelObOldPasswordCanSeeGet) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }
                // read viewModel.obOldPasswordCanSee.get() ? @drawable/user_login_see : @drawable/user_login_unsee
                ViewModelObOldPasswordCanSeeIvOldPasswordSeeAndroi = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivOldPasswordSee.getContext(), (ViewModelObOldPasswordCanSeeGet) ? R.drawable.user_login_see : R.drawable.user_login_unsee);
        }
            // Derives the confirm clear icon's visibility from the text length. Null text counts
            // as length 0, so null or "" gives GONE and "ab" (length 2) gives VISIBLE.
            if ((dirtyFlags & 0xc8L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.ofConfrimPassword
                        ofConfrimPassword = viewModel.ofConfrimPassword;
                    }
                    updateRegistration(3, ofConfrimPassword);
                    if (ofConfrimPassword != null) {
                        // read viewModel.ofConfrimPassword.get()
                        ofConfrimPasswordGet = ofConfrimPassword.get();
                    }


                    if (ofConfrimPasswordGet != null) {
                        // read viewModel.ofConfrimPassword.get().length()
                        ofConfrimPasswordLength = ofConfrimPasswordGet.length();
                    }
                    else {
                        ofConfrimPasswordLength = 0;
                    }
                ofConfrimPasswordGetLengthIntegerParse = (ofConfrimPasswordLength) > (0);
                if((dirtyFlags & 0xc8L) != 0) {
                    if(ofConfrimPasswordGetLengthIntegerParse) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // read viewModel.ofConfrimPassword.get().length() > 0 ? View.VISIBLE : View.GONE
                ofConfrimPasswordIsEmptyIntegerParse = ofConfrimPasswordGetLengthIntegerParse ? android.view.View.VISIBLE : android.view.View.GONE;
        }
            // Same length rule for the old password on slot 4. Example: typing "abc" sets 0x10,
            // which passes 0xd0, and the length of 3 makes its clear icon VISIBLE.
            if ((dirtyFlags & 0xd0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.ofOldPassword
                        ofOldPassword = viewModel.ofOldPassword;
                    }
                    updateRegistration(4, ofOldPassword);
                    if (ofOldPassword != null) {
                        // read viewModel.ofOldPassword.get()
                        ofOldPasswordGet = ofOldPassword.get();
                    }


                    if (ofOldPasswordGet != null) {
                        // read viewModel.ofOldPassword.get().length()
                        ofOldPasswordLength = ofOldPasswordGet.length();
                    }
                    else {
                        ofOldPasswordLength = 0;
                    }
                ofOldPasswordGetLengthIntegerParse = (ofOldPasswordLength) > (0);
                if((dirtyFlags & 0xd0L) != 0) {
                    if(ofOldPasswordGetLengthIntegerParse) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // read viewModel.ofOldPassword.get().length() > 0 ? View.VISIBLE : View.GONE
                ofOldPasswordIsEmptyIntegerParse5 = ofOldPasswordGetLengthIntegerParse ? android.view.View.VISIBLE : android.view.View.GONE;
        }
            // Same length rule for the new password on slot 5 and bit 0x20.
            if ((dirtyFlags & 0xe0L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.ofSetPassword
                        ofSetPassword = viewModel.ofSetPassword;
                    }
                    updateRegistration(5, ofSetPassword);
                    if (ofSetPassword != null) {
                        // read viewModel.ofSetPassword.get()
                        ofSetPasswordGet = ofSetPassword.get();
                    }


                    if (ofSetPasswordGet != null) {
                        // read viewModel.ofSetPassword.get().length()
                        ofSetPasswordLength = ofSetPasswordGet.length();
                    }
                    else {
                        ofSetPasswordLength = 0;
                    }
                ofSetPasswordGetLengthIntegerParse = (ofSetPasswordLength) > (0);
                if((dirtyFlags & 0xe0L) != 0) {
                    if(ofSetPasswordGetLengthIntegerParse) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }
                // read viewModel.ofSetPassword.get().length() > 0 ? View.VISIBLE : View.GONE
                ofSetPasswordIsEmptyIntegerParse = ofSetPasswordGetLengthIntegerParse ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0xc2L) != 0) {

            // Writes use the same masks as the reads above, so a view is touched only when its
            // inputs were recomputed in this pass. The static helper on UserNormalLoginVm receives
            // the edit text and the can-see flag.
            UserNormalLoginVm.bindSwitchPassWordSeeOrNot(this.etConfrimPassword, ViewModelObConfrimPasswordCanSeeGet);
            ImageViewBindingAdapter.setImageDrawable(this.ivConfrimPasswordSee, ViewModelObConfrimPasswordCanSeeIvConfrimPasswordSeeAndroi);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            UserNormalLoginVm.bindSwitchPassWordSeeOrNot(this.etOldPassword, ViewModelObOldPasswordCanSeeGet);
            ImageViewBindingAdapter.setImageDrawable(this.ivOldPasswordSee, ViewModelObOldPasswordCanSeeIvOldPasswordSeeAndroi);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            UserNormalLoginVm.bindSwitchPassWordSeeOrNot(this.etSetPassword, ViewModelObSetPasswordCanSeeGet);
            ImageViewBindingAdapter.setImageDrawable(this.ivSetPasswordSee, ViewModelObSetPasswordCanSeeIvSetPasswordSeeAndroi);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // Each clear icon gets the VISIBLE or GONE value computed for its own text.
            this.ivClearConfrimPassword.setVisibility(ofConfrimPasswordIsEmptyIntegerParse);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            this.ivClearOldPassword.setVisibility(ofOldPasswordIsEmptyIntegerParse5);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            this.ivClearSetPassword.setVisibility(ofSetPasswordIsEmptyIntegerParse);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            // Installs the stubs built above, or null when there is no view model, on the three
            // eye icons and the modify button.
            this.ivConfrimPasswordSee.setOnClickListener(viewModelOnClickConfrimPassword);
            this.ivOldPasswordSee.setOnClickListener(viewModelOnClickOldPasswordSeeStatus);
            this.ivSetPasswordSee.setOnClickListener(viewModelOnClickSetPasswordSeeStatus);
            this.tvModify.setOnClickListener(viewModelOnClickModifyPassword);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to, replaced on each rebind through setValue.
         */
        private ModifyPasswordVm value;
        /**
         * Returns null for a null view model, so no listener is installed and onClick never runs
         * with a null value.
         */
        public OnClickListenerImpl setValue(ModifyPasswordVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onClickConfrimPasswordSeeStatus(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks to onClickSetPasswordSeeStatus.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ModifyPasswordVm value;
        public OnClickListenerImpl1 setValue(ModifyPasswordVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onClickSetPasswordSeeStatus(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks on the modify button to onClickModifyPassword.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ModifyPasswordVm value;
        public OnClickListenerImpl2 setValue(ModifyPasswordVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onClickModifyPassword(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks to onClickOldPasswordSeeStatus.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private ModifyPasswordVm value;
        public OnClickListenerImpl3 setValue(ModifyPasswordVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            this.value.onClickOldPasswordSeeStatus(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
