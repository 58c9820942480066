/*
 * Drives a user-center screen: it holds observable fields that layouts bind to, fills them from
 * asynchronous loads on UserCenterModel, UserInfoRequest and BadgeUtils, and offers static helpers
 * that turn values into text or icons on views. init registers a local broadcast receiver and then
 * calls refresh, which starts every load at once, and release unregisters that receiver. Each load
 * observes on the main thread and is tracked with addDisposable. Some fields have two writers: the
 * message fields are set by both getBadgeCount and ShowMessageObserver, and ofBalanceOrRole by
 * both getBalance and getBalanceOrRoleName, so whichever result arrives last is what stays.
 */
package com.valsalin.hoocharge.viewmodel.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.Observable.OnPropertyChangedCallback;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.support.data.remote.request.user.UserInfoRequest;
import com.valsalin.hoocharge.entity.CardCount;
import com.valsalin.hoocharge.entity.LotteryInfoEntity;
import com.valsalin.hoocharge.entity.SaveMoneyInfoEntity;
import com.valsalin.hoocharge.entity.TradeRecordItemEntity;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserCenterShowMessage;
import com.valsalin.hoocharge.entity.UserInfoEntity;
import com.valsalin.hoocharge.entity.message.Message;
import com.valsalin.hoocharge.model.user.UserCenterModel;
import com.valsalin.hoocharge.support.webview.WebActHelper;
import com.valsalin.hoocharge.support.zhuge.ZhugeEvent;
import com.valsalin.hoocharge.support.zhuge.ZhugeUtils;
import com.valsalin.hoocharge.util.BadgeUtils;
import com.valsalin.hoocharge.util.MathUtils;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.SystemConfigUtils;
import com.valsalin.hoocharge.wxapi.MyWXApi;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Extends AbstractUploadPhotoVm: the model is passed up to it and also kept here, getPhoto is
 * inherited from it, and onActivityResult gives it the first chance at each result.
 */
public class UserCenterVm extends AbstractUploadPhotoVm {

    /** 昵称 */
    public ObservableField<String> ofName = new ObservableField<>();

    /** 用户拥有余额 或者已切换身份的名称 */
    public ObservableField<String> ofBalanceOrRole = new ObservableField<>();

    /** 右边箭头 */
    public ObservableInt oiArrow = new ObservableInt(View.VISIBLE);

    /** 是否已实名认证 */
    public ObservableBoolean oBIsCertificate = new ObservableBoolean(false);

    /**
     * Written only by the user info observer in BalanceTipObserver: the balance label, or null when
     * the entity is null.
     */
    public ObservableField<String> ofBalanceTip = new ObservableField<>();

    /** 过期套餐数量 */
    public ObservableField<String> ofExpiringSoonPackageCount = new ObservableField<>();
    /** 年省钱 */
    public ObservableField<String> ofYearSaveMoney = new ObservableField<>();
    /** 预计省钱 */
    public ObservableField<String> ofExpectSaveMoney = new ObservableField<>();

    /** 抽奖活动 */
    public ObservableField<LotteryInfoEntity> ofLottery = new ObservableField<>();

    /** 最新交易记录 */
    public ObservableField<TradeRecordItemEntity> ofLastTradeRecord = new ObservableField<>();

    /** 未读消息数量 */
    public ObservableInt oiUnReadMessageCount = new ObservableInt();
    /** 显示消息数量 */
    public ObservableInt oiShowMessageCount = new ObservableInt();

    /** 第一条消息类型 */
    public ObservableInt oiFirstMessageType = new ObservableInt();
    /** 第一条消息标题 */
    public ObservableField<String> ofFirstMessageTitle = new ObservableField<>();
    /** 第一条消息内容 */
    public ObservableField<String> ofFirstMessageContent = new ObservableField<>();
    /** 第一条消息时间 */
    public ObservableField<String> ofFirstMessageTime = new ObservableField<>();

    /** 第二条消息类型 */
    public ObservableInt oiSecondMessageType = new ObservableInt();
    /** 第二条消息标题 */
    public ObservableField<String> ofSecondMessageTitle = new ObservableField<>();
    /** 第二条消息内容 */
    public ObservableField<String> ofSecondMessageContent = new ObservableField<>();
    /** 第二条消息时间 */
    public ObservableField<String> ofSecondMessageTime = new ObservableField<>();


    /**
     * Holds the whole last BadgeCount from getBadgeCount, null included; the coupon text helper
     * prints 0 for a null BadgeCount.
     */
    public ObservableField<BadgeUtils.BadgeCount> ofBadgeCount = new ObservableField<>();

    /**
     * Null until init runs. release unregisters it from the same LocalBroadcastManager.getInstance(AppContext) object it was
     * registered on.
     */
    private BroadcastReceiver switchReceiver;
    /**
     * Source of the current role id and role name; the id "HOO" is the only one for which a
     * balance is shown instead of a role name.
     */
    private UserBiz userBiz = new UserBiz();

    public final int REQUEST_COLLECTION = 7; // 收藏
    /**
     * Matched in onActivityResult: a result with code 8 reloads the user info and the remote
     * certification state.
     */
    public final int REQUEST_USER_INFO = 8; // 用户信息

    /**
     * The same model object given to the parent; every load here goes through it except the
     * balance tip and the badge count.
     */
    private UserCenterModel userCenterModel;

    /**
     * The two callbacks and the model go to the parent unchanged; nothing is loaded until init or
     * refresh is called.
     */
    public UserCenterVm(OnPropertyChangedCallback showLoadingCallback, OnPropertyChangedCallback hideLoadingCallback, UserCenterModel userCenterModel) {
        super(showLoadingCallback, hideLoadingCallback, userCenterModel);

        this.userCenterModel = userCenterModel;
    }

    private void registerReceivers() {
        // Both actions go into one filter so one receiver handles them; registered with
        // LocalBroadcastManager, it only sees broadcasts sent through that manager in this
        // process.
        IntentFilter intentFilter = new IntentFilter("com.valsalin.hoocharge.intent.action.SWITCH_ROLE");
        intentFilter.addAction("com.valsalin.hoocharge.intent.action.BALANCE");
        switchReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // A balance broadcast is ignored unless the current role is "HOO", since for other
                // roles ofBalanceOrRole holds a role name that getBalance would overwrite.
                if ("com.valsalin.hoocharge.intent.action.BALANCE".equals(action) && "HOO".equals(userBiz.getRoleId())) {
                    // 余额变化
                    getBalance();
                } else if ("com.valsalin.hoocharge.intent.action.SWITCH_ROLE".equals(action)) {
                    // 身份切换
                    getBalanceOrRoleName();
                }
                // Runs for every broadcast of either action, whether or not a branch above ran, so
                // badges and the two shown messages refresh after a role switch or a balance
                // change.
                UserCenterVm.this.getBadgeCount();
            }
        };
        // The reference stays in switchReceiver so release can unregister this exact object.
        LocalBroadcastManager.getInstance(AppContext.getInstance()).registerReceiver(switchReceiver, intentFilter);
    }

    /**
     * Prints two decimals, then drops a trailing decimal point followed only by zeros: 3.0 gives
     * "3.00" and then "3", while 12.5 stays "12.50" because "50" is not all zeros.
     */
    private static String formatMoney(float  money) {
        return String.format("%.2f", money).replaceAll("\\.0*$", "");
    }

    private void loadExpiringPackageCount() {
        DisposableSingleObserver<String> observer = new DisposableSingleObserver<String>() {
            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
                ofExpiringSoonPackageCount.set(null);
            }

            @Override
            public void onSuccess(String value) {
                removeDisposable(this);
                // A null, empty or "0" count clears the field, so text appears only for a nonzero
                // count; for example "3" becomes "+3 快过期".
                if (!TextUtils.isEmpty(value) && !TextUtils.equals("0", value)) {
                    ofExpiringSoonPackageCount.set("+" + value + " 快过期");
                } else {
                    ofExpiringSoonPackageCount.set(null);
                }
            }
        };
        // Observed on the main thread because the observable fields feed bound views; the observer
        // stops tracking itself on either outcome.
        userCenterModel.getExpiringPackageCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    private void loadLotteryInfo() {
        DisposableObserver<LotteryInfoEntity> observer = new DisposableObserver<LotteryInfoEntity>() {
            @Override
            public void onError(Throwable e) {
                // An error clears the lottery, so onClickLottery then shows its no-lottery toast
                // instead of opening the mini program.
                ofLottery.set(null);
            }

            @Override
            public void onNext(LotteryInfoEntity entity) {
                if (entity != null) {
                    ofLottery.set(entity);
                } else {
                    ofLottery.set(null);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        userCenterModel.getLotteryInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    private void loadSaveMoneyInfo() {
        DisposableObserver<SaveMoneyInfoEntity> observer = new DisposableObserver<SaveMoneyInfoEntity>() {
            @Override
            public void onError(Throwable e) {
                ofExpectSaveMoney.set(null);
                ofYearSaveMoney.set(null);
            }

            @Override
            public void onNext(SaveMoneyInfoEntity entity) {
                // Both savings fields come from the same entity and are cleared together on null
                // or error, so the view never shows one new value beside one old one.
                if (entity != null) {
                    ofExpectSaveMoney.set(entity.getExpectedCurrent());
                    ofYearSaveMoney.set(entity.getYearProvince());
                } else {
                    ofExpectSaveMoney.set(null);
                    ofYearSaveMoney.set(null);
                }
            }

            @Override
            public void onComplete() {

            }
        };
        userCenterModel.getSaveMoneyInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    private void loadLastTradeRecord() {
        DisposableObserver<TradeRecordItemEntity> observer = new DisposableObserver<TradeRecordItemEntity>() {
            @Override
            public void onError(Throwable e) {
                ofLastTradeRecord.set(null);
            }

            @Override
            public void onNext(TradeRecordItemEntity entity) {
                // Stored as is, null included; the trade title, type, content and time helpers
                // each cope with a null entity.
                ofLastTradeRecord.set(entity);
            }

            @Override
            public void onComplete() {

            }
        };
        userCenterModel.getTradeRecord()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    /** 加载要显示的消息 (ShowMessageObserver) */
    private void loadMessages() {
        // Without a cached uid nothing is requested and the message fields keep their current
        // values.
        Long uid = UserMemoryCache.getInstance().getUid();
        if (uid == null) {
            return;
        }
        ShowMessageObserver observer = new ShowMessageObserver();
        // owner must be set before subscribe, since every callback of ShowMessageObserver
        // dereferences it.
        observer.owner = this;
        userCenterModel.getMsgData(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    /** 加载用户信息 */
    private void loadUserInfo() {
        User user = UserMemoryCache.getInstance().getUser();
        if (user == null) {
            return;
        }

        Long uid = user.getUid();
        String token = user.getToken();
        String account = user.getAccount();
        String password = user.getPassword();
        Integer loginWay = user.getLoginWay();
        // A null or negative stored password length is sent as 0.
        int pwdLength = 0;
        if (user.getPwdLength() != null && user.getPwdLength() >= 0) {
            pwdLength = user.getPwdLength();
        }

        // The request is skipped unless uid, token, account, password and login way are all
        // present; uid and token are only checked here and are not passed to getUserInfo.
        if (uid == null || StringUtils.isBlank(token)
                || StringUtils.isBlank(account)
                || StringUtils.isBlank(password)
                || loginWay == null) {
            return;
        }

        DisposableObserver<User> observer =  new DisposableObserver<User>() {
            @Override
            public void onNext(@NonNull User user) {
                // The emitted User is not read; getNickName reads the name back from
                // UserMemoryCache, so the new name shows only if that cache already holds it.
                getPhoto();
                getNickName();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }
        };

        userCenterModel.getUserInfo(account, password, user.getRefresh(), loginWay, pwdLength)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        addDisposable(observer);
    }

    /**
     * Picks a message-type icon: 0 charge, 1 and 2 notice, 6 activity; 4, 5, 9, every other value
     * and null all get the "other" icon.
     */
    public static void bindMessageType(ImageView imageView, Integer type) {
        if (type != null) {
            switch (type) {
                case 0: // 充电
                    imageView.setImageResource(R.drawable.user_center_message_type_charge);
                    break;
                case 1:
                case 2:
                    imageView.setImageResource(R.drawable.user_center_message_type_notice);
                    break;
                case 6: // 活动
                    imageView.setImageResource(R.drawable.user_center_message_type_activity);
                    break;
                case 4:
                case 5:
                case 9:
                default:
                    imageView.setImageResource(R.drawable.user_center_message_type_other);
                    break;
            }

        } else {
            imageView.setImageResource(R.drawable.user_center_message_type_other);
        }
    }

    /**
     * Builds "+N 新卡券" from the coupon count; a null BadgeCount prints "+0 新卡券".
     */
    public static void bindReceiveCouponCount(TextView textView, BadgeUtils.BadgeCount badgeCount) {
        textView.setText("+" + (badgeCount != null ? badgeCount.getReceiveCouponCount() : 0) + " 新卡券");
    }

    /**
     * Builds the amount line for a trade using the same type codes as bindTradeType. Amounts go
     * through Math.abs so their sign never shows, and a null amount, null type or unknown code
     * gives empty text.
     */
    public static void bindTradeContent(TextView textView, TradeRecordItemEntity entity) {
        if (entity == null || entity.getTradeType() == null) {
            textView.setText("");
            return;
        }

        // Type 3 reads paidMoney plus an optional discount, 8 reads money as a refund, 5, 6, 7 and
        // 9 as a deduction, 1 and 2 as a payment from money, and 4 and 10 as a payment from
        // paidMoney.
        switch (entity.getTradeType()) {
            case 3:
                if (entity.getPaidMoney() != null) {
                    // The discount part appears only when it is nonzero: paid -12.5 with discount
                    // 2 gives "已支付12.50元 已减扣2元".
                    String content = "已支付"
                            + formatMoney(Math.abs(entity.getPaidMoney()))
                            + "元" + (entity.getDiscountMoney() != null && Math.abs(entity.getDiscountMoney()) > 0 ? " 已减扣"  + formatMoney(Math.abs(entity.getDiscountMoney())) + "元" : "");
                    textView.setText(content);
                } else {
                    textView.setText("");
                }
                break;
            case 8:
                if (entity.getMoney() != null) {
                    String content = "已退款" + formatMoney(Math.abs(entity.getMoney())) + "元";
                    textView.setText(content);
                } else {
                    textView.setText("");
                }
                break;
            case 5:
            case 6:
            case 7:
            case 9:
                if (entity.getMoney() != null) {
                    String content = "已扣款"  + formatMoney(Math.abs(entity.getMoney())) + "元";
                    textView.setText(content);
                } else {
                    textView.setText("");
                }
                break;
            case 1:
            case 2:
                if (entity.getMoney() != null) {
                    String content = "已支付" + formatMoney(Math.abs(entity.getMoney())) + "元";
                    textView.setText(content);
                } else {
                    textView.setText("");
                }
                break;
            case 4:
            case 10:
                if (entity.getPaidMoney() != null) {
                    String content = "已支付" + formatMoney(Math.abs(entity.getPaidMoney())) + "元";
                    textView.setText(content);
                } else {
                    textView.setText("");
                }
                break;
            default:
                textView.setText("");
        }
    }

    /**
     * Any exception from a null entity or from converting the trade time leaves the text empty
     * instead of failing the binding.
     */
    public static void bindTradeTime(TextView textView, TradeRecordItemEntity entity) {
        try {
            textView.setText(getTimeAgo(new Date(Long.valueOf(entity.getTradeTime()))));
        } catch (Exception e) {
            textView.setText("");
        }
    }


    /**
     * A null entity gives empty text; a null trade name is passed to setText as it is.
     */
    public static void bindTradeTitle(TextView textView, TradeRecordItemEntity entity) {
        if (entity != null) {
            textView.setText(entity.getTradeName());
        } else {
            textView.setText("");
        }
    }

    /**
     * A null entity, a null type and unknown codes get the same charge icon as type 3; 5, 6, 7 and
     * 9 share the deduction icon.
     */
    public static void bindTradeType(ImageView imageView, TradeRecordItemEntity entity) {
        if (entity == null || entity.getTradeType() == null) {
            imageView.setImageResource(R.drawable.user_exchange_record_charge);
            return;
        }

        switch (entity.getTradeType()) {
            case 3:
                imageView.setImageResource(R.drawable.user_exchange_record_charge);
                break;
            case 8:
                imageView.setImageResource(R.drawable.user_exchange_record_refund);
                break;
            case 1:
            case 2:
                imageView.setImageResource(R.drawable.user_exchange_record_recharge);
                break;
            case 4:
                imageView.setImageResource(R.drawable.user_exchange_record_shopping);
                break;
            case 10:
                imageView.setImageResource(R.drawable.user_exchange_record_package);
                break;
            case 5:
            case 6:
            case 7:
            case 9:
                imageView.setImageResource(R.drawable.user_exchange_record_deduction);
                break;
            default:
                imageView.setImageResource(R.drawable.user_exchange_record_charge);
        }
    }

    /**
     * A positive count shows the count and "条" in one color followed by "未读消息" in a second; zero,
     * negative or null shows only "全部消息" in the second color.
     */
    public static void bindUnReadMessageCount(TextView textView, Integer unReadMessageCount) {
        if (unReadMessageCount != null && unReadMessageCount > 0) {
            String html = "<font color='#FC4C01'>" + unReadMessageCount + "条</font>" + "<font color='#B0B0B5'>未读消息</font>";
            textView.setText(Html.fromHtml(html));
        } else {
            String html = "<font color='#B0B0B5'>全部消息</font>";
            textView.setText(Html.fromHtml(html));
        }
    }

    /**
     * Writes the balance, formatted by MathUtils with two decimals, into ofBalanceOrRole; a null
     * balance leaves the field as it was, and the arrow is set by getBalanceOrRoleName, not here.
     */
    private void getBalance() {
        DisposableObserver<Float> observer = new DisposableObserver<Float>() {
            @Override
            public void onNext(@NonNull Float balance) {
                if (balance != null) {
                    ofBalanceOrRole.set(MathUtils.formatDecimalFloorToString(balance, 2));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }
        };

        userCenterModel.getBalance()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * Turns the time between now and the given time into one whole unit: under one minute gives
     * "刚刚", then minutes under 60, hours under 24, days under 7, weeks, months of 30 days, and
     * after that the date. A future time gives a negative difference and so "刚刚"; a null time
     * throws NullPointerException.
     */
    public static String getTimeAgo(Date time) {
        long timeDifferencMills = System.currentTimeMillis() - time.getTime();

        // 分消息
        long minutes = TimeUnit.MILLISECONDS.toMinutes(timeDifferencMills);
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        }

        // 小时消息
        long hours = TimeUnit.MILLISECONDS.toHours(timeDifferencMills);
        if (hours < 24) {
            return hours + "小时前";
        }

        // 天消息
        long days = TimeUnit.MILLISECONDS.toDays(timeDifferencMills);
        if (days < 7) {
            return days + "天前";
        }

        // 周消息
        long weeks = days / 7;
        // Weeks cover 7 to 29 days. For example, 20 days gives "2周前".
        if (weeks < 4 || days < 30) {
            // Days 28 and 29 give "4周前", the only case where the week count reaches 4.
            return weeks + "周前";
        }

        // 月消息
        long months = days / 30;
        // Days 30 to 359 give 1 to 11 months, for example 45 days gives "1月前"; from 360 days on
        // the date is printed instead, as for 400 days.
        if (months < 12) {
            return months + "月前";
        }

        // A new SimpleDateFormat per call, using the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(time);

    }

    /**
     * Picks the certified icon for true and the uncertified one for false.
     */
    public static void showLabel(ImageView view, boolean show) {
        if (show) {
            view.setImageResource(R.drawable.user_center_certificate);
        } else {
            view.setImageResource(R.drawable.user_center_uncertificate);
        }
    }

    /** 获取角标数量及要显示的消息 */
    public void getBadgeCount() {
        // Fetches badges from BadgeUtils and, from the same result, the unread count and up to two
        // shown messages, writing the same fields that ShowMessageObserver writes.
        DisposableObserver<BadgeUtils.BadgeCount> observer = new DisposableObserver<BadgeUtils.BadgeCount>() {
            @Override
            public void onNext(BadgeUtils.BadgeCount badgeCount) {
                removeDisposable(this);

                // The whole BadgeCount is stored even when null; the message fields below change
                // only when it carries a message.
                ofBadgeCount.set(badgeCount);
                if (badgeCount != null && badgeCount.getMessage() != null) {
                    oiUnReadMessageCount.set(badgeCount.getMessage().getUnReadMessageCount());

                    if (badgeCount.getMessage().getShowMessages() != null
                            && badgeCount.getMessage().getShowMessages().size() > 0) {
                        Message message = badgeCount.getMessage().getShowMessages().get(0);
                        if (message != null) {
                            oiFirstMessageType.set(message.getMsgType());
                            ofFirstMessageTitle.set(message.getTitle());
                            ofFirstMessageContent.set(message.getContent());
                            ofFirstMessageTime.set(getTimeAgo(message.getMsgTime()));
                        }
                    }

                    // Second-message fields are written only when a second message exists, so with
                    // one message they keep what they held before; oiShowMessageCount tells how
                    // many slots hold current data.
                    if (badgeCount.getMessage().getShowMessages() != null
                            && badgeCount.getMessage().getShowMessages().size() > 1) {
                        Message message = badgeCount.getMessage().getShowMessages().get(1);
                        if (message != null) {
                            oiSecondMessageType.set(message.getMsgType());
                            ofSecondMessageTitle.set(message.getTitle());
                            ofSecondMessageContent.set(message.getContent());
                            ofSecondMessageTime.set(getTimeAgo(message.getMsgTime()));
                        }
                    }
                    // The count is the list's size, which can exceed the two slots filled above.
                    oiShowMessageCount.set(badgeCount.getMessage().getShowMessages() != null
                            ? badgeCount.getMessage().getShowMessages().size() : 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {

            }
        };

        BadgeUtils.getBadgeCount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        addDisposable(observer);
    }

    /**
     * For any role other than "HOO" it shows the role name and hides the arrow, with INVISIBLE
     * keeping the arrow's space in the layout. For "HOO" it loads the balance and shows the arrow
     * only with a uid, a non-blank token and a connection; otherwise the field and the arrow stay
     * as they were.
     */
    public void getBalanceOrRoleName() {
        // 刷新 balance or role
        String roleId = userBiz.getRoleId();
        if (!"HOO".equals(roleId)) {
            String roleName = userBiz.getRoleName(roleId);
            ofBalanceOrRole.set(roleName);
            oiArrow.set(View.INVISIBLE);
        } else {
            if (UserMemoryCache.getInstance().getUid() != null
                    && !StringUtils.isBlank(UserMemoryCache.getInstance().getToken())
                    && Networks.getInstance().isNetConnected()) {
                getBalance();
                oiArrow.set(View.VISIBLE);
            }
        }
    }

    /**
     * Returns null when no uid is cached, so callers must check before subscribing; the Single is
     * not subscribed here, and onTerminateDetach drops its link to the downstream once it ends.
     */
    public Single<CardCount> getCardCountTime() {
        if (UserMemoryCache.getInstance().getUid() == null) {
            return null;
        }

        return userCenterModel.getCardCountTime()
                .onTerminateDetach();
    }

    /**
     * Reads the nickname from UserMemoryCache on each call; with no cached user the name becomes
     * null.
     */
    public void getNickName() {
        User user = UserMemoryCache.getInstance().getUser();
        ofName.set(user == null ? null : user.getNickname());
    }

    /**
     * Registers the broadcast receiver, whose reference release needs, before refresh starts every
     * load.
     */
    public void init() {
        registerReceivers();
        refresh();
    }

    /** 判断是否已认证，已实名认证 or 未实名认证*/
    public void isOwnerCertificationComplete(boolean readLocalFirst, boolean readRemote) {
        Long uid = UserMemoryCache.getInstance().getUid();
        if (uid == null) {
            return;
        }

        if (readLocalFirst) {
            boolean complete = userCenterModel.isOwnerCertificationCompleteFromLocal(uid);
            oBIsCertificate.set(complete);
        }

        if (readRemote) {
            DisposableSingleObserver<Boolean> observer = new DisposableSingleObserver<Boolean>() {
                @Override
                public void onSuccess(@NonNull Boolean complete) {
                    removeDisposable(this);

                    oBIsCertificate.set(complete);
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    removeDisposable(this);
                }
            };

            userCenterModel.isUserInfoComplete(uid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);

            addDisposable(observer);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result = super.onActivityResult(requestCode, resultCode, data);
        if (result) {
            return true;
        }

        if (requestCode == REQUEST_USER_INFO) {
            loadUserInfo();
            isOwnerCertificationComplete(false, true);
            return true;
        }

        return false;
    }

    public void onClickActivityCenter(View v) {
        // When isExamine returns true the click does nothing, not even the tracking event.
        if (SystemConfigUtils.isExamine()) {
            return;
        }

        String url = "https://web.charging.example/v3/activityCenter.html";
        WebActHelper.goToWebView(v.getContext(), WebActHelper.setHeadHide(url));

        ZhugeUtils.track(ZhugeEvent.USER_CENTER_ACTIVITY_CENTER.eventName);
    }

    /**
     * With a lottery it opens the mini program from its app id, path and env when MyWXApi.canUseWX
     * allows it, and otherwise shows an install-or-upgrade toast; without a lottery a different
     * toast shows. The tracking event fires in all three cases.
     */
    public void onClickLottery(View v) {
        if (ofLottery.get() != null) {
            if (MyWXApi.canUseWX()) {
                MyWXApi.openMiniProgram(ofLottery.get().getAppid(),
                        ofLottery.get().getPath(),
                        ofLottery.get().getEnv());
            } else {
                showToast("请安装微信或升级到最新的APP版本");
            }

        } else {
            showToast("暂无抽奖活动");
        }

        ZhugeUtils.track(ZhugeEvent.USER_CENTER_LOTTERY.eventName);

    }

    /**
     * Opens the trade record page with its header hidden; unlike the other click handlers, nothing
     * is tracked.
     */
    public void onClickTradeRecord(View v) {
        String url = "https://web.charging.example/v3/record/index.html";
        WebActHelper.goToWebView(v.getContext(), WebActHelper.setHeadHide(url));
    }

    /**
     * Starts all loads without waiting on one another, so results land in any order; where two
     * loads write the same fields, as getBadgeCount and loadMessages do, the later answer stays.
     */
    public void refresh() {
        getPhoto();
        getNickName();
        getBalanceOrRoleName();
        isOwnerCertificationComplete(true, true);
        loadSaveMoneyInfo();
        loadLotteryInfo();
        loadLastTradeRecord();
        loadExpiringPackageCount();
        getBadgeCount();
        loadMessages();
        loadBalanceTip();
    }

    /** 余额提示 (BalanceTipObserver) */
    private void loadBalanceTip() {
        // Without a uid the tip is not requested and ofBalanceTip keeps its value.
        if (UserMemoryCache.getInstance().getUid() == null) {
            return;
        }
        BalanceTipObserver observer = new BalanceTipObserver();
        // owner is set before subscribe because BalanceTipObserver reads it in every callback.
        observer.owner = this;
        // Unlike the other loads, this one goes through a new UserInfoRequest rather than
        // userCenterModel.
        new UserInfoRequest().getUserInfoByApi3()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    @Override
    public void release() {
        if (switchReceiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(switchReceiver);
        }
    }

    /**
     * Static nested class that reaches the view model only through owner, which must be set before
     * subscribing; on a result it sets the unread count and up to two shown messages the same way
     * getBadgeCount does.
     */
    static class ShowMessageObserver extends DisposableObserver<UserCenterShowMessage> {
        UserCenterVm owner;

        @Override
        public void onNext(UserCenterShowMessage userMessage) {
            // It stops tracking itself on the first item it receives.
            owner.removeDisposable(this);

            if (userMessage != null) {
                owner.oiUnReadMessageCount.set(userMessage.getUnReadMessageCount());

                if (userMessage.getShowMessages() != null
                        && userMessage.getShowMessages().size() > 0) {
                    Message message = userMessage.getShowMessages().get(0);
                    if (message != null) {
                        owner.oiFirstMessageType.set(message.getMsgType());
                        owner.ofFirstMessageTitle.set(message.getTitle());
                        owner.ofFirstMessageContent.set(message.getContent());
                        owner.ofFirstMessageTime.set(UserCenterVm.getTimeAgo(message.getMsgTime()));
                    }
                }

                if (userMessage.getShowMessages() != null
                        && userMessage.getShowMessages().size() > 1) {
                    Message message = userMessage.getShowMessages().get(1);
                    if (message != null) {
                        owner.oiSecondMessageType.set(message.getMsgType());
                        owner.ofSecondMessageTitle.set(message.getTitle());
                        owner.ofSecondMessageContent.set(message.getContent());
                        owner.ofSecondMessageTime.set(UserCenterVm.getTimeAgo(message.getMsgTime()));
                    }
                }
                owner.oiShowMessageCount.set(userMessage.getShowMessages() != null
                        ? userMessage.getShowMessages().size() : 0);
            }
        }

        @Override
        public void onError(Throwable e) {
            owner.removeDisposable(this);
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * Static like ShowMessageObserver and reads the view model through owner; it stops tracking
     * itself on error or completion, not on each item.
     */
    static class BalanceTipObserver extends DisposableObserver<UserInfoEntity> {
        UserCenterVm owner;

        @Override
        public void onNext(@NonNull UserInfoEntity entity) {
            if (entity != null) {
                owner.ofBalanceTip.set(entity.getBalanceLabel());
            } else {
                owner.ofBalanceTip.set(null);
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            owner.removeDisposable(this);
        }

        @Override
        public void onComplete() {
            owner.removeDisposable(this);
        }
    }
}
