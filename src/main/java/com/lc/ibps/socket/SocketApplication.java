/*
 * Boots the Spring Boot application, scanning components under all of com.lc.ibps rather than only
 * this package.
 */
package com.lc.ibps.socket;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * SOCKET服务启动类
 *
 */
@SpringBootApplication(scanBasePackages = "com.lc.ibps")
public class SocketApplication {

	public static void main(String[] args) {
		SpringApplication.run(SocketApplication.class, args);
	}

}
