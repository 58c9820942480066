/*
 * Polls once for the outcome of a start-charge command and turns it into a Long status code,
 * throwing when a failure is reported.
 */
package com.valsalin.hoocharge.support.data.remote.request.pile;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.common.HoochargeException;
import com.valsalin.hoocharge.entity.StartChargeResult;
import com.valsalin.hoocharge.entity.StartChargeResultResponse;
import com.valsalin.hoocharge.support.data.remote.base.BaseRequest2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class GetStartChargeResultRequest extends BaseRequest2 {

	/**
	 * Returned instead of rid when a poll made with timeout 40 finds no success; it is distinct
	 * from the -1 that other unresolved polls return.
	 */
	public static final long TIME_OUT = -40L;
	/**
	 * 调用API获取发起充电的结果
	 * @param isBooking
	 *            是否是预约
	 * @return 发起充电成功时返回 rid，
	 *         timeout 为 40 且未成功时返回 -40，
	 *         其余情况返回 -1；
	 *         充电失败时抛出异常
	 */
	Observable<Long> pollStartChargeResult(String pid, final long rid, final boolean isBooking, final long timeout) {
		Observable<Long> observable = judgeNetworkBeforRequest();
		if (observable != null)
			return observable;
		// Result 0 returns rid, and result 2 throws HoochargeException -11 with the booking or
		// plain failure string. Any other value, a null result or null data falls through, giving
		// -40 when timeout is 40 and -1 otherwise. For example, rid 123 with result 1 and timeout
		// 40 gives -40.
		return lift(this.<IGetStartChargeResultRequest> getRequest(IGetStartChargeResultRequest.class).getStartChargeResult(pid, rid)).map(new Function<StartChargeResultResponse, Long>() {
			@Override
			public Long apply(@io.reactivex.annotations.NonNull StartChargeResultResponse startChargeResultResponse) throws Exception {
				StartChargeResult data = startChargeResultResponse.getData();
				Integer result = data == null ? null : data.getResult();

				if (result != null) {
					if (result == 0) {
						return rid;
					} else if (result == 2) {
						throw new HoochargeException(-11, AppContext.getInstance().getString(
								isBooking ? R.string.charging_book_fail : R.string.charging_fail));
					}
				}
				if (timeout == 40L) {
					return TIME_OUT;
				}
				return -1L;
			}
		}).onTerminateDetach();
	}
}
