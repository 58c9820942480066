/*
 * Result of a stop-charge request: a success flag and a score, set only in the constructor and
 * possibly null.
 */
package com.valsalin.hoocharge.entity.dto;

public class StopChargeResultDTO {
	private Boolean stopSuccess;
	private Long score;
	
	public StopChargeResultDTO(Boolean stopSuccess, Long score) {
		super();
		this.stopSuccess = stopSuccess;
		this.score = score;
	}

	public Long getScore() {
		return score;
	}
	
	public Boolean isStopSuccess(){
		return stopSuccess;
	}
}
