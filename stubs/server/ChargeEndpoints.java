// Stand-in for the app's backend: piles, charging sessions, their orders and payments (jobs D1, D4-D9, E1-E5, I4).
package server;

import static server.ChargeServer.ok;
import static server.ChargeServer.on;
import static server.Store.map;
import static server.Store.round2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class ChargeEndpoints {

    private ChargeEndpoints() {
    }

    static void register() {
        on("system/scan", call -> {
            String text = String.valueOf(call.param("result"));
            for (Store.Pile p : Store.PILES.values()) {
                if (text.endsWith(p.pid) || text.endsWith("=" + p.serialNo)) {
                    return ok(map("type", "1", "pid", p.pid));
                }
                if (p.lockId != null && text.endsWith(p.lockId)) {
                    return ok(map("type", "2", "lid", p.lockId));
                }
            }
            if (text.startsWith("http")) {
                return ok(map("type", "3", "url", text));
            }
            throw new ChargeServer.Refusal(2502, "无法识别的二维码");
        });
        on("pile/getBySerialNo", call -> ok(map("pid", bySerial(call.param("serialNo")).pid)));
        on("pile/detail", call -> ok(pile(Store.pile(call))));
        on("pile/worry-free-charging", call -> ok(Store.worryFree));
        on("user/package/canChargeListV2", call -> ok(packages(Store.me(call), Store.place(call.param("placeId")))));
        on("user/package/show", call -> ok(map("count", packages(Store.me(call), null).size())));
        on("user/package/expiring/soon", call -> {
            int soon = 0;
            for (Object p : packages(Store.me(call), null)) {
                soon += (Long) ((Map<?, ?>) p).get("endDate") - Store.now() < 7L * 24 * 3600 * 1000 ? 1 : 0;
            }
            return ok(String.valueOf(soon));
        });
        // new packages: those bought since the user last looked at their packages
        on("user/newPackageCount", call -> {
            Store.Account a = Store.me(call);
            int count = 0;
            for (Object p : packages(a, null)) {
                count += (Long) ((Map<?, ?>) p).get("startDate") > Store.PACKAGES_SEEN.getOrDefault(a.uid, 0L) ? 1 : 0;
            }
            return ok(count);
        });
        on("user/update/queryPackageCountTime", call -> {
            Store.PACKAGES_SEEN.put(Store.me(call).uid, Store.now());
            return ok(null);
        });

        // a charging session: start, its start result, its data, stop, its stop result
        on("charge/start", call -> ok(started(start(call, false))));
        on("charge/reservation", call -> ok(started(start(call, true))));
        on("charge/modifyReservation", call -> {
            Store.Charge c = charge(call);
            if (c.end != null) {
                throw new ChargeServer.Refusal(2206, "预约已结束");
            }
            c.reserving = false;
            c.begin = Store.now();
            return ok(started(c));
        });
        on("charge/getStartResult", call -> {
            Store.Charge c = charge(call);
            String result = c.end != null ? "2" : Store.now() < c.started() ? "1" : "0";
            return ok(map("result", result, "rid", c.rid, "pid", c.pile.pid, "uid", c.user.uid, "message", null));
        });
        on("charge/getChargingList", call -> {
            Store.Account a = Store.me(call);
            List<Object> rows = new ArrayList<>();
            for (Store.Charge c : Store.CHARGES) {
                if (c.user == a && settled(c).end == null) {
                    rows.add(data(c));
                }
            }
            return ok(map("rows", rows));
        });
        on("charge/getCurrentData", call -> ok(data(charge(call))));
        on("charge/stop", call -> {
            Store.Charge c = charge(call);
            if (c.end == null) {
                stop(c, Store.now());
            }
            return ok(map("result", 0, "rid", c.rid, "pid", c.pile.pid, "uid", c.user.uid, "integral", (long) c.energy()));
        });
        on("charge/getStopResult", call -> {
            Store.Charge c = charge(call);
            return ok(map("result", c.end == null ? 1 : 0, "rid", c.rid, "pid", c.pile.pid, "uid", c.user.uid, "integral", (long) c.energy()));
        });
        on("user/unpay/order", call -> {
            Store.Account a = Store.me(call);
            for (Store.Charge c : finished(a)) {
                if (!c.order.paid) {
                    return ok(map("placeName", c.pile.place.name, "startTime", Store.time(c.started()), "endTime", Store.time(c.end),
                            "energy", String.format("%.2f", c.energy()), "money", String.format("%.2f", c.order.money),
                            "duration", String.valueOf((c.end - c.started()) / 60000)));
                }
            }
            return ok(null);
        });
        on("user/getUserMonthChargeCount", call -> {
            String month = new SimpleDateFormat("yyyyMM").format(new Date(Store.now()));
            int count = 0;
            float energy = 0;
            for (Store.Charge c : finished(Store.me(call))) {
                if (month.equals(new SimpleDateFormat("yyyyMM").format(new Date(c.end)))) {
                    count++;
                    energy += c.energy();
                }
            }
            return ok(map("count", String.valueOf(count), "energy", String.format("%.2f", energy)));
        });
        on("trade/page", call -> {
            Store.Account a = Store.me(call);
            List<Object> rows = new ArrayList<>();
            for (Store.Order o : Store.ORDERS) {
                if (o.user == a && o.paid) {
                    rows.add(0, map("tradeId", o.orderId, "tradeName", o.tradeName, "tradeType", o.tradeType, "money", round2(o.money),
                            "paidMoney", round2(o.money), "payType", o.payType, "rid", o.rid, "tradeTime", Store.time(o.time)));
                }
            }
            return ok(rows);
        });

        // payments: a balance payment (payType 0) settles at once; on the other channels the order stays unpaid
        // until the payment channel (a test's own call) marks it paid
        on("app/pay/otherOrder", call -> {
            float money = Float.parseFloat(call.param("money"));
            if (money <= 0) {
                throw new ChargeServer.Refusal(400, "充值金额有误");
            }
            return ok(payArgs(Store.order(Store.me(call), "账户充值", 1, money, payType(call))));
        });
        on("app/pay/order", call -> ok(payArgs(bought(Store.me(call), call, "购买套餐" + call.param("packageId"),
                item(Store.PACKAGES, call.param("packageId"), "套餐不存在"), null))));
        on("user/charge/activity/order", call -> ok(payArgs(bought(Store.me(call), call, "活动套餐" + call.param("activityId"),
                item(Store.ACTIVITIES, call.param("activityId"), "活动不存在"), null))));
        on("shop/pay/apporder", call -> ok(payArgs(bought(Store.me(call), call, "商城订单" + call.param("orderNo"), 4,
                item(Store.MALL_ORDERS, call.param("orderNo"), "商城订单不存在")))));
        on("precise-coupon-sales/get-details", call -> {
            Store.Place place = Store.place(call.param("placeId"));
            Store.Card card = Store.CARDS.get(place.placeId);
            if (card == null) {
                return ok(null);
            }
            String terms = card.terms();
            return ok(map("id", "A" + place.placeId, "activityName", place.name + "充电卡", "price", String.format("%.2f", card.price),
                    "status", 1, "displayType", "1", "isAutoPurchase", 0, "coupon", map("couponId", place.placeId,
                            "couponTitle", place.name + "折扣券", "couponDescription", terms, "discount", card.discount,
                            "useLimit", card.useLimit, "validityDays", card.validityDays),
                    "couponDesc", terms, "chargeInfo", "购卡后本次充电即可用券"));
        });
        on("precise-coupon-sales/create-order", call -> {
            Store.Account a = Store.me(call);
            Store.Place place = Store.place(call.param("placeId"));
            Store.Card card = Store.CARDS.get(place.placeId);
            if (card == null) {
                throw new ChargeServer.Refusal(71125005, "活动已结束");
            }
            return ok(map("orderId", bought(a, call, place.name + "充电卡", card, place).orderId));
        });
        on("precise-coupon-sales/get-card-purchase-record", call -> {
            Store.Order o = order(call);
            return ok(map("orderId", o.orderId, "status", o.paid ? 1 : 0, "packageIds", o.paid ? List.of(Long.valueOf(o.orderId)) : List.of()));
        });
        on("pay/orderV2", call -> {
            Store.Order o = order(call);
            return ok(map("orderId", o.orderId, "payType", o.payType, "args", ChargeServer.GSON.toJson(payArgs(o))));
        });
        on("pay/order", call -> {
            Store.Order o = order(call);
            return ok(map("orderId", o.orderId, "payType", o.payType, "args", payArgs(o)));
        });
        on("prepay/order/appPay", call -> {
            Store.Order o = order(call);
            return ok(map("orderId", o.orderId, "payType", o.payType, "payArgs", payArgs(o)));
        });
        // test control: the payment channel confirms an order
        on("standin/pay", call -> Store.pay(call.param("orderId")) ? ok(null) : ChargeServer.fail(404, "no unpaid order " + call.param("orderId")));
        on("standin/clock", call -> {
            Store.advanceClock(Long.parseLong(call.param("minutes")));
            return ok(Store.now());
        });
    }

    private static Store.Charge start(ChargeServer.Call call, boolean reserving) {
        Store.Account a = Store.me(call);
        Store.Pile p = Store.pile(call);
        if (p.charge != null && p.charge.end == null) {
            if (p.charge.user == a) {
                return p.charge;
            }
            throw new ChargeServer.Refusal(2205, "该充电桩正在使用中");
        }
        for (Store.Charge c : finished(a)) {
            if (!c.order.paid) {
                throw new ChargeServer.Refusal(2225, "您有未支付的订单");
            }
        }
        Store.Rate r = p.place.rateAt(Store.now());
        if (a.balance <= 0) {
            throw new ChargeServer.Refusal(2216, "余额不足，请先充值");
        }
        if (a.balance < p.power * (r.rate + r.service) && !"1".equals(call.param("ignoreBalance"))) {
            throw new ChargeServer.Refusal(2215, "余额不足以充电一小时");
        }
        Store.Charge c = new Store.Charge();
        c.rid = Store.nextId();
        c.seq = "S" + c.rid;
        c.user = a;
        c.pile = p;
        c.reserving = reserving;
        c.reserveStart = call.param("startTime");
        c.reserveEnd = call.param("endTime");
        c.begin = Store.now();
        c.limitedBalance = call.param("limitedBalance") == null ? 0 : Float.parseFloat(call.param("limitedBalance"));
        p.charge = c;
        Store.CHARGES.add(c);
        return c;
    }

    private static Map<String, Object> started(Store.Charge c) {
        return map("charging", c.reserving || Store.now() < c.started() ? "0" : "1", "startChargeSeq", c.seq, "rid", c.rid,
                "pid", c.pile.pid, "uid", c.user.uid);
    }

    /** A charge with a money limit ends by itself at the moment its cost reaches the limit. */
    private static Store.Charge settled(Store.Charge c) {
        if (c.end == null && c.limitedBalance > 0 && c.money() >= c.limitedBalance) {
            stop(c, c.started() + (long) (c.limitedBalance / c.price() / c.pile.power * 3_600_000L));
        }
        return c;
    }

    /** Ends a charge: its order costs the energy at the place's rate, paid from the balance when it covers it. */
    static void stop(Store.Charge c, long end) {
        c.end = end;
        float money = round2(c.reserving ? 0 : c.money());
        Store.Order o = Store.order(c.user, "充电-" + c.pile.place.name, 2, money, 0);
        o.rid = String.valueOf(c.rid);
        if (c.user.balance >= money) {
            c.user.balance -= money;
            o.paid = true;
        }
        c.order = o;
        Store.message(c.user, 2, "充电结束", String.format("您在%s的充电已结束，充电%.2f度，费用%.2f元。", c.pile.place.name, c.energy(), money),
                "{\"rid\":" + c.rid + "}");
    }

    private static Map<String, Object> data(Store.Charge c) {
        boolean ended = c.end != null;
        boolean running = !ended && !c.reserving && Store.now() >= c.started();
        long elapsed = c.reserving ? 0 : Math.max(0, ((ended ? c.end : Store.now()) - c.started()) / 1000);
        Store.Rate r = c.pile.place.rateAt(c.begin);
        return map("rid", c.rid, "startChargeSeq", c.seq, "pid", c.pile.pid, "uid", c.user.uid, "placeId", c.pile.place.placeId,
                "placeName", c.pile.place.name, "carport", c.pile.carportNo, "beginTime", Store.time(c.begin),
                "endTime", ended ? Store.time(c.end) : null, "elapsedTime", elapsed, "energy", String.format("%.2f", c.energy()),
                "money", round2(c.money()), "userConsumeMoney", round2(c.money()), "power", running ? String.valueOf(c.pile.power) : "0",
                "voltage", "220", "electric", running ? String.format("%.1f", c.pile.power * 1000 / 220) : "0",
                "chargeStatus", ended ? 2 : c.reserving ? 7 : 0, "status", ended ? 2 : 1, "completed", ended ? 1 : 0,
                "reserving", c.reserving ? "1" : "0", "started", running || ended && !c.reserving ? "1" : "0",
                "limited", c.limitedBalance > 0 ? 1 : 0, "limitedBalance", c.limitedBalance > 0 ? c.limitedBalance : null,
                "packageConsumeMoney", c.card == null ? null : round2(c.energy() * (r.rate + r.service - c.price())),
                "packageName", c.card == null ? null : c.card.title(), "usePackage", c.card == null ? null : map("packageId",
                        Long.valueOf(c.card.orderId), "times", c.card.uses.indexOf(c.rid), "end", c.card.ends() / 1000, "meta", map("nature", 1,
                        "title", c.card.title(), "maxTimes", c.card.terms.useLimit > 0 ? c.card.terms.useLimit : null)),
                "timestamp", Store.now(), "reservingRecord", c.reserving ? map("reservingId", c.rid, "rid", c.rid, "pid", c.pile.pid,
                        "uid", c.user.uid, "startTime", c.reserveStart, "endTime", c.reserveEnd) : null);
    }

    static List<Store.Charge> finished(Store.Account a) {
        List<Store.Charge> list = new ArrayList<>();
        for (Store.Charge c : Store.CHARGES) {
            if (c.user == a && c.end != null) {
                list.add(c);
            }
        }
        return list;
    }

    private static Store.Charge charge(ChargeServer.Call call) {
        Store.Account a = Store.me(call);
        for (Store.Charge c : Store.CHARGES) {
            if (c.user == a && (String.valueOf(c.rid).equals(call.param("rid")) || c.seq.equals(call.param("startChargeSeq")))) {
                return settled(c);
            }
        }
        throw new ChargeServer.Refusal(404, "充电记录不存在");
    }

    private static Store.Order order(ChargeServer.Call call) {
        Store.Account a = Store.me(call);
        for (Store.Order o : Store.ORDERS) {
            if (o.user == a && o.orderId.equals(call.param("orderId"))) {
                return o;
            }
        }
        throw new ChargeServer.Refusal(404, "订单不存在");
    }

    /** Packages are the cards and packages the user bought and paid that serve a charge at the place (null: anywhere). */
    private static List<Object> packages(Store.Account a, Store.Place at) {
        List<Object> list = new ArrayList<>();
        for (Store.Order o : Store.ORDERS) {
            if (o.user == a && o.serves(at)) {
                list.add(map("packageId", Long.valueOf(o.orderId), "title", o.title(), "isAvailable", true, "packageType", 1,
                        "startDate", o.time, "endDate", o.ends(), "value", o.terms.discount, "unit", "折",
                        "packageTypeStr", "充电卡", "rule", map("title", o.title(), "description", o.terms.terms(), "packageType", 1, "silent", 0)));
            }
        }
        return list;
    }

    private static Map<String, Object> pile(Store.Pile p) {
        List<Object> rates = new ArrayList<>();
        for (Store.Rate r : p.place.rates) {
            rates.add(map("placeId", String.valueOf(p.place.placeId), "startTime", String.format("%02d:00", r.startHour),
                    "endTime", String.format("%02d:00", r.endHour), "rate", String.valueOf(r.rate), "service", String.valueOf(r.service)));
        }
        boolean busy = p.charge != null && p.charge.end == null;
        return map("pid", p.pid, "serialNo", p.serialNo, "placeId", p.place.placeId, "placeName", p.place.name, "carportNo", p.carportNo,
                "power", p.power, "voltage", 220f, "type", p.power > 20 ? 1 : 2, "typeName", p.power > 20 ? "快充" : "慢充",
                "status", busy ? 2 : 1, "statusName", busy ? "充电中" : "空闲", "pileCurrentStatus", busy ? 2 : 1, "rates", rates,
                "placeNature", "1", "reserveMark", true, "buyUp", false);
    }

    private static Store.Pile bySerial(String serialNo) {
        for (Store.Pile p : Store.PILES.values()) {
            if (p.serialNo.equals(serialNo)) {
                return p;
            }
        }
        throw new ChargeServer.Refusal(2204, "充电桩不存在");
    }

    private static int payType(ChargeServer.Call call) {
        return call.param("payType") == null ? 1 : Integer.parseInt(call.param("payType"));
    }

    /** What an order names (its price, or its price and terms); a refusal when there is no such thing. */
    private static <T> T item(Map<String, T> items, String id, String missing) {
        T item = id == null ? null : items.get(id);
        if (item == null) {
            throw new ChargeServer.Refusal(404, missing);
        }
        return item;
    }

    /** An order for something priced: payType 0 pays it from the balance at once, or is refused (7003) when that is short. */
    private static Store.Order bought(Store.Account a, ChargeServer.Call call, String name, int tradeType, float price) {
        int payType = payType(call);
        if (payType == 0 && a.balance < price) {
            throw new ChargeServer.Refusal(7003, "余额不足");
        }
        Store.Order o = Store.order(a, name, tradeType, price, payType);
        if (payType == 0) {
            a.balance -= price;
            o.paid = true;
        }
        return o;
    }

    /** An order for a card or package, which then serves charges at its place (null: anywhere) on its terms. */
    private static Store.Order bought(Store.Account a, ChargeServer.Call call, String name, Store.Card terms, Store.Place place) {
        Store.Order o = bought(a, call, name, 3, terms.price);
        o.terms = terms;
        o.place = place;
        return o;
    }

    /** What the pay SDKs get: WeChat's fields, and Alipay's order string in args. */
    private static Map<String, Object> payArgs(Store.Order o) {
        // The pay fields hold a fixed appid and partnerid, and sign is only the hex hash code of
        // the order id, whereas WeChat Pay expects a signature computed over these fields with the
        // merchant's key. The Alipay string in args likewise carries only out_trade_no and
        // total_amount, with no app id or sign. So the real pay SDKs would not accept these
        // values; they only carry the order id and amount to whatever reads them.
        return map("orderId", o.orderId, "appid", "wx-standin", "partnerid", "standin", "prepayid", o.orderId, "package", "Sign=WXPay",
                "noncestr", Long.toHexString(o.time), "timestamp", o.time / 1000, "sign", Integer.toHexString(o.orderId.hashCode()),
                "args", "out_trade_no=" + o.orderId + "&total_amount=" + String.format("%.2f", o.money));
    }
}
