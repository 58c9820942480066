/*
 * Binds the views of a phone login screen to a UserNormalLoginVm and its five observables.
 * setViewModel and the onChange handlers only set bits in mDirtyFlags under the object lock and
 * ask for a rebind. executeBindings later takes and clears those bits and re-reads just the
 * observables whose own bit, the view-model bit 0x20 or the full-refresh bit 0x40 is set. It
 * re-registers listeners on them, then pushes visibilities, drawables, text and click listeners to
 * the views. One password-login flag switches the screen between its two forms, and empty phone or
 * password text hides the matching clear icon.
 */
package com.valsalin.hoocharge.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.BR;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.UserNormalLoginVm;

public class UserNormalLoginActivityBindingImpl extends UserNormalLoginActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views reachable only by id get fixed slots 15 to 19 in the array that mapBindings fills,
        // and the private constructor reads the phone field, back icon, agreement views and wechat
        // icon from exactly those slots, so the numbers here and the casts there must stay in
        // step.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 15);
        sViewsWithIds.put(R.id.et_phone, 16);
        sViewsWithIds.put(R.id.ll_agreement, 17);
        sViewsWithIds.put(R.id.tv_agreement, 18);
        sViewsWithIds.put(R.id.iv_wechat, 19);
    }
    // views
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    private final TextView tvCodeLogin;
    @NonNull
    private final ImageView ivSeePassword;
    @NonNull
    private final ImageView ivAgree;
    @NonNull
    private final LinearLayout llVerifyCode;
    @NonNull
    private final TextView tvForgetPassword;
    @NonNull
    private final View viewPasswordLine;
    @NonNull
    private final LinearLayout llSwitchLogin;
    @NonNull
    private final TextView tvPasswordLogin;
    @NonNull
    private final View viewCodeLine;
    @NonNull
    private final LinearLayout llPassword;
    // listeners
    @Nullable
    private OnClickListenerImpl mOnClickSeeStatus;
    /**
     * The three listener holders are created lazily in executeBindings and then reused on every
     * later rebind, with only their target view model swapped through setValue.
     */
    @Nullable
    private OnClickListenerImpl1 mOnClickSwitchPassWordLogin;
    @Nullable
    private OnClickListenerImpl2 mOnClickForgetPassword;

    /**
     * mapBindings walks the inflated tree into a 20-slot array; the private constructor then casts
     * each slot to the view type it expects, so a slot holding a different view type fails there
     * with ClassCastException.
     */
    public UserNormalLoginActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private UserNormalLoginActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 passed up is the number of observables this binding may watch, matching
        // registration slots 0 to 4 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[12]
            );
        // Each bound view's tag is cleared once it has been found so it carries no binding marker,
        // and setRootTag below then tags only the root with this binding.
        this.etPassword.setTag(null);
        this.ivClearPassword.setTag(null);
        this.ivClearPhone.setTag(null);
        this.llRoot = (android.widget.LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvCodeLogin = (android.widget.TextView) bindings[1];
        this.tvCodeLogin.setTag(null);
        this.ivSeePassword = (android.widget.ImageView) bindings[10];
        this.ivSeePassword.setTag(null);
        this.ivAgree = (android.widget.ImageView) bindings[11];
        this.ivAgree.setTag(null);
        this.llVerifyCode = (android.widget.LinearLayout) bindings[13];
        this.llVerifyCode.setTag(null);
        this.tvForgetPassword = (android.widget.TextView) bindings[14];
        this.tvForgetPassword.setTag(null);
        this.viewPasswordLine = (android.view.View) bindings[2];
        this.viewPasswordLine.setTag(null);
        this.llSwitchLogin = (android.widget.LinearLayout) bindings[3];
        this.llSwitchLogin.setTag(null);
        this.tvPasswordLogin = (android.widget.TextView) bindings[4];
        this.tvPasswordLogin.setTag(null);
        this.viewCodeLine = (android.view.View) bindings[5];
        this.viewCodeLine.setTag(null);
        this.llPassword = (android.widget.LinearLayout) bindings[7];
        this.llPassword.setTag(null);
        this.tvNext.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value of mDirtyFlags with 0x40 and
        // schedules the first pass, so every view is refreshed once even before any view model is
        // set.
        invalidateAll();
    }

    /**
     * Bit 0x40 is the full-refresh bit: every mask tested in executeBindings includes it. Plain
     * assignment rather than OR drops any bits already pending, which loses nothing because 0x40
     * already covers them.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still waiting for executeBindings, which clears them all at its
     * start.
     */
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
     * Only variable id 7 is routed to setViewModel; any other id changes nothing and returns false
     * so the caller can tell it was not applied. A wrong object type for id 7 fails at the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((UserNormalLoginVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 is tested by every block in executeBindings, so swapping the model re-reads all
     * five observables and moves the listeners onto the new ones. notifyPropertyChanged(7) tells
     * observers of this binding that the variable changed before the rebind is scheduled.
     */
    @Override
    public void setViewModel(@Nullable UserNormalLoginVm ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateRegistration: 0 phone, 1 privacy agreement, 2
     * password-login mode, 3 password visibility, 4 password. Returning true tells the base class
     * a rebind is needed; an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeOfPhone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeObAgreePrivacy((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeObLoginByPassWord((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeObPasswordCanSee((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeOfPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (BR._all) marks the phone bit 0x1; any other property id is
     * ignored and returns false, so no rebind follows. The four handlers below keep the same rule
     * with bits 0x2, 0x4, 0x8 and 0x10.
     */
    private boolean onChangeOfPhone(androidx.databinding.ObservableField<java.lang.String> OfPhone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObAgreePrivacy(androidx.databinding.ObservableBoolean ObAgreePrivacy, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObLoginByPassWord(androidx.databinding.ObservableBoolean ObLoginByPassWord, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObPasswordCanSee(androidx.databinding.ObservableBoolean ObPasswordCanSee, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfPassword(androidx.databinding.ObservableField<java.lang.String> OfPassword, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are copied and cleared under the lock before any view work, so a change that arrives
     * during this pass sets its bit again and triggers another pass instead of being lost. For
     * example, a phone edit alone gives 0x1, which passes 0x61 but fails 0x62, 0x64, 0x68 and
     * 0x70, so only the clear-phone icon is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserNormalLoginVm vm = this.viewModel;
        ObservableField<String> vmOfPhone = null;
        String vmOfPhoneGet = null;
        boolean vmOfPhoneGetLength0 = false;
        int vmOfPhoneGetLength0Visibility = 0;
        ObservableBoolean vmObAgreePrivacy = null;
        boolean vmObAgreePrivacyGet = false;
        Drawable vmObAgreePrivacyGetDrawable = null;
        ObservableBoolean vmObLoginByPassWord = null;
        boolean vmObLoginByPassWordGet = false;
        boolean vmObLoginByPassWordGetNot = false;
        int vmObLoginByPassWordGetInvisibleVisible = 0;
        int vmObLoginByPassWordGetVisibleInvisible = 0;
        int vmObLoginByPassWordGetVisibleGone = 0;
        String vmObLoginByPassWordGetNextText = null;
        OnClickListenerImpl vmOnClickSwitchSeeStatus = null;
        OnClickListenerImpl1 vmOnClickSwitchPassWordLogin = null;
        OnClickListenerImpl2 vmOnClickForgetPassword = null;
        ObservableBoolean vmObPasswordCanSee = null;
        boolean vmObPasswordCanSeeGet = false;
        Drawable vmObPasswordCanSeeGetDrawable = null;
        ObservableField<String> vmOfPassword = null;
        String vmOfPasswordGet = null;
        boolean vmOfPasswordGetLength0 = false;
        int vmOfPasswordGetLength0Visibility = 0;

        // 0x7f is the union of all seven source bits; every read mask and every setter mask below
        // falls inside it, so with none set nothing is read or written.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {

                    // read vm.ofPhone
                    vmOfPhone = (vm != null) ? vm.ofPhone : null;
                    // Registering slot 0 points this binding's listener at the current phone
                    // field, so later edits to it arrive in onFieldChange as id 0; the other
                    // blocks do the same with slots 1 to 4.
                    updateRegistration(0, vmOfPhone);


                    // read vm.ofPhone.get()
                    vmOfPhoneGet = (vmOfPhone != null) ? vmOfPhone.get() : null;

                    // read (vm.ofPhone.get().length()) > (0)
                    vmOfPhoneGetLength0 = ((vmOfPhoneGet != null) ? vmOfPhoneGet.length() : 0) > (0);
                // A missing view model, a null field and a null string all count as length 0,
                // giving GONE for the clear-phone icon; a phone text of "138" has length 3 > 0 and
                // gives VISIBLE.
                if((dirtyFlags & 0x61L) != 0) {
                    if(vmOfPhoneGetLength0) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }



                // read (vm.ofPhone.get().length()) > (0) ? View.VISIBLE : View.GONE
                vmOfPhoneGetLength0Visibility = ((vmOfPhoneGetLength0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // With no view model the agreement flag reads false and the unselected drawable is
            // shown. Loading through AppCompatResources lets vector drawables work on older
            // platform versions as well.
            if ((dirtyFlags & 0x62L) != 0) {

                    // read vm.obAgreePrivacy
                    vmObAgreePrivacy = (vm != null) ? vm.obAgreePrivacy : null;
                    updateRegistration(1, vmObAgreePrivacy);


                    // read vm.obAgreePrivacy.get()
                    vmObAgreePrivacyGet = (vmObAgreePrivacy != null) ? vmObAgreePrivacy.get() : false;
                if((dirtyFlags & 0x62L) != 0) {
                    if(vmObAgreePrivacyGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read vm.obAgreePrivacy.get() ? @drawable/user_login_select : @drawable/user_login_unselect
                    vmObAgreePrivacyGetDrawable = AppCompatResources.getDrawable(ivAgree.getContext(), (vmObAgreePrivacyGet) ? R.drawable.user_login_select : R.drawable.user_login_unselect);
            }
            // All five derived values come from one read of the password-login flag, so tab state,
            // underlines, rows and button text always change together. A missing view model reads
            // as false and gives the verification-code form.
            if ((dirtyFlags & 0x64L) != 0) {

                    // read vm.obLoginByPassWord
                    vmObLoginByPassWord = (vm != null) ? vm.obLoginByPassWord : null;
                    updateRegistration(2, vmObLoginByPassWord);


                    // read vm.obLoginByPassWord.get()
                    vmObLoginByPassWordGet = (vmObLoginByPassWord != null) ? vmObLoginByPassWord.get() : false;
                if((dirtyFlags & 0x64L) != 0) {
                    if(vmObLoginByPassWordGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(vmObLoginByPassWordGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(vmObLoginByPassWordGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(vmObLoginByPassWordGet) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read vm.obLoginByPassWord.get() ? View.INVISIBLE : View.VISIBLE
                    vmObLoginByPassWordGetInvisibleVisible = ((vmObLoginByPassWordGet) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));

                    // read vm.obLoginByPassWord.get() ? View.VISIBLE : View.INVISIBLE
                    vmObLoginByPassWordGetVisibleInvisible = ((vmObLoginByPassWordGet) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));

                    // read vm.obLoginByPassWord.get() ? "立即登录" : "获取验证码"
                    vmObLoginByPassWordGetNextText = ((vmObLoginByPassWordGet) ? ("\u7acb\u5373\u767b\u5f55") : ("\u83b7\u53d6\u9a8c\u8bc1\u7801"));

                    // read vm.obLoginByPassWord.get() ? View.VISIBLE : View.GONE
                    vmObLoginByPassWordGetVisibleGone = ((vmObLoginByPassWordGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                    // read !vm.obLoginByPassWord.get()
                    vmObLoginByPassWordGetNot = !vmObLoginByPassWordGet;
            }
            // Listeners depend only on which view model is bound, so they are rebuilt only on bits
            // 0x20 or 0x40. With no view model the three locals stay null, and the setters at the
            // end then clear the click listeners.
            if ((dirtyFlags & 0x60L) != 0) {

                if (vm != null) {
                    // read vm::onClickSwitchSeeStatus
                    vmOnClickSwitchSeeStatus = (((mOnClickSeeStatus == null) ? (mOnClickSeeStatus = new OnClickListenerImpl()) : mOnClickSeeStatus).setValue(vm));
                    // read vm::onClickSwitchPassWordLogin
                    vmOnClickSwitchPassWordLogin = (((mOnClickSwitchPassWordLogin == null) ? (mOnClickSwitchPassWordLogin = new OnClickListenerImpl1()) : mOnClickSwitchPassWordLogin).setValue(vm));
                    // read vm::onClickForgetPassword
                    vmOnClickForgetPassword = (((mOnClickForgetPassword == null) ? (mOnClickForgetPassword = new OnClickListenerImpl2()) : mOnClickForgetPassword).setValue(vm));
                }
            }
            // The same flag picks the eye icon and is passed to the view model's static
            // bindSwitchPassWordSeeOrNot together with the password field.
            if ((dirtyFlags & 0x68L) != 0) {

                    // read vm.obPasswordCanSee
                    vmObPasswordCanSee = (vm != null) ? vm.obPasswordCanSee : null;
                    updateRegistration(3, vmObPasswordCanSee);


                    // read vm.obPasswordCanSee.get()
                    vmObPasswordCanSeeGet = (vmObPasswordCanSee != null) ? vmObPasswordCanSee.get() : false;
                if((dirtyFlags & 0x68L) != 0) {
                    if(vmObPasswordCanSeeGet) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read vm.obPasswordCanSee.get() ? @drawable/user_login_see : @drawable/user_login_unsee
                    vmObPasswordCanSeeGetDrawable = AppCompatResources.getDrawable(ivSeePassword.getContext(), (vmObPasswordCanSeeGet) ? R.drawable.user_login_see : R.drawable.user_login_unsee);
            }
            // Mirrors the phone block: an empty or missing password gives GONE for the
            // clear-password icon, and any non-empty text gives VISIBLE.
            if ((dirtyFlags & 0x70L) != 0) {

                    // read vm.ofPassword
                    vmOfPassword = (vm != null) ? vm.ofPassword : null;
                    updateRegistration(4, vmOfPassword);


                    // read vm.ofPassword.get()
                    vmOfPasswordGet = (vmOfPassword != null) ? vmOfPassword.get() : null;

                    // read (vm.ofPassword.get().length()) > (0)
                    vmOfPasswordGetLength0 = (((vmOfPasswordGet != null) ? (vmOfPasswordGet).length() : 0)) > (0);
                if((dirtyFlags & 0x70L) != 0) {
                    if(vmOfPasswordGetLength0) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }



                // read (vm.ofPassword.get().length()) > (0) ? View.VISIBLE : View.GONE
                vmOfPasswordGetLength0Visibility = ((vmOfPasswordGetLength0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // Setters run only after every value is computed and use the same masks as the reads, so a
        // view is touched only when one of its inputs may have changed.
        if ((dirtyFlags & 0x68L) != 0) {

            com.valsalin.hoocharge.viewmodel.user.UserNormalLoginVm.bindSwitchPassWordSeeOrNot(this.etPassword, vmObPasswordCanSeeGet);
            ImageViewBindingAdapter.setImageDrawable(this.ivSeePassword, vmObPasswordCanSeeGetDrawable);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.ivClearPassword.setVisibility(vmOfPasswordGetLength0Visibility);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.ivClearPhone.setVisibility(vmOfPhoneGetLength0Visibility);
        }
        // With the flag true, tvPasswordLogin is marked selected and tvCodeLogin not, viewCodeLine
        // is VISIBLE and viewPasswordLine INVISIBLE, llVerifyCode and llPassword are VISIBLE, and
        // tvNext gets the first of its two labels. False reverses each: the rows become GONE,
        // while the underlines use INVISIBLE and keep their space.
        if ((dirtyFlags & 0x64L) != 0) {

            com.valsalin.hoocharge.viewmodel.user.UserNormalLoginVm.bindCheckSelect(this.tvCodeLogin, vmObLoginByPassWordGetNot);
            this.llVerifyCode.setVisibility(vmObLoginByPassWordGetVisibleGone);
            this.viewPasswordLine.setVisibility(vmObLoginByPassWordGetInvisibleVisible);
            com.valsalin.hoocharge.viewmodel.user.UserNormalLoginVm.bindCheckSelect(this.tvPasswordLogin, vmObLoginByPassWordGet);
            this.viewCodeLine.setVisibility(vmObLoginByPassWordGetVisibleInvisible);
            this.llPassword.setVisibility(vmObLoginByPassWordGetVisibleGone);
            TextViewBindingAdapter.setText(this.tvNext, vmObLoginByPassWordGetNextText);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.ivSeePassword.setOnClickListener(vmOnClickSwitchSeeStatus);
            this.tvForgetPassword.setOnClickListener(vmOnClickForgetPassword);
            this.llSwitchLogin.setOnClickListener(vmOnClickSwitchPassWordLogin);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.ivAgree, vmObAgreePrivacyGetDrawable);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private UserNormalLoginVm value;
        /**
         * Returning null for a null model lets executeBindings hand the result straight to
         * setOnClickListener, which then removes the listener instead of installing one with no
         * target.
         */
        public OnClickListenerImpl setValue(UserNormalLoginVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Forwards the clicked view to the bound model's onClickSwitchSeeStatus;
         * OnClickListenerImpl1 and OnClickListenerImpl2 do the same for onClickSwitchPassWordLogin
         * and onClickForgetPassword.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickSwitchSeeStatus(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private UserNormalLoginVm value;
        public OnClickListenerImpl1 setValue(UserNormalLoginVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickSwitchPassWordLogin(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private UserNormalLoginVm value;
        public OnClickListenerImpl2 setValue(UserNormalLoginVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickForgetPassword(arg0);
        }
    }
    // dirFlags
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
