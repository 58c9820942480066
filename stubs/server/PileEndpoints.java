// Stand-in for the app's backend: what a pile itself reports (gun plugged in, online) and the answers of the
// scan, confirm and start jobs that depend on it, the place's rate slots and the ladder task (jobs D1-D9).
package server;

import static server.ChargeServer.ok;
import static server.ChargeServer.on;
import static server.Store.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PileEndpoints {

    /** Piles whose gun is in a car, and piles that lost their connection to the platform. */
    static final Set<String> PLUGGED = ConcurrentHashMap.newKeySet();
    static final Set<String> OFFLINE = ConcurrentHashMap.newKeySet();

    /** One ladder task per user: when they joined it (null: not yet) and whether they closed it. */
    static final class Task {
        Long joined;
        boolean closed;
    }

    static final Map<Long, Task> TASKS = new ConcurrentHashMap<>();
    /** Tiers of the ladder task: kWh charged since joining, and what each unlocks. */
    private static final float[] TIERS = {10, 30, 60};
    /** A ladder task can be joined this long after the account was made. */
    private static final long TASK_DAYS = 7;

    private PileEndpoints() {
    }

    /** Outside world: the user puts the pile's gun into the car. */
    public static void plug(String pid) {
        PLUGGED.add(pid);
    }

    /** Outside world: the gun is pulled out, which ends a charge running on the pile. */
    public static void unplug(String pid) {
        PLUGGED.remove(pid);
        Store.Pile p = Store.PILES.get(pid);
        if (p != null && p.charge != null && p.charge.end == null) {
            ChargeEndpoints.stop(p.charge, Store.now());
        }
    }

    /** Outside world: another driver (this number) plugs in and charges on the pile. */
    public static void occupy(String pid, String mobile) {
        Store.Pile p = Store.PILES.get(pid);
        Store.Charge c = new Store.Charge();
        c.rid = Store.nextId();
        c.seq = "S" + c.rid;
        c.user = Store.register(mobile);
        c.pile = p;
        c.begin = Store.now();
        p.charge = c;
        Store.CHARGES.add(c);
        PLUGGED.add(pid);
    }

    /** Outside world: the pile loses (false) or regains (true) its connection. */
    public static void online(String pid, boolean online) {
        if (online) {
            OFFLINE.remove(pid);
        } else {
            OFFLINE.add(pid);
        }
    }

    /** Payment channel: the user's top-up of this amount is paid and reaches the balance. */
    public static void topUp(String mobile, float money) {
        Store.pay(Store.order(Store.ACCOUNTS.get(mobile), "账户充值", 1, money, 1).orderId);
    }

    static void register() {
        // the gun's state as the pile reports it: 4 plugged in and free, 2 charging, 1 idle
        on("pile/currentData", call -> {
            Store.Pile p = Store.pile(call);
            boolean charging = p.charge != null && p.charge.end == null;
            int status = charging ? 2 : PLUGGED.contains(p.pid) ? 4 : 1;
            return ok(map("pid", p.pid, "online", OFFLINE.contains(p.pid) ? 0 : 1, "status", charging ? 2 : 1, "pileStatus", status,
                    "statusName", charging ? "充电中" : status == 4 ? "已插枪" : "空闲", "spearStatus", status == 1 ? 0 : 1,
                    "alarm", 0, "voltage", 220f, "electricity", charging ? p.power * 1000 / 220 : 0f,
                    "energy", charging ? p.charge.energy() : 0f, "timeStamp", Store.now(), "lastModified", Store.time(Store.now())));
        });
        on("pile/canCharge2", call -> {
            Store.Account a = Store.me(call);
            Store.Pile p = Store.pile(call);
            if (OFFLINE.contains(p.pid)) {
                throw new ChargeServer.Refusal(2502, "该电桩已离线");
            }
            if (p.charge != null && p.charge.end == null) {
                throw p.charge.user == a ? new ChargeServer.Refusal(2507, "您当前正在使用该电桩")
                        : new ChargeServer.Refusal(2504, "该电桩正在充电");
            }
            return ok(map("pid", p.pid, "can", 1, "message", null));
        });
        // a start on a pile that lost its connection is never confirmed by the pile
        ChargeServer.Endpoint startResult = ChargeServer.ENDPOINTS.get("charge/getStartResult");
        on("charge/getStartResult", call -> {
            Store.Pile p = Store.pile(call);
            if (OFFLINE.contains(p.pid) && p.charge != null && p.charge.end == null) {
                return ok(map("result", "1", "pid", p.pid, "message", null));
            }
            return startResult.answer(call);
        });
        // rate slots in minutes of the day, both ends included; type 1 valley, 3 peak
        on("place/rateInfo", call -> {
            Store.Place place = call.param("placeId") != null ? Store.place(call.param("placeId")) : Store.pile(call).place;
            List<Object> rows = new ArrayList<>();
            for (Store.Rate r : place.rates) {
                rows.add(map("startTime", String.valueOf(r.startHour * 60), "endTime", String.valueOf(r.endHour * 60 - 1),
                        "rate", String.valueOf(r.rate), "service", String.valueOf(r.service),
                        "cost", String.valueOf(Store.round2(r.rate + r.service)), "type", r.rate > 0.5f ? "3" : "1"));
            }
            return ok(rows);
        });

        // the place's charging card, where it sells one, takes its own discount off the current slot's price, as a charge with it costs
        ChargeServer.Endpoint cardDetails = ChargeServer.ENDPOINTS.get("precise-coupon-sales/get-details");
        on("precise-coupon-sales/get-details", call -> {
            ChargeServer.Answer answer = (ChargeServer.Answer) cardDetails.answer(call);
            if (answer.data == null) {
                return answer;
            }
            Store.Place place = Store.place(call.param("placeId"));
            Store.Rate r = place.rateAt(Store.now());
            float discount = Store.CARDS.get(place.placeId).discountFactor();
            @SuppressWarnings("unchecked") Map<String, Object> card = (Map<String, Object>) answer.data;
            card.put("originalPricePerUnit", String.valueOf(Store.round2(r.rate + r.service)));
            card.put("discountedPricePerUnit", String.valueOf(Store.round2((r.rate + r.service) * discount)));
            card.put("service", String.valueOf(r.service));
            card.put("discountedService", String.valueOf(Store.round2(r.service * discount)));
            return answer;
        });

        // the ladder task: open for a week from registration; progress is the energy charged since joining
        on("task/charging-stairs-cd", call -> {
            Store.Account a = Store.me(call);
            Task t = TASKS.computeIfAbsent(a.uid, uid -> new Task());
            return ok(t.closed ? null : task(a, t));
        });
        on("task/charge-energy-progress", call -> ok(progress(Store.me(call))));
        on("task/receive", call -> {
            Store.Account a = Store.me(call);
            Task t = TASKS.computeIfAbsent(a.uid, uid -> new Task());
            if (Store.now() > claimEnd(a)) {
                throw new ChargeServer.Refusal(4001, "活动已结束");
            }
            if (t.joined == null) {
                t.joined = Store.now();
            }
            return ok(null);
        });
        on("task/close", call -> {
            TASKS.computeIfAbsent(Store.me(call).uid, uid -> new Task()).closed = true;
            return ok(null);
        });
    }

    private static long claimEnd(Store.Account a) {
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(a.registerTime).getTime() + TASK_DAYS * 86_400_000L;
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private static float progress(Store.Account a) {
        Task t = TASKS.get(a.uid);
        float energy = 0;
        if (t != null && t.joined != null) {
            for (Store.Charge c : ChargeEndpoints.finished(a)) {
                energy += c.end >= t.joined ? c.energy() : 0;
            }
        }
        return Store.round2(energy);
    }

    private static Map<String, Object> task(Store.Account a, Task t) {
        long end = claimEnd(a);
        float energy = progress(a);
        List<Object> coupons = new ArrayList<>();
        List<Object> subTasks = new ArrayList<>();
        for (int i = 0; i < TIERS.length; i++) {
            String status = t.joined != null && energy >= TIERS[i] ? "1" : "0";
            coupons.add(map("chargeRecordEnergy", TIERS[i], "title", (i + 1) * 5 + "元充电券", "subTaskId", "T" + a.uid + "-" + i,
                    "status", status));
            subTasks.add(map("subTaskId", "T" + a.uid + "-" + i, "status", status));
        }
        String status = t.joined == null ? null : energy >= TIERS[TIERS.length - 1] ? "1" : "0";
        return map("taskId", "T" + a.uid, "title", "充电达标赢券", "status", status, "claimStart", (end / 1000) - TASK_DAYS * 86_400,
                "claimEnd", end / 1000, "start", t.joined, "end", end, "timestamp", Store.now(), "energy", energy,
                "ruleExtra", map("couponList", coupons, "notParticipatedSubtitle", "参与即可累计充电量",
                        "participatedNotAchievedSubtitle", "继续充电解锁更多优惠", "allAchievedSubtitle", "已解锁全部优惠",
                        "taskEndNotParticipatedSubtitle", "活动已结束", "taskEndHasDataSubtitle", "活动已结束，奖励已发放",
                        "taskEndAllAchievedSubtitle", "活动已结束，已解锁全部优惠"),
                "subTaskResps", subTasks);
    }
}
