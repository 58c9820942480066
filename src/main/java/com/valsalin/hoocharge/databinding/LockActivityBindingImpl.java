/*
 * Keeps the lock screen's views in step with a LockVm. Four observables on the view model, the
 * view model itself and a full-refresh request each own a bit in mDirtyFlags, and change callbacks
 * set those bits and request a rebind. executeBindings copies and clears the bits, then recomputes
 * and pushes only the texts, drawables, visibilities and click listeners tied to the bits that
 * were set. Click listeners are small cached wrappers that forward each view's click to a matching
 * LockVm method. The constructor wires the views and ends with invalidateAll, so the first pass
 * fills every view.
 */
package com.valsalin.hoocharge.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.viewmodel.LockVm;

public class LockActivityBindingImpl extends LockActivityBinding {

    /**
     * Both are null, so mapBindings is told of no included layouts and no extra views to find by
     * id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout frameContainer;
    @NonNull
    private final android.widget.LinearLayout layoutSelectCarport;
    /**
     * Shows ofCarport's current string, refreshed under mask 0x31.
     */
    @NonNull
    private final android.widget.TextView tvCarport;
    @NonNull
    private final android.widget.LinearLayout layoutSelectPlace;
    /**
     * Shows ofPlaceName's current string, refreshed under mask 0x38.
     */
    @NonNull
    private final android.widget.TextView tvPlaceName;
    /**
     * Visible only while lock status is 0, otherwise GONE.
     */
    @NonNull
    private final android.widget.LinearLayout layoutLockAction;
    /**
     * Gets one of two fixed labels picked by whether lock status is 0.
     */
    @NonNull
    private final android.widget.TextView tvLockStatus;
    /**
     * Shows lock_lock_down when lock status is 0, lock_lock_up otherwise.
     */
    @NonNull
    private final android.widget.ImageView ivLockArrow;
    /**
     * Gets the carport-status text worked out in executeBindings from oiCarportStatus.
     */
    @NonNull
    private final android.widget.TextView tvLockState;
    /**
     * Only its click listener is bound; a click forwards to LockVm.onClickRepair.
     */
    @NonNull
    private final android.widget.TextView tvRepair;
    /**
     * Shows lock_unlock when lock status is 0, lock_lock otherwise.
     */
    @NonNull
    private final android.widget.ImageView ivLockIcon;
    // listeners
    private OnClickListenerImpl mVmOnClickRepairAndroidViewViewOnClickListener;
    /**
     * Listener wrappers are created on the first pass that has a view model and are reused
     * afterwards; later passes only swap the LockVm they forward to.
     */
    private OnClickListenerImpl1 mVmOnClickScanAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mVmOnClickSelectCarportAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mVmOnClickUpAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mVmOnClickSelectPlaceAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mVmOnClickDownAndroidViewViewOnClickListener;

    /**
     * Finds the 15 bound views under root, as indices 0 to 14 of the returned array, and hands
     * them to the private constructor.
     */
    public LockActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Indices 12 to 14 go to the superclass, whose tvCharge, tvDown and tvUp fields are used
     * below; 4 is the number of observables this binding registers, matching slots 0 to 3 used
     * with updateRegistration.
     */
    private LockActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[12]
            );

        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view; every bound view below gets the
        // same treatment, including the three superclass views.
        this.rootLayout.setTag(null);
        this.frameContainer = (android.widget.FrameLayout) bindings[1];
        this.frameContainer.setTag(null);
        this.layoutLockAction = (android.widget.LinearLayout) bindings[11];
        this.layoutLockAction.setTag(null);
        this.layoutSelectCarport = (android.widget.LinearLayout) bindings[8];
        this.layoutSelectCarport.setTag(null);
        this.layoutSelectPlace = (android.widget.LinearLayout) bindings[6];
        this.layoutSelectPlace.setTag(null);
        this.ivLockArrow = (android.widget.ImageView) bindings[5];
        this.ivLockArrow.setTag(null);
        this.ivLockIcon = (android.widget.ImageView) bindings[3];
        this.ivLockIcon.setTag(null);
        this.tvCarport = (android.widget.TextView) bindings[9];
        this.tvCarport.setTag(null);
        this.tvCharge.setTag(null);
        this.tvDown.setTag(null);
        this.tvLockState = (android.widget.TextView) bindings[10];
        this.tvLockState.setTag(null);
        this.tvLockStatus = (android.widget.TextView) bindings[4];
        this.tvLockStatus.setTag(null);
        this.tvPlaceName = (android.widget.TextView) bindings[7];
        this.tvPlaceName.setTag(null);
        this.tvRepair = (android.widget.TextView) bindings[2];
        this.tvRepair.setTag(null);
        this.tvUp.setTag(null);
        // Ties root to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so the views show view-model state,
        // or empty values when no view model is set, before any change callback fires.
        invalidateAll();
    }

    /**
     * Bits: 0x1 ofCarport, 0x2 oiCarportStatus, 0x4 oiLockStatus, 0x8 ofPlaceName, 0x10 the view
     * model reference, 0x20 full refresh. Every mask in executeBindings that is built from these
     * six bits includes 0x20 (for example 0x31 = 0x1 | 0x10 | 0x20), so 0x20 alone reruns every
     * section.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending bits, which 0x20 already covers.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit, whether from a field change, a new view model or invalidateAll, is work
        // that executeBindings has not yet consumed.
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
        if (7 == variableId) {
            setViewModel((LockVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable LockVm ViewModel) {
        // Bit 0x10 alone is enough to reread every observable and rebuild the listeners, because
        // every per-field mask includes it; notifyPropertyChanged(7) tells observers of this
        // binding that its viewModel property changed.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCarport((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeCarportStatus((ObservableInt) object, fieldId);
            case 2 :
                return onChangeLockStatus((ObservableInt) object, fieldId);
            case 3 :
                return onChangePlaceName((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1, and any other field id is ignored; the three handlers below
     * follow the same rule with bits 0x2, 0x4 and 0x8.
     */
    private boolean onChangeCarport(ObservableField<String> ViewModelOfCarport, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCarportStatus(ObservableInt ViewModelOiCarportStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLockStatus(ObservableInt ViewModelOiLockStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlaceName(ObservableField<String> ViewModelOfPlaceName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the bits under the lock, so a change that arrives while the views are
        // being updated sets a fresh bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each computed value starts at null, false or 0; a section whose mask misses leaves its
        // value at that default, but the matching view update further down tests the same mask, so
        // such a default is not pushed to a view.
        java.lang.String viewModelOfCarportGet = null;
        boolean viewModelOiCarportStatusInt1Viewgonevi = false;
        boolean viewModelOiCarportStatusInt0 = false;
        int viewModelOiLockStatusInt0Viewvisibl = 0;
        android.view.View.OnClickListener viewModelOnClickRepairAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnClickScanAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnClickSelectCarportAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnClickUpAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnClickSelectPlaceAndroidViewViewOnClickListener = null;
        int viewModelOiCarportStatusInt1Viewgonevi1 = 0;
        java.lang.String viewModelOfPlaceNameGet = null;
        android.view.View.OnClickListener viewModelOnClickDownAndroidViewViewOnClickListener = null;
        java.lang.String stringEmptyViewModelOiCarportStatusInt1 = null;
        String viewModelGetLockString = null;
        Drawable viewModelOiLockStatusInt0LockLockUpLockLo = null;
        int viewModelOiLockStatusInt0Viewvisibl3 = 0;
        Drawable viewModelOiLockStatusInt0ComOoAndroidLockLockDownLoc = null;

        // Read once, so the whole pass works from a single view model reference.
        LockVm viewModel = this.viewModel;
        String lockStatusTmp = null;
        boolean lockDownTmp = false;
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x30L) != 0) {
                // With no view model the listener locals stay null and those nulls are installed
                // below, so clicks no longer reach a view model that was removed.
                if (viewModel != null) {
                    // read viewModel::onClickRepair
                    viewModelOnClickRepairAndroidViewViewOnClickListener = (((mVmOnClickRepairAndroidViewViewOnClickListener == null) ? (mVmOnClickRepairAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mVmOnClickRepairAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onClickScan
                    viewModelOnClickScanAndroidViewViewOnClickListener = (((mVmOnClickScanAndroidViewViewOnClickListener == null) ? (mVmOnClickScanAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mVmOnClickScanAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onClickSelectCarport
                    viewModelOnClickSelectCarportAndroidViewViewOnClickListener = (((mVmOnClickSelectCarportAndroidViewViewOnClickListener == null) ? (mVmOnClickSelectCarportAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mVmOnClickSelectCarportAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onClickUp
                    viewModelOnClickUpAndroidViewViewOnClickListener = (((mVmOnClickUpAndroidViewViewOnClickListener == null) ? (mVmOnClickUpAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mVmOnClickUpAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onClickSelectPlace
                    viewModelOnClickSelectPlaceAndroidViewViewOnClickListener = (((mVmOnClickSelectPlaceAndroidViewViewOnClickListener == null) ? (mVmOnClickSelectPlaceAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mVmOnClickSelectPlaceAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onClickDown
                    viewModelOnClickDownAndroidViewViewOnClickListener = (((mVmOnClickDownAndroidViewViewOnClickListener == null) ? (mVmOnClickDownAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mVmOnClickDownAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                    ObservableField<String> viewModelOfCarport = null;
                    if (viewModel != null) {
                        // read viewModel.ofCarport
                        viewModelOfCarport = viewModel.ofCarport;
                    }
                    // Registering slot 0 on each pass that reaches here moves the change listener
                    // to the current view model's ofCarport; passing null when the view model or
                    // the field is null drops the old registration.
                    updateRegistration(0, viewModelOfCarport);

                    if (viewModelOfCarport != null) {
                        // read viewModel.ofCarport.get()
                        viewModelOfCarportGet = viewModelOfCarport.get();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    ObservableInt viewModelOiCarportStatus = null;
                    if (viewModel != null) {
                        // read viewModel.oiCarportStatus
                        viewModelOiCarportStatus = viewModel.oiCarportStatus;
                    }
                    // Same registration rule as slot 0, applied to slot 1 and oiCarportStatus.
                    updateRegistration(1, viewModelOiCarportStatus);

                    // A null oiCarportStatus leaves the value at 0, which counts as the waiting
                    // state.
                    if (viewModelOiCarportStatus != null) {
                        // read viewModel.oiCarportStatus.get()
                        viewModelOiCarportStatusInt1Viewgonevi1 = viewModelOiCarportStatus.get();
                    }
                    // read viewModel.oiCarportStatus.get() == 0
                    viewModelOiCarportStatusInt0 = (viewModelOiCarportStatusInt1Viewgonevi1) == (0);
                // Bit 0x40000 marks a nonzero carport status, the one case in which the occupancy
                // text below has to be computed.
                if((dirtyFlags & 0x32L) != 0) {
                    if(viewModelOiCarportStatusInt0) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    ObservableInt viewModelOiLockStatus = null;
                    if (viewModel != null) {
                        // read viewModel.oiLockStatus
                        viewModelOiLockStatus = viewModel.oiLockStatus;
                    }
                    // Same registration rule for slot 2; after it, a null oiLockStatus reads as 0,
                    // so lockDownTmp is true and the lowered-lock drawables, label and
                    // visibilities below are chosen.
                    updateRegistration(2, viewModelOiLockStatus);

                    // read viewModel.oiLockStatus.get() == 0
                    lockDownTmp = ((viewModelOiLockStatus != null) ? viewModelOiLockStatus.get() : 0) == (0);
                if((dirtyFlags & 0x34L) != 0) {
                    if(lockDownTmp) {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                    }
                }
                // read viewModel.oiLockStatus.get() == 0 ? @drawable/lock_unlock : @drawable/lock_lock
                viewModelOiLockStatusInt0LockLockUpLockLo = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivLockIcon.getContext(), lockDownTmp ? R.drawable.lock_unlock : R.drawable.lock_lock);
                // read viewModel.oiLockStatus.get() == 0 ? @drawable/lock_lock_down : @drawable/lock_lock_up
                viewModelOiLockStatusInt0ComOoAndroidLockLockDownLoc = lockDownTmp ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivLockArrow.getContext(), R.drawable.lock_lock_down)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivLockArrow.getContext(), R.drawable.lock_lock_up));
                // read viewModel.oiLockStatus.get() == 0 ? "已降锁" : "已升锁"
                lockStatusTmp = lockDownTmp ? ("已降锁") : ("已升锁");
                // read viewModel.oiLockStatus.get() == 0 ? View.GONE : View.VISIBLE
                viewModelOiLockStatusInt0Viewvisibl = ((lockDownTmp) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.oiLockStatus.get() == 0 ? View.VISIBLE : View.GONE
                viewModelOiLockStatusInt0Viewvisibl3 = ((lockDownTmp) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    ObservableField<String> viewModelOfPlaceName = null;
                    if (viewModel != null) {
                        // read viewModel.ofPlaceName
                        viewModelOfPlaceName = viewModel.ofPlaceName;
                    }
                    // Same registration rule for slot 3 and ofPlaceName.
                    updateRegistration(3, viewModelOfPlaceName);

                    if (viewModelOfPlaceName != null) {
                        // read viewModel.ofPlaceName.get()
                        viewModelOfPlaceNameGet = viewModelOfPlaceName.get();
                    }
            }
        }
        // Runs only when carport status is nonzero: status 1 picks the first occupancy label, and
        // 2 or -1 picks the second. With status 0 the block is skipped and the text stays null,
        // which does no harm because the next step then picks the waiting label.
        if ((dirtyFlags & 0x40000L) != 0) {

                    // read viewModel.oiCarportStatus.get() == 1
                    viewModelOiCarportStatusInt1Viewgonevi = (viewModelOiCarportStatusInt1Viewgonevi1) == (1);
            if((dirtyFlags & 0x40000L) != 0) {
                if(viewModelOiCarportStatusInt1Viewgonevi) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // read viewModel.oiCarportStatus.get() == 1 ? "占位中" : "无"
            stringEmptyViewModelOiCarportStatusInt1 = viewModelOiCarportStatusInt1Viewgonevi ? ("占位中") : ("无");
        }

        // Example trace: status 0 gives the waiting label, 1 the first occupancy label, and any
        // other value the second; tvLockState receives the result under the same mask.
        if ((dirtyFlags & 0x32L) != 0) {
            // read viewModel.oiCarportStatus.get() == 0 ? "地锁已降下（等待停车）" : the occupancy text
            viewModelGetLockString = viewModelOiCarportStatusInt0 ? ("地锁已降下（等待停车）") : (stringEmptyViewModelOiCarportStatusInt1);
        }
        // batch finished

        if ((dirtyFlags & 0x34L) != 0) {
            // layoutLockAction is shown and tvDown hidden when lock status is 0, and the reverse
            // otherwise, so the two visibilities are always opposite.
            this.layoutLockAction.setVisibility(viewModelOiLockStatusInt0Viewvisibl3);
            // Both drawables were loaded through AppCompatResources with each view's own context.
            ImageViewBindingAdapter.setImageDrawable(this.ivLockIcon, viewModelOiLockStatusInt0LockLockUpLockLo);
            ImageViewBindingAdapter.setImageDrawable(this.ivLockArrow, viewModelOiLockStatusInt0ComOoAndroidLockLockDownLoc);
            TextViewBindingAdapter.setText(this.tvLockStatus, lockStatusTmp);
            this.tvDown.setVisibility(viewModelOiLockStatusInt0Viewvisibl);
        }
        // Listeners are reinstalled only for a new view model or a full refresh; observable
        // updates alone leave them in place.
        if ((dirtyFlags & 0x30L) != 0) {
            this.layoutSelectCarport.setOnClickListener(viewModelOnClickSelectCarportAndroidViewViewOnClickListener);
            this.layoutSelectPlace.setOnClickListener(viewModelOnClickSelectPlaceAndroidViewViewOnClickListener);
            // tvCharge forwards to onClickScan.
            this.tvCharge.setOnClickListener(viewModelOnClickScanAndroidViewViewOnClickListener);
            this.tvDown.setOnClickListener(viewModelOnClickDownAndroidViewViewOnClickListener);
            this.tvRepair.setOnClickListener(viewModelOnClickRepairAndroidViewViewOnClickListener);
            this.tvUp.setOnClickListener(viewModelOnClickUpAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.tvPlaceName, viewModelOfPlaceNameGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.tvLockState, viewModelGetLockString);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.tvCarport, viewModelOfCarportGet);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private LockVm value;
        /**
         * Returns null for a null view model so the caller installs no listener; otherwise it
         * replaces value and returns this, so one instance serves each view model in turn.
         */
        public OnClickListenerImpl setValue(LockVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Has no null check and depends on setValue having handed this out only with a
            // non-null value.
            this.value.onClickRepair(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding tvCharge clicks to onClickScan.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private LockVm value;
        public OnClickListenerImpl1 setValue(LockVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickScan(arg0); 
        }
    }
    /**
     * Same pattern, forwarding layoutSelectCarport clicks to onClickSelectCarport.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private LockVm value;
        public OnClickListenerImpl2 setValue(LockVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickSelectCarport(arg0); 
        }
    }
    /**
     * Same pattern, forwarding tvUp clicks to onClickUp.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private LockVm value;
        public OnClickListenerImpl3 setValue(LockVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickUp(arg0); 
        }
    }
    /**
     * Same pattern, forwarding layoutSelectPlace clicks to onClickSelectPlace.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private LockVm value;
        public OnClickListenerImpl4 setValue(LockVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickSelectPlace(arg0); 
        }
    }
    /**
     * Same pattern, forwarding tvDown clicks to onClickDown; tvDown is clickable only while it is
     * visible, that is while lock status is nonzero.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private LockVm value;
        public OnClickListenerImpl5 setValue(LockVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickDown(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
}
