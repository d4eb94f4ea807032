/*
 * Wraps one SocketFilePo with a JdbcTemplate so that the row can persist itself in
 * IBPS_SOCKET_FILE. A null or empty id means insert; any other id means update.
 */
package com.lc.ibps.socket.biz.domain;

import com.google.common.base.Strings;
import com.lc.ibps.socket.model.persistence.entity.SocketFilePo;

import java.util.Date;
import java.util.UUID;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * SOCKET文件消息领域对象
 *
 */
public class SocketFile {

	private final JdbcTemplate jdbcTemplate;
	private final SocketFilePo po;

	public SocketFile(JdbcTemplate jdbcTemplate, SocketFilePo po) {
		this.jdbcTemplate = jdbcTemplate;
		this.po = po;
	}

	public void save() {
		// A new row gets a random UUID, flag 'N' and the current time. The positional INSERT
		// relies on the table's columns being ordered id, owner, link, storage, flag, time.
		if (Strings.isNullOrEmpty(po.getId())) {
			po.setId(UUID.randomUUID().toString());
			po.setIsDownload("N");
			po.setCreateTime(new Date());
			jdbcTemplate.update("INSERT INTO IBPS_SOCKET_FILE VALUES (?, ?, ?, ?, ?, ?)",
					po.getId(), po.getOwnerId(), po.getLink(), po.getStorageId(), po.getIsDownload(), po.getCreateTime());
		} else {
			// COALESCE keeps the stored value for each null field, so a po carrying only an id and
			// isDownload 'Y' changes just the flag; createTime is never rewritten.
			jdbcTemplate.update("UPDATE IBPS_SOCKET_FILE SET OWNER_ID_ = COALESCE(?, OWNER_ID_), LINK_ = COALESCE(?, LINK_), STORAGE_ID_ = COALESCE(?, STORAGE_ID_), IS_DOWNLOAD_ = COALESCE(?, IS_DOWNLOAD_) WHERE ID_ = ?",
					po.getOwnerId(), po.getLink(), po.getStorageId(), po.getIsDownload(), po.getId());
		}
	}

}
