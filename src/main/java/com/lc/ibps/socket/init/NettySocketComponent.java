/*
 * Reads the socket server settings from the Spring Environment, each one falling back to a
 * built-in default, and starts the Netty server after initialisation when socket.enabled is true.
 * The NettyServerConf bean and the startup call both get their values from the same getters.
 */
package com.lc.ibps.socket.init;

import com.lc.ibps.socket.api.IWebSocketService;
import com.lc.ibps.socket.netty.conf.NettyServerConf;
import com.lc.ibps.socket.netty.server.NettyServer;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * Netty Socket 启动
 *
 */
@Component
public class NettySocketComponent {

	@Autowired
	private IWebSocketService socketService;

	@Autowired
	private Environment env;

	public final static String enabledKey = "socket.enabled";
	public final static String portKey = "socket.port";
	private int port = 5888;
	public final static String heartbeatMSKey = "socket.heartbeat-millis";
	private Integer heartbeatMS = 3000;
	public final static String timeoutMSKey = "socket.timeout-millis";
	private Integer timeoutMS = 30000;
	public final static String reconnectMaxNumKey = "socket.reconnect-max-num";
	private Integer reconnectMaxNum = 30;
	public final static String reconnectMSKey = "socket.reconnect-millis";
	private Integer reconnectMS = 3000;

	/**
	 * Disabled unless socket.enabled is present and set to true; a missing key yields false.
	 */
	public boolean isEnabled() {
		if (env.containsProperty(enabledKey)) {
			return env.getProperty(enabledKey, Boolean.class, false);
		}
		return false;
	}

	/**
	 * Every getter has this shape: the field holds the default (port 5888 here), which is returned
	 * when the key is absent; with socket.port=6000 set, 6000 is returned instead.
	 */
	public int getPort() {
		if (env.containsProperty(portKey)) {
			return env.getProperty(portKey, Integer.class, port);
		}
		return port;
	}

	public Integer getHeartbeatMS() {
		if (env.containsProperty(heartbeatMSKey)) {
			return env.getProperty(heartbeatMSKey, Integer.class, heartbeatMS);
		}
		return heartbeatMS;
	}

	public Integer getTimeoutMS() {
		if (env.containsProperty(timeoutMSKey)) {
			return env.getProperty(timeoutMSKey, Integer.class, timeoutMS);
		}
		return timeoutMS;
	}

	public Integer getReconnectMaxNum() {
		if (env.containsProperty(reconnectMaxNumKey)) {
			return env.getProperty(reconnectMaxNumKey, Integer.class, reconnectMaxNum);
		}
		return reconnectMaxNum;
	}

	public Integer getReconnectMS() {
		if (env.containsProperty(reconnectMSKey)) {
			return env.getProperty(reconnectMSKey, Integer.class, reconnectMS);
		}
		return reconnectMS;
	}

	/**
	 * 获取Netty服务端配置
	 */
	@Bean
	public NettyServerConf genNettyServerConf() {
		// Arguments are passed in the order port, heartbeat, timeout, reconnect count, reconnect
		// interval.
		return new NettyServerConf(getPort(), getHeartbeatMS(), getTimeoutMS(), getReconnectMaxNum(),
				getReconnectMS());
	}

	/**
	 * 启动Netty服务端
	 */
	@PostConstruct
	public void initNettyComponent() {
		// Runs after injection, so env and socketService are already set; with the flag off, no
		// server is started.
		if (isEnabled()) {
			// The class is a @Component, not a @Configuration, so this direct call builds a fresh
			// NettyServerConf from the getters rather than returning the registered bean.
			NettyServer.start(socketService, genNettyServerConf());
		}
	}

}
