/*
 * Shows the phone number a code was sent to and drives the send-code label and its click handling
 * from a VerifyCodeVm. executeBindings registers vm.ofPhone and vm.oiCountDown in slots 0 and 1,
 * so onFieldChange can mark bits 0x1 and 0x2; setViewModel marks 0x4 and invalidateAll sets 0x8.
 * Each pass then updates only the text or listener whose mask overlaps those bits.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.user.VerifyCodeVm;
import com.valsalin.hoocharge.widget.CodeView;
import com.valsalin.hoocharge.widget.TitleBar;

public class VerifyCodeActivityBindingImpl extends VerifyCodeActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private static final int REBIND_VM = 7;
    private final LinearLayout rootLayout;
    private final TextView tvPhone;
    private final TextView tvSendCode;
    /**
     * Pending-update bits: 0x1 phone, 0x2 countdown, 0x4 new view model, 0x8 full rebind; 0x10 and
     * 0x20 are added only to the local copy inside executeBindings.
     */
    private long dirtyFlags = -1L;
    /**
     * One listener object reused across passes; setValue swaps in the current view model.
     */
    private OnClickListenerImpl clickListener;

    // Views with ids but no bindings, mapped to their index in the bindings array
    static {
        sViewsWithIds.put(R.id.tb_title, 3);
        sViewsWithIds.put(R.id.vcv_code, 4);
    }

    public VerifyCodeActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 5 slots are 0 root, 1 tvPhone, 2 tvSendCode, 3 title bar, 4 CodeView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private VerifyCodeActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (TitleBar) bindings[3], (CodeView) bindings[4]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        tvPhone = (TextView) bindings[1];
        tvPhone.setTag(null);
        tvSendCode = (TextView) bindings[2];
        tvSendCode.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 overlaps every mask in executeBindings (0xd, 0xc, 0xe), so this one bit
            // refreshes every view.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int vmCountDownGet = 0;
        OnClickListenerImpl vmAndroidViewViewOnClick = null;
        // Snapshot and clear under the lock so changes during the pass are kept for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String vmPhoneFormat = null;
        VerifyCodeVm vm = this.viewModel;
        java.lang.String countDownJavaLangStringVmCountDown1 = null;
        ObservableInt vmCountDown = null;
        ObservableField<String> vmPhone = null;
        String vmPhoneGet = null;
        String countDownJavaLangStringVmCountDown = null;

        boolean vmCountDownGreaterThan0 = false;

        if ((0xfL & dirtyFlags) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                if (vm != null) {
                    // read vm.ofPhone
                    vmPhone = vm.ofPhone;
                }
                updateRegistration(0, vmPhone);


                if (vmPhone != null) {
                    // read vm.ofPhone.get()
                    vmPhoneGet = vmPhone.get();
                }


                // Joined by string concatenation, so when the view model, ofPhone or its value is
                // null the text ends in the word null.
                vmPhoneFormat = "6位验证码已发送至 +86 " + vmPhoneGet;
            }
            // 0xc is new view model or full rebind only, so phone or countdown changes leave the
            // listener alone. With no view model the listener stays null and tvSendCode loses its
            // click handler.
            if ((dirtyFlags & 0xcL) != 0) {

                if (vm != null) {
                    if (clickListener == null) {
                        clickListener = new OnClickListenerImpl();
                    }
                    vmAndroidViewViewOnClick = clickListener.setValue(vm);
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (vm != null) {
                    // read vm.oiCountDown
                    vmCountDown = vm.oiCountDown;
                }
                updateRegistration(1, vmCountDown);


                if (vmCountDown != null) {
                    // read vm.oiCountDown.get()
                    vmCountDownGet = vmCountDown.get();
                }


                // Example: a count of 5 sets the local 0x20 bit and builds the prefix plus 5,
                // which the 0x20 block finishes with s). A count of 0 or less, or a null
                // oiCountDown, gives the fixed label instead.
                vmCountDownGreaterThan0 = vmCountDownGet > 0;
                if ((dirtyFlags & 0xeL) != 0) {
                    if (vmCountDownGreaterThan0) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                if (vmCountDownGreaterThan0) {
                    countDownJavaLangStringVmCountDown1 = "重新发送（" + vmCountDownGet;
                }
            }
        }

        if ((dirtyFlags & 0x20L) != 0) {


            countDownJavaLangStringVmCountDown = countDownJavaLangStringVmCountDown1 + "s)";
        }

        java.lang.String countDownJavaLangStringVmCountDown2 = null;
        if ((dirtyFlags & 0xeL) != 0) {
            if (vmCountDownGreaterThan0) {
                countDownJavaLangStringVmCountDown2 = countDownJavaLangStringVmCountDown;
            } else {
                countDownJavaLangStringVmCountDown2 = "重新发送";
            }
        }

        if ((0xdL & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.tvPhone, vmPhoneFormat);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.tvSendCode.setOnClickListener(vmAndroidViewViewOnClick);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.tvSendCode, countDownJavaLangStringVmCountDown2);
            // The raw count goes to VerifyCodeVm.bindCountDown after the label text has already
            // been set.
            VerifyCodeVm.bindCountDown(this.tvSendCode, vmCountDownGet);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (REBIND_VM == variableId) {
            setViewModel((VerifyCodeVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(VerifyCodeVm vm) {
        this.viewModel = vm;
        synchronized (this) {
            // Marks the view-model bit so the next pass re-reads the phone and countdown and
            // rebuilds the click listener.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(REBIND_VM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmPhone((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeVmCountDown((ObservableInt) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVmPhone(ObservableField<String> vmPhone, int fieldId) {
        // Only fieldId 0, a whole-value change, sets the bit; returning true makes the binding
        // request a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmCountDown(ObservableInt vmCountDown, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl implements View.OnClickListener {

        private VerifyCodeVm viewModel;

        /**
         * Returns null for a null model so the caller installs no listener; the reference is
         * stored either way.
         */
        public OnClickListenerImpl setValue(VerifyCodeVm value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the click to the view model from the last setValue.
            this.viewModel.onClickSendCode(arg0);
        }
    }
}
