/*
 * Keeps two in-memory maps shared by the HTTP-driven push calls and the Netty handler: user to
 * token, and open channel to user. A client first gets a token; the Netty handshake then calls
 * online, which binds its channel to the token's user, and offline or removeToken unbind it. Each
 * push inserts a fresh row per recipient and writes that row as JSON to every channel bound to the
 * recipient. Broadcasts reach only users with a channel open at that moment, and both maps are
 * lost on restart.
 */
package com.lc.ibps.socket.biz.service.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lc.ibps.socket.api.IWebSocketService;
import com.lc.ibps.socket.biz.repository.SocketFileRepository;
import com.lc.ibps.socket.biz.repository.SocketMessageRepository;
import com.lc.ibps.socket.biz.service.ISocketBizService;
import com.lc.ibps.socket.model.persistence.entity.SocketFilePo;
import com.lc.ibps.socket.model.persistence.entity.SocketMessagePo;

import io.netty.channel.Channel;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * SOCKET业务服务实现
 *
 */
@Service
public class SocketBizServiceImpl implements ISocketBizService, IWebSocketService {

	/**
	 * One token per user, held only in memory; the same token serves any number of connections
	 * until removeToken.
	 */
	private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
	/**
	 * A user may hold several channels, so the values can repeat.
	 */
	private final Map<Channel, String> channels = new ConcurrentHashMap<Channel, String>();

	@Resource
	private SocketMessageRepository socketMessageRepository;

	@Resource
	private SocketFileRepository socketFileRepository;

	@Resource
	private ObjectMapper objectMapper;

	@Override
	public String getToken(String userId) {
		// computeIfAbsent returns the existing token on later calls, so two getToken calls for u1
		// give the same string.
		return tokens.computeIfAbsent(userId, key -> UUID.randomUUID().toString());
	}

	@Override
	public void removeToken(String userId) {
		tokens.remove(userId);
		// Revokes first, then closes every channel of the user, so a connected client is cut off
		// and cannot reconnect with the old token. ConcurrentHashMap tolerates removal during
		// forEach.
		channels.forEach((channel, channelUserId) -> {
			if (channelUserId.equals(userId)) {
				channels.remove(channel);
				channel.close();
			}
		});
	}

	@Override
	public boolean online(String token, Channel channel) {
		// Scans all tokens; a match binds this channel to that user. The result is whether the
		// channel is now bound, so an unknown token gives false.
		tokens.forEach((userId, userToken) -> {
			if (userToken.equals(token)) {
				channels.put(channel, userId);
			}
		});
		return channels.containsKey(channel);
	}

	@Override
	public void offline(Channel channel) {
		channels.remove(channel);
	}

	@Override
	public void pushMsg(SocketMessagePo socketMessagePo) {
		pushMsgList(List.of(socketMessagePo));
	}

	@Override
	public void pushMsgList(List<SocketMessagePo> socketMessagePoList) {
		// Copies the distinct online user ids first. A user with two channels therefore gets one
		// stored row per message, sent to both channels; users without a channel get nothing
		// stored.
		new HashSet<String>(channels.values()).forEach(userId -> pushMsgList(userId, socketMessagePoList));
	}

	@Override
	public void pushMsgList(String toUserId, List<SocketMessagePo> socketMessagePoList) {
		// Only the text is copied into a new po, so any id, flag or time sent by the caller is
		// ignored and save() always inserts. The saved row, now with id, flag and time, is what
		// gets sent.
		for (SocketMessagePo source : socketMessagePoList) {
			SocketMessagePo po = new SocketMessagePo();
			po.setToUserId(toUserId);
			po.setMessage(source.getMessage());
			socketMessageRepository.newInstance(po).save();
			send(toUserId, po);
		}
	}

	@Override
	public void pushFileMsg(List<SocketFilePo> socketFilePoList) {
		// Same fan-out as for messages: one stored file row per distinct online user.
		new HashSet<String>(channels.values()).forEach(userId -> pushFileMsg(userId, socketFilePoList));
	}

	@Override
	public void pushFileMsg(String toUserId, List<SocketFilePo> socketFilePoList) {
		// Copies only link and storageId, so each recipient gets its own new row with its own id
		// and 'N' flag.
		for (SocketFilePo source : socketFilePoList) {
			SocketFilePo po = new SocketFilePo();
			po.setOwnerId(toUserId);
			po.setLink(source.getLink());
			po.setStorageId(source.getStorageId());
			socketFileRepository.newInstance(po).save();
			send(toUserId, po);
		}
	}

	private void send(String userId, Object po) {
		// Serialises once with the shared ObjectMapper and writes the same JSON to each of the
		// user's channels; a user with no channel only gets the stored row.
		String json = objectMapper.valueToTree(po).toString();
		channels.forEach((channel, channelUserId) -> {
			if (channelUserId.equals(userId)) {
				channel.writeAndFlush(new TextWebSocketFrame(json));
			}
		});
	}

}
