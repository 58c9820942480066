/*
 * Wraps each endpoint of the IMoveRequest remote interface in an RxJava Observable for callers.
 * Every method first calls judgeNetworkBeforRequest and, if that yields an observable, returns it
 * instead of making a call. Otherwise it builds an IMoveRequest against the same fixed base URL,
 * passes the call through lift, and ends with onTerminateDetach. Methods typed BaseResponse hand
 * the envelope on unchanged, while the rest map the typed response down to its getData() payload.
 * hasMoveOrder and placeStat are the only methods that put a default object in place of a null
 * payload.
 */
package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.AbdicatorInfoEntity;
import com.valsalin.hoocharge.entity.AbdicatorInfoEntityResponse;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.MoveHistoryEntity;
import com.valsalin.hoocharge.entity.MoveHistoryEntityResponse;
import com.valsalin.hoocharge.entity.MoveListEntity;
import com.valsalin.hoocharge.entity.MoveListEntityResponse;
import com.valsalin.hoocharge.entity.MovePlaceInfoEntity;
import com.valsalin.hoocharge.entity.MovePlaceInfoEntityResponse;
import com.valsalin.hoocharge.entity.MoveSignResult;
import com.valsalin.hoocharge.entity.MoveSignResultResponse;
import com.valsalin.hoocharge.entity.MoveStatusEntity;
import com.valsalin.hoocharge.entity.MoveStatusEntityResponse;
import com.valsalin.hoocharge.entity.MoveTextConfigEntity;
import com.valsalin.hoocharge.entity.MoveTextConfigEntityResponse;
import com.valsalin.hoocharge.entity.SenderInfoEntity;
import com.valsalin.hoocharge.entity.SenderInfoEntityResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class MoveRequest extends BaseRequest2 {

    /**
     * Forwards order_id to the called endpoint and emits the envelope as returned, so the caller
     * reads the outcome from BaseResponse itself.
     */
    public Observable<BaseResponse> called(String order_id) {
        // A non-null value here means the request must not go out, and returning it early leaves
        // the remote interface untouched. The same check opens every method in this class.
        Observable<BaseResponse> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        // The interface is obtained on each call rather than kept in a field, so every request
        // gets its instance from getRequest with this base URL.
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        // onTerminateDetach drops the references between upstream and downstream once the stream
        // ends or is disposed, so a finished subscription does not keep the subscriber reachable.
        return lift(moveRequest.called(order_id)).onTerminateDetach();
    }

    /**
     * Same shape as called: order_id in, unmodified BaseResponse out.
     */
    public Observable<BaseResponse> cancelOrder(String order_id) {
        Observable<BaseResponse> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.cancelOrder(order_id)).onTerminateDetach();
    }

    /**
     * Sends the order id together with code; both reach the interface as given, with no null or
     * empty checks here.
     */
    public Observable<BaseResponse> confirmOrder(String order_id, String code) {
        Observable<BaseResponse> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.confirmOrder(order_id, code)).onTerminateDetach();
    }

    /**
     * star and labels are passed as untouched strings, so any formatting of the rating or the
     * label list is up to the caller.
     */
    public Observable<BaseResponse> evaluate(String order_id, String star, String labels) {
        Observable<BaseResponse> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.evaluate(order_id, star, labels)).onTerminateDetach();
    }

    public Observable<MoveListEntity> getMoveList(String user_id) {
        Observable<MoveListEntity> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        // The map strips the MoveListEntityResponse envelope and emits only its data. Under RxJava
        // 2, a null from getData() makes map signal a NullPointerException to the subscriber
        // instead of emitting.
        return lift(moveRequest.getMoveList(user_id))
                .map(new Function<MoveListEntityResponse, MoveListEntity>() {
                    @Override
                    public MoveListEntity apply(@NonNull MoveListEntityResponse moveListEntityResponse) throws Exception {
                        return moveListEntityResponse.getData();
                    }
                }).onTerminateDetach();
    }

    /**
     * poi_id goes straight to getPlaceOpen, and the raw envelope is returned.
     */
    public Observable<BaseResponse> getPlaceOpen(String poi_id) {
        Observable<BaseResponse> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.getPlaceOpen(poi_id)).onTerminateDetach();
    }

    /**
     * getReceiverHistory and getSenderHistory take the same status and time pair and unwrap to the
     * same MoveHistoryEntity type; only the endpoint differs.
     */
    public Observable<MoveHistoryEntity> getReceiverHistory(String status, String time) {
        Observable<MoveHistoryEntity> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.getReceiverHistory(status, time))
                .map(new Function<MoveHistoryEntityResponse, MoveHistoryEntity>() {
                    @Override
                    public MoveHistoryEntity apply(MoveHistoryEntityResponse moveHistoryEntityResponse) throws Exception {
                        return moveHistoryEntityResponse.getData();
                    }
                }).onTerminateDetach();
    }

    /**
     * Unwraps to AbdicatorInfoEntity, whereas getSenderOrder unwraps the same order_id lookup into
     * SenderInfoEntity.
     */
    public Observable<AbdicatorInfoEntity> getReceiverOrder(String order_id) {
        Observable<AbdicatorInfoEntity> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.getReceiverOrder(order_id))
                .map(new Function<AbdicatorInfoEntityResponse, AbdicatorInfoEntity>() {
                    @Override
                    public AbdicatorInfoEntity apply(AbdicatorInfoEntityResponse abdicatorInfoEntityResponse) throws Exception {
                        return abdicatorInfoEntityResponse.getData();
                    }
                }).onTerminateDetach();
    }

    public Observable<MoveHistoryEntity> getSenderHistory(String status, String time) {
        Observable<MoveHistoryEntity> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.getSenderHistory(status, time))
                .map(new Function<MoveHistoryEntityResponse, MoveHistoryEntity>() {
                    @Override
                    public MoveHistoryEntity apply(MoveHistoryEntityResponse moveHistoryEntityResponse) throws Exception {
                        return moveHistoryEntityResponse.getData();
                    }
                }).onTerminateDetach();
    }

    public Observable<SenderInfoEntity> getSenderOrder(String order_id) {
        Observable<SenderInfoEntity> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.getSenderOrder(order_id))
                .map(new Function<SenderInfoEntityResponse, SenderInfoEntity>() {
                    @Override
                    public SenderInfoEntity apply(SenderInfoEntityResponse senderInfoEntityResponse) throws Exception {
                        return senderInfoEntityResponse.getData();
                    }
                }).onTerminateDetach();
    }

    /**
     * Takes no arguments; the payload is emitted exactly as getData() returns it.
     */
    public Observable<MoveTextConfigEntity> getTextConfig() {
        Observable<MoveTextConfigEntity> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.getTextConfig()).map(new Function<MoveTextConfigEntityResponse, MoveTextConfigEntity>() {
            @Override
            public MoveTextConfigEntity apply(@NonNull MoveTextConfigEntityResponse moveTextConfigEntityResponse) throws Exception {
                return moveTextConfigEntityResponse.getData();
            }
        }).onTerminateDetach();
    }

    public Observable<MoveStatusEntity> hasMoveOrder() {
        Observable<MoveStatusEntity> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.hasMoveOrder()).map(new Function<MoveStatusEntityResponse, MoveStatusEntity>() {
            @Override
            public MoveStatusEntity apply(@NonNull MoveStatusEntityResponse moveStatusEntityResponse) throws Exception {
                // A missing payload is replaced by a freshly constructed MoveStatusEntity, so
                // subscribers always receive an object rather than the error a null map result
                // would raise.
                if (moveStatusEntityResponse.getData() == null) {
                    return new MoveStatusEntity();
                }
                return moveStatusEntityResponse.getData();
            }
        }).onTerminateDetach();
    }

    /**
     * moved, moving, notice, refuse, senderCancel, senderConfirm and senderUnConfirm all share
     * this order_id-only, envelope-returning form and differ only in the interface method they
     * call.
     */
    public Observable<BaseResponse> moved(String order_id) {
        Observable<BaseResponse> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.moved(order_id)).onTerminateDetach();
    }

    public Observable<BaseResponse> moving(String order_id) {
        Observable<BaseResponse> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.moving(order_id)).onTerminateDetach();
    }

    public Observable<BaseResponse> notice(String order_id) {
        Observable<BaseResponse> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.notice(order_id)).onTerminateDetach();
    }

    public Observable<MovePlaceInfoEntity> placeStat(String pid) {
        Observable<MovePlaceInfoEntity> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.placeStat(pid)).map(new Function<MovePlaceInfoEntityResponse, MovePlaceInfoEntity>() {
            @Override
            public MovePlaceInfoEntity apply(@NonNull MovePlaceInfoEntityResponse movePlaceInfoEntityResponse)
                    throws Exception {

                // The default is built before the response is checked: type 1001, with the three
                // counts shown as the text "-".
                MovePlaceInfoEntity data = new MovePlaceInfoEntity();
                data.setType(1001);
                data.setCharging("-");
                data.setIdle("-");
                data.setMovable("-");

                // A non-null payload replaces the default as a whole and nothing is merged, so a
                // server object with a missing field keeps that field as the server sent it.
                if (movePlaceInfoEntityResponse.getData() != null) {
                    data = movePlaceInfoEntityResponse.getData();
                }
                return data;

            }
        }).onTerminateDetach();
    }

    public Observable<BaseResponse> refuse(String order_id) {
        Observable<BaseResponse> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }

        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.refuse(order_id)).onTerminateDetach();
    }

    /**
     * Unlike the other order_id calls that return a payload, seekHelp reuses
     * SenderInfoEntityResponse and unwraps it to SenderInfoEntity.
     */
    public Observable<SenderInfoEntity> seekHelp(String order_id) {
        Observable<SenderInfoEntity> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.seekHelp(order_id))
                .map(new Function<SenderInfoEntityResponse, SenderInfoEntity>() {
                    @Override
                    public SenderInfoEntity apply(SenderInfoEntityResponse senderInfoEntityResponse) throws Exception {
                        return senderInfoEntityResponse.getData();
                    }
                }).onTerminateDetach();
    }

    public Observable<BaseResponse> senderCancel(String order_id) {
        Observable<BaseResponse> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.senderCancel(order_id)).onTerminateDetach();
    }

    public Observable<BaseResponse> senderConfirm(String order_id) {
        Observable<BaseResponse> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.senderConfirm(order_id)).onTerminateDetach();
    }

    public Observable<BaseResponse> senderUnConfirm(String order_id) {
        Observable<BaseResponse> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.senderUnConfirm(order_id)).onTerminateDetach();
    }

    /**
     * All four strings go to the interface in this order, and the result envelope is unwrapped to
     * MoveSignResult.
     */
    public Observable<MoveSignResult> sign(String order_id, String nick_name, String signature, String temporary_contact_phone) {
        Observable<MoveSignResult> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.sign(order_id, nick_name, signature, temporary_contact_phone))
                .map(new Function<MoveSignResultResponse, MoveSignResult>() {
                    @Override
                    public MoveSignResult apply(MoveSignResultResponse moveSignResultResponse) throws Exception {
                        return moveSignResultResponse.getData();
                    }
                }).onTerminateDetach();
    }

    /**
     * begin, end, time and remark are forwarded as strings in that order along with order_id; no
     * parsing or range check of the times happens here.
     */
    public Observable<BaseResponse> updateTime(String order_id, String begin, String end, String time, String remark) {
        Observable<BaseResponse> offlineExp = judgeNetworkBeforRequest();
        if (offlineExp != null) {
            return offlineExp;
        }
        IMoveRequest moveRequest = this.getRequest(IMoveRequest.class, "https://api.charge-service.example/");
        return lift(moveRequest.updateTime(order_id, begin, end, time, remark)).onTerminateDetach();
    }
}
