package com.valsalin.hoocharge.support.data.remote;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.location.Address;
import com.baidu.mapapi.model.LatLng;
import com.valsalin.hoocharge.biz.UserBiz;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.Networks;
import com.valsalin.hoocharge.common.SyncDataService;
import com.valsalin.hoocharge.common.cache.MyPositionCache;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.http.DefaultHttpListener;
import com.valsalin.hoocharge.common.http.HttpCodes;
import com.valsalin.hoocharge.common.http.RequestTemplate;
import com.valsalin.hoocharge.entity.AccountBalance;
import com.valsalin.hoocharge.entity.AccountBalanceResponse;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.CanChargeAgain;
import com.valsalin.hoocharge.entity.CanChargeAgainResponse;
import com.valsalin.hoocharge.entity.CarInfo;
import com.valsalin.hoocharge.entity.ChargeSummary;
import com.valsalin.hoocharge.entity.ChargeSummaryResponse;
import com.valsalin.hoocharge.entity.CollectedPlaceResponse;
import com.valsalin.hoocharge.entity.MallAd;
import com.valsalin.hoocharge.entity.MallAdResponse;
import com.valsalin.hoocharge.entity.MyCar;
import com.valsalin.hoocharge.entity.MyCarResponse;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.entity.UserResponse;
import com.valsalin.hoocharge.entity.chargestatus.ChargeStatus;
import com.valsalin.hoocharge.entity.chargestatus.ChargeStatusRecord;
import com.valsalin.hoocharge.entity.chargestatus.ChargeStatusResponse;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecord;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecordResponse;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecordRows;
import com.valsalin.hoocharge.entity.message.MessageResponse;
import com.valsalin.hoocharge.entity.message.MessageRows;
import com.valsalin.hoocharge.entity.trade.TradeDataRecordList;
import com.valsalin.hoocharge.entity.trade.TradeRespose;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.remote.request.user.UploadLocationRequest;
import com.valsalin.hoocharge.support.push.PushManager;
import com.valsalin.hoocharge.util.PhoneInfoUtils;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Declares no fields of its own, so one instance can issue any number of the requests below; each
 * call builds its own map and listener and shares state only through the caches and DAOs it
 * touches.
 */
public class UserRequest extends BaseRequest {

	/**
	 * Passes the given class straight to BaseRequest and stores nothing else here.
	 */
	public UserRequest(Class clazz) {
		super(clazz);
	}

	/**
	 * 绑定手机号和车辆信息并登陆
	 * 
	 * @param activity
	 * @param mobile
	 * @param smsCode
	 * @param account
	 * @param password
	 * @param refresh
	 * @param loginWay
	 * @param autoModelId
	 * @param plateNumber
	 * @param dataRequestListener
	 */
	public void bindMobileCarInfoLogin(Activity activity, String mobile,
			String smsCode, String account, String password, String refresh,
			final int loginWay, long autoModelId, String plateNumber,
			final DataRequestListener<User> dataRequestListener) {
		// Each argument goes into the map under the name of its URL placeholder. The int and long
		// values are turned into text with "" +, so a loginWay of 3 is sent as "3". A null String
		// is stored as a null map value rather than left out, and how the template renders it is
		// up to RequestTemplate.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("mobile", mobile);
		uriVariables.put("smsCode", smsCode);
		uriVariables.put("account", account);
		uriVariables.put("password", password);
		uriVariables.put("refresh", refresh);
		uriVariables.put("loginWay", "" + loginWay);
		uriVariables.put("autoModelId", "" + autoModelId);
		uriVariables.put("plateNumber", plateNumber);
		// The listener gets the activity and a literal true. Other methods pass their ignoreCache
		// argument in this second slot.
		DefaultHttpListener<UserResponse> listener = new DefaultHttpListener<UserResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(UserResponse responseData) {
				// A normal response that carries no User body is dropped silently, and this branch
				// calls neither onSuccessResponse nor onErrorResponse.
				User userData = responseData.getData();
				if (userData != null) {
					// handleLoginSuccess uses loginWay to normalise the user. With 0 it clears
					// refresh and unionid, and with any other value it zeroes pwdLength. It then
					// stores the user, caches it and tells the caller.
					handleLoginSuccess(userData, loginWay, dataRequestListener);
				}
			}

			@Override
			public void onFinish(UserResponse responseData, boolean isSuccess) {
				// Only failure is reported from here, with the generic custom code and request
				// code 1. Success is delivered from onResponseNormal, so the caller should not
				// expect a second success callback.
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		// loginChannel is fixed inside the template, not taken from the map. The eight map keys
		// must keep exactly the spelling of the eight brace placeholders, or a value will not be
		// filled in.
		String url = "https://api.evcharge.example/bind/mobileAndCar?mobile={mobile}&smsCode={smsCode}&account={account}&password={password}&refresh={refresh}&autoModelId={autoModelId}&plateNumber={plateNumber}&loginWay={loginWay}&loginChannel=1";
		// Uses a fresh RequestTemplate directly instead of newRequestTemplate(), as the other
		// login and bind calls here also do.
		new RequestTemplate().getForObject(url, UserResponse.class, listener,
				uriVariables);
	}

	/**
	 * 绑定手机号并登陆
	 * 
	 * @param activity
	 * @param mobile
	 * @param smsCode
	 * @param account
	 * @param password
	 * @param refresh
	 * @param loginWay
	 * @param dataRequestListener
	 */
	public void bindMobileLogin(Activity activity, String mobile,
			String smsCode, String account, String password, String refresh,
			int loginWay, final DataRequestListener<User> dataRequestListener) {
		// Same as bindMobileCarInfoLogin without the car fields. loginWay is not declared final
		// but is effectively final, so the anonymous listener can still capture it.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("mobile", mobile);
		uriVariables.put("smsCode", smsCode);
		uriVariables.put("account", account);
		uriVariables.put("password", password);
		uriVariables.put("refresh", refresh);
		uriVariables.put("loginWay", "" + loginWay);
		DefaultHttpListener<UserResponse> listener = new DefaultHttpListener<UserResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(UserResponse responseData) {
				// An empty User body ends the flow without any callback. A non-null user is
				// normalised and cached by handleLoginSuccess under the given loginWay.
				User userData = responseData.getData();
				if (userData != null) {
					handleLoginSuccess(userData, loginWay, dataRequestListener);
				}
			}

			@Override
			public void onFinish(UserResponse responseData, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		// Six placeholders map to the six keys put above. loginChannel is constant in the URL.
		String url = "https://api.evcharge.example/bindMobile?mobile={mobile}&smsCode={smsCode}&account={account}&password={password}&refresh={refresh}&loginWay={loginWay}&loginChannel=1";
		new RequestTemplate().getForObject(url, UserResponse.class, listener,
				uriVariables);
	}

	/**
	 * 是否可以再次充电
	 * 
	 * @param activity
	 * @param dataRequestListener
	 * @param ignoreCache
	 */
	public void canChargeAgain(Activity activity,
			final DataRequestListener<CanChargeAgain> dataRequestListener,
			boolean ignoreCache) {
		// Uid and token come from UserMemoryCache when the call is made. With no logged-in user
		// they may be null or blank, and the request is still sent.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<CanChargeAgainResponse> listener = new DefaultHttpListener<CanChargeAgainResponse>(
				activity, ignoreCache) {

			@Override
			protected void onResponseNormal(CanChargeAgainResponse responseData) {
				// Unlike most methods here, the data goes to the caller even when it is null.
				// There is no onFinish override, so this method itself never calls
				// onErrorResponse.
				CanChargeAgain data = responseData.getData();
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(data, 1);
				}
			}

		};
		String url = "https://api.evcharge.example/user/canChargeAgain?uid={uid}&token={token}";
		newRequestTemplate().getForObject(url, CanChargeAgainResponse.class,
				listener, uriVariables);
	}

	/**
	 * 检查是否可以移车
	 * 
	 * @param activity
	 * @param to
	 * @param dataRequestListener
	 */
	public void checkCanMoveCar(Activity activity, String to,
			final DataRequestListener<Boolean> dataRequestListener) {
		// Identifies the session from the cache and adds the target value "to" unchanged.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());
		uriVariables.put("to", to);
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			// The response body is not read: a normal response simply turns into Boolean.TRUE for
			// the caller.
			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}

			@Override
			protected void onResponseUnnormal(BaseResponse baseResponse) {
				// Only the move-car max-count code is turned into an error for the caller. The
				// getCode() null check comes first so that intValue() is never called on a null
				// Integer.
				if (dataRequestListener != null
						&& baseResponse.getCode() != null
						&& baseResponse.getCode().intValue() == HttpCodes.CODE_MOVE_CAR_MAX_COUNT) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_MOVE_CAR_MAX_COUNT), 1);
					// Returning here skips the default abnormal handling for this one code, so the
					// caller gets only this error.
					return;
				}
				// Every other abnormal code, and a null code, falls through to
				// DefaultHttpListener's own handling.
				super.onResponseUnnormal(baseResponse);
			}

		};
		String url = "https://api.evcharge.example/move/car/check?uid={uid}&token={token}&to={to}";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 校验注册验证码
	 * 
	 * @param activity
	 * @param mobile
	 * @param smsCode
	 * @param dataRequestListener
	 */
	public void checkRegisterCheckCode(Activity activity, String mobile,
			String smsCode, final DataRequestListener<Boolean> dataRequestListener) {
		// Sends only the mobile number and the code. No session fields are needed, because this
		// runs before an account exists.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("mobile", mobile);
		uriVariables.put("smsCode", smsCode);
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse responseData) {
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}

			@Override
			public void onFinish(BaseResponse responseData, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		// loginWay is fixed at 0 in the template, not taken from the map.
		String url = "https://api.evcharge.example/register/checkSmsCode?mobile={mobile}&smsCode={smsCode}&loginWay=0";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 获取账户余额
	 * 
	 * @param activity
	 * @param dataRequestListener
	 */
	public void getAccountBalance(final Activity activity,
			DataRequestListener<AccountBalance> dataRequestListener) {
		// Convenience overload that passes false as ignoreCache.
		getAccountBalance(activity, dataRequestListener, false);
	}

	/**
	 * 获取账户余额
	 * 
	 * @param activity
	 * @param dataRequestListener
	 * @param ignoreCache
	 */
	public void getAccountBalance(Activity activity,
			final DataRequestListener<AccountBalance> dataRequestListener,
			boolean ignoreCache) {
		// Uid and token are read from the cache at call time.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<AccountBalanceResponse> listener = new DefaultHttpListener<AccountBalanceResponse>(
				activity, ignoreCache) {

			@Override
			protected void onResponseNormal(AccountBalanceResponse responseData) {
				AccountBalance data = responseData.getData();
				// A normal response without a balance body produces no callback at all, because
				// there is no onFinish override here either.
				if (data == null) {
					return;
				}
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(data, 1);
				}
			}

		};
		String url = "https://api.evcharge.example/finance/balance?uid={uid}&token={token}";
		newRequestTemplate().getForObject(url, AccountBalanceResponse.class,
				listener, uriVariables);

	}

	/**
	 * 获取绑定手机号验证码
	 * 
	 * @param activity
	 * @param mobile
	 * @param loginWay
	 * @param openId
	 * @param accessToken
	 * @param refreshToken
	 * @param dataRequestListener
	 */
	public void getBindSmsCode(Activity activity, String mobile,
			int loginWay, String openId, String accessToken,
			String refreshToken, DataRequestListener dataRequestListener) {
		// Delegates with codeType 1. The voice variant below differs only by passing 2.
		sendBindSmsCode(activity, mobile, 1, loginWay, openId, accessToken,
				refreshToken, dataRequestListener);
	}

	/**
	 * 获取绑定手机号验证码（语音）
	 * 
	 * @param activity
	 * @param mobile
	 * @param loginWay
	 * @param openId
	 * @param accessToken
	 * @param refreshToken
	 * @param dataRequestListener
	 */
	public void getBindVoiceCode(Activity activity, String mobile,
			int loginWay, String openId, String accessToken,
			String refreshToken, DataRequestListener dataRequestListener) {
		// Identical to getBindSmsCode except that codeType is 2.
		sendBindSmsCode(activity, mobile, 2, loginWay, openId, accessToken,
				refreshToken, dataRequestListener);
	}

	/**
	 * 冲电记录
	 * 
	 * @param activity
	 * @param start
	 * @param rows
	 * @param dataRequestListener
	 * @param ignoreCache
	 */
	public void getChargeRecords(Activity activity, long start, int rows,
			final DataRequestListener<TradeDataRecordList> dataRequestListener,
			boolean ignoreCache) {
		// start is a long and rows an int, both turned into decimal text. For example start 0 and
		// rows 20 are sent as "0" and "20".
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("start", "" + start);
		uriVariables.put("rows", "" + rows);
		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<TradeRespose> listener = new DefaultHttpListener<TradeRespose>(
				activity, ignoreCache) {

			@Override
			protected void onResponseNormal(TradeRespose respose) {
				if (dataRequestListener != null) {
					// Passes respose.getData() through even when it is null. The null check is
					// left to the caller.
					dataRequestListener.onSuccessResponse(respose.getData(), 1);
				}
			}

			@Override
			public void onFinish(TradeRespose respose, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					// Failures use the no-argument DataRequestException here, unlike the
					// CODE_CUSTOM_DEFAULT errors in most other methods.
					dataRequestListener.onErrorResponse(new DataRequestException(), 1);
				}
			}

		};
		// The same endpoint as getTradeRecords, but rows is chosen by the caller and tradeType is
		// fixed in the URL.
		String url = "https://api.evcharge.example/trade/list?start={start}&rows={rows}&uid={uid}&token={token}&tradeType=2";
		RequestTemplate requestTemplate = new RequestTemplate();
		requestTemplate.getForObject(url, TradeRespose.class, listener, uriVariables);
	}

	/**
	 * 获取充电统计信息
	 * 
	 * @param activity
	 * @param dataRequestListener
	 */
	public void getChargeSummaryData(final Activity activity,
			final DataRequestListener<ChargeSummary> dataRequestListener) {
		// A blank uid or token makes the method return before any request is sent. The caller's
		// listener is then never called, so callers cannot tell a skipped fetch from a pending
		// one.
		String uidString = UserMemoryCache.getInstance().getUidString();
		String token = UserMemoryCache.getInstance().getToken();
		if (StringUtils.isBlank(uidString) || StringUtils.isBlank(token)) {
			return;
		}

		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("uid", uidString);
		uriVariables.put("token", token);

		// The listener is built with false in the flag slot instead of a caller-supplied value.
		DefaultHttpListener<ChargeSummaryResponse> listener = new DefaultHttpListener<ChargeSummaryResponse>(
				activity, false) {

			@Override
			protected void onResponseNormal(ChargeSummaryResponse responseData) {
				ChargeSummary data = responseData.getData();
				if (data != null) {
					// saveChargeSummary only queues the insert on a background thread, so the
					// listener below can run before the row is actually written.
					saveChargeSummary(data);
					if (dataRequestListener != null) {
						dataRequestListener.onSuccessResponse(data, 1);
					}
				}
			}

		};
		String url = "https://api.evcharge.example/user/charge/records/sumInfo?uid={uid}&token={token}";
		newRequestTemplate().getForObject(url, ChargeSummaryResponse.class,
				listener, uriVariables);
	}

	/**
	 * 获取充电记录
	 *
	 * @param dataRequestListener
	 */
	public void getChargingRecords(final DataRequestListener<ChargingRecordRows> dataRequestListener) {
		// Uses no activity and false for ignoreCache, so it can be called from code that has no
		// Activity.
		getChargingRecords(null, dataRequestListener, false);
	}

	/**
	 * 获取充电状态
	 * 
	 * @param activity
	 * @param dataRequestListener
	 */
	public void getChargingStatus(Activity activity,
			final DataRequestListener<ChargeStatus> dataRequestListener) {
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());

		DefaultHttpListener<ChargeStatusResponse> listener = new DefaultHttpListener<ChargeStatusResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(ChargeStatusResponse responseData) {
				// Only the last record inside the response wrapper is delivered. A null wrapper
				// ends the flow without a success callback.
				ChargeStatusRecord data = responseData.getData();
				if (data == null) {
					return;
				}
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(data.getLastRecord(), 1);
				}
			}

			@Override
			public void onFinish(ChargeStatusResponse responseData,
					boolean isSuccess) {
				// A failed request is reported with code -8 instead of the custom default code
				// used elsewhere.
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(-8), 1);
				} else if (dataRequestListener != null) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		String url = "https://api.evcharge.example/charge/lastChargeRecord?uid={uid}&token={token}";
		newRequestTemplate().getForObject(url, ChargeStatusResponse.class,
				listener, uriVariables);
	}


	/**
	 * 获取收藏的地址
	 * 
	 * @param uid
	 * @param dataRequestListener
	 */
	public void getCollectPlaces(long uid,
			final DataRequestListener<CollectedPlaceResponse.CollectedPlace> dataRequestListener) {
		// The uid comes from the argument while the token comes from the cache, so both must refer
		// to the same user for the request to mean anything.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("uid", "" + uid);
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());

		// Uses the no-argument listener constructor, so no Activity is tied to this request.
		DefaultHttpListener<CollectedPlaceResponse> listener = new DefaultHttpListener<CollectedPlaceResponse>() {

			@Override
			protected void onResponseNormal(CollectedPlaceResponse responseData) {
				// Forwards the collected-place data, which may be null, without checking it.
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(
							responseData.getData(), 1);

				}
			}

			@Override
			public void onFinish(CollectedPlaceResponse responseData,
					boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		// The same endpoint and mapping as myCollectPlaces. The two methods differ in where the
		// uid comes from and in how the listener is built.
		String url = "https://api.evcharge.example/place/favorite/list?uid={uid}&token={token}";
		newRequestTemplate().getForObject(url,
				CollectedPlaceResponse.class, listener, uriVariables);
	}

	/**
	 * 获取登陆验证码
	 * 
	 * @param activity
	 * @param mobile
	 * @param dataRequestListener
	 */
	public void getLoginSmsCheckCode(final Activity activity, String mobile,
			final DataRequestListener<Boolean> dataRequestListener) {
		// Only the mobile number is sent. No session is needed to ask for a login code.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("mobile", mobile);
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse responseData) {
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}

			@Override
			public void onFinish(BaseResponse responseData, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		// codeType and loginWay are fixed in the template. The voice variant below changes only
		// codeType, from 1 to 2.
		String url = "https://api.evcharge.example/login/sendSmsCode?codeType=1&mobile={mobile}&loginWay=0";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);

	}

	/**
	 * 获取登陆验证码(语音验证码)
	 * 
	 * @param activity
	 * @param mobile
	 * @param dataRequestListener
	 */
	public void getLoginVoiceCheckCode(final Activity activity, String mobile,
			final DataRequestListener<Boolean> dataRequestListener) {
		// The same request as getLoginSmsCheckCode except for the codeType value in the URL.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("mobile", mobile);
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse responseData) {
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}

			@Override
			public void onFinish(BaseResponse responseData, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		// codeType 2 is the only difference from the SMS login code request.
		String url = "https://api.evcharge.example/login/sendSmsCode?codeType=2&mobile={mobile}&loginWay=0";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);

	}

	/**
	 * Fetches mall advert data for the cached session. It takes no activity and uses the
	 * no-argument listener.
	 */
	public void getMallAd(final DataRequestListener<MallAd> dataRequestListener) {
		Map<String, String> uriVariables = new HashMap<>();

		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());

		DefaultHttpListener<MallAdResponse> listener = new DefaultHttpListener<MallAdResponse>() {

			@Override
			protected void onResponseNormal(MallAdResponse responseData) {
				// A null advert body is skipped without any callback, so the caller hears nothing
				// on an empty but normal response.
				if (dataRequestListener != null && responseData.getData() != null) {
					dataRequestListener.onSuccessResponse(responseData.getData(), 1);
				}
			}
			
			@Override
			public void onFinish(MallAdResponse responseData, boolean isSuccess) {

				// Only the failure path calls the listener from onFinish.
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		String url = "https://api.evcharge.example/shop/goods/slogan?uid={uid}&token={token}";
		newRequestTemplate().getForObject(url, MallAdResponse.class,
				listener, uriVariables);
	}

	/**
	 * 获取消息
	 * 
	 * @param activity
	 * @param timestamp
	 * @param dataRequestListener
	 * @param ignoreCache
	 */
	public void getMessages(Activity activity, int timestamp,
			final DataRequestListener<MessageRows> dataRequestListener,
			boolean ignoreCache) {
		// timestamp is an int sent as decimal text, next to the cached uid and token.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("timestamp", "" + timestamp);
		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());

		DefaultHttpListener<MessageResponse> listener = new DefaultHttpListener<MessageResponse>(
				activity, ignoreCache) {

			@Override
			protected void onResponseNormal(MessageResponse baseResponse) {
				MessageRows data = baseResponse.getData();
				// The message rows go to the caller even when they are null.
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(data, 1);
				}
			}

			@Override
			public void onFinish(MessageResponse baseResponse, boolean isSuccess) {
				// Failures use the no-argument DataRequestException, as the trade record calls do.
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(), 1);
				}
			}

		};
		String url = "https://api.evcharge.example/msg/sync?uid={uid}&timestamp={timestamp}&token={token}";
		newRequestTemplate().getForObject(url, MessageResponse.class,
				listener, uriVariables);
	}

	/**
	 * 获取修改手机号码的验证码
	 * 
	 * @param activity
	 * @param mobile
	 * @param dataRequestListener
	 */
	public void getModifyMobileSmsCode(final Activity activity, String mobile,
			final DataRequestListener<Boolean> dataRequestListener) {
		// Sends the token but not the uid. The endpoint identifies the session from the token
		// alone.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("mobile", mobile);
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());

		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}

			@Override
			public void onFinish(BaseResponse baseResponse, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		// codeType 1 in the template. The voice variant below sends 2.
		String url = "https://api.evcharge.example/user/sendSmsCode?codeType=1&mobile={mobile}&token={token}";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 获取修改手机号码的验证码(语音验证码)
	 * 
	 * @param activity
	 * @param mobile
	 * @param dataRequestListener
	 */
	public void getModifyMobileVoiceCode(final Activity activity, String mobile,
			final DataRequestListener<Boolean> dataRequestListener) {
		// The same map as getModifyMobileSmsCode, mobile plus cached token.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("mobile", mobile);
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());

		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}

			@Override
			public void onFinish(BaseResponse baseResponse, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		// codeType 2 is the only difference from the SMS version.
		String url = "https://api.evcharge.example/user/sendSmsCode?codeType=2&mobile={mobile}&token={token}";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 获取我的车辆信息
	 * 
	 * @param activity
	 * @param dataRequestListener
	 * @param ignoreCache
	 */
	public void getMyCarInfo(Activity activity,
			final DataRequestListener<MyCar> dataRequestListener,
			final boolean ignoreCache) {
		// ignoreCache is passed straight into the listener's second argument.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<MyCarResponse> listener = new DefaultHttpListener<MyCarResponse>(
				activity, ignoreCache) {

			@Override
			protected void onResponseNormal(MyCarResponse responseData) {
				// Both the caller's listener and the data must be non-null before anything is
				// delivered. A normal response with no car data produces no callback.
				if (dataRequestListener != null
						&& responseData.getData() != null) {
					dataRequestListener.onSuccessResponse(
							responseData.getData(), 1);
				}
			}

			@Override
			public void onFinish(MyCarResponse response, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		String url = "https://api.evcharge.example/user/CarInfoActivity/get?uid={uid}&token={token}";
		newRequestTemplate().getForObject(url, MyCarResponse.class, listener,
				uriVariables);
	}

	/**
	 * 获取注册验证码
	 * 
	 * @param activity
	 * @param mobile
	 * @param dataRequestListener
	 */
	public void getRegisterSmsCheckCode(final Activity activity, String mobile,
			final DataRequestListener<Boolean> dataRequestListener) {
		// Only the mobile number is sent for a registration code.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("mobile", mobile);
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse responseData) {
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}

			@Override
			public void onFinish(BaseResponse responseData, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		// codeType 1 with loginWay fixed at 0. The voice variant below uses codeType 2.
		String url = "https://api.evcharge.example/register/sendSmsCode?codeType=1&mobile={mobile}&loginWay=0";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 获取注册验证码(语音验证码)
	 * 
	 * @param activity
	 * @param mobile
	 * @param dataRequestListener
	 */
	public void getRegisterVoiceCheckCode(final Activity activity,
			String mobile, final DataRequestListener<Boolean> dataRequestListener) {
		// Mirrors getRegisterSmsCheckCode.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("mobile", mobile);
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse responseData) {
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}

			@Override
			public void onFinish(BaseResponse responseData, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		// codeType 2 is the only difference from the SMS registration request.
		String url = "https://api.evcharge.example/register/sendSmsCode?codeType=2&mobile={mobile}&loginWay=0";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);

	}

	/**
	 * 冲电记录
	 * 
	 * @param activity
	 * @param start
	 * @param dataRequestListener
	 * @param ignoreCache
	 */
	public void getTradeRecords(Activity activity, long start,
			final DataRequestListener<TradeDataRecordList> dataRequestListener,
			boolean ignoreCache) {
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("start", "" + start);
		// Page size is fixed at ten rows through 10 + "", while start comes from the caller. For
		// example, start 30 requests rows from that offset with a size of 10.
		uriVariables.put("rows", 10 + "");
		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<TradeRespose> listener = new DefaultHttpListener<TradeRespose>(
				activity, ignoreCache) {

			@Override
			protected void onResponseNormal(TradeRespose respose) {
				if (dataRequestListener != null) {
					// Trade data is passed through unchecked, as in getChargeRecords.
					dataRequestListener.onSuccessResponse(respose.getData(), 1);
				}
			}

			@Override
			public void onFinish(TradeRespose respose, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(new DataRequestException(), 1);
				}
			}

		};
		// Unlike getChargeRecords, there is no tradeType parameter in this template.
		String url = "https://api.evcharge.example/trade/list?start={start}&rows={rows}&uid={uid}&token={token}";
		RequestTemplate requestTemplate = new RequestTemplate();
		requestTemplate.getForObject(url, TradeRespose.class, listener,
				uriVariables);
	}

	/**
	 * 获取用户的充电状态
	 * 
	 * @param userId
	 * @param dataRequestListener
	 */
	public void getUserChargeStatus(String userId,
			final DataRequestListener<ChargingRecord> dataRequestListener) {
		// Sends the cached uid and token and, separately, the userId argument whose charging list
		// is asked for.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());
		uriVariables.put("userId", userId);
		// There is no onFinish override, so a failed request never reaches the caller.
		DefaultHttpListener<ChargingRecordResponse> listener = new DefaultHttpListener<ChargingRecordResponse>() {
			@Override
			protected void onResponseNormal(ChargingRecordResponse baseResponse) {
				// Every level of the response (data, rows, a non-empty array) is checked before
				// indexing, so an empty list ends silently instead of throwing.
				if (dataRequestListener != null
						&& baseResponse.getData() != null
						&& baseResponse.getData().getRows() != null
						&& baseResponse.getData().getRows().length > 0) {
					// Only the first row is delivered. Any further rows in the array are ignored.
					ChargingRecord chargingRecord = baseResponse.getData()
							.getRows()[0];
					if (chargingRecord != null) {
						dataRequestListener.onSuccessResponse(chargingRecord, 1);
					}
				}

			}
		};
		String url = "https://api.evcharge.example/user/chargingList?uid={uid}&token={token}&userId={userId}";
		newRequestTemplate().getForObject(url, ChargingRecordResponse.class, listener, uriVariables);
	}

	/**
	 * 获取用户信息
	 * @param uid
	 * @param token
	 * @param account
	 * @param password
	 * @param pwdLength
	 * @param loginWay
	 * @param refresh
	 */
	public void getUserInfo(long uid, String token, final String account,
			final String password, final int pwdLength, final int loginWay, final String refresh) {
		// Uid and token come from the arguments, not from the cache. That lets this run for a
		// session that has not been cached yet.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("uid", uid + "");
		uriVariables.put("token", token);
		DefaultHttpListener<UserResponse> listener = new DefaultHttpListener<UserResponse>() {

			@Override
			protected void onResponseNormal(UserResponse responseData) {
				// The server's user is patched with the account, password and pwdLength given by
				// the caller, replacing whatever the response held for those fields.
				User userData = responseData.getData();
				if (userData != null) {
					userData.setPwdLength(pwdLength);
					userData.setPassword(password);
					userData.setAccount(account);
					// A blank refresh keeps the server's value. A non-blank one overwrites it.
					if (!StringUtils.isBlank(refresh)) {
						userData.setRefresh(refresh);
					}
					// No caller listener exists here. handleLoginSuccess still caches, stores,
					// broadcasts and syncs, and simply skips the final callback.
					handleLoginSuccess(userData, loginWay, null);
				}
			}

			// Empty override: failures of this request are not reported to anyone from this
			// method.
			@Override
			public void onFinish(UserResponse responseData, boolean isSuccess) {
			}

		};
		String url = "https://api.evcharge.example/user/get?uid={uid}&token={token}";
		newRequestTemplate().getForObject(url, UserResponse.class, listener,
				uriVariables);
	}

	/**
	 * 显示或隐藏车牌型号
	 * 
	 * @param activity
	 * @param hideModel
	 * @param dataRequestListener
	 */
	public void hideCarModel(Activity activity, final boolean hideModel,
			final DataRequestListener<Boolean> dataRequestListener) {
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());
		// The boolean is sent as "1" or "0".
		uriVariables.put("hide", hideModel ? "1" : "0");
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
				// Success is reported as Boolean.TRUE. Nothing is updated locally, so the cached
				// user keeps its old value until it is next fetched.
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}
		};
		String url = "https://api.evcharge.example/user/car/hideAutoModel?uid={uid}&token={token}&hide={hide}";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 隐藏车牌号
	 * 
	 * @param activity
	 * @param hide
	 * @param dataRequestListener
	 */
	public void hideCarPlateNumber(Activity activity, final boolean hide,
			final DataRequestListener<Boolean> dataRequestListener) {
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());
		// Same "1"/"0" encoding as hideCarModel, sent to the plate-number endpoint.
		uriVariables.put("hide", hide ? "1" : "0");
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
				// As in hideCarModel, only success is forwarded and no local state changes.
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}
		};
		String url = "https://api.evcharge.example/user/car/info/hide?uid={uid}&token={token}&hide={hide}";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 验证码登陆
	 * 
	 * @param activity
	 * @param account
	 * @param password
	 * @param dataRequestListener
	 */
	public void loginByCheckCode(Activity activity, final String account,
			final String password, final DataRequestListener<User> dataRequestListener) {
		// The account and the code typed by the user are sent under the keys account and password.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("account", account);
		uriVariables.put("password", password);
		DefaultHttpListener<UserResponse> listener = new DefaultHttpListener<UserResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(UserResponse responseData) {
				User userData = responseData.getData();
				if (userData != null) {
					// Because the password field carried a one-time code, the stored user keeps no
					// password and a pwdLength of 0. Only the account is set.
					userData.setPwdLength(0);
					userData.setPassword(null);
					userData.setAccount(account);
					// loginWay 0 makes handleLoginSuccess clear refresh and unionid as well.
					handleLoginSuccess(userData, 0, dataRequestListener);
				}
			}

			@Override
			public void onFinish(UserResponse responseData, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		// loginWay=0 is written into the template itself, so the map needs only two keys.
		new RequestTemplate().getForObject(
				"https://api.evcharge.example/loginBySmsCode?account={account}&password={password}&loginWay=0",
				UserResponse.class, listener, uriVariables);
	}

	/**
	 * 普通登陆
	 * 
	 * @param activity
	 * @param account
	 * @param password
	 * @param pwdLength
	 * @param dataRequestListener
	 * @param ignoreCache
	 */
	public void loginByMobile(Activity activity, final String account,
			final String password, final Integer pwdLength,
			final DataRequestListener<User> dataRequestListener,
			final boolean ignoreCache) {
			// Declared final so the anonymous listener can capture it. The same value is sent in
			// the URL and passed on to handleLoginSuccess.
			final int loginWay = 0;
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("account", account);
		uriVariables.put("password", password);
		// String.valueOf(0) yields "0", matching the {loginWay} placeholder.
		uriVariables.put("loginWay", String.valueOf(loginWay));
		DefaultHttpListener<UserResponse> listener = new DefaultHttpListener<UserResponse>(
				activity, ignoreCache) {

			@Override
			protected void onResponseNormal(UserResponse responseData) {
				User userData = responseData.getData();
				if (userData != null) {
					// The caller's password and pwdLength are stored on the user in place of the
					// server's values.
					userData.setPwdLength(pwdLength);
					userData.setPassword(password);
					userData.setAccount(account);
					// With loginWay 0, handleLoginSuccess also clears refresh and unionid before
					// caching.
					handleLoginSuccess(userData, loginWay, dataRequestListener);
				}
			}

			@Override
			public void onFinish(UserResponse responseData, boolean isSuccess) {
				// A failed login is reported with the custom default code and request code 1.
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		String url = "https://api.evcharge.example/login?account={account}&password={password}&loginWay={loginWay}&loginChannel=1";
		new RequestTemplate().getForObject(url, UserResponse.class, listener,
				uriVariables);
	}

	/**
	 * 微信登陆
	 * 
	 * @param account
	 * @param password
	 * @param refresh
	 * @param listener
	 */
	public void loginByWx(String account, String password, String refresh,
			final DataRequestListener<User> listener) {
		// loginWay is fixed at 3 for this method and is sent and used locally the same way.
		final int loginWay = 3;
		Map<String, String> params = new HashMap<>();
		params.put("account", account);
		params.put("password", password);
		params.put("refresh", refresh);
		params.put("loginWay", String.valueOf(loginWay));
		// The names are swapped here: the HTTP listener is called dataRequestListener, and the
		// caller's callback is called listener.
		DefaultHttpListener<UserResponse> dataRequestListener = new DefaultHttpListener<UserResponse>() {

			@Override
			protected void onResponseNormal(UserResponse responseData) {
				User userData = responseData.getData();
				if (userData != null) {
					// With loginWay 3, handleLoginSuccess zeroes pwdLength and keeps refresh and
					// unionid.
					handleLoginSuccess(userData, loginWay, listener);
				}
			}

			@Override
			public void onFinish(UserResponse responseData, boolean isSuccess) {
				if (listener != null && !isSuccess) {
					listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		// Unlike loginByMobile, the template also carries {refresh}, filled from the map.
		String url = "https://api.evcharge.example/login?account={account}&password={password}&loginWay={loginWay}&loginChannel=1&refresh={refresh}";
		new RequestTemplate().getForObject(url, UserResponse.class,
				dataRequestListener, params);
	}

	/**
	 * 微信二维码登陆
	 * 
	 * @param activity
	 * @param code
	 * @param dataRequestListener
	 */
	public void loginByWxCode(Activity activity, String code,
			final DataRequestListener<User> dataRequestListener) {
		// loginWay 3 is used only locally. The request sends just the code.
		final int loginWay = 3;
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("code", code);
		DefaultHttpListener<UserResponse> listener = new DefaultHttpListener<UserResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(UserResponse responseData) {
				User userData = responseData.getData();
				// handleLoginSuccess runs only when a caller listener exists. With a null
				// listener, a successful login is neither cached nor stored.
				if (dataRequestListener != null && userData != null) {
					handleLoginSuccess(userData, loginWay, dataRequestListener);
				}
			}

			@Override
			protected void onResponseUnnormal(UserResponse responseData) {
				// The unbind-mobile code is turned into a success callback carrying the server's
				// user with request code 0. Callers can therefore tell this case from a completed
				// login, which arrives with code 1.
				if (dataRequestListener != null
						&& responseData != null
						&& responseData.getCode() != null
						&& responseData.getCode().intValue() == HttpCodes.CODE_UNBIND_MOBILE) {
					User user = responseData.getData();
					dataRequestListener.onSuccessResponse(user, 0);
				} else {
					// Any other abnormal response, or a null listener, goes to the default
					// handling.
					super.onResponseUnnormal(responseData);
				}
			}

			@Override
			public void onFinish(UserResponse responseData, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		// loginChannel is fixed in the inline template.
		new RequestTemplate().getForObject(
				"https://api.evcharge.example/loginByWeixinCode?code={code}&loginChannel=1",
				UserResponse.class, listener, uriVariables);
	}

	/**
	 * 退出
	 * 
	 * @param activity
	 * @param dataRequestListener
	 */
	public void logout(Activity activity,
			final DataRequestListener<Boolean> dataRequestListener) {
		Map<String, String> uriVariables = new HashMap<>();
		// The uid is read before the request is sent so that the success handler gets the session
		// that was logged out, even if the cache changes meanwhile.
		final Long uid = UserMemoryCache.getInstance().getUid();
		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
				// The local user is cleared before the caller is told. Listeners that react to
				// success will already see the signed-out state.
				handleTokenTimeout(uid);
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}

			@Override
			public void onFinish(BaseResponse baseResponse, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		String url = "https://api.evcharge.example/logout?uid={uid}&token={token}";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 更新车辆信息
	 * 
	 * @param activity
	 * @param autoModelId
	 * @param plateNumber
	 * @param dataRequestListener
	 */
	public void modifyCarInfo(Activity activity, Long autoModelId,
			String plateNumber,
			final DataRequestListener<Boolean> dataRequestListener,
			final String brandName, final String modelName) {
		// With neither a model id nor a plate number, the method returns without a request and
		// without any callback.
		if (autoModelId == null && StringUtils.isBlank(plateNumber)) {
			return;
		}
		String url = "https://api.evcharge.example/user/car/bind?uid={uid}&token={token}";
		// Optional parts are appended to the URL directly instead of through placeholders. For
		// example, autoModelId 42 with a blank plate gives the base template plus
		// "&autoModelId=42", and only uid and token stay templated.
		if (autoModelId != null) {
			url += "&autoModelId=" + autoModelId.toString();
		}
		if (!StringUtils.isBlank(plateNumber)) {
			url += "&plateNumber=" + plateNumber;
		}

		// The cached user is captured once. The uid and token sent and the object later updated
		// are the same snapshot.
		final User user = UserMemoryCache.getInstance().getUser();
		Map<String, String> uriVariables = new HashMap<>();
		// With no cached user or uid, the map holds null for uid. The same applies to token below.
		uriVariables.put("uid", user == null || user.getUid() == null ? null
				: user.getUid().toString());
		uriVariables.put("token", user == null ? null : user.getToken());
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {
			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
				// brandName and modelName are not sent to the server. They are only written into
				// the local car info when the server accepts the change.
				saveCarInfo(user, autoModelId, plateNumber, brandName, modelName);
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}
		};

		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 修改手机号
	 * 
	 * @param activity
	 * @param mobile
	 * @param smsCode
	 * @param dataRequestListener
	 */
	public void modifyMobile(Activity activity, final String mobile,
			String smsCode, final DataRequestListener<Integer> dataRequestListener) {
		// Sends the new mobile, the code and the captured session. The user snapshot is the object
		// updated on success.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("mobile", mobile);
		uriVariables.put("smsCode", smsCode);
		final User user = UserMemoryCache.getInstance().getUser();
		uriVariables.put("uid", user == null || user.getUid() == null ? null
				: user.getUid().toString());
		uriVariables.put("token", user == null ? null : user.getToken());
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
				// saveMobile updates the snapshot, writes it through the DAO and broadcasts the
				// change before the caller is told.
				saveMobile(user, mobile);
				if (dataRequestListener != null) {
					// Success is reported as the Integer 1 with request code 1.
					dataRequestListener.onSuccessResponse(1, 1);
				}
			}

			@Override
			public void onFinish(BaseResponse baseResponse, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		String url = "https://api.evcharge.example/user/updateMobile?mobile={mobile}&smsCode={smsCode}&uid={uid}&token={token}";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 修改昵称
	 * 
	 * @param activity
	 * @param nickName
	 * @param dataRequestListener
	 */
	public void modifyNickName(Activity activity, final String nickName,
			final DataRequestListener<Integer> dataRequestListener) {
		// The same snapshot pattern as modifyMobile, applied to the nickname.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("nickName", nickName);
		final User user = UserMemoryCache.getInstance().getUser();
		uriVariables.put("uid", user == null || user.getUid() == null ? null
				: user.getUid().toString());
		uriVariables.put("token", user == null ? null : user.getToken());
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
				// The nickname is saved and broadcast before the caller's success callback.
				saveNickName(user, nickName);
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(1, 1);
				}
			}

			@Override
			public void onFinish(BaseResponse baseResponse, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		String url = "https://api.evcharge.example/user/updateNickName?uid={uid}&nickName={nickName}&token={token}";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 修改密码
	 * 
	 * @param activity
	 * @param oldPassword
	 * @param newPassword
	 * @param dataRequestListener
	 */
	public void modifyPassword(final Activity activity,
			String oldPassword,
			final String newPassword,
			final DataRequestListener<Boolean> dataRequestListener) {
		Map<String, String> uriVariables = new HashMap<>();
		// Both passwords are encrypted with UserBiz before they are placed in the URL.
		UserBiz userBiz = new UserBiz();
		final String encryptOldPassword = userBiz.encryptPwd(oldPassword);
		final String encryptNewPassword = userBiz.encryptPwd(newPassword);
		uriVariables.put("oldPassword", encryptOldPassword);
		uriVariables.put("newPassword", encryptNewPassword);
		final User user = UserMemoryCache.getInstance().getUser();
		uriVariables.put("uid", user == null || user.getUid() == null ? null
				: user.getUid().toString());
		uriVariables.put("token", user == null ? null : user.getToken());
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
				// The stored user keeps the encrypted new password and the length of the plain
				// one. For example, a new password of "abc123" stores pwdLength 6. Without a
				// cached user, only the callback runs.
				if(user != null) {
					user.setPassword(encryptNewPassword);
					user.setPwdLength(newPassword.length());
					DaoManager.getInstance().getUserDao().update(user);
				}
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}

			@Override
			public void onFinish(BaseResponse baseResponse, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		String url = "https://api.evcharge.example/user/updatePassword?uid={uid}&oldPassword={oldPassword}&newPassword={newPassword}&token={token}";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 我的收藏
	 * 
	 * @param activity
	 * @param dataRequestListener
	 * @param ignoreCache
	 */
	public void myCollectPlaces(Activity activity,
			final DataRequestListener<CollectedPlaceResponse.CollectedPlace> dataRequestListener,
			boolean ignoreCache) {
		// Same endpoint as getCollectPlaces, but uid and token both come from the cache, and
		// ignoreCache is forwarded to the listener.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<CollectedPlaceResponse> listener = new DefaultHttpListener<CollectedPlaceResponse>(
				activity, ignoreCache) {

			@Override
			protected void onResponseNormal(CollectedPlaceResponse responseData) {
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(
							responseData.getData(), 1);

				}
			}

			@Override
			public void onFinish(CollectedPlaceResponse responseData,
					boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		String url = "https://api.evcharge.example/place/favorite/list?uid={uid}&token={token}";
		newRequestTemplate().getForObject(url,
				CollectedPlaceResponse.class, listener, uriVariables);
	}

	/**
	 * 注册
	 * 
	 * @param activity
	 * @param mobile
	 * @param nickName
	 * @param smsCode
	 * @param password
	 * @param dataRequestListener
	 */
	public void register(Activity activity, String mobile, String nickName,
			String smsCode, String password,
			final DataRequestListener<Boolean> dataRequestListener) {
		// The mobile number is sent as the account.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("account", mobile);
		uriVariables.put("nickName", nickName);
		uriVariables.put("smsCode", smsCode);
		UserBiz biz = new UserBiz();
		// Only the encrypted password leaves the device. The plain value is not kept after this
		// line.
		final String encryptPwd = biz.encryptPwd(password);
		uriVariables.put("password", encryptPwd);
		// registerChannel is a final constant placed in the map, matching the {registerChannel}
		// placeholder.
		final String registerChannel = "1";
		uriVariables.put("registerChannel", registerChannel);
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
				// Registration success neither logs in nor caches anything. The caller gets only
				// Boolean.TRUE.
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);

				}
			}

			@Override
			public void onFinish(BaseResponse baseResponse, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		String url = "https://api.evcharge.example/register?account={account}&nickName={nickName}&smsCode={smsCode}&password={password}&registerChannel={registerChannel}&loginWay=0";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 注册（带车辆信息）
	 * 
	 * @param activity
	 * @param mobile
	 * @param nickName
	 * @param smsCode
	 * @param password
	 * @param autoModelId
	 * @param plateNumber
	 * @param dataRequestListener
	 */
	public void registerWithCar(Activity activity, String mobile,
			String nickName, String smsCode, String password,
			long autoModelId, String plateNumber,
			final DataRequestListener<Boolean> dataRequestListener) {
		// Builds the same fields as register plus the car model id and plate number.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("account", mobile);
		uriVariables.put("nickName", nickName);
		uriVariables.put("smsCode", smsCode);
		UserBiz biz = new UserBiz();
		final String encryptPwd = biz.encryptPwd(password);
		uriVariables.put("password", encryptPwd);
		// The long model id is turned into decimal text. For example 42 is sent as "42".
		uriVariables.put("autoModelId", autoModelId + "");
		uriVariables.put("plateNumber", plateNumber);
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);

				}
			}

			@Override
			public void onFinish(BaseResponse baseResponse, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		// loginChannel and loginWay are fixed in the template. Unlike register, there is no
		// registerChannel here.
		String url = "https://api.evcharge.example/registerWithCarInfo?account={account}&nickName={nickName}&smsCode={smsCode}&password={password}&autoModelId={autoModelId}&plateNumber={plateNumber}&loginChannel=1&loginWay=0";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 重置密码
	 * 
	 * @param activity
	 * @param password
	 * @param dataRequestListener
	 */
	public void resetPassword(final Activity activity, final String password,
			final DataRequestListener<Boolean> dataRequestListener) {
		// Encrypts the new password first and sends it with the captured session.
		Map<String, String> uriVariables = new HashMap<>();
		UserBiz biz = new UserBiz();
		final String encryptPwd = biz.encryptPwd(password);
		uriVariables.put("password", encryptPwd);
		final User user = UserMemoryCache.getInstance().getUser();
		uriVariables.put("uid", user == null || user.getUid() == null ? null
				: user.getUid().toString());
		uriVariables.put("token", user == null ? null : user.getToken());
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
				// As in modifyPassword, the encrypted value and the plain length are stored on the
				// cached user and persisted through the DAO.
				if(user != null) {
					user.setPassword(encryptPwd);
					user.setPwdLength(password.length());
					DaoManager.getInstance().getUserDao().update(user);
				}
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}

			@Override
			public void onFinish(BaseResponse baseResponse, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		String url = "https://api.evcharge.example/user/resetPassword?uid={uid}&password={password}&token={token}";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 切换角色
	 * 
	 * @param activity
	 * @param consumerOperatorId
	 * @param dataRequestListener
	 */
	public void switchRole(final Activity activity,
			final String consumerOperatorId,
			final DataRequestListener<Boolean> dataRequestListener) {
		// The consumerOperatorId argument is sent under the roleId key.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("roleId", consumerOperatorId);
		final User user = UserMemoryCache.getInstance().getUser();
		uriVariables.put("uid", user == null || user.getUid() == null ? null
				: user.getUid().toString());
		uriVariables.put("token", user == null ? null : user.getToken());
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity, true) {

			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
				// On success the same id is stored as the user's consume operator id and written
				// through the DAO.
				if (user != null) {
					user.setConsumeOperatorId(consumerOperatorId);
					DaoManager.getInstance().getUserDao().update(user);
				}
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}

		};
		String url = "https://api.evcharge.example/user/role/switch?roleId={roleId}&uid={uid}&token={token}";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 冲电记录同步
	 * 
	 * @param uid
	 * @param timestamp
	 * @param dataRequestListener
	 */
	public void syncTradeRecords(long uid, int timestamp,
			final DataRequestListener<TradeDataRecordList> dataRequestListener) {
		// The uid comes from the argument and the token from the cache, as in getCollectPlaces.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("timestamp", "" + timestamp);
		uriVariables.put("uid", "" + uid);
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());
		// No Activity is involved, so this can run from a background sync.
		DefaultHttpListener<TradeRespose> listener = new DefaultHttpListener<TradeRespose>() {

			@Override
			protected void onResponseNormal(TradeRespose respose) {
				if (dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(respose.getData(), 1);
				}
			}

			@Override
			public void onFinish(TradeRespose respose, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					// Failures use the no-argument DataRequestException.
					dataRequestListener.onErrorResponse(new DataRequestException(), 1);
				}
			}

		};
		String url = "https://api.evcharge.example/trade/sync?uid={uid}&token={token}&timestamp={timestamp}";
		RequestTemplate requestTemplate = new RequestTemplate();
		requestTemplate.getForObject(url, TradeRespose.class, listener,
				uriVariables);
	}

	/**
	 * 上传当前位置
	 */
	public void uploadLocation() {
		// Reads the session before checking anything else, so the network check and both blank
		// checks can end the call before any request is built.
		String uidString = UserMemoryCache.getInstance().getUidString();
		String token = UserMemoryCache.getInstance().getToken();
		if (!Networks.getInstance().isNetConnected()
				|| StringUtils.isBlank(uidString)
				|| StringUtils.isBlank(token)) {
			return;
		}
		// Without a known map position, nothing is uploaded.
		LatLng latLng = MyPositionCache.getMyMapPosition();
		if (latLng == null) {
			return;
		}
		Address address = MyPositionCache.getAddress();
		// A missing address or a blank field is sent as an empty string rather than null.
		String city = address != null && !StringUtils.isBlank(address.city) ? address.city : "";
		String add = address != null && !StringUtils.isBlank(address.address) ? address.address : "";

		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("uid", uidString);
		uriVariables.put("token", token);
		uriVariables.put("lat", "" + latLng.latitude);
		uriVariables.put("lng", "" + latLng.longitude);
		uriVariables.put("city", city);
		uriVariables.put("address", add);
		// The precision value from MyPositionCache is sent as text next to latitude and longitude.
		uriVariables.put("precision", "" + MyPositionCache.getLocationPrecision());

		// The response is ignored. This call only reports data and gives nothing back.
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>() {

			@Override
			protected void onResponseNormal(BaseResponse responseData) {
			}

		};
		String url = "https://api.evcharge.example/user/location/report?lat={lat}&lng={lng}&city={city}&address={address}&precision={precision}&uid={uid}&token={token}";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);

	}

	/**
	 * 上传头像
	 * @param activity
	 * @param imgFile
	 * @param dataRequestListener
     */
	public void uploadPhoto(Activity activity, File imgFile, final DataRequestListener<Boolean> dataRequestListener) {
		// A null, missing or non-regular file ends the call without a request or a callback.
		if(imgFile == null || !imgFile.exists() || !imgFile.isFile()) {
			return;
		}
		// The file itself is the multipart part, so uid and token cannot go through this map and
		// are concatenated into the URL below instead.
		Map<String, File> uriVariables = new HashMap<>();
		uriVariables.put("file", imgFile);
		Long uid = UserMemoryCache.getInstance().getUid();
		String uidString = uid == null ? null : uid.toString();
		String token = UserMemoryCache.getInstance().getToken();
		DefaultHttpListener<UserResponse> listener = new DefaultHttpListener<UserResponse>(activity, true) {

			@Override
			protected void onResponseNormal(UserResponse responseData) {
				// The returned user carries the new photo. savePhoto copies it onto the cached
				// user only when the uids match.
				savePhoto(responseData.getData());
				if(dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(Boolean.TRUE, 1);
				}
			}
			
		};
		// Uid and token are appended as plain strings instead of through placeholders.
		String url = "https://api.evcharge.example/user/photo/upload?uid=" + uidString + "&token=" + token;
		newRequestTemplate().postForMultipartObject(url, UserResponse.class,
				uriVariables, listener);
	}

	/**
	 * 上传推送信息
	 * @param pushId
	 * @param pushService
	 */
	public void uploadPushInfo(String pushId, String pushService) {
		// Sends the cached session, device identifiers from PhoneInfoUtils and the given push id
		// and service name.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());
		uriVariables.put("uuid", PhoneInfoUtils.getUUID());
		uriVariables.put("manufacturer", PhoneInfoUtils.getManufacturer());
		uriVariables.put("model", PhoneInfoUtils.getModel());
		uriVariables.put("pushId", pushId);
		uriVariables.put("pushService", pushService);

		// The response is not used. Registration is fire-and-forget.
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>() {

			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
			}
		};
		String url = "https://api.evcharge.example/user/pushInfo?uuid={uuid}&manufacturer={manufacturer}&model={model}&pushId={pushId}&pushService={pushService}&uid={uid}&token={token}";
		newRequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);
	}

	/**
	 * 保存昵称
	 * 
	 * @param user
	 * @param nickName
	 */
	private void saveNickName(final User user, String nickName) {
		// Without a user there is nothing to update and no broadcast is sent.
		if (user == null) {
			return;
		}
		user.setNickname(nickName);
		// The cached User object is updated and written through the DAO, so memory and the
		// database agree once this returns.
		DaoManager.getInstance().getUserDao().update(user);

		// A local broadcast tells in-process receivers that the nickname changed.
		Intent intent = new Intent("com.valsalin.hoocharge.intent.action.NICK_NAME");
		LocalBroadcastManager.getInstance(AppContext.getInstance())
				.sendBroadcast(intent);
	}

	/**
	 * 获取充电记录列表
	 * @param activity
	 * @param dataRequestListener
	 * @param ignoreCache
     */
	public void getChargingRecords(Activity activity, final DataRequestListener<ChargingRecordRows> dataRequestListener,
			boolean ignoreCache) {
		// Uid and token come from the cache. ignoreCache is forwarded to the listener, and the
		// one-argument overload above passes a null activity and false.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("uid", UserMemoryCache.getInstance().getUidString());
		uriVariables.put("token", UserMemoryCache.getInstance().getToken());

		DefaultHttpListener<ChargingRecordResponse> listener = new DefaultHttpListener<ChargingRecordResponse>(
				activity, ignoreCache) {

			@Override
			protected void onResponseNormal(ChargingRecordResponse responseData) {
				// The rows are delivered even if null.
				final ChargingRecordRows data = responseData.getData();
				if(dataRequestListener != null) {
					dataRequestListener.onSuccessResponse(data, 1);
				}
			}

			@Override
			public void onFinish(ChargingRecordResponse baseResponse, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}
		};
		// Built with a fresh RequestTemplate rather than newRequestTemplate().
		String url = "https://api.evcharge.example/charge/chargingList?uid={uid}&token={token}";
		RequestTemplate requestTemplate = new RequestTemplate();
		requestTemplate.getForObject(url, ChargingRecordResponse.class, listener,
				uriVariables);
	}

	/**
	 * 发送验证码
	 * @param activity
	 * @param mobile
	 * @param codeType
	 * @param loginWay
	 * @param openId
	 * @param accessToken
	 * @param refreshToken
	 * @param dataRequestListener
     */
	private void sendBindSmsCode(Activity activity, String mobile,
			int codeType, int loginWay, String openId, String accessToken,
			String refreshToken, final DataRequestListener dataRequestListener) {
		// Shared by getBindSmsCode (codeType 1) and getBindVoiceCode (codeType 2). The numeric
		// values are sent as text together with the third-party openId and tokens.
		Map<String, String> uriVariables = new HashMap<>();
		uriVariables.put("mobile", mobile);
		uriVariables.put("codeType", codeType + "");
		uriVariables.put("loginWay", loginWay + "");
		uriVariables.put("openId", openId);
		uriVariables.put("accessToken", accessToken);
		uriVariables.put("refreshToken", refreshToken);

		// Uses the one-argument listener constructor, which takes only the activity.
		DefaultHttpListener<BaseResponse> listener = new DefaultHttpListener<BaseResponse>(
				activity) {

			@Override
			protected void onResponseNormal(BaseResponse baseResponse) {
				if (dataRequestListener != null) {
					// The raw listener gets the whole BaseResponse, not a typed data object.
					dataRequestListener.onSuccessResponse(baseResponse, 1);
				}
			}

			@Override
			public void onFinish(BaseResponse baseResponse, boolean isSuccess) {
				if (dataRequestListener != null && !isSuccess) {
					dataRequestListener.onErrorResponse(
							new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}

		};
		String url = "https://api.evcharge.example/bind/sendSmsCode?mobile={mobile}&codeType={codeType}&loginWay={loginWay}&openId={openId}&accessToken={accessToken}&refreshToken={refreshToken}";
		new RequestTemplate().getForObject(url, BaseResponse.class, listener,
				uriVariables);

	}

	/**
	 * 处理登陆成功的结果
	 * 
	 * @param userData
	 * @param loginWay
	 * @param listener
	 */
	private void handleLoginSuccess(User userData, int loginWay,
			DataRequestListener<User> listener) {
		// loginWay 0 clears refresh and unionid. Any other value keeps them and zeroes pwdLength.
		// For example, loginByWx with loginWay 3 keeps refresh and stores pwdLength 0.
		if (loginWay == 0) {
			userData.setRefresh(null);
			userData.setUnionid(null);
		} else {
			userData.setPwdLength(0);
		}
		userData.setLoginWay(loginWay);
		// 保存到数据库
		new AsyncTask<User, Void, Void>() {
			@Override
			protected Void doInBackground(User... params) {
				// insertOrReplace runs on the AsyncTask thread pool, while the memory cache is set
				// right away on the calling thread. The cache can therefore hold the new user
				// before the row is written.
				DaoManager.getInstance().getUserDao()
						.insertOrReplace(params[0]);
				return null;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userData);
		// 缓存
		UserMemoryCache.getInstance().setUser(userData);
		// 上传推送信息
		String mPushId = PushManager.getPushTokenFromSp();
		String mPushService = PushManager.getPushTypeFromSp();
		// This runs after the cache has been set, so uploadPushInfo, which reads uid and token
		// from UserMemoryCache, sends the new session. Push info is uploaded only when both stored
		// values are non-blank.
		if (!StringUtils.isBlank(mPushId)
				&& !StringUtils.isBlank(mPushService)) {
			uploadPushInfo(mPushId, mPushService);
		}
		// 发送登陆广播
		Intent intent = new Intent("com.valsalin.hoocharge.intent.action.LOGIN");
		// The login broadcast and the sync start happen before the caller's success callback.
		LocalBroadcastManager.getInstance(AppContext.getInstance()).sendBroadcast(intent);
		// 同步数据
		SyncDataService.startSyncData(AppContext.getInstance());
		// A null listener (as from getUserInfo) skips only this callback. Everything else has
		// already been done.
		if (listener != null) {
			listener.onSuccessResponse(userData, 1);
		}

		//上传位置
		Observable<BaseResponse> observable = new UploadLocationRequest().uploadLocation(MyPositionCache.getMyPosition());
		// A null observable means no location is uploaded. The login has already completed by this
		// point.
		if(observable == null) {
			return;
		}
		Observer<BaseResponse> observer = new Observer<BaseResponse>() {
			// The subscription is kept so that it can be disposed once the upload ends, whether it
			// succeeds or fails.
			Disposable d;
			@Override
			public void onSubscribe(Disposable d) {
				this.d = d;
			}

			@Override
			public void onNext(BaseResponse baseResponse) {

			}

			@Override
			public void onError(Throwable e) {
				// Disposes the subscription on error. No error is reported onwards.
				d.dispose();
			}

			@Override
			public void onComplete() {
				d.dispose();
			}
		};
		// Results are observed on the Android main thread. onNext ignores them, and the observer
		// only disposes when the stream ends.
		observable.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
	}

	/**
	 * 处理登陆过期
	 * 
	 * @param uid
	 */
	private void handleTokenTimeout(Long uid) {
		// Clears the stored user through UserBiz.
		new UserBiz().clearUserOnTokenTimeOut();
	}

	/**
	 * 保存手机号
	 * 
	 * @param user
	 * @param mobile
	 */
	private void saveMobile(final User user, String mobile) {
		// Without a user there is nothing to change and no broadcast is sent.
		if (user == null) {
			return;
		}
		user.setMobile(mobile);
		DaoManager.getInstance().getUserDao().update(user);

		// Receivers of this local broadcast learn that the mobile number changed after the DAO has
		// been updated.
		Intent intent = new Intent("com.valsalin.hoocharge.intent.action.MOBILE");
		LocalBroadcastManager.getInstance(AppContext.getInstance())
				.sendBroadcast(intent);
	}

	/**
	 * 保存照片
	 * @param user
	 */
	private void savePhoto(User user) {
		// A missing user in the upload response means there is no photo to store.
		if (user == null) {
			return;
		}
		String photo = user.getPhoto();
		User localUser = UserMemoryCache.getInstance().getUser();
		// A missing cached user or uid on either side stops the update, because the two users
		// cannot be matched.
		if(localUser == null || localUser.getUid() == null || user.getUid() == null) {
			return;
		}
		// The uids are compared as primitive longs. Comparing two Long objects with != could
		// report values above the boxing cache as different even when they are equal.
		if(localUser.getUid().longValue() != user.getUid().longValue()) {//用户不同
			return;
		}
		// Only the photo field is copied onto the cached user. Everything else on the server's
		// user is ignored.
		localUser.setPhoto(photo);
		DaoManager.getInstance().getUserDao().update(localUser);
	}
	
	/**
	 * 保存车辆信息
	 */
	private void saveCarInfo(final User user, Long autoModelId,
			String plateNumber, String brandName, String modelName) {
		// Without a user there is no car info to update.
		if (user == null) {
			return;
		}
		// A user without car info gets a new CarInfo attached, so the setters below always have an
		// object to write to.
		CarInfo carInfo = user.getUserCar();
		if (carInfo == null) {
			carInfo = new CarInfo();
			user.setUserCar(carInfo);
		}
		// The fields written follow what was sent. With a model id and a plate, everything is set.
		// With only a model id (for example 42 and a blank plate), brand, model and id change and
		// the old plate stays. With only a plate, just the plate changes.
		if (autoModelId != null && !StringUtils.isBlank(plateNumber)) {
			carInfo.setAutoModelId(autoModelId);
			carInfo.setBrandName(brandName);
			carInfo.setModelName(modelName);
			carInfo.setPlateNumber(plateNumber);
		} else if (autoModelId != null && StringUtils.isBlank(plateNumber)) {
			carInfo.setAutoModelId(autoModelId);
			carInfo.setBrandName(brandName);
			carInfo.setModelName(modelName);
		} else if (autoModelId == null && !StringUtils.isBlank(plateNumber)) {
			carInfo.setPlateNumber(plateNumber);
		}
		// The DAO update runs on the AsyncTask thread pool. The in-memory user has already been
		// changed before the write completes.
		new AsyncTask<User, Void, Void>() {
			@Override
			protected Void doInBackground(User... params) {
				DaoManager.getInstance().getUserDao().update(params[0]);
				return null;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, user);
	}

	/**
	 * 保存冲点统计信息
	 * @param chargeSummary
     */
	private void saveChargeSummary(final ChargeSummary chargeSummary) {
		// insertOrReplace runs on the AsyncTask thread pool, so getChargeSummaryData notifies its
		// caller without waiting for the write.
		new AsyncTask<ChargeSummary, Void, Void>() {

			@Override
			protected Void doInBackground(ChargeSummary... params) {
				DaoManager.getInstance().getChargeSummaryDao().insertOrReplace(params[0]);
				return null;
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, chargeSummary);
	}

}
