// Stand-in for the app's backend: the endpoints that the app's jobs call, with in-memory state.
package server;

final class Endpoints {

    private Endpoints() {
    }

    static void register() {
        UserEndpoints.register();
        AccountEndpoints.register();
        ChargeEndpoints.register();
        PlaceEndpoints.register();
        MessageEndpoints.register();
        SystemEndpoints.register();
        PileEndpoints.register();
        ChargingEndpoints.register();
        ProfileEndpoints.register();
        WebEndpoints.register();
    }
}
