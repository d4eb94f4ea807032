package com.lc.ibps.base.web.context;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前登录用户(IBPS框架替身): 取请求头 X-User-Id
 *
 */
public class ContextUtil {

	public static String getCurrentUserId() {
		return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest().getHeader("X-User-Id");
	}

	public static ContextUtil getContext() {
		return new ContextUtil();
	}

	public String getUserId() {
		return getCurrentUserId();
	}

}
