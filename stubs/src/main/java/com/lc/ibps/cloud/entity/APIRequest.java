package com.lc.ibps.cloud.entity;

import java.util.Map;

/**
 * 查询请求(IBPS框架替身)
 *
 */
public class APIRequest {

	private int pageNo = 1;
	private int limit = 10;
	private Map<String, Object> parameters = Map.of();

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}

	public void setParameters(Map<String, Object> parameters) {
		this.parameters = parameters;
	}

}
