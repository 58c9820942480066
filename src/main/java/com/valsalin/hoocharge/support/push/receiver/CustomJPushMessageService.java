/*
 * Connects JPush notification callbacks to PushManager. notificationExtras is parsed into a Push.
 * On arrival only coupon-category pushes are dispatched at once, while on open any parsed Push is
 * routed by PushManager.onClickNotification. Extras that do not parse go to the base
 * JPushMessageService handling. Registration IDs are reported as push type "9".
 */
package com.valsalin.hoocharge.support.push.receiver;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageService;

import com.valsalin.hoocharge.common.constvalue.PushCategoryConst;
import com.valsalin.hoocharge.common.util.StringUtils;
import com.valsalin.hoocharge.entity.Push;
import com.valsalin.hoocharge.support.push.PushManager;

import org.json.JSONObject;

/**
 * 极光推送自定义Service
 */

public class CustomJPushMessageService extends JPushMessageService {

    /**
     * 将推送过来的消息字符串转换为Push
     */
    private static Push formatPush(String extras) {
        // Returns null for empty extras, for text that is not JSON, and for a missing, blank or
        // non-integer category. msgData is stored before its link is read, so msgData that is not
        // JSON keeps msgData but sets no link. placeId must be accepted by Long.valueOf, so "12"
        // gives 12L. A missing or non-numeric placeId leaves it unset and keeps the Push.
        Push push = null;
        try {
            if (!TextUtils.isEmpty(extras)) {
                JSONObject jsonObject = new JSONObject(extras);
                if (!StringUtils.isBlank(jsonObject.getString("category"))) {
                    try {
                        int category = Integer.parseInt(jsonObject.getString("category"));
                        push = new Push();
                        push.setCategory(category);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (push != null) {
                        try {
                            String msgData = jsonObject.getString("msgData");
                            push.setMsgData(msgData);
                            push.setLink(new JSONObject(msgData).getString("link"));

                        } catch (Exception e) {
                        }
                    }

                    if (push != null) {
                        try {
                            push.setPlaceId(Long.valueOf(jsonObject.getString("placeId")));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
        return push;
    }


    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Push push = formatPush(notificationMessage.notificationExtras);


        if (push != null) {
            // A coupon push opens its screen as soon as it arrives, without a tap. Other
            // categories get the default notification handling.
            if (push.getCategory() == PushCategoryConst.CATEGORY_RECEIVE_COUPON) {
                PushManager.onClickNotification(context, push);
            } else {
                super.onNotifyMessageArrived(context, notificationMessage);
            }

        } else {
            super.onNotifyMessageArrived(context, notificationMessage);
        }

    }


    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        Push push = formatPush(notificationMessage.notificationExtras);
        // On open, every parsed category is dispatched, so the base handler only sees
        // notifications without a usable category.
        if (push != null) {
            PushManager.onClickNotification(context, push);
        } else {
            super.onNotifyMessageOpened(context, notificationMessage);
        }
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // super runs first. The registration ID is then stored and, when a user is cached,
        // uploaded as the push token.
        super.onRegister(context, registrationId);
        PushManager.onRegisterSuccess("9", registrationId);
    }
}
