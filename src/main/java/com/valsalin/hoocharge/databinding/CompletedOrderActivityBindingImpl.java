/*
 * Binds a completed-order screen to its view model: each observable field of the view model owns
 * one bit in a dirty mask, and every change sets that bit and schedules a rebind. executeBindings
 * then takes the mask and clears it under a lock. It re-reads only the fields whose bits (or the
 * view-model and full-refresh bits) are set and pushes the values into the cached views. That pass
 * also re-registers listeners, so later changes land back in onFieldChange. The view model is
 * supplied through setViewModel or setVariable. The constructor calls invalidateAll, so the first
 * pass refreshes every view.
 */
package com.valsalin.hoocharge.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.AdEntity;
import com.valsalin.hoocharge.viewmodel.pile.CompletedOrderVM;

import java.util.List;

public class CompletedOrderActivityBindingImpl extends CompletedOrderActivityBinding {

    /**
     * Stays null because the layout pulls in no included layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that mapBindings finds by resource id rather than by a binding tag, each mapped to its
     * slot (18 to 21) in the 22-slot bindings array.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_customer, 18);
        sViewsWithIds.put(R.id.tv_recharge, 19);
        sViewsWithIds.put(R.id.tv_charge_again, 20);
        sViewsWithIds.put(R.id.tv_goto_home, 21);
    }

    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.FrameLayout flContent;
    private final android.widget.TextView tvChargeTime;
    private final android.widget.TextView tvStartTime;
    private final android.widget.TextView tvEndTime;
    private final android.widget.LinearLayout layoutPlaceNature;
    private final android.widget.TextView tvPlaceName;
    private final android.widget.TextView tvCarportNo;
    private final android.widget.TextView tvPayType;
    private final android.widget.ImageView ivPayIcon;
    private final android.widget.TextView tvRealCost;
    private final android.widget.TextView tvPackageTips;
    private final android.widget.LinearLayout layoutLink;
    private final android.widget.ImageView ivLinkImage;
    private final android.widget.TextView tvLinkText;
    /**
     * Built on the first pass that has a view model and reused after that, so a rebind does not
     * allocate a new listener.
     */
    private OnClickListenerImpl linkClickListener;
    // dirty flag
    private  long dirtyFlags = -1;

    /**
     * mapBindings walks the root view once and fills a 22-slot array; the slot numbers used below
     * index into that array.
     */
    public CompletedOrderActivityBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    /**
     * The 13 passed up is the number of observable local fields, matching onFieldChange cases 0 to
     * 12 and the dirty bits 0x1 to 0x1000.
     */
    private CompletedOrderActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 13
            , (com.valsalin.hoocharge.widget.banner.Banner) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            );
        // Clears the tag each bound view carried so mapBindings could find it; the same is done
        // for every cached view below.
        this.banner.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.flContent = (android.widget.FrameLayout) bindings[1];
        this.flContent.setTag(null);
        this.tvChargeTime = (android.widget.TextView) bindings[10];
        this.tvChargeTime.setTag(null);
        this.tvStartTime = (android.widget.TextView) bindings[12];
        this.tvStartTime.setTag(null);
        this.tvEndTime = (android.widget.TextView) bindings[13];
        this.tvEndTime.setTag(null);
        this.layoutPlaceNature = (android.widget.LinearLayout) bindings[14];
        this.layoutPlaceNature.setTag(null);
        this.tvPlaceName = (android.widget.TextView) bindings[15];
        this.tvPlaceName.setTag(null);
        this.tvCarportNo = (android.widget.TextView) bindings[16];
        this.tvCarportNo.setTag(null);
        this.tvPayType = (android.widget.TextView) bindings[17];
        this.tvPayType.setTag(null);
        this.ivPayIcon = (android.widget.ImageView) bindings[2];
        this.ivPayIcon.setTag(null);
        this.tvRealCost = (android.widget.TextView) bindings[3];
        this.tvRealCost.setTag(null);
        this.tvPackageTips = (android.widget.TextView) bindings[4];
        this.tvPackageTips.setTag(null);
        this.layoutLink = (android.widget.LinearLayout) bindings[5];
        this.layoutLink.setTag(null);
        this.ivLinkImage = (android.widget.ImageView) bindings[6];
        this.ivLinkImage.setTag(null);
        this.tvLinkText = (android.widget.TextView) bindings[7];
        this.tvLinkText.setTag(null);
        this.tvBalance.setTag(null);
        this.tvEnery.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Schedules the first full bind, so every view is filled once even if no observable ever
        // changes.
        invalidateAll();
    }

    /**
     * Any set bit, whether from a field change, a new view model or invalidateAll, means a bind is
     * still owed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the whole mask with the full-refresh bit 0x4000; every expression mask below
     * includes 0x4000, so one bit is enough to refresh every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * localFieldId is the id passed to updateRegistration in executeBindings; returning true tells
     * the base class a rebind is needed, and any unknown id is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPlaceNameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onCarportNoChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onRealCostChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onObIsWechatPayChanged((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onActivityLinkEntityChanged((androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.AdEntity.CommonBean>) object, fieldId);
            case 5 :
                return onPackageTipsChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onEnergyChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChargeTimeChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onBannerListChanged((androidx.databinding.ObservableField<java.util.List<com.valsalin.hoocharge.entity.AdEntity.CommonBean>>) object, fieldId);
            case 9 :
                return onEndTimeChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onPlaceNatureChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onBalanceChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onStartTimeChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId of 0 is what ObservableField and ObservableBoolean send from set(), so only then
     * is bit 0x1 marked; local id n always maps to bit 1 << n, e.g. id 12 gives 0x1000.
     */
    private boolean onPlaceNameChanged(androidx.databinding.ObservableField<java.lang.String> viewModelOfPlaceName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with local id 1 and bit 0x2.
     */
    private boolean onCarportNoChanged(androidx.databinding.ObservableField<java.lang.String> viewModelOfCarportNo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onRealCostChanged(androidx.databinding.ObservableField<java.lang.String> viewModelOfRealCost, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * ObservableBoolean sends the same fieldId 0, so the pay-type text and icon are refreshed
     * through bit 0x8.
     */
    private boolean onObIsWechatPayChanged(androidx.databinding.ObservableBoolean viewModelObIsWechatPay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives the link row's visibility, image, text and click listener together.
     */
    private boolean onActivityLinkEntityChanged(androidx.databinding.ObservableField<com.valsalin.hoocharge.entity.AdEntity.CommonBean> viewModelOfActivityLinkEntity, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onPackageTipsChanged(androidx.databinding.ObservableField<java.lang.String> viewModelOfPackageTips, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onEnergyChanged(androidx.databinding.ObservableField<java.lang.String> viewModelOfEnergy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChargeTimeChanged(androidx.databinding.ObservableField<java.lang.String> viewModelOfChargeTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onBannerListChanged(androidx.databinding.ObservableField<java.util.List<com.valsalin.hoocharge.entity.AdEntity.CommonBean>> viewModelOfBannerList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onEndTimeChanged(androidx.databinding.ObservableField<java.lang.String> viewModelOfEndTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onPlaceNatureChanged(androidx.databinding.ObservableField<java.lang.String> viewModelOfPlaceNature, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onBalanceChanged(androidx.databinding.ObservableField<java.lang.String> viewModelOfBalance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onStartTimeChanged(androidx.databinding.ObservableField<java.lang.String> viewModelOfStartTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first every dirty expression is evaluated into locals, then only the
     * views whose inputs changed are updated.
     */
    @Override
    protected void executeBindings() {
        // A local copy shadows the field so that branch bits added below never leak into the
        // shared mask.
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the mask in one locked step means a change arriving mid-pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so the whole pass uses one view model even if setViewModel runs meanwhile; a
        // null view model leaves every value null, false or 0.
        CompletedOrderVM viewModel = this.viewModel;
        OnClickListenerImpl viewModelOnClickGotoLink = null;
        String viewModelOfPlaceNameGet = null;
        String viewModelOfCarportNoGet = null;
        String viewModelOfRealCostGet = null;
        String viewModelPayType = null;
        int viewModelPayIconVisibility = 0;
        String viewModelLinkImg = null;
        String viewModelLinkText = null;
        boolean viewModelLinkTextNull = false;
        int viewModelLinkVisibility = 0;
        String viewModelOfPackageTipsGet = null;
        int viewModelPackageTipsVisibility = 0;
        String viewModelOfEnergyGet = null;
        String viewModelOfChargeTimeGet = null;
        List<AdEntity.CommonBean> viewModelOfBannerListGet = null;
        String viewModelOfEndTimeGet = null;
        String viewModelOfPlaceNatureGet = null;
        boolean viewModelOfPlaceNatureNotNull = false;
        String viewModelOfBalanceGet = null;
        String viewModelOfStartTimeGet = null;
        String viewModelLinkTextOrEmpty = null;
        boolean viewModelOfPlaceNatureEquals4 = false;
        int viewModelPlaceNatureVisibility = 0;


        // 0x7fff covers the 13 field bits plus 0x2000 (new view model) and 0x4000 (full refresh);
        // with none set, no expression is evaluated.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // With no view model the listener stays null, and setting a null listener later clears
            // any earlier click handling on the link row.
            if ((dirtyFlags & 0x6000L) != 0 && viewModel != null) {
                    // the click listener is created once and reused
                    if (linkClickListener == null) {
                        linkClickListener = new OnClickListenerImpl();
                    }
                    // setValue repoints the shared listener at the current view model and returns
                    // it, or null when there is none.
                    viewModelOnClickGotoLink = linkClickListener.setValue(viewModel);
            }
            // Each mask joins the field's own bit with 0x2000 and 0x4000, e.g. 0x6001 here, so a
            // new view model or full refresh also re-reads the field.
            if ((dirtyFlags & 0x6001L) != 0) {
                    ObservableField<String> viewModelOfPlaceName = null;
                    if (viewModel != null) {
                        // read vm.ofPlaceName
                        viewModelOfPlaceName = viewModel.ofPlaceName;
                    }
                    // Moves the listener for local id 0 onto the current field object, dropping
                    // the one on any field from an older view model; a null field just leaves it
                    // unregistered.
                    updateRegistration(0, viewModelOfPlaceName);
                    if (viewModelOfPlaceName != null) {
                        viewModelOfPlaceNameGet = viewModelOfPlaceName.get();
                    }
            }
            if ((dirtyFlags & 0x6002L) != 0) {
                    ObservableField<String> viewModelOfCarportNo = null;
                    if (viewModel != null) {
                        // read vm.ofCarportNo
                        viewModelOfCarportNo = viewModel.ofCarportNo;
                    }
                    updateRegistration(1, viewModelOfCarportNo);
                    if (viewModelOfCarportNo != null) {
                        viewModelOfCarportNoGet = viewModelOfCarportNo.get();
                    }
            }
            if ((dirtyFlags & 0x6004L) != 0) {
                    ObservableField<String> viewModelOfRealCost = null;
                    if (viewModel != null) {
                        // read vm.ofRealCost
                        viewModelOfRealCost = viewModel.ofRealCost;
                    }
                    updateRegistration(2, viewModelOfRealCost);
                    if (viewModelOfRealCost != null) {
                        viewModelOfRealCostGet = viewModelOfRealCost.get();
                    }
            }
            // One boolean drives both the pay-type label and the icon: true selects the first
            // label and shows the icon, false selects the second label and sets the icon to GONE.
            if ((dirtyFlags & 0x6008L) != 0) {
                    ObservableBoolean viewModelObIsWechatPay = null;
                    boolean viewModelObIsWechatPayGet = false;
                    if (viewModel != null) {
                        // read vm.obIsWechatPay
                        viewModelObIsWechatPay = viewModel.obIsWechatPay;
                    }
                    updateRegistration(3, viewModelObIsWechatPay);
                    if (viewModelObIsWechatPay != null) {
                        // read vm.obIsWechatPay.get()
                        viewModelObIsWechatPayGet = viewModelObIsWechatPay.get();
                    }
                // Records which side of the test ran, in bits above 0x7fff that exist only in this
                // local copy of the mask.
                if((dirtyFlags & 0x6008L) != 0) {
                    if(viewModelObIsWechatPayGet) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x8000000L;
                    }
                }


                    // read vm.obIsWechatPay.get() ? "微信支付分" : "钱包余额"
                    viewModelPayType = ((viewModelObIsWechatPayGet) ? ("微信支付分") : ("钱包余额"));
                    // read vm.obIsWechatPay.get() ? View.VISIBLE : View.GONE
                    viewModelPayIconVisibility = ((viewModelObIsWechatPayGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // A null link entity hides the whole link row; otherwise its image and text are read
            // from it.
            if ((dirtyFlags & 0x6010L) != 0) {
                    ObservableField<AdEntity.CommonBean> viewModelOfActivityLinkEntity = null;
                    AdEntity.CommonBean viewModelOfActivityLinkEntityGet = null;
                    if (viewModel != null) {
                        // read vm.ofActivityLinkEntity
                        viewModelOfActivityLinkEntity = viewModel.ofActivityLinkEntity;
                    }
                    updateRegistration(4, viewModelOfActivityLinkEntity);
                    if (viewModelOfActivityLinkEntity != null) {
                        // read vm.ofActivityLinkEntity.get()
                        viewModelOfActivityLinkEntityGet = viewModelOfActivityLinkEntity.get();
                    }


                    // read (vm.ofActivityLinkEntity.get()) == (null)
                    boolean viewModelOfActivityLinkEntityNull = ((viewModelOfActivityLinkEntityGet) == (null));
                if((dirtyFlags & 0x6010L) != 0) {
                    if(viewModelOfActivityLinkEntityNull) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                    // When the entity is null, the image and text stay null, and the row is GONE
                    // anyway.
                    if (viewModelOfActivityLinkEntityGet != null) {
                        viewModelLinkImg = viewModelOfActivityLinkEntityGet.getImg();
                        viewModelLinkText = viewModelOfActivityLinkEntityGet.getText();
                    }


                    // read ((vm.ofActivityLinkEntity.get()) == (null)) ? View.GONE : View.VISIBLE
                    viewModelLinkVisibility = (viewModelOfActivityLinkEntityNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
                    // Kept so a missing text can be swapped for an empty string before it is set
                    // on the view.
                    viewModelLinkTextNull = ((viewModelLinkText) == (null));
                if((dirtyFlags & 0x6010L) != 0) {
                    if(viewModelLinkTextNull) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }
            }
            // A null tip hides the tip view; any non-null tip, even an empty one, leaves it
            // VISIBLE.
            if ((dirtyFlags & 0x6020L) != 0) {
                    ObservableField<String> viewModelOfPackageTips = null;
                    if (viewModel != null) {
                        // read vm.ofPackageTips
                        viewModelOfPackageTips = viewModel.ofPackageTips;
                    }
                    updateRegistration(5, viewModelOfPackageTips);
                    if (viewModelOfPackageTips != null) {
                        viewModelOfPackageTipsGet = viewModelOfPackageTips.get();
                    }


                    // read (vm.ofPackageTips.get()) == (null)
                    boolean viewModelOfPackageTipsNull = ((viewModelOfPackageTipsGet) == (null));
                if((dirtyFlags & 0x6020L) != 0) {
                    if(viewModelOfPackageTipsNull) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read ((vm.ofPackageTips.get()) == (null)) ? View.GONE : View.VISIBLE
                    viewModelPackageTipsVisibility = (viewModelOfPackageTipsNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
            }
            // Energy and balance go into views held by the base binding class rather than by this
            // class.
            if ((dirtyFlags & 0x6040L) != 0) {
                    ObservableField<String> viewModelOfEnergy = null;
                    if (viewModel != null) {
                        // read vm.ofEnergy
                        viewModelOfEnergy = viewModel.ofEnergy;
                    }
                    updateRegistration(6, viewModelOfEnergy);
                    if (viewModelOfEnergy != null) {
                        viewModelOfEnergyGet = viewModelOfEnergy.get();
                    }
            }
            if ((dirtyFlags & 0x6080L) != 0) {
                    ObservableField<String> viewModelOfChargeTime = null;
                    if (viewModel != null) {
                        // read vm.ofChargeTime
                        viewModelOfChargeTime = viewModel.ofChargeTime;
                    }
                    updateRegistration(7, viewModelOfChargeTime);
                    if (viewModelOfChargeTime != null) {
                        viewModelOfChargeTimeGet = viewModelOfChargeTime.get();
                    }
            }
            // The registration is on the field holding the list, so only replacing the list
            // through set() triggers a rebind, not edits made inside the list.
            if ((dirtyFlags & 0x6100L) != 0) {
                    ObservableField<List<AdEntity.CommonBean>> viewModelOfBannerList = null;
                    if (viewModel != null) {
                        // read vm.ofBannerList
                        viewModelOfBannerList = viewModel.ofBannerList;
                    }
                    updateRegistration(8, viewModelOfBannerList);
                    if (viewModelOfBannerList != null) {
                        // read vm.ofBannerList.get()
                        viewModelOfBannerListGet = viewModelOfBannerList.get();
                    }
            }
            if ((dirtyFlags & 0x6200L) != 0) {
                    ObservableField<String> viewModelOfEndTime = null;
                    if (viewModel != null) {
                        // read vm.ofEndTime
                        viewModelOfEndTime = viewModel.ofEndTime;
                    }
                    updateRegistration(9, viewModelOfEndTime);
                    if (viewModelOfEndTime != null) {
                        viewModelOfEndTimeGet = viewModelOfEndTime.get();
                    }
            }
            // Place nature is first checked for null; the comparison with "4" runs later, and only
            // for a non-null value.
            if ((dirtyFlags & 0x6400L) != 0) {
                    ObservableField<String> viewModelOfPlaceNature = null;
                    if (viewModel != null) {
                        // read vm.ofPlaceNature
                        viewModelOfPlaceNature = viewModel.ofPlaceNature;
                    }
                    updateRegistration(10, viewModelOfPlaceNature);
                    if (viewModelOfPlaceNature != null) {
                        viewModelOfPlaceNatureGet = viewModelOfPlaceNature.get();
                    }


                    // read (vm.ofPlaceNature.get()) != (null)
                    viewModelOfPlaceNatureNotNull = ((viewModelOfPlaceNatureGet) != (null));
                // 0x10000 marks a non-null nature and gates the comparison further down; 0x8000
                // marks a null one.
                if((dirtyFlags & 0x6400L) != 0) {
                    if(viewModelOfPlaceNatureNotNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x6800L) != 0) {
                    ObservableField<String> viewModelOfBalance = null;
                    if (viewModel != null) {
                        // read vm.ofBalance
                        viewModelOfBalance = viewModel.ofBalance;
                    }
                    updateRegistration(11, viewModelOfBalance);
                    if (viewModelOfBalance != null) {
                        viewModelOfBalanceGet = viewModelOfBalance.get();
                    }
            }
            // The mask is 0x7000 because the own bit 0x1000 sits right beside 0x2000 and 0x4000.
            if ((dirtyFlags & 0x7000L) != 0) {
                    ObservableField<String> viewModelOfStartTime = null;
                    if (viewModel != null) {
                        // read vm.ofStartTime
                        viewModelOfStartTime = viewModel.ofStartTime;
                    }
                    updateRegistration(12, viewModelOfStartTime);
                    if (viewModelOfStartTime != null) {
                        viewModelOfStartTimeGet = viewModelOfStartTime.get();
                    }
            }
        }
        // a missing link text is shown as an empty string
        if ((dirtyFlags & 0x6010L) != 0) {
            // Both this and the link block above use mask 0x6010, so viewModelLinkTextNull has
            // always been computed when this runs.
            viewModelLinkTextOrEmpty = viewModelLinkTextNull ? "" : viewModelLinkText;
        }
        // The 0x10000 bit only exists when the nature was non-null in this pass, so
        // TextUtils.equals never sees a null here.
        if ((dirtyFlags & 0x10000L) != 0) {
            // read vm.ofPlaceNature.get() equals "4"
            viewModelOfPlaceNatureEquals4 = TextUtils.equals(viewModelOfPlaceNatureGet, "4");
        }
        // Worked cases: "4" gives GONE, "3" gives VISIBLE, and null skips the comparison and stays
        // VISIBLE.
        if ((dirtyFlags & 0x6400L) != 0) {
            // Resets the result for a null nature so that the null case always ends up VISIBLE.
            if (!viewModelOfPlaceNatureNotNull) {
                viewModelOfPlaceNatureEquals4 = false;
            }
            if ((dirtyFlags & 0x6400L) != 0) {
                if (viewModelOfPlaceNatureEquals4) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // the place nature row is hidden when the nature is "4"
            viewModelPlaceNatureVisibility = viewModelOfPlaceNatureEquals4 ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // batch finished

        if ((dirtyFlags & 0x6400L) != 0) {

            // The views are only written in this second phase, each behind the same mask its value
            // was computed under, so unchanged views are never touched.
            this.layoutPlaceNature.setVisibility(viewModelPlaceNatureVisibility);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            this.layoutLink.setVisibility(viewModelLinkVisibility);
            // Receives a null image whenever the link entity is absent.
            CompletedOrderVM.bindShowTextLinkImage(this.ivLinkImage, viewModelLinkImg);
            // Gets "" instead of null when the entity has no text.
            TextViewBindingAdapter.setText(this.tvLinkText, viewModelLinkTextOrEmpty);
        }
        if ((dirtyFlags & 0x6000L) != 0) {

            // A null listener here removes the link row's click handling.
            this.layoutLink.setOnClickListener(viewModelOnClickGotoLink);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            this.tvPackageTips.setVisibility(viewModelPackageTipsVisibility);
            // Gets the raw tip string, which is null when the view was just hidden above.
            CompletedOrderVM.bindHtmlText(this.tvPackageTips, viewModelOfPackageTipsGet);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            TextViewBindingAdapter.setText(this.tvChargeTime, viewModelOfChargeTimeGet);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            TextViewBindingAdapter.setText(this.tvStartTime, viewModelOfStartTimeGet);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            TextViewBindingAdapter.setText(this.tvEndTime, viewModelOfEndTimeGet);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            TextViewBindingAdapter.setText(this.tvPlaceName, viewModelOfPlaceNameGet);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            TextViewBindingAdapter.setText(this.tvCarportNo, viewModelOfCarportNoGet);
        }
        if ((dirtyFlags & 0x6008L) != 0) {

            TextViewBindingAdapter.setText(this.tvPayType, viewModelPayType);
            this.ivPayIcon.setVisibility(viewModelPayIconVisibility);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            TextViewBindingAdapter.setText(this.tvRealCost, viewModelOfRealCostGet);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            // Energy text goes into the view the base class declares as tvEnery.
            TextViewBindingAdapter.setText(this.tvEnery, viewModelOfEnergyGet);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            TextViewBindingAdapter.setText(this.tvBalance, viewModelOfBalanceGet);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            // Receives the whole list, or null when there is no view model or the field is empty.
            CompletedOrderVM.bindCompletedOrderBanner(this.banner, viewModelOfBannerListGet);
        }
    }
    /**
     * Bit 0x2000 is part of every expression mask, so a new view model re-reads every field and
     * re-registers every listener on the next pass.
     */
    @Override
    public void setViewModel(com.valsalin.hoocharge.viewmodel.pile.CompletedOrderVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2000L;
        }
        // Tells anyone observing this binding that variable id 7 changed, then schedules the
        // rebind.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Only id 7 is accepted and routed to setViewModel; any other id returns false and is ignored,
     * and a value of the wrong type throws ClassCastException from the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((com.valsalin.hoocharge.viewmodel.pile.CompletedOrderVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * One instance forwards clicks on the link row to whichever view model it was last given.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.valsalin.hoocharge.viewmodel.pile.CompletedOrderVM value;
        /**
         * Returning null for a null view model lets the caller set no listener at all instead of
         * one that would call a null target.
         */
        public OnClickListenerImpl setValue(com.valsalin.hoocharge.viewmodel.pile.CompletedOrderVM value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // value is non-null here because setValue hands this listener out only when it holds a
            // view model.
            this.value.onClickGotoLink(view); 
        }
    }
}
