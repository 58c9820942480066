/*
 * Binds a WelcomeVm to a background view, the ivAd image and a seconds counter inside a tappable
 * frame. executeBindings registers four observables in slots 0 to 3: seconds, ad picture, counter
 * visibility and background colour. Their changes reach onFieldChange, which sets bits 0x1 to 0x8,
 * while setViewModel sets 0x10 and invalidateAll 0x20. Each pass updates only the views whose
 * masks overlap the pending bits, and the two click listeners are refreshed only when the model
 * changes or everything is rebound.
 */
package com.valsalin.hoocharge.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.viewmodel.WelcomeVm;

public class WelcomeActivityBindingImpl extends WelcomeActivityBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private static final int REBIND_VM = 7;
    private final FrameLayout rootLayout;
    private final FrameLayout flSeconds;
    private final TextView tvSeconds;
    /**
     * Pending-update bits, all set at start; 0x40 and 0x80 are set only on the local copy in
     * executeBindings.
     */
    private long dirtyFlags = -1L;
    /**
     * Listener objects reused across passes; setValue swaps in the current model.
     */
    private OnClickListenerImpl adClickListener;
    private OnClickListenerImpl1 skipClickListener;

    public WelcomeActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        // With no id-only views, the 5 slots are 0 root, 1 background, 2 ivAd, 3 seconds frame, 4
        // seconds text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WelcomeActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots used with updateRegistration.
        super(bindingComponent, root, 4, (View) bindings[1], (ImageView) bindings[2]);
        backGround.setTag(null);
        ivAd.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        flSeconds = (FrameLayout) bindings[3];
        flSeconds.setTag(null);
        tvSeconds = (TextView) bindings[4];
        tvSeconds.setTag(null);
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
            // 0x20 overlaps every mask in executeBindings (0x31, 0x32, 0x34, 0x30, 0x38).
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        StringBuilder vmSecondsGetJavaLangString0 = null;
        int vmSecondsGet = 0;
        WelcomeVm vm = this.viewModel;
        ObservableField<String> vmBgColor = null;
        ObservableField<Bitmap> vmADPic = null;
        java.lang.String vmSecondsGetJavaLangString = null;
        ObservableInt vmSeconds = null;
        boolean vmSecondsVisibleInt0 = false;
        int vmSecondsVisibleInt8 = 0;
        String vmBgColorGet = null;
        Bitmap vmADPicGet = null;
        OnClickListenerImpl adClickListenerImpl = null;
        ObservableBoolean vmSecondsVisible = null;
        OnClickListenerImpl1 skipClickListenerImpl = null;
        // Snapshot and clear under the lock so changes made during the pass are kept for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((0x3fL & dirtyFlags) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                if (vm != null) {
                    // read vm.seconds
                    vmSeconds = vm.seconds;
                }
                updateRegistration(0, vmSeconds);


                if (vmSeconds != null) {
                    // read vm.seconds.get()
                    vmSecondsGet = vmSeconds.get();
                }


                // Turns the int into text: 3 gives "3", and a missing model or seconds field
                // leaves the default 0, shown as "0".
                vmSecondsGetJavaLangString0 = new StringBuilder();
                vmSecondsGetJavaLangString0.append(vmSecondsGet);
                vmSecondsGetJavaLangString = vmSecondsGetJavaLangString0.toString();
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (vm != null) {
                    // read vm.ofADPic
                    vmADPic = vm.ofADPic;
                }
                updateRegistration(1, vmADPic);


                if (vmADPic != null) {
                    // read vm.ofADPic.get()
                    vmADPicGet = vmADPic.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (vm != null) {
                    // read vm.secondsVisible
                    vmSecondsVisible = vm.secondsVisible;
                }
                updateRegistration(2, vmSecondsVisible);


                if (vmSecondsVisible != null) {
                    // read vm.secondsVisible.get()
                    vmSecondsVisibleInt0 = vmSecondsVisible.get();
                }



                if ((dirtyFlags & 0x34L) != 0) {
                    if (vmSecondsVisibleInt0) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // INVISIBLE rather than GONE keeps the frame's space; a null secondsVisible reads
                // as false and hides it.
                vmSecondsVisibleInt8 = vmSecondsVisibleInt0 ? View.VISIBLE : View.INVISIBLE;
            }
            // 0x30 is new view model or full rebind only; with a null model both listeners stay
            // null and both views lose their click handlers.
            if ((dirtyFlags & 0x30L) != 0) {

                if (vm != null) {
                    if (adClickListener == null) {
                        adClickListener = new OnClickListenerImpl();
                    }
                    adClickListenerImpl = adClickListener.setValue(vm);
                    if (skipClickListener == null) {
                        skipClickListener = new OnClickListenerImpl1();
                    }
                    skipClickListenerImpl = skipClickListener.setValue(vm);
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (vm != null) {
                    // read vm.bgColor
                    vmBgColor = vm.bgColor;
                }
                updateRegistration(3, vmBgColor);


                if (vmBgColor != null) {
                    // read vm.bgColor.get()
                    vmBgColorGet = vmBgColor.get();
                }
            }
        }

        // The colour string, possibly null, goes to WelcomeVm.setBgColor for the background view.
        if ((dirtyFlags & 0x38L) != 0) {

            WelcomeVm.setBgColor(this.backGround, vmBgColorGet);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            this.ivAd.setOnClickListener(adClickListenerImpl);
            this.flSeconds.setOnClickListener(skipClickListenerImpl);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The bitmap, or null when the model or field is missing, goes to WelcomeVm.setImage
            // for ivAd.
            WelcomeVm.setImage(this.ivAd, vmADPicGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.flSeconds.setVisibility(vmSecondsVisibleInt8);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.tvSeconds, vmSecondsGetJavaLangString);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (REBIND_VM == variableId) {
            setViewModel((WelcomeVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(WelcomeVm vm) {
        this.viewModel = vm;
        synchronized (this) {
            // 0x10 is in every mask, so the next pass re-reads all four observables and rebuilds
            // both listeners.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(REBIND_VM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatch by registration slot. Example: a seconds tick sets only 0x1, so only the
        // tvSeconds text is rewritten.
        switch (localFieldId) {
            case 0:
                return onChangeVmSeconds((ObservableInt) object, fieldId);
            case 1:
                return onChangeVmADPic((ObservableField<Bitmap>) object, fieldId);
            case 2:
                return onChangeVmSecondsVisible((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeVmBgColor((ObservableField<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVmSeconds(ObservableInt vmSeconds, int fieldId) {
        // Only fieldId 0, a whole-value change, marks the bit; returning true triggers a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmADPic(ObservableField<Bitmap> vmADPic, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmSecondsVisible(ObservableBoolean vmSecondsVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmBgColor(ObservableField<String> vmBgColor, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    // Listener Stub Implementations

    public static class OnClickListenerImpl implements View.OnClickListener {

        private WelcomeVm viewModel;

        /**
         * Returns null for a null model so no listener is installed; the reference is kept either
         * way.
         */
        public OnClickListenerImpl setValue(WelcomeVm value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            // Taps on ivAd go to clickAd on the model from the last setValue.
            this.viewModel.clickAd(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {

        private WelcomeVm viewModel;

        public OnClickListenerImpl1 setValue(WelcomeVm value) {
            this.viewModel = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View arg0) {
            // Taps on the seconds frame go to clickSkip on the model from the last setValue.
            this.viewModel.clickSkip(arg0);
        }
    }
}
