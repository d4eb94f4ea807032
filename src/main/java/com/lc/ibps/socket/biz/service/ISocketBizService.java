/*
 * Business operations behind the push endpoints. They issue or revoke a user's socket token, and
 * store then deliver notices and file notices. The list overloads without a user id address
 * everybody.
 */
package com.lc.ibps.socket.biz.service;

import com.lc.ibps.socket.model.persistence.entity.SocketFilePo;
import com.lc.ibps.socket.model.persistence.entity.SocketMessagePo;

import java.util.List;

/**
 * SOCKET业务服务
 *
 */
public interface ISocketBizService {

	String getToken(String userId);

	void removeToken(String userId);

	void pushMsg(SocketMessagePo socketMessagePo);

	void pushMsgList(List<SocketMessagePo> socketMessagePoList);

	void pushMsgList(String toUserId, List<SocketMessagePo> socketMessagePoList);

	void pushFileMsg(List<SocketFilePo> socketFilePoList);

	void pushFileMsg(String toUserId, List<SocketFilePo> socketFilePoList);

}
