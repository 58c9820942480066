/*
 * Keeps the views of a charge-confirmation screen in step with a ChargeConfirmVm view model. Each
 * observable the model exposes is registered under a local id from 0 to 18, and a change to it
 * sets the matching bit in mDirtyFlags. setViewModel sets bit 0x80000 and invalidateAll sets bit
 * 0x100000, and each of these leads to a rebind. executeBindings takes and clears those bits under
 * the object lock, reads only the observables whose bits are set, works out texts, colors,
 * drawables and visibilities, and writes them to the views. Fourteen small listener classes pass
 * clicks on to the model, each to one of its methods.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.ActivityInfoEntity;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.entity.CardEntity;
import com.valsalin.hoocharge.util.MathUtils;
import com.valsalin.hoocharge.viewmodel.pile.ChargeConfirmVm;
import com.valsalin.hoocharge.viewmodel.pile.ChargingVm;

import java.util.List;

public class ChargeConfirmActivityBindingImpl extends ChargeConfirmActivityBinding  {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that carry an id but no binding expression, so mapBindings still stores them in
     * slots 58 to 61; the private constructor passes those four slots to the superclass.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_holder_2, 58);
        sViewsWithIds.put(R.id.tv_yang_3, 59);
        sViewsWithIds.put(R.id.tv_holder, 60);
        sViewsWithIds.put(R.id.tv_holder_3, 61);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final FrameLayout frameLayout;
    /**
     * Slot 10; executeBindings only gives it a click listener, which calls onClickChargeSet.
     */
    @NonNull
    private final TextView tvAdBanner;
    @NonNull
    private final TextView tvChargeTypeLabel;
    /**
     * Shows the charge_yang resource string followed by either the balance text or the selected
     * charge amount; its color follows obSelectChargeFull.
     */
    @NonNull
    private final TextView tvChargeYang;
    /**
     * A click calls onClickSelectChargeFull. Its background and text color take the selected style
     * while obSelectChargeFull is true.
     */
    @NonNull
    private final TextView tvWyChargeInfo;
    /**
     * A click calls onClickSelectChargeLimit. It takes the selected style while obSelectChargeFull
     * is false, so it mirrors tvWyChargeInfo.
     */
    @NonNull
    private final TextView tvChargeLimit;
    /**
     * Its content comes from ChargeConfirmVm.bindCard, using both the used card and the card list;
     * clicks on it and on ivCardSelect both reach onClickSelectCard.
     */
    @NonNull
    private final TextView tvCardSelect;
    @NonNull
    private final ImageView ivCardSelect;
    @NonNull
    private final CardView cardWyCharge;
    /**
     * Its clicks go to onClickWyChargeInfo, while the clicks of ivSwitchWy go to onClickSwitchWy.
     */
    @NonNull
    private final TextView tvSwitchWy;
    @NonNull
    private final TextView tvWyRule;
    /**
     * Its clicks go to OnClickCustomer. The OnClickRateDetail handler sits on tvChargeLimitSelect
     * and tvChargeLimitHint.
     */
    @NonNull
    private final TextView tvRateDetail;
    @NonNull
    private final ImageView ivSwitchWy;
    /**
     * Shown only when ofPlaceNature holds the string "4"; it shares that visibility with
     * tvPlaceNatureHint.
     */
    @NonNull
    private final LinearLayout llPlaceNature;
    @NonNull
    private final TextView tvPrivateRenew;
    @NonNull
    private final ImageView ivPrivateStatus;
    @NonNull
    private final TextView tvGunStatus;
    @NonNull
    private final TextView tvGunTip;
    @NonNull
    private final LinearLayout llSimpleAccount;
    @NonNull
    private final TextView tvPlaceName1;
    @NonNull
    private final TextView tvPlaceNature1;
    @NonNull
    private final LinearLayout llAccountHint;
    @NonNull
    private final TextView tvChargeLimitSelect;
    @NonNull
    private final ImageView ivConnected;
    /**
     * Receives the gun status text, written as an empty string when ofGunStatus is null, and no
     * place-name text.
     */
    @NonNull
    private final TextView tvPlaceName2;
    @NonNull
    private final TextView tvGunTip2;
    @NonNull
    private final LinearLayout llCoupon;
    @NonNull
    private final TextView tvCouponTitle;
    @NonNull
    private final TextView tvPrice;
    @NonNull
    private final ImageView ivActivitySelect;
    @NonNull
    private final TextView tvDiscountText;
    @NonNull
    private final RelativeLayout rlActivityFee;
    @NonNull
    private final ImageView ivGunStatus;
    @NonNull
    private final TextView tvActivityPrice;
    @NonNull
    private final TextView tvChargeInfo;
    @NonNull
    private final TextView tvGunStatusText;
    @NonNull
    private final TextView tvDiscountDetail;
    @NonNull
    private final LinearLayout llDiscountDetail;
    @NonNull
    private final ImageView ivAdImage;
    @NonNull
    private final ImageView ivWyEnable;
    @NonNull
    private final TextView tvWyEnable;
    /**
     * Shown while obCanBook is true; a click calls onClickReserveCharge.
     */
    @NonNull
    private final View viewCustomer;
    /**
     * A click calls onClickConfirmCharge. executeBindings never changes its visibility.
     */
    @NonNull
    private final View viewConfirmCharge;
    @NonNull
    private final TextView tvPlaceNatureHint;
    @NonNull
    private final TextView tvGunTip3;
    @NonNull
    private final TextView tvPlaceName3;
    @NonNull
    private final TextView tvPlaceNature2;
    @NonNull
    private final TextView tvChargeLimitHint;
    // variables
    private OnClickListenerImpl mActivityFeeListener;
    /**
     * Like mActivityFeeListener, each listener field is created on the first pass that has a
     * non-null model and reused afterwards. Later passes only point it at the current model
     * through setValue.
     */
    private OnClickListenerImpl1 mConfirmChargeListener;
    private OnClickListenerImpl2 mSwitchWyListener;
    private OnClickListenerImpl3 mWyChargeInfoListener;
    private OnClickListenerImpl4 mRateDetailListener;
    private OnClickListenerImpl5 mSelectChargeFullListener;
    private OnClickListenerImpl6 mCustomerListener;
    private OnClickListenerImpl7 mAdImageListener;
    private OnClickListenerImpl8 mChargeSetListener;
    private OnClickListenerImpl9 mPrivateRenewListener;
    private OnClickListenerImpl10 mActivitySignListener;
    private OnClickListenerImpl11 mSelectCardListener;
    private OnClickListenerImpl12 mReserveChargeListener;
    private OnClickListenerImpl13 mSelectChargeLimitListener;
    // StateFields
    private long mDirtyFlags = -1L;
    /**
     * mDirtyFlags uses bits 0 to 18 for the observable with that local id, bit 19 (0x80000) for a
     * new model and bit 20 (0x100000) for a full invalidation. Its starting value of -1 sets every
     * bit until the constructor's invalidateAll replaces it. This second word is only ever reset
     * to 0 here. executeBindings records the outcome of conditions beyond 64 bits in its local
     * copy, dirtyFlags_1.
     */
    private long mDirtyFlags_1 = -1L;
    /**
     * mapBindings walks the inflated view tree and returns an array of 62 slots, one per tagged or
     * id-registered view. The private constructor reads that array by index.
     */
    public ChargeConfirmActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 62, sIncludes, sViewsWithIds));
    }
    private ChargeConfirmActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 19 as the count of observable local ids, which matches the cases 0 to 18 in
        // onFieldChange. It hands thirteen views from the array to the superclass and keeps the
        // rest in its own final fields.
        super(bindingComponent, root, 19
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[45]
            );
        // Clearing a tag removes the marker that mapBindings used to find the view. The same is
        // done for every bound view below, including those held by the superclass.
        this.ivDown.setTag(null);
        this.ivWy.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[1];
        this.frameLayout.setTag(null);
        this.tvAdBanner = (android.widget.TextView) bindings[10];
        this.tvAdBanner.setTag(null);
        this.tvChargeTypeLabel = (android.widget.TextView) bindings[11];
        this.tvChargeTypeLabel.setTag(null);
        this.tvChargeYang = (android.widget.TextView) bindings[12];
        this.tvChargeYang.setTag(null);
        this.tvWyChargeInfo = (android.widget.TextView) bindings[13];
        this.tvWyChargeInfo.setTag(null);
        this.tvChargeLimit = (android.widget.TextView) bindings[14];
        this.tvChargeLimit.setTag(null);
        this.tvCardSelect = (android.widget.TextView) bindings[15];
        this.tvCardSelect.setTag(null);
        this.ivCardSelect = (android.widget.ImageView) bindings[16];
        this.ivCardSelect.setTag(null);
        this.cardWyCharge = (androidx.cardview.widget.CardView) bindings[17];
        this.cardWyCharge.setTag(null);
        this.tvSwitchWy = (android.widget.TextView) bindings[18];
        this.tvSwitchWy.setTag(null);
        this.tvWyRule = (android.widget.TextView) bindings[19];
        this.tvWyRule.setTag(null);
        this.tvRateDetail = (android.widget.TextView) bindings[2];
        this.tvRateDetail.setTag(null);
        this.ivSwitchWy = (android.widget.ImageView) bindings[20];
        this.ivSwitchWy.setTag(null);
        this.llPlaceNature = (android.widget.LinearLayout) bindings[22];
        this.llPlaceNature.setTag(null);
        this.tvPrivateRenew = (android.widget.TextView) bindings[23];
        this.tvPrivateRenew.setTag(null);
        this.ivPrivateStatus = (android.widget.ImageView) bindings[24];
        this.ivPrivateStatus.setTag(null);
        this.tvGunStatus = (android.widget.TextView) bindings[25];
        this.tvGunStatus.setTag(null);
        this.tvGunTip = (android.widget.TextView) bindings[26];
        this.tvGunTip.setTag(null);
        this.llSimpleAccount = (android.widget.LinearLayout) bindings[27];
        this.llSimpleAccount.setTag(null);
        this.tvPlaceName1 = (android.widget.TextView) bindings[28];
        this.tvPlaceName1.setTag(null);
        this.tvPlaceNature1 = (android.widget.TextView) bindings[29];
        this.tvPlaceNature1.setTag(null);
        this.llAccountHint = (android.widget.LinearLayout) bindings[3];
        this.llAccountHint.setTag(null);
        this.tvChargeLimitSelect = (android.widget.TextView) bindings[30];
        this.tvChargeLimitSelect.setTag(null);
        this.ivConnected = (android.widget.ImageView) bindings[31];
        this.ivConnected.setTag(null);
        this.tvPlaceName2 = (android.widget.TextView) bindings[32];
        this.tvPlaceName2.setTag(null);
        this.tvGunTip2 = (android.widget.TextView) bindings[33];
        this.tvGunTip2.setTag(null);
        this.llCoupon = (android.widget.LinearLayout) bindings[34];
        this.llCoupon.setTag(null);
        this.tvCouponTitle = (android.widget.TextView) bindings[35];
        this.tvCouponTitle.setTag(null);
        this.tvPrice = (android.widget.TextView) bindings[36];
        this.tvPrice.setTag(null);
        this.ivActivitySelect = (android.widget.ImageView) bindings[37];
        this.ivActivitySelect.setTag(null);
        this.tvDiscountText = (android.widget.TextView) bindings[38];
        this.tvDiscountText.setTag(null);
        this.rlActivityFee = (android.widget.RelativeLayout) bindings[39];
        this.rlActivityFee.setTag(null);
        this.ivGunStatus = (android.widget.ImageView) bindings[4];
        this.ivGunStatus.setTag(null);
        this.tvActivityPrice = (android.widget.TextView) bindings[48];
        this.tvActivityPrice.setTag(null);
        this.tvChargeInfo = (android.widget.TextView) bindings[49];
        this.tvChargeInfo.setTag(null);
        this.tvGunStatusText = (android.widget.TextView) bindings[5];
        this.tvGunStatusText.setTag(null);
        this.tvDiscountDetail = (android.widget.TextView) bindings[50];
        this.tvDiscountDetail.setTag(null);
        this.llDiscountDetail = (android.widget.LinearLayout) bindings[51];
        this.llDiscountDetail.setTag(null);
        this.ivAdImage = (android.widget.ImageView) bindings[52];
        this.ivAdImage.setTag(null);
        this.ivWyEnable = (android.widget.ImageView) bindings[53];
        this.ivWyEnable.setTag(null);
        this.tvWyEnable = (android.widget.TextView) bindings[54];
        this.tvWyEnable.setTag(null);
        this.viewCustomer = (android.view.View) bindings[55];
        this.viewCustomer.setTag(null);
        this.viewConfirmCharge = (android.view.View) bindings[56];
        this.viewConfirmCharge.setTag(null);
        this.tvPlaceNatureHint = (android.widget.TextView) bindings[57];
        this.tvPlaceNatureHint.setTag(null);
        this.tvGunTip3 = (android.widget.TextView) bindings[6];
        this.tvGunTip3.setTag(null);
        this.tvPlaceName3 = (android.widget.TextView) bindings[7];
        this.tvPlaceName3.setTag(null);
        this.tvPlaceNature2 = (android.widget.TextView) bindings[8];
        this.tvPlaceNature2.setTag(null);
        this.tvChargeLimitHint = (android.widget.TextView) bindings[9];
        this.tvChargeLimitHint.setTag(null);
        this.tvCurrent.setTag(null);
        this.tvDu.setTag(null);
        this.tvOriginal.setTag(null);
        this.tvText.setTag(null);
        this.tvYang.setTag(null);
        this.tvYang2.setTag(null);
        this.tvYouhui.setTag(null);
        // Links this binding to the root view. invalidateAll then marks everything dirty, so the
        // first executeBindings fills every view and sets every listener.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Reports pending work while either flag word has any bit set. The check runs under the same
     * lock that the change handlers and executeBindings use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so only bit 0x100000 remains. Every mask in
                // executeBindings includes 0x180000, so that single bit is enough to recompute
                // every value and rebind every listener.
                mDirtyFlags = 0x100000L;
                mDirtyFlags_1 = 0L;
        }
        requestRebind();
    }

    /**
     * Accepts only variable id 7, the same id that setViewModel announces through
     * notifyPropertyChanged. Any other id returns false and changes nothing. An object that is not
     * a ChargeConfirmVm makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((com.valsalin.hoocharge.viewmodel.pile.ChargeConfirmVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valsalin.hoocharge.viewmodel.pile.ChargeConfirmVm viewModel) {
        // The model is stored before bit 0x80000 is marked, so the next executeBindings rereads
        // every observable from the new model and points every listener at it. A null model clears
        // all registrations and writes null click listeners.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local id that executeBindings passed to updateRegistration. For
        // example, a change reported by viewModel.ofCardList arrives as id 11 and sets bit 0x800.
        // Ids outside 0 to 18 return false, which asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeOfSelectChargeMoney((androidx.databinding.ObservableFloat) object, fieldId);
            case 1 :
                return onChangeObBuyoutShow((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeOfWyChargeRule((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeObCanBook((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeOfPlaceNature((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeOfUseCard((androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.CardEntity>) object, fieldId);
            case 6 :
                return onChangeOfCarportNo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeOfChargeActivityInfo((androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.ActivityInfoEntity>) object, fieldId);
            case 8 :
                return onChangeOfBalance((androidx.databinding.ObservableFloat) object, fieldId);
            case 9 :
                return onChangeOfAdImage((androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.AdEntity.CommonBean>) object, fieldId);
            case 10 :
                return onChangeObUseWyCharge((androidx.databinding.ObservableBoolean) object, fieldId);
            case 11 :
                return onChangeOfCardList((androidx.databinding.ObservableField<java.util.List<com.valsalin.hoocharge.entity.CardEntity>>) object, fieldId);
            case 12 :
                return onChangeOfWyChargeSelectImage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeObSelectChargeFull((androidx.databinding.ObservableBoolean) object, fieldId);
            case 14 :
                return onChangeObGunConnected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 15 :
                return onChangeOfGunStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeOfPlaceName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeObShowWyCharge((androidx.databinding.ObservableBoolean) object, fieldId);
            case 18 :
                return onChangeObIsUseActivityCard((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only for property id 0, the whole-object id that ObservableFloat reports from
     * set; the other handlers below apply the same test. When obSelectChargeFull is false, the bit
     * makes tvChargeYang be rebuilt from the new amount.
     */
    private boolean onChangeOfSelectChargeMoney(androidx.databinding.ObservableFloat ofSelectChargeMoney, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 reruns only the buyout step, which switches tvPrivateRenew between VISIBLE and GONE.
     */
    private boolean onChangeObBuyoutShow(androidx.databinding.ObservableBoolean obBuyoutShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 rereads ofWyChargeRule for tvWyRule, where a null rule is shown as an empty string.
     */
    private boolean onChangeOfWyChargeRule(androidx.databinding.ObservableField<java.lang.String> ofWyChargeRule, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 reruns the obCanBook step. That step shows ivWyEnable and viewCustomer and hides
     * tvWyEnable when the flag is true, and does the reverse otherwise.
     */
    private boolean onChangeObCanBook(androidx.databinding.ObservableBoolean obCanBook, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 reruns the place-nature step. That step decides which of llPlaceNature,
     * llSimpleAccount and llAccountHint is shown, and it also feeds the ad image visibility.
     */
    private boolean onChangeOfPlaceNature(androidx.databinding.ObservableField<java.lang.String> ofPlaceNature, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 reruns the card step, so bindCard sees the new used card. The list bit 0x800 shares
     * that step.
     */
    private boolean onChangeOfUseCard(androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.CardEntity> ofUseCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 rebuilds both place-name texts, because each joins the place name with the carport
     * number. ofPlaceName reaches the same step through bit 0x10000.
     */
    private boolean onChangeOfCarportNo(androidx.databinding.ObservableField<java.lang.String> ofCarportNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 rereads the activity info for the coupon, price and discount views. The mask
     * 0x1c0080 also contains it, so the per-unit price texts are redone as well.
     */
    private boolean onChangeOfChargeActivityInfo(androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.ActivityInfoEntity> ofChargeActivityInfo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 lies inside the 0x182101 mask. A balance change therefore rereads
     * obSelectChargeFull, and the balance is formatted only when that flag is true.
     */
    private boolean onChangeOfBalance(androidx.databinding.ObservableFloat ofBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 reloads the ad image through ChargingVm.bindDisplayImage. The place-nature mask
     * 0x180210 also contains it, so whether ivAdImage is shown is recomputed too.
     */
    private boolean onChangeOfAdImage(androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.AdEntity.CommonBean> ofAdImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 switches ivSwitchWy between the switch_open and switch_close drawables.
     */
    private boolean onChangeObUseWyCharge(androidx.databinding.ObservableBoolean obUseWyCharge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 rebinds the card text and recomputes the visibility of ivCardSelect.
     */
    private boolean onChangeOfCardList(androidx.databinding.ObservableField<java.util.List<com.valsalin.hoocharge.entity.CardEntity>> ofCardList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 passes the new string to ChargeConfirmVm.bindWyImage for ivWy.
     */
    private boolean onChangeOfWyChargeSelectImage(androidx.databinding.ObservableField<java.lang.String> ofWyChargeSelectImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 restyles both charge-type buttons, the type label and the color of tvChargeYang.
     * It also switches the text of tvChargeYang between the balance and the selected amount.
     */
    private boolean onChangeObSelectChargeFull(androidx.databinding.ObservableBoolean obSelectChargeFull, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4000 swaps the three status drawables, rewrites the three gun tip texts and passes the
     * new flag to bindEnable.
     */
    private boolean onChangeObGunConnected(androidx.databinding.ObservableBoolean obGunConnected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8000 rewrites tvGunStatus, tvPlaceName2 and tvGunStatusText.
     */
    private boolean onChangeOfGunStatus(androidx.databinding.ObservableField<java.lang.String> ofGunStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10000 rebuilds both place-name texts together with the carport number.
     */
    private boolean onChangeOfPlaceName(androidx.databinding.ObservableField<java.lang.String> ofPlaceName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20000 toggles the visibility of cardWyCharge.
     */
    private boolean onChangeObShowWyCharge(androidx.databinding.ObservableBoolean obShowWyCharge, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40000 restyles the activity price row. Together with bit 0x80, it also decides which
     * per-unit price tvCurrent shows and which one tvOriginal shows.
     */
    private boolean onChangeObIsUseActivityCard(androidx.databinding.ObservableBoolean obIsUseActivityCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags_1 = 0;
        // The flags are copied and cleared inside the lock. A change that arrives while views are
        // being written then sets fresh bits and starts another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Read once into a local, so every step of this pass uses the same model even if
        // setViewModel runs in the meantime.
        ChargeConfirmVm viewModel = this.mViewModel;
        // Stays null. It becomes couponDesc only in passes where the activity info did not change,
        // and tvDiscountText is not written in those passes.
        String couponDescFallback = null;
        String wyChargeRule;
        int cardListNotEmpty;
        boolean isSimpleAccount;
        int cardListNotNull;
        ActivityInfoEntity.CouponDTO coupon;
        AdEntity.CommonBean adImage;
        int hasUseLimit;
        ActivityInfoEntity activityInfo;
        boolean selectChargeFull;
        boolean gunConnected;
        int gunStatusNull;
        boolean useActivityCard;
        int wyChargeInfoTextColor;
        Drawable connectedDrawable;
        int chargeYangTextColor;
        String chargeTypeLabel;
        OnClickListenerImpl mActivityFeeListenerValueForVm;
        OnClickListenerImpl1 mConfirmChargeListenerValueForVm;
        OnClickListenerImpl3 mWyChargeInfoListenerValueForVm;
        OnClickListenerImpl5 mSelectChargeFullListenerValueForVm;
        OnClickListenerImpl6 mCustomerListenerValueForVm;
        OnClickListenerImpl10 mActivitySignListenerValueForVm;
        OnClickListenerImpl12 mReserveChargeListenerValueForVm;
        int buyoutVisibility;
        OnClickListenerImpl8 mChargeSetListenerValueForVm;
        int simpleAccountVisibility;
        int accountHintVisibility;
        int notBookVisibility;
        CardEntity useCard;
        OnClickListenerImpl9 mPrivateRenewListenerValueForVm;
        OnClickListenerImpl2 mSwitchWyListenerValueForVm;
        int activityInfoVisibility;
        String price;
        String chargeInfo;
        String couponTitle;
        String placeNameText3;
        String placeNameText1;
        String discount;
        String img;
        String discountDetailText;
        String wyChargeSelectImage;
        Drawable gunStatusDrawable;
        Drawable wyChargeInfoBackground;
        int chargeLimitTextColor;
        Drawable privateStatusDrawable;
        String gunStatus;
        int activityPriceTextColor;
        Drawable activitySelectDrawable;
        int discountVisibility;
        int textTextColor;
        int chargeInfoVisibility;
        String priceLabel;
        int originalTextColor;
        int duTextColor;
        OnClickListenerImpl7 mAdImageListenerValueForVm;
        OnClickListenerImpl13 mSelectChargeLimitListenerValueForVm;
        int wyChargeRuleNull;
        int useLimit;
        Drawable switchWyDrawable;
        Drawable chargeLimitBackground;
        int youhuiTextColor;
        int currentTextColor;
        int showWyChargeVisibility;
        int yang2TextColor;
        int yangTextColor;
        ObservableField<ActivityInfoEntity> vmOfChargeActivityInfo;
        ObservableField<AdEntity.CommonBean> vmOfAdImage;
        List<CardEntity> cardList;
        OnClickListenerImpl11 mSelectCardListenerValueForVm;
        OnClickListenerImpl4 mRateDetailListenerValueForVm;
        int placeNatureVisibility;
        String placeNature;
        String gunTip;
        int bookVisibility;
        // 0x1fffff covers bits 0 to 20, which are all the change sources. When none of them is
        // set, the whole first phase is skipped and the final else branch assigns placeholders.
        if ((dirtyFlags & 0x1fffffL) != 0) {
            // Listeners are refreshed only for a new model or a full invalidation. setValue
            // returns the listener now bound to this model, so repeated passes reuse the same
            // fourteen objects.
            if ((dirtyFlags & 0x180000L) != 0 && viewModel != null) {
                // read viewModel::onClickActivityFee
                mActivityFeeListenerValueForVm = (((mActivityFeeListener == null) ? (mActivityFeeListener = new OnClickListenerImpl()) : mActivityFeeListener).setValue(viewModel));
                // read viewModel::onClickConfirmCharge
                mConfirmChargeListenerValueForVm = (((mConfirmChargeListener == null) ? (mConfirmChargeListener = new OnClickListenerImpl1()) : mConfirmChargeListener).setValue(viewModel));
                // read viewModel::onClickSwitchWy
                mSwitchWyListenerValueForVm = (((mSwitchWyListener == null) ? (mSwitchWyListener = new OnClickListenerImpl2()) : mSwitchWyListener).setValue(viewModel));
                // read viewModel::onClickWyChargeInfo
                mWyChargeInfoListenerValueForVm = (((mWyChargeInfoListener == null) ? (mWyChargeInfoListener = new OnClickListenerImpl3()) : mWyChargeInfoListener).setValue(viewModel));
                // read viewModel::OnClickRateDetail
                mRateDetailListenerValueForVm = (((mRateDetailListener == null) ? (mRateDetailListener = new OnClickListenerImpl4()) : mRateDetailListener).setValue(viewModel));
                // read viewModel::onClickSelectChargeFull
                mSelectChargeFullListenerValueForVm = (((mSelectChargeFullListener == null) ? (mSelectChargeFullListener = new OnClickListenerImpl5()) : mSelectChargeFullListener).setValue(viewModel));
                // read viewModel::OnClickCustomer
                mCustomerListenerValueForVm = (((mCustomerListener == null) ? (mCustomerListener = new OnClickListenerImpl6()) : mCustomerListener).setValue(viewModel));
                // read viewModel::onClickAdImage
                mAdImageListenerValueForVm = (((mAdImageListener == null) ? (mAdImageListener = new OnClickListenerImpl7()) : mAdImageListener).setValue(viewModel));
                // read viewModel::onClickChargeSet
                mChargeSetListenerValueForVm = (((mChargeSetListener == null) ? (mChargeSetListener = new OnClickListenerImpl8()) : mChargeSetListener).setValue(viewModel));
                // read viewModel::onClickPrivateRenew
                mPrivateRenewListenerValueForVm = (((mPrivateRenewListener == null) ? (mPrivateRenewListener = new OnClickListenerImpl9()) : mPrivateRenewListener).setValue(viewModel));
                // read viewModel::onClickActivitySign
                mActivitySignListenerValueForVm = (((mActivitySignListener == null) ? (mActivitySignListener = new OnClickListenerImpl10()) : mActivitySignListener).setValue(viewModel));
                // read viewModel::onClickSelectCard
                mSelectCardListenerValueForVm = (((mSelectCardListener == null) ? (mSelectCardListener = new OnClickListenerImpl11()) : mSelectCardListener).setValue(viewModel));
                // read viewModel::onClickReserveCharge
                mReserveChargeListenerValueForVm = (((mReserveChargeListener == null) ? (mReserveChargeListener = new OnClickListenerImpl12()) : mReserveChargeListener).setValue(viewModel));
                // read viewModel::onClickSelectChargeLimit
                mSelectChargeLimitListenerValueForVm = (((mSelectChargeLimitListener == null) ? (mSelectChargeLimitListener = new OnClickListenerImpl13()) : mSelectChargeLimitListener).setValue(viewModel));
            }
            else {
                // Reached when the model is null or when neither bit 19 nor bit 20 is set. These
                // nulls reach the views only in the first case, where they remove every click
                // listener.
                mAdImageListenerValueForVm = null;
                mSelectChargeLimitListenerValueForVm = null;
                mChargeSetListenerValueForVm = null;
                mPrivateRenewListenerValueForVm = null;
                mSwitchWyListenerValueForVm = null;
                mActivityFeeListenerValueForVm = null;
                mConfirmChargeListenerValueForVm = null;
                mWyChargeInfoListenerValueForVm = null;
                mRateDetailListenerValueForVm = null;
                mSelectChargeFullListenerValueForVm = null;
                mCustomerListenerValueForVm = null;
                mActivitySignListenerValueForVm = null;
                mSelectCardListenerValueForVm = null;
                mReserveChargeListenerValueForVm = null;
            }

            // Masks from here on follow one pattern: the observable's own bit plus 0x180000, so a
            // new model or a full invalidation always rereads it. updateRegistration runs before
            // get so the binding listens to the current observable; passing null drops the old
            // registration.
            long buyoutDirty = dirtyFlags & 0x180002L;
            if (buyoutDirty != 0) {
                // read viewModel.obBuyoutShow
                ObservableBoolean obBuyoutShow;
                if (viewModel != null) {
                    obBuyoutShow = viewModel.obBuyoutShow;
                }
                else {
                    obBuyoutShow = null;
                }
                updateRegistration(1, obBuyoutShow);
                boolean buyoutShow;
                if (obBuyoutShow != null) {
                    buyoutShow = obBuyoutShow.get();
                }
                else {
                    // A null model or a null observable counts as false, so tvPrivateRenew becomes
                    // GONE.
                    buyoutShow = false;
                }
                if (buyoutDirty != 0) {
                    dirtyFlags_1 |= buyoutShow ? 0x100000000L : 0x80000000L;
                }
                buyoutVisibility = buyoutShow ? View.VISIBLE : View.GONE;
            }
            else {
                buyoutVisibility = 0;
            }

            long wyChargeRuleDirty = dirtyFlags & 0x180004L;
            if (wyChargeRuleDirty != 0) {
                // read viewModel.ofWyChargeRule
                ObservableField<String> ofWyChargeRule;
                if (viewModel != null) {
                    ofWyChargeRule = viewModel.ofWyChargeRule;
                }
                else {
                    ofWyChargeRule = null;
                }
                updateRegistration(2, ofWyChargeRule);
                if (ofWyChargeRule != null) {
                    wyChargeRule = ofWyChargeRule.get();
                }
                else {
                    wyChargeRule = null;
                }
                // wyChargeRuleNull carries the null test into the second phase, where a null rule
                // becomes an empty string for tvWyRule.
                wyChargeRuleNull = wyChargeRule == null ? 1 : 0;
                if (wyChargeRuleDirty != 0) {
                    dirtyFlags |= wyChargeRuleNull != 0 ? 0x1000000000000000L : 0x800000000000000L;
                }
            }
            else {
                wyChargeRule = null;
                wyChargeRuleNull = 0;
            }

            long canBookDirty = dirtyFlags & 0x180008L;
            if (canBookDirty != 0) {
                // read viewModel.obCanBook
                ObservableBoolean obCanBook;
                if (viewModel != null) {
                    obCanBook = viewModel.obCanBook;
                }
                else {
                    obCanBook = null;
                }
                updateRegistration(3, obCanBook);
                boolean canBook;
                if (obCanBook != null) {
                    canBook = obCanBook.get();
                }
                else {
                    canBook = false;
                }
                if (canBookDirty != 0) {
                    if (canBook) {
                        dirtyFlags |= 0x400000L | 0x1000000000L;
                    }
                    else {
                        dirtyFlags |= 0x200000L | 0x800000000L;
                    }
                }
                // Two opposite visibilities come from one flag. With canBook true, ivWyEnable and
                // viewCustomer are VISIBLE and tvWyEnable is GONE; when it is false or the
                // observable is null, the reverse holds.
                notBookVisibility = canBook ? View.GONE : View.VISIBLE;
                bookVisibility = canBook ? View.VISIBLE : View.GONE;
            }
            else {
                bookVisibility = 0;
                notBookVisibility = 0;
            }

            // This mask includes the ad image bit 0x200, because the ad image visibility depends
            // on isSimpleAccount, which is computed here. The inner tests use 0x180010, so the
            // place-nature views are recomputed only when the place nature or the model changed.
            if ((dirtyFlags & 0x180210L) != 0) {
                // read viewModel.ofPlaceNature
                ObservableField<String> ofPlaceNature;
                if (viewModel != null) {
                    ofPlaceNature = viewModel.ofPlaceNature;
                }
                else {
                    ofPlaceNature = null;
                }
                updateRegistration(4, ofPlaceNature);
                if (ofPlaceNature != null) {
                    placeNature = ofPlaceNature.get();
                }
                else {
                    placeNature = null;
                }
                // TextUtils.equals accepts null, so a missing place nature compares unequal to "4"
                // and takes the not-"4" path.
                boolean placeNatureIs4 = TextUtils.equals("4", placeNature);
                if ((dirtyFlags & 0x180010L) != 0) {
                    dirtyFlags |= placeNatureIs4 ? 0x1000000000000L : 0x800000000000L;
                }
                long placeNatureDirty = dirtyFlags & 0x180010L;
                // Only the value "4" shows llPlaceNature and tvPlaceNatureHint: "4" gives VISIBLE,
                // while "1" or null gives GONE. When only the ad bit is set, the result is VISIBLE
                // but is not written, because those views are written under 0x180010.
                if (placeNatureDirty != 0 && !placeNatureIs4) {
                    placeNatureVisibility = View.GONE;
                }
                else {
                    placeNatureVisibility = View.VISIBLE;
                }
                // Starting value for the card-list test in the second phase. Every path through
                // the first phase sets it to 1, and the second phase clears it when the list is
                // missing or empty.
                cardListNotEmpty = 1;
                boolean placeNatureNot4 = !placeNatureIs4;
                if (placeNatureDirty != 0) {
                    dirtyFlags |= placeNatureNot4 ? 0x100000000L : 0x80000000L;
                }
                if ((dirtyFlags & 0x180210L) != 0) {
                    dirtyFlags_1 |= placeNatureNot4 ? 0x100L : 0x80L;
                }
                long simpleAccountDirty = dirtyFlags & 0x180010L;
                if (simpleAccountDirty != 0) {
                    int showSimpleAccount;
                    // llSimpleAccount is shown only when the place nature is not "4" and
                    // UserMemoryCache reports no simple account. With "4" it is GONE whatever the
                    // cache reports.
                    if (placeNatureNot4 && !UserMemoryCache.getInstance().isSimpleAccount()) {
                        showSimpleAccount = 1;
                    }
                    else {
                        showSimpleAccount = 0;
                    }
                    if (simpleAccountDirty != 0) {
                        if (showSimpleAccount != 0) {
                            dirtyFlags_1 |= 0x1L;
                        }
                        else {
                            dirtyFlags |= 0x8000000000000000L;
                        }
                    }
                    simpleAccountVisibility = showSimpleAccount == 0 ? View.GONE : View.VISIBLE;
                }
                else {
                    simpleAccountVisibility = 0;
                }
                // isSimpleAccount is true only for a place nature other than "4" together with a
                // simple account. The three panels therefore split the cases: "4" shows
                // llPlaceNature; otherwise a simple account shows llAccountHint, and any other
                // account shows llSimpleAccount.
                if (placeNatureNot4) {
                    isSimpleAccount = UserMemoryCache.getInstance().isSimpleAccount();
                }
                else {
                    isSimpleAccount = false;
                }
                if ((dirtyFlags & 0x180010L) != 0) {
                    dirtyFlags |= isSimpleAccount ? 0x40000000000L : 0x20000000000L;
                }
                if ((dirtyFlags & 0x180210L) != 0) {
                    // Bit 0x100000 of dirtyFlags_1, set here only for a simple account, is the one
                    // that lets the second phase read the ad bean at all; without it hasAdImage
                    // stays 0.
                    dirtyFlags_1 |= isSimpleAccount ? 0x100000L : 0x80000L;
                }
                if ((dirtyFlags & 0x180010L) != 0 && !isSimpleAccount) {
                    accountHintVisibility = View.GONE;
                }
                else {
                    accountHintVisibility = View.VISIBLE;
                }
            }
            else {
                cardListNotEmpty = 1;
                placeNature = null;
                isSimpleAccount = false;
                placeNatureVisibility = 0;
                simpleAccountVisibility = 0;
                accountHintVisibility = 0;
            }

            // The used card and the card list share one step because bindCard takes both. Either
            // bit 0x20 or bit 0x800 rereads both observables and refreshes both registrations.
            if ((dirtyFlags & 0x180820L) != 0) {
                // read viewModel.ofUseCard and viewModel.ofCardList
                ObservableField<List<CardEntity>> ofCardList;
                ObservableField<CardEntity> ofUseCard;
                if (viewModel != null) {
                    ofUseCard = viewModel.ofUseCard;
                    ofCardList = viewModel.ofCardList;
                }
                else {
                    ofUseCard = null;
                    ofCardList = null;
                }
                updateRegistration(5, ofUseCard);
                updateRegistration(11, ofCardList);
                if (ofUseCard != null) {
                    useCard = ofUseCard.get();
                }
                else {
                    useCard = null;
                }
                if (ofCardList != null) {
                    cardList = ofCardList.get();
                }
                else {
                    cardList = null;
                }
                // Only a list change, a new model or a full invalidation recomputes the non-null
                // test. Bit 0x1000000 records a non-null list, so the second phase can call size
                // on it.
                long cardListDirty = dirtyFlags & 0x180800L;
                if (cardListDirty != 0) {
                    cardListNotNull = cardList != null ? 1 : 0;
                    if (cardListDirty != 0) {
                        if (cardListNotNull != 0) {
                            dirtyFlags |= 0x1000000L;
                        }
                        else {
                            dirtyFlags |= 0x800000L;
                        }
                    }
                }
                else {
                    cardListNotNull = 0;
                }
            }
            else {
                useCard = null;
                cardList = null;
                cardListNotNull = 0;
            }

            // The carport number and the place name share a step, because each of the two
            // place-name texts joins both of them.
            if ((dirtyFlags & 0x190040L) != 0) {
                // read viewModel.ofCarportNo and viewModel.ofPlaceName
                ObservableField<String> ofCarportNo;
                ObservableField<String> ofPlaceName;
                if (viewModel != null) {
                    ofCarportNo = viewModel.ofCarportNo;
                    ofPlaceName = viewModel.ofPlaceName;
                }
                else {
                    ofPlaceName = null;
                    ofCarportNo = null;
                }
                updateRegistration(6, ofCarportNo);
                updateRegistration(16, ofPlaceName);
                String carportNo;
                if (ofCarportNo != null) {
                    carportNo = ofCarportNo.get();
                }
                else {
                    carportNo = null;
                }
                String placeName;
                if (ofPlaceName != null) {
                    placeName = ofPlaceName.get();
                }
                else {
                    placeName = null;
                }
                // Each text is the place name, then the charge_dash resource string, then the
                // carport number. Java concatenation writes a null part as the text null, so a
                // missing carport number still yields text. Each view reads the dash string from
                // its own resources under the same id.
                String placeNameDash1 = placeName + this.tvPlaceName1.getResources().getString(R.string.charge_dash);
                String placeNameDash3 = placeName + this.tvPlaceName3.getResources().getString(R.string.charge_dash);
                placeNameText1 = placeNameDash1 + carportNo;
                placeNameText3 = placeNameDash3 + carportNo;
            }
            else {
                placeNameText3 = null;
                placeNameText1 = null;
            }

            long activityInfoDirty = dirtyFlags & 0x180080L;
            if (activityInfoDirty != 0) {
                // read viewModel.ofChargeActivityInfo
                if (viewModel != null) {
                    vmOfChargeActivityInfo = viewModel.ofChargeActivityInfo;
                }
                else {
                    vmOfChargeActivityInfo = null;
                }
                updateRegistration(7, vmOfChargeActivityInfo);
                if (vmOfChargeActivityInfo != null) {
                    activityInfo = vmOfChargeActivityInfo.get();
                }
                else {
                    activityInfo = null;
                }
                // The two ints are complements; llCoupon and llDiscountDetail both show when
                // activity info exists.
                int activityInfoNotNull = activityInfo != null ? 1 : 0;
                int activityInfoNull = activityInfo == null ? 1 : 0;
                if (activityInfoDirty != 0) {
                    dirtyFlags_1 |= activityInfoNotNull != 0 ? 0x40000000000L : 0x20000000000L;
                }
                if (activityInfoDirty != 0) {
                    dirtyFlags_1 |= activityInfoNull != 0 ? 0x400L : 0x200L;
                }
                // A null activity info leaves the price, coupon and charge info null. The
                // coupon-derived values then become null text and a use limit of 0.
                if (activityInfo != null) {
                    price = activityInfo.getPrice();
                    coupon = activityInfo.getCoupon();
                    chargeInfo = activityInfo.getChargeInfo();
                }
                else {
                    price = null;
                    coupon = null;
                    chargeInfo = null;
                }
                activityInfoVisibility = activityInfoNotNull != 0 ? View.VISIBLE : View.GONE;
                if (coupon != null) {
                    couponTitle = coupon.getCouponTitle();
                    discount = coupon.getDiscount();
                    useLimit = coupon.getUseLimit();
                }
                else {
                    discount = null;
                    couponTitle = null;
                    useLimit = 0;
                }
                // The discount detail is confirm_discount_1, then the discount, then
                // confirm_discount_2. With discount "8" it reads confirm_discount_1 + "8" +
                // confirm_discount_2; without a coupon the middle part is the text null.
                String discountPrefix = this.tvDiscountDetail.getResources().getString(R.string.confirm_discount_1) + discount;
                // A positive use limit records bit 0x100000000000 in dirtyFlags_1, so the limited
                // coupon description is built later. Zero or a negative limit records
                // 0x80000000000 and selects the unlimited description.
                hasUseLimit = useLimit > 0 ? 1 : 0;
                if (activityInfoDirty != 0) {
                    if (hasUseLimit != 0) {
                        dirtyFlags_1 |= 0x100000000000L;
                    }
                    else {
                        dirtyFlags_1 |= 0x80000000000L;
                    }
                }
                discountDetailText = discountPrefix + this.tvDiscountDetail.getResources().getString(R.string.confirm_discount_2);
            }
            else {
                discount = null;
                discountDetailText = null;
                activityInfo = null;
                price = null;
                coupon = null;
                chargeInfo = null;
                couponTitle = null;
                vmOfChargeActivityInfo = null;
                hasUseLimit = 0;
                activityInfoVisibility = 0;
                useLimit = 0;
            }

            // Only the image string is taken here. Whether ivAdImage is shown is decided later,
            // from the ad bean itself and isSimpleAccount.
            if ((dirtyFlags & 0x180200L) != 0) {
                // read viewModel.ofAdImage
                if (viewModel != null) {
                    vmOfAdImage = viewModel.ofAdImage;
                }
                else {
                    vmOfAdImage = null;
                }
                updateRegistration(9, vmOfAdImage);
                if (vmOfAdImage != null) {
                    adImage = vmOfAdImage.get();
                }
                else {
                    adImage = null;
                }
                if (adImage != null) {
                    img = adImage.getImg();
                }
                else {
                    img = null;
                }
            }
            else {
                adImage = null;
                vmOfAdImage = null;
                img = null;
            }

            long useWyChargeDirty = dirtyFlags & 0x180400L;
            if (useWyChargeDirty != 0) {
                // read viewModel.obUseWyCharge
                ObservableBoolean obUseWyCharge;
                if (viewModel != null) {
                    obUseWyCharge = viewModel.obUseWyCharge;
                }
                else {
                    obUseWyCharge = null;
                }
                updateRegistration(10, obUseWyCharge);
                boolean useWyCharge;
                if (obUseWyCharge != null) {
                    useWyCharge = obUseWyCharge.get();
                }
                else {
                    useWyCharge = false;
                }
                if (useWyChargeDirty != 0) {
                    dirtyFlags |= useWyCharge ? 0x10000000L : 0x8000000L;
                }
                // A null observable or a null model counts as off and shows switch_close.
                switchWyDrawable = AppCompatResources.getDrawable(this.ivSwitchWy.getContext(),
                        useWyCharge ? R.drawable.switch_open : R.drawable.switch_close);
            }
            else {
                switchWyDrawable = null;
            }

            // The raw string goes unchanged to ChargeConfirmVm.bindWyImage; a null model passes
            // null.
            if ((dirtyFlags & 0x181000L) != 0) {
                // read viewModel.ofWyChargeSelectImage
                ObservableField<String> ofWyChargeSelectImage;
                if (viewModel != null) {
                    ofWyChargeSelectImage = viewModel.ofWyChargeSelectImage;
                }
                else {
                    ofWyChargeSelectImage = null;
                }
                updateRegistration(12, ofWyChargeSelectImage);
                if (ofWyChargeSelectImage != null) {
                    wyChargeSelectImage = ofWyChargeSelectImage.get();
                }
                else {
                    wyChargeSelectImage = null;
                }
            }
            else {
                wyChargeSelectImage = null;
            }

            // Mask 0x182101 adds the amount bit 0x1 and the balance bit 0x100, because the text of
            // tvChargeYang depends on the flag and on the amount it selects. The styling below
            // runs only under the narrower mask 0x182000.
            long selectChargeFullDirty = dirtyFlags & 0x182101L;
            if (selectChargeFullDirty != 0) {
                // read viewModel.obSelectChargeFull
                ObservableBoolean obSelectChargeFull;
                if (viewModel != null) {
                    obSelectChargeFull = viewModel.obSelectChargeFull;
                }
                else {
                    obSelectChargeFull = null;
                }
                updateRegistration(13, obSelectChargeFull);
                if (obSelectChargeFull != null) {
                    selectChargeFull = obSelectChargeFull.get();
                }
                else {
                    selectChargeFull = false;
                }
                long chargeTypeDirty = dirtyFlags & 0x182000L;
                if (chargeTypeDirty != 0) {
                    if (selectChargeFull) {
                        dirtyFlags_1 |= 0x4L | 0x400000L | 0x10000000L | 0x10000000000L;
                    }
                    else {
                        dirtyFlags_1 |= 0x2L | 0x200000L | 0x8000000L | 0x8000000000L;
                    }
                }
                // These two bits of dirtyFlags_1 gate the second phase. 0x400000000 (full) makes
                // it read and format the balance; 0x200000000 (not full) makes it read the
                // selected amount. In each pass only the amount in use is read.
                if (selectChargeFullDirty != 0) {
                    if (selectChargeFull) {
                        dirtyFlags_1 |= 0x400000000L;
                    }
                    else {
                        dirtyFlags_1 |= 0x200000000L;
                    }
                }
                // tvWyChargeInfo and tvChargeLimit form a two-way toggle. With selectChargeFull
                // true, tvWyChargeInfo gets charge_confirm_set_select and charge_type_select while
                // tvChargeLimit gets the unselect pair; false swaps them.
                if (chargeTypeDirty != 0) {
                    boolean selectChargeLimit = !selectChargeFull;
                    chargeYangTextColor = getColorFromResource(this.tvChargeYang,
                            selectChargeFull ? R.color.charge_type_normal : R.color.charge_type_limit);
                    wyChargeInfoBackground = AppCompatResources.getDrawable(this.tvWyChargeInfo.getContext(),
                            selectChargeFull ? R.drawable.charge_confirm_set_select : R.drawable.charge_confirm_set_unselect);
                    wyChargeInfoTextColor = getColorFromResource(this.tvWyChargeInfo,
                            selectChargeFull ? R.color.charge_type_select : R.color.charge_type_unselect);
                    // The label is one of two fixed string literals chosen by the same flag. A
                    // null observable counts as false and picks the second literal.
                    chargeTypeLabel = selectChargeFull ? "\u94b1\u5305\u4f59\u989d" : "\u9650\u5b9a\u5145\u7535\u91d1\u989d";
                    if (chargeTypeDirty != 0) {
                        if (selectChargeLimit) {
                            dirtyFlags |= 0x4000000000000L;
                            dirtyFlags_1 |= 0x4000000L;
                        }
                        else {
                            dirtyFlags |= 0x2000000000000L;
                            dirtyFlags_1 |= 0x2000000L;
                        }
                    }
                    chargeLimitBackground = AppCompatResources.getDrawable(this.tvChargeLimit.getContext(),
                            selectChargeLimit ? R.drawable.charge_confirm_set_select : R.drawable.charge_confirm_set_unselect);
                    chargeLimitTextColor = getColorFromResource(this.tvChargeLimit,
                            selectChargeLimit ? R.color.charge_type_select : R.color.charge_type_unselect);
                }
                else {
                    chargeLimitBackground = null;
                    chargeTypeLabel = null;
                    wyChargeInfoBackground = null;
                    chargeLimitTextColor = 0;
                    wyChargeInfoTextColor = 0;
                    chargeYangTextColor = 0;
                }
            }
            else {
                chargeLimitBackground = null;
                chargeTypeLabel = null;
                wyChargeInfoBackground = null;
                chargeLimitTextColor = 0;
                wyChargeInfoTextColor = 0;
                chargeYangTextColor = 0;
                selectChargeFull = false;
            }

            long gunConnectedDirty = dirtyFlags & 0x184000L;
            if (gunConnectedDirty != 0) {
                // read viewModel.obGunConnected
                ObservableBoolean obGunConnected;
                // A null model or a null observable counts as disconnected, which picks every
                // error or disconnect resource below.
                if (viewModel != null) {
                    obGunConnected = viewModel.obGunConnected;
                }
                else {
                    obGunConnected = null;
                }
                updateRegistration(14, obGunConnected);
                if (obGunConnected != null) {
                    gunConnected = obGunConnected.get();
                }
                else {
                    gunConnected = false;
                }
                if (gunConnectedDirty != 0) {
                    if (gunConnected) {
                        dirtyFlags |= 0x400000000L | 0x100000000000000L | 0x400000000000000L;
                        dirtyFlags_1 |= 0x4000000000L;
                    }
                    else {
                        dirtyFlags |= 0x200000000L | 0x80000000000000L | 0x200000000000000L;
                        dirtyFlags_1 |= 0x2000000000L;
                    }
                }
                // One flag picks three drawables, for ivGunStatus, ivConnected and
                // ivPrivateStatus. It also picks one of two fixed tip literals, which is written
                // alike to tvGunTip, tvGunTip2 and tvGunTip3.
                gunStatusDrawable = AppCompatResources.getDrawable(this.ivGunStatus.getContext(),
                        gunConnected ? R.drawable.gun_status_ok : R.drawable.gun_status_error);
                connectedDrawable = AppCompatResources.getDrawable(this.ivConnected.getContext(),
                        gunConnected ? R.drawable.confirm_normal_connected : R.drawable.confirm_normal_disconnect);
                privateStatusDrawable = AppCompatResources.getDrawable(this.ivPrivateStatus.getContext(),
                        gunConnected ? R.drawable.confirm_private_connected : R.drawable.confirm_private_disconnect);
                gunTip = gunConnected ? "\u5145\u7535\u67aa\u5df2\u5c31\u7eea\uff0c\u53ef\u7acb\u5373\u53d1\u8d77\u5145\u7535"
                        : "\u8bf7\u66f4\u6362\u5145\u7535\u6869\u518d\u91cd\u65b0\u5c1d\u8bd5\u53d1\u8d77\u5145\u7535";
            }
            else {
                privateStatusDrawable = null;
                connectedDrawable = null;
                gunTip = null;
                gunStatusDrawable = null;
                gunConnected = false;
            }

            long gunStatusDirty = dirtyFlags & 0x188000L;
            if (gunStatusDirty != 0) {
                // read viewModel.ofGunStatus
                ObservableField<String> ofGunStatus;
                if (viewModel != null) {
                    ofGunStatus = viewModel.ofGunStatus;
                }
                else {
                    ofGunStatus = null;
                }
                updateRegistration(15, ofGunStatus);
                if (ofGunStatus != null) {
                    gunStatus = ofGunStatus.get();
                }
                else {
                    gunStatus = null;
                }
                // gunStatusNull carries the null test into the second phase, where null becomes an
                // empty string for two of the three status views.
                gunStatusNull = gunStatus == null ? 1 : 0;
                if (gunStatusDirty != 0) {
                    dirtyFlags |= gunStatusNull != 0 ? 0x4000000L : 0x2000000L;
                }
            }
            else {
                gunStatus = null;
                gunStatusNull = 0;
            }

            long showWyChargeDirty = dirtyFlags & 0x1a0000L;
            // Only cardWyCharge depends on this flag; a null value reads as false and hides it.
            if (showWyChargeDirty != 0) {
                // read viewModel.obShowWyCharge
                ObservableBoolean obShowWyCharge;
                if (viewModel != null) {
                    obShowWyCharge = viewModel.obShowWyCharge;
                }
                else {
                    obShowWyCharge = null;
                }
                updateRegistration(17, obShowWyCharge);
                boolean showWyCharge;
                if (obShowWyCharge != null) {
                    showWyCharge = obShowWyCharge.get();
                }
                else {
                    showWyCharge = false;
                }
                if (showWyChargeDirty != 0) {
                    dirtyFlags |= showWyCharge ? 0x40000000000000L : 0x20000000000000L;
                }
                showWyChargeVisibility = showWyCharge ? View.VISIBLE : View.GONE;
            }
            else {
                showWyChargeVisibility = 0;
            }

            // Mask 0x1c0080 adds the activity-info bit 0x80, so the per-unit prices are redone
            // when the info changes. The styling under 0x1c0000 needs only the card flag.
            if ((dirtyFlags & 0x1c0080L) != 0) {
                // read viewModel.obIsUseActivityCard
                ObservableBoolean obIsUseActivityCard;
                if (viewModel != null) {
                    obIsUseActivityCard = viewModel.obIsUseActivityCard;
                }
                else {
                    obIsUseActivityCard = null;
                }
                updateRegistration(18, obIsUseActivityCard);
                if (obIsUseActivityCard != null) {
                    useActivityCard = obIsUseActivityCard.get();
                }
                else {
                    useActivityCard = false;
                }
                if ((dirtyFlags & 0x1c0000L) != 0) {
                    if (useActivityCard) {
                        dirtyFlags |= 0x40000000L | 0x4000000000L | 0x400000000000L | 0x10000000000000L;
                        dirtyFlags_1 |= 0x10L | 0x40L | 0x1000L | 0x4000L | 0x10000L | 0x40000L | 0x1000000L | 0x1000000000L;
                    }
                    else {
                        dirtyFlags |= 0x20000000L | 0x2000000000L | 0x200000000000L | 0x8000000000000L;
                        dirtyFlags_1 |= 0x8L | 0x20L | 0x800L | 0x2000L | 0x8000L | 0x20000L | 0x800000L | 0x800000000L;
                    }
                }
                // These branch bits tell the second phase to read the per-unit prices. One bit of
                // each word is set whichever side is taken, and between them they enable both
                // getters. Any pass through here therefore reads both the discounted and the
                // original price.
                if ((dirtyFlags & 0x1c0080L) != 0) {
                    if (useActivityCard) {
                        dirtyFlags |= 0x4000000000000000L;
                        dirtyFlags_1 |= 0x40000000L;
                    }
                    else {
                        dirtyFlags |= 0x2000000000000000L;
                        dirtyFlags_1 |= 0x20000000L;
                    }
                }
                // With the activity card in use, tvCurrent, tvText, tvYang and tvDu turn green and
                // tvOriginal, tvYouhui, tvActivityPrice and tvYang2 turn grey. Without the card,
                // the first group is black and the second is green.
                if ((dirtyFlags & 0x1c0000L) != 0) {
                    activityPriceTextColor = getColorFromResource(this.tvActivityPrice,
                            useActivityCard ? R.color.charge_activity_grey : R.color.charge_activity_green);
                    yang2TextColor = getColorFromResource(this.tvYang2,
                            useActivityCard ? R.color.charge_activity_grey : R.color.charge_activity_green);
                    duTextColor = getColorFromResource(this.tvDu,
                            useActivityCard ? R.color.charge_activity_green : R.color.charge_activity_black);
                    activitySelectDrawable = AppCompatResources.getDrawable(this.ivActivitySelect.getContext(),
                            useActivityCard ? R.drawable.confirm_select : R.drawable.confirm_unselect);
                    // The card hides ivDown, tvDiscountDetail and tvYouhui and shows tvChargeInfo;
                    // without the card the reverse holds.
                    discountVisibility = useActivityCard ? View.GONE : View.VISIBLE;
                    textTextColor = getColorFromResource(this.tvText,
                            useActivityCard ? R.color.charge_activity_green : R.color.charge_activity_black);
                    yangTextColor = getColorFromResource(this.tvYang,
                            useActivityCard ? R.color.charge_activity_green : R.color.charge_activity_black);
                    chargeInfoVisibility = useActivityCard ? View.VISIBLE : View.GONE;
                    // Another pair of fixed literals chosen by the card flag; the result is
                    // written to tvText.
                    priceLabel = useActivityCard ? "\u4f18\u60e0\u540e" : "\u539f\u4ef7";
                    currentTextColor = getColorFromResource(this.tvCurrent,
                            useActivityCard ? R.color.charge_activity_green : R.color.charge_activity_black);
                    originalTextColor = getColorFromResource(this.tvOriginal,
                            useActivityCard ? R.color.charge_activity_grey : R.color.charge_activity_green);
                    youhuiTextColor = getColorFromResource(this.tvYouhui,
                            useActivityCard ? R.color.charge_activity_grey : R.color.charge_activity_green);
                }
                else {
                    activitySelectDrawable = null;
                    priceLabel = null;
                    currentTextColor = 0;
                    duTextColor = 0;
                    chargeInfoVisibility = 0;
                    originalTextColor = 0;
                    yangTextColor = 0;
                    activityPriceTextColor = 0;
                    discountVisibility = 0;
                    yang2TextColor = 0;
                    textTextColor = 0;
                    youhuiTextColor = 0;
                }
            }
            else {
                activitySelectDrawable = null;
                priceLabel = null;
                currentTextColor = 0;
                duTextColor = 0;
                chargeInfoVisibility = 0;
                originalTextColor = 0;
                yangTextColor = 0;
                activityPriceTextColor = 0;
                discountVisibility = 0;
                yang2TextColor = 0;
                textTextColor = 0;
                useActivityCard = false;
                youhuiTextColor = 0;
            }
        }
        else {
            // Reached when no change bit is set. Every local gets a placeholder so Java's
            // definite-assignment rule is met. No view write runs in this case, because each write
            // is guarded by a mask made of these same bits.
            cardListNotEmpty = 1;
            discount = null;
            cardList = null;
            activitySelectDrawable = null;
            priceLabel = null;
            placeNameText3 = null;
            gunStatus = null;
            placeNature = null;
            switchWyDrawable = null;
            useCard = null;
            wyChargeRule = null;
            chargeLimitBackground = null;
            mAdImageListenerValueForVm = null;
            mSelectChargeLimitListenerValueForVm = null;
            wyChargeSelectImage = null;
            coupon = null;
            vmOfChargeActivityInfo = null;
            adImage = null;
            vmOfAdImage = null;
            activityInfo = null;
            privateStatusDrawable = null;
            discountDetailText = null;
            mChargeSetListenerValueForVm = null;
            placeNameText1 = null;
            connectedDrawable = null;
            gunTip = null;
            mPrivateRenewListenerValueForVm = null;
            mSwitchWyListenerValueForVm = null;
            chargeTypeLabel = null;
            mActivityFeeListenerValueForVm = null;
            mConfirmChargeListenerValueForVm = null;
            mWyChargeInfoListenerValueForVm = null;
            mRateDetailListenerValueForVm = null;
            mSelectChargeFullListenerValueForVm = null;
            mCustomerListenerValueForVm = null;
            mActivitySignListenerValueForVm = null;
            mSelectCardListenerValueForVm = null;
            mReserveChargeListenerValueForVm = null;
            price = null;
            chargeInfo = null;
            couponTitle = null;
            img = null;
            gunStatusDrawable = null;
            wyChargeInfoBackground = null;
            currentTextColor = 0;
            duTextColor = 0;
            useLimit = 0;
            chargeInfoVisibility = 0;
            originalTextColor = 0;
            yangTextColor = 0;
            activityPriceTextColor = 0;
            discountVisibility = 0;
            yang2TextColor = 0;
            textTextColor = 0;
            bookVisibility = 0;
            buyoutVisibility = 0;
            showWyChargeVisibility = 0;
            wyChargeRuleNull = 0;
            youhuiTextColor = 0;
            isSimpleAccount = false;
            cardListNotNull = 0;
            hasUseLimit = 0;
            selectChargeFull = false;
            gunConnected = false;
            gunStatusNull = 0;
            useActivityCard = false;
            chargeLimitTextColor = 0;
            notBookVisibility = 0;
            wyChargeInfoTextColor = 0;
            chargeYangTextColor = 0;
            placeNatureVisibility = 0;
            simpleAccountVisibility = 0;
            accountHintVisibility = 0;
            activityInfoVisibility = 0;
        }
        String selectChargeMoneyText;
        // Reached only when the charge is not full. String.valueOf on the float gives "50.0" for
        // 50, and a null observable gives "0.0".
        if ((dirtyFlags_1 & 0x200000000L) != 0) {
            // read viewModel.ofSelectChargeMoney
            ObservableFloat ofSelectChargeMoney;
            if (viewModel != null) {
                ofSelectChargeMoney = viewModel.ofSelectChargeMoney;
            }
            else {
                ofSelectChargeMoney = null;
            }
            updateRegistration(0, ofSelectChargeMoney);
            selectChargeMoneyText = String.valueOf(ofSelectChargeMoney != null ? ofSelectChargeMoney.get() : 0.0F);
        }
        else {
            selectChargeMoneyText = null;
        }
        String gunStatusText;
        if ((dirtyFlags & 0x188000L) != 0) {
            // A null gunStatus becomes "" for tvGunStatus and tvPlaceName2, while tvGunStatusText
            // later receives the raw value. The rule text below follows the same null-to-empty
            // rule.
            gunStatusText = gunStatusNull != 0 ? "" : gunStatus;
        }
        else {
            gunStatusText = null;
        }
        String wyChargeRuleText;
        if ((dirtyFlags & 0x180004L) != 0) {
            wyChargeRuleText = wyChargeRuleNull != 0 ? "" : wyChargeRule;
        }
        else {
            wyChargeRuleText = null;
        }
        String discountedPricePerUnit;
        String originalPricePerUnit;
        // Skipped unless the card step recorded a branch. Otherwise the activity info is read
        // again, because a pass started only by obIsUseActivityCard did not run the activity-info
        // step and would have no info.
        if ((dirtyFlags & 0x6000000000000000L) == 0 && (dirtyFlags_1 & 0x60000000L) == 0) {
            discountedPricePerUnit = null;
            originalPricePerUnit = null;
        }
        else {
            // read viewModel.ofChargeActivityInfo
            if (viewModel != null) {
                // With a null model the field keeps the null assigned in the first phase, so both
                // per-unit prices stay null.
                vmOfChargeActivityInfo = viewModel.ofChargeActivityInfo;
            }
            updateRegistration(7, vmOfChargeActivityInfo);
            if (vmOfChargeActivityInfo != null) {
                activityInfo = vmOfChargeActivityInfo.get();
            }
            discountedPricePerUnit = ((dirtyFlags & 0x2000000000000000L) == 0 && (dirtyFlags_1 & 0x40000000L) == 0) || activityInfo == null ? null
                    : activityInfo.getDiscountedPricePerUnit();
            if (((dirtyFlags & 0x4000000000000000L) == 0 && (dirtyFlags_1 & 0x20000000L) == 0) || activityInfo == null) {
                originalPricePerUnit = null;
            }
            else {
                originalPricePerUnit = activityInfo.getOriginalPricePerUnit();
            }
        }
        String balanceText;
        // Reached only when charging full. The balance, or 0.0 for a null observable, is passed to
        // MathUtils.formatDecimalFloorToString with 2 as the second argument.
        if ((dirtyFlags_1 & 0x400000000L) != 0) {
            // read viewModel.ofBalance
            ObservableFloat ofBalance;
            if (viewModel != null) {
                ofBalance = viewModel.ofBalance;
            }
            else {
                ofBalance = null;
            }
            updateRegistration(8, ofBalance);
            balanceText = MathUtils.formatDecimalFloorToString(ofBalance != null ? ofBalance.get() : 0.0F, 2);
        }
        else {
            balanceText = null;
        }
        int hasAdImage;
        // Reached only when isSimpleAccount was true. If the observable field itself is null, the
        // test falls back to the adImage local, which is also null in that case.
        if ((dirtyFlags_1 & 0x100000L) != 0) {
            // read viewModel.ofAdImage
            if (viewModel != null) {
                vmOfAdImage = viewModel.ofAdImage;
            }
            updateRegistration(9, vmOfAdImage);
            if ((vmOfAdImage != null ? vmOfAdImage.get() : adImage) != null) {
                hasAdImage = 1;
            }
            else {
                hasAdImage = 0;
            }
        }
        else {
            hasAdImage = 0;
        }
        // Clears the card-list flag unless a non-null list was recorded and it holds at least one
        // entry. For example, a list of 2 cards keeps 1, and an empty list gives 0.
        if ((dirtyFlags & 0x1000000L) == 0 || (cardList != null ? cardList.size() : 0) <= 0) {
            cardListNotEmpty = 0;
        }
        String couponLimitDesc;
        String couponNoLimitDesc;
        // Only one of the two descriptions is built, chosen by the use-limit bit recorded in the
        // activity-info step. validityDays is 0 when there is no coupon.
        if ((dirtyFlags_1 & 0x180000000000L) != 0) {
            int validityDays;
            if (coupon != null) {
                validityDays = coupon.getValidityDays();
            }
            else {
                validityDays = 0;
            }
            if ((dirtyFlags_1 & 0x80000000000L) != 0) {
                // Unlimited form: days, confirm_day_2, discount, confirm_zhe. For example, 30 days
                // with discount "8" gives "30" + confirm_day_2 + "8" + confirm_zhe.
                String daysText = validityDays + this.tvDiscountText.getResources().getString(R.string.confirm_day_2);
                String daysDiscountText = daysText + discount;
                couponNoLimitDesc = daysDiscountText + this.tvDiscountText.getResources().getString(R.string.confirm_zhe);
            }
            else {
                couponNoLimitDesc = null;
            }
            if ((dirtyFlags_1 & 0x100000000000L) != 0) {
                // The limited form adds the use count. With 30 days, a limit of 3 and discount
                // "8", the text is "30" + confirm_day_1 + "3" + confirm_ci + "8" + confirm_zhe.
                String daysText = validityDays + this.tvDiscountText.getResources().getString(R.string.confirm_day_1);
                String daysLimitText = daysText + useLimit;
                String daysLimitTimesText = daysLimitText + this.tvDiscountText.getResources().getString(R.string.confirm_ci);
                String daysLimitDiscountText = daysLimitTimesText + discount;
                couponLimitDesc = daysLimitDiscountText + this.tvDiscountText.getResources().getString(R.string.confirm_zhe);
            }
            else {
                couponLimitDesc = null;
            }
        }
        else {
            couponLimitDesc = null;
            couponNoLimitDesc = null;
        }
        long cardSelectDirty = dirtyFlags & 0x180800L;
        int cardSelectVisibility;
        if (cardSelectDirty != 0) {
            // A null list also forces the flag to 0, so ivCardSelect is VISIBLE only for a
            // non-null list with at least one card.
            if (cardListNotNull == 0) {
                cardListNotEmpty = 0;
            }
            if (cardSelectDirty != 0) {
                if (cardListNotEmpty != 0) {
                    dirtyFlags |= 0x100000000000L;
                }
                else {
                    dirtyFlags |= 0x80000000000L;
                }
            }
            cardSelectVisibility = cardListNotEmpty == 0 ? View.GONE : View.VISIBLE;
        }
        else {
            cardSelectVisibility = 0;
        }
        String originalText;
        String currentText;
        if ((dirtyFlags & 0x1c0080L) != 0) {
            // With the activity card in use, tvOriginal shows the original per-unit price and
            // tvCurrent the discounted one; without the card the two swap. For example, original
            // "1.2" and discounted "0.9" give tvCurrent "0.9" with the card and "1.2" without it.
            if (useActivityCard) {
                originalText = originalPricePerUnit;
            }
            else {
                originalText = discountedPricePerUnit;
            }
            currentText = !useActivityCard ? originalPricePerUnit : discountedPricePerUnit;
        }
        else {
            originalText = null;
            currentText = null;
        }
        long adImageDirty = dirtyFlags & 0x180210L;
        int adImageVisibility;
        if (adImageDirty != 0) {
            // ivAdImage needs both a simple-account result and a non-null ad bean. A place nature
            // of "4" makes isSimpleAccount false, so it hides the image in every case.
            if (!isSimpleAccount) {
                hasAdImage = 0;
            }
            if (adImageDirty != 0) {
                dirtyFlags |= hasAdImage != 0 ? 0x10000000000L : 0x8000000000L;
            }
            adImageVisibility = hasAdImage != 0 ? View.VISIBLE : View.GONE;
        }
        else {
            adImageVisibility = 0;
        }
        long chargeYangDirty = dirtyFlags & 0x182101L;
        String chargeYangText;
        // Runs on a change to the flag, the amount or the balance. The flag is read before either
        // amount, so a change to the amount not in use still rebuilds the text from the amount in
        // use.
        if (chargeYangDirty != 0) {
            // wallet balance when charging full, otherwise the selected amount
            String chargeMoneyText = selectChargeFull ? balanceText : selectChargeMoneyText;
            chargeYangText = this.tvChargeYang.getResources().getString(R.string.charge_yang) + chargeMoneyText;
        }
        else {
            chargeYangText = null;
        }
        long activityInfoTextDirty = dirtyFlags & 0x180080L;
        // Picks the limited or unlimited coupon text by the use limit. couponDescFallback fills
        // this value only in passes where tvDiscountText is left unwritten.
        String couponDesc = activityInfoTextDirty != 0 ? (hasUseLimit != 0 ? couponLimitDesc : couponNoLimitDesc) : couponDescFallback;
        // From here, each block writes one group of views under the same mask that produced its
        // values, so views whose inputs did not change are left alone.
        if ((dirtyFlags & 0x1c0000L) != 0) {
            this.ivDown.setVisibility(discountVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.ivActivitySelect, activitySelectDrawable);
            this.tvActivityPrice.setTextColor(activityPriceTextColor);
            this.tvChargeInfo.setVisibility(chargeInfoVisibility);
            this.tvDiscountDetail.setVisibility(discountVisibility);
            this.tvCurrent.setTextColor(currentTextColor);
            this.tvDu.setTextColor(duTextColor);
            this.tvOriginal.setTextColor(originalTextColor);
            TextViewBindingAdapter.setText(this.tvText, priceLabel);
            this.tvText.setTextColor(textTextColor);
            this.tvYang.setTextColor(yangTextColor);
            this.tvYang2.setTextColor(yang2TextColor);
            this.tvYouhui.setTextColor(youhuiTextColor);
            this.tvYouhui.setVisibility(discountVisibility);
        }
        if ((dirtyFlags & 0x181000L) != 0) {
            // The image of ivWy is left to ChargeConfirmVm.bindWyImage, which receives the raw
            // string.
            ChargeConfirmVm.bindWyImage(this.ivWy, wyChargeSelectImage);
        }
        // Clicks follow the code rather than the view names: tvAdBanner calls onClickChargeSet,
        // tvSwitchWy calls onClickWyChargeInfo, tvRateDetail calls OnClickCustomer and
        // viewCustomer calls onClickReserveCharge. tvChargeLimitSelect and tvChargeLimitHint share
        // OnClickRateDetail. A null listener removes click handling from the view.
        if ((dirtyFlags & 0x180000L) != 0) {
            this.tvAdBanner.setOnClickListener(mChargeSetListenerValueForVm);
            this.tvWyChargeInfo.setOnClickListener(mSelectChargeFullListenerValueForVm);
            this.tvChargeLimit.setOnClickListener(mSelectChargeLimitListenerValueForVm);
            this.tvCardSelect.setOnClickListener(mSelectCardListenerValueForVm);
            this.ivCardSelect.setOnClickListener(mSelectCardListenerValueForVm);
            this.tvSwitchWy.setOnClickListener(mWyChargeInfoListenerValueForVm);
            this.tvRateDetail.setOnClickListener(mCustomerListenerValueForVm);
            this.ivSwitchWy.setOnClickListener(mSwitchWyListenerValueForVm);
            this.tvPrivateRenew.setOnClickListener(mPrivateRenewListenerValueForVm);
            this.tvChargeLimitSelect.setOnClickListener(mRateDetailListenerValueForVm);
            this.tvCouponTitle.setOnClickListener(mActivitySignListenerValueForVm);
            this.rlActivityFee.setOnClickListener(mActivityFeeListenerValueForVm);
            this.ivAdImage.setOnClickListener(mAdImageListenerValueForVm);
            this.viewCustomer.setOnClickListener(mReserveChargeListenerValueForVm);
            this.viewConfirmCharge.setOnClickListener(mConfirmChargeListenerValueForVm);
            this.tvChargeLimitHint.setOnClickListener(mRateDetailListenerValueForVm);
        }
        // Style group for the two charge-type buttons. The text of tvChargeYang is written
        // separately, under the wider 0x182101 mask.
        if ((dirtyFlags & 0x182000L) != 0) {
            TextViewBindingAdapter.setText(this.tvChargeTypeLabel, chargeTypeLabel);
            this.tvChargeYang.setTextColor(chargeYangTextColor);
            ViewBindingAdapter.setBackground(this.tvWyChargeInfo, wyChargeInfoBackground);
            this.tvWyChargeInfo.setTextColor(wyChargeInfoTextColor);
            ViewBindingAdapter.setBackground(this.tvChargeLimit, chargeLimitBackground);
            this.tvChargeLimit.setTextColor(chargeLimitTextColor);
        }
        if (chargeYangDirty != 0) {
            TextViewBindingAdapter.setText(this.tvChargeYang, chargeYangText);
        }
        if ((dirtyFlags & 0x180820L) != 0) {
            // bindCard receives both values on any change to the used card or the card list.
            ChargeConfirmVm.bindCard(this.tvCardSelect, useCard, cardList);
        }
        if ((dirtyFlags & 0x180800L) != 0) {
            this.ivCardSelect.setVisibility(cardSelectVisibility);
        }
        if ((dirtyFlags & 0x1a0000L) != 0) {
            this.cardWyCharge.setVisibility(showWyChargeVisibility);
        }
        if ((dirtyFlags & 0x180004L) != 0) {
            TextViewBindingAdapter.setText(this.tvWyRule, wyChargeRuleText);
        }
        if ((dirtyFlags & 0x180400L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivSwitchWy, switchWyDrawable);
        }
        // The place nature drives the three panels that exclude each other and the hint. Both
        // bindPlaceNature calls receive the same raw value.
        if ((dirtyFlags & 0x180010L) != 0) {
            this.llPlaceNature.setVisibility(placeNatureVisibility);
            this.llSimpleAccount.setVisibility(simpleAccountVisibility);
            ChargeConfirmVm.bindPlaceNature(this.tvPlaceNature1, placeNature);
            this.llAccountHint.setVisibility(accountHintVisibility);
            this.tvPlaceNatureHint.setVisibility(placeNatureVisibility);
            ChargeConfirmVm.bindPlaceNature(this.tvPlaceNature2, placeNature);
        }
        if ((dirtyFlags & 0x180002L) != 0) {
            this.tvPrivateRenew.setVisibility(buyoutVisibility);
        }
        // The three tip views receive the same string. bindEnable receives the connection flag for
        // both ivWyEnable and tvWyEnable, whose visibility is set separately from obCanBook.
        if ((dirtyFlags & 0x184000L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivPrivateStatus, privateStatusDrawable);
            TextViewBindingAdapter.setText(this.tvGunTip, gunTip);
            ImageViewBindingAdapter.setImageDrawable(this.ivConnected, connectedDrawable);
            TextViewBindingAdapter.setText(this.tvGunTip2, gunTip);
            ImageViewBindingAdapter.setImageDrawable(this.ivGunStatus, gunStatusDrawable);
            ChargeConfirmVm.bindEnable(this.ivWyEnable, gunConnected);
            ChargeConfirmVm.bindEnable(this.tvWyEnable, gunConnected);
            TextViewBindingAdapter.setText(this.tvGunTip3, gunTip);
        }
        if ((dirtyFlags & 0x188000L) != 0) {
            TextViewBindingAdapter.setText(this.tvGunStatus, gunStatusText);
            TextViewBindingAdapter.setText(this.tvPlaceName2, gunStatusText);
            // Unlike the two views above, tvGunStatusText receives gunStatus even when it is null.
            TextViewBindingAdapter.setText(this.tvGunStatusText, gunStatus);
        }
        if ((dirtyFlags & 0x190040L) != 0) {
            TextViewBindingAdapter.setText(this.tvPlaceName1, placeNameText1);
            TextViewBindingAdapter.setText(this.tvPlaceName3, placeNameText3);
        }
        if (activityInfoTextDirty != 0) {
            // The coupon row and the discount detail row share activityInfoVisibility, so both are
            // shown only when activity info exists.
            this.llCoupon.setVisibility(activityInfoVisibility);
            TextViewBindingAdapter.setText(this.tvCouponTitle, couponTitle);
            TextViewBindingAdapter.setText(this.tvPrice, price);
            TextViewBindingAdapter.setText(this.tvDiscountText, couponDesc);
            TextViewBindingAdapter.setText(this.tvChargeInfo, chargeInfo);
            TextViewBindingAdapter.setText(this.tvDiscountDetail, discountDetailText);
            this.llDiscountDetail.setVisibility(activityInfoVisibility);
        }
        // The visibility and the image of ivAdImage use different masks. The visibility follows
        // the place nature and the ad bean; the image follows only the ad bean.
        if ((dirtyFlags & 0x180210L) != 0) {
            this.ivAdImage.setVisibility(adImageVisibility);
        }
        if ((dirtyFlags & 0x180200L) != 0) {
            ChargingVm.bindDisplayImage(this.ivAdImage, img);
        }
        if ((dirtyFlags & 0x180008L) != 0) {
            // viewCustomer follows bookVisibility together with ivWyEnable, while tvWyEnable takes
            // the opposite value.
            this.ivWyEnable.setVisibility(bookVisibility);
            this.tvWyEnable.setVisibility(notBookVisibility);
            this.viewCustomer.setVisibility(bookVisibility);
        }
        if ((dirtyFlags & 0x1c0080L) != 0) {
            // Written under the same mask as the card step and the activity-info step that
            // produced both texts.
            TextViewBindingAdapter.setText(this.tvCurrent, currentText);
            TextViewBindingAdapter.setText(this.tvOriginal, originalText);
        }
    }

    // listener class

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * Holds the model from the latest pass. executeBindings calls setValue only with a
         * non-null model, so onClick always has a model to call. Forwards clicks to
         * onClickActivityFee and is set on rlActivityFee.
         */
        private ChargeConfirmVm value;
        public OnClickListenerImpl setValue(ChargeConfirmVm value) {
            this.value = value;
            // Returning null for a null model lets the caller pass the result straight to
            // setOnClickListener, which clears the view's click handling.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickActivityFee(view);
        }
    }
    /**
     * Forwards clicks to onClickActivitySign; set on tvCouponTitle.
     */
    public static class OnClickListenerImpl10 implements android.view.View.OnClickListener {
        private ChargeConfirmVm value;
        public OnClickListenerImpl10 setValue(ChargeConfirmVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickActivitySign(view);
        }
    }
    /**
     * Forwards clicks to onClickSelectCard; the same instance is set on both tvCardSelect and
     * ivCardSelect.
     */
    public static class OnClickListenerImpl11 implements android.view.View.OnClickListener {
        private ChargeConfirmVm value;
        public OnClickListenerImpl11 setValue(ChargeConfirmVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickSelectCard(view);
        }
    }
    /**
     * Forwards clicks to onClickReserveCharge; set on viewCustomer, which is shown only while
     * obCanBook is true.
     */
    public static class OnClickListenerImpl12 implements android.view.View.OnClickListener {
        private ChargeConfirmVm value;
        public OnClickListenerImpl12 setValue(ChargeConfirmVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickReserveCharge(view);
        }
    }
    /**
     * Forwards clicks to onClickSelectChargeLimit; set on tvChargeLimit.
     */
    public static class OnClickListenerImpl13 implements android.view.View.OnClickListener {
        private ChargeConfirmVm value;
        public OnClickListenerImpl13 setValue(ChargeConfirmVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickSelectChargeLimit(view);
        }
    }
    /**
     * Forwards clicks to onClickConfirmCharge; set on viewConfirmCharge.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private ChargeConfirmVm value;
        public OnClickListenerImpl1 setValue(ChargeConfirmVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickConfirmCharge(view);
        }
    }
    /**
     * Forwards clicks to onClickSwitchWy; set on ivSwitchWy, whose drawable follows obUseWyCharge.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private ChargeConfirmVm value;
        public OnClickListenerImpl2 setValue(ChargeConfirmVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickSwitchWy(view);
        }
    }
    /**
     * Forwards clicks to onClickWyChargeInfo; set on tvSwitchWy.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {
        private ChargeConfirmVm value;
        public OnClickListenerImpl3 setValue(ChargeConfirmVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickWyChargeInfo(view);
        }
    }
    /**
     * Forwards clicks to OnClickRateDetail; one instance serves both tvChargeLimitSelect and
     * tvChargeLimitHint.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener {
        private ChargeConfirmVm value;
        public OnClickListenerImpl4 setValue(ChargeConfirmVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.OnClickRateDetail(view);
        }
    }
    /**
     * Forwards clicks to onClickSelectChargeFull; set on tvWyChargeInfo.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener {
        private ChargeConfirmVm value;
        public OnClickListenerImpl5 setValue(ChargeConfirmVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickSelectChargeFull(view);
        }
    }
    /**
     * Forwards clicks to OnClickCustomer; set on tvRateDetail.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener {
        private ChargeConfirmVm value;
        public OnClickListenerImpl6 setValue(ChargeConfirmVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.OnClickCustomer(view);
        }
    }
    /**
     * Forwards clicks to onClickAdImage; set on ivAdImage.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener {
        private ChargeConfirmVm value;
        public OnClickListenerImpl7 setValue(ChargeConfirmVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickAdImage(view);
        }
    }
    /**
     * Forwards clicks to onClickChargeSet; set on tvAdBanner.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener {
        private ChargeConfirmVm value;
        public OnClickListenerImpl8 setValue(ChargeConfirmVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickChargeSet(view);
        }
    }
    /**
     * Forwards clicks to onClickPrivateRenew; set on tvPrivateRenew, which is shown only while
     * obBuyoutShow is true.
     */
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener {
        private ChargeConfirmVm value;
        public OnClickListenerImpl9 setValue(ChargeConfirmVm value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickPrivateRenew(view);
        }
    }
}
