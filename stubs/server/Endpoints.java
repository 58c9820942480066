// Stand-in for the app's backend: the endpoints that the app's jobs call, with in-memory state.
package server;

import java.util.LinkedHashMap;
import java.util.Map;

final class Endpoints {

    private Endpoints() {
    }

    static void register() {
        ChargeServer.on("system/config", call -> ChargeServer.ok(new LinkedHashMap<String, Object>()));
    }
}
