package com.lc.ibps.base.framework.page;

import com.lc.ibps.cloud.entity.APIPageResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 带分页结果的列表(IBPS框架替身)
 *
 */
public class PageList<E> extends ArrayList<E> {

	private final APIPageResult pageResult;

	public PageList(List<E> rows, APIPageResult pageResult) {
		super(rows);
		this.pageResult = pageResult;
	}

	public APIPageResult getPageResult() {
		return pageResult;
	}

}
