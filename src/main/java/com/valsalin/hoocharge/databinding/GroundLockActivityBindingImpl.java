/*
 * Binds the ground lock screen's twelve views to a GroundLockVm and a
 * GroundLockActivity.Presenter. Setting either variable, a new value in one of the vm's three
 * observable fields, or invalidateAll sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits and refreshes only the views whose bits are
 * set. The vm's ofGroundLock, ofPlace and ofRecord fields are watched through local slots 0, 1 and
 * 2, and those slots are re-registered on each pass that reads them. Clicks go through five
 * reusable listener objects, each forwarding to one presenter method.
 */
package com.valsalin.hoocharge.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.ui.GroundLockActivity;
import com.valsalin.hoocharge.viewmodel.GroundLockVm;

/**
 * 地锁
 */
public class GroundLockActivityBindingImpl extends GroundLockActivityBinding {

    /**
     * Both are null because the layout has no included layouts and no view is located by its id,
     * so mapBindings finds all twelve views through their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final LinearLayout carportLayout;
    @NonNull
    private final TextView scanButton;
    @NonNull
    private final TextView scanVisibleText;
    @NonNull
    private final TextView placeName;
    @NonNull
    private final ImageView placeIcon;
    @NonNull
    private final TextView seatId;
    @NonNull
    private final ImageView seatIcon;
    @NonNull
    private final TextView carportStatus;
    @NonNull
    private final TextView recordStatus;
    @NonNull
    private final LinearLayout revokeLayout;
    @NonNull
    private final TextView revokeLockText;
    // click listeners, created once and rebound to the current presenter
    private OnClickListenerImpl mDownLockListener;
    private OnClickListenerImpl1 mRevokeLockListener;
    private OnClickListenerImpl2 mCarportListener;
    private OnClickListenerImpl3 mScanListener;
    private OnClickListenerImpl4 mPlaceListener;
    /**
     * Bits: 0x1 ofGroundLock value, 0x2 ofPlace value, 0x4 ofRecord value, 0x8 vm replaced, 0x10
     * presenter replaced, 0x20 everything; the starting -1 is overwritten with 0x20 by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public GroundLockActivityBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve is the number of views in the layout; mapBindings returns them in an array
        // indexed by binding index, which the private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private GroundLockActivityBindingImpl(DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Three local observable slots, one per watched vm field, matching ids 0 to 2 in
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 3);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each view's tag is cleared once captured, since mapBindings used that tag to locate the
        // view.
        this.rootLayout.setTag(null);
        this.carportLayout = (android.widget.LinearLayout) bindings[1];
        this.carportLayout.setTag(null);
        this.scanButton = (TextView) bindings[10];
        this.scanButton
                .setTag(null);
        this.scanVisibleText = (TextView) bindings[11];
        this.scanVisibleText
                .setTag(null);
        this.placeName = (TextView) bindings[2];
        this.placeName
                .setTag(null);
        this.placeIcon = (ImageView) bindings[3];
        this.placeIcon
                .setTag(null);
        this.seatId = (TextView) bindings[4];
        this.seatId
                .setTag(null);
        this.seatIcon = (ImageView) bindings[5];
        this.seatIcon
                .setTag(null);
        this.carportStatus = (TextView) bindings[6];
        this.carportStatus
                .setTag(null);
        this.recordStatus = (TextView) bindings[7];
        this.recordStatus
                .setTag(null);
        this.revokeLayout = (LinearLayout) bindings[8];
        this.revokeLayout
                .setTag(null);
        this.revokeLockText = (TextView) bindings[9];
        this.revokeLockText
                .setTag(null);
        // setRootTag links the root view back to this binding, and invalidateAll then schedules
        // the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x20 alone matches every mask in executeBindings, so every
            // view refreshes.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no child bindings to consult, so pending work means exactly a nonzero flag
            // set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 8 and 5 are the ids setVm and setPresenter pass to notifyPropertyChanged; any other
        // id returns false, telling the caller the variable does not belong to this layout.
        if (8 == variableId) {
            setVm((GroundLockVm) variable);
        } else if (5 == variableId) {
            setPresenter((GroundLockActivity.Presenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable GroundLockVm Vm) {
        // Only the flag update is done under the lock; the rebind is scheduled, not run inline.
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable GroundLockActivity.Presenter Presenter) {
        this.mPresenter = Presenter;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so 0 is ofGroundLock, 1 is ofPlace
        // and 2 is ofRecord; any other slot reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeVmOfGroundLock((androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.groundlock.GroundLock>) object, fieldId);
            case 1:
                return onChangeVmOfPlace((androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.groundlock.GroundLockPlace>) object, fieldId);
            case 2:
                return onChangeVmOfRecord((androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.groundlock.GroundLockRecord>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmOfGroundLock(androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.groundlock.GroundLock> VmOfGroundLock, int fieldId) {
        // fieldId 0 is the whole-value notification an ObservableField sends from set; returning
        // true tells the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmOfPlace(androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.groundlock.GroundLockPlace> VmOfPlace, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmOfRecord(androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.groundlock.GroundLockRecord> VmOfRecord, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change that arrives while views are
        // being written sets fresh bits and is handled by the next pass rather than lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmOfPlacePlaceName = null;
        java.lang.String vmOfGroundLockSeatId = null;
        androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.groundlock.GroundLock> vmOfGroundLock = null;
        com.valsalin.hoocharge.ui.GroundLockActivity.Presenter presenter = mPresenter;
        androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.groundlock.GroundLockPlace> vmOfPlace = null;
        com.valsalin.hoocharge.entity.groundlock.GroundLock vmOfGroundLockGet = null;
        com.valsalin.hoocharge.entity.groundlock.GroundLockPlace vmOfPlaceGet = null;
        androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.groundlock.GroundLockRecord> vmOfRecord1 = null;
        com.valsalin.hoocharge.viewmodel.GroundLockVm vm = mVm;
        com.valsalin.hoocharge.entity.groundlock.GroundLockRecord vmOfRecordGet = null;
        OnClickListenerImpl presenterOnClickDownLock = null;
        OnClickListenerImpl1 presenterOnClickRevokeLock = null;
        OnClickListenerImpl2 presenterOnClickCarport = null;
        OnClickListenerImpl3 presenterOnClickScan = null;
        OnClickListenerImpl4 presenterOnClickPlace = null;

        // 0x2f is every bit except the presenter bit 0x10, so vm reads are skipped on a
        // presenter-only change. Example: ofPlace.set(...) gives flags 0x2, so only the 0x2a block
        // runs and only placeName's text is rewritten.
        if ((dirtyFlags & 0x2fL) != 0) {


            if ((dirtyFlags & 0x29L) != 0) {

                    if (vm != null) {
                        // read vm.ofGroundLock
                        vmOfGroundLock = vm.ofGroundLock;
                    }
                    // Runs even when vm is null, so the listener on a previous field is dropped
                    // and one is attached to the current field; without it, later value changes
                    // would not reach onFieldChange.
                    updateRegistration(0, vmOfGroundLock);


                    if (vmOfGroundLock != null) {
                        // read vm.ofGroundLock.get()
                        vmOfGroundLockGet = vmOfGroundLock.get();
                    }


                    // A null vm, field or value leaves the seat id null, and that null is what the
                    // seatId text receives below.
                    if (vmOfGroundLockGet != null) {
                        // read vm.ofGroundLock.get().seatId
                        vmOfGroundLockSeatId = vmOfGroundLockGet.getSeatId();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {


                    if (vm != null) {
                        // read vm.ofPlace
                        vmOfPlace = vm.ofPlace;
                    }
                    updateRegistration(1, vmOfPlace);


                    if (vmOfPlace != null) {
                        // read vm.ofPlace.get()
                        vmOfPlaceGet = vmOfPlace.get();
                    }


                    if (vmOfPlaceGet != null) {
                        // read vm.ofPlace.get().placeName
                        vmOfPlacePlaceName = vmOfPlaceGet.getPlaceName();
                    }
            }
            if ((dirtyFlags & 0x2cL) != 0) {


                    if (vm != null) {
                        // read vm.ofRecord
                        vmOfRecord1 = vm.ofRecord;
                    }
                    updateRegistration(2, vmOfRecord1);


                    // The whole record is passed on, so the static GroundLockActivity helpers
                    // receive null when vm, ofRecord or its value is null.
                    if (vmOfRecord1 != null) {
                        // read vm.ofRecord.get()
                        vmOfRecordGet = vmOfRecord1.get();
                    }
            }
        }
        // 0x30 is the presenter bit plus the invalidate-all bit.
        if ((dirtyFlags & 0x30L) != 0) {
            // With a null presenter the five local listeners stay null, and the block below then
            // removes every click listener from the views.
            if (presenter != null) {
                // read presenter::onClickDownLock
                if (mDownLockListener == null) {
                    mDownLockListener = new OnClickListenerImpl();
                }
                // For a non-null presenter setValue returns the same listener instance, so only
                // its target changes between passes.
                presenterOnClickDownLock = mDownLockListener.setValue(presenter);
                // read presenter::onClickRevokeLock
                if (mRevokeLockListener == null) {
                    mRevokeLockListener = new OnClickListenerImpl1();
                }
                presenterOnClickRevokeLock = mRevokeLockListener.setValue(presenter);
                // read presenter::onClickCarport
                if (mCarportListener == null) {
                    mCarportListener = new OnClickListenerImpl2();
                }
                presenterOnClickCarport = mCarportListener.setValue(presenter);
                // read presenter::onClickScan
                if (mScanListener == null) {
                    mScanListener = new OnClickListenerImpl3();
                }
                presenterOnClickScan = mScanListener.setValue(presenter);
                // read presenter::onClickPlace
                if (mPlaceListener == null) {
                    mPlaceListener = new OnClickListenerImpl4();
                }
                presenterOnClickPlace = mPlaceListener.setValue(presenter);
            }
        }
        // Some actions are shared by several views: scan by the button and its text, place by the
        // name and icon, carport by the row, the seat id and icon.
        if ((dirtyFlags & 0x30L) != 0) {

            this.carportLayout.setOnClickListener(presenterOnClickCarport);
            this.scanButton.setOnClickListener(presenterOnClickScan);
            this.scanVisibleText.setOnClickListener(presenterOnClickScan);
            this.placeName.setOnClickListener(presenterOnClickPlace);
            this.placeIcon.setOnClickListener(presenterOnClickPlace);
            this.seatId.setOnClickListener(presenterOnClickCarport);
            this.seatIcon.setOnClickListener(presenterOnClickCarport);
            // recordStatus fires onClickDownLock and revokeLockText fires onClickRevokeLock; no
            // other view uses these two actions.
            this.recordStatus.setOnClickListener(presenterOnClickDownLock);
            this.revokeLockText.setOnClickListener(presenterOnClickRevokeLock);
        }
        // Each helper gets a view and the current record; placeIcon, seatIcon and recordStatus all
        // go through downGroundLockVisible.
        if ((dirtyFlags & 0x2cL) != 0) {

            com.valsalin.hoocharge.ui.GroundLockActivity.scanVisible(this.scanVisibleText, vmOfRecordGet);
            com.valsalin.hoocharge.ui.GroundLockActivity.downGroundLockVisible(this.placeIcon, vmOfRecordGet);
            com.valsalin.hoocharge.ui.GroundLockActivity.downGroundLockVisible(this.seatIcon, vmOfRecordGet);
            com.valsalin.hoocharge.ui.GroundLockActivity.getCarportStatusText(this.carportStatus, vmOfRecordGet);
            com.valsalin.hoocharge.ui.GroundLockActivity.downGroundLockVisible(this.recordStatus, vmOfRecordGet);
            com.valsalin.hoocharge.ui.GroundLockActivity.revokeDownGroundLockVisible(this.revokeLayout, vmOfRecordGet);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // The name is null when vm, ofPlace or its value is null.
            TextViewBindingAdapter.setText(this.placeName, vmOfPlacePlaceName);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            TextViewBindingAdapter.setText(this.seatId, vmOfGroundLockSeatId);
        }
    }

    /**
     * Forwards clicks to the presenter's onClickPlace; wired to placeName and placeIcon.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private GroundLockActivity.Presenter value;

        @Override
        public void onClick(View view) {
            value.onClickPlace(view);
        }

        public OnClickListenerImpl4 setValue(GroundLockActivity.Presenter value) {
            this.value = value;
            // Returning null for a null presenter lets the caller pass the result straight to
            // setOnClickListener and clear the listener.
            return value == null ? null : this;
        }
    }

    /**
     * Forwards clicks to onClickScan; wired to scanButton and scanVisibleText.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private GroundLockActivity.Presenter value;

        @Override
        public void onClick(View view) {
            value.onClickScan(view);
        }

        public OnClickListenerImpl3 setValue(GroundLockActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Forwards clicks to onClickCarport; wired to carportLayout, seatId and seatIcon.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private GroundLockActivity.Presenter value;

        @Override
        public void onClick(View view) {
            value.onClickCarport(view);
        }

        public OnClickListenerImpl2 setValue(GroundLockActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private GroundLockActivity.Presenter value;

        @Override
        public void onClick(View view) {
            value.onClickRevokeLock(view);
        }

        public OnClickListenerImpl1 setValue(GroundLockActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private GroundLockActivity.Presenter value;

        @Override
        public void onClick(View view) {
            value.onClickDownLock(view);
        }

        public OnClickListenerImpl setValue(GroundLockActivity.Presenter value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
