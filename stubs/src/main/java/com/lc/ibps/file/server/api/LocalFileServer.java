package com.lc.ibps.file.server.api;

import com.lc.ibps.cloud.entity.APIResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.DigestUtils;

/**
 * IBPS文件服务器替身: 所存文件在 file.server.dir
 *
 */
@Service
public class LocalFileServer implements IUploadService, IDownloadService {

	@Value("${file.server.dir}")
	private String dir;

	@Override
	public APIResult<String> checkMd5(String md5) throws IOException {
		APIResult<String> result = new APIResult<String>();
		result.setData("N");
		File[] files = new File(dir).listFiles(File::isFile);
		for (File file : files == null ? new File[0] : files) {
			if (DigestUtils.md5DigestAsHex(Files.readAllBytes(file.toPath())).equalsIgnoreCase(md5)) {
				result.setData("Y");
			}
		}
		return result;
	}

}
