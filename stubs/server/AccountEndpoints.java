// Stand-in for the app's backend: frozen accounts and the carrier's word on one-key login tokens (jobs B1-B3).
package server;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountEndpoints {

    /** Numbers whose account the operator has frozen: every login of theirs answers 3119. */
    static final Set<String> FROZEN = ConcurrentHashMap.newKeySet();

    private AccountEndpoints() {
    }

    /** Test control: the operator freezes the account of this number. */
    public static void freeze(String mobile) {
        FROZEN.add(mobile);
    }

    /** Test control: the carrier vouches that this one-key login token belongs to the number. */
    public static void carrierToken(String token, String mobile) {
        UserEndpoints.carrierToken(token, mobile);
    }

    /** Puts the frozen check in front of the logins that {@link UserEndpoints} answers. */
    static void register() {
        refuseFrozen("user/code/login", call -> call.param("mobile"));
        refuseFrozen("user/login", call -> call.param("mobile"));
        refuseFrozen("user/oneTouch/login", call -> UserEndpoints.CARRIER_TOKENS.get(String.valueOf(call.param("loginToken"))));
    }

    private interface Number {
        String of(ChargeServer.Call call);
    }

    private static void refuseFrozen(String path, Number number) {
        ChargeServer.Endpoint login = ChargeServer.ENDPOINTS.get(path);
        ChargeServer.on(path, call -> {
            if (FROZEN.contains(String.valueOf(number.of(call)))) {
                throw new ChargeServer.Refusal(3119, "账号已被冻结");
            }
            return login.answer(call);
        });
    }
}
