/*
 * Binds a ChargingVm to the charging screen's views. It finds every view once, listens to 21
 * observables of the view model, and rewrites only the views whose inputs changed. Each observable
 * owns one bit in mDirtyFlags (field n is bit 1<<n), the view model variable owns 0x200000 and a
 * full refresh owns 0x400000. Change callbacks and setViewModel set these bits and request a
 * rebind. executeBindings then snapshots and clears the bits, reads the dirty observables, derives
 * texts, visibilities, image URLs and click listeners, and writes them to the views in a final
 * pass. Higher bits, and mDirtyFlagsExtra, only record inside that pass which side of each
 * condition was taken, so dependent values are read only when needed.
 */
package com.valsalin.hoocharge.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.viewmodel.pile.ChargingVm;
import com.valsalin.hoocharge.widget.CustomerTextView;
import com.valsalin.hoocharge.widget.banner.Banner;

import java.util.List;

public class ChargingFragmentBindingImpl extends ChargingFragmentBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have an id but no bound expression; each id maps to the slot where
        // mapBindings stores that view, after the bound slots 0 to 38.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 39);
        sViewsWithIds.put(R.id.ll_content_view, 40);
        sViewsWithIds.put(R.id.rl_light, 41);
        sViewsWithIds.put(R.id.rl_main, 42);
        sViewsWithIds.put(R.id.lottie_view, 43);
        sViewsWithIds.put(R.id.tv_hour_label, 44);
        sViewsWithIds.put(R.id.tv_minute_label, 45);
        sViewsWithIds.put(R.id.tv_balance_label, 46);
        sViewsWithIds.put(R.id.rl_status_row, 47);
        sViewsWithIds.put(R.id.tv_du, 48);
        sViewsWithIds.put(R.id.tv_fee, 49);
        sViewsWithIds.put(R.id.tv_holder, 50);
        sViewsWithIds.put(R.id.tv_holder1, 51);
        sViewsWithIds.put(R.id.tv_original, 52);
        sViewsWithIds.put(R.id.tv_save, 53);
        sViewsWithIds.put(R.id.tv_save2, 54);
        sViewsWithIds.put(R.id.tv_sheng, 55);
        sViewsWithIds.put(R.id.tv_yang, 56);
        sViewsWithIds.put(R.id.tv_yang2, 57);
    }

    /**
     * Bound views held only by this class, not by the base class; each is read once from its fixed
     * slot in the constructor and afterwards only written by executeBindings.
     */
    @NonNull
    private final LinearLayout llTopContainer;
    @NonNull
    private final LinearLayout llAdContainer;
    @NonNull
    private final TextView tvCarCount;
    @NonNull
    private final TextView tvDetail;
    @NonNull
    private final TextView tvDetailHint;
    @NonNull
    private final TextView tvEnergyLabel;
    @NonNull
    private final RelativeLayout rlCharge;
    @NonNull
    private final TextView tvCountdown;
    @NonNull
    private final TextView tvEndAction;
    @NonNull
    private final TextView tvWorryFreeHint;
    @NonNull
    private final LinearLayout llWorryFree;
    @NonNull
    private final ImageView ivPreCarport;
    @NonNull
    private final ImageView ivNextCarport;
    @NonNull
    private final TextView tvRenew;
    @NonNull
    private final TextView tvLimitMoney;
    @NonNull
    private final LinearLayout llLimit;
    @NonNull
    private final FrameLayout flLight;
    @NonNull
    private final RelativeLayout rlLimitPrice;
    @NonNull
    private final LinearLayout llLimitBottom;
    @NonNull
    private final TextView tvBalanceValue;
    @NonNull
    private final TextView tvLimitDesc;
    @NonNull
    private final TextView tvReservationAction;
    @NonNull
    private final ImageView ivChargeStatus;
    @NonNull
    private final ImageView ivAdIcon;

    // bit sets of bindings that still have to be re-evaluated
    private long mDirtyFlags = -1L;
    /**
     * Starts at all ones so hasPendingBindings reports true before the constructor's
     * invalidateAll, which resets it to zero; executeBindings then uses its local copy to record
     * branch choices.
     */
    private long mDirtyFlagsExtra = -1L;

    /**
     * Listener objects are created on first need in executeBindings and kept; each later rebind
     * only points them at the current view model instead of allocating new ones.
     */
    private OnClickListenerImpl changeReservationToStartListener;
    private OnClickListenerImpl1 checkChargeFailReasonListener;
    private OnClickListenerImpl2 selectOrderListener;
    private OnClickListenerImpl3 detailListener;
    private OnClickListenerImpl4 rechargeListener;
    private OnClickListenerImpl5 adIconListener;
    private OnClickListenerImpl6 privateRenewListener;
    private OnClickListenerImpl7 preCarportListener;
    private OnClickListenerImpl8 stopListener;
    private OnClickListenerImpl9 nextCarportListener;

    /**
     * mapBindings walks the view tree under root once and returns the array from which the private
     * constructor casts each view by slot.
     */
    public ChargingFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 58 view slots: indices 0 to 38 are views bound by the layout, and 39 to 57 are the
        // id-only views listed in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 58, sIncludes, sViewsWithIds));
    }

    private ChargingFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 21 is the number of observables this binding can register, matching ids 0 to 20 in
        // onFieldChange; the following arguments are the views the base class exposes, each taken
        // from its fixed slot.
        super(bindingComponent, root, 21
                , (Banner) bindings[38]
                , (ImageView) bindings[5]
                , (ImageView) bindings[2]
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[40]
                , (LottieAnimationView) bindings[43]
                , (LottieAnimationView) bindings[6]
                , (RelativeLayout) bindings[41]
                , (RelativeLayout) bindings[42]
                , (RelativeLayout) bindings[47]
                , (ScrollView) bindings[39]
                , (TextView) bindings[33]
                , (TextView) bindings[46]
                , (TextView) bindings[30]
                , (TextView) bindings[29]
                , (TextView) bindings[48]
                , (CustomerTextView) bindings[13]
                , (TextView) bindings[49]
                , (TextView) bindings[50]
                , (TextView) bindings[51]
                , (CustomerTextView) bindings[16]
                , (TextView) bindings[44]
                , (CustomerTextView) bindings[17]
                , (TextView) bindings[45]
                , (TextView) bindings[52]
                , (TextView) bindings[28]
                , (TextView) bindings[53]
                , (TextView) bindings[54]
                , (CustomerTextView) bindings[18]
                , (TextView) bindings[55]
                , (TextView) bindings[8]
                , (TextView) bindings[56]
                , (TextView) bindings[57]);
        // Clearing the tags removes the markers mapBindings used to find each bound view, so they
        // are not left on the views.
        this.banner.setTag(null);
        this.ivAdImageFour.setTag(null);
        this.ivAdImageOne.setTag(null);
        this.ivAdImageThree.setTag(null);
        this.ivAdImageTwo.setTag(null);
        this.lottieViewCharging.setTag(null);
        // The slot indices here must match the ones mapBindings filled for the layout; a wrong
        // index gives a ClassCastException or the wrong view.
        this.llTopContainer = (LinearLayout) bindings[0];
        this.llTopContainer.setTag(null);
        this.llAdContainer = (LinearLayout) bindings[1];
        this.llAdContainer.setTag(null);
        this.tvCarCount = (TextView) bindings[10];
        this.tvCarCount.setTag(null);
        this.tvDetail = (TextView) bindings[11];
        this.tvDetail.setTag(null);
        this.tvDetailHint = (TextView) bindings[12];
        this.tvDetailHint.setTag(null);
        this.tvEnergyLabel = (TextView) bindings[14];
        this.tvEnergyLabel.setTag(null);
        this.rlCharge = (RelativeLayout) bindings[15];
        this.rlCharge.setTag(null);
        this.tvCountdown = (TextView) bindings[19];
        this.tvCountdown.setTag(null);
        this.tvEndAction = (TextView) bindings[20];
        this.tvEndAction.setTag(null);
        this.tvWorryFreeHint = (TextView) bindings[21];
        this.tvWorryFreeHint.setTag(null);
        this.llWorryFree = (LinearLayout) bindings[22];
        this.llWorryFree.setTag(null);
        this.ivPreCarport = (ImageView) bindings[23];
        this.ivPreCarport.setTag(null);
        this.ivNextCarport = (ImageView) bindings[24];
        this.ivNextCarport.setTag(null);
        this.tvRenew = (TextView) bindings[25];
        this.tvRenew.setTag(null);
        this.tvLimitMoney = (TextView) bindings[26];
        this.tvLimitMoney.setTag(null);
        this.llLimit = (LinearLayout) bindings[27];
        this.llLimit.setTag(null);
        this.flLight = (FrameLayout) bindings[31];
        this.flLight.setTag(null);
        this.rlLimitPrice = (RelativeLayout) bindings[32];
        this.rlLimitPrice.setTag(null);
        this.llLimitBottom = (LinearLayout) bindings[34];
        this.llLimitBottom.setTag(null);
        this.tvBalanceValue = (TextView) bindings[35];
        this.tvBalanceValue.setTag(null);
        this.tvLimitDesc = (TextView) bindings[36];
        this.tvLimitDesc.setTag(null);
        this.tvReservationAction = (TextView) bindings[37];
        this.tvReservationAction.setTag(null);
        this.ivChargeStatus = (ImageView) bindings[7];
        this.ivChargeStatus.setTag(null);
        this.ivAdIcon = (ImageView) bindings[9];
        this.ivAdIcon.setTag(null);
        this.tvBalance.setTag(null);
        this.tvCharge.setTag(null);
        this.tvCurrentPrice.setTag(null);
        this.tvEnergy.setTag(null);
        this.tvHour.setTag(null);
        this.tvMinute.setTag(null);
        this.tvRealPay.setTag(null);
        this.tvSecond.setTag(null);
        this.tvStatus.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Schedules the first full binding; until it runs, no view shows model data.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads both sets under the same lock their writers use, so a bit set on another thread is
        // not missed.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlagsExtra != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough: bit 0x400000 is part of every section mask in
            // executeBindings, so this one bit makes every value be recomputed and every view
            // written.
            mDirtyFlags = 0x400000L;
            mDirtyFlagsExtra = 0L;
        }
        // Only schedules executeBindings; nothing is bound yet when this returns.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 7 is the view model, the only variable this binding accepts; any other id leaves the
        // binding unchanged and returns false.
        if (7 == variableId) {
            setViewModel((ChargingVm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChargingVm viewModel) {
        // The field is set before the bit so the next pass reads the new model; bit 0x200000 makes
        // every section re-read its observable from it and move its registration.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x200000L;
        }
        // Tells this binding's own property listeners that variable 7 changed, then schedules the
        // pass that applies it.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration in executeBindings; each case must
        // keep the same id and cast as that call, or a change marks the wrong bit or throws
        // ClassCastException. Unknown ids return false and schedule nothing.
        switch (localFieldId) {
            case 0:
                return onObIsBookingChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onRealCostChanged((ObservableField<String>) object, fieldId);
            case 2:
                return onBuyoutShowChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onAdImageListChanged((ObservableField<List<AdEntity.CommonBean>>) object, fieldId);
            case 4:
                return onCurrentPriceChanged((ObservableField<String>) object, fieldId);
            case 5:
                return onPlaceNatureChanged((ObservableField<String>) object, fieldId);
            case 6:
                return onWorryFreeChargeChanged((ObservableBoolean) object, fieldId);
            case 7:
                return onHourChanged((ObservableField<String>) object, fieldId);
            case 8:
                return onAdIconChanged((ObservableField<AdEntity.CommonBean>) object, fieldId);
            case 9:
                return onLimitMoneyDescChanged((ObservableField<String>) object, fieldId);
            case 10:
                return onChargeEnergyChanged((ObservableField<String>) object, fieldId);
            case 11:
                return onLimitChanged((ObservableBoolean) object, fieldId);
            case 12:
                return onCarNumChanged((ObservableInt) object, fieldId);
            case 13:
                return onCurrentIndexChanged((ObservableInt) object, fieldId);
            case 14:
                return onChargeStatusChanged((ObservableField<String>) object, fieldId);
            case 15:
                return onStatusIconChanged((ObservableInt) object, fieldId);
            case 16:
                return onChargeTimeChanged((ObservableField<String>) object, fieldId);
            case 17:
                return onBannerListChanged((ObservableField<List<AdEntity.CommonBean>>) object, fieldId);
            case 18:
                return onMinuteChanged((ObservableField<String>) object, fieldId);
            case 19:
                return onBalanceChanged((ObservableField<String>) object, fieldId);
            case 20:
                return onSecondChanged((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Marks bit 0x1 only for fieldId 0, the whole-value notice these observables send on change;
     * returning true makes the base class schedule a rebind. Booking state feeds the detail,
     * end-action, energy, charge, countdown, light and limit views.
     */
    private boolean onObIsBookingChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 refreshes only the tvRealPay text.
     */
    private boolean onRealCostChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 refreshes only whether tvReservationAction is shown.
     */
    private boolean onBuyoutShowChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 refreshes the four ad images and the ad container visibility.
     */
    private boolean onAdImageListChanged(ObservableField<List<AdEntity.CommonBean>> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 refreshes tvCurrentPrice and, through the booking section mask, tvDetail and
     * llLimit visibility.
     */
    private boolean onCurrentPriceChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 refreshes the light, reservation action, tvDetail and llLimit visibility.
     */
    private boolean onPlaceNatureChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 switches between llWorryFree and its hint.
     */
    private boolean onWorryFreeChargeChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 refreshes only tvHour.
     */
    private boolean onHourChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 refreshes the ad icon's visibility and image.
     */
    private boolean onAdIconChanged(ObservableField<AdEntity.CommonBean> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 refreshes the same text in tvLimitMoney and tvLimitDesc.
     */
    private boolean onLimitMoneyDescChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 refreshes only the tvEnergy text.
     */
    private boolean onChargeEnergyChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 refreshes the limit price row, the bottom bar and tvLimitMoney visibility.
     */
    private boolean onLimitChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000 refreshes the "index / count" text and whether the car switch controls show.
     */
    private boolean onCarNumChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 refreshes only the "index / count" text, not the switch visibility.
     */
    private boolean onCurrentIndexChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 refreshes only the tvStatus text.
     */
    private boolean onChargeStatusChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8000 refreshes the status icon and the charging animation.
     */
    private boolean onStatusIconChanged(ObservableInt observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10000 refreshes the countdown text, which shows the charge time only while not
     * booking.
     */
    private boolean onChargeTimeChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20000 rebinds the banner list.
     */
    private boolean onBannerListChanged(ObservableField<List<AdEntity.CommonBean>> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40000 refreshes only tvMinute.
     */
    private boolean onMinuteChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80000 refreshes the balance text in two views.
     */
    private boolean onBalanceChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100000 refreshes only tvSecond.
     */
    private boolean onSecondChanged(ObservableField<String> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlagsExtra;
        // Snapshot and clear under the lock: a change that arrives during this pass sets its bit
        // again and gets another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
            dirtyFlagsExtra = mDirtyFlagsExtra;
            mDirtyFlagsExtra = 0L;
        }
        // Read once so the whole pass uses one model, even if setViewModel runs meanwhile.
        ChargingVm viewModel = this.viewModel;
        // Mask 0x600100 is the model, a full refresh or the ad icon; only then is the account type
        // recorded as a branch bit.
        if ((dirtyFlags & 0x600100L) != 0L) {
            dirtyFlagsExtra |= UserMemoryCache.getInstance().isSimpleAccount() ? 0x10000000L : 0x8000000L;
        }

        // Each local keeps its default unless its section runs; the write pass uses the same
        // masks, so a view is written only from values computed in this pass.
        boolean isBooking = false;
        boolean bookingOrNotSimple = false;
        boolean hasAdImages = false;
        boolean isPlaceNatureFour = false;
        String placeNature = null;
        AdEntity.CommonBean adIcon = null;
        boolean hasAdIcon = false;
        boolean isLimit = false;
        String endActionText = null;
        String detailText = null;
        int worryFreeVisibility = 0;
        int worryFreeHintVisibility = 0;
        String hour = null;
        int limitBottomVisibility = 0;
        int limitPriceVisibility = 0;
        String chargeStatus = null;
        List<AdEntity.CommonBean> bannerList = null;
        int statusIconVisibility = 0;
        String carIndexText = null;
        String minute = null;
        int chargingAnimVisibility = 0;
        String realCost = null;
        List<AdEntity.CommonBean> adImageList = null;
        String chargeEnergy = null;
        String second = null;
        Drawable statusDrawable = null;
        ObservableField<String> ofPlaceNature = null;
        ObservableBoolean obLimit = null;
        ObservableField<String> ofCurrentPrice = null;
        String currentPrice = null;
        int carportSwitchVisibility = 0;
        int detailHintVisibility = 0;
        int energyVisibility = 0;
        int chargeActionVisibility = 0;
        String limitMoneyDesc = null;
        String balance = null;
        OnClickListenerImpl changeReservationToStartClick = null;
        OnClickListenerImpl1 checkChargeFailReasonClick = null;
        OnClickListenerImpl2 selectOrderClick = null;
        OnClickListenerImpl3 detailClick = null;
        OnClickListenerImpl4 rechargeClick = null;
        OnClickListenerImpl5 adIconClick = null;
        OnClickListenerImpl6 privateRenewClick = null;
        OnClickListenerImpl7 preCarportClick = null;
        OnClickListenerImpl8 stopClick = null;
        OnClickListenerImpl9 nextCarportClick = null;

        // 0x7fffff covers all 23 tracked bits; when none are set the reads are skipped, and the
        // later flag-gated steps stay off because they depend on bits set in here.
        if ((dirtyFlags & 0x7fffffL) != 0L) {
            // Listeners change only when the model or full-refresh bit is set; with a null model
            // these locals stay null and the write pass removes every click listener.
            if ((dirtyFlags & 0x600000L) != 0L && viewModel != null) {
                if (this.changeReservationToStartListener == null) {
                    this.changeReservationToStartListener = new OnClickListenerImpl();
                }
                // setValue returns the listener itself here because viewModel is non-null in this
                // branch.
                changeReservationToStartClick = this.changeReservationToStartListener.setValue(viewModel);
                if (this.checkChargeFailReasonListener == null) {
                    this.checkChargeFailReasonListener = new OnClickListenerImpl1();
                }
                checkChargeFailReasonClick = this.checkChargeFailReasonListener.setValue(viewModel);
                if (this.selectOrderListener == null) {
                    this.selectOrderListener = new OnClickListenerImpl2();
                }
                selectOrderClick = this.selectOrderListener.setValue(viewModel);
                if (this.detailListener == null) {
                    this.detailListener = new OnClickListenerImpl3();
                }
                detailClick = this.detailListener.setValue(viewModel);
                if (this.rechargeListener == null) {
                    this.rechargeListener = new OnClickListenerImpl4();
                }
                rechargeClick = this.rechargeListener.setValue(viewModel);
                if (this.adIconListener == null) {
                    this.adIconListener = new OnClickListenerImpl5();
                }
                adIconClick = this.adIconListener.setValue(viewModel);
                if (this.privateRenewListener == null) {
                    this.privateRenewListener = new OnClickListenerImpl6();
                }
                privateRenewClick = this.privateRenewListener.setValue(viewModel);
                if (this.preCarportListener == null) {
                    this.preCarportListener = new OnClickListenerImpl7();
                }
                preCarportClick = this.preCarportListener.setValue(viewModel);
                if (this.stopListener == null) {
                    this.stopListener = new OnClickListenerImpl8();
                }
                stopClick = this.stopListener.setValue(viewModel);
                if (this.nextCarportListener == null) {
                    this.nextCarportListener = new OnClickListenerImpl9();
                }
                nextCarportClick = this.nextCarportListener.setValue(viewModel);
            }
            // The mask adds currentPrice, placeNature, limit and chargeTime because values derived
            // from them are combined with isBooking, so isBooking has to be current whenever any
            // of them changes.
            if ((dirtyFlags & 0x610831L) != 0L) {
                ObservableBoolean obIsBooking = viewModel != null ? viewModel.obIsBooking : null;
                // Registers under id 0, the id onFieldChange routes to onObIsBookingChanged; a
                // replaced model moves the listener to its observable.
                updateRegistration(0, obIsBooking);
                // A null model or observable counts as not booking.
                isBooking = obIsBooking != null && obIsBooking.get();
                if ((dirtyFlags & 0x600031L) != 0L) {
                    // Records the branch: booking sets 0x4000000, not booking sets
                    // 0x8000000000000, and both later make the second pass re-read the place
                    // nature.
                    if (isBooking) {
                        dirtyFlags |= 0x4000000L | 0x10000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000L | 0x8000000000000L;
                    }
                }
                if ((dirtyFlags & 0x600021L) != 0L) {
                    dirtyFlags |= isBooking ? 0x1000000000L : 0x800000000L;
                }
                if ((dirtyFlags & 0x610001L) != 0L) {
                    // Not booking sets 0x20000000000, which makes the second pass read the charge
                    // time for the countdown.
                    dirtyFlags |= isBooking ? 0x40000000000L : 0x20000000000L;
                }
                if ((dirtyFlags & 0x600001L) != 0L) {
                    if (isBooking) {
                        dirtyFlags |= 0x4000000000000L | 0x100000000000000L;
                        dirtyFlagsExtra |= 0x4L | 0x40000L | 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000000L | 0x80000000000000L;
                        dirtyFlagsExtra |= 0x2L | 0x20000L | 0x800000000L;
                    }
                }
                if ((dirtyFlags & 0x600801L) != 0L) {
                    // Booking sets extra 0x400000000, which makes the second pass re-read obLimit
                    // for the limit money rule.
                    dirtyFlagsExtra |= isBooking ? 0x400000000L : 0x200000000L;
                }
                if ((dirtyFlags & 0x600021L) != 0L) {
                    // Example: a simple account that is not booking gives false, the only case in
                    // which the light can still show.
                    bookingOrNotSimple = isBooking || !UserMemoryCache.getInstance().isSimpleAccount();
                    dirtyFlags |= bookingOrNotSimple ? 0x400000000000L : 0x200000000000L;
                }
                if ((dirtyFlags & 0x600001L) != 0L) {
                    // INVISIBLE, not GONE, keeps the energy views' space in the layout while
                    // booking.
                    chargeActionVisibility = isBooking ? View.VISIBLE : View.GONE;
                    energyVisibility = isBooking ? View.INVISIBLE : View.VISIBLE;
                    detailHintVisibility = isBooking ? View.VISIBLE : View.GONE;
                    // Booking picks the first label for tvDetail and the first action text for
                    // tvEndAction; otherwise the second of each.
                    detailText = isBooking ? "电价详情" : "充电详情";
                    endActionText = isBooking ? "结束预约" : "结束充电";
                }
            }
            if ((dirtyFlags & 0x600002L) != 0L) {
                ObservableField<String> ofRealCost = viewModel != null ? viewModel.ofRealCost : null;
                updateRegistration(1, ofRealCost);
                realCost = ofRealCost != null ? ofRealCost.get() : null;
            }
            if ((dirtyFlags & 0x600008L) != 0L) {
                ObservableField<List<AdEntity.CommonBean>> ofAdImageList = viewModel != null ? viewModel.ofAdImageList : null;
                updateRegistration(3, ofAdImageList);
                adImageList = ofAdImageList != null ? ofAdImageList.get() : null;
                // Only null counts as absent; an empty list counts as present, and the size checks
                // below then hide every image and the container.
                hasAdImages = adImageList != null;
                if (hasAdImages) {
                    // The present branch sets the bits that later allow each image's size check;
                    // the absent branch sets the opposite bits, so no image is read.
                    dirtyFlags |= 0x4000000000000000L;
                    dirtyFlagsExtra |= 0x4000L | 0x400000L | 0x100000000L;
                } else {
                    dirtyFlags |= 0x2000000000000000L;
                    dirtyFlagsExtra |= 0x2000L | 0x200000L | 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x600010L) != 0L) {
                ofCurrentPrice = viewModel != null ? viewModel.ofCurrentPrice : null;
                updateRegistration(4, ofCurrentPrice);
                currentPrice = ofCurrentPrice != null ? ofCurrentPrice.get() : null;
            }
            if ((dirtyFlags & 0x600024L) != 0L) {
                ofPlaceNature = viewModel != null ? viewModel.ofPlaceNature : null;
                updateRegistration(5, ofPlaceNature);
                placeNature = ofPlaceNature != null ? ofPlaceNature.get() : null;
                // TextUtils.equals is null-safe, so a null place nature is treated as not "4".
                isPlaceNatureFour = TextUtils.equals(placeNature, "4");
                // 0x40000000, nature "4", later gates the read of obBuyoutShow.
                dirtyFlags |= isPlaceNatureFour ? 0x40000000L : 0x20000000L;
                // When not booking and nature is "4", extra 0x10000 later makes the current price
                // be read for the llLimit rule.
                if ((dirtyFlags & 0x8000000000000L) != 0L) {
                    dirtyFlagsExtra |= isPlaceNatureFour ? 0x10000L : 0x8000L;
                }
            }
            if ((dirtyFlags & 0x600040L) != 0L) {
                ObservableBoolean obWorryFreeCharge = viewModel != null ? viewModel.obWorryFreeCharge : null;
                updateRegistration(6, obWorryFreeCharge);
                boolean worryFreeCharge = obWorryFreeCharge != null && obWorryFreeCharge.get();
                if (worryFreeCharge) {
                    dirtyFlags |= 0x400000000L;
                    dirtyFlagsExtra |= 0x400L;
                } else {
                    dirtyFlags |= 0x200000000L;
                    dirtyFlagsExtra |= 0x200L;
                }
                // Example: worry-free true shows llWorryFree and hides its hint; false does the
                // reverse.
                worryFreeVisibility = worryFreeCharge ? View.VISIBLE : View.GONE;
                worryFreeHintVisibility = worryFreeCharge ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x600080L) != 0L) {
                ObservableField<String> ofHour = viewModel != null ? viewModel.ofHour : null;
                updateRegistration(7, ofHour);
                hour = ofHour != null ? ofHour.get() : null;
            }
            if ((dirtyFlags & 0x600100L) != 0L) {
                ObservableField<AdEntity.CommonBean> ofAdIcon = viewModel != null ? viewModel.ofAdIcon : null;
                updateRegistration(8, ofAdIcon);
                adIcon = ofAdIcon != null ? ofAdIcon.get() : null;
                hasAdIcon = adIcon != null;
                dirtyFlagsExtra |= hasAdIcon ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x600200L) != 0L) {
                ObservableField<String> ofLimitMoneyDesc = viewModel != null ? viewModel.ofLimitMoneyDesc : null;
                updateRegistration(9, ofLimitMoneyDesc);
                limitMoneyDesc = ofLimitMoneyDesc != null ? ofLimitMoneyDesc.get() : null;
            }
            if ((dirtyFlags & 0x600400L) != 0L) {
                ObservableField<String> ofChargeEnergy = viewModel != null ? viewModel.ofChargeEnergy : null;
                updateRegistration(10, ofChargeEnergy);
                chargeEnergy = ofChargeEnergy != null ? ofChargeEnergy.get() : null;
            }
            if ((dirtyFlags & 0x600800L) != 0L) {
                obLimit = viewModel != null ? viewModel.obLimit : null;
                updateRegistration(11, obLimit);
                isLimit = obLimit != null && obLimit.get();
                if (isLimit) {
                    dirtyFlags |= 0x100000000L;
                    dirtyFlagsExtra |= 0x100L;
                } else {
                    dirtyFlags |= 0x80000000L;
                    dirtyFlagsExtra |= 0x80L;
                }
                // Example: limit true hides the price row and shows the bottom bar; false does the
                // reverse.
                limitPriceVisibility = isLimit ? View.GONE : View.VISIBLE;
                limitBottomVisibility = isLimit ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x603000L) != 0L) {
                ObservableInt oICarNum = null;
                ObservableInt oICurrentIndex = null;
                if (viewModel != null) {
                    oICarNum = viewModel.oICarNum;
                    oICurrentIndex = viewModel.oICurrentIndex;
                }
                // Both are registered even if only one changed, because the text needs both
                // values.
                updateRegistration(12, oICarNum);
                updateRegistration(13, oICurrentIndex);
                int carNum = oICarNum != null ? oICarNum.get() : 0;
                int currentIndex = oICurrentIndex != null ? oICurrentIndex.get() : 0;
                if ((dirtyFlags & 0x601000L) != 0L) {
                    // Example: carNum 1 hides tvCarCount and both arrows; 2 or more shows them.
                    boolean multipleCars = carNum > 1;
                    dirtyFlagsExtra |= multipleCars ? 0x100000L : 0x80000L;
                    carportSwitchVisibility = multipleCars ? View.VISIBLE : View.GONE;
                }
                // Example: index 0 of 3 cars gives "1 / 3"; with a null model both are 0, giving
                // "1 / 0".
                carIndexText = (currentIndex + 1) + " / " + carNum;
            }
            if ((dirtyFlags & 0x604000L) != 0L) {
                ObservableField<String> ofChargeStatus = viewModel != null ? viewModel.ofChargeStatus : null;
                updateRegistration(14, ofChargeStatus);
                chargeStatus = ofChargeStatus != null ? ofChargeStatus.get() : null;
            }
            if ((dirtyFlags & 0x608000L) != 0L) {
                ObservableInt oIStatusIcon = viewModel != null ? viewModel.oIStatusIcon : null;
                updateRegistration(15, oIStatusIcon);
                int statusIcon = oIStatusIcon != null ? oIStatusIcon.get() : 0;
                // Example: 0 shows the animation and hides the icon, 1 shows the waiting icon, and
                // any other value, such as 2, shows the exception icon; the animation is hidden
                // for both.
                boolean statusWaiting = statusIcon == 1;
                boolean statusNormal = statusIcon == 0;
                dirtyFlags |= statusWaiting ? 0x100000000000L : 0x80000000000L;
                if ((dirtyFlags & 0x608000L) != 0L) {
                    if (statusNormal) {
                        dirtyFlags |= 0x4000000000L | 0x1000000000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L | 0x800000000000000L;
                    }
                }
                // A drawable is loaded even for status 0, when the icon itself is hidden.
                statusDrawable = AppCompatResources.getDrawable(ivChargeStatus.getContext(),
                        statusWaiting ? R.drawable.charging_status_waiting : R.drawable.charging_status_exception);
                statusIconVisibility = statusNormal ? View.GONE : View.VISIBLE;
                chargingAnimVisibility = statusNormal ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x620000L) != 0L) {
                ObservableField<List<AdEntity.CommonBean>> ofBannerList = viewModel != null ? viewModel.ofBannerList : null;
                updateRegistration(17, ofBannerList);
                bannerList = ofBannerList != null ? ofBannerList.get() : null;
            }
            if ((dirtyFlags & 0x640000L) != 0L) {
                ObservableField<String> ofMinute = viewModel != null ? viewModel.ofMinute : null;
                updateRegistration(18, ofMinute);
                minute = ofMinute != null ? ofMinute.get() : null;
            }
            if ((dirtyFlags & 0x680000L) != 0L) {
                ObservableField<String> ofBalance = viewModel != null ? viewModel.ofBalance : null;
                updateRegistration(19, ofBalance);
                balance = ofBalance != null ? ofBalance.get() : null;
            }
            if ((dirtyFlags & 0x700000L) != 0L) {
                ObservableField<String> ofSecond = viewModel != null ? viewModel.ofSecond : null;
                updateRegistration(20, ofSecond);
                second = ofSecond != null ? ofSecond.get() : null;
            }
        }

        // Extra 0x10 is set only when the ad icon was read non-null in this pass, so getImg is
        // never called on a stale value.
        String adIconImg = (dirtyFlagsExtra & 0x10L) != 0L && adIcon != null ? adIcon.getImg() : null;
        long adImagesPresent = dirtyFlags & 0x4000000000000000L;
        boolean showThirdImage;
        boolean showFirstImage;
        boolean showFourthImage;
        boolean showSecondImage;
        // The three extra bits are set together with adImagesPresent when the list was non-null;
        // otherwise no image is shown.
        if (adImagesPresent == 0L && (dirtyFlagsExtra & 0x100404000L) == 0L) {
            showThirdImage = false;
            showFirstImage = false;
            showFourthImage = false;
            showSecondImage = false;
        } else {
            // Example: a list of 2 shows the first and second images and hides the third and
            // fourth.
            int size = adImageList != null ? adImageList.size() : 0;
            showThirdImage = adImagesPresent != 0L && size > 2;
            showFirstImage = (dirtyFlagsExtra & 0x400000L) != 0L && size > 0;
            showFourthImage = (dirtyFlagsExtra & 0x4000L) != 0L && size > 3;
            showSecondImage = (dirtyFlagsExtra & 0x100000000L) != 0L && size > 1;
        }

        int adIconVisibility = 0;
        if ((dirtyFlags & 0x600100L) != 0L) {
            // The icon shows only for a simple account that also has an ad icon; the account type
            // is read again at each evaluation.
            boolean showAdIcon = UserMemoryCache.getInstance().isSimpleAccount() && hasAdIcon;
            dirtyFlags |= showAdIcon ? 0x40000000000000L : 0x20000000000000L;
            adIconVisibility = showAdIcon ? View.VISIBLE : View.GONE;
        }

        String chargeTime = null;
        // Second pass: values read above only when their own bit is set may be stale when only
        // booking changed, so they are re-read here as the recorded branches require.
        if ((dirtyFlags & 0x8220004000000L) != 0L || (dirtyFlagsExtra & 0x400000000L) != 0L) {
            // Runs whenever a booking branch was recorded or bookingOrNotSimple was false; without
            // it, a change to booking alone would leave isPlaceNatureFour at false.
            if ((dirtyFlags & 0x8200004000000L) != 0L) {
                if (viewModel != null) {
                    ofPlaceNature = viewModel.ofPlaceNature;
                }
                updateRegistration(5, ofPlaceNature);
                isPlaceNatureFour = TextUtils.equals(ofPlaceNature != null ? ofPlaceNature.get() : placeNature, "4");
                // Re-records the nature branch only under the place nature mask, so obBuyoutShow
                // is read when the reservation action is recomputed.
                if ((dirtyFlags & 0x600024L) != 0L) {
                    dirtyFlags |= isPlaceNatureFour ? 0x40000000L : 0x20000000L;
                }
                if ((dirtyFlags & 0x8000000000000L) != 0L) {
                    dirtyFlagsExtra |= isPlaceNatureFour ? 0x10000L : 0x8000L;
                }
            }
            // Runs only while booking, since limit money needs both booking and limit; the limit
            // branch bits are re-recorded only under the limit mask.
            if ((dirtyFlagsExtra & 0x400000000L) != 0L) {
                if (viewModel != null) {
                    obLimit = viewModel.obLimit;
                }
                updateRegistration(11, obLimit);
                if (obLimit != null) {
                    isLimit = obLimit.get();
                }
                if ((dirtyFlags & 0x600800L) != 0L) {
                    if (isLimit) {
                        dirtyFlags |= 0x100000000L;
                        dirtyFlagsExtra |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                        dirtyFlagsExtra |= 0x80L;
                    }
                }
            }
            // Charge time is read only while not booking, because the countdown then shows it.
            if ((dirtyFlags & 0x20000000000L) != 0L) {
                ObservableField<String> ofChargeTime = viewModel != null ? viewModel.ofChargeTime : null;
                updateRegistration(16, ofChargeTime);
                chargeTime = ofChargeTime != null ? ofChargeTime.get() : null;
            }
        }

        boolean bookingAtNatureFour = false;
        if ((dirtyFlags & 0x600031L) != 0L) {
            // Booking at nature "4" gates the current price read and tvDetail's visibility rule.
            bookingAtNatureFour = isBooking && isPlaceNatureFour;
            dirtyFlags |= bookingAtNatureFour ? 0x400000000000000L : 0x200000000000000L;
        }

        String countdownText = null;
        if ((dirtyFlags & 0x610001L) != 0L) {
            // Example: not booking with charge time "01:20" gives "- 01:20 -"; booking uses the
            // fixed label, and a null charge time concatenates as the text null.
            countdownText = "- " + (isBooking ? "倒计时" : chargeTime) + " -";
        }

        int lightVisibility = 0;
        if ((dirtyFlags & 0x600021L) != 0L) {
            // The light shows only for a simple account that is not booking at a place whose
            // nature is not "4".
            boolean hideLight = bookingOrNotSimple || isPlaceNatureFour;
            dirtyFlagsExtra |= hideLight ? 0x4000000L : 0x2000000L;
            lightVisibility = hideLight ? View.GONE : View.VISIBLE;
        }

        int adContainerVisibility = 0;
        if ((dirtyFlags & 0x600008L) != 0L) {
            // A null list overrides the size checks, so every image and the container are hidden.
            if (!hasAdImages) {
                showThirdImage = false;
                showFourthImage = false;
                showFirstImage = false;
                showSecondImage = false;
            }
            dirtyFlagsExtra |= showThirdImage ? 0x1000000L : 0x800000L;
            dirtyFlags |= showFourthImage ? 0x10000000000L : 0x8000000000L;
            if (showFirstImage) {
                dirtyFlagsExtra |= 0x40L | 0x1000L;
            } else {
                dirtyFlagsExtra |= 0x20L | 0x800L;
            }
            if (showSecondImage) {
                dirtyFlagsExtra |= 0x1L;
            } else {
                dirtyFlags |= 0x8000000000000000L;
            }
            // The container follows the first image, so it shows only when the list has at least
            // one item.
            adContainerVisibility = showFirstImage ? View.VISIBLE : View.GONE;
        } else {
            showThirdImage = false;
            showFirstImage = false;
            showFourthImage = false;
            showSecondImage = false;
        }

        // Null when the ad icon is absent, so the icon is bound with no URL.
        String adIconUrl = (dirtyFlags & 0x600100L) != 0L ? (hasAdIcon ? adIconImg : null) : null;

        int limitMoneyVisibility = 0;
        if ((dirtyFlags & 0x600801L) != 0L) {
            // Limit money shows only while booking with limit on; either false hides tvLimitMoney.
            boolean showLimitMoney = isBooking && isLimit;
            dirtyFlags |= showLimitMoney ? 0x10000000L : 0x8000000L;
            limitMoneyVisibility = showLimitMoney ? View.VISIBLE : View.GONE;
        }

        String secondImg = null;
        // Extra 0x1 is set only when the list has more than 1 item, so get(1) stays in range; this
        // guard must stay tied to the size check.
        if ((dirtyFlagsExtra & 0x1L) != 0L) {
            AdEntity.CommonBean item = adImageList != null ? adImageList.get(1) : null;
            secondImg = item != null ? item.getImg() : null;
        }
        String fourthImg = null;
        // Set only when the list has more than 3 items, so get(3) stays in range.
        if ((dirtyFlags & 0x10000000000L) != 0L) {
            AdEntity.CommonBean item = adImageList != null ? adImageList.get(3) : null;
            fourthImg = item != null ? item.getImg() : null;
        }

        boolean buyoutShow = false;
        // Read only when the nature is "4", the only case in which it affects the reservation
        // action.
        if ((dirtyFlags & 0x40000000L) != 0L) {
            ObservableBoolean obBuyoutShow = viewModel != null ? viewModel.obBuyoutShow : null;
            updateRegistration(2, obBuyoutShow);
            buyoutShow = obBuyoutShow != null && obBuyoutShow.get();
        }

        boolean currentPriceMissing = false;
        // Runs when booking at nature "4", or when not booking at nature "4"; the current price is
        // re-read because its own section may not have run.
        if ((dirtyFlags & 0x400000000000000L) != 0L || (dirtyFlagsExtra & 0x10000L) != 0L) {
            if (viewModel != null) {
                ofCurrentPrice = viewModel.ofCurrentPrice;
            }
            updateRegistration(4, ofCurrentPrice);
            if (ofCurrentPrice != null) {
                currentPrice = ofCurrentPrice.get();
            }
            currentPriceMissing = currentPrice == null;
        }

        String firstImg = null;
        // The first image is read only when the list has at least one item.
        if ((dirtyFlagsExtra & 0x1000L) != 0L) {
            AdEntity.CommonBean item = adImageList != null ? adImageList.get(0) : null;
            firstImg = item != null ? item.getImg() : null;
        }
        String thirdImg = null;
        // The third image is read only when the list has more than 2 items.
        if ((dirtyFlagsExtra & 0x1000000L) != 0L) {
            AdEntity.CommonBean item = adImageList != null ? adImageList.get(2) : null;
            thirdImg = item != null ? item.getImg() : null;
        }

        int reservationActionVisibility = 0;
        if ((dirtyFlags & 0x600024L) != 0L) {
            // The reservation action shows only at nature "4" with buyoutShow true.
            boolean showReservationAction = isPlaceNatureFour && buyoutShow;
            dirtyFlags |= showReservationAction ? 0x1000000L : 0x800000L;
            reservationActionVisibility = showReservationAction ? View.VISIBLE : View.GONE;
        }

        String fourthImageUrl = null;
        String secondImageUrl = null;
        String thirdImageUrl = null;
        String firstImageUrl = null;
        if ((dirtyFlags & 0x600008L) != 0L) {
            // A hidden slot gets a null URL, so the image is cleared rather than left showing an
            // old picture.
            fourthImageUrl = showFourthImage ? fourthImg : null;
            secondImageUrl = showSecondImage ? secondImg : null;
            thirdImageUrl = showThirdImage ? thirdImg : null;
            firstImageUrl = showFirstImage ? firstImg : null;
        }

        int detailVisibility = 0;
        if ((dirtyFlags & 0x600031L) != 0L) {
            // Example: booking at nature "4" with a null price hides tvDetail; any price, such as
            // "1.20", shows it.
            boolean hideDetail = bookingAtNatureFour && currentPriceMissing;
            dirtyFlags |= hideDetail ? 0x1000000000000L : 0x800000000000L;
            detailVisibility = hideDetail ? View.GONE : View.VISIBLE;
        }

        long detailDirty = dirtyFlags & 0x600031L;
        // llLimit is hidden while booking, or when not booking at nature "4" with no price;
        // otherwise shown. The trailing 0 is never applied, because llLimit is written only when
        // detailDirty is set.
        int limitVisibility = detailDirty != 0L
                ? ((isBooking || ((dirtyFlags & 0x8000000000000L) != 0L && isPlaceNatureFour && currentPriceMissing))
                        ? View.GONE : View.VISIBLE)
                : 0;

        if ((dirtyFlags & 0x620000L) != 0L) {
            // The banner is filled by the view model's static helper, which receives the list,
            // including null.
            ChargingVm.bindChargingBanner(this.banner, bannerList);
        }
        if ((dirtyFlags & 0x600008L) != 0L) {
            // Each ad slot is set on every list change, including to null, so removed items
            // disappear.
            ChargingVm.bindAdImage(this.ivAdImageFour, fourthImageUrl);
            ChargingVm.bindAdImage(this.ivAdImageOne, firstImageUrl);
            ChargingVm.bindAdImage(this.ivAdImageThree, thirdImageUrl);
            ChargingVm.bindAdImage(this.ivAdImageTwo, secondImageUrl);
            this.llAdContainer.setVisibility(adContainerVisibility);
        }
        if ((dirtyFlags & 0x608000L) != 0L) {
            // The animation and the status icon are shown one at a time, depending on the status
            // icon value.
            this.lottieViewCharging.setVisibility(chargingAnimVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.ivChargeStatus, statusDrawable);
            this.ivChargeStatus.setVisibility(statusIconVisibility);
        }
        if ((dirtyFlags & 0x600000L) != 0L) {
            // Listeners are written only with a model change or full refresh; null locals remove
            // them.
            this.tvCarCount.setOnClickListener(selectOrderClick);
            this.tvDetail.setOnClickListener(detailClick);
            this.tvEndAction.setOnClickListener(stopClick);
            this.ivPreCarport.setOnClickListener(preCarportClick);
            this.ivNextCarport.setOnClickListener(nextCarportClick);
            this.tvRenew.setOnClickListener(checkChargeFailReasonClick);
            // Both limit views share one recharge listener, so either one starts the same action.
            this.rlLimitPrice.setOnClickListener(rechargeClick);
            this.llLimitBottom.setOnClickListener(rechargeClick);
            this.tvReservationAction.setOnClickListener(privateRenewClick);
            this.ivAdIcon.setOnClickListener(adIconClick);
            this.tvCharge.setOnClickListener(changeReservationToStartClick);
        }
        if ((dirtyFlags & 0x603000L) != 0L) {
            // Written when either count or index changed, since the text holds both.
            TextViewBindingAdapter.setText(this.tvCarCount, carIndexText);
        }
        if ((dirtyFlags & 0x601000L) != 0L) {
            this.tvCarCount.setVisibility(carportSwitchVisibility);
            this.ivPreCarport.setVisibility(carportSwitchVisibility);
            this.ivNextCarport.setVisibility(carportSwitchVisibility);
        }
        if ((dirtyFlags & 0x600001L) != 0L) {
            // All of these follow isBooking alone; tvRenew shares tvDetailHint's visibility and
            // tvCharge shares rlCharge's.
            TextViewBindingAdapter.setText(this.tvDetail, detailText);
            this.tvDetailHint.setVisibility(detailHintVisibility);
            this.tvEnergyLabel.setVisibility(energyVisibility);
            this.rlCharge.setVisibility(chargeActionVisibility);
            TextViewBindingAdapter.setText(this.tvEndAction, endActionText);
            this.tvRenew.setVisibility(detailHintVisibility);
            this.tvCharge.setVisibility(chargeActionVisibility);
            this.tvEnergy.setVisibility(energyVisibility);
        }
        // Uses the same mask as the values' computation, so stale defaults are never applied.
        if (detailDirty != 0L) {
            this.tvDetail.setVisibility(detailVisibility);
            this.llLimit.setVisibility(limitVisibility);
        }
        if ((dirtyFlags & 0x610001L) != 0L) {
            // Also written when only chargeTime changed, because the text may include it.
            TextViewBindingAdapter.setText(this.tvCountdown, countdownText);
        }
        if ((dirtyFlags & 0x600040L) != 0L) {
            this.tvWorryFreeHint.setVisibility(worryFreeHintVisibility);
            this.llWorryFree.setVisibility(worryFreeVisibility);
        }
        if ((dirtyFlags & 0x600200L) != 0L) {
            // Both views always show the same description text.
            TextViewBindingAdapter.setText(this.tvLimitMoney, limitMoneyDesc);
            TextViewBindingAdapter.setText(this.tvLimitDesc, limitMoneyDesc);
        }
        if ((dirtyFlags & 0x600801L) != 0L) {
            this.tvLimitMoney.setVisibility(limitMoneyVisibility);
        }
        if ((dirtyFlags & 0x600021L) != 0L) {
            this.flLight.setVisibility(lightVisibility);
        }
        if ((dirtyFlags & 0x600800L) != 0L) {
            this.rlLimitPrice.setVisibility(limitPriceVisibility);
            this.llLimitBottom.setVisibility(limitBottomVisibility);
        }
        // The same balance text goes to both balance views.
        if ((dirtyFlags & 0x680000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvBalanceValue, balance);
            TextViewBindingAdapter.setText(this.tvBalance, balance);
        }
        if ((dirtyFlags & 0x600024L) != 0L) {
            this.tvReservationAction.setVisibility(reservationActionVisibility);
        }
        if ((dirtyFlags & 0x600100L) != 0L) {
            // Visibility is set before the image; both follow the same presence check.
            this.ivAdIcon.setVisibility(adIconVisibility);
            ChargingVm.bindDisplayImage(this.ivAdIcon, adIconUrl);
        }
        if ((dirtyFlags & 0x600010L) != 0L) {
            TextViewBindingAdapter.setText(this.tvCurrentPrice, currentPrice);
        }
        if ((dirtyFlags & 0x600400L) != 0L) {
            TextViewBindingAdapter.setText(this.tvEnergy, chargeEnergy);
        }
        if ((dirtyFlags & 0x600080L) != 0L) {
            TextViewBindingAdapter.setText(this.tvHour, hour);
        }
        if ((dirtyFlags & 0x640000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvMinute, minute);
        }
        if ((dirtyFlags & 0x600002L) != 0L) {
            TextViewBindingAdapter.setText(this.tvRealPay, realCost);
        }
        if ((dirtyFlags & 0x700000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvSecond, second);
        }
        if ((dirtyFlags & 0x604000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvStatus, chargeStatus);
        }
    }

    /**
     * Click target for tvCharge; holds the view model it forwards to.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private ChargingVm viewModel;

        /**
         * Returns null for a null model, so the caller can pass the result straight to
         * setOnClickListener and remove click handling.
         */
        public OnClickListenerImpl setValue(ChargingVm viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to the model's change-reservation-to-start handler.
            this.viewModel.onClickChangeReservationToStart(arg0);
        }
    }

    /**
     * Click target for tvRenew, forwarding to the charge-fail-reason handler.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private ChargingVm viewModel;

        /**
         * Same contract as OnClickListenerImpl.setValue: null model gives null listener.
         */
        public OnClickListenerImpl1 setValue(ChargingVm viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClickCheckChargeFailReason(arg0);
        }
    }

    /**
     * Click target for tvCarCount, forwarding to the select-order handler.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private ChargingVm viewModel;

        public OnClickListenerImpl2 setValue(ChargingVm viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClickSelectOrder(arg0);
        }
    }

    /**
     * Click target for tvDetail, forwarding to the detail handler.
     */
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        private ChargingVm viewModel;

        public OnClickListenerImpl3 setValue(ChargingVm viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClickDetail(arg0);
        }
    }

    /**
     * Click target shared by rlLimitPrice and llLimitBottom, forwarding to the recharge handler.
     */
    public static class OnClickListenerImpl4 implements View.OnClickListener {
        private ChargingVm viewModel;

        public OnClickListenerImpl4 setValue(ChargingVm viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClickRecharge(arg0);
        }
    }

    /**
     * Click target for ivAdIcon, forwarding to the ad icon handler.
     */
    public static class OnClickListenerImpl5 implements View.OnClickListener {
        private ChargingVm viewModel;

        public OnClickListenerImpl5 setValue(ChargingVm viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClickAdIcon(arg0);
        }
    }

    /**
     * Click target for tvReservationAction, forwarding to the private-renew handler.
     */
    public static class OnClickListenerImpl6 implements View.OnClickListener {
        private ChargingVm viewModel;

        public OnClickListenerImpl6 setValue(ChargingVm viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClickPrivateRenew(arg0);
        }
    }

    /**
     * Click target for ivPreCarport, forwarding to the previous-carport handler.
     */
    public static class OnClickListenerImpl7 implements View.OnClickListener {
        private ChargingVm viewModel;

        public OnClickListenerImpl7 setValue(ChargingVm viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClickPreCarport(arg0);
        }
    }

    /**
     * Click target for tvEndAction, forwarding to the stop handler, which serves both action
     * texts.
     */
    public static class OnClickListenerImpl8 implements View.OnClickListener {
        private ChargingVm viewModel;

        public OnClickListenerImpl8 setValue(ChargingVm viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClickStop(arg0);
        }
    }

    /**
     * Click target for ivNextCarport, forwarding to the next-carport handler.
     */
    public static class OnClickListenerImpl9 implements View.OnClickListener {
        private ChargingVm viewModel;

        public OnClickListenerImpl9 setValue(ChargingVm viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClickNextCarport(arg0);
        }
    }
}
