/*
 * Registry the Netty handler calls to admit a channel by token and to drop it.
 */
package com.lc.ibps.socket.api;

import io.netty.channel.Channel;

/**
 * WebSocket连接管理
 *
 */
public interface IWebSocketService {

	boolean online(String token, Channel channel);

	void offline(Channel channel);

}
