package com.lc.ibps.socket.model.entity;

import com.lc.ibps.socket.model.persistence.entity.SocketFilePo;

/**
 * SOCKET文件消息时间轴
 *
 */
public class SocketFileVo extends SocketFilePo {
}
