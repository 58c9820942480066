/*
 * Binds a UserCenterVm's observable fields to the views of the user-center screen and routes three
 * click areas back to the vm. The constructor takes views out of the inflated hierarchy by slot
 * index, clears their tags and calls invalidateAll, so the first binding pass reads everything.
 * Each observable is registered in executeBindings under a fixed slot from 0 to 19. A change comes
 * through onFieldChange to a handler that sets that slot's bit in the shared dirtyFlags, and setVm
 * sets the vm bit. executeBindings takes and clears the flags under the object's lock, re-reads
 * only the dirty observables, works out texts, visibilities and listeners, then writes to a view
 * group only when one of that group's bits is set.
 */
package com.valsalin.hoocharge.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.LotteryInfoEntity;
import com.valsalin.hoocharge.entity.TradeRecordItemEntity;
import com.valsalin.hoocharge.viewmodel.user.AbstractUploadPhotoVm;
import com.valsalin.hoocharge.viewmodel.user.UserCenterVm;
import com.valsalin.hoocharge.widget.CircleImageView;
import com.valsalin.hoocharge.widget.ListeningScrollView;
import com.valsalin.hoocharge.widget.ad.AdIcon;
import com.valsalin.hoocharge.widget.banner.Banner;
import com.valsalin.hoocharge.widget.hlistview.HListView;

/**
 * Views that have an id are fields of UserCenterFragmentBinding and reach the superclass through
 * the constructor. Views that are bound but have no id are held here as private fields.
 */
public class UserCenterFragmentBindingImpl extends UserCenterFragmentBinding {

    /**
     * Null because the layout has no included layouts, so mapBindings gets no include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the array that mapBindings fills. Only views without a binding
     * expression need an entry here, because bound views are found by their layout tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-only views take slots 35 through 68, after the bound views in slots 0 to 34. That
        // makes 69 slots in all, the count passed to mapBindings.
        sViewsWithIds.put(R.id.lsv, 35);
        sViewsWithIds.put(R.id.iv_head_bg, 36);
        sViewsWithIds.put(R.id.ll_top, 37);
        sViewsWithIds.put(R.id.fl_setting_1, 38);
        sViewsWithIds.put(R.id.fl_customer_1, 39);
        sViewsWithIds.put(R.id.ll_package, 40);
        sViewsWithIds.put(R.id.tv_package_count, 41);
        sViewsWithIds.put(R.id.ll_recharge, 42);
        sViewsWithIds.put(R.id.tv_ad_word, 43);
        sViewsWithIds.put(R.id.tv_unit, 44);
        sViewsWithIds.put(R.id.ll_kong, 45);
        sViewsWithIds.put(R.id.ll_save_money, 46);
        sViewsWithIds.put(R.id.ll_message, 47);
        sViewsWithIds.put(R.id.banner, 48);
        sViewsWithIds.put(R.id.tv_order, 49);
        sViewsWithIds.put(R.id.tv_invoice, 50);
        sViewsWithIds.put(R.id.tv_customer, 51);
        sViewsWithIds.put(R.id.tv_collection, 52);
        sViewsWithIds.put(R.id.tv_my_activity, 53);
        sViewsWithIds.put(R.id.tv_my_task, 54);
        sViewsWithIds.put(R.id.tv_community, 55);
        sViewsWithIds.put(R.id.tv_my_private, 56);
        sViewsWithIds.put(R.id.tv_private_order, 57);
        sViewsWithIds.put(R.id.tv_private_repair, 58);
        sViewsWithIds.put(R.id.ll_welfare, 59);
        sViewsWithIds.put(R.id.hlv_ad_image, 60);
        sViewsWithIds.put(R.id.tv_lock, 61);
        sViewsWithIds.put(R.id.tv_feedback, 62);
        sViewsWithIds.put(R.id.tv_statistics, 63);
        sViewsWithIds.put(R.id.tv_repair, 64);
        sViewsWithIds.put(R.id.ad_icon, 65);
        sViewsWithIds.put(R.id.ll_head, 66);
        sViewsWithIds.put(R.id.fl_setting_2, 67);
        sViewsWithIds.put(R.id.fl_customer_2, 68);
    }

    // views
    private final RelativeLayout rootLayout;
    /**
     * These views have binding expressions but no id, so this class reaches them only through
     * these fields. Each one is filled from a fixed slot in the constructor.
     */
    private final LinearLayout tradeRecordLayout;
    private final TextView tradeTypeTitleView;
    private final ImageView tradeTypeIcon;
    private final TextView tradeTitleView;
    private final TextView tradeContentView;
    private final TextView tradeTimeView;
    private final LinearLayout lotteryLayout;
    private final LinearLayout activityCenterLayout;
    private final LinearLayout messageLayout;
    private final LinearLayout secondMessageLayout;
    private final ImageView firstMessageTypeIcon;
    private final TextView firstMessageTitleView;
    private final TextView firstMessageContentView;
    private final TextView firstMessageTimeView;
    private final TextView unReadMessageCountView;
    private final ImageView secondMessageTypeIcon;
    private final TextView secondMessageTitleView;
    private final TextView secondMessageContentView;
    private final TextView secondMessageFlagView;
    private final TextView secondMessageTimeView;
    private final TextView expiringPackageCountView;
    private final TextView balanceTipView;
    private final TextView tradeTimeTagView;
    // listeners
    private OnClickListenerImpl tradeRecordListener;
    private OnClickListenerImpl1 activityCenterListener;
    private OnClickListenerImpl2 lotteryListener;

    // one bit per observable (0x1..0x80000), 0x100000 for the vm, 0x200000 for a full rebind;
    // higher bits record which branch of a conditional expression was taken
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the root view once and fills a 69-element array: tagged bound views by
     * their tag index and id-only views by the sViewsWithIds table. The private constructor then
     * takes the views out of that array.
     */
    public UserCenterFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 69, sIncludes, sViewsWithIds));
    }

    /**
     * The order of the casts must match the superclass constructor's parameters. A wrong slot
     * index gives a ClassCastException, or binds the wrong view of the same type.
     */
    private UserCenterFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // 20 is the number of observable slots the base class tracks, matching indices 0 to 19 in
        // onFieldChange and the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 20
                , (AdIcon) objects[65]
                , (Banner) objects[48]
                , (FrameLayout) objects[39]
                , (FrameLayout) objects[68]
                , (RelativeLayout) objects[38]
                , (RelativeLayout) objects[67]
                , (HListView) objects[60]
                , (ImageView) objects[3]
                , (ImageView) objects[36]
                , (CircleImageView) objects[1]
                , (CircleImageView) objects[33]
                , (LinearLayout) objects[66]
                , (LinearLayout) objects[45]
                , (LinearLayout) objects[47]
                , (LinearLayout) objects[40]
                , (LinearLayout) objects[42]
                , (LinearLayout) objects[8]
                , (LinearLayout) objects[46]
                , (LinearLayout) objects[37]
                , (LinearLayout) objects[59]
                , (ListeningScrollView) objects[35]
                , (TextView) objects[43]
                , (TextView) objects[6]
                , (TextView) objects[4]
                , (TextView) objects[52]
                , (TextView) objects[55]
                , (TextView) objects[51]
                , (TextView) objects[19]
                , (TextView) objects[62]
                , (TextView) objects[50]
                , (TextView) objects[61]
                , (TextView) objects[17]
                , (TextView) objects[53]
                , (TextView) objects[56]
                , (TextView) objects[54]
                , (TextView) objects[2]
                , (TextView) objects[34]
                , (TextView) objects[49]
                , (TextView) objects[41]
                , (TextView) objects[57]
                , (TextView) objects[58]
                , (TextView) objects[64]
                , (TextView) objects[63]
                , (TextView) objects[44]
                , (TextView) objects[20]
        );
        // Clears the tag each bound view carried in the layout. mapBindings has already used that
        // tag to put the view in its slot.
        this.ivCertificate.setTag(null);
        this.ivPhoto1.setTag(null);
        this.ivPhoto2.setTag(null);
        this.llRecord.setTag(null);
        // rootLayout
        this.rootLayout = (RelativeLayout) objects[0];
        this.rootLayout.setTag(null);
        // tradeTypeTitleView
        this.tradeTypeTitleView = (TextView) objects[10];
        this.tradeTypeTitleView.setTag(null);
        // tradeRecordLayout
        this.tradeRecordLayout = (LinearLayout) objects[11];
        this.tradeRecordLayout.setTag(null);
        // tradeTypeIcon
        this.tradeTypeIcon = (ImageView) objects[12];
        this.tradeTypeIcon.setTag(null);
        // tradeTitleView
        this.tradeTitleView = (TextView) objects[13];
        this.tradeTitleView.setTag(null);
        // tradeContentView
        this.tradeContentView = (TextView) objects[14];
        this.tradeContentView.setTag(null);
        // tradeTimeView
        this.tradeTimeView = (TextView) objects[15];
        this.tradeTimeView.setTag(null);
        // Lottery and activity-centre layouts get their click listeners only when the vm or
        // full-rebind bit is dirty.
        this.lotteryLayout = (LinearLayout) objects[16];
        this.lotteryLayout.setTag(null);
        this.activityCenterLayout = (LinearLayout) objects[18];
        this.activityCenterLayout.setTag(null);
        this.unReadMessageCountView = (TextView) objects[21];
        this.unReadMessageCountView.setTag(null);
        this.secondMessageFlagView = (TextView) objects[22];
        this.secondMessageFlagView.setTag(null);
        this.messageLayout = (LinearLayout) objects[23];
        this.messageLayout.setTag(null);
        // firstMessageTypeIcon
        this.firstMessageTypeIcon = (ImageView) objects[24];
        this.firstMessageTypeIcon.setTag(null);
        // firstMessageTitleView
        this.firstMessageTitleView = (TextView) objects[25];
        this.firstMessageTitleView.setTag(null);
        // firstMessageContentView
        this.firstMessageContentView = (TextView) objects[26];
        this.firstMessageContentView.setTag(null);
        // firstMessageTimeView
        this.firstMessageTimeView = (TextView) objects[27];
        this.firstMessageTimeView.setTag(null);

        // Shown only when the message count observable is above 1. See the message branch in
        // executeBindings.
        this.secondMessageLayout = (LinearLayout) objects[28];
        this.secondMessageLayout.setTag(null);
        // secondMessageTypeIcon
        this.secondMessageTypeIcon = (ImageView) objects[29];
        this.secondMessageTypeIcon.setTag(null);
        // secondMessageTitleView
        this.secondMessageTitleView = (TextView) objects[30];
        this.secondMessageTitleView.setTag(null);
        // secondMessageContentView
        this.secondMessageContentView = (TextView) objects[31];
        this.secondMessageContentView.setTag(null);
        // secondMessageTimeView
        this.secondMessageTimeView = (TextView) objects[32];
        this.secondMessageTimeView.setTag(null);
        // Gets both its text and its visibility from the expiring-package observable. A null value
        // hides it.
        this.expiringPackageCountView = (TextView) objects[5];
        this.expiringPackageCountView.setTag(null);
        // balanceTipView
        this.balanceTipView = (TextView) objects[7];
        this.balanceTipView.setTag(null);
        // tradeTimeTagView
        this.tradeTimeTagView = (TextView) objects[9];
        this.tradeTimeTagView.setTag(null);
        this.tvBalance.setTag(null);
        this.tvCertificate.setTag(null);
        this.tvEstimateNum.setTag(null);
        this.tvLotteryCount.setTag(null);
        this.tvName1.setTag(null);
        this.tvName2.setTag(null);
        this.tvYearSaveNum.setTag(null);
        // Stores this binding on the root view so the binding can later be found from the view.
        setRootTag(root);
        // Sets the full-rebind bit and asks for a pass. Until that pass runs, hasPendingBindings
        // reports true.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // dirtyFlags is read under the same lock that the change handlers and executeBindings use.
        // Any set bit, low or high, counts as pending.
        synchronized (this) {
            if (dirtyFlags != 0)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, which drops earlier bits. That is harmless because
            // 0x200000 is part of every group's mask in executeBindings, so every group rebinds
            // anyway.
            dirtyFlags = 0x200000L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 8 is the vm. setVm passes the same id to notifyPropertyChanged. Any other id
        // returns false so the caller knows this binding does not hold it.
        if (8 == variableId) {
            setVm((UserCenterVm) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int index, Object dummyHolder, int fieldId) {
        // The index is the slot given to updateRegistration for that observable. Each handler sets
        // bit 1 << index: slot 0 sets 0x1, slot 10 sets 0x400, and slot 19 sets 0x80000. Keep the
        // case order, the handler and the bit in step whenever one of them is changed.
        switch (index) {
            case 0:
                return onChangeSecondMessageType((ObservableInt) dummyHolder, fieldId);
            case 1:
                return onChangeSecondMessageTitle((ObservableField<String>) dummyHolder, fieldId);
            case 2:
                return onChangeBalanceTip((ObservableField<String>) dummyHolder, fieldId);
            case 3:
                return onChangeUnReadMessageCount((ObservableInt) dummyHolder, fieldId);
            case 4:
                return onChangeYearSaveMoney((ObservableField<String>) dummyHolder, fieldId);
            case 5:
                return onChangeSecondMessageContent((ObservableField<String>) dummyHolder, fieldId);
            case 6:
                return onChangePhoto((ObservableField<String>) dummyHolder, fieldId);
            case 7:
                return onChangeBalanceOrRole((ObservableField<String>) dummyHolder, fieldId);
            case 8:
                return onChangeShowMessageCount((ObservableInt) dummyHolder, fieldId);
            case 9:
                return onChangeSecondMessageTime((ObservableField<String>) dummyHolder, fieldId);
            case 10:
                return onChangeLastTradeRecord((ObservableField<TradeRecordItemEntity>) dummyHolder, fieldId);
            case 11:
                return onChangeFirstMessageTime((ObservableField<String>) dummyHolder, fieldId);
            case 12:
                return onChangeExpectSaveMoney((ObservableField<String>) dummyHolder, fieldId);
            case 13:
                return onChangeFirstMessageTitle((ObservableField<String>) dummyHolder, fieldId);
            case 14:
                return onChangeLottery((ObservableField<LotteryInfoEntity>) dummyHolder, fieldId);
            case 15:
                return onChangeExpiringSoonPackageCount((ObservableField<String>) dummyHolder, fieldId);
            case 16:
                return onChangeFirstMessageContent((ObservableField<String>) dummyHolder, fieldId);
            case 17:
                return onChangeName((ObservableField<String>) dummyHolder, fieldId);
            case 18:
                return onChangeIsCertificate((ObservableBoolean) dummyHolder, fieldId);
            case 19:
                return onChangeFirstMessageType((ObservableInt) dummyHolder, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 means the observable's whole value changed. Only then is the slot marked dirty and
     * true returned, which lets the base class schedule a rebind. Other field ids return false and
     * cause no work.
     */
    private boolean onChangeSecondMessageType(ObservableInt SecondMessageType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondMessageTitle(ObservableField<String> SecondMessageTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBalanceTip(ObservableField<String> BalanceTip, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUnReadMessageCount(ObservableInt UnReadMessageCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeYearSaveMoney(ObservableField<String> YearSaveMoney, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondMessageContent(ObservableField<String> SecondMessageContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePhoto(ObservableField<String> Photo, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBalanceOrRole(ObservableField<String> BalanceOrRole, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * This bit alone drives four visibilities: the unread count view, the flag view, the message
     * layout and the second message layout.
     */
    private boolean onChangeShowMessageCount(ObservableInt ShowMessageCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondMessageTime(ObservableField<String> SecondMessageTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * This one bit refreshes the whole trade block: two visibilities, the time-tag visibility, and
     * all four trade adapters.
     */
    private boolean onChangeLastTradeRecord(ObservableField<TradeRecordItemEntity> LastTradeRecord, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstMessageTime(ObservableField<String> FirstMessageTime, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpectSaveMoney(ObservableField<String> ExpectSaveMoney, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstMessageTitle(ObservableField<String> FirstMessageTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change here re-reads the lottery and its frequency. It only feeds the lottery count text.
     */
    private boolean onChangeLottery(ObservableField<LotteryInfoEntity> Lottery, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeExpiringSoonPackageCount(ObservableField<String> ExpiringSoonPackageCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstMessageContent(ObservableField<String> FirstMessageContent, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeName(ObservableField<String> Name, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Drives both the certificate label adapter and the tvCertificate visibility.
     */
    private boolean onChangeIsCertificate(ObservableBoolean IsCertificate, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstMessageType(ObservableInt FirstMessageType, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setVm(UserCenterVm Vm) {
        // The new vm is stored before its bit is set. Because the vm bit 0x100000 is in every
        // group mask, the next pass re-reads every observable from the new vm and re-registers
        // each slot to it.
        this.vm = Vm;
        synchronized (this) {
            dirtyFlags |= 0x100000L;
        }
        // Tells property listeners on this binding that variable 8 changed, before the rebind is
        // requested.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the flags and zeroes them in one locked step. A change that arrives while views
        // are being updated sets a fresh bit and gets another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The vm is read once, so the whole pass works against one vm even if setVm runs
        // meanwhile.
        UserCenterVm vm = this.vm;
        String yearSaveMoney;
        boolean yearSaveMoneyNull;
        String balanceOrRole;
        boolean balanceOrRoleNull;
        String firstMessageTime;
        String expectSaveMoney;
        boolean expectSaveMoneyNull;
        String firstMessageTitle;
        LotteryInfoEntity lottery;
        boolean lotteryNotNull;
        boolean nameNull;
        boolean isCertificate;
        String secondMessageTitle;
        int balanceTipVisibility;
        int secondMessageLayoutVisibility;
        String photo;
        OnClickListenerImpl tradeRecordClick;
        int noTradeRecordVisibility;
        String expiringSoonPackageCount;
        OnClickListenerImpl1 activityCenterClick;
        String balanceTip;
        int unReadMessageCount;
        int certificateTipVisibility;
        TradeRecordItemEntity lastTradeRecord;
        int tradeRecordVisibility;
        String firstMessageContent;
        String name;
        boolean balanceTipNull;
        OnClickListenerImpl2 lotteryClick;
        int messageVisibility;
        String secondMessageContent;
        int expiringSoonPackageCountVisibility;
        int secondMessageType;
        int noMessageVisibility;
        String secondMessageTime;
        int firstMessageType;

        // 0x3fffff covers bits 0 to 21: the 20 observable slots, the vm bit and the full-rebind
        // bit. The higher branch bits are only added inside this method, after this test.
        if ((dirtyFlags & 0x3fffffL) != 0L) {
            // Listeners are rebuilt only on a vm change or full rebind. With a null vm all three
            // are null, which removes the click listeners from their views.
            if ((dirtyFlags & 0x300000L) != 0L && vm != null) {
                if (this.tradeRecordListener == null) {
                    this.tradeRecordListener = new OnClickListenerImpl();
                }
                // setValue returns null only for a null vm, and the vm here is non-null, so the
                // returned cached listener is what gets attached.
                tradeRecordClick = this.tradeRecordListener.setValue(vm);
                if (this.activityCenterListener == null) {
                    this.activityCenterListener = new OnClickListenerImpl1();
                }
                activityCenterClick = this.activityCenterListener.setValue(vm);
                if (this.lotteryListener == null) {
                    this.lotteryListener = new OnClickListenerImpl2();
                }
                lotteryClick = this.lotteryListener.setValue(vm);
            } else {
                tradeRecordClick = null;
                activityCenterClick = null;
                lotteryClick = null;
            }

            // Each group's mask is 0x300000 plus its own slot bit, here 0x300001 for slot 0. The
            // group re-reads when its observable, the vm or the whole binding is dirty.
            if ((dirtyFlags & 0x300001L) != 0L) {
                // read vm.oiSecondMessageType.get()
                ObservableInt oiSecondMessageType = vm != null ? vm.oiSecondMessageType : null;
                // Points slot 0 at the current vm's observable, so later changes to it arrive at
                // onFieldChange with index 0.
                updateRegistration(0, oiSecondMessageType);
                // With a null vm or a null observable the message type is 0, the int default.
                secondMessageType = oiSecondMessageType != null ? oiSecondMessageType.get() : 0;
            } else {
                secondMessageType = 0;
            }

            if ((dirtyFlags & 0x300002L) != 0L) {
                // read vm.ofSecondMessageTitle.get()
                ObservableField<String> ofSecondMessageTitle = vm != null ? vm.ofSecondMessageTitle : null;
                updateRegistration(1, ofSecondMessageTitle);
                secondMessageTitle = ofSecondMessageTitle != null ? ofSecondMessageTitle.get() : null;
            } else {
                secondMessageTitle = null;
            }

            // The mask result is kept so the branch bits below can be set from the same test.
            long balanceTipDirty = dirtyFlags & 0x300004L;
            if (balanceTipDirty != 0L) {
                // read vm.ofBalanceTip.get()
                ObservableField<String> ofBalanceTip = vm != null ? vm.ofBalanceTip : null;
                updateRegistration(2, ofBalanceTip);
                balanceTip = ofBalanceTip != null ? ofBalanceTip.get() : null;
                balanceTipNull = balanceTip == null;
                boolean balanceTipNotNull = balanceTip != null;
                if (balanceTipDirty != 0L) {
                    // Records in the high bits whether the tip text was null, as the field's own
                    // comment describes for conditional branches.
                    dirtyFlags |= balanceTipNull ? 33554432L : 16777216L;
                }
                if ((dirtyFlags & 0x300004L) != 0L) {
                    dirtyFlags |= balanceTipNotNull ? 549755813888L : 274877906944L;
                }
                // 0 and 8 are View.VISIBLE and View.GONE. A tip of "x" shows the view, and a null
                // tip hides it.
                balanceTipVisibility = balanceTipNotNull ? 0 : 8;
            } else {
                balanceTip = null;
                balanceTipNull = false;
                // These defaults are never written to a view, because the tip update later is
                // gated by the same 0x300004 mask.
                balanceTipVisibility = 0;
            }

            if ((dirtyFlags & 0x300008L) != 0L) {
                // read vm.oiUnReadMessageCount.get()
                ObservableInt oiUnReadMessageCount = vm != null ? vm.oiUnReadMessageCount : null;
                updateRegistration(3, oiUnReadMessageCount);
                unReadMessageCount = oiUnReadMessageCount != null ? oiUnReadMessageCount.get() : 0;
            } else {
                unReadMessageCount = 0;
            }

            long yearSaveMoneyDirty = dirtyFlags & 0x300010L;
            if (yearSaveMoneyDirty != 0L) {
                // read vm.ofYearSaveMoney.get()
                ObservableField<String> ofYearSaveMoney = vm != null ? vm.ofYearSaveMoney : null;
                updateRegistration(4, ofYearSaveMoney);
                yearSaveMoney = ofYearSaveMoney != null ? ofYearSaveMoney.get() : null;
                // The null flag picks the "0" fallback for the yearly savings text after the dirty
                // groups are processed.
                yearSaveMoneyNull = yearSaveMoney == null;
                if (yearSaveMoneyDirty != 0L) {
                    dirtyFlags |= yearSaveMoneyNull ? 8589934592L : 4294967296L;
                }
            } else {
                yearSaveMoney = null;
                yearSaveMoneyNull = false;
            }

            if ((dirtyFlags & 0x300020L) != 0L) {
                // read vm.ofSecondMessageContent.get()
                ObservableField<String> ofSecondMessageContent = vm != null ? vm.ofSecondMessageContent : null;
                updateRegistration(5, ofSecondMessageContent);
                secondMessageContent = ofSecondMessageContent != null ? ofSecondMessageContent.get() : null;
            } else {
                secondMessageContent = null;
            }

            if ((dirtyFlags & 0x300040L) != 0L) {
                // read vm.ofPhoto.get()
                ObservableField<String> ofPhoto = vm != null ? vm.ofPhoto : null;
                updateRegistration(6, ofPhoto);
                photo = ofPhoto != null ? ofPhoto.get() : null;
            } else {
                photo = null;
            }

            long balanceOrRoleDirty = dirtyFlags & 0x300080L;
            if (balanceOrRoleDirty != 0L) {
                // read vm.ofBalanceOrRole.get()
                ObservableField<String> ofBalanceOrRole = vm != null ? vm.ofBalanceOrRole : null;
                updateRegistration(7, ofBalanceOrRole);
                balanceOrRole = ofBalanceOrRole != null ? ofBalanceOrRole.get() : null;
                // The null flag turns a null balance-or-role value into "" before it reaches
                // tvBalance.
                balanceOrRoleNull = balanceOrRole == null;
                if (balanceOrRoleDirty != 0L) {
                    dirtyFlags |= balanceOrRoleNull ? 140737488355328L : 70368744177664L;
                }
            } else {
                balanceOrRole = null;
                balanceOrRoleNull = false;
            }

            // The shown message count decides three visibilities.
            long showMessageCountDirty = dirtyFlags & 0x300100L;
            if (showMessageCountDirty != 0L) {
                // read vm.oiShowMessageCount.get()
                ObservableInt oiShowMessageCount = vm != null ? vm.oiShowMessageCount : null;
                updateRegistration(8, oiShowMessageCount);
                int showMessageCount = oiShowMessageCount != null ? oiShowMessageCount.get() : 0;
                // Example: 0 hides the message layout and the unread count view, shows the flag
                // view and hides the second layout. 1 shows the message layout and hides the flag
                // and the second layout. 2 or more also shows the second layout. A negative count
                // acts like 0.
                boolean moreThanOneMessage = showMessageCount > 1;
                boolean hasMessage = showMessageCount > 0;
                if (showMessageCountDirty != 0L) {
                    dirtyFlags |= moreThanOneMessage ? 34359738368L : 17179869184L;
                }
                if ((dirtyFlags & 0x300100L) != 0L) {
                    if (hasMessage) {
                        dirtyFlags = dirtyFlags | 0x20000000L | 2147483648L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000000L | 1073741824L;
                    }
                }
                secondMessageLayoutVisibility = moreThanOneMessage ? 0 : 8;
                noMessageVisibility = hasMessage ? 8 : 0;
                messageVisibility = hasMessage ? 0 : 8;
            } else {
                messageVisibility = 0;
                secondMessageLayoutVisibility = 0;
                noMessageVisibility = 0;
            }

            if ((dirtyFlags & 0x300200L) != 0L) {
                // read vm.ofSecondMessageTime.get()
                ObservableField<String> ofSecondMessageTime = vm != null ? vm.ofSecondMessageTime : null;
                updateRegistration(9, ofSecondMessageTime);
                secondMessageTime = ofSecondMessageTime != null ? ofSecondMessageTime.get() : null;
            } else {
                secondMessageTime = null;
            }

            // The last trade record decides which of two layouts shows. The record itself, even
            // when null, goes to the four trade adapters.
            long lastTradeRecordDirty = dirtyFlags & 0x300400L;
            if (lastTradeRecordDirty != 0L) {
                // read vm.ofLastTradeRecord.get()
                ObservableField<TradeRecordItemEntity> ofLastTradeRecord = vm != null ? vm.ofLastTradeRecord : null;
                updateRegistration(10, ofLastTradeRecord);
                lastTradeRecord = ofLastTradeRecord != null ? ofLastTradeRecord.get() : null;
                boolean hasTradeRecord = lastTradeRecord != null;
                if (lastTradeRecordDirty != 0L) {
                    if (hasTradeRecord) {
                        dirtyFlags = dirtyFlags | 0x20000000000L | 35184372088832L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x10000000000L | 17592186044416L;
                    }
                }
                // A record present gives 8 (GONE) for tradeTypeTitleView and 0 for the record
                // layout and time tag. A null record reverses them.
                noTradeRecordVisibility = hasTradeRecord ? 8 : 0;
                tradeRecordVisibility = hasTradeRecord ? 0 : 8;
            } else {
                lastTradeRecord = null;
                noTradeRecordVisibility = 0;
                tradeRecordVisibility = 0;
            }

            if ((dirtyFlags & 0x300800L) != 0L) {
                // read vm.ofFirstMessageTime.get()
                ObservableField<String> ofFirstMessageTime = vm != null ? vm.ofFirstMessageTime : null;
                updateRegistration(11, ofFirstMessageTime);
                firstMessageTime = ofFirstMessageTime != null ? ofFirstMessageTime.get() : null;
            } else {
                firstMessageTime = null;
            }

            long expectSaveMoneyDirty = dirtyFlags & 0x301000L;
            if (expectSaveMoneyDirty != 0L) {
                // read vm.ofExpectSaveMoney.get()
                ObservableField<String> ofExpectSaveMoney = vm != null ? vm.ofExpectSaveMoney : null;
                updateRegistration(12, ofExpectSaveMoney);
                expectSaveMoney = ofExpectSaveMoney != null ? ofExpectSaveMoney.get() : null;
                // A null expected-savings value becomes "0" on tvEstimateNum, not an empty string.
                expectSaveMoneyNull = expectSaveMoney == null;
                if (expectSaveMoneyDirty != 0L) {
                    dirtyFlags |= expectSaveMoneyNull ? 137438953472L : 68719476736L;
                }
            } else {
                expectSaveMoney = null;
                expectSaveMoneyNull = false;
            }

            if ((dirtyFlags & 0x302000L) != 0L) {
                // read vm.ofFirstMessageTitle.get()
                ObservableField<String> ofFirstMessageTitle = vm != null ? vm.ofFirstMessageTitle : null;
                updateRegistration(13, ofFirstMessageTitle);
                firstMessageTitle = ofFirstMessageTitle != null ? ofFirstMessageTitle.get() : null;
            } else {
                firstMessageTitle = null;
            }

            // The lottery is read here, but its frequency is read later, only when the branch bit
            // set below marks the lottery as non-null.
            long lotteryDirty = dirtyFlags & 0x304000L;
            if (lotteryDirty != 0L) {
                // read vm.ofLottery.get()
                ObservableField<LotteryInfoEntity> ofLottery = vm != null ? vm.ofLottery : null;
                updateRegistration(14, ofLottery);
                lottery = ofLottery != null ? ofLottery.get() : null;
                lotteryNotNull = lottery != null;
                if (lotteryDirty != 0L) {
                    if (lotteryNotNull) {
                        // This bit alone lets the later step call getFrequency, so a null lottery
                        // is never dereferenced.
                        dirtyFlags |= 0x80000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000L;
                    }
                }
            } else {
                lottery = null;
                lotteryNotNull = false;
            }

            long expiringSoonPackageCountDirty = dirtyFlags & 0x308000L;
            if (expiringSoonPackageCountDirty != 0L) {
                // read vm.ofExpiringSoonPackageCount.get()
                ObservableField<String> ofExpiringSoonPackageCount = vm != null ? vm.ofExpiringSoonPackageCount : null;
                updateRegistration(15, ofExpiringSoonPackageCount);
                expiringSoonPackageCount = ofExpiringSoonPackageCount != null ? ofExpiringSoonPackageCount.get() : null;
                boolean expiringSoonPackageCountNotNull = expiringSoonPackageCount != null;
                if (expiringSoonPackageCountDirty != 0L) {
                    dirtyFlags |= expiringSoonPackageCountNotNull ? 562949953421312L : 281474976710656L;
                }
                // A non-null count string shows the view with that text. A null one hides it, and
                // setText receives null.
                expiringSoonPackageCountVisibility = expiringSoonPackageCountNotNull ? 0 : 8;
            } else {
                expiringSoonPackageCount = null;
                expiringSoonPackageCountVisibility = 0;
            }

            if ((dirtyFlags & 0x310000L) != 0L) {
                // read vm.ofFirstMessageContent.get()
                ObservableField<String> ofFirstMessageContent = vm != null ? vm.ofFirstMessageContent : null;
                updateRegistration(16, ofFirstMessageContent);
                firstMessageContent = ofFirstMessageContent != null ? ofFirstMessageContent.get() : null;
            } else {
                firstMessageContent = null;
            }

            long nameDirty = dirtyFlags & 0x320000L;
            if (nameDirty != 0L) {
                // read vm.ofName.get()
                ObservableField<String> ofName = vm != null ? vm.ofName : null;
                updateRegistration(17, ofName);
                name = ofName != null ? ofName.get() : null;
                // The null flag gives "" for the name, and that same text goes to both name views.
                nameNull = name == null;
                if (nameDirty != 0L) {
                    dirtyFlags |= nameNull ? 134217728L : 67108864L;
                }
            } else {
                name = null;
                nameNull = false;
            }

            long certificateDirty = dirtyFlags & 0x340000L;
            if (certificateDirty != 0L) {
                // read vm.oBIsCertificate.get()
                ObservableBoolean oBIsCertificate = vm != null ? vm.oBIsCertificate : null;
                updateRegistration(18, oBIsCertificate);
                // A null vm or observable counts as not certified.
                isCertificate = oBIsCertificate != null && oBIsCertificate.get();
                if (certificateDirty != 0L) {
                    dirtyFlags |= isCertificate ? 2251799813685248L : 1125899906842624L;
                }
                // A certified user hides tvCertificate (8), and one who is not certified sees it
                // (0). showLabel receives the raw boolean.
                certificateTipVisibility = isCertificate ? 8 : 0;
            } else {
                isCertificate = false;
                certificateTipVisibility = 0;
            }

            // The first message type is kept in slot 19 with bit 0x80000. The second message type
            // uses slot 0.
            if ((dirtyFlags & 0x380000L) != 0L) {
                // read vm.oiFirstMessageType.get()
                ObservableInt oiFirstMessageType = vm != null ? vm.oiFirstMessageType : null;
                updateRegistration(19, oiFirstMessageType);
                firstMessageType = oiFirstMessageType != null ? oiFirstMessageType.get() : 0;
            } else {
                firstMessageType = 0;
            }
        } else {
            // Reached only when no low bit is set. The defaults are never written out, since every
            // view update below also needs a low bit.
            tradeRecordClick = null;
            photo = null;
            lastTradeRecord = null;
            lotteryClick = null;
            activityCenterClick = null;
            yearSaveMoney = null;
            name = null;
            expiringSoonPackageCount = null;
            balanceOrRole = null;
            secondMessageTime = null;
            secondMessageContent = null;
            balanceTip = null;
            firstMessageTime = null;
            firstMessageContent = null;
            expectSaveMoney = null;
            firstMessageTitle = null;
            lottery = null;
            secondMessageTitle = null;
            firstMessageType = 0;
            isCertificate = false;
            messageVisibility = 0;
            noMessageVisibility = 0;
            certificateTipVisibility = 0;
            secondMessageLayoutVisibility = 0;
            tradeRecordVisibility = 0;
            noTradeRecordVisibility = 0;
            balanceOrRoleNull = false;
            expiringSoonPackageCountVisibility = 0;
            yearSaveMoneyNull = false;
            secondMessageType = 0;
            balanceTipNull = false;
            unReadMessageCount = 0;
            expectSaveMoneyNull = false;
            lotteryNotNull = false;
            nameNull = false;
            balanceTipVisibility = 0;
        }
        // batch finished

        String balanceTipText = (dirtyFlags & 0x300004L) != 0L ? (balanceTipNull ? "" : balanceTip) : null;
        String nameText = (dirtyFlags & 0x320000L) != 0L ? (nameNull ? "" : name) : null;
        String frequency;
        boolean frequencyNotNull;
        // The branch bit is set only when the lottery was re-read and found non-null, so
        // getFrequency is never called on a lost or null lottery.
        if ((dirtyFlags & 0x80000000000L) != 0L) {
            // read vm.ofLottery.get().getFrequency()
            frequency = lottery != null ? lottery.getFrequency() : null;
            frequencyNotNull = frequency != null;
        } else {
            frequency = null;
            frequencyNotNull = false;
        }
        // Null yearly savings shows "0". The null for a clean group is skipped by the
        // tvYearSaveNum update's matching mask.
        String yearSaveMoneyText = (dirtyFlags & 0x300010L) != 0L ? (yearSaveMoneyNull ? "0" : yearSaveMoney) : null;
        String expectSaveMoneyText = (dirtyFlags & 0x301000L) != 0L ? (expectSaveMoneyNull ? "0" : expectSaveMoney) : null;
        String balanceOrRoleText = (dirtyFlags & 0x300080L) != 0L ? (balanceOrRoleNull ? "" : balanceOrRole) : null;
        long lotteryFrequencyDirty = dirtyFlags & 0x304000L;
        // Works out whether the count shows the frequency. That needs a non-null lottery and a
        // non-null frequency, so frequencyNotNull is forced false when the lottery is null.
        if (lotteryFrequencyDirty != 0L) {
            if (!lotteryNotNull) {
                frequencyNotNull = false;
            }
            if (lotteryFrequencyDirty != 0L) {
                if (frequencyNotNull) {
                    // Marks that the frequency branch was taken, which the next statement tests
                    // before reading the frequency again.
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        } else {
            frequencyNotNull = false;
        }
        // When the frequency branch bit is set, getFrequency is called again on the lottery.
        // Otherwise the value read earlier, or null, is used.
        String lotteryFrequency = (dirtyFlags & 0x800000L) != 0L && lottery != null ? lottery.getFrequency() : frequency;
        // Examples: a null lottery gives "0", a lottery with frequency "3" gives "3", and a
        // lottery with a null frequency gives "0".
        long lotteryCountDirty = dirtyFlags & 0x304000L;
        // vm.ofLottery.get() != null && frequency != null ? frequency : "0"
        String lotteryCountText = lotteryCountDirty != 0L ? (frequencyNotNull ? lotteryFrequency : "0") : null;

        // batch finished
        if ((dirtyFlags & 0x340000L) != 0L) {
            // showLabel is a static adapter on the vm class, so it runs even when the vm is null,
            // and then receives false.
            UserCenterVm.showLabel(this.ivCertificate, isCertificate);
            this.tvCertificate.setVisibility(certificateTipVisibility);
        }
        if ((dirtyFlags & 0x300040L) != 0L) {
            // The same photo string goes to both photo views, including null when the vm or the
            // photo is absent.
            AbstractUploadPhotoVm.showPhoto(this.ivPhoto1, photo);
            AbstractUploadPhotoVm.showPhoto(this.ivPhoto2, photo);
        }
        // Only the vm or the full-rebind bit reattaches listeners. An observable change never
        // touches them.
        if ((dirtyFlags & 0x300000L) != 0L) {
            // llRecord opens the trade record through the vm. A null listener here leaves the view
            // without a click handler.
            this.llRecord.setOnClickListener(tradeRecordClick);
            this.lotteryLayout.setOnClickListener(lotteryClick);
            this.activityCenterLayout.setOnClickListener(activityCenterClick);
        }
        // All trade views update together, so a change to only the record's content still reruns
        // every trade adapter.
        if ((dirtyFlags & 0x300400L) != 0L) {
            this.tradeTypeTitleView.setVisibility(noTradeRecordVisibility);
            this.tradeRecordLayout.setVisibility(tradeRecordVisibility);
            UserCenterVm.bindTradeType(this.tradeTypeIcon, lastTradeRecord);
            UserCenterVm.bindTradeTitle(this.tradeTitleView, lastTradeRecord);
            UserCenterVm.bindTradeContent(this.tradeContentView, lastTradeRecord);
            UserCenterVm.bindTradeTime(this.tradeTimeView, lastTradeRecord);
            this.tradeTimeTagView.setVisibility(tradeRecordVisibility);
        }
        // The flag view uses the inverse of the message layout's visibility, so exactly one of
        // them shows.
        if ((dirtyFlags & 0x300100L) != 0L) {
            this.unReadMessageCountView.setVisibility(messageVisibility);
            this.secondMessageFlagView.setVisibility(noMessageVisibility);
            this.messageLayout.setVisibility(messageVisibility);
            this.secondMessageLayout.setVisibility(secondMessageLayoutVisibility);
        }
        if ((dirtyFlags & 0x300008L) != 0L) {
            // The count text comes from oiUnReadMessageCount, but its visibility is set by the
            // shown-message-count group. A change to this count alone leaves the visibility as it
            // was.
            UserCenterVm.bindUnReadMessageCount(this.unReadMessageCountView, unReadMessageCount);
        }
        if ((dirtyFlags & 0x380000L) != 0L) {
            // The first and second icons use the same type adapter with different slots, so a type
            // change redraws only its own icon.
            UserCenterVm.bindMessageType(this.firstMessageTypeIcon, firstMessageType);
        }
        if ((dirtyFlags & 0x302000L) != 0L) {
            TextViewBindingAdapter.setText(this.firstMessageTitleView, firstMessageTitle);
        }
        if ((dirtyFlags & 0x310000L) != 0L) {
            TextViewBindingAdapter.setText(this.firstMessageContentView, firstMessageContent);
        }
        if ((dirtyFlags & 0x300800L) != 0L) {
            TextViewBindingAdapter.setText(this.firstMessageTimeView, firstMessageTime);
        }
        if ((dirtyFlags & 0x300001L) != 0L) {
            UserCenterVm.bindMessageType(this.secondMessageTypeIcon, secondMessageType);
        }
        if ((dirtyFlags & 0x300002L) != 0L) {
            TextViewBindingAdapter.setText(this.secondMessageTitleView, secondMessageTitle);
        }
        if ((dirtyFlags & 0x300020L) != 0L) {
            TextViewBindingAdapter.setText(this.secondMessageContentView, secondMessageContent);
        }
        if ((dirtyFlags & 0x300200L) != 0L) {
            TextViewBindingAdapter.setText(this.secondMessageTimeView, secondMessageTime);
        }
        // Text and visibility both come from the same observable read, so they cannot disagree
        // within one pass.
        if ((dirtyFlags & 0x308000L) != 0L) {
            TextViewBindingAdapter.setText(this.expiringPackageCountView, expiringSoonPackageCount);
            this.expiringPackageCountView.setVisibility(expiringSoonPackageCountVisibility);
        }
        if ((dirtyFlags & 0x300004L) != 0L) {
            // When the tip is null the text is "" and the view is GONE.
            TextViewBindingAdapter.setText(this.balanceTipView, balanceTipText);
            this.balanceTipView.setVisibility(balanceTipVisibility);
        }
        if ((dirtyFlags & 0x300080L) != 0L) {
            TextViewBindingAdapter.setText(this.tvBalance, balanceOrRoleText);
        }
        if ((dirtyFlags & 0x301000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvEstimateNum, expectSaveMoneyText);
        }
        // Uses the mask result saved before the view updates, so the lottery text updates exactly
        // when the lottery or vm was dirty.
        if (lotteryCountDirty != 0L) {
            TextViewBindingAdapter.setText(this.tvLotteryCount, lotteryCountText);
        }
        // Both name views get the identical string, with "" for a null name.
        if ((dirtyFlags & 0x320000L) != 0L) {
            TextViewBindingAdapter.setText(this.tvName1, nameText);
            TextViewBindingAdapter.setText(this.tvName2, nameText);
        }
        if ((dirtyFlags & 0x300010L) != 0L) {
            TextViewBindingAdapter.setText(this.tvYearSaveNum, yearSaveMoneyText);
        }
    }

    /**
     * Forwards a click to the vm's trade-record handler. onClick calls the stored vm directly, so
     * it works only after setValue was given a non-null vm, and that instance is the only one
     * executeBindings attaches.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private UserCenterVm value;

        @Override
        public void onClick(View view) {
            value.onClickTradeRecord(view);
        }

        /**
         * Returns null for a null vm so the result can go straight to setOnClickListener, clearing
         * the listener instead of attaching one with no vm.
         */
        public OnClickListenerImpl setValue(UserCenterVm value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern as the trade-record listener, for the activity-centre area.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private UserCenterVm value;

        @Override
        public void onClick(View view) {
            value.onClickActivityCenter(view);
        }

        public OnClickListenerImpl1 setValue(UserCenterVm value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
    /**
     * Same pattern, for the lottery area. The returned object is attached to lotteryLayout.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private UserCenterVm value;

        @Override
        public void onClick(View view) {
            value.onClickLottery(view);
        }

        public OnClickListenerImpl2 setValue(UserCenterVm value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
