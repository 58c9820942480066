/*
 * Keeps the pile entrance screen's views in step with a PileEntranceVm and sends three click
 * targets to it. Each of six observables on the view model owns one bit of mDirtyFlags. A change
 * sets that bit and requests a rebind. Then executeBindings copies and clears the flags, reads
 * only the observables whose bits are set, and pushes the results into the views. The view model
 * itself uses bit 0x40 and a full refresh uses bit 0x80. Every update mask includes both, so a new
 * view model or invalidateAll redoes every binding.
 */
package com.valsalin.hoocharge.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.LadderTaskEntity;
import com.valsalin.hoocharge.entity.groundlock.GroundLockRecord;
import com.valsalin.hoocharge.viewmodel.pile.PileEntranceVm;

/**
 * Binds the pile entrance layout. Fields in the superclass reach views that have ids, and the
 * mboundView fields below reach views that have only binding expressions.
 */
public class PileEntranceFragmentBindingImpl extends PileEntranceFragmentBinding  {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views at indices 11 to 14 have ids but no expressions, so they are located by id and
        // never updated in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lottie_view, 11);
        sViewsWithIds.put(R.id.view_holder, 12);
        sViewsWithIds.put(R.id.banner, 13);
        sViewsWithIds.put(R.id.ad_icon, 14);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The number after mboundView is the view's position in the bindings array.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private OnClickListenerImpl mViewModelOnClickRepairAndroidViewViewOnClickListener;
    /**
     * Each listener object is created once and reused on later rebinds. Only its target view model
     * is swapped.
     */
    private OnClickListenerImpl1 mViewModelOnClickCheckLockAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnClickCustomerAndroidViewViewOnClickListener;

    public PileEntranceFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 15-slot array, one slot per view index from
        // 0 to 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PileEntranceFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots, and it matches cases 0 to 5 in onFieldChange.
        // The casts must match the view types in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 6
            , (com.valsalin.hoocharge.widget.ad.AdIcon) bindings[14]
            , (com.valsalin.hoocharge.widget.banner.Banner) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[11]
            , (com.valsalin.hoocharge.widget.task.TaskView) bindings[5]
            , (com.valsalin.hoocharge.widget.CustomerTextView) bindings[2]
            , (com.valsalin.hoocharge.widget.CustomerTextView) bindings[3]
            , (android.view.View) bindings[12]
            );
        // Clears the tag that mapBindings used to find this view, so the view's tag is free again
        // once binding is done.
        this.llMonthAccount.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.taskView.setTag(null);
        this.tvMonthEnergy.setTag(null);
        this.tvMonthTimes.setTag(null);
        setRootTag(root);
        // Called last so the first pass runs after every view field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with only the full-refresh bit rather than OR-ing it in. This
                // is enough because every mask tested in executeBindings contains 0x80.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock matches the writers of mDirtyFlags, which may run on another thread.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private boolean onChangeObShowStatistic(ObservableBoolean ObShowStatistic, int fieldId) {
        // A fieldId of 0 means the whole observable changed. Other ids return false, so no rebind
        // is requested for them.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfMonthTimes(ObservableField<String> ofMonthTimes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfGroundLockRecord(ObservableField<GroundLockRecord> OfGroundLockRecord, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfTaskDetail(ObservableField<LadderTaskEntity> OfTaskDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOfMonthEnergy(ObservableField<String> ofMonthEnergy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeObShowLock(ObservableBoolean ObShowLock, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted, the same id passed to notifyPropertyChanged in
        // setViewModel. Any other id returns false and leaves the binding unchanged.
        if (7 == variableId) {
            setViewModel((com.valsalin.hoocharge.viewmodel.pile.PileEntranceVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valsalin.hoocharge.viewmodel.pile.PileEntranceVm ViewModel) {
        // A null view model is allowed. The next pass then clears the texts and click listeners,
        // and the visibilities fall back to the values used for null data.
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 makes every block in executeBindings run, because each update mask contains
            // it.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Sends each change to the handler for its slot, using the same numbers passed to
        // updateRegistration in executeBindings. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeObShowStatistic((ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeOfMonthTimes((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeOfGroundLockRecord((ObservableField<GroundLockRecord>) object, fieldId);
            case 3 :
                return onChangeOfTaskDetail((ObservableField<LadderTaskEntity>) object, fieldId);
            case 4 :
                return onChangeOfMonthEnergy((ObservableField<String>) object, fieldId);
            case 5 :
                return onChangeObShowLock((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them in one locked step. A change that arrives while this
        // pass runs sets a bit again and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelOfGroundLockRecordGetSeatIdJavaLangObjectNullDefaultValue2 = null;
        Drawable viewModelOfGroundLockRecordJavaLangObjectNullMboundView8A = null;
        String viewModelOfMonthEnergyGet = null;
        GroundLockRecord viewModelOfGroundLockRecordGet = null;
        String viewModelOfMonthTimesGet = null;
        LadderTaskEntity viewModelOfTaskDetailGet = null;
        int viewModelOfTaskDetailJavaLangObjectNullViewVISIBLEViewGONE = 0;
        ObservableField<GroundLockRecord> viewModelOfGroundLockRecord = null;
        int viewModelObShowStatisticViewVISIBLEViewINVISIBLE = 0;
        boolean viewModelOfTaskDetailJavaLangObjectNullBoolean = false;
        boolean viewModelOfGroundLockRecordGetJavaLangObjectNull = false;
        PileEntranceVm viewModel = this.viewModel;
        int viewModelObShowLockViewINVISIBLEViewVISIBLE = 0;
        boolean viewModelObShowLockGet = false;
        boolean viewModelObShowStatisticGet = false;
        ObservableField<String> viewModelOfMonthTimes = null;
        ObservableBoolean viewModelObShowStatistic = null;
        ObservableBoolean viewModelObShowLock = null;
        ObservableField<String> viewModelOfMonthEnergy = null;
        ObservableField<LadderTaskEntity> viewModelOfTaskDetail = null;
        OnClickListenerImpl viewModelOnClickRepairAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnClickCheckLockAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOnClickCustomerAndroidViewViewOnClickListener = null;

        // 0xff covers the six observable bits plus the view model and full-refresh bits. Bits
        // above 0x80 are only set inside this method as a record of which branch a condition took.
        if ((dirtyFlags & 0xffL) != 0) {


            // Only a new view model or a full refresh can change the click targets, so the
            // listeners ignore the observable bits.
            if ((dirtyFlags & 0xc0L) != 0) {

                    // When the view model is null, the listener locals stay null and the views
                    // lose their click listeners.
                    if (viewModel != null) {
                        // read viewModel::onClickRepair
                        viewModelOnClickRepairAndroidViewViewOnClickListener = (((mViewModelOnClickRepairAndroidViewViewOnClickListener == null) ? (mViewModelOnClickRepairAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickRepairAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onClickCheckLock
                        viewModelOnClickCheckLockAndroidViewViewOnClickListener = (((mViewModelOnClickCheckLockAndroidViewViewOnClickListener == null) ? (mViewModelOnClickCheckLockAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnClickCheckLockAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onClickCustomer
                        viewModelOnClickCustomerAndroidViewViewOnClickListener = (((mViewModelOnClickCustomerAndroidViewViewOnClickListener == null) ? (mViewModelOnClickCustomerAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnClickCustomerAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            // 0xc2 is ofMonthTimes plus the view model and full-refresh bits.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ofMonthTimes
                        viewModelOfMonthTimes = viewModel.ofMonthTimes;
                    }
                    // Moves slot 1's listener to the current observable, or drops it when the
                    // observable is null, so later set calls reach onChangeOfMonthTimes.
                    updateRegistration(1, viewModelOfMonthTimes);


                    if (viewModelOfMonthTimes != null) {
                        // read viewModel.ofMonthTimes.get()
                        viewModelOfMonthTimesGet = viewModelOfMonthTimes.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ofGroundLockRecord
                        viewModelOfGroundLockRecord = viewModel.ofGroundLockRecord;
                    }
                    updateRegistration(2, viewModelOfGroundLockRecord);


                    if (viewModelOfGroundLockRecord != null) {
                        // read viewModel.ofGroundLockRecord.get()
                        viewModelOfGroundLockRecordGet = viewModelOfGroundLockRecord.get();
                    }


                    // read viewModel.ofGroundLockRecord.get() == null
                    viewModelOfGroundLockRecordGetJavaLangObjectNull = (viewModelOfGroundLockRecordGet) == (null);
                    // Records the branch taken: 0x200 and 0x80000 for a null record, 0x100 and
                    // 0x40000 otherwise. The block at 0x100 below uses this to build the seat text
                    // only when a record exists. For example, a null record gives the pile_lock
                    // drawable and the fixed label.
                    if((dirtyFlags & 0xc4L) != 0) {
                        if(viewModelOfGroundLockRecordGetJavaLangObjectNull) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x40000L;
                        }
                    }


                    // read viewModel.ofGroundLockRecord.get() == null ? @drawable/pile_lock : @drawable/pile_unlock
                    viewModelOfGroundLockRecordJavaLangObjectNullMboundView8A = AppCompatResources.getDrawable(mboundView8.getContext(), ((viewModelOfGroundLockRecordGetJavaLangObjectNull) ? (R.drawable.pile_lock) : (R.drawable.pile_unlock)));
            }
            // 0xc9 also contains obShowStatistic's bit 0x1, because the visibility of
            // llMonthAccount depends on both the task and the statistic flag.
            if ((dirtyFlags & 0xc9L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ofTaskDetail
                        viewModelOfTaskDetail = viewModel.ofTaskDetail;
                    }
                    updateRegistration(3, viewModelOfTaskDetail);


                    if (viewModelOfTaskDetail != null) {
                        // read viewModel.ofTaskDetail.get()
                        viewModelOfTaskDetailGet = viewModelOfTaskDetail.get();
                    }


                    // read viewModel.ofTaskDetail.get() != null
                    viewModelOfTaskDetailJavaLangObjectNullBoolean = (viewModelOfTaskDetailGet) != (null);
                    // 0x400 marks a missing task, which is the only case where obShowStatistic is
                    // read below.
                    if((dirtyFlags & 0xc9L) != 0) {
                        if(viewModelOfTaskDetailJavaLangObjectNullBoolean) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                    // 0xc8 leaves out the statistic bit, since the visibility of taskView depends
                    // only on the task.
                    if((dirtyFlags & 0xc8L) != 0) {
                        if(viewModelOfTaskDetailJavaLangObjectNullBoolean) {
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x1000L;
                        }
                    }

                    // A present task shows taskView, and a missing one removes it with GONE so it
                    // takes no space.
                    if ((dirtyFlags & 0xc8L) != 0) {
                        // read viewModel.ofTaskDetail.get() != null ? View.VISIBLE : View.GONE
                        viewModelOfTaskDetailJavaLangObjectNullViewVISIBLEViewGONE = ((viewModelOfTaskDetailJavaLangObjectNullBoolean) ? (View.VISIBLE) : (View.GONE));
                    }
            }
            // 0xd0 is ofMonthEnergy plus the view model and full-refresh bits.
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ofMonthEnergy
                        viewModelOfMonthEnergy = viewModel.ofMonthEnergy;
                    }
                    updateRegistration(4, viewModelOfMonthEnergy);


                    if (viewModelOfMonthEnergy != null) {
                        // read viewModel.ofMonthEnergy.get()
                        viewModelOfMonthEnergyGet = viewModelOfMonthEnergy.get();
                    }
            }
            // 0xe0 is obShowLock plus the view model and full-refresh bits.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.obShowLock
                        viewModelObShowLock = viewModel.obShowLock;
                    }
                    updateRegistration(5, viewModelObShowLock);


                    if (viewModelObShowLock != null) {
                        // read viewModel.obShowLock.get()
                        viewModelObShowLockGet = viewModelObShowLock.get();
                    }
                    // INVISIBLE keeps the lock area's space in the layout when it is hidden,
                    // unlike GONE.
                    if((dirtyFlags & 0xe0L) != 0) {
                        if(viewModelObShowLockGet) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }


                    // read viewModel.obShowLock.get() ? View.VISIBLE : View.INVISIBLE
                    viewModelObShowLockViewINVISIBLEViewVISIBLE = ((viewModelObShowLockGet) ? (View.VISIBLE) : (View.INVISIBLE));
            }
        }

        // Runs only for a non-null record. For example, seatId "A12" gives the prefix text
        // followed by "A12". A null seatId is concatenated as the text "null".
        if ((dirtyFlags & 0x100L) != 0) {

                // read ("已降锁 " + viewModel.ofGroundLockRecord.get().seatId)
                viewModelOfGroundLockRecordGetSeatIdJavaLangObjectNullDefaultValue2 = ("已降锁 " + ((viewModelOfGroundLockRecordGet != null) ? (viewModelOfGroundLockRecordGet.getSeatId()) : (null)));
        }
        // Runs only when no task is present, so the statistic observable is read and registered
        // only then.
        if ((dirtyFlags & 0x400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.obShowStatistic
                    viewModelObShowStatistic = viewModel.obShowStatistic;
                }
                // Slot 0 is registered here and not in a block of its own, because its value
                // matters only when there is no task.
                updateRegistration(0, viewModelObShowStatistic);


                if (viewModelObShowStatistic != null) {
                    // read viewModel.obShowStatistic.get()
                    viewModelObShowStatisticGet = viewModelObShowStatistic.get();
                }
                if((dirtyFlags & 0x400L) != 0) {
                    if(viewModelObShowStatisticGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                // read viewModel.obShowStatistic.get() ? View.VISIBLE : View.INVISIBLE
                viewModelObShowStatisticViewVISIBLEViewINVISIBLE = ((viewModelObShowStatisticGet) ? (View.VISIBLE) : (View.INVISIBLE));
        }

        // Puts the fixed label in place for a null record. A non-null record keeps the seat text
        // built above.
        if ((dirtyFlags & 0xc4L) != 0) {

                // read viewModel.ofGroundLockRecord.get() == null ? "立即降锁" : ("已降锁 " + seatId)
                if (viewModelOfGroundLockRecordGetJavaLangObjectNull) {
                    viewModelOfGroundLockRecordGetSeatIdJavaLangObjectNullDefaultValue2 = "立即降锁";
                }
        }
        else {
            // The text is not applied at all without the 0xc4 bits, because the setText call below
            // checks the same mask.
            viewModelOfGroundLockRecordGetSeatIdJavaLangObjectNullDefaultValue2 = null;
        }
        // A present task hides llMonthAccount with GONE. Otherwise the statistic's VISIBLE or
        // INVISIBLE value computed above is kept.
        if ((dirtyFlags & 0xc9L) != 0) {

                // read viewModel.ofTaskDetail.get() != null ? View.GONE : statistic visibility
                if (viewModelOfTaskDetailJavaLangObjectNullBoolean) {
                    viewModelObShowStatisticViewVISIBLEViewINVISIBLE = View.GONE;
                }
        }
        else {
            // As with the lock text, this value is unused when the mask fails, because the
            // setVisibility call below uses the same mask.
            viewModelObShowStatisticViewVISIBLEViewINVISIBLE = 0;
        }

        // Views are written only after every value is computed, and only for the masks that
        // changed, so untouched views are not reset.
        if ((dirtyFlags & 0xc9L) != 0) {

            this.llMonthAccount.setVisibility(viewModelObShowStatisticViewVISIBLEViewINVISIBLE);
        }
        // mboundView10 opens repair, mboundView4 opens customer service, and mboundView7 runs the
        // lock check.
        if ((dirtyFlags & 0xc0L) != 0) {

            this.mboundView10.setOnClickListener(viewModelOnClickRepairAndroidViewViewOnClickListener);
            this.mboundView4.setOnClickListener(viewModelOnClickCustomerAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(viewModelOnClickCheckLockAndroidViewViewOnClickListener);
        }
        // Shows or hides the lock area, container 6, which holds the icon and the text updated
        // below.
        if ((dirtyFlags & 0xe0L) != 0) {

            this.mboundView6.setVisibility(viewModelObShowLockViewINVISIBLEViewVISIBLE);
        }
        // The icon and the text both come from the same ground lock record, so they change
        // together under one mask.
        if ((dirtyFlags & 0xc4L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.mboundView8, viewModelOfGroundLockRecordJavaLangObjectNullMboundView8A);
            TextViewBindingAdapter.setText(this.mboundView9, viewModelOfGroundLockRecordGetSeatIdJavaLangObjectNullDefaultValue2);
        }
        // taskView's visibility is set before its list is bound.
        if ((dirtyFlags & 0xc8L) != 0) {

            this.taskView.setVisibility(viewModelOfTaskDetailJavaLangObjectNullViewVISIBLEViewGONE);
            // Receives null when there is no task.
            PileEntranceVm.bindTaskList(this.taskView, viewModelOfTaskDetailGet);
        }
        // Writes the text of the current energy value, or null when there is no view model or
        // observable.
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.tvMonthEnergy, viewModelOfMonthEnergyGet);
        }
        // Writes the month times text under the same rule.
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.tvMonthTimes, viewModelOfMonthTimesGet);
        }
    }
    // Listener Stub Implementations
        public static class OnClickListenerImpl implements android.view.View.OnClickListener{
            /**
             * The view model this listener forwards clicks to. It is set in setValue.
             */
            private com.valsalin.hoocharge.viewmodel.pile.PileEntranceVm value;
            @Override
            public void onClick(android.view.View arg0) {
                // Forwards the click to the view model. It is installed only after setValue
                // received a non-null value.
                this.value.onClickRepair(arg0);
            }

            public OnClickListenerImpl setValue(com.valsalin.hoocharge.viewmodel.pile.PileEntranceVm value) {
                this.value = value;
                // Returns null for a null view model, so the view is left without a listener
                // instead of one that would fail on click.
                return value == null ? null : this;
            }
        }
        public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
            /**
             * Target of the check-lock clicks. It is replaced on each rebind.
             */
            private com.valsalin.hoocharge.viewmodel.pile.PileEntranceVm value;
            @Override
            public void onClick(android.view.View arg0) {
                // Forwards the click to the view model's check-lock handler.
                this.value.onClickCheckLock(arg0);
            }

            public OnClickListenerImpl1 setValue(com.valsalin.hoocharge.viewmodel.pile.PileEntranceVm value) {
                this.value = value;
                // Same null rule as the other listeners.
                return value == null ? null : this;
            }
        }
        public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
            /**
             * Target of the customer clicks. It is replaced on each rebind.
             */
            private com.valsalin.hoocharge.viewmodel.pile.PileEntranceVm value;
            @Override
            public void onClick(android.view.View arg0) {
                // Forwards the click to the view model's customer handler.
                this.value.onClickCustomer(arg0);
            }

            public OnClickListenerImpl2 setValue(com.valsalin.hoocharge.viewmodel.pile.PileEntranceVm value) {
                this.value = value;
                // Same null rule as the other listeners.
                return value == null ? null : this;
            }
        }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.obShowStatistic
        flag 1 (0x2L): viewModel.ofMonthTimes
        flag 2 (0x4L): viewModel.ofGroundLockRecord
        flag 3 (0x8L): viewModel.ofTaskDetail
        flag 4 (0x10L): viewModel.ofMonthEnergy
        flag 5 (0x20L): viewModel.obShowLock
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.ofGroundLockRecord.get() == null ? "立即降锁" : "已降锁 "+viewModel.ofGroundLockRecord.get().seatId
        flag 9 (0x200L): viewModel.ofGroundLockRecord.get() == null ? "立即降锁" : "已降锁 "+viewModel.ofGroundLockRecord.get().seatId
        flag 10 (0x400L): viewModel.ofTaskDetail.get() != null ? View.GONE : viewModel.obShowStatistic.get() ? View.VISIBLE : View.INVISIBLE
        flag 11 (0x800L): viewModel.ofTaskDetail.get() != null ? View.GONE : viewModel.obShowStatistic.get() ? View.VISIBLE : View.INVISIBLE
        flag 12 (0x1000L): viewModel.ofTaskDetail.get() != null ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): viewModel.ofTaskDetail.get() != null ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): viewModel.obShowLock.get() ? View.VISIBLE : View.INVISIBLE
        flag 15 (0x8000L): viewModel.obShowLock.get() ? View.VISIBLE : View.INVISIBLE
        flag 16 (0x10000L): viewModel.obShowStatistic.get() ? View.VISIBLE : View.INVISIBLE
        flag 17 (0x20000L): viewModel.obShowStatistic.get() ? View.VISIBLE : View.INVISIBLE
        flag 18 (0x40000L): viewModel.ofGroundLockRecord.get() == null ? @drawable/pile_lock : @drawable/pile_unlock
        flag 19 (0x80000L): viewModel.ofGroundLockRecord.get() == null ? @drawable/pile_lock : @drawable/pile_unlock
    flag mapping end*/
}
