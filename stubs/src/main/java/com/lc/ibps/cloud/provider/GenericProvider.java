package com.lc.ibps.cloud.provider;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;

import java.util.List;

/**
 * 服务提供者基类(IBPS框架替身)
 *
 */
public abstract class GenericProvider {

	protected QueryFilter getQueryFilter(APIRequest request) {
		QueryFilter queryFilter = new QueryFilter(request.getPageNo(), request.getLimit());
		request.getParameters().forEach((column, value) -> queryFilter.addFilter(column, value, QueryOP.EQUAL));
		return queryFilter;
	}

	protected <T> APIPageList<T> getAPIPageList(List<T> list) {
		APIPageList<T> apiPageList = new APIPageList<T>();
		apiPageList.setDataResult(list);
		apiPageList.setPageResult(((PageList<T>) list).getPageResult());
		return apiPageList;
	}

	protected void setExceptionResult(APIResult<?> result, int code, String text, Exception e) {
		result.setState(code);
		result.setMessage(text);
		result.setCause(e.getMessage());
	}

}
