// Stand-in for the app's backend: charging places, favourites and parking ground locks (jobs F1-F3, G1, J1).
package server;

import static server.ChargeServer.ok;
import static server.ChargeServer.on;
import static server.Store.map;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's place, favourite, pile-list and ground-lock calls from the in-memory Store.
 * place/sync pages through all places only when the caller's version is below PLACE_VERSION, and
 * otherwise sends an empty page. A seat's lock lives in its place's locks map: lock/lower sets it
 * to 2 and records a Lowering, lockState turns 2 into 0 once LOCK_DELAY_MS has passed and the seat
 * is not jammed, and raise puts it back to 1. A user who already holds an unraised lowering is
 * refused another unless force is 1, which raises the held one first.
 */
final class PlaceEndpoints {

    /** Places change only when the stand-in starts, so they all carry this sync version, newer than the app's bundled places (inner_place_version). */
    private static final long PLACE_VERSION = 2;

    private PlaceEndpoints() {
    }

    static void register() {
        on("place/sync", call -> {
            long version = call.param("version") == null ? 0 : Long.parseLong(call.param("version"));
            int start = call.param("start") == null ? 0 : Integer.parseInt(call.param("start"));
            int rows = call.param("rows") == null ? 100 : Integer.parseInt(call.param("rows"));
            List<Object> list = new ArrayList<>();
            if (version < PLACE_VERSION) {
                List<Store.Place> all = new ArrayList<>(Store.PLACES.values());
                for (Store.Place p : all.subList(Math.min(start, all.size()), Math.min(start + rows, all.size()))) {
                    list.add(place(p));
                }
            }
            return ok(map("rows", list, "total", (long) Store.PLACES.size(), "version", PLACE_VERSION));
        });
        on("place/favorite/list", call -> ok(map("rows", new ArrayList<>(Store.me(call).favourites))));
        on("place/favorite/add", call -> {
            Store.Account a = Store.me(call);
            a.favourites.add(Store.place(call.param("placeId")).placeId);
            return ok(null);
        });
        on("place/favorite/delete", call -> {
            Store.me(call).favourites.remove(Long.valueOf(call.param("placeId")));
            return ok(null);
        });
        on("place/piles", call -> {
            Store.Place place = Store.place(call.param("placeId"));
            List<Object> rows = new ArrayList<>();
            for (Store.Pile p : Store.PILES.values()) {
                if (p.place == place) {
                    boolean busy = p.charge != null && p.charge.end == null;
                    rows.add(map("pid", p.pid, "serialNo", p.serialNo, "placeId", place.placeId, "placeName", place.name,
                            "carportNo", p.carportNo, "power", p.power, "chargeMode", p.power > 20 ? 0 : 1,
                            "chargeModeName", p.power > 20 ? "快充" : "慢充", "status", 0, "pileCurrentStatus", busy ? 0 : 1,
                            "pileCurrentStatusName", busy ? "充电中" : "空闲"));
                }
            }
            int start = call.param("start") == null ? 0 : Math.min(Integer.parseInt(call.param("start")), rows.size());
            int count = call.param("rows") == null ? rows.size() : Integer.parseInt(call.param("rows"));
            return ok(map("rows", rows.subList(start, Math.min(start + count, rows.size())), "total", rows.size()));
        });
        on("place/stats", call -> {
            List<Object> rows = new ArrayList<>();
            for (String id : String.valueOf(call.param("placeIds")).split(",")) {
                Store.Place place = Store.PLACES.get(Long.valueOf(id.trim()));
                if (place == null) {
                    continue;
                }
                int charging = 0, idleQuick = 0, idleSlow = 0;
                for (Store.Pile p : Store.PILES.values()) {
                    if (p.place != place) {
                        continue;
                    }
                    if (p.charge != null && p.charge.end == null) {
                        charging++;
                    } else if (p.power > 20) {
                        idleQuick++;
                    } else {
                        idleSlow++;
                    }
                }
                rows.add(map("placeId", place.placeId, "enabled", charging + idleQuick + idleSlow, "charging", charging,
                        "idleQuick", idleQuick, "idleSlow", idleSlow, "alarm", 0, "offline", 0, "unused", idleQuick + idleSlow));
            }
            return ok(map("rows", rows));
        });
        on("place/images", call -> ok(map("rows", Store.place(call.param("placeId")).pictures)));
        on("activity/tag/list", call -> {
            List<Object> tags = new ArrayList<>();
            Store.Place place = Store.place(call.param("placeId"));
            for (int i = 0; i < place.tags.size(); i++) {
                tags.add(map("id", place.placeId + "-" + i, "title", place.tags.get(i), "enable", "1", "sort", String.valueOf(i)));
            }
            return ok(tags);
        });
        on("place/nearby", call -> {
            double lat = Double.parseDouble(call.param("amapLat"));
            double lng = Double.parseDouble(call.param("amapLng"));
            List<Store.Place> all = new ArrayList<>();
            for (Store.Place p : Store.PLACES.values()) {
                if (!p.locks.isEmpty()) {
                    all.add(p);
                }
            }
            all.sort(Comparator.comparingDouble(p -> Math.hypot(p.lat - lat, p.lng - lng)));
            List<Object> list = new ArrayList<>();
            for (Store.Place p : all) {
                list.add(map("placeId", p.placeId, "placeName", p.name));
            }
            return ok(list);
        });

        // ground locks: lowering takes a moment, then the seat stays lowered for the user until raised
        on("lock/parkingList", call -> {
            List<Object> list = new ArrayList<>();
            for (String id : String.valueOf(call.param("placeIds")).split(",")) {
                Store.Place place = Store.place(id.trim());
                for (String seat : place.locks.keySet()) {
                    int state = lockState(place, seat);
                    list.add(map("placeId", place.placeId, "placeName", place.name, "seatId", seat, "lockState", state,
                            "parkingState", state == 1 ? 0 : 1));
                }
            }
            return ok(list);
        });
        on("lock/getPileInfoByLockId", call -> {
            for (Store.Pile p : Store.PILES.values()) {
                if (call.param("lid") != null && call.param("lid").equals(p.lockId)) {
                    return ok(map("pid", p.pid, "placeId", p.place.placeId, "placeName", p.place.name, "carportNo", p.carportNo));
                }
            }
            throw new ChargeServer.Refusal(2507, "地锁不存在");
        });
        on("lock/order", call -> {
            Store.Lowering l = current(Store.me(call));
            if (l == null) {
                return ok(null);
            }
            return ok(map("orderId", l.orderId, "userId", l.user.uid, "placeId", l.place.placeId, "placeName", l.place.name,
                    "seatId", l.seatId, "orderState", lockState(l.place, l.seatId) == 2 ? 1 : 2, "category", 1));
        });
        on("lock/lower", call -> {
            Store.Account a = Store.me(call);
            Store.Place place = Store.place(call.param("placeId"));
            String seat = call.param("seatId");
            if (!place.locks.containsKey(seat)) {
                throw new ChargeServer.Refusal(404, "车位不存在");
            }
            Store.Lowering held = current(a);
            if (held != null && !"1".equals(call.param("force"))) {
                throw new ChargeServer.Refusal(10003, "您已降下其他车位的地锁");
            }
            if (lockState(place, seat) != 1) {
                throw new ChargeServer.Refusal(10004, "该车位地锁已被降下");
            }
            if (held != null) {
                raise(held);
            }
            Store.Lowering l = new Store.Lowering();
            l.user = a;
            l.place = place;
            l.seatId = seat;
            l.orderId = String.valueOf(Store.nextId());
            l.since = Store.now();
            place.locks.put(seat, 2);
            Store.LOWERINGS.add(l);
            return ok(null);
        });
        on("lock/cancel", call -> {
            Store.Lowering l = current(Store.me(call));
            if (l == null) {
                throw new ChargeServer.Refusal(404, "没有已降下的地锁");
            }
            raise(l);
            return ok(null);
        });
    }

    /** A seat's lock state, finishing a lowering whose time has come: 1 raised, 2 lowering, 0 lowered. */
    static synchronized int lockState(Store.Place place, String seat) {
        int state = place.locks.get(seat);
        if (state == 2) {
            for (Store.Lowering l : Store.LOWERINGS) {
                if (!l.raised && l.place == place && l.seatId.equals(seat) && Store.now() - l.since >= Store.LOCK_DELAY_MS
                        && !place.jammed.contains(seat)) {
                    place.locks.put(seat, 0);
                    return 0;
                }
            }
        }
        return state;
    }

    private static Store.Lowering current(Store.Account a) {
        for (Store.Lowering l : Store.LOWERINGS) {
            if (l.user == a && !l.raised) {
                return l;
            }
        }
        return null;
    }

    private static void raise(Store.Lowering l) {
        l.raised = true;
        l.place.locks.put(l.seatId, 1);
    }

    private static Map<String, Object> place(Store.Place p) {
        List<Object> rates = new ArrayList<>();
        for (Store.Rate r : p.rates) {
            rates.add(map("startTime", r.startHour * 60, "endTime", r.endHour * 60 - 1, "rate", r.rate, "serviceFee", r.service,
                    "rateFee", r.rate, "rateType", r.rate > 0.5f ? 1 : 2));
        }
        int quick = 0, slow = 0;
        for (Store.Pile pile : Store.PILES.values()) {
            if (pile.place == p) {
                if (pile.power > 20) {
                    quick++;
                } else {
                    slow++;
                }
            }
        }
        return map("placeId", p.placeId, "name", p.name, "fullAddress", p.address, "lat", p.lat, "lng", p.lng, "amapLat", p.lat,
                "amapLng", p.lng, "cityId", p.cityId, "opened", 1, "status", 1, "placeNature", "1", "pileAmount", quick + slow,
                "quickAmount", quick, "slowAmount", slow, "rateJson", ChargeServer.GSON.toJson(rates), "service", p.rates.get(0).service,
                "updateTime", Store.time(0));
    }
}
