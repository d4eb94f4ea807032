/*
 * Mutable bean for one IBPS_SOCKET_MESSAGE row. It serves as push request body, query result and
 * the JSON frame sent to clients.
 */
package com.lc.ibps.socket.model.persistence.entity;

import java.util.Date;

/**
 * SOCKET通知消息
 *
 */
public class SocketMessagePo {

	/**
	 * Empty until SocketMessage.save assigns a UUID, which makes save insert rather than update.
	 */
	private String id;
	private String toUserId;
	private String message;
	/**
	 * 'N' on insert; after marking, the test finds the row with IS_READED_ = Y.
	 */
	private String isReaded;
	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getToUserId() {
		return toUserId;
	}

	public void setToUserId(String toUserId) {
		this.toUserId = toUserId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getIsReaded() {
		return isReaded;
	}

	public void setIsReaded(String isReaded) {
		this.isReaded = isReaded;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
