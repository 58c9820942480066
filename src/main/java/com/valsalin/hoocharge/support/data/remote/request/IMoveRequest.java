package com.valsalin.hoocharge.support.data.remote.request;

import com.valsalin.hoocharge.entity.AbdicatorInfoEntityResponse;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.MoveHistoryEntityResponse;
import com.valsalin.hoocharge.entity.MoveListEntityResponse;
import com.valsalin.hoocharge.entity.MovePlaceInfoEntityResponse;
import com.valsalin.hoocharge.entity.MoveSignResultResponse;
import com.valsalin.hoocharge.entity.MoveStatusEntityResponse;
import com.valsalin.hoocharge.entity.MoveTextConfigEntityResponse;
import com.valsalin.hoocharge.entity.SenderInfoEntityResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * MoveRequest
 */

public interface IMoveRequest {

    /**
     * 配置文件获取
     *
     * @return
     */
    @GET("move/config")
    Observable<MoveTextConfigEntityResponse> getTextConfig();

    // 被挪车方

    /**
     * 获取当前用户是否有进行中的移车
     *
     * @return
     */
    @GET("move/getOrderByUid")
    Observable<MoveStatusEntityResponse> hasMoveOrder();

    /**
     * 总视图
     *
     * @return
     */
    @GET("move/sender/placeStat")
    Observable<MovePlaceInfoEntityResponse> placeStat(@Query("placeId") String placeId);

    /**
     * 获取移车历史记录
     *
     * @return
     */
    @GET("move/sender/getHistory")
    Observable<MoveHistoryEntityResponse> getSenderHistory(@Query("start") String start, @Query("rows") String rows);

    /**
     * 根据订单id获取订单信息
     *
     * @return
     */
    @GET("move/sender/getOrderById")
    Observable<SenderInfoEntityResponse> getSenderOrder(@Query("orderId") String orderId);

    /**
     * 寻求移车
     *
     * @return
     */
    @GET("move/sender/sign")
    Observable<SenderInfoEntityResponse> seekHelp(@Query("orderId") String orderId);

    /**
     * 告知移车方已被挪走
     *
     * @return
     */
    @GET("move/sender/notice")
    Observable<BaseResponse> notice(@Query("orderId") String orderId);

    /**
     * 取消订单
     *
     * @return
     */
    @GET("move/sender/cancel")
    Observable<BaseResponse> senderCancel(@Query("orderId") String orderId);

    /**
     * 确认已被挪车
     *
     * @return
     */
    @GET("move/sender/confirm")
    Observable<BaseResponse> senderConfirm(@Query("orderId") String orderId);

    /**
     * 被移车方未顺利完成移车
     *
     * @return
     */
    @GET("move/sender/unconfirmed")
    Observable<BaseResponse> senderUnConfirm(@Query("orderId") String orderId);

    /**
     * 评价
     *
     * @return
     */
    @GET("move/sender/feedback")
    Observable<BaseResponse> evaluate(@Query("orderId") String orderId,
                                      @Query("type") String type,
                                      @Query("remark") String remark);

    /**
     * 获取移车现场联系人名单
     *
     * @return
     */
    @GET("move/movableList")
    Observable<MoveListEntityResponse> getMoveList(@Query("placeId") String placeId);


    // 移车方

    /**
     * 提交个人默认的最大可移车时间
     *
     * @return
     */
    @GET("move/receiver/sign")
    Observable<MoveSignResultResponse> sign(@Query("startDate") String startDate,
                                            @Query("endDate") String endDate,
                                            @Query("startHour") String startHour,
                                            @Query("endHour") String endHour);

    /**
     * 修改最大可移车时间
     *
     * @return
     */
    @GET("move/receiver/updateMovableTime")
    Observable<BaseResponse> updateTime(@Query("orderId") String orderId,
                                        @Query("startDate") String startDate,
                                        @Query("endDate") String endDate,
                                        @Query("startHour") String startHour,
                                        @Query("endHour") String endHour);

    /**
     * 获取移车方历史记录列表
     *
     * @return
     */
    @GET("move/receiver/getHistory")
    Observable<MoveHistoryEntityResponse> getReceiverHistory(@Query("start") String start,
                                                             @Query("rows") String rows);

    /**
     * 根据订单id获取订单信息
     *
     * @return
     */
    @GET("move/receiver/getOrderById")
    Observable<AbdicatorInfoEntityResponse> getReceiverOrder(@Query("orderId") String orderId);

    /**
     * 获取电站开放隔离带信息
     *
     * @return
     */
    @GET("move/receiver/getPlaceOpen")
    Observable<BaseResponse> getPlaceOpen(@Query("placeId") String placeId);

    /**
     * 告知移车方已拨打车主电话
     *
     * @return
     */
    @GET("move/receiver/called")
    Observable<BaseResponse> called(@Query("orderId") String orderId);

    /**
     * 拒绝接受
     *
     * @return
     */
    @GET("move/receiver/refuse")
    Observable<BaseResponse> refuse(@Query("orderId") String orderId);

    /**
     * 告知服务器疏散地锁已被挪动
     *
     * @return
     */
    @GET("move/receiver/moved")
    Observable<BaseResponse> moved(@Query("orderId") String orderId);

    /**
     * 取消报名
     *
     * @return
     */
    @GET("move/receiver/cancelSign")
    Observable<BaseResponse> cancelOrder(@Query("orderId") String orderId);

    /**
     * 告知服务器已开始移车
     *
     * @return
     */
    @GET("move/receiver/moving")
    Observable<BaseResponse> moving(@Query("orderId") String orderId);


    /**
     * 确认订单
     */
    @GET("move/confirmOrder")
    Observable<BaseResponse> confirmOrder(@Query("orderId") String orderId,@Query("role") String role);

}
