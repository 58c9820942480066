/*
 * Groups the user-data calls of IUserInfoRequest: the profile from the default address, plus a
 * second profile form, the monthly charge count, the unread package count, the package-seen update
 * and the user-info report from an explicit base address. Every method first returns
 * judgeNetworkBeforRequest's Observable when it is non-null, then lifts the service call. The
 * calls that return data map the response wrapper to getData(), and all six end with
 * onTerminateDetach so the chain drops its references when it terminates.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.MonthCountEntity;
import com.valsalin.hoocharge.entity.MonthCountResponse;
import com.valsalin.hoocharge.entity.UnReadPackageResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserInfoEntity;
import com.valsalin.hoocharge.entity.UserInfoResponse;
import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;
import com.valsalin.hoocharge.support.map.GPSUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class UserInfoRequest extends BaseRequest2 {

    /**
     * The only method here that calls getRequest without a base address.
     */
    public Observable<User> getUserInfo() {
        Observable<User> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;
        return lift(getRequest(IUserInfoRequest.class).getUserInfo())
                .map(new Function<UserResponse, User>() {
                    @Override
                    public User apply(@NonNull UserResponse userResponse) throws Exception {
                        // A null getData() makes RxJava 2 map fail the stream instead of emitting
                        // a null User.
                        return userResponse.getData();
                    }
                })
                .onTerminateDetach();
    }

    /**
     * Emits a UserInfoEntity, a different type from getUserInfo's User, fetched from the
     * root-relative getUserInfo path.
     */
    public Observable<UserInfoEntity> getUserInfoByApi3() {
        Observable<UserInfoEntity> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;
        return lift(getRequest(IUserInfoRequest.class, "https://api3.charging.example/").getUserInfoByApi3())
                .map(new Function<UserInfoResponse, UserInfoEntity>() {
                    @Override
                    public UserInfoEntity apply(@NonNull UserInfoResponse userResponse) throws Exception {
                        return userResponse.getData();
                    }
                })
                .onTerminateDetach();
    }

    /**
     * Unwraps the MonthCountResponse into its MonthCountEntity; a null payload becomes an error
     * rather than a null emission.
     */
    public Observable<MonthCountEntity> getUserMonthChargeCount() {
        Observable<MonthCountEntity> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;
        return lift(getRequest(IUserInfoRequest.class, "https://api3.charging.example/").getUserMonthChargeCount())
                .map(new Function<MonthCountResponse, MonthCountEntity>() {
                    @Override
                    public MonthCountEntity apply(@NonNull MonthCountResponse packageChargeCountResponse) throws Exception {

                        return packageChargeCountResponse.getData();
                    }
                })
                .onTerminateDetach();
    }

    /**
     * A null from getData() makes map emit an error, so a missing count never arrives as zero.
     */
    public Observable<Integer> getUserUnReadPackageCount() {
        Observable<Integer> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;
        return lift(getRequest(IUserInfoRequest.class, "https://api3.charging.example/").getUserUnReadPackageCount())
                .map(new Function<UnReadPackageResponse, Integer>() {
                    @Override
                    public Integer apply(@NonNull UnReadPackageResponse unReadPackageResponse) throws Exception {

                        return unReadPackageResponse.getData();
                    }
                })
                .onTerminateDetach();
    }

    /**
     * Only acknowledges; the BaseResponse passes through without mapping.
     */
    public Observable<BaseResponse> updatePackageSee() {
        Observable<BaseResponse> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;

        return lift(getRequest(IUserInfoRequest.class, "https://api3.charging.example/").updatePackageSee())
                .onTerminateDetach();
    }

    /**
     * Reports an event with a position and a place id. The coordinates are taken as bd09 and
     * converted to gcj02 before sending.
     */
    public Observable<BaseResponse> uploadUserInfo(String event, double longitude, double latitude, String placeId) {
        Observable<BaseResponse> judgeNetBefore = judgeNetworkBeforRequest();
        if (judgeNetBefore != null) return judgeNetBefore;
        // bd09_To_Gcj02 is called with latitude first; element 0 is read as latitude and element 1
        // as longitude.
        double lat = GPSUtils.bd09_To_Gcj02(latitude, longitude)[0];
        double lng = GPSUtils.bd09_To_Gcj02(latitude, longitude)[1];

        // collectUserInfo takes lng before lat, so the converted longitude is passed ahead of the
        // latitude here.
        return lift(getRequest(IUserInfoRequest.class, "https://api3.charging.example/").collectUserInfo(event, lng, lat, placeId))
                .onTerminateDetach();
    }
}
