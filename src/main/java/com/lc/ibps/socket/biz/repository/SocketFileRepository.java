/*
 * Spring repository over IBPS_SOCKET_FILE. It pages rows newest first through a caller-built
 * QueryFilter, counts a user's undownloaded rows, and finds the newest row for a link. It also
 * creates SocketFile domain objects that share its JdbcTemplate for saving.
 */
package com.lc.ibps.socket.biz.repository;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.socket.biz.domain.SocketFile;
import com.lc.ibps.socket.model.entity.SocketFileVo;
import com.lc.ibps.socket.model.persistence.entity.SocketFilePo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * SOCKET文件消息仓库
 *
 */
@Repository
public class SocketFileRepository {

	private static final String TABLE = "IBPS_SOCKET_FILE";

	@Resource
	private JdbcTemplate jdbcTemplate;

	public List<SocketFileVo> query4Timeline(QueryFilter queryFilter) {
		// The filter supplies both the conditions and the paging; only the newest-first order is
		// fixed here.
		return queryFilter.query(jdbcTemplate, TABLE, "CREATE_TIME_ DESC", SocketFileVo.class);
	}

	public Integer countUnread(String userId) {
		// Counts rows still flagged 'N' for the owner; userId is bound as a parameter, not
		// concatenated.
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + TABLE + " WHERE OWNER_ID_ = ? AND IS_DOWNLOAD_ = 'N'", Integer.class, userId);
	}

	public SocketFilePo getByLink(String link) {
		// Page 1 with size 1 and an equality filter on LINK_ reads only the newest row for that
		// link; null when none exists.
		QueryFilter queryFilter = new QueryFilter(1, 1);
		queryFilter.addFilter("LINK_", link, QueryOP.EQUAL);
		List<SocketFilePo> list = queryFilter.query(jdbcTemplate, TABLE, "CREATE_TIME_ DESC", SocketFilePo.class);
		return list.isEmpty() ? null : list.get(0);
	}

	public SocketFile newInstance(SocketFilePo po) {
		return new SocketFile(jdbcTemplate, po);
	}

}
