/*
 * Backs a message list screen: messageList holds LatestMsg rows, always seeded with a
 * service-assistant row (type 1) and a notice row (type 4). Construction reads the current user,
 * loads those two rows from the database, then asks the model to sync the service message and
 * fetch the latest notice, each result overwriting one of the two shared row objects. After every
 * change, notifyDataSetChanged sorts the list and pushes true to dataObserver so the view redraws.
 * A local login broadcast reloads everything when the user id changes, and database writes go
 * through a single-thread executor that onDestroy shuts down.
 */
package com.valsalin.hoocharge.viewmodel.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.format.DateUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.LatestMsg;
import com.valsalin.hoocharge.entity.MoveCarRecord;
import com.valsalin.hoocharge.entity.Notice;
import com.valsalin.hoocharge.entity.message.Message;
import com.valsalin.hoocharge.model.im.MessageModel;
import com.valsalin.hoocharge.model.movecar.MoveCarRecordModel;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MessageVm extends BaseVm {
    /**
     * Multiplies Date.compareTo in the sort so that later times come first.
     */
    private static final int ORDER_DESC = -1;

    /**
     * Shared between the loaders, the login receiver and the view; getMessageList hands out this
     * same instance, so a re-sort or clear is seen by whoever holds it.
     */
    private List<LatestMsg> messageList = new ArrayList<>();
    /**
     * Null means nobody is logged in, and loadMessages and refreshServiceMessage then return
     * without doing anything.
     */
    private Long userId;

    private SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * 12-hour clock with no AM/PM marker; parseItemTime adds the morning or afternoon text itself.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");

    private String morningText;

    private String afternoonText;

    /**
     * One thread, so database writes passed to the model through it can run one after another
     * instead of in parallel.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Placeholders built in init, replaced by the stored rows when loadMessages succeeds, and
     * updated in place by the service-message callbacks.
     */
    private LatestMsg serviceMessageEntry;
    private LatestMsg noticeEntry;

    private MessageModel messageModel = new MessageModel();

    private DisposableObserver<Boolean> dataObserver;

    private BroadcastReceiver loginReceiver;

    /**
     * Loading and receiver registration start right here, so dataObserver can get its first onNext
     * before the constructor returns.
     */
    public MessageVm(DisposableObserver<Boolean> dataObserver, DisposableObserver<Boolean> loginDataObserver) {
        this.dataObserver = dataObserver;
        init();
    }

    private void init() {
        userId = UserMemoryCache.getInstance().getUid();

        AppContext appContext = AppContext.getInstance();

        appContext.getString(R.string.home_msg_location);
        appContext.getString(R.string.home_msg_image);
        appContext.getString(R.string.home_msg_voice);
        appContext.getString(R.string.home_msg_other);

        morningText = appContext.getString(R.string.home_msg_morning);
        afternoonText = appContext.getString(R.string.home_msg_afternoon);

        messageList.clear();
        // 充电助手
        serviceMessageEntry = new LatestMsg();
        serviceMessageEntry.setType(1);
        serviceMessageEntry.setTitle(appContext.getString(R.string.home_msg_message));
        serviceMessageEntry.setContent(appContext.getString(R.string.home_msg_no_message));

        // 公告
        noticeEntry = new LatestMsg();
        noticeEntry.setType(4);
        noticeEntry.setTitle(appContext.getString(R.string.home_msg_notice));
        noticeEntry.setContent(appContext.getString(R.string.home_msg_no_notice));

        // With no user the two placeholder rows keep no uid; loadMessages then returns early and
        // the list stays empty until a login broadcast arrives.
        if (userId != null) {
            serviceMessageEntry.setUid(userId);
            noticeEntry.setUid(userId);
        }

        loadMessages();

        registerLoginReceiver();
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts any running write and drops queued ones; the receiver is
        // unregistered only if it was ever created.
        executor.shutdownNow();
        if (loginReceiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getInstance()).unregisterReceiver(loginReceiver);
        }
    }

    public Observable<String> getAddress(String idText) {
        long customId = -1;
        if (!StringUtils.isBlank(idText)) {
            try {
                customId = Long.parseLong(idText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Blank or non-numeric text leaves customId at -1, so the caller gets null, not an
        // Observable, and must check for it.
        if (customId < 0) {
            return null;
        } else {
            return messageModel.getAddress(customId);
        }
    }

    /**
     * 获取消息条目背景色
     */
    public int getItemBgColor(int type, String msgTypeKey) {
        // Only group invitation (6) and group (7) rows are tinted; every other type stays
        // transparent.
        if (type != 6 && type != 7) {
            return Color.TRANSPARENT;
        }

        if (StringUtils.isBlank(msgTypeKey)) {
            return Color.TRANSPARENT;
        }

        try {
            // A bare six-digit hex key gets a full alpha prefix, e.g. "00AA00" becomes
            // "#FF00AA00"; any text Color.parseColor rejects falls back to transparent.
            if (msgTypeKey.length() == 6) {
                msgTypeKey = "#FF" + msgTypeKey;
            }
            return Color.parseColor(msgTypeKey);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return Color.TRANSPARENT;
        }
    }

    public List<LatestMsg> getMessageList() {
        return messageList;
    }

    /**
     * 删除指定会话的群组相关消息记录
     */
    private void removeMessagesByType(int type, List<String> targetIds) {
        boolean needToUpdate = false;
        int size = messageList.size();
        // Walks backwards so removing an entry does not shift the rows still to be visited.
        for (int i = size - 1; i >= 0; i--) {
            LatestMsg entry = messageList.get(i);
            if ((entry.getType() == type) && (!StringUtils.isBlank(entry.getTargetId()))) {
                if (targetIds.contains(entry.getTargetId())) {
                    messageList.remove(entry);
                    needToUpdate = true;
                }
            }
        }
        if (needToUpdate) {
            notifyDataSetChanged();
        }

        // The database delete runs even when no row in memory matched.
        messageModel.deleteByType(executor, userId, type, targetIds);
    }

    /**
     * 处理群组邀请回复
     *
     * @param latestMsg
     * @param flag      1表示接受，其他表示拒绝
     */
    public void handleInvitationResult(LatestMsg latestMsg, int flag) {
        // Accepting turns the invitation row into a group row in place and clears its time, so it
        // sorts after every unpinned row that has a time; refusing drops all invitation rows for
        // that target.
        if (flag == 1) {
            // 已接受邀请
            latestMsg.setTime(null);
            latestMsg.setMsgId(null);
            latestMsg.setType(7);
            latestMsg.setContent(AppContext.getInstance().getString(R.string.home_msg_joined_group));
            latestMsg.setUnReadCount(0);
            notifyDataSetChanged();
            messageModel.changeInvitationToGroup(executor, latestMsg);
        } else {
            List<String> targetIds = new ArrayList<>(1);
            targetIds.add(latestMsg.getTargetId());
            removeMessagesByType(6, targetIds);
        }

        loadLatestNotice();
    }

    /**
     * 判断是否有群组邀请或有未读的消息
     */
    public boolean hasInvitationOrUnReadCount() {
        for (LatestMsg msg : messageList) {
            // An invitation row counts even with zero unread, so a pending invitation alone
            // returns true.
            if ((msg.getType() == 6) || (msg.getUnReadCount() > 0)) {
                return true;
            }
        }

        return false;
    }

    public void notifyDataSetChanged() {
        Comparator<LatestMsg> comparator = new Comparator<LatestMsg>() {
            @Override
            public int compare(LatestMsg first, LatestMsg second) {
                Date firstTime = first.getTime();
                Date secondTime = second.getTime();
                boolean firstTop = first.getTop();
                boolean secondTop = second.getTop();

                // Pinned rows come first; among equally pinned rows, newer time first and rows
                // without time last. E.g. 10:00 vs 09:00 gives -1 * 1 = -1, so 10:00 leads.
                if (firstTop && !secondTop) {
                    return -1;
                } else if (!firstTop && secondTop) {
                    return 1;
                }

                if (firstTime == null && secondTime != null) {
                    return 1;
                }

                if ((firstTime != null && secondTime == null)) {
                    return -1;
                }

                if ((firstTime != null && secondTime != null)) {
                    return ORDER_DESC * firstTime.compareTo(secondTime);
                }

                // 均是null，返回0
                return 0;
            }
        };

        Collections.sort(messageList, comparator);

        if (dataObserver != null) {
            dataObserver.onNext(true);
        }
    }

    /**
     * 加载指定用户ID的消息从数据库
     */
    private void loadMessages() {
        if (userId == null) {
            return;
        }

        DisposableSingleObserver<List<LatestMsg>> singleObserver = new DisposableSingleObserver<List<LatestMsg>>() {
            @Override
            public void onSuccess(List<LatestMsg> result) {
                removeDisposable(this);

                messageList.clear();

                // Only the stored type 1 and type 4 rows are kept; other types from the database
                // are not put back in the list. The service row added in doOnSuccess is last, so
                // it wins over any stored type 1 row.
                for (LatestMsg entry : result) {
                    switch (entry.getType()) {
                        case 1:
                            serviceMessageEntry = entry;
                            serviceMessageEntry.setTitle(getResString(R.string.home_msg_message));
                            break;
                        case 4:
                            noticeEntry = entry;
                            noticeEntry.setTitle(getResString(R.string.home_msg_notice));
                            break;
                    }
                }

                messageList.add(serviceMessageEntry);
                messageList.add(noticeEntry);

                notifyDataSetChanged();
                onMessagesLoaded();

                // The stored rows are shown first; the server sync and notice fetch then refine
                // them asynchronously.
                syncServiceMessage();

                loadLatestNotice();
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
            }
        };

        messageModel.getMessagesFromDb(userId)
                .doOnSuccess(new Consumer<List<LatestMsg>>() {
                    @Override
                    public void accept(List<LatestMsg> messageList) throws Exception {
                        Message message = messageModel.getLatestServiceMessageFromDb(userId);
                        LatestMsg latestMsg = new LatestMsg();
                        fillServiceMessage(message, latestMsg);
                        messageList.add(latestMsg);
                    }
                })
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(singleObserver);
        addDisposable(singleObserver);
    }

    /**
     * 注册登录广播接收器
     */
    private void registerLoginReceiver() {
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("com.valsalin.hoocharge.intent.action.LOGIN".equals(intent.getAction())) {
                    Long oldUserId = userId;
                    userId = UserMemoryCache.getInstance().getUid();
                    // Reloads only on login (null to id), logout (id to null) or a switch to
                    // another id; the same id broadcast again changes nothing. On logout the list
                    // is cleared and loadMessages returns early, leaving it empty.
                    if ((userId != null && oldUserId == null) || (userId == null && oldUserId != null) ||
                            (userId != null && oldUserId != null && userId.longValue() != oldUserId.longValue())) {
                        // 用户登录/登出，刷新
                        messageList.clear();
                        notifyDataSetChanged();
                        loadMessages();
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valsalin.hoocharge.intent.action.LOGIN");
        LocalBroadcastManager.getInstance(AppContext.getInstance()).registerReceiver(loginReceiver, filter);
    }

    private void onMessagesLoaded() {
    }

    /**
     * 根据类别获取图片
     */
    public int getItemPic(int type) {
        // Types without a case return 0, not a drawable id.
        int pic = 0;
        switch (type) {
            case 1:
                pic = R.drawable.home_msg_charge_assistant;
                break;
            case 2:
                pic = R.drawable.home_msg_charge_record;
                break;
            case 3:
                pic = R.drawable.home_msg_activity;
                break;
            case 4:
                pic = R.drawable.home_msg_notice;
                break;
            case 5:
                pic = R.drawable.user_center_photo_default;
                break;
            case 6:
            case 7:
                pic = R.drawable.home_msg_group;
                break;
        }

        return pic;
    }

    /**
     * 转换字符串为日期
     */
    private Date parseDate(String text) {
        Date date = null;
        // Blank or unparsable text gives null, which callers read as "no time".
        if (!StringUtils.isBlank(text)) {
            try {
                date = fullDateFormat.parse(text);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    /**
     * 格式化条目中的时间
     */
    public String parseItemTime(Date time) {
        String result = null;
        if (time == null) {
            return result;
        }

        // Today's times become the morning or afternoon label plus the 12-hour clock, e.g. 15:30
        // gives afternoonText + " 03:30"; exactly 12:00 counts as morning, 12:05 as afternoon.
        // Older times use shortDateFormat.
        if (DateUtils.isToday(time.getTime())) {
            // 拼接时间为：上/下午 hh：mm
            String clockTime = timeFormat.format(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(time);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int min = calendar.get(Calendar.MINUTE);

            // 是否12点整
            boolean noonExact = (hour == 12) && (min == 0);

            StringBuilder sb = new StringBuilder();
            String dayTime = ((hour < 12) || noonExact) ? morningText : afternoonText;
            sb.append(dayTime).append(" ").append(clockTime);
            result = sb.toString();
        } else {
            // 直接显示日期和时间
            result = shortDateFormat.format(time);
        }
        return result;
    }

    /**
     * 刷新数据
     */
    public void refreshData(LatestMsg latestMsg) {
        // The argument is not used; this always rereads the service message from the database,
        // then syncs it and the notice.
        refreshServiceMessage(true);
    }

    /**
     * 获取最新公告
     */
    private void loadLatestNotice() {
        DisposableObserver<Notice> observer = new DisposableObserver<Notice>() {
            @Override
            public void onNext(Notice notice) {
                // The observer stays tracked through onNext and is removed only once the stream
                // ends.
                updateNotice(notice);
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
            }
        };

        messageModel.getLatestNotice()
                .observeOn(AndroidSchedulers.mainThread())
                .onTerminateDetach()
                .subscribe(observer);
        addDisposable(observer);
    }

    /**
     * 更新公告
     */
    private void updateNotice(Notice notice) {
        Date newDate = null;
        // The previous time is kept before it is overwritten so the unread check below compares
        // against it.
        Date date = noticeEntry.getTime();

        if (notice != null) {
            noticeEntry.setContent(notice.getContent());
            String createTimeText = notice.getCreateTime();
            newDate = parseDate(createTimeText);
            if (newDate != null) {
                noticeEntry.setTime(newDate);
            }

            Integer empty = notice.getEmpty();
            // A notice flagged empty resets the row to the placeholder even if a content and time
            // were just set above.
            if (empty != null && empty == 1) {
                noticeEntry.setUnReadCount(0);
                noticeEntry.setContent(AppContext.getInstance().getString(R.string.home_msg_no_notice));
                noticeEntry.setTime(null);
            } else if (newDate != null && (date == null || newDate.getTime() > date.getTime())) {
                noticeEntry.setUnReadCount(1);
            }
        } else {
            noticeEntry.setContent(AppContext.getInstance().getString(R.string.home_msg_no_notice));
            noticeEntry.setTime(null);
            noticeEntry.setUnReadCount(0);
        }

        noticeEntry.setUid(userId);

        notifyDataSetChanged();

        // The row is saved after every update, including the reset cases, so a later loadMessages
        // starts from this state.
        messageModel.insertOrUpdateToDB(executor, noticeEntry);
    }

    /**
     * 刷新充电助手消息和公告
     */
    private void refreshServiceMessage(boolean loadFromDb) {
        if (userId == null) {
            return;
        }

        if (loadFromDb) {
            DisposableSingleObserver<Message> singleObserver = new DisposableSingleObserver<Message>() {
                @Override
                public void onSuccess(Message message) {
                    removeDisposable(this);
                    fillServiceMessage(message, serviceMessageEntry);
                    notifyDataSetChanged();
                }

                @Override
                public void onError(Throwable e) {
                    removeDisposable(this);
                }
            };

            // Reading the database here and syncing below both write serviceMessageEntry;
            // whichever finishes later decides what is shown.
            messageModel.getLatestServiceMessageFromDbAsync(userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(singleObserver);
            addDisposable(singleObserver);
        }

        onMessagesLoaded();
        syncServiceMessage();
        loadLatestNotice();
    }

    /**
     * 同步充电助手消息
     */
    private void syncServiceMessage() {
        DisposableObserver<Message> observer = new DisposableObserver<Message>() {
            @Override
            public void onNext(Message message) {
                // The observer is untracked on its first item even if the stream sends more.
                removeDisposable(this);
                fillServiceMessage(message, serviceMessageEntry);
                notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                removeDisposable(this);
            }

            @Override
            public void onComplete() {

            }
        };

        messageModel.syncServiceMessage(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        addDisposable(observer);
    }

    private void fillServiceMessage(Message message, LatestMsg latestMsg) {
        // The row's uid is replaced only when the message carries one; otherwise the uid already
        // on the row is kept.
        if ((message != null) && (message.getUid() != null)) {
            latestMsg.setUid(message.getUid());
        }

        latestMsg.setType(1);
        if ((message != null) && (message.getUid() != null) && (message.getMsgid() != null)) {
            latestMsg.setContent(message.getContent());

            // Message ids newer than the saved read id mark the row unread, e.g. read id 40 and
            // msgid 42 set 1; an id at or below 40 leaves the count unchanged rather than clearing
            // it.
            if ((message.getMsgid() != null) && (message.getMsgid() > messageModel.getReadServiceMessageId(userId))) {
                // 比已读消息ID新，标记为未读
                latestMsg.setUnReadCount(1);
            }
            latestMsg.setMsgId(message.getMsgid());
            Date date = message.getMsgTime();
            if (date != null) {
                latestMsg.setTime(date);
            }
        } else {
            latestMsg.setContent(AppContext.getInstance().getString(R.string.home_msg_no_message));
            latestMsg.setUnReadCount(0);
            latestMsg.setTime(null);
            latestMsg.setMsgId(null);
        }
    }

    /**
     * The user's latest move-car record, an empty one when there is none or nobody is logged in.
     * Unless localOnly, the user's records are synced from the server first.
     */
    public Single<MoveCarRecord> getLatestMoveCarRecord(boolean localOnly) {
        // Reads the uid from the cache itself, not from the userId field, so it follows the
        // current login even before the broadcast arrives.
        final Long uid = UserMemoryCache.getInstance().getUid();
        if (uid == null) {
            return Single.just(new MoveCarRecord());
        }
        // andThen subscribes to the database read only after the sync completes; a sync error
        // reaches the caller and skips the read.
        Completable synced = localOnly ? Completable.complete() : new MoveCarRecordModel().syncMoveCarRecord(uid).ignoreElements();
        return synced.andThen(Single.fromCallable(new Callable<MoveCarRecord>() {
            @Override
            public MoveCarRecord call() throws Exception {
                MoveCarRecord record = DaoManager.getInstance().getMoveCarRecordDao().getLatest(uid);
                return record == null ? new MoveCarRecord() : record;
            }
        }).subscribeOn(Schedulers.io()));
    }

    /**
     * Records which service message was last read; fillServiceMessage compares new message ids
     * against it.
     */
    public void saveReadServiceMessageId(long uid, long msgId) {
        messageModel.saveReadServiceMessageId(uid, msgId);
    }

    public void updateMessageToDB(LatestMsg latestMsg) {
        // The model receives the shared executor to perform the write with.
        messageModel.updateMessageToDB(executor, latestMsg);
    }
}
