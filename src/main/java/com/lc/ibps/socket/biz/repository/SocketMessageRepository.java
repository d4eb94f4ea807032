/*
 * Spring repository over IBPS_SOCKET_MESSAGE. It pages rows newest first through a QueryFilter and
 * creates SocketMessage objects that save through the same JdbcTemplate.
 */
package com.lc.ibps.socket.biz.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.socket.biz.domain.SocketMessage;
import com.lc.ibps.socket.model.persistence.entity.SocketMessagePo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * SOCKET通知消息仓库
 *
 */
@Repository
public class SocketMessageRepository {

	@Resource
	private JdbcTemplate jdbcTemplate;

	public List<SocketMessagePo> query(QueryFilter queryFilter) {
		// The caller's filter decides the conditions and page; results are always ordered by
		// CREATE_TIME_ descending.
		return queryFilter.query(jdbcTemplate, "IBPS_SOCKET_MESSAGE", "CREATE_TIME_ DESC", SocketMessagePo.class);
	}

	public SocketMessage newInstance(SocketMessagePo po) {
		return new SocketMessage(jdbcTemplate, po);
	}

}
