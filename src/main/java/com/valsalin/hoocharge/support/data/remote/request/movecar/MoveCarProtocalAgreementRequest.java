/*
 * Fetches the move-car disclaimer agreement status for the user whose uid is held in
 * UserMemoryCache, and maps the server response into a MoveCarProtocalAgreement. The base-class
 * pre-check runs first, and the remote call is only built through getRequest and lift when that
 * check returns null. When the server reports agreement for this same uid, the agreement is also
 * recorded in SPData for that uid.
 */
package com.valsalin.hoocharge.support.data.remote.request.movecar;

import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.MoveCarProtocalAgreement;
import com.valsalin.hoocharge.entity.MoveCarProtocalAgreementResponse;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 挪车-免责声明请求<br>
 */
public class MoveCarProtocalAgreementRequest extends BaseRequest2 {

    /**
     * 获取同意状态
     */
    public Observable<MoveCarProtocalAgreement> getMoveCarProtocalAgreement() {

        // A non-null result from the pre-check is returned in place of the request, so no network
        // call is made.
        Observable<MoveCarProtocalAgreement> checkBeforeObservable = judgeNetworkBeforRequest();
        if (checkBeforeObservable != null) {
            return checkBeforeObservable;
        }
        // The uid is read once, when the observable is built, and the mapping below compares the
        // response against this captured value rather than against the cache at response time.
        final Long uid = UserMemoryCache.getInstance().getUid();
        return lift(getRequest(IMoveCarProtocalAgreementRequest.class)
                .getMoveCarProtocalAgreement())
                .map(new Function<MoveCarProtocalAgreementResponse, MoveCarProtocalAgreement>() {

                    @Override
                    public MoveCarProtocalAgreement apply(@NonNull MoveCarProtocalAgreementResponse moveCarProtocalAgreementResponse) throws Exception {
                        // Both branches of the ternary yield getData(), so this simply reads the
                        // data field, which may be null.
                        MoveCarProtocalAgreement moveCarProtocalAgreement = moveCarProtocalAgreementResponse.getData() == null ? null :
                                moveCarProtocalAgreementResponse.getData();

                        SPData spData = new SPData();

                        if (moveCarProtocalAgreement == null) {
                            // A placeholder carrying only the uid is returned instead of null,
                            // because an RxJava map function that returns null signals an error.
                            moveCarProtocalAgreement = new MoveCarProtocalAgreement();
                            moveCarProtocalAgreement.setUid(uid);
                        } else if (moveCarProtocalAgreement.getAgree() != null && moveCarProtocalAgreement.getAgree() == 1 && moveCarProtocalAgreement.getUid() != null && moveCarProtocalAgreement
                                .getUid()
                                .longValue() ==
                                uid
                                .longValue
                                        ()) {
                            // 本地没有缓存时缓存
                            if (!spData.getMoveCarProtocalAgreement(uid)) {
                                // Saving happens only when agree equals 1 and the uid matches, and
                                // only if nothing is stored yet. For example, agree=1, uid 42 and
                                // current uid 42 with no stored entry leads to a save, while
                                // agree=0 returns the object without touching SPData.
                                spData.saveMoveCarProtocalAgreement(uid);
                            }
                        }
                        return moveCarProtocalAgreement;
                    }
                })
                .onTerminateDetach();
    }
}
