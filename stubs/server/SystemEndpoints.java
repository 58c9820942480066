// Stand-in for the app's backend: start-up configuration, weather, location, version, ads, tasks and tracking (jobs A1, A5, A6, C1, C3, D1-D3, J2, H5).
package server;

import static server.ChargeServer.ok;
import static server.ChargeServer.on;
import static server.Store.map;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SystemEndpoints {

    /** Cities the reverse geocoder knows: province, city, district, latitude, longitude. */
    private static final Object[][] CITIES = {
            {"上海市", "上海市", "黄浦区", 31.23, 121.47}, {"北京市", "北京市", "东城区", 39.90, 116.40},
            {"广东省", "广州市", "越秀区", 23.13, 113.26}, {"广东省", "深圳市", "福田区", 22.54, 114.06},
            {"浙江省", "杭州市", "上城区", 30.27, 120.15}, {"四川省", "成都市", "锦江区", 30.66, 104.07}};
    private static final String[] SKIES = {"晴", "多云", "阴", "小雨"};
    /** Users who answered the car-model survey, with their answer. */
    static final Map<Long, String> SURVEY = new ConcurrentHashMap<>();

    private SystemEndpoints() {
    }

    static void register() {
        on("system/config", call -> ok(map("appTheme", "0", "exchange", false, "config", null, "isXmPass", "0",
                "app_myselfPage_valuation", false)));
        on("system/timestamp", call -> ok(Store.now()));
        on("system/getCity", call -> {
            double lat = Double.parseDouble(call.param("lat"));
            double lng = Double.parseDouble(call.param("lng"));
            Object[] best = CITIES[0];
            for (Object[] c : CITIES) {
                if (Math.hypot((double) c[3] - lat, (double) c[4] - lng) < Math.hypot((double) best[3] - lat, (double) best[4] - lng)) {
                    best = c;
                }
            }
            return ok(map("prov", best[0], "city", best[1], "county", best[2]));
        });
        // weather of the city asked for: a sky and temperature that depend on the city and the day
        on("system/weather", call -> {
            String city = call.param("cityName");
            if (city == null || city.isEmpty()) {
                throw new ChargeServer.Refusal(400, "缺少城市");
            }
            int seed = Math.abs((city + Store.now() / 86_400_000L).hashCode());
            String sky = SKIES[seed % SKIES.length];
            return ok(map("cityName", city, "paramCityName", city, "paramProvince", call.param("province"),
                    "temp", String.valueOf(5 + seed % 25), "txt", sky, "icon", String.valueOf(seed % SKIES.length),
                    "suggestion", map("txt", sky.contains("雨") ? "有雨，出行请带伞" : "天气不错，适合出行")));
        });
        // the newest version is the operator's release, else the one the app reports (ver, added to every call)
        on("system/get-app-version", call -> Store.release != null ? ok(Store.release) : ok(map("ver", call.param("ver") == null ? null : Integer.valueOf(call.param("ver")),
                "verName", call.param("verName"), "description", new ArrayList<>(), "market", new ArrayList<>())));
        on("version.json", call -> map("version", "1"));
        // no campaigns are running but the launch ads put up: no other ads, coupons, lottery or migrated balance
        on("ad", call -> ok(map("banner", new ArrayList<>(), "icon", new ArrayList<>(), "image", new ArrayList<>(),
                "popup", new ArrayList<>(), "screen", Store.LAUNCH_ADS, "word", new ArrayList<>(), "activityLink", new ArrayList<>())));
        on("bootstrap/coupon/autoReceive", call -> ok(new ArrayList<>()));
        on("user/lottery-info", call -> {
            Store.me(call);
            return ok(null);
        });
        on("balanceMigrate/balance/get", call -> ok(map("balance", 0f, "mobile", Store.me(call).mobile)));
        on("balanceMigrate/balance/clean", call -> UserEndpoints.event(call, "migrate"));
        // savings: what the distance driven on the user's charges would have cost in petrol, less what they cost
        on("user/save-money", call -> {
            float saved = 0;
            for (Store.Charge c : ChargeEndpoints.finished(Store.me(call))) {
                float km = c.energy() / 0.15f;
                saved += km * 0.08f * 8f - c.order.money;
            }
            return ok(map("expectedCurrent", String.format("%.2f", Math.max(0, saved)), "yearProvince", null));
        });
        on("getUserVehicleModelIsShow", call -> ok(!SURVEY.containsKey(Store.me(call).uid)));
        on("updateUserVehicleModel", call -> {
            SURVEY.put(Store.me(call).uid, String.valueOf(call.param("modelType")));
            return ok(null);
        });
        on("data/track/event", SystemEndpoints::track);
        on("common/data-collection", SystemEndpoints::track);
    }

    /** Tracking is open to guests; the events are kept for whoever wants to read them. */
    private static Object track(ChargeServer.Call call) {
        Store.EVENTS.add(new java.util.LinkedHashMap<>(call.params));
        return ok(null);
    }
}
