/*
 * Handles MiPush broadcasts. Pass-through and clicked messages become a Push built from the
 * message's extra map. Coupon pass-throughs and every parsed click go to
 * PushManager.onClickNotification, and the rest go to the base receiver. A register command with
 * result code 0 reports its first argument as the token with push type "2".
 */
package com.valsalin.hoocharge.support.push.receiver;

import android.content.Context;

import com.valsalin.hoocharge.common.constvalue.PushCategoryConst;
import com.valsalin.hoocharge.common.util.StringUtils;
import com.valsalin.hoocharge.entity.Push;
import com.valsalin.hoocharge.support.push.PushManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CustomXiaoMiReceiver extends PushMessageReceiver {


    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Push push = getPush(miPushMessage);
        if (push != null) {
            // For a pass-through message, only the coupon category is acted on here. Other
            // categories and unparsed messages go to the base handling.
            if (push.getCategory() == PushCategoryConst.CATEGORY_RECEIVE_COUPON) {
                PushManager.onClickNotification(context, push);
            } else {
                super.onReceivePassThroughMessage(context, miPushMessage);
            }
        } else {
            super.onReceivePassThroughMessage(context, miPushMessage);
        }

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Push push = getPush(miPushMessage);
        if (push != null) {
            PushManager.onClickNotification(context, push);
        } else {
            super.onNotificationMessageClicked(context, miPushMessage);
        }
    }


    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // Nothing is done with the result here; the token is taken in onCommandResult.
        super.onReceiveRegisterResult(context, miPushCommandMessage);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        String cmd = miPushCommandMessage.getCommand();


        // Only "register" with result code 0 reports a token, and that token is the first command
        // argument. For example, args ["abc"] reports "abc". A null or empty list reports nothing.
        // super runs afterwards in every case.
        if ("register".equals(cmd)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                final List<String> args = miPushCommandMessage.getCommandArguments();
                if (args!=null && !args.isEmpty()) {
                    PushManager.onRegisterSuccess("2", args.get(0));
                }
            }
        }
        super.onCommandResult(context, miPushCommandMessage);
    }


    /**
     * 获取自定义推送信息
     */
    private Push getPush(MiPushMessage miPushMessage) {
        // Reads flat string entries from the extra map rather than a JSON body. A null map, or a
        // blank or non-integer category, returns null. msgData is stored even when its link cannot
        // be read. placeId is set only when Long.valueOf accepts it.
        Map<String, String> extra = miPushMessage.getExtra();
        Push push = null;
        if (extra !=null && !StringUtils.isBlank(extra.get("category"))) {
            try {
                int category = Integer.parseInt(extra.get("category"));
                push = new Push();
                push.setCategory(category);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (push != null) {
                try {
                    String msgData = extra.get("msgData");
                    push.setMsgData(msgData);
                    push.setLink(new JSONObject(msgData).getString("link"));

                } catch (Exception e) {
                }
            }

            if (push != null) {
                try {
                    push.setPlaceId(Long.valueOf(extra.get("placeId")));
                } catch (Exception e) {
                }
            }
        }
        return push;
    }
}
