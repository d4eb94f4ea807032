/*
 * Immutable settings read by NettyServer: the listen port, and two idle periods in milliseconds.
 */
package com.lc.ibps.socket.netty.conf;

/**
 * Netty服务端配置
 *
 */
public class NettyServerConf {

	private final int port;
	/**
	 * Writer-idle period after which NettyServer sends a ping.
	 */
	private final Integer heartbeatMS;
	/**
	 * Reader-idle period after which NettyServer closes the channel.
	 */
	private final Integer timeoutMS;

	public NettyServerConf(int port, Integer heartbeatMS, Integer timeoutMS, Integer reconnectMaxNum, Integer reconnectMS) {
		this.port = port;
		this.heartbeatMS = heartbeatMS;
		this.timeoutMS = timeoutMS;
	}

	public int getPort() {
		return port;
	}

	public Integer getHeartbeatMS() {
		return heartbeatMS;
	}

	public Integer getTimeoutMS() {
		return timeoutMS;
	}

}
