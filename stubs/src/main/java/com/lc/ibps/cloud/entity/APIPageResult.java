package com.lc.ibps.cloud.entity;

/**
 * 分页结果(IBPS框架替身)
 *
 */
public class APIPageResult {

	private int page;
	private int limit;
	private Integer totalCount;

	public APIPageResult(int page, int limit, Integer totalCount) {
		this.page = page;
		this.limit = limit;
		this.totalCount = totalCount;
	}

	public int getPage() {
		return page;
	}

	public int getLimit() {
		return limit;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

}
