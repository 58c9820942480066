// Stand-in for the app's backend: the service messages the stand-in holds for each user (jobs H1, H2, J1).
package server;

import static server.ChargeServer.ok;
import static server.ChargeServer.on;
import static server.Store.map;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class MessageEndpoints {

    private MessageEndpoints() {
    }

    static void register() {
        // the app sends the time of its newest stored message, in seconds; that second's messages come again (the app
        // replaces what it has, and takes an empty answer as a failed sync)
        on("msg/sync", call -> {
            Store.Account a = Store.me(call);
            long after = call.param("timestamp") == null ? 0 : Long.parseLong(call.param("timestamp"));
            List<Object> rows = new ArrayList<>();
            for (Store.Msg m : Store.MESSAGES) {
                if (m.uid == a.uid && m.time / 1000 >= after) {
                    rows.add(map("msgid", m.msgid, "uid", m.uid, "msgType", m.msgType, "title", m.title, "content", m.content,
                            "msgData", m.msgData, "msgTime", new Date(m.time)));
                }
            }
            return ok(map("rows", rows));
        });
        on("msg/delete", call -> {
            Store.Account a = Store.me(call);
            Store.MESSAGES.removeIf(m -> m.uid == a.uid && String.valueOf(m.msgid).equals(call.param("msgId")));
            return ok(null);
        });
        // test control: the backend puts a message for the caller, as it does when something happens to the user
        on("standin/message", call -> ok(Store.message(Store.me(call), Integer.parseInt(call.param("msgType")),
                call.param("title"), call.param("content"), call.param("msgData")).msgid));
        // the stand-in has no newer templates than those the app ships
        on("msg/templates", call -> ok(map("version", call.param("version"), "downloadUrl", null, "downloadUrl2", null)));
    }
}
