// Stand-in for the app's backend: what the charging session and its end need beyond ChargeEndpoints (jobs E1-E5):
// a place whose piles serve these jobs, the app's key for payment arguments, and the arguments sealed with it.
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
        place.placeId = 1003;
        place.name = "Harbour Charging Center";
        place.address = "6 Harbour Avenue";
        place.lat = 39.9042;
        place.lng = 116.4074;
        place.cityId = 110100;
        place.rates.add(new Store.Rate(0, 8, 0.30f, 0.50f));
        place.rates.add(new Store.Rate(8, 24, 0.90f, 0.70f));
        Store.PLACES.putIfAbsent(place.placeId, place);
        for (int i = 1; i <= 4; i++) {
            Store.Pile pile = new Store.Pile();
            pile.pid = "100300" + i;
            pile.serialNo = "10030" + i;
            pile.place = Store.PLACES.get(place.placeId);
            pile.carportNo = "C0" + i;
            pile.power = 30f;
            Store.PILES.putIfAbsent(pile.pid, pile);
        }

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
