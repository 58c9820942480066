// Stand-in for the app's backend: what the charging session and its end need beyond ChargeEndpoints (jobs E1-E5):
// a place whose piles serve these jobs, the card a charge uses, the charging data's clock and reserved start,
// the app's key for payment arguments, and the arguments sealed with it.
package server;

import static server.ChargeServer.ok;
import static server.ChargeServer.on;
import static server.Store.map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

final class ChargingEndpoints {

    /** The app's RSA key pair: the app gets the private key (app/config) and opens what pay/orderV2 sealed. */
    private static final KeyPair KEYS = keys();

    private ChargingEndpoints() {
    }

    private static KeyPair keys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void register() {
        Store.Place place = new Store.Place();
        place.placeId = 1090;
        place.name = "东单充电中心";
        place.address = "东城区东单北大街6号";
        place.lat = 39.9042;
        place.lng = 116.4074;
        place.cityId = 110100;
        place.rates.add(new Store.Rate(0, 8, 0.30f, 0.50f));
        place.rates.add(new Store.Rate(8, 24, 0.90f, 0.70f));
        Store.PLACES.putIfAbsent(place.placeId, place);
        for (int i = 1; i <= 4; i++) {
            Store.Pile pile = new Store.Pile();
            pile.pid = "109000" + i;
            pile.serialNo = "10900" + i;
            pile.place = Store.PLACES.get(place.placeId);
            pile.carportNo = "C0" + i;
            pile.power = 30f;
            Store.PILES.putIfAbsent(pile.pid, pile);
        }

        // starting a charge, or turning a reservation into one, may use one of the user's paid cards that serves the pile's
        // place: the charge takes one of its uses and its discount, and the charge's data shows it
        for (String path : new String[]{"charge/start", "charge/modifyReservation"}) {
            ChargeServer.Endpoint plain = ChargeServer.ENDPOINTS.get(path);
            on(path, call -> {
                Store.Order card = call.param("packageId") == null ? null : card(Store.me(call), call.param("packageId"), Store.pile(call).place);
                ChargeServer.Answer answer = (ChargeServer.Answer) plain.answer(call);
                if (card != null) {
                    for (Store.Charge c : Store.CHARGES) {
                        if (c.card == null && c.rid == (Long) ((Map<?, ?>) answer.data).get("rid")) {
                            c.card = card;
                            card.uses.add(c.rid);
                        }
                    }
                }
                return answer;
            });
        }
        ChargeServer.Endpoint current = ChargeServer.ENDPOINTS.get("charge/getCurrentData");
        on("charge/getCurrentData", call -> {
            ChargeServer.Answer answer = (ChargeServer.Answer) current.answer(call);
            @SuppressWarnings("unchecked")
            Map<String, Object> data = (Map<String, Object>) answer.data;
            // this backend stamps its answers in seconds, and a reservation begins at its reserved time (the countdown)
            answer.timestamp = Store.now() / 1000;
            Map<?, ?> reserved = (Map<?, ?>) data.get("reservingRecord");
            if (reserved != null && reserved.get("startTime") != null) {
                String start = String.valueOf(reserved.get("startTime"));
                data.put("beginTime", start.length() == 16 ? start + ":00" : start);
            }
            return answer;
        });

        on("app/config", call -> ok(map("encipher", map("privateKey", Base64.getEncoder().encodeToString(KEYS.getPrivate().getEncoded())))));
        ChargeServer.Endpoint orderV2 = ChargeServer.ENDPOINTS.get("pay/orderV2");
        on("pay/orderV2", call -> {
            ChargeServer.Answer answer = (ChargeServer.Answer) orderV2.answer(call);
            @SuppressWarnings("unchecked")
            Map<String, Object> data = (Map<String, Object>) answer.data;
            JsonObject args = JsonParser.parseString((String) data.get("args")).getAsJsonObject();
            // UnionPay takes the order as its transaction number
            args.addProperty("tn", args.get("orderId").getAsString());
            data.put("args", seal(args.toString()));
            return answer;
        });
    }

    /** The user's card with this id (its order id) while it serves the place, as user/package/canChargeListV2 lists it. */
    private static Store.Order card(Store.Account user, String packageId, Store.Place at) {
        for (Store.Order o : Store.ORDERS) {
            if (o.user == user && o.orderId.equals(packageId) && o.serves(at)) {
                return o;
            }
        }
        throw new ChargeServer.Refusal(2240, "优惠券不可用");
    }

    /** RSA with the public key in blocks of 117 bytes, as the app's RSAUtils.decryptLong opens it. */
    private static String seal(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, KEYS.getPublic());
        byte[] plain = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < plain.length; offset += 117) {
            out.write(cipher.doFinal(plain, offset, Math.min(117, plain.length - offset)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
