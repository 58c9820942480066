/*
 * Both public methods feed a message list to toItems. toItems starts four fixed rows, sends each
 * message to a row through rowOf, keeps the highest msgid of each row as its shown message, and
 * counts the ids above that row's read marker. getMsgData takes the list that MessageModel emits
 * after its sync. judgeMsgDot reads the local message table on an io thread and stops at the first
 * row with a count.
 */
package com.valsalin.hoocharge.viewmodel.im;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.MsgItemEntity;
import com.valsalin.hoocharge.entity.message.Message;
import com.valsalin.hoocharge.model.im.MessageModel;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.viewmodel.BaseVm;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The message centre's four rows, in this order: activity (message type 6), charge (0), notice
 * (1, 2) and other (4, 5, 9) messages. Each row shows its newest message and counts the messages
 * newer than the one last read in it (SPData's read markers).
 */
public class MessageCenterVm extends BaseVm {

    /**
     * Syncs the user's service messages from the server, then builds the rows.
     */
    public Observable<List<MsgItemEntity>> getMsgData(final Long uid) {
        return new MessageModel().syncServiceMessageAndGetAll(uid).map(new Function<List<Message>, List<MsgItemEntity>>() {
            @Override
            public List<MsgItemEntity> apply(List<Message> messages) throws Exception {
                return toItems(uid, messages);
            }
        });
    }

    /**
     * Whether any row has unread messages, from the messages stored on the device.
     */
    public Observable<Boolean> judgeMsgDot(final long uid) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The table is read inside the callable, so the query runs on the io scheduler
                // when the Observable is subscribed, not when judgeMsgDot is called.
                for (MsgItemEntity item : toItems(uid, DaoManager.getInstance().getMessageDao().listAll(uid))) {
                    if (item.unReadMsgCount > 0) {
                        return true;
                    }
                }
                return false;
            }
        }).subscribeOn(Schedulers.io());
    }

    private static List<MsgItemEntity> toItems(long uid, List<Message> messages) {
        SPData spData = new SPData();
        // Indexed like items (0 activity, 1 charge, 2 notice, 3 other), so lastRead[row] is the
        // marker of items.get(row).
        long[] lastRead = {spData.getLastReadActivityMsgId(uid), spData.getLastReadChargeMsgId(uid),
                spData.getLastReadNoticeMsgId(uid), spData.getLastReadOtherMsgId(uid)};
        List<MsgItemEntity> items = new ArrayList<>();
        items.add(newItem(MsgItemEntity.TYPE_ACTIVITY, R.drawable.home_msg_activity, "活动推送"));
        items.add(newItem(MsgItemEntity.TYPE_CHARGE, R.drawable.home_msg_charge_record, "充电消息"));
        items.add(newItem(MsgItemEntity.TYPE_NOTICE, R.drawable.home_msg_notice, "公告"));
        items.add(newItem(MsgItemEntity.TYPE_OTHER, R.drawable.home_msg_charge_assistant, "其他消息"));
        for (Message message : messages) {
            int row = rowOf(message.getMsgType());
            // Messages of an unlisted type or with no msgid are skipped, so they neither change a
            // row nor count as unread.
            if (row < 0 || message.getMsgid() == null) {
                continue;
            }
            MsgItemEntity item = items.get(row);
            // Compares ids rather than list order: ids 12 then 7 in the charge row still leave 12
            // shown. A row with no messages keeps a null msgId, desc and time.
            if (item.msgId == null || message.getMsgid() > item.msgId) {
                item.msgId = message.getMsgid();
                item.desc = message.getTitle();
                item.time = message.getMsgTime();
            }
            // Counted apart from the newest test: with marker 10 and ids 9, 11 and 12, the count
            // is 2.
            if (message.getMsgid() > lastRead[row]) {
                item.unReadMsgCount++;
            }
        }
        return items;
    }

    private static int rowOf(Integer msgType) {
        // Checked first because the switch below unboxes msgType and would throw a
        // NullPointerException on null.
        if (msgType == null) {
            return -1;
        }
        switch (msgType) {
            case 6:
                return 0;
            case 0:
                return 1;
            case 1:
            case 2:
                return 2;
            case 4:
            case 5:
            case 9:
                return 3;
            default:
                return -1;
        }
    }

    private static MsgItemEntity newItem(int type, int icon, String label) {
        MsgItemEntity item = new MsgItemEntity();
        item.msgType = type;
        item.icon = icon;
        item.label = label;
        return item;
    }
}
