/*
 * Declares GET /socket/enabled, whose boolean data reports whether the socket service is
 * available; the test expects true.
 */
package com.lc.ibps.socket.api;

import com.lc.ibps.cloud.entity.APIResult;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * SOCKET服务接口
 *
 */
@RequestMapping("/socket")
@ResponseBody
public interface ISocketService {

	@GetMapping("/enabled")
	APIResult<Boolean> enabled();

}
