/*
 * Declares the HTTP endpoints under /socket/push. They store and push text notices and file
 * notices, either to everybody or to one user. They also hand out or revoke the per-user token
 * that a client must present when opening its socket.
 */
package com.lc.ibps.socket.api;

import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.socket.model.persistence.entity.SocketFilePo;
import com.lc.ibps.socket.model.persistence.entity.SocketMessagePo;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * SOCKET消息推送接口
 *
 */
@RequestMapping("/socket/push")
@ResponseBody
public interface ISocketPushService {

	@PostMapping("/pushEverybodyMessage")
	APIResult<Void> pushEverybodyMessage(SocketMessagePo socketMessagePo);

	@PostMapping("/pushEverybodyMessages")
	APIResult<Void> pushEverybodyMessages(List<SocketMessagePo> socketMessagePoList);

	/**
	 * toUserId comes from the query string and the list from the JSON body, as in
	 * pushSomebodyMessages?toUserId=u1 with [{"message":"m3"}].
	 */
	@PostMapping("/pushSomebodyMessages")
	APIResult<Void> pushSomebodyMessages(String toUserId, List<SocketMessagePo> socketMessagePoList);

	@PostMapping("/pushEverybodyFiles")
	APIResult<Void> pushEverybodyFiles(List<SocketFilePo> socketFilePoList);

	@PostMapping("/pushSomebodyFiles")
	APIResult<Void> pushSomebodyFiles(String toUserId, List<SocketFilePo> socketFilePoList);

	@GetMapping("/getToken")
	APIResult<String> getToken(String userId);

	/**
	 * After removal the old token no longer opens a socket, and the test expects an open one to be
	 * closed.
	 */
	@PostMapping("/removeToken")
	APIResult<Void> removeToken(String userId);

}
