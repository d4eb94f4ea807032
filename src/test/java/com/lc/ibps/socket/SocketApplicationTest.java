/*
 * Boots the whole application with HTTP on a random port, the Netty socket server on fixed port
 * 5889, an in-memory H2 database and a local file directory, then drives it as a client would.
 * call sends JSON requests as user u1 through the X-User-Id header and reads one JsonPath from the
 * reply. open connects a WebSocket with a token and queues every text frame, plus a marker when
 * the server closes. The tests cover the token handshake and revocation, message push with query
 * and marking, and file push with query, marking and download checks.
 */
package com.lc.ibps.socket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jayway.jsonpath.JsonPath;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.test.web.server.LocalServerPort;
import org.springframework.util.DigestUtils;

/**
 * SOCKET服务测试
 *
 */
@SpringBootTest(webEnvironment = WebEnvironment.RANDOM_PORT, properties = {"socket.port=5889", "spring.datasource.url=jdbc:h2:mem:test", "file.server.dir=target/test-classes/files"})
public class SocketApplicationTest {

	@LocalServerPort
	private int port;

	private final HttpClient client = HttpClient.newHttpClient();
	// Filled by the socket listener and drained by next. JUnit makes a new test instance per
	// method, so each test starts with an empty queue.
	private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();

	private <T> T call(String method, String uri, String body, String... path) throws Exception {
		// Every request carries X-User-Id u1, so u1 is the current user for all REST calls,
		// whatever userId the query string names.
		HttpRequest request = HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/socket" + uri)).header("X-User-Id", "u1")
				.header("Content-Type", "application/json").method(method, HttpRequest.BodyPublishers.ofString(body)).build();
		String response = client.send(request, HttpResponse.BodyHandlers.ofString()).body();
		// Without a path the reply is ignored and null returned, as used for plain posts.
		return path.length == 0 ? null : JsonPath.read(response, path[0]);
	}

	private <T> T next(String path) throws Exception {
		// Waits at most five seconds; if no frame came, poll gives null and the JsonPath read
		// fails rather than hanging.
		return JsonPath.read(received.poll(5, TimeUnit.SECONDS), path);
	}

	private void open(String token) throws Exception {
		// get() waits for the handshake, so a token the server rejects makes open throw, which the
		// assertThrows checks rely on.
		client.newWebSocketBuilder().buildAsync(URI.create("ws://localhost:5889/?token=" + token), new WebSocket.Listener() {
			@Override
			public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
				received.add(data.toString());
				// The JDK WebSocket delivers messages only as requested, so each frame asks for
				// one more; without this only the first would arrive.
				webSocket.request(1);
				return null;
			}

			@Override
			public CompletionStage<?> onClose(WebSocket webSocket, int statusCode, String reason) {
				// A synthetic JSON object, so that next("$.closed") can observe the server closing
				// the connection.
				received.add("{\"closed\":true}");
				return null;
			}
		}).get();
	}

	@Test
	public void enabledAndTokenOpensConnectionUntilRemoved() throws Exception {
		assertEquals(true, call("GET", "/enabled", "", "$.data"));
		// An unknown token must fail the handshake.
		assertThrows(Exception.class, () -> open("unknown"));
		String token = call("GET", "/push/getToken?userId=t1", "", "$.data");
		open(token);
		// Revoking t1's token must close its open socket, and afterwards the same token must no
		// longer connect.
		call("POST", "/push/removeToken?userId=t1", "");
		assertEquals(true, next("$.closed"));
		assertThrows(Exception.class, () -> open(token));
	}

	@Test
	public void pushQueryAndMarkMessages() throws Exception {
		// Broadcasts reach u1 through this connection because u1 has an open socket.
		open(call("GET", "/push/getToken?userId=u1", "", "$.data"));
		call("POST", "/push/pushEverybodyMessage", "{\"message\":\"m1\"}");
		call("POST", "/push/pushEverybodyMessages", "[{\"message\":\"m2\"}]");
		call("POST", "/push/pushSomebodyMessages?toUserId=u1", "[{\"message\":\"m3\"}]");
		// Frames arrive in push order, one per message, each carrying the stored row's message
		// field.
		assertEquals("m1m2m3", "" + next("$.message") + next("$.message") + next("$.message"));
		// Query parameters act as column = value filters; MESSAGE_ = m2 finds the stored m2 row
		// and yields its id.
		String id = call("POST", "/message/query", "{\"parameters\":{\"MESSAGE_\":\"m2\"}}", "$.data.dataResult[0].id");
		call("POST", "/message/markDownloaded?messageId=" + id, "");
		// After marking, that row matches IS_READED_ = Y.
		assertEquals("m2", call("POST", "/message/query", "{\"parameters\":{\"IS_READED_\":\"Y\"}}", "$.data.dataResult[0].message"));
		// A parameter key shaped like an SQL condition instead of a column name must yield state
		// 6100000, not rows.
		assertEquals(6100000, (int) call("POST", "/message/query", "{\"parameters\":{\"1=1 OR 1\":1}}", "$.state"));
	}

	@Test
	public void pushQueryAndDownloadFiles() throws Exception {
		// Links are the MD5 hex digests of the bytes "a" and "b"; the first is pushed to everyone
		// online, the second only to u2.
		String mine = DigestUtils.md5DigestAsHex("a".getBytes());
		String others = DigestUtils.md5DigestAsHex("b".getBytes());
		open(call("GET", "/push/getToken?userId=u1", "", "$.data"));
		call("POST", "/push/pushEverybodyFiles", "[{\"link\":\"" + mine + "\",\"storageId\":\"s1\"}]");
		// u2 has no open socket, so this row is stored but not sent.
		call("POST", "/push/pushSomebodyFiles?toUserId=u2", "[{\"link\":\"" + others + "\"}]");
		// Only u1's file reaches this socket.
		assertEquals(mine, next("$.link"));
		String id = call("POST", "/file/query", "{}", "$.data.dataResult[0].id");
		// The file query counts only u1's undownloaded files: 1 here, 0 after marking.
		assertEquals(1, (int) call("POST", "/file/query", "{}", "$.data.pageResult.totalCount"));
		call("POST", "/file/markDownloaded?fileId=" + id, "");
		assertEquals(0, (int) call("POST", "/file/query", "{}", "$.data.pageResult.totalCount"));
		// u1's own link yields its storage id s1. Another user's link fails with a cause saying
		// the file does not belong to the current user; an unknown link fails with a cause saying
		// the file does not exist.
		assertEquals("s1", call("GET", "/file/download?link=" + mine, "", "$.data"));
		assertEquals("文件不属于当前登录用户", call("GET", "/file/download?link=" + others, "", "$.cause"));
		assertEquals("文件不存在", call("GET", "/file/download?link=missing", "", "$.cause"));
	}

}
