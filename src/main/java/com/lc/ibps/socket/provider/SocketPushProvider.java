/*
 * Provides push endpoints that hand messages or file messages to ISocketBizService, either for
 * every client or for one user id, and issues or removes a user's socket access token. Each method
 * is a thin wrapper: it delegates one call, sets a success message, and turns any exception into
 * an ERROR_SOCKET result instead of throwing. Delivery and token handling happen inside the
 * business service, so this class keeps no state beyond that reference.
 */
package com.lc.ibps.socket.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.socket.api.ISocketPushService;
import com.lc.ibps.socket.biz.service.ISocketBizService;
import com.lc.ibps.socket.model.persistence.entity.SocketFilePo;
import com.lc.ibps.socket.model.persistence.entity.SocketMessagePo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * SOCKET消息推送
 *
 */
@Api(tags = {"SOCKET消息推送"}, value = "SOCKET消息推送")
@Service
public class SocketPushProvider extends GenericProvider implements ISocketPushService {

	// The one collaborator for every endpoint here; broadcast and per-user variants differ only in
	// which overload they call.
	@Resource
	private ISocketBizService socketBizService;

	/**
	 * 推送一条消息<br/>
	 * 
	 */
	@ApiOperation(value = "推送一条消息", notes = "向每个客户端推送一条消息")
	@Override
	public APIResult<Void> pushEverybodyMessage(@ApiParam(name = "socketMessagePo", value = "需要推送的消息", required = true) @RequestBody(required = true) SocketMessagePo socketMessagePo) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The success message is set only if pushMsg returns normally; on an exception the
			// catch fills in the error instead.
			socketBizService.pushMsg(socketMessagePo);
			result.setMessage("推送一条消息成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
		}
		return result;
	}

	/**
	 * 推送多条消息<br/>
	 * 
	 */
	@ApiOperation(value = "推送多条消息列表", notes = "给每个客户端推送多条消息")
	@Override
	public APIResult<Void> pushEverybodyMessages(@ApiParam(name = "socketMessagePoList", value = "需要推送的消息列表", required = true) @RequestBody(required = true) List<SocketMessagePo> socketMessagePoList) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// The whole list goes in one call, so handling a failure partway through is up to
			// pushMsgList; here any exception becomes an error result.
			socketBizService.pushMsgList(socketMessagePoList);
			result.setMessage("推送多条消息成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
		}
		return result;
	}

	/**
	 * 指定用户推送消息<br/>
	 * 
	 */
	@ApiOperation(value = "指定用户推送消息", notes = "给指定客户端推送 1 条或多条消息")
	@Override
	public APIResult<Void> pushSomebodyMessages(@ApiParam(name = "toUserId", value = "指定用户Id", required = true) @RequestParam(name = "toUserId", required = true) String toUserId, @ApiParam(name = "socketMessagePoList", value = "需要推送的消息", required = true) @RequestBody(required = true) List<SocketMessagePo> socketMessagePoList) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Passing toUserId selects the per-user overload of pushMsgList; the list is forwarded
			// unchanged.
			socketBizService.pushMsgList(toUserId, socketMessagePoList);
			result.setMessage("指定用户消息推送成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
		}
		return result;
	}
	
	/**
	 * 每个用户推送消息<br/>
	 * 
	 */
	@ApiOperation(value = "每个用户推送消息", notes = "给每个客户端推送 1 条或多条消息")
	@Override
	public APIResult<Void> pushEverybodyFiles(@ApiParam(name = "socketFilePoList", value = "需要推送的文件消息", required = true) @RequestBody(required = true) List<SocketFilePo> socketFilePoList) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Forwards SocketFilePo records, not plain messages, to the broadcast overload of
			// pushFileMsg.
			socketBizService.pushFileMsg(socketFilePoList);
			result.setMessage("推送多条文件消息成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
		}
		return result;
	}
	
	/**
	 * 指定用户推送文件消息<br/>
	 * 
	 */
	@ApiOperation(value = "指定用户推送文件消息", notes = "给指定客户端推送 1 条或多条文件消息")
	@Override
	public APIResult<Void> pushSomebodyFiles(@ApiParam(name = "toUserId", value = "指定用户Id", required = true) @RequestParam(name = "toUserId", required = true) String toUserId, @ApiParam(name = "socketFilePoList", value = "需要推送的文件消息", required = true) @RequestBody(required = true) List<SocketFilePo> socketFilePoList) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Same as the broadcast file push, but through the overload that takes a recipient id.
			socketBizService.pushFileMsg(toUserId, socketFilePoList);
			result.setMessage("指定用户文件消息推送成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "socket授权接入", notes = "根据已登陆用户ID获取socket授权接入")
	@Override
	public APIResult<String> getToken(@ApiParam(name = "userId", value = "用户ID", required = true) @RequestParam(name = "userId", required = true) String userId) {
		APIResult<String> result = new APIResult<String>();
		try {
			// The token comes back as data; the userId is taken from the request parameter, not
			// from the login context.
			result.setData(socketBizService.getToken(userId));
			result.setMessage("socket授权接入成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
		}
		return result;
	}

	@ApiOperation(value = "删除授权", notes = "根据已退出用户ID删除授权")
	@Override
	public APIResult<Void> removeToken(@ApiParam(name = "userId", value = "用户ID", required = true) @RequestParam(name = "userId", required = true) String userId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// Removal is keyed by the user id passed in, as getToken is; on success the result
			// carries only a message and no data.
			socketBizService.removeToken(userId);
			result.setMessage("删除授权成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
		}
		return result;
	}

}
