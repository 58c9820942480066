/*
 * Wraps the user-account endpoints as RxJava Observables: sending verification codes, login by
 * code, password or token, password reset and change, and mobile number change. Each method first
 * asks judgeNetworkBeforRequest for an early Observable and returns it unchanged when it is
 * non-null, so no request is built. Otherwise it gets an IUserRequest proxy from getRequest with
 * an explicit base URL, passes the call through lift, and ends with onTerminateDetach. The three
 * login methods also map the UserResponse envelope to its User payload; the rest emit the
 * BaseResponse as received. The class has no fields, so calls share no state and need no order.
 */
package com.valsalin.hoocharge.support.data.remote.request.user;

import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserRequest extends BaseRequest2 {

    /**
     * There is no map step, so subscribers get the whole BaseResponse envelope and must read the
     * outcome from it.
     */
    public Observable<BaseResponse> checkCode(String mobile, String code) {
        // A non-null result stands in for the whole request, so returning it skips getRequest and
        // lift entirely. The raw Observable type is what lets this same early return compile for
        // both the BaseResponse and the User methods.
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }

        // onTerminateDetach drops its references to upstream and downstream when the stream
        // completes, errors or is disposed, so the chain does not keep the subscriber reachable
        // afterwards.
        return lift(getRequest(IUserRequest.class, "https://api3.charging-service.example/").checkCode(mobile, code)).onTerminateDetach();
    }

    public Observable<BaseResponse> forgetPassword(String mobile, String code, String password) {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }


        return lift(getRequest(IUserRequest.class, "https://api3.charging-service.example/").forgetPassword(mobile, code, password)).onTerminateDetach();
    }

    public Observable<User> loginByCode(String mobileNum, String code) {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }

        // The map step unwraps UserResponse to its data field. If getData returns null, RxJava 2's
        // map does not emit null; the stream fails with a NullPointerException instead. The same
        // holds for the other two login methods.
        return lift(getRequest(IUserRequest.class, "https://api3.charging-service.example/").loginByCode(mobileNum, code)).map(new Function<UserResponse, User>() {
            @Override
            public User apply(UserResponse userResponse) throws Exception {
                return userResponse.getData();
            }
        }).onTerminateDetach();
    }

    public Observable<User> loginByOneKeyLogin(String loginToken) {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }
        // The token is sent as a JSON object with a single loginToken key, unlike the other
        // methods, which pass separate arguments or a bare string body.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loginToken", loginToken);
        } catch (Exception e) {

        }

        // RequestBody.create takes the charset from this media type, so the JSON text is encoded
        // as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),jsonObject.toString());

        return lift(getRequest(IUserRequest.class, "https://api3.charging-service.example/").loginByOneKeyLogin(body)).map(new Function<UserResponse, User>() {
            @Override
            public User apply(UserResponse userResponse) throws Exception {
                return userResponse.getData();
            }
        }).onTerminateDetach();
    }

    public Observable<User> loginByPassWord(String mobile, String password) {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }

        return lift(getRequest(IUserRequest.class, "https://api3.charging-service.example/").loginByPassWord(mobile, password)).map(new Function<UserResponse, User>() {
            @Override
            public User apply(UserResponse userResponse) throws Exception {
                return userResponse.getData();
            }
        }).onTerminateDetach();
    }

    public Observable<BaseResponse> modifyPasswordByPassword(String oldPassword, String newPassword) {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }

        return lift(getRequest(IUserRequest.class, "https://api3.charging-service.example/").modifyPasswordByPassword(oldPassword, newPassword)).onTerminateDetach();
    }

    /**
     * The public name differs from the interface method it calls, modifyMobile. All four values
     * are forwarded in the order given, so the parameter order must match that interface method.
     */
    public Observable<BaseResponse> modifyPhone(String oldMobile, String oldMobileCode, String newMobile, String newCode) {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }

        return lift(getRequest(IUserRequest.class, "https://api3.charging-service.example/").modifyMobile(oldMobile, oldMobileCode, newMobile, newCode)).onTerminateDetach();
    }

    public Observable<BaseResponse> sendCodeForBindPhone(String mobile) {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }
        // The mobile string itself, not a JSON object wrapping it, becomes the request body under
        // the JSON content type. The next two send-code methods build their bodies the same way.
        RequestBody bodys = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),mobile);

        return lift(getRequest(IUserRequest.class, "https://api3.charging-service.example/").sendCodeForBindPhone(bodys)).onTerminateDetach();
    }

    public Observable<BaseResponse> sendCodeForForgetPassword(String mobile) {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }
        RequestBody bodys = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),mobile);

        return lift(getRequest(IUserRequest.class, "https://api3.charging-service.example/").sendCodeForForgetPassword(bodys)).onTerminateDetach();
    }

    public Observable<BaseResponse> sendCodeForLogin(String mobile) {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }
        RequestBody bodys = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),mobile);

        return lift(getRequest(IUserRequest.class, "https://api3.charging-service.example/").sendCodeForLogin(bodys)).onTerminateDetach();
    }

    /**
     * Unlike the three methods above, the new number goes as a plain argument rather than a
     * request body. It is sent together with the fixed value 1, which the two methods below also
     * pass unchanged.
     */
    public Observable<BaseResponse> sendCodeForUpdateMobileToNewMobile(String newMobile) {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }
        return lift(getRequest(IUserRequest.class, "https://api3.charging-service.example/").sendCodeForUpdateMobileToNewMobile(newMobile, 1)).onTerminateDetach();
    }

    public Observable<BaseResponse> sendCodeForUpdateMobileToOldMobile() {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }
        return lift(getRequest(IUserRequest.class, "https://api3.charging-service.example/").sendCodeForUpdateMobileToOldMobile(1)).onTerminateDetach();
    }

    public Observable<BaseResponse> sendCodeForUpdatePassword() {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }
        return lift(getRequest(IUserRequest.class, "https://api3.charging-service.example/").sendCodeForUpdatePassword(1)).onTerminateDetach();
    }

    /**
     * This method takes a mobile number and a code, not a password; both are forwarded unchanged
     * to the interface method of the same name.
     */
    public Observable<BaseResponse> updatePassword(String mobile, String code) {
        Observable networkErroObserval = judgeNetworkBeforRequest();
        if (networkErroObserval != null) {
            return networkErroObserval;
        }
        return lift(getRequest(IUserRequest.class, "https://api3.charging-service.example/").updatePassword(mobile, code)).onTerminateDetach();
    }

}
