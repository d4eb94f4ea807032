package com.lc.ibps.api.base.constants;

/**
 * 状态码(IBPS框架替身)
 *
 */
public enum StateEnum {

	ERROR_SOCKET;

	public int getCode() {
		return 6100000;
	}

	public String getText() {
		return "SOCKET服务异常";
	}

}
