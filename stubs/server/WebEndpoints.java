// Stand-in for the app's backend: the endpoints that the web pages' native calls reach (the driving-licence photo).
package server;

import static server.ChargeServer.ok;
import static server.ChargeServer.on;
import static server.Store.map;

final class WebEndpoints {

    private WebEndpoints() {
    }

    static void register() {
        // the licence photo is kept and served; no recognition engine here: the entries are the account's own
        on("user/extend/upload", call -> {
            Store.Account a = Store.me(call);
            byte[] file = ChargeServer.filePart(call);
            if (file == null || file.length == 0) {
                throw new ChargeServer.Refusal(400, "请上传行驶证照片");
            }
            String name = "license/" + a.uid + "-" + Store.nextId() + ".jpg";
            on(name, get -> file);
            return ok(map("uid", String.valueOf(a.uid), "trueName", a.nickname, "carNumber", a.plateNumber,
                    "certImage", "https://web.evcharge.example/" + name));
        });
    }
}
