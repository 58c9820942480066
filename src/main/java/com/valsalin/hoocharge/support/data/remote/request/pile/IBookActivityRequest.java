package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.entity.bookactivity.BookActivityResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 预约活动请求<br>
 */
public interface IBookActivityRequest {

    /***
     * 获取停车点预约活动
     * @param pid 停车点id
     * @return 返回数据
     */
    @GET("pile/reservingActivities")
    Observable<BookActivityResponse> getBookActivity(@Query("pid") String pid);

}
