// Stand-in for the app's backend: start-up configuration, weather, location, version, ads, tasks and tracking (jobs A1, A5, A6, C1, C3, D1-D3, J2, H5).
package server;

import static server.ChargeServer.ok;
import static server.ChargeServer.on;
import static server.Store.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SystemEndpoints {

    /** Cities the reverse geocoder knows: province, city, district, latitude, longitude. */
    private static final Object[][] CITIES = {
            {"上海市", "上海市", "黄浦区", 31.23, 121.47}, {"北京市", "北京市", "东城区", 39.90, 116.40},
            {"广东省", "广州市", "越秀区", 23.13, 113.26}, {"广东省", "深圳市", "福田区", 22.54, 114.06},
            {"浙江省", "杭州市", "上城区", 30.27, 120.15}, {"四川省", "成都市", "锦江区", 30.66, 104.07}};
    private static final String[] SKIES = {"晴", "多云", "阴", "小雨"};
    /** The colour of each sky's icon: sun yellow, cloud light grey, overcast dark grey, rain blue. */
    private static final int[] SKY_COLOURS = {0xFFC107, 0xCFD8DC, 0x78909C, 0x1E88E5};
    /** Users who answered the car-model survey, with their answer. */
    static final Map<Long, String> SURVEY = new ConcurrentHashMap<>();

    private SystemEndpoints() {
    }

    static void register() {
        for (int i = 0; i < SKIES.length; i++) {
            byte[] icon = Store.png(SKY_COLOURS[i]);
            on("weather/" + i + ".png", call -> icon);
        }
        on("system/config", call -> ok(map("appTheme", Store.appTheme, "exchange", false, "config", Store.config, "isXmPass", "0",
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
                    "temp", String.valueOf(5 + seed % 25), "txt", sky, "icon", "https://web.evcharge.example/weather/" + seed % SKIES.length + ".png",
                    "suggestion", map("txt", sky.contains("雨") ? "有雨，出行请带伞" : "天气不错，适合出行")));
        });
        // the newest version is the operator's release, else the one the app reports (ver, added to every call)
        on("system/get-app-version", call -> Store.release != null ? ok(Store.release) : ok(map("ver", call.param("ver") == null ? null : Integer.valueOf(call.param("ver")),
                "verName", call.param("verName"), "description", new ArrayList<>(), "market", new ArrayList<>())));
        on("version.json", call -> map("version", Store.webVersion));
        // the campaigns that the operator put up: the launch ads, the other ads of the asking page, coupons, lottery, old balances
        on("ad", call -> {
            Map<String, Object> ads = map("screen", Store.LAUNCH_ADS);
            for (String slot : List.of("banner", "icon", "image", "popup", "word", "activityLink")) {
                List<Object> shown = new ArrayList<>();
                for (Map<String, Object> ad : Store.ADS.getOrDefault(slot, List.of())) {
                    if (call.param("event") == null || call.param("event").equals(ad.get("event"))) {
                        shown.add(ad);
                    }
                }
                ads.put(slot, shown);
            }
            return ok(ads);
        });
        // each coupon of the place goes to a user once
        on("bootstrap/coupon/autoReceive", call -> {
            Store.Account a = Store.meIfAny(call);
            List<Object> given = new ArrayList<>();
            for (Map<String, Object> coupon : Store.PLACE_COUPONS.getOrDefault(String.valueOf(call.param("placeId")), List.of())) {
                if (a != null && Store.COUPONS_GIVEN.add(a.uid + ":" + coupon.get("packageId"))) {
                    given.add(coupon);
                }
            }
            return ok(given);
        });
        on("user/lottery-info", call -> {
            Store.me(call);
            return ok(Store.lottery);
        });
        on("balanceMigrate/balance/get", call -> {
            String mobile = Store.me(call).mobile;
            return ok(map("balance", Store.OLD_BALANCES.getOrDefault(mobile, 0f), "mobile", mobile));
        });
        // the old balance moves into the account
        on("balanceMigrate/balance/clean", call -> {
            Store.Account a = Store.me(call);
            Float old = Store.OLD_BALANCES.remove(a.mobile);
            a.balance += old == null ? 0 : old;
            return UserEndpoints.event(call, "migrate");
        });
        // savings: what the distance driven on the user's charges would have cost in petrol, less what they cost; in all,
        // and over the charges of the last 12 months
        on("user/save-money", call -> {
            float saved = 0;
            float year = 0;
            for (Store.Charge c : ChargeEndpoints.finished(Store.me(call))) {
                float km = c.energy() / 0.15f;
                float one = km * 0.08f * 8f - c.order.money;
                saved += one;
                year += c.end > Store.now() - 365L * 86_400_000L ? one : 0;
            }
            return ok(map("expectedCurrent", String.format("%.2f", Math.max(0, saved)), "yearProvince", String.format("%.2f", Math.max(0, year))));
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
