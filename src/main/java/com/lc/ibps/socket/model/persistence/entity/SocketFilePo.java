/*
 * Mutable bean for one IBPS_SOCKET_FILE row. It serves as push request body, as query result
 * mapped from columns, and as the JSON sent over the socket.
 */
package com.lc.ibps.socket.model.persistence.entity;

import java.util.Date;

/**
 * SOCKET文件消息
 *
 */
public class SocketFilePo {

	/**
	 * Null or empty until SocketFile.save assigns a UUID; that emptiness is what selects insert
	 * over update.
	 */
	private String id;
	private String ownerId;
	/**
	 * The test uses MD5 hex digests as links, and a link is also how a file is looked up for
	 * download.
	 */
	private String link;
	private String storageId;
	/**
	 * Set to 'N' on insert; the test expects marked files to drop out of the file query.
	 */
	private String isDownload;
	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getStorageId() {
		return storageId;
	}

	public void setStorageId(String storageId) {
		this.storageId = storageId;
	}

	public String getIsDownload() {
		return isDownload;
	}

	public void setIsDownload(String isDownload) {
		this.isDownload = isDownload;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
