/*
 * Turns a notification click, delivered as the launch intent's data URI, into a Push and passes it
 * to PushManager.onClickNotification, then finishes at once. Each query field is parsed in its own
 * try block, so a missing or malformed value leaves only that field unset and the rest are still
 * read. The JSON in msgData is cut out of the query by brace matching, and its link is read from
 * it.
 */
package com.valsalin.hoocharge.ui.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.entity.Push;
import com.valsalin.hoocharge.support.push.PushManager;
import com.valsalin.hoocharge.ui.BaseActivity;

import org.json.JSONObject;

public class HmsPushActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xg_transparent_activity);
        Push push = new Push();
        // Without a data URI an empty Push is still handed on below.
        if (getIntent() != null && getIntent().getData() != null) {
            Uri uri = getIntent().getData();
            try {
                String category = uri.getQueryParameter("category");
                // An absent parameter gives null, and Integer.valueOf(null) throws
                // NumberFormatException, which the catch absorbs, so category stays unset.
                push.setCategory(Integer.valueOf(category));
            } catch (Exception e) {
            }
            try {
                String uid = uri.getQueryParameter("uid");
                push.setUid(Long.valueOf(uid));
            } catch (Exception e) {
            }
            try {
                String rid = uri.getQueryParameter("rid");
                push.setRid(Long.valueOf(rid));
            } catch (Exception e) {
            }
            try {
                // The whole decoded query is scanned, so an & or = inside the JSON does not end
                // the value the way per-parameter splitting would; a URI with no query gives null
                // and lands in the catch below.
                String query = uri.getQuery();
                int start = query.indexOf("msgData={");
                // The message data runs from "msgData={" up to its matching "}", skipping nested
                // objects and quoted strings. For example, "a=1&msgData={"link":"x"}" gives
                // {"link":"x"}. If no matching "}" follows, nothing is set.
                int end = start >= 0 ? findClosingBrace(query, start + "msgData=".length()) : -1;
                if (start >= 0 && end > start) {
                    // end + 1 keeps the closing brace in the substring.
                    String msgData = query.substring(start + "msgData=".length(), end + 1);
                    push.setMsgData(msgData);

                    // msgData is already stored at this point, so invalid JSON or a missing "link"
                    // key only leaves the link unset.
                    JSONObject json = new JSONObject(msgData);
                    String link = json.getString("link");
                    push.setLink(link);
                }
            } catch (Exception e) {
            }
            try {
                String placeId = uri.getQueryParameter("placeId");
                push.setPlaceId(Long.valueOf(placeId));
            } catch (Exception e) {
            }
        }
        PushManager.onClickNotification(this, push);
        finish();
    }

    /**
     * Returns the index of the brace that closes the one at open, or -1 if none does; braces
     * inside quoted strings are ignored and a backslash there skips the next character, so in
     * {"a":"}"} only the last brace counts.
     */
    private static int findClosingBrace(String s, int open) {
        int depth = 0;
        boolean inString = false;
        for (int i = open; i < s.length(); i++) {
            char c = s.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
    }
}
