/*
 * Holds the outcome of a charge start: an Integer result code, a message, record and user ids, a
 * pid string and an integral count.
 */
package com.valsalin.hoocharge.entity;

public class StartChargeResult {

	/**
	 * RESULT_FAIL and RESULT_OPEN_FAIL are distinct values, 2 and 2224, so a failure check that
	 * tests only RESULT_FAIL does not match the open-circuit case.
	 */
	public static class Value {
		// 充电结果
		public static final int RESULT_SUCCESS = 0;// 充电成功
		public static final int RESULT_WAITING = 1;// 充电结果仍在等待
		public static final int RESULT_FAIL = 2;// 充电失败
		public static final int RESULT_OPEN_FAIL = 2224;// 充电失败 2224开路失败
	}

	private Integer result;
	private Long rid;
	private String pid;
	private String message;
	private Long uid;
	private Long integral;

	public Long getIntegral() {
		return integral;
	}

	public String getMessage() {
		return message;
	}

	public String getPid() {
		return pid;
	}

	/**
	 * May return null. Comparing it with one of the Value codes through == unboxes it and throws
	 * NullPointerException when no result was set.
	 */
	public Integer getResult() {
		return result;
	}

	public Long getRid() {
		return rid;
	}

	public Long getUid() {
		return uid;
	}

	public void setIntegral(Long integral) {
		this.integral = integral;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setResult(Integer result) {
		this.result = result;
	}

	public void setRid(Long rid) {
		this.rid = rid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

}
