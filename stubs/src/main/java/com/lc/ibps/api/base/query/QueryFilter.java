package com.lc.ibps.api.base.query;

import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.cloud.entity.APIPageResult;

import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 分页查询条件(IBPS框架替身)
 *
 */
public class QueryFilter {

	private final int page;
	private final int limit;
	private final List<String> conditions = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public QueryFilter(int page, int limit) {
		this.page = page;
		this.limit = limit;
	}

	public void addFilter(String column, Object value, QueryOP op) {
		if (!column.matches("[A-Za-z]\\w*")) {
			throw new IllegalArgumentException("非法列名: " + column);
		}
		conditions.add(" AND " + column + " = ?");
		values.add(value);
	}

	public <T> PageList<T> query(JdbcTemplate jdbcTemplate, String table, String order, Class<T> clazz) {
		String where = " WHERE 1 = 1" + String.join("", conditions);
		List<Object> args = new ArrayList<Object>(values);
		args.add(limit);
		args.add((page - 1) * limit);
		List<T> rows = jdbcTemplate.query("SELECT * FROM " + table + where + " ORDER BY " + order + " LIMIT ? OFFSET ?",
				new BeanPropertyRowMapper<T>(clazz) {
					@Override
					protected String underscoreName(String name) {
						return super.underscoreName(name) + "_";
					}
				}, args.toArray());
		Integer total = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM " + table + where, Integer.class, values.toArray());
		return new PageList<T>(rows, new APIPageResult(page, limit, total));
	}

}
