/*
 * Pairs an IM conversation target id with its unread count; the no-arg constructor leaves targetId
 * null and the count 0, the two-argument one sets both.
 */
package com.valsalin.hoocharge.entity.dto;

/**
 * 功能：IM未读数的对象
 */
public class IMUnreadCountDTO {
	private String targetId;
	private int unreadCount;

	public IMUnreadCountDTO() {
	}

	public IMUnreadCountDTO(String targetId, int unreadCount) {
		super();
		this.targetId = targetId;
		this.unreadCount = unreadCount;
	}

	public String getTargetId() {
		return targetId;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
}
