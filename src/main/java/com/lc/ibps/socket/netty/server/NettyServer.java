/*
 * Starts a Netty WebSocket server on the configured port. Each connection gets a pipeline: HTTP
 * codec, aggregation into full requests of up to 65536 bytes, idle detection, a custom gate, then
 * the WebSocket protocol handler on path "/". The gate sees the aggregated upgrade request before
 * the handshake. It lets the request on only when IWebSocketService.online accepts its token query
 * parameter, and otherwise drops the request and closes. The gate also pings on writer idle,
 * closes on reader idle, and reports each channel that goes inactive as offline.
 */
package com.lc.ibps.socket.netty.server;

import com.lc.ibps.socket.api.IWebSocketService;
import com.lc.ibps.socket.netty.conf.NettyServerConf;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.ReferenceCountUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.LoggerFactory;

/**
 * Netty WebSocket服务端: 握手前校验令牌, 空闲时心跳或断开
 *
 */
public class NettyServer {

	public static void start(IWebSocketService socketService, NettyServerConf conf) {
		// bind runs asynchronously, so start returns at once; success or the failure cause is only
		// logged by the listener.
		new ServerBootstrap().group(new NioEventLoopGroup())
				.channel(NioServerSocketChannel.class)
				.childHandler(new ChannelInitializer<SocketChannel>() {
					@Override
					protected void initChannel(SocketChannel ch) {
						// Order matters. The gate must come after HttpObjectAggregator to receive
						// a FullHttpRequest, and before WebSocketServerProtocolHandler so that
						// rejection happens before any handshake. IdleStateHandler(timeoutMS,
						// heartbeatMS, 0) raises reader idle after timeoutMS without reads and
						// writer idle after heartbeatMS without writes; the 0 disables all-idle.
						ch.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(65536),
								new IdleStateHandler(conf.getTimeoutMS(), conf.getHeartbeatMS(), 0, TimeUnit.MILLISECONDS),
								new ChannelInboundHandlerAdapter() {
									@Override
									public void channelRead(ChannelHandlerContext ctx, Object msg) {
										if (msg instanceof FullHttpRequest) {
											// Only the first value counts, so /?token=abc&token=x
											// uses abc; a request without the parameter gets null
											// here and is rejected.
											List<String> token = new QueryStringDecoder(((FullHttpRequest) msg).uri()).parameters().get("token");
											if (token == null || !socketService.online(token.get(0), ctx.channel())) {
												// The rejected request goes no further down the
												// pipeline, so its reference is released here before
												// closing.
												ReferenceCountUtil.release(msg);
												ctx.close();
												return;
											}
										}
										// Accepted upgrade requests and all later frames pass on
										// unchanged.
										ctx.fireChannelRead(msg);
									}

									@Override
									public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
										if (evt instanceof IdleStateEvent) {
											// Reader idle means nothing arrived within timeoutMS,
											// so the connection is dropped; writer idle instead
											// sends a ping to keep traffic flowing.
											if (((IdleStateEvent) evt).state() == IdleState.READER_IDLE) {
												ctx.close();
											} else {
												ctx.writeAndFlush(new PingWebSocketFrame());
											}
										}
										// Forwarded in every case so that later handlers can still
										// see the event.
										ctx.fireUserEventTriggered(evt);
									}

									@Override
									public void channelInactive(ChannelHandlerContext ctx) {
										// Unbinds the channel however it closed: by the client, by
										// idle timeout, by rejection or by removeToken.
										socketService.offline(ctx.channel());
										ctx.fireChannelInactive();
									}
								},
								new WebSocketServerProtocolHandler("/", null, false, 65536, false, true));
					}
				})
				.bind(conf.getPort())
				.addListener(future -> LoggerFactory.getLogger(NettyServer.class).info("Socket port {}: {}", conf.getPort(),
						future.isSuccess() ? "started" : future.cause()));
	}

}
