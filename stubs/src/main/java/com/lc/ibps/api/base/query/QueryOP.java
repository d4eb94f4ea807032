package com.lc.ibps.api.base.query;

/**
 * 查询操作符(IBPS框架替身)
 *
 */
public enum QueryOP {

	EQUAL

}
