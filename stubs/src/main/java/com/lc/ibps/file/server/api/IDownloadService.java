package com.lc.ibps.file.server.api;

/**
 * 文件下载服务(IBPS文件服务器替身)
 *
 */
public interface IDownloadService {
}
