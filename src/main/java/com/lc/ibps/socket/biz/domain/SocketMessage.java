/*
 * Wraps one SocketMessagePo with a JdbcTemplate so that the row persists itself in
 * IBPS_SOCKET_MESSAGE. An empty id inserts and any other id updates.
 */
package com.lc.ibps.socket.biz.domain;

import com.google.common.base.Strings;
import com.lc.ibps.socket.model.persistence.entity.SocketMessagePo;

import java.util.Date;
import java.util.UUID;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * SOCKET通知消息领域对象
 *
 */
public class SocketMessage {

	private final JdbcTemplate jdbcTemplate;
	private final SocketMessagePo po;

	public SocketMessage(JdbcTemplate jdbcTemplate, SocketMessagePo po) {
		this.jdbcTemplate = jdbcTemplate;
		this.po = po;
	}

	public void save() {
		// New rows get a UUID, read flag 'N' and the current time. The INSERT assumes the column
		// order id, recipient, text, flag, time.
		if (Strings.isNullOrEmpty(po.getId())) {
			po.setId(UUID.randomUUID().toString());
			po.setIsReaded("N");
			po.setCreateTime(new Date());
			jdbcTemplate.update("INSERT INTO IBPS_SOCKET_MESSAGE VALUES (?, ?, ?, ?, ?)",
					po.getId(), po.getToUserId(), po.getMessage(), po.getIsReaded(), po.getCreateTime());
		} else {
			// Null fields leave their columns unchanged through COALESCE, so partial updates such
			// as setting only isReaded work; createTime is not touched.
			jdbcTemplate.update("UPDATE IBPS_SOCKET_MESSAGE SET TO_USER_ID_ = COALESCE(?, TO_USER_ID_), MESSAGE_ = COALESCE(?, MESSAGE_), IS_READED_ = COALESCE(?, IS_READED_) WHERE ID_ = ?",
					po.getToUserId(), po.getMessage(), po.getIsReaded(), po.getId());
		}
	}

}
