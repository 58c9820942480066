/*
 * Static helpers for user state. They hash a password, keep per-user new-message flags in the
 * "new_message" SharedPreferences file, and carry out the sign-out steps taken when a token times
 * out.
 */
package com.valsalin.hoocharge.support;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;

import java.security.MessageDigest;
import java.util.Locale;

public class UserHelper {

    /**
     * Appends a fixed suffix and takes the MD5 digest of the string's bytes in the platform
     * default charset. Each of the 16 digest bytes is written as two hex digits, giving 32
     * lowercase characters.
     */
    public static String encryptPassword(String password) {
        password += "YOUR_PASSWORD_SALT";
        try {
            MessageDigest MD5 = MessageDigest.getInstance("MD5");
            MD5.update(password.getBytes());
            byte[] byteData = MD5.digest();
            StringBuilder hexValue = new StringBuilder();
            for (int i = 0; i < byteData.length; i++) {
                hexValue.append(String.format("%02X", byteData[i]));
            }
            return hexValue.toString().toLowerCase(Locale.CHINA);
        } catch (Exception ignored) {
            return password;
        }
    }

    public static boolean getHasNewMessage(Long uid) {
        if (uid == null) {
            return false;
        }
        // Flags are keyed per user as "new_message_uid_" plus the uid, so uid 42 uses
        // new_message_uid_42. An absent key or a null uid reads as false.
        SharedPreferences sp = AppContext.getInstance().getSharedPreferences("new_message", Context.MODE_PRIVATE);
        return sp.getBoolean("new_message_uid_" + uid, false);
    }

    /**
     * Clears the token on the cached user and writes that user to the database on the AsyncTask
     * thread pool. The in-memory user is cleared at once, so receivers of the local LOGOUT
     * broadcast already find no cached user. With no cached user, only the cache clear and the
     * broadcast happen.
     */
    public static void onTokenTimeOut(Long uid) {
        final User user = UserMemoryCache.getInstance().getUser();
        if (user != null) {
            user.setToken(null);
            new AsyncTask<Void, Integer, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    DaoManager.getInstance().getUserDao().update(user);
                    return null;
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        UserMemoryCache.getInstance().setUser(null);
        Intent broadcast = new Intent("com.valsalin.hoocharge.intent.action.LOGOUT");
        LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(broadcast);
    }

    public static void setHasNewMessage(Long uid, boolean hasNew) {
        if (uid == null) {
            return;
        }
        SharedPreferences sp = AppContext.getInstance().getSharedPreferences("new_message", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("new_message_uid_" + uid, hasNew);
        // commit writes synchronously, so the flag is stored when this method returns.
        editor.commit();
    }

}
