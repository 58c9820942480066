/*
 * Polls once for the outcome of a stop-charge command and turns it into a StopChargeResultDTO,
 * throwing when the server reports failure.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.StartChargeResult;
import com.valsalin.hoocharge.entity.StartChargeResultResponse;
import com.valsalin.hoocharge.entity.dto.StopChargeResultDTO;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class GetStopChargeResultRequest extends BaseRequest2 {
	public Observable<StopChargeResultDTO> getStopChargeResult(String pid, long rid) {
		Observable<StopChargeResultDTO> observable = judgeNetworkBeforRequest();
		if (observable != null)
			return observable;
		return lift(this.<IGetStopChargeResultRequest> getRequest(IGetStopChargeResultRequest.class).getStopChargeResult(pid, rid))
				.map(new Function<StartChargeResultResponse, StopChargeResultDTO>() {
					@Override
					public StopChargeResultDTO apply(@io.reactivex.annotations.NonNull StartChargeResultResponse startChargeResultResponse) throws Exception {
						StartChargeResult data = startChargeResultResponse.getData();
						Integer result = data == null ? null : data.getResult();
						// The points value comes from the same payload and is null when data is
						// null.
						Long totalIntegral = data == null ? null : data.getIntegral();
						// Result 0 yields (true, integral), and result 2 throws HoochargeException
						// -9 with the server message. Any other value, including a null result or
						// null data, yields a DTO with both fields null; for example, result 1
						// gives (null, null).
						if (result != null && result == 0) {
							return new StopChargeResultDTO(true, totalIntegral);
						} else if (result != null && result == 2) {
							throw new HoochargeException(-9, startChargeResultResponse.getMessage());
						}
						return new StopChargeResultDTO(null, null);
					}
				});
	}
}
