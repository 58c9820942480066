// Stand-in for the app's backend: its in-memory state (accounts, SMS codes, tokens, places and piles,
// charges, orders, favourites, ground locks, messages) and the checks that every area shares.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class Store {

    static final class Account {
        long uid;
        String mobile;
        String password;
        String token;
        String nickname;
        String photo;
        String sex;
        String birthday;
        String openId;
        String roleId = "HOO";
        String registerTime;
        float balance;
        int carHide;
        int autoModelHide;
        String plateNumber;
        Long autoModelId;
        final Set<Long> favourites = new LinkedHashSet<>();
    }

    /** A price slot of a place: hours [startHour, endHour), electricity and service fee per kWh. */
    static final class Rate {
        final int startHour;
        final int endHour;
        final float rate;
        final float service;

        Rate(int startHour, int endHour, float rate, float service) {
            this.startHour = startHour;
            this.endHour = endHour;
            this.rate = rate;
            this.service = service;
        }
    }

    static final class Place {
        long placeId;
        String name;
        String address;
        double lat;
        double lng;
        long cityId;
        final List<Rate> rates = new ArrayList<>();
        /** Ground locks by seat id: 1 raised, 0 lowered, 2 lowering. */
        final Map<String, Integer> locks = new LinkedHashMap<>();
        /** Addresses of the place's pictures and titles of its activity tags, as the operator puts them up. */
        final List<String> pictures = new CopyOnWriteArrayList<>();
        final List<String> tags = new CopyOnWriteArrayList<>();
        /** Seats whose lock is stuck: it starts lowering and never gets down. */
        final Set<String> jammed = ConcurrentHashMap.newKeySet();

        Rate rateAt(long time) {
            int hour = Integer.parseInt(new SimpleDateFormat("H").format(new Date(time)));
            for (Rate r : rates) {
                if (hour >= r.startHour && hour < r.endHour) {
                    return r;
                }
            }
            return rates.get(0);
        }
    }

    static final class Pile {
        String pid;
        String serialNo;
        String carportNo;
        String lockId;
        Place place;
        /** kW delivered while charging. */
        float power;
        Charge charge;
    }

    static final class Charge {
        long rid;
        String seq;
        Account user;
        Pile pile;
        long begin;
        Long end;
        float limitedBalance;
        boolean reserving;
        String reserveStart;
        String reserveEnd;
        Order order;
        /** The bought card (package) that the charge uses, if any. */
        Order card;

        long started() {
            return begin + START_DELAY_MS;
        }

        /** A reservation draws nothing until it turns into a charge. */
        float energy() {
            long until = end != null ? end : now();
            return reserving ? 0 : Math.max(0, until - started()) / 3_600_000f * pile.power;
        }

        /** The price of a kWh: electricity and service at the rate of the begin, with the card's discount. */
        float price() {
            Rate r = pile.place.rateAt(begin);
            return (r.rate + r.service) * (card == null ? 1 : card.terms.discountFactor());
        }

        float money() {
            return energy() * price();
        }
    }

    static final class Order {
        String orderId;
        Account user;
        String tradeName;
        int tradeType;
        float money;
        boolean paid;
        long time;
        String rid;
        int payType;
        /** What a bought card or package gives, the place it serves (null: any), and the charges (rids) that used it. */
        Card terms;
        Place place;
        final List<Long> uses = new CopyOnWriteArrayList<>();

        long ends() {
            return time + terms.validityDays * 86_400_000L;
        }

        /** A paid card serves a charge at its place (at == null: anywhere) while it has days and uses left. */
        boolean serves(Place at) {
            return paid && terms != null && (place == null || at == null || place == at) && now() < ends()
                    && (terms.useLimit == 0 || uses.size() < terms.useLimit);
        }

        /** A place's card is listed as the coupon it gives. */
        String title() {
            return place == null ? tradeName : place.name + "折扣券";
        }
    }

    static final class Lowering {
        Account user;
        Place place;
        String seatId;
        String orderId;
        long since;
        boolean raised;
    }

    static final class Msg {
        long msgid;
        long uid;
        int msgType;
        String title;
        String content;
        String msgData;
        long time;
    }

    /** A charge reports "starting" this long before it reports "started". */
    static final long START_DELAY_MS = 1000;
    /** A lowered lock reports "lowering" this long before it reports "lowered". */
    static final long LOCK_DELAY_MS = 2000;

    static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    static final Map<Long, Place> PLACES = new LinkedHashMap<>();
    static final Map<String, Pile> PILES = new LinkedHashMap<>();
    static final List<Charge> CHARGES = new CopyOnWriteArrayList<>();
    static final List<Order> ORDERS = new CopyOnWriteArrayList<>();
    static final List<Lowering> LOWERINGS = new CopyOnWriteArrayList<>();
    static final List<Msg> MESSAGES = new CopyOnWriteArrayList<>();
    static final List<Map<String, String>> EVENTS = new CopyOnWriteArrayList<>();
    static final AtomicLong IDS = new AtomicLong(100000);
    private static final Random RANDOM = new Random();
    private static volatile long clockOffset;

    private Store() {
    }

    static {
        place(1001, "人民广场充电中心", "黄浦区西藏中路88号", 31.2304, 121.4737, 310100, "A01", "A02");
        pile("1001001", "100101", PLACES.get(1001L), "A01", "L1001", 7f);
        pile("1001002", "100102", PLACES.get(1001L), "A02", "L1002", 60f);
        place(1002, "上海站南广场停车场", "静安区秣陵路1号", 31.2490, 121.4560, 310100);
        pile("1002001", "100201", PLACES.get(1002L), "B01", null, 7f);
        place(1003, "滨江充电站", "浦东新区滨江大道100号", 31.2400, 121.5000, 310100);
        pile("1003001", "100301", PLACES.get(1003L), "C01", null, 7f);
        pile("1003002", "100302", PLACES.get(1003L), "C02", null, 7f);
        pile("1003003", "100303", PLACES.get(1003L), "C03", null, 7f);
        pile("1003004", "100304", PLACES.get(1003L), "C04", null, 60f);
        place(1004, "世纪公园停车场", "浦东新区锦绣路1001号", 31.2150, 121.5500, 310100);
        pile("1004001", "100401", PLACES.get(1004L), "D01", null, 7f);
    }

    private static void place(long id, String name, String address, double lat, double lng, long cityId, String... seats) {
        Place p = new Place();
        p.placeId = id;
        p.name = name;
        p.address = address;
        p.lat = lat;
        p.lng = lng;
        p.cityId = cityId;
        p.rates.add(new Rate(0, 8, 0.35f, 0.40f));
        p.rates.add(new Rate(8, 22, 0.95f, 0.60f));
        p.rates.add(new Rate(22, 24, 0.35f, 0.40f));
        for (String seat : seats) {
            p.locks.put(seat, 1);
        }
        PLACES.put(id, p);
    }

    private static void pile(String pid, String serialNo, Place place, String carport, String lockId, float power) {
        Pile p = new Pile();
        p.pid = pid;
        p.serialNo = serialNo;
        p.place = place;
        p.carportNo = carport;
        p.lockId = lockId;
        p.power = power;
        PILES.put(pid, p);
    }

    static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Test control: moves the stand-in's clock forward, so running charges grow at once. */
    public static void advanceClock(long minutes) {
        clockOffset += minutes * 60_000L;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static long nextId() {
        return IDS.incrementAndGet();
    }

    /** Makes and keeps a new 6-digit code for the number; the SMS itself goes nowhere. */
    static String sendCode(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ChargeServer.Refusal(400, "手机号码格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        SMS_CODES.put(mobile, code);
        return code;
    }

    /** Test control: the last code sent to a number, as the user would read it from the SMS. */
    public static String smsCode(String mobile) {
        return SMS_CODES.get(mobile);
    }

    /** Checks a code; a used code is spent, so it works once for the action it was sent for. */
    static void checkCode(String mobile, String code, boolean spend) {
        String expected = mobile == null ? null : SMS_CODES.get(mobile);
        if (expected == null || !expected.equals(code)) {
            throw new ChargeServer.Refusal(3102, "验证码错误");
        }
        if (spend) {
            SMS_CODES.remove(mobile);
        }
    }

    static Account register(String mobile) {
        return ACCOUNTS.computeIfAbsent(mobile, m -> {
            Account a = new Account();
            a.uid = nextId();
            a.mobile = m;
            a.nickname = "用户" + m.substring(m.length() - 4);
            a.registerTime = time(now());
            message(a, 1, "欢迎注册", "欢迎使用充电服务，扫码即可开始充电。", null);
            return a;
        });
    }

    /** Gives the account a new token; the one handed out before stops working. */
    static Account login(Account a) {
        a.token = UUID.randomUUID().toString().replace("-", "");
        return a;
    }

    /** The caller's account, from the token that the app adds to its own calls; 401 without one. */
    static Account me(ChargeServer.Call call) {
        String token = call.param("token");
        if (token != null) {
            for (Account a : ACCOUNTS.values()) {
                if (token.equals(a.token) && (call.param("uid") == null || call.param("uid").equals(String.valueOf(a.uid)))) {
                    return a;
                }
            }
        }
        throw new ChargeServer.Refusal(401, "登录已失效，请重新登录");
    }

    /** The caller's account when the call carries a valid token, else null (calls open to guests). */
    static Account meIfAny(ChargeServer.Call call) {
        try {
            return me(call);
        } catch (ChargeServer.Refusal guest) {
            return null;
        }
    }

    static Pile pile(ChargeServer.Call call) {
        Pile p = call.param("pid") == null ? null : PILES.get(call.param("pid"));
        if (p == null) {
            throw new ChargeServer.Refusal(2204, "充电桩不存在");
        }
        return p;
    }

    static Place place(String placeId) {
        Place p = placeId == null ? null : PLACES.get(Long.valueOf(placeId));
        if (p == null) {
            throw new ChargeServer.Refusal(404, "充电站不存在");
        }
        return p;
    }

    static Msg message(Account a, int type, String title, String content, String data) {
        Msg m = new Msg();
        m.msgid = nextId();
        m.uid = a.uid;
        m.msgType = type;
        m.title = title;
        m.content = content;
        m.msgData = data;
        m.time = now();
        MESSAGES.add(m);
        return m;
    }

    static Order order(Account a, String name, int tradeType, float money, int payType) {
        Order o = new Order();
        o.orderId = String.valueOf(nextId());
        o.user = a;
        o.tradeName = name;
        o.tradeType = tradeType;
        o.money = money;
        o.payType = payType;
        o.time = now();
        ORDERS.add(o);
        return o;
    }

    /** The launch-page ads that the operator has put up; none until a test's own call puts one up. */
    static final List<Map<String, Object>> LAUNCH_ADS = new CopyOnWriteArrayList<>();

    /**
     * Test control: the operator puts up a launch-page ad for this day, showing the image for countdown
     * seconds; tapping it opens link. Returns the address of the image, which the stand-in serves.
     */
    public static String putLaunchAd(byte[] image, String link, int countdown) {
        long id = nextId();
        String path = "ad/" + id + ".png";
        ChargeServer.on(path, call -> image);
        String img = "https://web.evcharge.example/" + path;
        long seconds = now() / 1000;
        LAUNCH_ADS.add(map("adid", String.valueOf(id), "event", "app_launch", "img", img, "link", link,
                "countdown", String.valueOf(countdown), "startTime", String.valueOf(seconds - 3600),
                "endTime", String.valueOf(seconds + 86_400)));
        return img;
    }

    /** The newest release, as the operator put it out: none beyond the version that each app reports until a test's own call releases one. */
    static volatile Map<String, Object> release;

    /** Test control: the operator releases a version for these markets (channels); a null version withdraws it. */
    public static void release(Integer ver, String verName, String... markets) {
        release = ver == null ? null : map("ver", ver, "verName", verName, "description", List.of(verName + " 新功能"),
                "market", List.of(markets));
    }

    /** The other ads by slot (banner, icon, image, popup, word, activityLink): none until a test's own call puts one up. */
    static final Map<String, List<Map<String, Object>>> ADS = new ConcurrentHashMap<>();
    /** The lottery campaign, a WeChat mini program: none until a test's own call puts one up. */
    static volatile Map<String, Object> lottery;
    /** Worry-free charging: closed until a test's own call opens it. */
    static volatile Map<String, Object> worryFree = map("isOpen", false);
    /** Coupons that a place hands to the users who come to charge there, and the "uid:coupon" pairs handed already. */
    static final Map<String, List<Map<String, Object>>> PLACE_COUPONS = new ConcurrentHashMap<>();
    static final Set<String> COUPONS_GIVEN = ConcurrentHashMap.newKeySet();
    /** Balances that numbers still hold on the old platform, until they move them into their accounts. */
    static final Map<String, Float> OLD_BALANCES = new ConcurrentHashMap<>();
    /** When each user (uid) last looked at their packages. */
    static final Map<Long, Long> PACKAGES_SEEN = new ConcurrentHashMap<>();
    /** system/config's festival tab styling and per-channel config (JSON texts), and the web pages' version. */
    static volatile String appTheme = "0";
    static volatile String config;
    static volatile String webVersion = "1";
    /** The operator's tip beside the balance: none until a test's own call puts one up. */
    static volatile String balanceTip;

    /**
     * Test control: the operator puts up an ad in a slot of the page that asks with this event (e.g. "app_personalPage"),
     * with a text and a link to open. Returns the address of the image, which the stand-in serves.
     */
    public static String putAd(String slot, String event, byte[] image, String text, String link) {
        long id = nextId();
        String img = picture("ad/" + id + ".png", image);
        ADS.computeIfAbsent(slot, s -> new CopyOnWriteArrayList<>()).add(map("adid", String.valueOf(id), "event", event,
                "img", img, "text", text, "link", link));
        return img;
    }

    /**
     * Test control: the operator runs a lottery in this mini program (env "release", "trial" or "develop"), where each user
     * has this many draws left; a null appid ends it.
     */
    public static void lottery(String appid, String path, String env, int draws) {
        lottery = appid == null ? null : map("appid", appid, "path", path, "env", env, "frequency", String.valueOf(draws));
    }

    /** Test control: the operator puts up a tip beside the users' balance (e.g. a top-up offer); null takes it down. */
    public static void balanceTip(String tip) {
        balanceTip = tip;
    }

    /** Test control: the operator offers worry-free charging with these rules (the stand-in draws its pictures); null closes it. */
    public static void worryFree(String rules) {
        worryFree = rules == null ? map("isOpen", false) : map("isOpen", true, "wyRulesDes", rules,
                "wySelectedImg", picture("wy/selected.png", png(0x2E9E5B)), "wyNotSelectedImg", picture("wy/not-selected.png", png(0xB0B0B0)),
                "wyDialogImg", picture("wy/dialog.png", png(0xFF8A00)));
    }

    /** Test control: the place hands each user who comes to charge there this coupon once. */
    public static void putCoupon(long placeId, String title, String value, String unit) {
        PLACE_COUPONS.computeIfAbsent(String.valueOf(placeId), p -> new CopyOnWriteArrayList<>()).add(map("packageId", String.valueOf(nextId()),
                "value", value, "unit", unit, "rule", map("title", title)));
    }

    /** Test control: the number holds this balance on the old platform. */
    public static void oldBalance(String mobile, float balance) {
        OLD_BALANCES.put(mobile, balance);
    }

    /** Test control: the operator's festival tab styling and per-channel config (JSON texts, as system/config gives them). */
    public static void systemConfig(String theme, String channels) {
        appTheme = theme;
        config = channels;
    }

    /** Test control: the operator publishes a new version of the web pages. */
    public static void webVersion(String version) {
        webVersion = version;
    }

    /** Serves the image at the path; returns its address. */
    static String picture(String path, byte[] image) {
        ChargeServer.on(path, call -> image);
        return "https://web.evcharge.example/" + path;
    }

    /** A small picture of one colour (0xRRGGBB), as PNG. */
    static byte[] png(int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Test control: what the app reported of this kind ("push", "location", "permission"), oldest first. */
    public static List<Map<String, String>> events(String kind) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> e : EVENTS) {
            if (kind.equals(e.get("kind"))) {
                found.add(e);
            }
        }
        return found;
    }

    /** Test control: the operator puts up a picture of the place; returns its address, which the stand-in serves. */
    public static String putPlacePicture(long placeId, byte[] image) {
        String path = "place/" + placeId + "/" + nextId() + ".png";
        ChargeServer.on(path, call -> image);
        String url = "https://web.evcharge.example/" + path;
        PLACES.get(placeId).pictures.add(url);
        return url;
    }

    /** Test control: the lock of a seat gets stuck (or is mended): a lowering then never ends. */
    public static void jamLock(long placeId, String seat, boolean jammed) {
        if (jammed) {
            PLACES.get(placeId).jammed.add(seat);
        } else {
            PLACES.get(placeId).jammed.remove(seat);
        }
    }

    /** Test control: the operator tags the place with an activity. */
    public static void putPlaceTag(long placeId, String title) {
        PLACES.get(placeId).tags.add(title);
    }

    /** Test control: the payment channel reports the order paid; a top-up then reaches the balance. */
    public static boolean pay(String orderId) {
        for (Order o : ORDERS) {
            if (o.orderId.equals(orderId) && !o.paid) {
                o.paid = true;
                if (o.tradeType == 1) {
                    o.user.balance += o.money;
                }
                return true;
            }
        }
        return false;
    }

    /** The activity card that a place sells with a charge, or a package: its price and the coupon it gives. */
    static final class Card {
        final float price;
        /** The coupon: its discount ("8.5" is 85% of the price), the days it lasts, how many charges it serves (0: any). */
        final String discount;
        final int validityDays;
        final int useLimit;

        Card(float price, String discount, int validityDays, int useLimit) {
            this.price = price;
            this.discount = discount;
            this.validityDays = validityDays;
            this.useLimit = useLimit;
        }

        /** What the price is multiplied by: 0.85 for "8.5". */
        float discountFactor() {
            return Float.parseFloat(discount) / 10;
        }

        String terms() {
            return useLimit > 0 ? validityDays + "天内可用" + useLimit + "次，每次享" + discount + "折" : validityDays + "天内充电享" + discount + "折";
        }
    }

    /** What the app's pages sell, by id: charging packages and member activities (price and terms), the mall's orders (price). */
    static final Map<String, Card> PACKAGES = new ConcurrentHashMap<>();
    static final Map<String, Card> ACTIVITIES = new ConcurrentHashMap<>();
    static final Map<String, Float> MALL_ORDERS = new ConcurrentHashMap<>();
    /** The activity card of each place that sells one, by place id. */
    static final Map<Long, Card> CARDS = new ConcurrentHashMap<>();

    static {
        PACKAGES.put("7", new Card(30f, "9", 90, 10));
        PACKAGES.put("8", new Card(60f, "8.5", 180, 25));
        PACKAGES.put("9", new Card(99f, "8", 365, 0));
        ACTIVITIES.put("101", new Card(19.9f, "8.8", 30, 0));
        ACTIVITIES.put("102", new Card(49.9f, "8", 90, 0));
        MALL_ORDERS.put("M1001", 59f);
        MALL_ORDERS.put("M1002", 12.5f);
        MALL_ORDERS.put("M1003", 128f);
        CARDS.put(1001L, new Card(9.9f, "8.5", 30, 0));
        CARDS.put(1002L, new Card(9.9f, "8", 30, 5));
        CARDS.put(1003L, new Card(19.9f, "7.5", 60, 0));
        CARDS.put(1004L, new Card(9.9f, "9", 15, 3));
        CARDS.put(1090L, new Card(15f, "8", 30, 0));
    }

    /** A JSON object in the given key order, for answers whose shape comes from the app's entities. */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static float round2(float value) {
        return Math.round(value * 100) / 100f;
    }
}
