package com.lc.ibps.file.server.api;

import com.lc.ibps.cloud.entity.APIResult;

import java.io.IOException;

/**
 * 文件上传服务(IBPS文件服务器替身)
 *
 */
public interface IUploadService {

	APIResult<String> checkMd5(String md5) throws IOException;

}
