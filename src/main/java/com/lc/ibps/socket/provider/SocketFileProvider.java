/*
 * Serves file-message endpoints scoped to the logged-in user: a timeline query filtered by owner,
 * marking a file as downloaded, and resolving a file link to its storage id. Each method wraps its
 * work in try/catch and turns any exception into an ERROR_SOCKET result instead of throwing, so
 * callers must inspect the returned APIResult. Records are read and written through
 * SocketFileRepository, while download first asks the upload service about the link.
 */
package com.lc.ibps.socket.provider;

import com.google.common.base.Strings;
import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIPageResult;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.cloud.provider.GenericProvider;
import com.lc.ibps.file.server.api.IDownloadService;
import com.lc.ibps.file.server.api.IUploadService;
import com.lc.ibps.socket.api.ISocketFileService;
import com.lc.ibps.socket.biz.domain.SocketFile;
import com.lc.ibps.socket.biz.repository.SocketFileRepository;
import com.lc.ibps.socket.model.entity.SocketFileVo;
import com.lc.ibps.socket.model.persistence.entity.SocketFilePo;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * SOCKET文件消息
 *
 */
@Api(tags = {"SOCKET文件消息"}, value = "SOCKET文件消息")
@Service
public class SocketFileProvider extends GenericProvider implements ISocketFileService {

	// Used here only by download, to check the link through checkMd5.
	@Resource
	private IUploadService uploadService;

	@Resource
	private IDownloadService downloadService;

	@Resource
	private SocketFileRepository socketFileRepository;

	/**
	 * SOCKET文件消息列表(分页条件查询)数据<br/>
	 * 
	 */
	@ApiOperation(value = "SOCKET文件消息列表", notes = "SOCKET文件消息列表(分页条件查询)数据")
	@Override
	public APIResult<APIPageList<SocketFileVo>> query(@ApiParam(name = "request", value = "传入查询请求json字符串", required = true) @RequestBody(required = true) APIRequest request) {
		APIResult<APIPageList<SocketFileVo>> result = new APIResult<APIPageList<SocketFileVo>>();
		try {
			QueryFilter queryFilter = getQueryFilter(request);
			// The owner filter is added on top of the client's own filters, limiting rows to files
			// owned by the current user.
			queryFilter.addFilter("OWNER_ID_", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
			List<SocketFileVo> socketFileVos = socketFileRepository.query4Timeline(queryFilter);
			APIPageList<SocketFileVo> apiPageList = getAPIPageList(socketFileVos);
			// totalCount in the returned page is therefore the user's unread file count, not the
			// number of rows matched by the filter.
			Integer unread = socketFileRepository.countUnread(ContextUtil.getCurrentUserId());
			APIPageResult pageResult = apiPageList.getPageResult();
			pageResult.setTotalCount(unread);
			apiPageList.setPageResult(pageResult);
			result.setData(apiPageList);
		} catch (Exception e) {
			// Any failure, including filter parsing, leaves data unset and fills in the shared
			// socket error code and text.
			setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
		}

		return result;
	}

	/**
	 * 标记为已下载<br/>
	 * 
	 */
	@ApiOperation(value = "标记为已下载", notes = "标记为已下载")
	@Override
	public APIResult<Void> markDownloaded(@ApiParam(name = "fileId", value = "文件Id", required = true) @RequestParam(name = "fileId", required = true) String fileId) {
		APIResult<Void> result = new APIResult<Void>();
		try {
			// A new Po carrying only the id and the 'Y' flag is wrapped by the repository and
			// saved, so no prior read of the record is needed.
			SocketFilePo socketFilePo = new SocketFilePo();
			socketFilePo.setId(fileId);
			socketFilePo.setIsDownload("Y");
			SocketFile socketFile = socketFileRepository.newInstance(socketFilePo);
			socketFile.save();
			result.setMessage("标记为已下载成功");
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
		}
		return result;
	}

	/**
	 * 文件消息下载<br/>
	 * 
	 */
	@ApiOperation(value = "文件消息下载", notes = "文件消息下载")
	@Override
	public APIResult<String> download(@ApiParam(name = "link", value = "文件伪链(MD5值)", required = true) @RequestParam(name = "link", required = true) String link) {
		APIResult<String> result = new APIResult<String>();
		try {
			APIResult<String> md5Result = uploadService.checkMd5(link);
			// Only a non-empty answer other than 'Y' rejects the link. For example, data 'N'
			// throws 文件不存在, while data 'Y', null or empty goes on to the owner check.
			if (!Strings.isNullOrEmpty(md5Result.getData()) && !"Y".equals(md5Result.getData())) {
				throw new BaseException("文件不存在");
			}
			SocketFilePo socketFilePo = socketFileRepository.getByLink(link);
			// The requester's id must equal the owner of the record found by link; on a mismatch
			// the thrown BaseException becomes an ERROR_SOCKET result in the catch.
			String currentUserId = ContextUtil.getContext().getUserId();
			boolean isCurrentUserFile = currentUserId.equals(socketFilePo.getOwnerId());
			if (!isCurrentUserFile) {
				throw new BaseException("文件不属于当前登录用户");
			}
			// The caller receives the storage id, not the file content.
			result.setData(socketFilePo.getStorageId());
		} catch (Exception e) {
			setExceptionResult(result, StateEnum.ERROR_SOCKET.getCode(), StateEnum.ERROR_SOCKET.getText(), e);
		}
		return result;
	}

}
