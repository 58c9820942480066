/*
 * Binds the pile-charge screen to a PileChargeVm and to two static observable fields on that
 * class: the current ground-lock record and the list of ground-lock places. Setters and observable
 * callbacks only set bits in dirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits, re-reads the observables, and updates only the views whose inputs changed. A
 * record shows the status layout and hides the down-lock button. Without a record, the button
 * shows only for a non-null, non-empty place list. Three reusable click listeners route taps to
 * the view model and report each click to an analytics helper.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.groundlock.GroundLockPlace;
import com.valsalin.hoocharge.entity.groundlock.GroundLockRecord;
import com.valsalin.hoocharge.viewmodel.pile.PileChargeVm;
import com.valsalin.hoocharge.widget.RangeTouchView;
import com.valsalin.hoocharge.widget.RollTextView;
import com.valsalin.hoocharge.widget.ad.AdIcon;
import com.valsalin.hoocharge.widget.ad.AdTextLink;
import com.zhuge.analysis.stat.ZhugeioInstrumented;
import com.zhuge.analysis.util.AutoTrackHelper;

import java.util.ArrayList;

public class PileChargeFragmentBindingImpl extends PileChargeFragmentBinding {

    /**
     * No included layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includedLayouts = null;
        // Maps view ids to their slots in the bindings array. Slots 0 to 4 are absent here; the
        // constructor reads those views and clears their tags.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.home_ll_frag_container, 5);
        viewsWithIds.put(R.id.charging_iv_weather, 6);
        viewsWithIds.put(R.id.charging_tv_temp, 7);
        viewsWithIds.put(R.id.charging_dot, 8);
        viewsWithIds.put(R.id.charging_tv_desc, 9);
        viewsWithIds.put(R.id.charging_tv_week, 10);
        viewsWithIds.put(R.id.charging_tv_date, 11);
        viewsWithIds.put(R.id.charging_tv_city, 12);
        viewsWithIds.put(R.id.charging_tv_suggestion, 13);
        viewsWithIds.put(R.id.charging_iv_bg1, 14);
        viewsWithIds.put(R.id.charging_iv_bg2, 15);
        viewsWithIds.put(R.id.charging_iv_scan1, 16);
        viewsWithIds.put(R.id.charging_iv_start, 17);
        viewsWithIds.put(R.id.ad_text_link, 18);
        viewsWithIds.put(R.id.ad_icon, 19);
        viewsWithIds.put(R.id.charging_rtv_ammeter, 20);
        viewsWithIds.put(R.id.charging_rtv_count, 21);
        viewsWithIds.put(R.id.charging_rtv_duration, 22);
        viewsWithIds.put(R.id.lottie_view, 23);
        viewsWithIds.put(R.id.iv_red_package, 24);
    }

    @NonNull
    private final RelativeLayout root;
    @NonNull
    private final TextView groundLockStatusText;
    // Listeners are created lazily in executeBindings
    private OnClickListenerImpl2 groundLockStatusClickListener;
    private OnClickListenerImpl1 chargeClickListener;
    private OnClickListenerImpl groundLockClickListener;
    @NonNull
    private final LinearLayout groundLockStatusLayout;
    /**
     * Bit 0x1 means the record field changed and 0x2 means the places field changed. Bit 0x4 means
     * the view model was set and 0x8 means everything is invalid. Higher bits are set only inside
     * executeBindings to route its own branches. Starting at -1 marks every bit dirty until
     * invalidateAll replaces it.
     */
    private long dirtyFlags = -1L;

    public PileChargeFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the size of the bindings array, covering slots 0 through 24.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, includedLayouts, viewsWithIds));
    }

    private PileChargeFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable fields: slot 0 is the record field and slot 1 is
        // the places field, matching onFieldChange.
        super(bindingComponent, root, 2, (AdIcon) bindings[19]
            , (AdTextLink) bindings[18]
            , (View) bindings[8]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (TextView) bindings[2]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (ImageView) bindings[6]
            , (RollTextView) bindings[20]
            , (RollTextView) bindings[21]
            , (RollTextView) bindings[22]
            , (RangeTouchView) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[13]
            , (TextView) bindings[7]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[24]
            , (LottieAnimationView) bindings[23]
            );
        // Clearing the tags that mapBindings used to locate these views leaves them free for other
        // uses.
        this.chargingIvDownLock.setTag(null);
        this.chargingRtvScan.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.groundLockStatusLayout = (LinearLayout) bindings[3];
        this.groundLockStatusLayout.setTag(null);
        this.groundLockStatusText = (TextView) bindings[4];
        this.groundLockStatusText.setTag(null);
        // Tags the root with this binding so bind on the same view can find it again.
        setRootTag(root);
        // Forces a complete first evaluation once the pending rebind runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads dirtyFlags under the same lock that writers use, so a concurrent change is not
        // missed.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough, because 0x8 is included in every mask that
                // executeBindings checks.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 7 is the id that setViewModel notifies with; any other id returns false so
        // the caller knows it was not handled.
        if (7 == variableId) {
            setViewModel((PileChargeVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PileChargeVm ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 reaches only the 0xc branches, so a new model rebinds the click listeners
            // but not the visibilities.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings; other slots report
        // no change.
        switch (localFieldId) {
            case 0 :
                return onChangeGroundLockRecord((ObservableField<GroundLockRecord>) object, fieldId);
            case 1 :
                return onChangeGroundLockPlaces((ObservableField<ArrayList<GroundLockPlace>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGroundLockRecord(ObservableField<GroundLockRecord> GroundLockRecord, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGroundLockPlaces(ObservableField<ArrayList<GroundLockPlace>> GroundLockPlaces, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a change that arrives while binding sets
        // fresh bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PileChargeVm viewModel = this.viewModel;
        boolean downLockHidden = true;
        int groundLockStatusVisibility = 0;
        GroundLockRecord groundLockRecord;
        boolean hasGroundLockRecord;

        // Mask 0xb is the record, places or full invalidation. Places are included because the
        // down-lock visibility computed below also depends on the record.
        if ((dirtyFlags & 0xbL) != 0) {
            // read PileChargeVm.ofGroundLockRecord.get()
            ObservableField<GroundLockRecord> ofGroundLockRecord = PileChargeVm.ofGroundLockRecord;
            updateRegistration(0, ofGroundLockRecord);
            if (ofGroundLockRecord != null) {
                groundLockRecord = ofGroundLockRecord.get();
            } else {
                groundLockRecord = null;
            }
            hasGroundLockRecord = groundLockRecord != null;
            // 0x80 marks a present record and 0x40 marks an absent one; only 0x40 is read later,
            // to decide whether the places must be fetched.
            if ((dirtyFlags & 0xbL) != 0) {
                if (hasGroundLockRecord) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= hasGroundLockRecord ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                // Status layout is VISIBLE exactly when a record exists, and GONE otherwise.
                groundLockStatusVisibility = hasGroundLockRecord ? View.VISIBLE : View.GONE;
            }
        } else {
            groundLockRecord = null;
            hasGroundLockRecord = false;
        }

        OnClickListenerImpl groundLockListener;
        OnClickListenerImpl1 chargeListener;
        OnClickListenerImpl2 groundLockStatusListener;
        // A null model, or a pass without bit 0x4 or 0x8, yields null listeners. When 0xc is dirty
        // with a null model, the setters below therefore remove any previous click handlers.
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
            // Each listener object is created once per binding and reused; setValue only swaps the
            // model it forwards to.
            if (groundLockClickListener == null) {
                groundLockClickListener = new OnClickListenerImpl();
            }
            groundLockListener = groundLockClickListener.setValue(viewModel);
            if (chargeClickListener == null) {
                chargeClickListener = new OnClickListenerImpl1();
            }
            chargeListener = chargeClickListener.setValue(viewModel);
            if (groundLockStatusClickListener == null) {
                groundLockStatusClickListener = new OnClickListenerImpl2();
            }
            groundLockStatusListener = groundLockStatusClickListener.setValue(viewModel);
        } else {
            groundLockStatusListener = null;
            groundLockListener = null;
            chargeListener = null;
        }

        // without a record the places decide whether the down-lock button shows
        ArrayList<GroundLockPlace> groundLockPlaces;
        boolean placesMissingOrHasRecord;
        // The places are needed only when there is no record; with a record, the button is hidden
        // regardless of them.
        if ((dirtyFlags & 0x40L) != 0) {
            ObservableField<ArrayList<GroundLockPlace>> ofGroundLockPlaces = PileChargeVm.ofGroundLockPlaces;
            updateRegistration(1, ofGroundLockPlaces);
            if (ofGroundLockPlaces != null) {
                groundLockPlaces = ofGroundLockPlaces.get();
            } else {
                groundLockPlaces = null;
            }
            // A null list hides the button; the flag is also forced true below when a record
            // exists.
            placesMissingOrHasRecord = groundLockPlaces == null;
        } else {
            placesMissingOrHasRecord = false;
            groundLockPlaces = null;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            if (hasGroundLockRecord) {
                placesMissingOrHasRecord = true;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (placesMissingOrHasRecord) {
                    // 0x20 means the answer is already hidden. 0x10 means the list exists and its
                    // emptiness must still be checked.
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            placesMissingOrHasRecord = false;
        }

        boolean groundLockPlacesEmpty;
        // The list is read again here, so a null observable leaves the value found in the 0x40
        // branch in place.
        if ((dirtyFlags & 0x10L) != 0) {
            ObservableField<ArrayList<GroundLockPlace>> ofGroundLockPlaces = PileChargeVm.ofGroundLockPlaces;
            updateRegistration(1, ofGroundLockPlaces);
            if (ofGroundLockPlaces != null) {
                groundLockPlaces = ofGroundLockPlaces.get();
            }
            if (groundLockPlaces != null) {
                groundLockPlacesEmpty = groundLockPlaces.isEmpty();
            } else {
                groundLockPlacesEmpty = false;
            }
        } else {
            groundLockPlacesEmpty = false;
        }

        int downLockVisibility;
        if ((dirtyFlags & 0xbL) != 0) {
            // Worked case: no record and a list of two places give placesMissingOrHasRecord false
            // and groundLockPlacesEmpty false. downLockHidden then becomes false and the button
            // shows. With a record, downLockHidden keeps its initial true.
            if (!placesMissingOrHasRecord) {
                downLockHidden = groundLockPlacesEmpty;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                dirtyFlags |= downLockHidden ? 0x200L : 0x100L;
            }
            downLockVisibility = downLockHidden ? View.GONE : View.VISIBLE;
        } else {
            downLockVisibility = 0;
        }

        // The listeners are updated whenever the model or everything changed, even if they are
        // null.
        if ((dirtyFlags & 0xcL) != 0) {
            this.chargingIvDownLock.setOnClickListener(groundLockListener);
            this.chargingRtvScan.setOnClickListener(chargeListener);
            this.groundLockStatusLayout.setOnClickListener(groundLockStatusListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Mask 0xb applies because a change to either the record or the places can flip this
            // visibility.
            this.chargingIvDownLock.setVisibility(downLockVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.groundLockStatusLayout.setVisibility(groundLockStatusVisibility);
            // The text is formatted by a static helper on PileChargeVm and may receive a null
            // record.
            PileChargeVm.showGroundLockStatusText(this.groundLockStatusText, groundLockRecord);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private PileChargeVm value;
        /**
         * Returning null for a null model lets the binding attach no listener at all, so onClick
         * never runs with a null value.
         */
        public OnClickListenerImpl setValue(PileChargeVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @ZhugeioInstrumented
        public void onClick(View arg0) {
            // The view model is called first, and the tap is then reported to the analytics
            // helper.
            this.value.onClickGroundLock(arg0);
            AutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private PileChargeVm value;
        public OnClickListenerImpl1 setValue(PileChargeVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @ZhugeioInstrumented
        public void onClick(View arg0) {
            // Forwards taps on the scan area to the model's charge handler.
            this.value.clickCharge(arg0);
            AutoTrackHelper.trackViewOnClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private PileChargeVm value;
        public OnClickListenerImpl2 setValue(PileChargeVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        @ZhugeioInstrumented
        public void onClick(View arg0) {
            // Forwards taps on the ground-lock status layout.
            this.value.onClickGroundLockStatus(arg0);
            AutoTrackHelper.trackViewOnClick(arg0);
        }
    }
}
