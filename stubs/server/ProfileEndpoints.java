// Stand-in for the app's backend: the operator's review of the driving licence behind the "Me" page's certification,
// the size limit of an uploaded photo, and the brand and model names of the bound car (jobs C1, C4, C7).
package server;

import static server.ChargeServer.ok;
import static server.ChargeServer.on;
import static server.Store.map;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ProfileEndpoints {

    /** The largest photo the server takes. */
    static final int PHOTO_LIMIT = 512 * 1024;
    /** Users whose driving licence, uploaded on the certification page, the operator has approved. */
    static final Set<Long> CERTIFIED = ConcurrentHashMap.newKeySet();

    private ProfileEndpoints() {
    }

    /** Puts the photo limit in front of the upload, and the review and the car's names into the detail, that {@link UserEndpoints} answers. */
    @SuppressWarnings("unchecked")
    static void register() {
        // test control: the operator approves the caller's driving licence
        on("standin/certify", call -> {
            CERTIFIED.add(Store.me(call).uid);
            return ok(null);
        });
        // test control: what the caller's device reported of one kind (push registrations: "pushService:pushId")
        on("standin/events", call -> {
            String uid = String.valueOf(Store.me(call).uid);
            List<String> rows = new ArrayList<>();
            for (Map<String, String> e : Store.EVENTS) {
                if (uid.equals(e.get("uid")) && String.valueOf(call.param("kind")).equals(e.get("kind"))) {
                    rows.add(e.get("pushService") + ":" + e.get("pushId"));
                }
            }
            return ok(map("rows", rows));
        });
        ChargeServer.Endpoint upload = ChargeServer.ENDPOINTS.get("user/photo/upload");
        on("user/photo/upload", call -> {
            byte[] file = ChargeServer.filePart(call);
            if (file != null && file.length > PHOTO_LIMIT) {
                throw new ChargeServer.Refusal(400, "图片不能超过512KB");
            }
            return upload.answer(call);
        });
        ChargeServer.Endpoint detail = ChargeServer.ENDPOINTS.get("user/extend/detail");
        ChargeServer.Endpoint brands = ChargeServer.ENDPOINTS.get("brand/list");
        on("user/extend/detail", call -> {
            ChargeServer.Answer answer = (ChargeServer.Answer) detail.answer(call);
            Map<String, Object> data = (Map<String, Object>) answer.data;
            data.put("driving", map("check", CERTIFIED.contains(Store.me(call).uid) ? 1 : 0));
            Map<String, Object> car = (Map<String, Object>) data.get("car");
            Object id = car == null ? null : car.get("autoModelId");
            for (Object brand : (Iterable<?>) ((Map<?, ?>) ((ChargeServer.Answer) brands.answer(call)).data).get("rows")) {
                for (Object model : (Iterable<?>) ((Map<?, ?>) brand).get("autoModelList")) {
                    if (id != null && ((Number) id).longValue() == ((Number) ((Map<?, ?>) model).get("autoModelId")).longValue()) {
                        car.put("brandName", ((Map<?, ?>) brand).get("brandName"));
                        car.put("modelName", ((Map<?, ?>) model).get("modelName"));
                    }
                }
            }
            return answer;
        });
    }
}
