/*
 * Binds the pile detail screen's views to a StartChargeVm and a PileDetailActivity.Presenter. It
 * maps the inflated layout into 22 view slots, watches fifteen observable fields on the view
 * model, and pushes their values into text, colors, backgrounds, visibility, enabled state and
 * click listeners. One 64-bit dirty mask is shared: setters and observable callbacks set bits
 * under a lock and request a rebind, and executeBindings later takes and clears the mask,
 * recomputes only the groups whose bits are set, and writes only the affected views. Bits 0x1 to
 * 0x4000 stand for the observables, 0x8000 for the view model, 0x10000 for the presenter and
 * 0x20000 for a full invalidate. Higher bits are set on a local copy to record which side of each
 * conditional was taken, so later steps read only what that branch needs.
 */
package com.valsalin.hoocharge.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.valsalin.hoocharge.BR;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.chargingplace.ActivityTag;
import com.valsalin.hoocharge.entity.groundlock.GroundLockStatus;
import com.valsalin.hoocharge.ui.pile.PileDetailActivity;
import com.valsalin.hoocharge.viewmodel.pile.StartChargeVm;
import com.zhuge.analysis.stat.ZhugeioInstrumented;
import com.zhuge.analysis.util.AutoTrackHelper;

import java.util.List;

/**
 * The superclass holds the id-bearing view fields such as tvPrice and chargingTvDownLock, and the
 * vm and presenter variables; this class assigns them and keeps the views that have no id.
 */
public class PileDetailActivityBindingImpl extends PileDetailActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so the mapping pass has no include slots to fill.
        sIncludes = null;
        // Views that carry an id but no binding expression get fixed slots 19 to 21 in the
        // bindings array, and the constructor reads them back from those same indexes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_iv_customer, 19);
        sViewsWithIds.put(R.id.tv_yuan, 20);
        sViewsWithIds.put(R.id.pile_cost, 21);
    }

    /**
     * Listener objects are created on first use and reused on later rebinds, with only their
     * target swapped through setValue.
     */
    private OnClickListenerImpl revokeLockListenerAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 tagsDetailVmOnClickActivitySignTagsAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 downLockListenerAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 ccQuestionVmOnClickCcQuestionAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 startChargeVmOnClickStartChargeAndroidViewViewOnClickListener;

    /**
     * Starts at all ones so hasPendingBindings reports true before the constructor finishes;
     * invalidateAll then replaces it with the full-invalidate bit.
     */
    private long mDirtyFlags = -1L;

    /**
     * Bound views without an id in the layout are kept here so executeBindings can write to them
     * directly.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final FrameLayout mboundView1;
    @NonNull
    private final ImageView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final TextView mboundView18;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final LinearLayout mboundView8;
    @NonNull
    private final TextView mboundView9;

    public PileDetailActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 22-slot array using the binding tags
        // and the id table above; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private PileDetailActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the count of observable local ids, 0 to 14, used by onFieldChange and
        // updateRegistration. Slot indexes passed here must match the mapping, e.g. 19 to 21 are
        // the id-only views from the static table.
        super(bindingComponent, root, 15
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[20]
            );
        // Clearing the tags drops the markers mapBindings used to locate bound views, which are no
        // longer needed once the fields are assigned.
        this.chargingTvDownLock.setTag(null);
        this.chargingTvUpLock.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.ImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.pileTvBookTime.setTag(null);
        this.pileTvGunStatus.setTag(null);
        this.tvOriginalCost.setTag(null);
        this.tvPrice.setTag(null);
        this.tvStart.setTag(null);
        // Links the root view back to this binding, so the binding of an already inflated root can
        // be looked up from the view.
        setRootTag(root);

        // Marks everything dirty so the first pass writes every view even before vm or presenter
        // is set; with both null each view gets the value computed from null inputs, e.g. the
        // second booking label and the _enable drawable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x20000 alone is part of every group mask
                // tested in executeBindings, so every group is recomputed and any earlier bits
                // would be redundant.
                mDirtyFlags = 0x20000L;
        }
        // requestRebind schedules executeBindings instead of running it on this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 8 and 5 are the same values that setVm and setPresenter pass to
        // notifyPropertyChanged; an object of the wrong type for a matching id fails at the cast.
        if (8 == variableId) {
            setVm((com.valsalin.hoocharge.viewmodel.pile.StartChargeVm) variable);
        }
        else if (5 == variableId) {
            setPresenter((com.valsalin.hoocharge.ui.pile.PileDetailActivity.Presenter) variable);
        }
        else {
            // An unknown id leaves all state untouched and returns false, so the caller can tell
            // the variable is not part of this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.valsalin.hoocharge.viewmodel.pile.StartChargeVm Vm) {
        // Only the dirty bit is set under the lock. 0x8000 is in every view-model group mask, so
        // replacing the view model recomputes every vm-derived value and moves each observable
        // registration to the new view model's fields.
        this.vm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable com.valsalin.hoocharge.ui.pile.PileDetailActivity.Presenter Presenter) {
        // 0x10000 appears only in the mask 0x30000, so a new presenter only refreshes the two
        // ground-lock click listeners.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called by the base class when a registered observable changes; localFieldId is the id
        // given to updateRegistration for that observable, so the cast matches the type registered
        // under it.
        switch (localFieldId) {
            case 0 :
                return onChangeVmOfActvityCost((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmOnBookTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmObCanBook((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmOfSign((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmOfGunStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmIsCcDisconnect((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeVmOfOrginalCost((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmObShowActivityPrice((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeVmObShowActivitySign((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeVmIsGunConnected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 10 :
                return onChangeVmOfPile((androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.chargingpile.ChargingPile>) object, fieldId);
            case 11 :
                return onChangeVmOfActivitySignTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeVmOfActivityTags((androidx.databinding.ObservableField<java.util.List<com.valsalin.hoocharge.entity.chargingplace.ActivityTag>>) object, fieldId);
            case 13 :
                return onChangeVmOfGroundLockStatus((androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.groundlock.GroundLockStatus>) object, fieldId);
            case 14 :
                return onChangeVmOfActivityCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        // Ids outside 0 to 14 are never registered here, so no rebind is requested for them.
        return false;
    }
    private boolean onChangeVmOfActvityCost(androidx.databinding.ObservableField<java.lang.String> VmOfActvityCost, int fieldId) {
        // Only the whole-value change id counts; ObservableField, ObservableBoolean and
        // ObservableInt report set() with it. Other ids return false and request nothing, while
        // true makes the base class schedule executeBindings.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Among the group masks only the price mask 0x280c1 contains 0x1, so a change
                    // to this cost refreshes tvPrice and nothing else.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOnBookTime(androidx.databinding.ObservableField<java.lang.String> VmOnBookTime, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObCanBook(androidx.databinding.ObservableBoolean VmObCanBook, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOfSign(androidx.databinding.ObservableField<java.lang.String> VmOfSign, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOfGunStatus(androidx.databinding.ObservableField<java.lang.String> VmOfGunStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsCcDisconnect(androidx.databinding.ObservableBoolean VmIsCcDisconnect, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x20 is in both the pile-status mask 0x28420 and the CC mask 0x28020, so one
                    // change updates the status text, its background code, the enabled state and
                    // the CC status of the same view.
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOfOrginalCost(androidx.databinding.ObservableField<java.lang.String> VmOfOrginalCost, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x40 feeds both the original-cost label through 0x28040 and the price text
                    // through 0x280c1.
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObShowActivityPrice(androidx.databinding.ObservableBoolean VmObShowActivityPrice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmObShowActivitySign(androidx.databinding.ObservableBoolean VmObShowActivitySign, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsGunConnected(androidx.databinding.ObservableBoolean VmIsGunConnected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOfPile(androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.chargingpile.ChargingPile> VmOfPile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x400 drives the carport text through 0x28400 and, through 0x28420, the pile
                    // status text and background.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOfActivitySignTitle(androidx.databinding.ObservableField<java.lang.String> VmOfActivitySignTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOfActivityTags(androidx.databinding.ObservableField<java.util.List<com.valsalin.hoocharge.entity.chargingplace.ActivityTag>> VmOfActivityTags, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x1000 drives the tag detail list through 0x29000 and, together with 0x100,
                    // the activity sign layout visibility through 0x29100.
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOfGroundLockStatus(androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.groundlock.GroundLockStatus> VmOfGroundLockStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmOfActivityCount(androidx.databinding.ObservableInt VmOfActivityCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing under the lock means a change arriving while views
            // are written sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StartChargeVm vm = this.vm;
        PileDetailActivity.Presenter presenter = this.presenter;
        String vmOfBookTimeGet = null;
        boolean vmObCanBookGet = false;
        String vmObCanBookGetTitle = null;
        Drawable vmObCanBookGetBackground = null;
        String vmOfSignGet = null;
        String vmOfGunStatusGet = null;
        boolean vmOfGunStatusGetNull = false;
        boolean vmIsCcDisconnectGet = false;
        ObservableField<String> vmOfOrginalCost = null;
        String vmOfOrginalCostGet = null;
        String vmOrginalCostGetAndroidStringChargingConsumingUnit = null;
        boolean vmObShowActivityPriceGet = false;
        int tvOriginalCostVisibility = 0;
        OnClickListenerImpl1 tagsDetailListener = null;
        OnClickListenerImpl3 ccQuestionListener = null;
        OnClickListenerImpl4 startChargeListener = null;
        boolean vmObShowActivitySignGet = false;
        int activitySignTitleVisibility = 0;
        boolean vmIsGunConnectedGet = false;
        int gunStatusColor = 0;
        ObservableField<ChargingPile> vmOfPile = null;
        ChargingPile vmOfPileGet = null;
        boolean vmOfPileGetNull = false;
        String vmOfActivitySignTitleGet = null;
        ObservableField<List<ActivityTag>> vmOfActivityTags = null;
        List<ActivityTag> vmOfActivityTagsGet = null;
        GroundLockStatus vmOfGroundLockStatusGet = null;
        int vmOfActivityCountGet = 0;

        // 0x2ffff covers every observable bit plus vm and the full invalidate; when only the
        // presenter changed, all view-model reads are skipped.
        if ((dirtyFlags & 0x2ffffL) != 0) {

            // Each group mask is 0x28000 (full invalidate or new vm) plus the bits of the
            // observables the group reads; here 0x28002 adds bit 0x2 for ofBookTime.
            if ((dirtyFlags & 0x28002L) != 0) {
                ObservableField<String> vmOfBookTime = null;
                if (vm != null) {
                    // read vm.ofBookTime
                    vmOfBookTime = vm.ofBookTime;
                }
                // updateRegistration moves this binding's listener for local id 1 onto the current
                // observable, or drops it when vm or the field is null, so later set() calls on it
                // reach onFieldChange with id 1.
                updateRegistration(1, vmOfBookTime);
                if (vmOfBookTime != null) {
                    vmOfBookTimeGet = vmOfBookTime.get();
                }
            }
            if ((dirtyFlags & 0x28004L) != 0) {
                ObservableBoolean vmObCanBook = null;
                if (vm != null) {
                    // read vm.obCanBook
                    vmObCanBook = vm.obCanBook;
                }
                updateRegistration(2, vmObCanBook);
                if (vmObCanBook != null) {
                    vmObCanBookGet = vmObCanBook.get();
                }
                if (vmObCanBookGet) {
                    dirtyFlags |= 0x80000000L;
                    dirtyFlags |= 0x80000000000L;
                }
                else {
                    dirtyFlags |= 0x40000000L;
                    dirtyFlags |= 0x40000000000L;
                }
                // read vm.obCanBook.get() ? "预约充电:" : "立即充电:"
                vmObCanBookGetTitle = ((vmObCanBookGet) ? ("预约充电:") : ("立即充电:"));
                // obCanBook true gives the first title label and charging_time_text_bg; false,
                // including vm null, gives the second label and charging_time_text_bg_enable. The
                // booking-time view is enabled only in the true case, applied further down.
                vmObCanBookGetBackground = AppCompatResources.getDrawable(pileTvBookTime.getContext(),
                        vmObCanBookGet ? R.drawable.charging_time_text_bg : R.drawable.charging_time_text_bg_enable);
            }
            if ((dirtyFlags & 0x28008L) != 0) {
                ObservableField<String> vmOfSign = null;
                if (vm != null) {
                    // read vm.ofSign
                    vmOfSign = vm.ofSign;
                }
                updateRegistration(3, vmOfSign);
                if (vmOfSign != null) {
                    vmOfSignGet = vmOfSign.get();
                }
            }
            if ((dirtyFlags & 0x28010L) != 0) {
                ObservableField<String> vmOfGunStatus = null;
                if (vm != null) {
                    // read vm.ofGunStatus
                    vmOfGunStatus = vm.ofGunStatus;
                }
                updateRegistration(4, vmOfGunStatus);
                if (vmOfGunStatus != null) {
                    vmOfGunStatusGet = vmOfGunStatus.get();
                }
                // A null gun status is recorded here and later shown as an empty string rather
                // than passed on as null.
                vmOfGunStatusGetNull = (vmOfGunStatusGet) == (null);
                if (vmOfGunStatusGetNull) {
                    dirtyFlags |= 0x20000000000L;
                }
                else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            if ((dirtyFlags & 0x28420L) != 0) {
                ObservableBoolean vmIsCcDisconnect = null;
                if (vm != null) {
                    // read vm.obIsCcDisconnect
                    vmIsCcDisconnect = vm.obIsCcDisconnect;
                }
                updateRegistration(5, vmIsCcDisconnect);
                if (vmIsCcDisconnect != null) {
                    vmIsCcDisconnectGet = vmIsCcDisconnect.get();
                }
                // The bits set for false, 0x100000000000 and 0x400000000000, tell the second phase
                // to read the pile for the status text and for the background. When the CC line is
                // disconnected both reads are skipped, since a fixed label and background code 2
                // are used instead.
                if (vmIsCcDisconnectGet) {
                    dirtyFlags |= 0x200000000000L;
                    dirtyFlags |= 0x800000000000L;
                }
                else {
                    dirtyFlags |= 0x100000000000L;
                    dirtyFlags |= 0x400000000000L;
                }
            }
            // The original-cost label is this cost followed by the charging_consuming_unit string
            // resource.
            if ((dirtyFlags & 0x28040L) != 0) {
                if (vm != null) {
                    // read vm.ofOrginalCost
                    vmOfOrginalCost = vm.ofOrginalCost;
                }
                updateRegistration(6, vmOfOrginalCost);
                if (vmOfOrginalCost != null) {
                    vmOfOrginalCostGet = vmOfOrginalCost.get();
                }
                // read vmOfOrginalCost.get() + @string/charging_consuming_unit
                vmOrginalCostGetAndroidStringChargingConsumingUnit = (((vmOfOrginalCostGet)) + (tvOriginalCost.getResources().getString(R.string.charging_consuming_unit)));
            }
            // The price group also runs when only a cost changed, bits 0x1 or 0x40, because the
            // price text shows one of the two costs.
            if ((dirtyFlags & 0x280c1L) != 0) {
                ObservableBoolean vmObShowActivityPrice = null;
                if (vm != null) {
                    // read vm.obShowActivityPrice
                    vmObShowActivityPrice = vm.obShowActivityPrice;
                }
                updateRegistration(7, vmObShowActivityPrice);
                if (vmObShowActivityPrice != null) {
                    vmObShowActivityPriceGet = vmObShowActivityPrice.get();
                }
                if ((dirtyFlags & 0x28080L) != 0) {
                    dirtyFlags |= vmObShowActivityPriceGet ? 0x2000000L : 0x1000000L;
                }
                // true routes the second phase to ofActvityCost through 0x8000000000000; false
                // routes it to ofOrginalCost through 0x4000000000000.
                if ((dirtyFlags & 0x280c1L) != 0) {
                    if (vmObShowActivityPriceGet) {
                        dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
                // 8 is View.GONE: the original-cost label is hidden whenever the activity price is
                // not shown and stays at 0, visible, otherwise.
                if ((dirtyFlags & 0x28080L) != 0 && !vmObShowActivityPriceGet) {
                    tvOriginalCostVisibility = 8;
                }
            }
            // Click listeners are rebuilt only when the view model is replaced or everything is
            // invalidated; with vm null they stay null and the views lose their listeners.
            if ((dirtyFlags & 0x28000L) != 0 && vm != null) {
                // read vm::OnClickTagsDetail
                tagsDetailListener = (((tagsDetailVmOnClickActivitySignTagsAndroidViewViewOnClickListener == null) ? (tagsDetailVmOnClickActivitySignTagsAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : tagsDetailVmOnClickActivitySignTagsAndroidViewViewOnClickListener).setValue(vm));
                // read vm::onClickCcQuestion
                ccQuestionListener = (((ccQuestionVmOnClickCcQuestionAndroidViewViewOnClickListener == null) ? (ccQuestionVmOnClickCcQuestionAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : ccQuestionVmOnClickCcQuestionAndroidViewViewOnClickListener).setValue(vm));
                // read vm::onClickStartCharge
                startChargeListener = (((startChargeVmOnClickStartChargeAndroidViewViewOnClickListener == null) ? (startChargeVmOnClickStartChargeAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : startChargeVmOnClickStartChargeAndroidViewViewOnClickListener).setValue(vm));
            }
            if ((dirtyFlags & 0x29100L) != 0) {
                ObservableBoolean vmObShowActivitySign = null;
                if (vm != null) {
                    // read vm.obShowActivitySign
                    vmObShowActivitySign = vm.obShowActivitySign;
                }
                updateRegistration(8, vmObShowActivitySign);
                if (vmObShowActivitySign != null) {
                    vmObShowActivitySignGet = vmObShowActivitySign.get();
                }
                if ((dirtyFlags & 0x28100L) != 0) {
                    dirtyFlags |= vmObShowActivitySignGet ? 0x200000L : 0x100000L;
                }
                // When the sign is hidden, 0x100000000 makes the second phase check the tag list,
                // since the sign layout then falls back to the tags' visibility.
                if ((dirtyFlags & 0x29100L) != 0) {
                    if (vmObShowActivitySignGet) {
                        dirtyFlags |= 0x200000000L;
                    }
                    else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                // The sign title is GONE whenever obShowActivitySign is false, including when vm
                // is null.
                if ((dirtyFlags & 0x28100L) != 0 && !vmObShowActivitySignGet) {
                    activitySignTitleVisibility = 8;
                }
            }
            if ((dirtyFlags & 0x28200L) != 0) {
                ObservableBoolean vmIsGunConnected = null;
                if (vm != null) {
                    // read vm.obGunConnected
                    vmIsGunConnected = vm.obGunConnected;
                }
                updateRegistration(9, vmIsGunConnected);
                if (vmIsGunConnected != null) {
                    vmIsGunConnectedGet = vmIsGunConnected.get();
                }
                // Connected guns show the status in text_yellow, otherwise text_gray; the same
                // boolean later sets the connector image and the start button's enabled state.
                dirtyFlags |= vmIsGunConnectedGet ? 0x20000000L : 0x10000000L;
                if (vmIsGunConnectedGet) {
                    gunStatusColor = getColorFromResource(pileTvGunStatus, R.color.text_yellow);
                }
                else {
                    gunStatusColor = getColorFromResource(pileTvGunStatus, R.color.text_gray);
                }
            }
            if ((dirtyFlags & 0x28400L) != 0) {
                if (vm != null) {
                    // read vm.ofPile
                    vmOfPile = vm.ofPile;
                }
                updateRegistration(10, vmOfPile);
                if (vmOfPile != null) {
                    vmOfPileGet = vmOfPile.get();
                }
                // A non-null pile sets 0x40000 so the second phase reads its carport number; a
                // null pile is handled later by forcing an empty carport text.
                vmOfPileGetNull = (vmOfPileGet) == (null);
                dirtyFlags |= vmOfPileGetNull ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0x28800L) != 0) {
                ObservableField<String> vmOfActivitySignTitle = null;
                if (vm != null) {
                    // read vm.ofActivitySignTitle
                    vmOfActivitySignTitle = vm.ofActivitySignTitle;
                }
                updateRegistration(11, vmOfActivitySignTitle);
                if (vmOfActivitySignTitle != null) {
                    vmOfActivitySignTitleGet = vmOfActivitySignTitle.get();
                }
            }
            if ((dirtyFlags & 0x29000L) != 0) {
                if (vm != null) {
                    // read vm.ofActivityTags
                    vmOfActivityTags = vm.ofActivityTags;
                }
                updateRegistration(12, vmOfActivityTags);
                vmOfActivityTagsGet = vmOfActivityTags != null ? vmOfActivityTags.get() : null;
            }
            if ((dirtyFlags & 0x2a000L) != 0) {
                ObservableField<GroundLockStatus> vmOfGroundLockStatus = null;
                if (vm != null) {
                    // read vm.ofGroundLockStatus
                    vmOfGroundLockStatus = vm.ofGroundLockStatus;
                }
                updateRegistration(13, vmOfGroundLockStatus);
                if (vmOfGroundLockStatus != null) {
                    vmOfGroundLockStatusGet = vmOfGroundLockStatus.get();
                }
            }
            if ((dirtyFlags & 0x2c000L) != 0) {
                ObservableInt vmOfActivityCount = null;
                if (vm != null) {
                    // read vm.ofActivityCount
                    vmOfActivityCount = vm.ofActivityCount;
                }
                updateRegistration(14, vmOfActivityCount);
                if (vmOfActivityCount != null) {
                    vmOfActivityCountGet = vmOfActivityCount.get();
                }
            }
        }
        // The ground-lock listeners depend on the presenter only, so they sit outside the
        // view-model block under mask 0x30000.
        OnClickListenerImpl2 downLockListener = null;
        OnClickListenerImpl revokeLockListener = null;
        if ((dirtyFlags & 0x30000L) != 0 && presenter != null) {
            // read Presenter::onClickRevokeLock
            revokeLockListener = (((revokeLockListenerAndroidViewViewOnClickListener == null) ? (revokeLockListenerAndroidViewViewOnClickListener = new OnClickListenerImpl()) : revokeLockListenerAndroidViewViewOnClickListener).setValue(presenter));
            // read Presenter::onClickDownLock
            downLockListener = (((downLockListenerAndroidViewViewOnClickListener == null) ? (downLockListenerAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : downLockListenerAndroidViewViewOnClickListener).setValue(presenter));
        }
        String vmOfActvityCostGet = null;
        boolean pileNotNull = false;
        String carportNo = null;
        boolean activityTagsNull = false;
        boolean carportNoNull = false;
        // Second phase: this mask is the union of the branch bits set above (activity cost,
        // original cost, CC-not-disconnected for text and background, non-null pile, hidden sign),
        // so each value is read only when the chosen branch needs it.
        if ((dirtyFlags & 0xc500100040000L) != 0) {
            if ((dirtyFlags & 0x8000000000000L) != 0) {
                ObservableField<String> vmOfActvityCost = null;
                if (vm != null) {
                    // read vm.ofActvityCost
                    vmOfActvityCost = vm.ofActvityCost;
                }
                // ofActvityCost is read and registered only on this branch, after
                // obShowActivityPrice was found true.
                updateRegistration(0, vmOfActvityCost);
                if (vmOfActvityCost != null) {
                    vmOfActvityCostGet = vmOfActvityCost.get();
                }
            }
            // Reads the original cost again so the price text has it when only obShowActivityPrice
            // changed: dirty bit 0x80 alone skips the 0x28040 group, leaves vmOfOrginalCostGet
            // null, and reaches here when the flag is false.
            if ((dirtyFlags & 0x4000000000000L) != 0) {
                if (vm != null) {
                    vmOfOrginalCost = vm.ofOrginalCost;
                }
                updateRegistration(6, vmOfOrginalCost);
                if (vmOfOrginalCost != null) {
                    vmOfOrginalCostGet = vmOfOrginalCost.get();
                }
            }
            // The pile is re-read because the first-phase pile group may not have run; with only
            // 0x20 dirty and the CC line connected, this is where vmOfPileGet gets its value.
            if ((dirtyFlags & 0x500000040000L) != 0) {
                if (vm != null) {
                    vmOfPile = vm.ofPile;
                }
                updateRegistration(10, vmOfPile);
                if (vmOfPile != null) {
                    vmOfPileGet = vmOfPile.get();
                }
                if ((dirtyFlags & 0x40000L) != 0) {
                    if (vmOfPileGet != null) {
                        carportNo = vmOfPileGet.getCarportNo();
                    }
                    carportNoNull = carportNo == null;
                }
                if ((dirtyFlags & 0x500000000000L) != 0) {
                    // pileNotNull picks the status branches: with a pile, 0x8000000 reads its
                    // status name for the text and 0x20000000000000 derives the background code
                    // from it.
                    pileNotNull = vmOfPileGet != null;
                    if ((dirtyFlags & 0x100000000000L) != 0) {
                        dirtyFlags |= pileNotNull ? 0x8000000L : 0x4000000L;
                    }
                    if ((dirtyFlags & 0x400000000000L) != 0) {
                        dirtyFlags |= pileNotNull ? 0x20000000000000L : 0x10000000000000L;
                    }
                }
            }
            if ((dirtyFlags & 0x100000000L) != 0) {
                if (vm != null) {
                    vmOfActivityTags = vm.ofActivityTags;
                }
                updateRegistration(12, vmOfActivityTags);
                if (vmOfActivityTags != null) {
                    vmOfActivityTagsGet = vmOfActivityTags.get();
                }
                // A null list takes 0x2000000000 and is hidden below; a non-null list takes
                // 0x1000000000 and its size is checked.
                activityTagsNull = vmOfActivityTagsGet == null;
                dirtyFlags |= activityTagsNull ? 0x2000000000L : 0x1000000000L;
            }
        }
        String gunStatusText = null;
        if ((dirtyFlags & 0x28010L) != 0) {
            // Null gun status becomes an empty string; any other value is shown as is.
            gunStatusText = vmOfGunStatusGetNull ? "" : vmOfGunStatusGet;
        }
        // No pile counts as no carport number, giving an empty text. Otherwise 0x400000 means a
        // non-null carport number, which is read again below.
        if ((dirtyFlags & 0x28400L) != 0) {
            // no pile counts as no carport number
            if (vmOfPileGetNull) {
                carportNoNull = true;
            }
            dirtyFlags |= carportNoNull ? 0x800000L : 0x400000L;
        }
        else {
            // When the carport group is not dirty the flag is unused, because mboundView2 is only
            // written under 0x28400.
            carportNoNull = false;
        }
        // The activity cost when obShowActivityPrice is true, the original cost otherwise; outside
        // the price mask it stays null and tvPrice is not written.
        String priceText = (dirtyFlags & 0x280c1L) != 0 ? (vmObShowActivityPriceGet ? vmOfActvityCostGet : vmOfOrginalCostGet) : null;
        if ((dirtyFlags & 0x400000L) != 0 && vmOfPileGet != null) {
            carportNo = vmOfPileGet.getCarportNo();
        }
        String statusName = null;
        boolean statusNameNotNull = false;
        // Runs only with a non-null pile and a connected CC line; a null status name is later
        // turned into an empty string.
        if ((dirtyFlags & 0x8000000L) != 0) {
            if (vmOfPileGet != null) {
                statusName = vmOfPileGet.getStatusName();
            }
            statusNameNotNull = statusName != null;
        }
        boolean activityTagsNotEmpty = true;
        int pileStatusBg = 0;
        // Background code 1 marks a pile with a non-empty status name and 0 an empty or null one,
        // e.g. a status name of "" gives 0 through TextUtils.isEmpty.
        if ((dirtyFlags & 0x20000000000000L) != 0) {
            pileStatusBg = TextUtils.isEmpty(vmOfPileGet != null ? vmOfPileGet.getStatusName() : null) ? 0 : 1;
        }
        int activityTagsVisibility = 0;
        // A non-null list of size 0 is treated like no list: visibility 8, GONE; one or more tags
        // give 0, VISIBLE.
        if ((dirtyFlags & 0x1000000000L) != 0) {
            if ((vmOfActivityTagsGet != null ? vmOfActivityTagsGet.size() : 0) <= 0) {
                activityTagsNotEmpty = false;
            }
            dirtyFlags |= activityTagsNotEmpty ? 0x2000000000000L : 0x1000000000000L;
            activityTagsVisibility = activityTagsNotEmpty ? 0 : 8;
        }
        String carportNoText = null;
        if ((dirtyFlags & 0x28400L) != 0) {
            carportNoText = carportNoNull ? "" : carportNo;
        }
        // Without a pile the status name counts as null, which below turns the status text into an
        // empty string.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            if (!pileNotNull) {
                statusNameNotNull = false;
            }
            dirtyFlags |= statusNameNotNull ? 0x8000000000L : 0x4000000000L;
        }
        else {
            statusNameNotNull = false;
        }
        // A null tag list gives 8; when the hidden-sign branch did not request the check the value
        // is 0, which is then not used because the sign layout is visible.
        if ((dirtyFlags & 0x100000000L) != 0) {
            if (activityTagsNull) {
                activityTagsVisibility = 8;
            }
        }
        else {
            activityTagsVisibility = 0;
        }
        // Without a pile the background code falls back to 0; it is also 0 whenever the
        // CC-connected background branch was not taken.
        if ((dirtyFlags & 0x400000000000L) != 0) {
            if (!pileNotNull) {
                pileStatusBg = 0;
            }
            dirtyFlags |= pileStatusBg != 0 ? 0x800000000L : 0x400000000L;
        }
        else {
            pileStatusBg = 0;
        }
        boolean activitySignLayoutDirty = (dirtyFlags & 0x29100L) != 0;
        int activitySignLayoutVisibility = 0;
        if (activitySignLayoutDirty) {
            // The sign layout is visible while the sign is shown; otherwise it follows the tags,
            // e.g. a hidden sign with 2 tags gives 0 and a hidden sign with an empty or null list
            // gives 8.
            activitySignLayoutVisibility = vmObShowActivitySignGet ? 0 : activityTagsVisibility;
        }
        boolean pileStatusDirty = (dirtyFlags & 0x28420L) != 0;
        // Final background code: 2 when the CC line is disconnected, else 1 for a pile with a
        // non-empty status name, else 0; e.g. connected CC and status name "A" ends at 1.
        if (pileStatusDirty) {
            // a disconnected CC line overrides the pile status background
            if (vmIsCcDisconnectGet) {
                pileStatusBg = 2;
            }
        }
        else {
            pileStatusBg = 0;
        }
        if ((dirtyFlags & 0x8000000000L) != 0 && vmOfPileGet != null) {
            statusName = vmOfPileGet.getStatusName();
        }
        // A pile without a status name, or no pile, shows an empty string rather than null;
        // outside this branch the name is not needed because the fixed label is used.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            if (!statusNameNotNull) {
                statusName = "";
            }
        }
        else {
            statusName = null;
        }
        // With the CC line disconnected the fixed label replaces the pile's status name.
        String pileStatusText = pileStatusDirty ? (vmIsCcDisconnectGet ? "插枪异常" : statusName) : null;

        // Views are written from here on; each write is guarded by the same mask used to compute
        // its value, so views whose inputs did not change are left alone.
        if ((dirtyFlags & 0x30000L) != 0) {
            this.chargingTvDownLock.setOnClickListener(downLockListener);
            this.chargingTvUpLock.setOnClickListener(revokeLockListener);
        }
        if ((dirtyFlags & 0x2a000L) != 0) {
            // Ground-lock button and downed-label visibility are decided by static helpers on
            // PileDetailActivity from the current status, which may be null when vm or the field
            // is null.
            PileDetailActivity.groundLockDownVisibility(this.chargingTvDownLock, vmOfGroundLockStatusGet);
            PileDetailActivity.groundLockRevokeVisibility(this.chargingTvUpLock, vmOfGroundLockStatusGet);
            PileDetailActivity.groundLockDownedVisible(this.mboundView18, vmOfGroundLockStatusGet);
        }
        if ((dirtyFlags & 0x28200L) != 0) {
            // The connector image, the status color and the start button's enabled state all
            // follow obGunConnected.
            com.valsalin.hoocharge.viewmodel.pile.StartChargeVm.setGunStatusPic(this.mboundView11, vmIsGunConnectedGet);
            this.pileTvGunStatus.setTextColor(gunStatusColor);
            this.tvStart.setEnabled(vmIsGunConnectedGet);
        }
        if ((dirtyFlags & 0x28020L) != 0) {
            // mboundView12 is enabled only while the CC line is disconnected, so the question
            // listener set below gets clicks only in that state.
            this.mboundView12.setEnabled(vmIsCcDisconnectGet);
            com.valsalin.hoocharge.viewmodel.pile.StartChargeVm.setCcStatus(this.mboundView12, vmIsCcDisconnectGet);
        }
        if ((dirtyFlags & 0x28000L) != 0) {
            // These listeners are null when vm is null, which removes any listener attached by an
            // earlier pass.
            this.mboundView12.setOnClickListener(ccQuestionListener);
            this.mboundView9.setOnClickListener(tagsDetailListener);
            this.tvStart.setOnClickListener(startChargeListener);
        }
        if (pileStatusDirty) {
            // The pile status text and its background code go to the same view that shows the CC
            // state.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, pileStatusText);
            com.valsalin.hoocharge.viewmodel.pile.StartChargeVm.setPileStatusBg(this.mboundView12, pileStatusBg);
        }
        if ((dirtyFlags & 0x28004L) != 0) {
            // Title, background and enabled state of the booking-time view follow obCanBook; its
            // text comes from ofBookTime further down.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, vmObCanBookGetTitle);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.pileTvBookTime, vmObCanBookGetBackground);
            this.pileTvBookTime.setEnabled(vmObCanBookGet);
        }
        if ((dirtyFlags & 0x28400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, carportNoText);
        }
        if ((dirtyFlags & 0x28008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmOfSignGet);
        }
        if (activitySignLayoutDirty) {
            // Uses the combined value from above, so a shown sign keeps the layout visible
            // regardless of the tags.
            this.mboundView6.setVisibility(activitySignLayoutVisibility);
        }
        if ((dirtyFlags & 0x28800L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, vmOfActivitySignTitleGet);
        }
        if ((dirtyFlags & 0x28100L) != 0) {
            this.mboundView7.setVisibility(activitySignTitleVisibility);
        }
        if ((dirtyFlags & 0x29000L) != 0) {
            // The tag detail list and, below, the tag total are rendered by static helpers on
            // StartChargeVm, which receive null when vm or the field is null.
            com.valsalin.hoocharge.viewmodel.pile.StartChargeVm.showTagsDetail(this.mboundView8, vmOfActivityTagsGet);
        }
        if ((dirtyFlags & 0x2c000L) != 0) {
            com.valsalin.hoocharge.viewmodel.pile.StartChargeVm.showTagsTotal(this.mboundView9, vmOfActivityCountGet);
        }
        if ((dirtyFlags & 0x28002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pileTvBookTime, vmOfBookTimeGet);
        }
        if ((dirtyFlags & 0x28010L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pileTvGunStatus, gunStatusText);
        }
        if ((dirtyFlags & 0x28040L) != 0) {
            // Written only when the original cost changed; its visibility is handled separately
            // under 0x28080.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOriginalCost, vmOrginalCostGetAndroidStringChargingConsumingUnit);
        }
        if ((dirtyFlags & 0x28080L) != 0) {
            this.tvOriginalCost.setVisibility(tvOriginalCostVisibility);
        }
        if ((dirtyFlags & 0x280c1L) != 0) {
            // Written whenever any price input changed: either cost or the show-activity-price
            // flag.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, priceText);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Click target, replaced by setValue on each rebind that recomputes listeners.
         */
        private com.valsalin.hoocharge.ui.pile.PileDetailActivity.Presenter value;
        public OnClickListenerImpl setValue(com.valsalin.hoocharge.ui.pile.PileDetailActivity.Presenter value) {
            this.value = value;
            // A null target returns null, so the binding attaches no listener at all instead of
            // one without a target.
            return value == null ? null : this;
        }
        @Override
        @ZhugeioInstrumented
        public void onClick(android.view.View arg0) {
            // Delegates to the presenter first, then reports the click to the analytics library's
            // auto-tracking.
            this.value.onClickRevokeLock(arg0);
            AutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on the tag count view to the view model's OnClickTagsDetail, then reports
     * the click for tracking.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.pile.StartChargeVm value;
        public OnClickListenerImpl1 setValue(com.valsalin.hoocharge.viewmodel.pile.StartChargeVm value) {
            this.value = value;
            // Same null rule as the other listeners: no view model means no listener attached.
            return value == null ? null : this;
        }
        @Override
        @ZhugeioInstrumented
        public void onClick(android.view.View arg0) {
            this.value.OnClickTagsDetail(arg0);
            AutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on the down-lock button to the presenter's onClickDownLock.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.ui.pile.PileDetailActivity.Presenter value;
        public OnClickListenerImpl2 setValue(com.valsalin.hoocharge.ui.pile.PileDetailActivity.Presenter value) {
            this.value = value;
            // A null presenter yields no listener, which clears the down-lock button's click
            // handling.
            return value == null ? null : this;
        }
        @Override
        @ZhugeioInstrumented
        public void onClick(android.view.View arg0) {
            this.value.onClickDownLock(arg0);
            AutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on the pile status view to the view model's onClickCcQuestion; that view is
     * enabled only while the CC line is disconnected.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.pile.StartChargeVm value;
        public OnClickListenerImpl3 setValue(com.valsalin.hoocharge.viewmodel.pile.StartChargeVm value) {
            this.value = value;
            // A null view model yields no listener for the status view.
            return value == null ? null : this;
        }
        @Override
        @ZhugeioInstrumented
        public void onClick(android.view.View arg0) {
            this.value.onClickCcQuestion(arg0);
            AutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    /**
     * Forwards clicks on the start button to the view model's onClickStartCharge; the button's
     * enabled state follows obGunConnected.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.pile.StartChargeVm value;
        public OnClickListenerImpl4 setValue(com.valsalin.hoocharge.viewmodel.pile.StartChargeVm value) {
            this.value = value;
            // A null view model yields no listener for the start button.
            return value == null ? null : this;
        }
        @Override
        @ZhugeioInstrumented
        public void onClick(android.view.View arg0) {
            this.value.onClickStartCharge(arg0);
            AutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
