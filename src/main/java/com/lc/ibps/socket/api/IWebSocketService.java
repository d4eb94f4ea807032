package com.lc.ibps.socket.api;

import io.netty.channel.Channel;

/**
 * WebSocket连接管理: 凭令牌接入, 关闭时移除
 *
 */
public interface IWebSocketService {

	boolean online(String token, Channel channel);

	void offline(Channel channel);

}
