package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.entity.StartChargeEntityResponse;
import com.valsalin.hoocharge.entity.StartChargeResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit service for starting, reserving and modifying a charge. Both startCharge overloads call
 * the same charge/start path and differ only in the query parameters sent and the response type
 * parsed. Retrofit leaves null boxed parameters (Integer, Long) out of the query. Primitive ones
 * such as ignoreBalance, worryFree and limitedBalance are always sent, so a zero still reaches the
 * server. reserving is an int here but a String in modifyReservation.
 */
public interface IStartChargeRequest {

    /**
     * 开始充电(返回rid)
     */
    @GET("charge/start")
    Observable<StartChargeResponse> startCharge(@Query("pid") String pid, @Query("ignoreBalance") int ignoreBalance
            , @Query("reserving") int reserving, @Query("startTime") String startTime
            , @Query("endTime") String endTime, @Query("isTimesLimitPackageUsed") Integer isTimesLimitPackageUsed
            , @Query("usePackage") Integer usePackage, @Query("packageId") Long packageId, @Query("monthlyReserveMark") int monthlyReserveMark);

    /**
     * 开始充电
     *
     * @param pid           桩编号
     * @param ignoreBalance 是否忽略余额
     * @param packageId     套餐编号
     * @param worryFree     充电费，服务费是否免除，1=免除，-1=非免除
     * @param limited       是否有充电额度限制标识
     * @param limitedBalance 充电额度限额(单位元)
     */
    @GET("charge/start")
    Observable<StartChargeEntityResponse> startCharge(@Query("pid") String pid, @Query("ignoreBalance") int ignoreBalance
            , @Query("packageId") Long packageId, @Query("worryFree") int worryFree, @Query("limited") int limited, @Query("limitedBalance") float limitedBalance);

    /**
     * 预约
     *
     * @param pid           桩id
     * @param ignoreBalance 是否忽略余额
     * @param packageId     车辆关联套餐id
     * @param startTime     预约开始时间
     * @param endTime       预约结束时间
     * @param worryFree     充电费，服务费是否免除，1=免除，-1=非免除
     * @param limited       是否有充电额度限制标识
     * @param limitedBalance 充电额度限额(单位元)
     */
    @GET("charge/reservation")
    Observable<StartChargeEntityResponse> reservation(@Query("pid") String pid, @Query("ignoreBalance") int ignoreBalance
            , @Query("packageId") Long packageId, @Query("startTime") String startTime
            , @Query("endTime") String endTime, @Query("worryFree") int worryFree
            , @Query("limited") int limited, @Query("limitedBalance") float limitedBalance);

    /**
     * 修改预约
     *
     * @param pid            桩id
     * @param ignoreBalance  是否忽略余额
     * @param packageId      车辆关联套餐id
     * @param startTime      预约开始时间
     * @param endTime        预约结束时间
     * @param startChargeSeq 充电流水号
     * @param reserving      是否是预约，1是 -1否
     * @param worryFree      充电费，服务费是否免除，1=免除，-1=非免除
     */
    @GET("charge/modifyReservation")
    Observable<StartChargeEntityResponse> modifyReservation(@Query("pid") String pid, @Query("ignoreBalance") int ignoreBalance
            , @Query("packageId") Long packageId, @Query("startTime") String startTime
            , @Query("endTime") String endTime, @Query("startChargeSeq") String startChargeSeq
            , @Query("reserving") String reserving, @Query("worryFree") int worryFree);
}
