// Stand-in for the app's backend: accounts, SMS codes, logins and the "Me" pages (jobs A1, B1-B12, C1-C7).
package server;

import static server.ChargeServer.ok;
import static server.ChargeServer.on;
import static server.Store.map;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class UserEndpoints {

    /** One-key login: the carrier's token for the number it vouches for (see {@link #carrierToken}). */
    static final Map<String, String> CARRIER_TOKENS = new ConcurrentHashMap<>();
    static final Map<Long, List<String>> UPLOADS = new ConcurrentHashMap<>();

    private UserEndpoints() {
    }

    /** Test control: the carrier vouches that this one-key login token belongs to the number. */
    public static void carrierToken(String token, String mobile) {
        CARRIER_TOKENS.put(token, mobile);
    }

    static void register() {
        // sending codes: login and forgotten password take the number as the raw JSON body
        on("user/loginOrRegister/sendSmsCode", call -> sent(mobile(call)));
        on("user/forgetPassword/sendSmsCode", call -> {
            known(mobile(call));
            return sent(mobile(call));
        });
        on("user/wxBindMobile/sendSmsCode", call -> sent(mobile(call)));
        on("user/updatePassword/sendSmsCode", call -> sent(Store.me(call).mobile));
        on("user/updateMobile/sendSmsCode", call -> sent(Store.me(call).mobile));
        on("user/updateMobile/sendSmsCode2", call -> {
            Store.me(call);
            return sent(free(call.param("mobile")));
        });
        on("user/sendSmsCode", call -> {
            Store.me(call);
            return sent(free(call.param("mobile")));
        });
        on("check/user/code", call -> {
            Store.checkCode(call.param("mobile"), call.param("SMSCode"), false);
            return ok(null);
        });
        // test control: the code the stand-in "sent" to a number
        on("standin/sms", call -> ok(Store.smsCode(call.param("mobile"))));

        // logins
        on("user/code/login", call -> {
            String mobile = call.param("mobile");
            Store.checkCode(mobile, call.param("SMSCode"), true);
            boolean isNew = !Store.ACCOUNTS.containsKey(mobile);
            return ok(user(Store.login(Store.register(mobile)), 0, isNew));
        });
        on("user/oneTouch/login", call -> {
            String mobile = CARRIER_TOKENS.remove(String.valueOf(call.param("loginToken")));
            if (mobile == null) {
                throw new ChargeServer.Refusal(3101, "一键登录失败，请使用其他方式登录");
            }
            boolean isNew = !Store.ACCOUNTS.containsKey(mobile);
            return ok(user(Store.login(Store.register(mobile)), 0, isNew));
        });
        on("user/login", call -> {
            Store.Account a = known(call.param("mobile"));
            if (a.password == null || !a.password.equals(call.param("password"))) {
                throw new ChargeServer.Refusal(6002, "账号或密码错误");
            }
            return ok(user(Store.login(a), 0, false));
        });
        on("loginByWeixinCode", call -> {
            String code = call.param("code");
            if (code == null || code.isEmpty()) {
                throw new ChargeServer.Refusal(6007, "微信授权已失效");
            }
            String openId = "wx-" + code;
            for (Store.Account a : Store.ACCOUNTS.values()) {
                if (openId.equals(a.openId)) {
                    return ok(user(Store.login(a), 3, false));
                }
            }
            // not bound yet: the app asks for a phone number and sends these back with it
            return new ChargeServer.Answer(6012, "请绑定手机号", map("account", openId, "password", "wx-access-" + code, "refresh", "wx-refresh-" + code, "loginWay", 3));
        });
        on("bindMobile", call -> {
            String mobile = call.param("mobile");
            Store.checkCode(mobile, call.param("smsCode"), true);
            if (call.param("account") == null || !call.param("account").startsWith("wx-")) {
                throw new ChargeServer.Refusal(6007, "微信授权已失效");
            }
            boolean isNew = !Store.ACCOUNTS.containsKey(mobile);
            Store.Account a = Store.register(mobile);
            a.openId = call.param("account");
            return ok(user(Store.login(a), 3, isNew));
        });
        on("logout", call -> {
            Store.me(call).token = null;
            return ok(null);
        });

        // passwords and numbers
        on("user/forgot/password", call -> {
            Store.Account a = known(call.param("mobile"));
            Store.checkCode(a.mobile, call.param("SMSCode"), true);
            a.password = call.param("newPassword");
            return ok(null);
        });
        on("user/codeUpdate/password", call -> {
            Store.Account a = Store.me(call);
            if (call.param("SMSCode") != null) {
                Store.checkCode(a.mobile, call.param("SMSCode"), true);
                a.password = call.param("password");
            } else {
                if (a.password != null && !a.password.equals(call.param("oldPassword"))) {
                    throw new ChargeServer.Refusal(2001, "原密码错误");
                }
                a.password = call.param("newPassword");
            }
            return ok(null);
        });
        on("user/updateMobileV2", call -> {
            Store.Account a = Store.me(call);
            String newMobile = free(call.param("newMobile"));
            Store.checkCode(a.mobile, call.param("oldSMSCode"), true);
            Store.checkCode(newMobile, call.param("newSMSCode"), true);
            return ok(moveTo(a, newMobile));
        });
        on("user/updateMobile", call -> {
            Store.Account a = Store.me(call);
            String newMobile = free(call.param("mobile"));
            Store.checkCode(newMobile, call.param("smsCode"), true);
            return ok(moveTo(a, newMobile));
        });

        // profile
        on("user/get", call -> ok(user(Store.me(call), 0, false)));
        on("getUserInfo", call -> {
            Store.Account a = Store.me(call);
            Store.Order last = null;
            for (Store.Order o : Store.ORDERS) {
                if (o.user == a) {
                    last = o;
                }
            }
            return ok(map("balance", Store.round2(a.balance), "balanceLabel", Store.balanceTip,
                    "chargeStatistics", String.valueOf(ChargeEndpoints.finished(a).size()),
                    "lastTrade", last == null ? null : last.tradeName + " " + String.format("%.2f", last.money)));
        });
        on("user/updateNickName", call -> {
            String name = call.param("nickName");
            if (name == null || name.trim().isEmpty()) {
                throw new ChargeServer.Refusal(400, "请输入昵称");
            }
            if (name.length() > 25) {
                throw new ChargeServer.Refusal(400, "昵称不能超过25个字");
            }
            Store.me(call).nickname = name.trim();
            return ok(null);
        });
        on("user/extend/sex", call -> {
            Store.me(call).sex = call.param("sex");
            return ok(null);
        });
        on("user/extend/birthday", call -> {
            Store.me(call).birthday = call.param("birthday");
            return ok(null);
        });
        on("user/car/info/hide", call -> {
            Store.me(call).carHide = Integer.parseInt(call.param("hide"));
            return ok(null);
        });
        on("user/car/hideAutoModel", call -> {
            Store.me(call).autoModelHide = Integer.parseInt(call.param("hide"));
            return ok(null);
        });
        on("user/extend/detail", call -> {
            Store.Account a = Store.me(call);
            return ok(map("extend", map("birthday", a.birthday, "sex", a.sex == null ? null : Integer.valueOf(a.sex)),
                    "driving", map("check", 0), "car", car(a)));
        });
        on("user/car/bind", call -> {
            Store.Account a = Store.me(call);
            // the plate screen sends the plate, the model screen the model; what is not sent stays
            a.plateNumber = call.param("plateNumber") == null ? a.plateNumber : call.param("plateNumber");
            a.autoModelId = call.param("autoModelId") == null ? a.autoModelId : Long.valueOf(call.param("autoModelId"));
            return ok(null);
        });
        on("brand/list", call -> ok(map("rows", Arrays.asList(
                map("autoBrandId", 1, "brandName", "Volt", "logo", null, "autoModelList", Arrays.asList(
                        map("autoModelId", 11, "modelName", "Volt City"), map("autoModelId", 12, "modelName", "Volt Tour"))),
                map("autoBrandId", 2, "brandName", "Ampere", "logo", null, "autoModelList", Arrays.asList(
                        map("autoModelId", 21, "modelName", "Ampere S")))))));
        on("user/role/switch", call -> {
            Store.Account a = Store.me(call);
            if (!"HOO".equals(call.param("roleId")) && !"OPR".equals(call.param("roleId"))) {
                throw new ChargeServer.Refusal(403, "无此角色");
            }
            a.roleId = call.param("roleId");
            return ok(null);
        });
        on("user/photo/upload", call -> {
            Store.Account a = Store.me(call);
            byte[] file = ChargeServer.filePart(call);
            if (file == null || file.length == 0) {
                throw new ChargeServer.Refusal(400, "请选择图片");
            }
            String name = "photo/" + a.uid + "-" + Store.nextId() + ".jpg";
            on(name, get -> file);
            a.photo = "https://api2.evcharge.example/" + name;
            return ok(user(a, 0, false));
        });
        on("user/feedback/uploadFile", call -> {
            Store.Account a = Store.me(call);
            byte[] file = ChargeServer.filePart(call);
            if (file == null || file.length == 0) {
                throw new ChargeServer.Refusal(400, "请选择文件");
            }
            UPLOADS.computeIfAbsent(a.uid, k -> new ArrayList<>()).add(new String(file, 0, Math.min(file.length, 64), StandardCharsets.ISO_8859_1));
            return ok(null);
        });

        // what the device reports after a login
        on("user/pushInfo", call -> event(call, "push"));
        on("system/locationPush", call -> event(call, "location"));
        on("userCommonEvent", call -> event(call, "permission"));
    }

    static Object event(ChargeServer.Call call, String kind) {
        Store.Account a = Store.me(call);
        Map<String, String> e = new java.util.LinkedHashMap<>(call.params);
        e.put("kind", kind);
        e.put("uid", String.valueOf(a.uid));
        Store.EVENTS.add(e);
        return ok(null);
    }

    static Map<String, Object> user(Store.Account a, int loginWay, boolean isNew) {
        return map("uid", a.uid, "account", a.mobile, "mobile", a.mobile, "nickname", a.nickname, "photo", a.photo,
                "token", a.token, "loginWay", loginWay, "registerTime", a.registerTime, "state", 1, "actived", true,
                "pwdLength", a.password == null ? 0 : 6, "newUserOrNot", isNew, "carHide", a.carHide,
                "autoModelHide", a.autoModelHide, "consumeOperatorId", a.roleId, "autoModelId", a.autoModelId,
                "userCar", car(a), "roleList", Arrays.asList(map("roleId", "HOO", "roleName", "个人用户"),
                        map("roleId", "OPR", "roleName", "运营商用户")));
    }

    private static Map<String, Object> car(Store.Account a) {
        return a.plateNumber == null && a.autoModelId == null ? null : map("uid", a.uid, "plateNumber", a.plateNumber, "autoModelId", a.autoModelId);
    }

    private static Object sent(String mobile) {
        Store.sendCode(mobile);
        return ok(null);
    }

    /** The number of a send-code call: a query parameter, or the whole JSON body (a bare string). */
    private static String mobile(ChargeServer.Call call) {
        if (call.param("mobile") != null) {
            return call.param("mobile");
        }
        return new String(call.body, StandardCharsets.UTF_8).replace("\"", "").trim();
    }

    private static Store.Account known(String mobile) {
        Store.Account a = mobile == null ? null : Store.ACCOUNTS.get(mobile);
        if (a == null) {
            throw new ChargeServer.Refusal(3100, "该手机号未注册");
        }
        return a;
    }

    private static String free(String mobile) {
        if (mobile != null && Store.ACCOUNTS.containsKey(mobile)) {
            throw new ChargeServer.Refusal(3103, "该手机号已被使用");
        }
        return mobile;
    }

    private static Object moveTo(Store.Account a, String newMobile) {
        Store.ACCOUNTS.remove(a.mobile);
        a.mobile = newMobile;
        Store.ACCOUNTS.put(newMobile, a);
        return null;
    }
}
