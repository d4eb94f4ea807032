/*
 * Declares the HTTP contract under /socket/file: page through file notices, mark one as
 * downloaded, and resolve a link for download. The request mappings and response-body handling are
 * declared here, on the interface.
 */
package com.lc.ibps.socket.api;

import com.lc.ibps.cloud.entity.APIPageList;
import com.lc.ibps.cloud.entity.APIRequest;
import com.lc.ibps.cloud.entity.APIResult;
import com.lc.ibps.socket.model.entity.SocketFileVo;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * SOCKET文件消息接口
 *
 */
@RequestMapping("/socket/file")
@ResponseBody
public interface ISocketFileService {

	@PostMapping("/query")
	APIResult<APIPageList<SocketFileVo>> query(APIRequest request);

	/**
	 * The id arrives as a plain query parameter, as in markDownloaded?fileId=..., with an empty
	 * body.
	 */
	@PostMapping("/markDownloaded")
	APIResult<Void> markDownloaded(String fileId);

	@GetMapping("/download")
	APIResult<String> download(String link);

}
