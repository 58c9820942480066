/*
 * Holds one task record: user and task ids as Long wrappers that may be null, and the award as
 * free text with no format checked.
 */
package com.valsalin.hoocharge.entity;

public class Task {

	private Long uid;
	private Long taskId;
	private String taskAward;

	public String getTaskAward() {
		return taskAward;
	}

	public Long getTaskId() {
		return taskId;
	}

	public Long getUid() {
		return uid;
	}

	public void setTaskAward(String taskAward) {
		this.taskAward = taskAward;
	}

	public void setTaskId(Long taskId) {
		this.taskId = taskId;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

}
