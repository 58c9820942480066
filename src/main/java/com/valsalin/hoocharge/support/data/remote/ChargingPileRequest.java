/*
 * Wraps the charging service's HTTP endpoints for places, piles, charge sessions and favourite
 * places in callback-style methods. Each method fills a HashMap whose keys match the {name}
 * placeholders in its URL. Most of them also add uid and token from UserMemoryCache. The URL, the
 * response class and an anonymous DefaultHttpListener then go to a RequestTemplate. That listener
 * unwraps getData() and forwards it to the caller's DataRequestListener, always with 1 as the
 * second argument. Starting and stopping a charge take two phases: a command request, then polling
 * once a second on a java.util.Timer. The Timer sits in a one-element array owned by the caller,
 * which the poller and the result callbacks share and clear under a lock, so each poll ends once.
 */
package com.valsalin.hoocharge.support.data.remote;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.android.volley.VolleyError;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.common.http.DefaultHttpListener;
import com.valsalin.hoocharge.common.http.HttpCodes;
import com.valsalin.hoocharge.common.http.HttpUtils;
import com.valsalin.hoocharge.common.http.RequestTemplate;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.CanCharge;
import com.valsalin.hoocharge.entity.CanChargeResponse;
import com.valsalin.hoocharge.entity.ChargingData;
import com.valsalin.hoocharge.entity.ChargingDataResponse;
import com.valsalin.hoocharge.entity.ChargingPileCurrent;
import com.valsalin.hoocharge.entity.ChargingPileCurrentResponse;
import com.valsalin.hoocharge.entity.PlacePic;
import com.valsalin.hoocharge.entity.PlacePicResponse;
import com.valsalin.hoocharge.entity.StartCharge;
import com.valsalin.hoocharge.entity.StartChargeResponse;
import com.valsalin.hoocharge.entity.StartChargeResultResponse;
import com.valsalin.hoocharge.entity.bookactivity.BookActivity;
import com.valsalin.hoocharge.entity.bookactivity.BookActivityResponse;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile2;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile2Response;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPileResponse;
import com.valsalin.hoocharge.entity.chargingpile.PileList;
import com.valsalin.hoocharge.entity.chargingpile.PileListResponse;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlaceResponse;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlaceRows;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecordResponse;
import com.valsalin.hoocharge.entity.chargingrecord.ChargingRecordRows;
import com.valsalin.hoocharge.entity.pilestats.PileStatsResponse;
import com.valsalin.hoocharge.entity.pilestats.PileStatsRows;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.dao.CollectedPlaceDao;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.ui.common.CommonDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>1.getChargingPlace    充电站列表</p>
 * <p>3.getNearByChargingPlace 搜索充电站列表</p>
 * <p>4.getPileStats           充电桩数据统计</p>
 * <p>5.getPileList            充电站中的充电桩列表</p>
 */
public class ChargingPileRequest extends BaseRequest {

	
	public ChargingPileRequest(Class clazz){
		super(clazz);
	}
	/**
	 * get charging place from the server by version
	 * @param version  data version
	 * @param start   offset
	 * @param rows    rows to get
	 * @param listener DateRequestListener
	 */
	public void getChargingPlace(long version,long start,int rows,DataRequestListener<ChargingPlaceRows> listener){
		// This request sends no uid or token, unlike the others. The numeric arguments become
		// strings by concatenation with the empty string, so a version of 0 is sent as "0".
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("version", ""+version);
		paramsMap.put("start", ""+start);
		paramsMap.put("rows", ""+rows);
		DefaultHttpListener<ChargingPlaceResponse> httpResponseListener=new DefaultHttpListener<ChargingPlaceResponse>(){
			@Override
			protected void onResponseNormal(ChargingPlaceResponse response) {
				// A normal reply with null data is dropped without a callback. The listener hears
				// of a problem only through onFinish with isSuc false, which reports
				// CODE_CUSTOM_DEFAULT.
				if(response.getData()!=null && listener!=null){
					listener.onSuccessResponse(response.getData(), 1);
				}
			}
			@Override
			public void onFinish(ChargingPlaceResponse response,boolean isSuc){
				if(listener!=null && !isSuc){
					listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}
		};
		// The placeholder names match the paramsMap keys above, so a key and its placeholder must
		// be renamed together.
		String url="https://api2.charging-service.example/place/sync?version={version}&start={start}&rows={rows}";
		new RequestTemplate().getForObject(url, ChargingPlaceResponse.class, httpResponseListener, paramsMap);
	}
	/**
	 * Convenience overload with no Activity and no progress bar, so the listener is the only
	 * feedback the caller gets.
	 */
	public void getChargingPileDetail(String pileId,DataRequestListener<ChargingPile> listener){
		getChargingPileDetail(pileId, listener, null, false);
	}
	public void getChargingPileDetail(String pileId,
			DataRequestListener<ChargingPile> listener,Activity context,boolean isShowProgressBar){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("pid", pileId);
		// getUidString and getToken are read when the request is built, so the request carries
		// whoever is logged in at that moment.
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<ChargingPileResponse> httpResponseListener=new DefaultHttpListener<ChargingPileResponse>(context,isShowProgressBar){
			@Override
			protected void onResponseNormal(ChargingPileResponse response) {
				// Unlike getChargingPlace, a normal reply without data is turned into a
				// CODE_CUSTOM_DEFAULT error. A normal reply therefore ends in one of the two
				// callbacks whenever a listener is set.
				if(listener != null && response.getData()!=null){
					listener.onSuccessResponse(response.getData(), 1);
				}else if(listener!=null){
					listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}
			@Override
			public void onFinish(ChargingPileResponse response,boolean isSuc){
				if(listener != null && !isSuc){
					listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}
		};
		String url="https://api2.charging-service.example/pile/detail?pid={pid}&uid={uid}&token={token}";
		new RequestTemplate().getForObject(url, ChargingPileResponse.class, httpResponseListener, paramsMap);
	}
	
	/**
	 * Same shape as getChargingPileDetail but against the findByPid endpoint, returning
	 * ChargingPile2. Its errors use the no-argument DataRequestException, so they carry no code.
	 */
	public void getChargingPileDetail2(String pileId,Activity context,boolean isShowProgressBar,
			DataRequestListener<ChargingPile2> listener){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("pid", pileId);
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<ChargingPile2Response> httpResponseListener=new DefaultHttpListener<ChargingPile2Response>(context,isShowProgressBar){
			@Override
			protected void onResponseNormal(ChargingPile2Response response) {
				if(listener != null && response.getData()!=null){
					listener.onSuccessResponse(response.getData(), 1);
				}else if(listener!=null){
					listener.onErrorResponse(new DataRequestException(), 1);
				}
			}
			@Override
			public void onFinish(ChargingPile2Response response,boolean isSuc){
				if(listener != null && !isSuc){
					listener.onErrorResponse(new DataRequestException(), 1);
				}
			}
		};
		String url="https://api2.charging-service.example/pile/findByPid?pid={pid}&uid={uid}&token={token}";
		newRequestTemplate().getForObject(url, ChargingPile2Response.class, httpResponseListener, paramsMap);
	}
	
	/**
	 * Looks a pile up by serial number instead of by id, with the progress bar always on. A normal
	 * reply without data produces no callback; only onFinish with isSuc false reports an error.
	 */
	public void getChargingPileDetailBySeriaNo(Activity context,String serialNo,
			DataRequestListener<ChargingPile2> listener){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("serialNo", serialNo);
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<ChargingPile2Response> httpResponseListener=new DefaultHttpListener<ChargingPile2Response>(context,true){
			@Override
			protected void onResponseNormal(ChargingPile2Response response) {
				if(listener!=null && response.getData()!=null){
					listener.onSuccessResponse(response.getData(), 1);
				}
			}
			@Override
			public void onFinish(ChargingPile2Response response,boolean isSuc){
				if(listener != null && !isSuc){
					listener.onErrorResponse(new DataRequestException(), 1);
				}
			}
		};
		String url="https://api2.charging-service.example/pile/findBySerialNo?&uid={uid}&token={token}&serialNo={serialNo}";
		new RequestTemplate().getForObject(url, ChargingPile2Response.class, httpResponseListener, paramsMap);
	}
	/**
	 * get charging place's pictures
	 * @param context
	 * @param placeId  charging place id
	 * @param listener DateRequestListener
	 * @param isShowProgressBar
	 */
	public void getChargingPlacePic(Activity context,String placeId,
			  DataRequestListener<PlacePic> listener,boolean isShowProgressBar){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("placeId", placeId);
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<PlacePicResponse> httpResponseListener=new DefaultHttpListener<PlacePicResponse>(context,isShowProgressBar){
			@Override
			protected void onResponseNormal(PlacePicResponse response) {
				// Null data or a missing listener ends the call quietly. There is no onFinish
				// override, so this method itself never sends an error to the listener.
				if(response.getData()==null || listener==null){
					return;
				}
				listener.onSuccessResponse(response.getData(), 1);
			}
		};
		String url="https://api2.charging-service.example/place/images?placeId={placeId}&uid={uid}&token={token}";
		new RequestTemplate().getForObject(url, PlacePicResponse.class, httpResponseListener, paramsMap);
	}
	
	/**
	 *根据坐标获取周边充电站
	 * @param context  
	 * @param lat
	 * @param lng
	 * @param listener
	 * @param isShowProgressBar
	 */
	public void getNearByChargingPlace(Activity context,
			String lat,String lng,DataRequestListener<ChargingPlaceRows> listener,boolean isShowProgressBar){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("lat", lat);
		paramsMap.put("lng", lng);
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<ChargingPlaceResponse> httpResponseListener=new DefaultHttpListener<ChargingPlaceResponse>(context,isShowProgressBar){
			@Override
			protected void onResponseNormal(ChargingPlaceResponse response) {
				// lat and lng are passed through as the caller's strings, without parsing or range
				// checks. As with the picture request, nothing here reports errors to the
				// listener.
				if(response.getData()==null || listener==null){
					return;
				}
				listener.onSuccessResponse(response.getData(), 1);
			}
		};
		String url="https://api2.charging-service.example/place/nearby?lat={lat}&lng={lng}&uid={uid}&token={token}";
		new RequestTemplate().getForObject(url, ChargingPlaceResponse.class, httpResponseListener, paramsMap);
	}
	
	/**
	 * get charging place statistical
	 * @param placeList  charging place ids
	 * @param listener DateRequestListener
	 */
	public void getPileStats(List<Long> placeList,DataRequestListener<PileStatsRows> listener){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		StringBuilder sb=new StringBuilder();
		// placeList must hold at least one id, because get(0) runs before any size check. An empty
		// list throws IndexOutOfBoundsException and a null list throws NullPointerException. The
		// ids are joined with commas, so [12, 7, 30] becomes "12,7,30".
		sb.append(placeList.get(0).toString());
		for(int i=1;i <placeList.size(); i++){
			sb.append(","+placeList.get(i).toString());
		}
		paramsMap.put("placeIds", sb.toString());
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<PileStatsResponse> httpResponseListener=new DefaultHttpListener<PileStatsResponse>(){
			@Override
			protected void onResponseNormal(PileStatsResponse response) {
				if(response.getData()==null || listener==null){
					return;
				}
				listener.onSuccessResponse(response.getData(), 1);
			}
		};
		String url="https://api2.charging-service.example/place/stats?placeIds={placeIds}&uid={uid}&token={token}";
		newRequestTemplate().getForObject(url, PileStatsResponse.class, httpResponseListener, paramsMap);
	}
	/**
	 * 获取未使用充电桩数据
	 * @param context
	 * @param placeList
	 * @param listener
	 * @param isShowProgressBar
	 */
	public void getUnusedPileCount(Activity context,List<Long> placeList,
			final DataRequestListener<PileStatsRows> listener,boolean isShowProgressBar){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		StringBuilder sb=new StringBuilder();
		// Same comma join as getPileStats, with the same rule that the list must not be null or
		// empty.
		sb.append(placeList.get(0).toString());
		for(int i=1;i <placeList.size(); i++){
			sb.append(","+placeList.get(i).toString());
		}
		paramsMap.put("placeIds", sb.toString());
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<PileStatsResponse> httpResponseListener=new DefaultHttpListener<PileStatsResponse>(context,isShowProgressBar){
			@Override
			protected void onResponseNormal(PileStatsResponse response) {
				if(response.getData()==null || listener==null){
					return;
				}
				listener.onSuccessResponse(response.getData(), 1);
			}
			@Override
			public void onFinish(PileStatsResponse response, boolean isSuc) {
				// A failed request, a missing response or data, or a null or empty rows collection
				// is each reported as CODE_CUSTOM_DEFAULT. An empty result therefore reaches the
				// listener as an error even when the request itself succeeded.
				if(!isSuc || response == null || response.getData() == null || response.getData().getRows() == null|| response.getData().getRows().isEmpty()){
					if(listener!=null){
						listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
					}
				}
			}
		};
		String url="https://api2.charging-service.example/place/unused?placeIds={placeIds}&uid={uid}&token={token}";
		new RequestTemplate().getForObject(url, PileStatsResponse.class, httpResponseListener, paramsMap);
	}
	/**
	 * get the  charging place's charging pile  
	 * @param placeId charging place id
	 * @param start   start from 0
	 * @param rows    rows to get
	 * @param listener DateRequestListener
	 */
	public void getPileList(Long placeId,int start,int rows,DataRequestListener<PileList> listener){
		// A null place id returns before any request is made, and no callback is sent.
		if(placeId==null){
			return;
		}
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("placeId", placeId.toString());
		paramsMap.put("start", ""+start);
		paramsMap.put("rows", ""+rows);
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<PileListResponse> httpResponseListener=new DefaultHttpListener<PileListResponse>(){
			@Override
			protected void onResponseNormal(PileListResponse response) {
				if(listener!=null&&response.getData()!=null){
					listener.onSuccessResponse(response.getData(), 1);
				}
			}
		};
		String url="https://api2.charging-service.example/place/piles?placeId={placeId}&start={start}&rows={rows}&uid={uid}&token={token}";
		newRequestTemplate().getForObject(url, PileListResponse.class, httpResponseListener, paramsMap);
	} 

	/**
	 * Sends the start command, or a reservation when isReserving is 1. For an immediate charge
	 * that is not yet confirmed, the returned record id goes to getStartChargeResultLoop. listener
	 * is called without null checks on most paths, so callers must supply one. listener1 is used
	 * by the balance dialogs, and chargeCardListener and cancleClickListener by the charge-card
	 * dialog.
	 */
	public void sendChargeCommand(final Activity context,final String pileId,
			final int ignoreBalanceInt,final Timer[] timer,final DataRequestListener<Long> listener,
			final DialogInterface.OnClickListener listener1,final int isReserving,
			final String startTime,final String endTime,Integer isTimesLimitCardBalanceUse,
			final DialogInterface.OnClickListener chargeCardListener,final DialogInterface.OnClickListener cancleClickListener){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("pid", pileId);
		// ignoreBalanceInt and isReserving are sent as their decimal strings.
		paramsMap.put("ignoreBalance", ""+ignoreBalanceInt);
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		paramsMap.put("reserving", ""+isReserving);
		// When isTimesLimitCardBalanceUse is null, this map entry is the string "null", but the
		// base URL has no placeholder for it. The value reaches the query only through the append
		// below, and only when it is not null.
		paramsMap.put("isTimesLimitPackageUsed",""+ isTimesLimitCardBalanceUse);
		String url="https://api2.charging-service.example/charge/start?pid={pid}&ignoreBalance={ignoreBalance}&uid={uid}&token={token}&reserving={reserving}";
		if(isReserving==1){
			// For a reservation, startTime and endTime are concatenated into the URL exactly as
			// given, outside the placeholder map.
			url = "https://api2.charging-service.example/charge/start?pid={pid}&ignoreBalance={ignoreBalance}&uid={uid}&token={token}&reserving={reserving}&startTime="+startTime+"&endTime="+endTime;
		}
		if(isTimesLimitCardBalanceUse != null){
			url = url + "&isTimesLimitPackageUsed=" + isTimesLimitCardBalanceUse;
		}
		DefaultHttpListener<StartChargeResponse> httpResponseListener=new DefaultHttpListener<StartChargeResponse>(context,false){
			@Override
			protected void onResponseNormal(StartChargeResponse response) {
				StartCharge startCharge=response.getData();
				// Reservation path: success needs a rid, which becomes the listener's result.
				// Without one, the error carries the localized booking-failure text.
				if(isReserving==1){//预约
					if(startCharge != null && startCharge.getRid() != null){
						listener.onSuccessResponse(startCharge.getRid(), 1);
					}else{
						listener.onErrorResponse(new DataRequestException(AppContext.getInstance().getString(R.string.charging_book_fail)), 1);
					}
				}else{
					// Immediate charge: a charging value of 1 means the pile already reports
					// charging, so the rid is returned at once and no polling starts.
					if(startCharge != null && startCharge.getCharging()!=null && startCharge.getCharging()==1){
						listener.onSuccessResponse(startCharge.getRid(), 1);
					}else if(startCharge != null && startCharge.getRid()!=null && isReserving==0) {
						long rid=startCharge.getRid();
						getStartChargeResultLoop(pileId,rid,timer,listener);
					}
				}
			}
			
			@Override
			protected void onResponseUnnormal(StartChargeResponse response) {
				// The charge-card code is handled completely here and returns before
				// super.onResponseUnnormal, so the default handling does not run for it. The
				// dialog is shown only while the activity is not finishing and, for a
				// BaseActivity, while canOperateUi() returns true.
				if(response != null && response.getCode() != null && response.getCode() == HttpCodes.CODE_CHARGE_CARD){
					if(listener != null){
						listener.onErrorResponse(new DataRequestException(), 1);
					}
					if(context != null && !context.isFinishing() && (!(context instanceof BaseActivity) || ((BaseActivity)context).canOperateUi())){
						CommonDialog.showChargeCardDialog(context, response.getMessage(), chargeCardListener,cancleClickListener);
					}
					return;
				}else if(response != null && response.getCode() != null && 
						(response.getCode() == HttpCodes.CODE_LESS_ONE_HOUR || response.getCode() == HttpCodes.CODE_NO_BALANCE || response.getCode() == HttpCodes.CODE_CAN_NOT_FULL)){
					listener.onErrorResponse(new DataRequestException(), 1);
					HttpUtils.handleChargingMoneyNotEnough(context, response.getCode(), listener1);
					return;
				}
				// Any other code gets the default handling first, then a code-less error to the
				// listener.
				super.onResponseUnnormal(response);
				listener.onErrorResponse(new DataRequestException(), 1);
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				listener.onErrorResponse(new DataRequestException(error.getMessage()), 1);
			}
			
			
			@Override
			public boolean onPreRequest() {
				// When the base pre-check returns false, the refusal is also reported to the
				// listener, and the false is returned unchanged.
				boolean preRequest = super.onPreRequest();
				if(!preRequest){
					listener.onErrorResponse(new DataRequestException(), 1);
				}
				return preRequest;
			}

		};
		new RequestTemplate().getForObject(url,StartChargeResponse.class, httpResponseListener, paramsMap);
	}
	/**
	 * get the start charging result  loop  by inspection for 40s
	 * 40s内轮询获取开始充电结果
	 * @param pid
	 * @param rid
	 * @param timer
	 * @param listener
	 */
	public void getStartChargeResultLoop(final String pid, final long rid,final Timer[] timer,
			final DataRequestListener<Long> listener){
		// The 40-second window is measured from this call, not from the task's first run.
		final long startTime = System.currentTimeMillis();
		// timer[0] is the shared holder. Null here means the poll has already ended or was never
		// set up, so nothing is scheduled and the listener is not called.
		if(timer[0]==null){
			return;
		}
		TimerTask task= new TimerTask() {
			// Counts the queries this task instance has issued.
			int times=0;
			@Override
			public void run() {
				long curTimerMillis=System.currentTimeMillis();
				// Stops at whichever limit comes first: the 42nd run, after 41 queries numbered 0
				// to 40, or more than 40 000 ms since startTime. With a one-second period the two
				// limits land close together.
				if(times > 40 || curTimerMillis-startTime>40*1000){
					// The timer is cleared under the same lock that queryStartResult uses, and the
					// null check means only one side cancels it.
					synchronized(timer){
						if(timer[0] != null){
							timer[0].cancel();
							timer[0].purge();
							timer[0]=null;
						}
					}
					listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_START_CHARGE_TIME_OUT, AppContext.getInstance().getString(R.string.charing_connect_time_out)), 1);
					return;
				}
				// queryStartResult returns before its reply arrives, so a new query goes out every
				// second without waiting for the previous one.
				queryStartResult(pid, rid, timer, listener);
				times++;
			}
		};
		try {
			// The task runs at once and then with a 1000 ms fixed delay. Timer.schedule throws
			// IllegalStateException if the timer was already cancelled or the task was already
			// scheduled. Here that exception is only printed, and the listener gets no callback.
			timer[0].schedule(task, 0, 1000);
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 查询开始充电结果
	 * @param pid
	 * @param rid
	 * @param timer
	 * @param listener
	 */
	private void queryStartResult(final String pid,final long rid,final Timer[] timer,
			final DataRequestListener<Long> listener){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("pid", pid);
		paramsMap.put("rid", ""+rid);
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<StartChargeResultResponse> httpResponseListener=new DefaultHttpListener<StartChargeResultResponse>(){
			@Override
			protected void onResponseNormal(StartChargeResultResponse response) {
				// A result other than 0 or 2, or a null data or result, leaves the timer running,
				// so the loop queries again on its next tick.
				if(response.getData()!=null&&response.getData().getResult()!=null){
					int result=response.getData().getResult();
					if(result == 0||result == 2){	
						// Whoever clears timer[0] first ends the poll. A reply that arrives after
						// the timer was cleared, by the timeout or by an earlier reply, returns
						// here without calling the listener.
						synchronized(timer){
							if(timer[0]==null){
								return;
							}
							timer[0].cancel();
							timer[0].purge();
							timer[0]=null;
						}
						// A result of 0 reports success with the record id. A result of 2 reports
						// CODE_CUSTOM_CHARGE_FAIL with the server's message.
						if(result==0){
							listener.onSuccessResponse(rid, 1);
						}else if(result == 2){
							listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_CHARGE_FAIL, response.getData().getMessage()), 1);
						}else{
							listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT, response.getData().getMessage()), 1);
						}
					}
				}
			} 

		};
		String url="https://api2.charging-service.example/charge/getStartResult?rid={rid}&uid={uid}&pid={pid}&token={token}";
		new RequestTemplate().getForObject(url, StartChargeResultResponse.class, httpResponseListener, paramsMap);
	} 
	
	/**	
	 * send the stop charge command and poll the stop result
	 * @param activity
	 * @param pileId
	 * @param rid
	 * @param timer
	 * @param listener
	 */
	public void  sendStopChargeCommand(final Activity activity,final String pileId,final long rid,
			final Timer[] timer,final DataRequestListener<Long> listener){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("pid", pileId);
		paramsMap.put("rid", ""+rid);
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		// This time is taken before the stop request is sent, so the stop command's network time
		// counts toward the 40 000 ms polling window.
		final long startTime=System.currentTimeMillis();
		DefaultHttpListener<StartChargeResponse> httpResponseListener=new DefaultHttpListener<StartChargeResponse>(activity,false){
			@Override
			protected void onResponseNormal(StartChargeResponse response) {
				// Polling starts only after the stop command gets a normal reply, and only if the
				// caller's timer is still present.
				if(timer[0]==null){
					return;
				}
				TimerTask task= new TimerTask() {
					int times=0;
					@Override
					public void run() {
						long curTimerMillis=System.currentTimeMillis();
						// Same limits as the start loop: more than 41 queries or more than 40 000
						// ms since startTime. The timer is then cleared under its lock and
						// CODE_CUSTOM_STOP_CHARGE_TIME_OUT is reported.
						if(times>40||curTimerMillis-startTime>40*1000){
							synchronized(timer){
								if(timer[0] != null){
									timer[0].cancel();
									timer[0].purge();
									timer[0]=null;
								}
							}
							listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_STOP_CHARGE_TIME_OUT, AppContext.getInstance().getString(R.string.charing_connect_time_out)), 1);
							return;			
						}
						queryStopResult(pileId, rid, timer, listener);
						times++;
					}
				};
				try {
					// Same scheduling as the start loop. An IllegalStateException from a cancelled
					// timer is only printed, and the listener gets no callback.
					timer[0].schedule(task, 0, 1000);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}	
			}

			@Override
			protected void onResponseUnnormal(StartChargeResponse response) {
				super.onResponseUnnormal(response);
				Integer code = response.getCode();
				// Code 2221 is forwarded with its server message, so the caller can tell it apart.
				// Any other code becomes a code-less error. The default handling runs first in
				// both cases.
				if(code!=null && code==2221){
					listener.onErrorResponse(new DataRequestException(code, response.getMessage()), 1);
				}else{
					listener.onErrorResponse(new DataRequestException(), 1);
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				listener.onErrorResponse(new DataRequestException(error.getMessage()), 1);
			}
			
			@Override
			public boolean onPreRequest() {
				boolean preRequest = super.onPreRequest();
				if(!preRequest){
					// Unlike sendChargeCommand, a failed pre-check here carries the localized
					// network-error text.
					listener.onErrorResponse(new DataRequestException(AppContext.getInstance().getString(R.string.network_error)), 1);
				}
				return preRequest;
			}
			
		};
		new RequestTemplate().getForObject("https://api2.charging-service.example/charge/stop?rid={rid}&pid={pid}&uid={uid}&token={token}",StartChargeResponse.class, httpResponseListener, paramsMap);
	}
	/**
	 * 查询停止充电结果
	 * @param pid
	 * @param rid
	 * @param timer
	 * @param listener
	 */
	final void queryStopResult(final String pid,final long rid,final Timer[] timer,
			final DataRequestListener<Long> listener){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("pid", pid);
		paramsMap.put("rid", ""+rid);
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<StartChargeResultResponse> httpResponseListener=new DefaultHttpListener<StartChargeResultResponse>(){
			@Override
			protected void onResponseNormal(StartChargeResultResponse response) {
				// Same completion rule as queryStartResult: results 0 and 2 end the poll under the
				// timer lock, and anything else waits for the next tick.
				if(response.getData()!=null&&response.getData().getResult()!=null){
					int result=response.getData().getResult();
					if(result==0||result == 2){
						synchronized(timer){
							if(timer[0]==null){
								return;
							}
							timer[0].cancel();
							timer[0].purge();
							timer[0]=null;
						}
						if(result==0){
							// On success the listener receives getIntegral() from the result, not
							// the record id. A result of 2 is reported with code -9 and the
							// server's message.
							listener.onSuccessResponse(response.getData().getIntegral(), 1);
						}else if(result == 2){
							listener.onErrorResponse(new DataRequestException(-9, response.getData().getMessage()), 1);
						}else{
							listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT, response.getData().getMessage()), 1);
						}
					}
				}
			}

			// A transport error gets only the default handling. The listener is not called, and
			// the loop keeps querying until a final result or the timeout.
			@Override
			public void onErrorResponse(VolleyError error) {
				super.onErrorResponse(error);
				
			}
		};
		String url="https://api2.charging-service.example/charge/getStopResult?rid={rid}&uid={uid}&pid={pid}&token={token}";		
		new RequestTemplate().getForObject(url, StartChargeResultResponse.class,httpResponseListener, paramsMap);
	}
	/**
	 * Overload without an Activity: no progress bar, and onResponseUnnormal takes its branch for a
	 * missing activity.
	 */
	public void getChargingData(String pileId,long rid,DataRequestListener<ChargingData> listener){
		getChargingData(null, pileId, rid, listener, false);
	}
	/**
	 * 获取充电数据
	 * @param activity
	 * @param pileId
	 * @param rid
	 * @param listener
	 */
	public void getChargingData(Activity activity,String pileId,long rid,
			final DataRequestListener<ChargingData> listener,boolean isShowProgressBar){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("pid", pileId);
		paramsMap.put("rid", ""+rid);
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<ChargingDataResponse> httpResponseListener=new DefaultHttpListener<ChargingDataResponse>(activity,isShowProgressBar){
			@Override
			protected void onResponseNormal(ChargingDataResponse response) {
				if(response.getData()!=null&&listener!=null){
					listener.onSuccessResponse(response.getData(), 1);
				}
			}
			@Override
			protected void onResponseUnnormal(ChargingDataResponse response) {
				// With an activity, abnormal replies get the default handling. Without one, only
				// CODE_TOKEN_TIMEOUT is forwarded, with the server message, and other codes
				// produce no callback.
				if(activity != null){
					super.onResponseUnnormal(response);
				}else{
					if(listener!=null&& response.getCode()!=null&&response.getCode()==HttpCodes.CODE_TOKEN_TIMEOUT){
						listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_TOKEN_TIMEOUT,response.getMessage()), 1);
					}
				}
			}
		};
		String url = "https://api2.charging-service.example/charge/getCurrentData?rid={rid}&uid={uid}&pid={pid}&token={token}";
		new RequestTemplate().getForObject(url, ChargingDataResponse.class, httpResponseListener,paramsMap);
	}
	

	/**
	 * Fetches the charging records for a place. A missing listener or data ends quietly, and there
	 * is no error override.
	 */
	public void getChargingList(String placeId,final DataRequestListener<ChargingRecordRows> listener){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("placeId", placeId);
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<ChargingRecordResponse> httpResponseListener=new DefaultHttpListener<ChargingRecordResponse>(){
			@Override
			protected void onResponseNormal(ChargingRecordResponse response) {
				if(listener!=null&&response.getData()!=null){
					listener.onSuccessResponse(response.getData(), 1);
				}
			}
		};
		newRequestTemplate().getForObject("https://api2.charging-service.example/place/charging/list?uid={uid}&token={token}&placeId={placeId}", ChargingRecordResponse.class, httpResponseListener,paramsMap);
	}
	
	public void getBookActivity(String pileId,final DataRequestListener<BookActivity> listener){
		
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("pid", pileId);
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<BookActivityResponse> httpResponseListener=new DefaultHttpListener<BookActivityResponse>() {
			@Override
			protected void onResponseNormal(BookActivityResponse response) {
				// Only the first element of rows is delivered. A missing or empty rows array
				// produces no callback at all.
				if(listener != null && response.getData() !=null && response.getData().getRows() != null && response.getData().getRows().length > 0){
					listener.onSuccessResponse(response.getData().getRows()[0], 1);
				}
			}
		};
		newRequestTemplate().getForObject("https://api2.charging-service.example/pile/reservingActivities?pid={pid}&uid={uid}&token={token}", BookActivityResponse.class,httpResponseListener , paramsMap);
	}
	
	/**
	 * Sends the location fields as query parameters. A normal reply is reported as true whatever
	 * its body holds, and a failed request as CODE_CUSTOM_DEFAULT.
	 */
	public void createChargingPile(Activity activity,String addrDesc,String city,String addr,
			String lat,String lng,final DataRequestListener<Boolean> listener,boolean isShowProgressBar){
		
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("city", city);
		paramsMap.put("addrDesc", addrDesc);
		paramsMap.put("addr", addr);
		paramsMap.put("lat", lat);
		paramsMap.put("lng", lng);
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<BaseResponse> httpResponseListener=new DefaultHttpListener<BaseResponse>(activity,isShowProgressBar) {
			@Override
			protected void onResponseNormal(BaseResponse response) {
				if(listener != null){
					listener.onSuccessResponse(true, 1);
				}
			}
			
			@Override
			public void onFinish(BaseResponse response,boolean isSuc){
				if(listener!=null && !isSuc){
					listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}
		};
		String url = "https://api2.charging-service.example/pile/create?city={city}&addr={addr}&addrDesc={addrDesc}&lat={lat}&lng={lng}&uid={uid}&token={token}";
		new RequestTemplate().getForObject(url, BaseResponse.class, httpResponseListener, paramsMap);
	}
	
	public void addChargingPlaceToMyCollect(Activity activity,final long placeId,
			final DataRequestListener<Boolean> listener,boolean isShowProgressDialog){
		// uid is read once and captured, so the request and the later local database write use the
		// same value.
		final Long uid = UserMemoryCache.getInstance().getUid();
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("placeId", placeId+"");
		paramsMap.put("uid", uid+"");
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<BaseResponse> httpResponseListener=new DefaultHttpListener<BaseResponse>(activity, isShowProgressDialog){
			@Override
			protected void onResponseNormal(BaseResponse response) {
				// After the server accepts the favourite, the CollectedPlaceDao row is inserted on
				// the AsyncTask thread pool. The listener is told of success right away, without
				// waiting for the insert to finish.
				new AsyncTask<Long, Integer, Void>(){
					@Override
					protected Void doInBackground(Long... params) {
						CollectedPlaceDao collectedPlaceDao = DaoManager.getInstance().getCollectedPlaceDao();
						collectedPlaceDao.insert(uid, placeId);
						return null;
					}}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,placeId,uid);
				if(listener !=null){
					listener.onSuccessResponse(true, 1);
				}
			}
			
			@Override
			public void onFinish(BaseResponse response,boolean isSuc){
				if(listener!=null && !isSuc){
					listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}
		};
		String url = "https://api2.charging-service.example/place/favorite/add?placeId={placeId}&uid={uid}&token={token}";
		new RequestTemplate().getForObject(url, BaseResponse.class, httpResponseListener, paramsMap);
	}
	public void removeChargingPlaceFromMyCollect(Activity activity,final long placeId,
			final DataRequestListener<Boolean> listener,boolean isShowProgressDialog){
		final Long uid = UserMemoryCache.getInstance().getUid();
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("placeId", placeId+"");
		paramsMap.put("uid", uid+"");
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<BaseResponse> httpResponseListener=new DefaultHttpListener<BaseResponse>(activity, isShowProgressDialog){
			@Override
			protected void onResponseNormal(BaseResponse response) {
				// Mirror of the add path: the local row is deleted in the background, and success
				// is reported before the delete completes.
				new AsyncTask<Long, Integer, Void>(){
					@Override
					protected Void doInBackground(Long... params) {
						CollectedPlaceDao collectedPlaceDao = DaoManager.getInstance().getCollectedPlaceDao();
						collectedPlaceDao.delete(uid, placeId);
						return null;
					}}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,placeId,uid);
				if(listener !=null){
					listener.onSuccessResponse(true, 1);
				}
			}
			
			@Override
			public void onFinish(BaseResponse response,boolean isSuc){
				if(listener!=null && !isSuc){
					listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}
		};
		String url = "https://api2.charging-service.example/place/favorite/delete?placeId={placeId}&uid={uid}&token={token}";
		new RequestTemplate().getForObject(url, BaseResponse.class, httpResponseListener, paramsMap);
	}
	
	/**
	 * Asks whether the pile can charge. Data goes to the listener on a normal reply, and a failed
	 * request yields CODE_CUSTOM_DEFAULT.
	 */
	public void getCanCharge(Activity activity,String pileId,
			boolean isShowProgressBar,final DataRequestListener<CanCharge> listener){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("pid", pileId);
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<CanChargeResponse> httpResponseListener=new DefaultHttpListener<CanChargeResponse>(activity,isShowProgressBar){
			@Override
			protected void onResponseNormal(CanChargeResponse response) {
				if(listener!=null&&response.getData()!=null){
					listener.onSuccessResponse(response.getData(), 1);
				}
			}

			@Override
			public void onFinish(CanChargeResponse response, boolean isSuc) {
				if(!isSuc && listener!=null){
					listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}
		};
		new RequestTemplate().getForObject("https://api2.charging-service.example/pile/canCharge?pid={pid}&uid={uid}&token={token}", CanChargeResponse.class, httpResponseListener,paramsMap);
	}
	
	/**
	 * Live data for a pile, fetched without a record id or Activity. Null data is dropped quietly,
	 * and a failed request yields CODE_CUSTOM_DEFAULT.
	 */
	public void getChargingPileCurrentData(String pileId,final DataRequestListener<ChargingPileCurrent> listener){
		HashMap<String, String> paramsMap=new HashMap<String, String>();
		paramsMap.put("pid", pileId);
		paramsMap.put("uid", UserMemoryCache.getInstance().getUidString());
		paramsMap.put("token", UserMemoryCache.getInstance().getToken());
		DefaultHttpListener<ChargingPileCurrentResponse> httpResponseListener=new DefaultHttpListener<ChargingPileCurrentResponse>(){
			@Override
			protected void onResponseNormal(ChargingPileCurrentResponse response) {
				ChargingPileCurrent data = response.getData();
				if(listener!=null&&data!=null){
					listener.onSuccessResponse(data, 1);
				}
			}

			@Override
			public void onFinish(ChargingPileCurrentResponse response, boolean isSuc) {
				if(listener!=null&&!isSuc){
					listener.onErrorResponse(new DataRequestException(HttpCodes.CODE_CUSTOM_DEFAULT), 1);
				}
			}
		};
		String url = "https://api2.charging-service.example/pile/currentData?pid={pid}&uid={uid}&token={token}";
		new RequestTemplate().getForObject(url, ChargingPileCurrentResponse.class,httpResponseListener, paramsMap);
	}
}
