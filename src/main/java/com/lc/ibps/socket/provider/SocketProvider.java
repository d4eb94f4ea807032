/*
 * Reports over the API whether the socket server is switched on, by asking NettySocketComponent to
 * read socket.enabled.
 */
package com.lc.ibps.socket.provider;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.socket.api.ISocketService;
import com.lc.ibps.socket.init.NettySocketComponent;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * SOCKET服务
 *
 */
@Api(tags = {"SOCKET服务"}, value = "SOCKET服务")
@Service
public class SocketProvider extends GenericProvider implements ISocketService {

	@Resource
	private NettySocketComponent nettySocketComponent;

	/**
	 * SOCKET服务是否启动<br/>
	 * 
	 */
	@ApiOperation(value = "SOCKET服务是否启动", notes = "SOCKET服务是否启动")
	@Override
	public APIResult<Boolean> enabled() {
		APIResult<Boolean> result = new APIResult<Boolean>();
		try {
			// The flag is read again from the Environment on each call, so it reflects
			// configuration, not the outcome of NettyServer.start.
			result.setData(nettySocketComponent.isEnabled());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
		}
		return result;
	}

}
