/*
 * Turns a tapped JPush notification into a Push and hands it to PushManager, and reports each new
 * registration id to PushManager. The notification's JSON extras must carry a numeric category,
 * while the nested link and the place id are filled in only when present and parseable.
 */
package com.valsalin.hoocharge.support.push.receiver;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.valsalin.hoocharge.common.util.StringUtils;
import com.valsalin.hoocharge.entity.Push;
import com.valsalin.hoocharge.support.push.PushManager;

import org.json.JSONObject;

public class CustomJPushReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        String extras = notificationMessage.notificationExtras;
        try {

            if (!TextUtils.isEmpty(extras)) {
                JSONObject extraData = new JSONObject(extras);
                Push push = null;
                // getString throws when category is absent, and the outer catch swallows that, so
                // no Push is sent; a non-numeric category leaves push null with the same result.
                if (!StringUtils.isBlank(extraData.getString("category"))) {
                    try {
                        int category = Integer.parseInt(extraData.getString("category"));
                        push = new Push();
                        push.setCategory(category);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (push != null) {
                        try {
                            // msgData is itself a JSON string whose link field is read; any parse
                            // or lookup failure here only leaves the link unset.
                            String todo = extraData.getString("msgData");
                            JSONObject todoJson = new JSONObject(todo);

                            String link = todoJson.getString("link");
                            push.setLink(link);
                        } catch (Exception e) {
                        }
                    }

                    if (push != null) {
                        try {
                            // A missing or non-numeric placeId leaves it unset without dropping
                            // the Push.
                            push.setPlaceId(Long.valueOf(extraData.getString("placeId")));
                        } catch (Exception e) {
                        }
                    }
                }


                if (push != null) {
                    PushManager.onClickNotification(context, push);
                }
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        PushManager.onRegisterSuccess("9", registrationId);
    }

}
