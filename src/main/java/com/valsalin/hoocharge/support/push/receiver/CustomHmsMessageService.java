/*
 * Turns HMS data messages into Push objects. Coupon-category pushes go straight to PushManager, so
 * their screen opens on arrival, and everything else goes to HmsMessageService's own handling. New
 * tokens are passed to PushManager.onRegisterSuccess with type "7".
 */
package com.valsalin.hoocharge.support.push.receiver;

import android.text.TextUtils;

import com.valsalin.hoocharge.common.constvalue.PushCategoryConst;
import com.valsalin.hoocharge.common.util.StringUtils;
import com.valsalin.hoocharge.entity.Push;
import com.valsalin.hoocharge.support.push.PushManager;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import org.json.JSONObject;

public class CustomHmsMessageService extends HmsMessageService {


    /**
     * Returns null when the data is empty, is not JSON, or has a category that is missing, blank
     * or not an integer, because only category decides whether a Push exists. msgData and placeId
     * are optional. For example, {"category":"5","placeId":"x"} gives category 5 with no msgData,
     * link or placeId.
     */
    private static Push formatPush(String msg) {
        Push push = null;

        try {
            if (!TextUtils.isEmpty(msg)) {
                JSONObject jsonObject = new JSONObject(msg);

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
                            // When msgData is present but is not JSON or has no link, msgData is
                            // kept and link stays unset.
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
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Push push = formatPush(remoteMessage.getData());
        if (push != null) {
            // getCategory is non-null here, since formatPush sets it whenever it returns a Push.
            if (push.getCategory() == PushCategoryConst.CATEGORY_RECEIVE_COUPON) {
                PushManager.onClickNotification(getApplicationContext(), push);
            } else {
                super.onMessageReceived(remoteMessage);
            }
        } else {
            super.onMessageReceived(remoteMessage);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        PushManager.onRegisterSuccess("7", token);
    }
}
