/*
 * Declares the HTTP contract under /socket/message: page through stored notices with column
 * filters, and mark one by id.
 */
package com.lc.ibps.socket.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.socket.model.persistence.entity.SocketMessagePo;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * SOCKET通知消息接口
 *
 */
@RequestMapping("/socket/message")
@ResponseBody
public interface ISocketMessageService {

	@PostMapping("/query")
	APIResult<APIPageList<SocketMessagePo>> query(APIRequest request);

	/**
	 * The test expects a marked message to match the filter IS_READED_ = Y afterwards.
	 */
	@PostMapping("/markDownloaded")
	APIResult<Void> markDownloaded(String messageId);

}
