/*
 * Serves notification messages addressed to the logged-in user: a paged query restricted to that
 * recipient, and an endpoint that flags one message as read. Both methods catch every exception
 * and report it through the returned APIResult with the ERROR_SOCKET code and text, so no
 * exception reaches the caller.
 */
package com.lc.ibps.socket.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.socket.api.ISocketMessageService;
import com.lc.ibps.socket.biz.domain.SocketMessage;
import com.lc.ibps.socket.biz.repository.SocketMessageRepository;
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
 * SOCKET通知消息
 *
 */
@Api(tags = {"SOCKET通知消息"}, value = "SOCKET通知消息")
@Service
public class SocketMessageProvider extends GenericProvider implements ISocketMessageService {

	@Resource
	private SocketMessageRepository socketMessageRepository;
	
	/**
	* SOCKET通知消息列表(分页条件查询)数据<br/>
	*
	*/
	@ApiOperation(value = "SOCKET通知消息列表", notes = "SOCKET通知消息列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<SocketMessagePo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true)
	@RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<SocketMessagePo>> result = new APIResult<APIPageList<SocketMessagePo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// The recipient filter is added on top of the request's own filters, limiting results
			// to messages sent to the current user.
			queryFilter.addFilter("TO_USER_ID_", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
			List<SocketMessagePo> socketMessagePoList = socketMessageRepository.query(queryFilter);
			// Unlike the file query, the page keeps the count produced by getAPIPageList.
			APIPageList<SocketMessagePo> apiPageList = getAPIPageList(socketMessagePoList);
			result.setData(apiPageList);
		} catch (Exception e) {
			// On failure data stays unset, because setData is the last step inside the try.
			setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
		}
		return result;
	}

	/**
	* 标记为已读<br/>
	* 
	*/
	@ApiOperation(value = "标记为已读", notes = "标记为已读")
	@Override
	public APIResult<Void> markDownloaded(@ApiParam(name = "messageId", value = "通知消息主键", required = true)
	@RequestParam(name = "messageId", required = true)String messageId) {
		// Sets the read flag to 'Y' on the message with this id. The record is addressed by id
		// alone, and the write happens through the SocketMessage domain object that the repository
		// builds from the partial Po.
		APIResult<Void> result = new APIResult<Void>();
		try {
			SocketMessagePo socketMessagePo = new SocketMessagePo();
			socketMessagePo.setId(messageId);
			socketMessagePo.setIsReaded("Y");
			SocketMessage socketMessage = socketMessageRepository.newInstance(socketMessagePo);
			socketMessage.save();
			result.setMessage("标记为已读成功");
		}catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(),StateEnum.ERROR_SOCKET.getText(), e);
		}
		return result;
	}
}
