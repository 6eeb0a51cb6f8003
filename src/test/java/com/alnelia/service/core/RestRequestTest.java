/*
 * Runs RESTFUL GET and POST requests against an in-process HttpServer bound to loopback on a free
 * port, started fresh before each test and stopped after it. The /echo context answers with the
 * method, URI, X-Token header and body as plain text. The /json context returns the body with the
 * Content-Type it arrived with, so the same JSON comes back.
 */
package com.alnelia.service.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.alnelia.service.vo.HttpCallbackResultVO;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Jobs 4 and 5: GET and POST requests against a loopback server that echoes what it received.
 */
class RestRequestTest {

	private HttpServer server;

	private String base;

	@BeforeEach
	void start() throws IOException {
		// Loopback only, port 0 for a free port, and backlog 0 for the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/echo", this::echo);
		// answers the body it received, with the Content-Type it was sent with
		server.createContext("/json", exchange -> reply(exchange, exchange.getRequestHeaders().getFirst("Content-Type"),
				new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		server.start();
		base = "http://localhost:" + server.getAddress().getPort();
	}

	@AfterEach
	void stop() {
		// A zero delay closes the server at once, without waiting for open exchanges.
		server.stop(0);
	}

	private void echo(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		reply(exchange, "text/plain; charset=UTF-8", exchange.getRequestMethod() + " " + exchange.getRequestURI()
				+ " token=" + exchange.getRequestHeaders().getFirst("X-Token") + " body=" + body);
	}

	private static void reply(HttpExchange exchange, String contentType, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", contentType);
		// The length is the UTF-8 byte count, not the character count, so multi-byte text such as
		// 张三 gets a correct fixed-length response.
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	@Test
	void getSendsUrlParamsAndHeaders() throws Exception {
		HttpRequest request = HttpClientFactory.createRequest(ServiceType.RESTFUL, RequestWay.GET);
		// The padded URL still reaches /echo, so the spaces must be dropped before the request is
		// sent.
		request.setUrl(" " + base + "/echo ");
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("a", "x y");
		params.put("b", "2");
		request.setUrlParams(params);
		request.addHeaders(Collections.singletonMap("X-Token", "t1"));

		HttpCallbackResultVO<String> result = request.execute(String.class);

		assertEquals(200, result.getStatus());
		assertEquals("text/plain", result.getMimeType());
		assertEquals("UTF-8", result.getCharset());
		// LinkedHashMap keeps a before b, the space in x y is encoded as +, and with no body the
		// text ends in body=.
		assertEquals("GET /echo?a=x+y&b=2 token=t1 body=", result.getResult());
	}

	/**
	 * Public fields let Jackson bind the JSON answer without setters.
	 */
	public static class Answer {
		public String name;
		public int count;
	}

	@Test
	void postSendsJsonAndConvertsTheJsonAnswer() {
		HttpRequest request = HttpClientFactory.createRequest(ServiceType.RESTFUL, RequestWay.POST);
		request.setUrl(base + "/json");
		request.setJsonParams("{\"name\":\"张三\",\"count\":2}");

		Answer answer = request.execute(Answer.class).getResult();

		assertEquals("张三", answer.name);
		assertEquals(2, answer.count);
	}

	@Test
	void postSendsFormPairsBeforeJson() {
		HttpRequest request = HttpClientFactory.createRequest(ServiceType.RESTFUL, RequestWay.POST);
		request.setUrl(base + "/echo");
		Map<String, String> pairs = new LinkedHashMap<String, String>();
		pairs.put("user", "u 1");
		pairs.put("role", "r&2");
		request.setPairParams(pairs);
		request.setJsonParams("{\"ignored\":true}");

		// Only the pairs reach the body when JSON is also set; & is encoded as %26 and the space
		// as +, and sending no X-Token header gives token=null.
		assertEquals("POST /echo token=null body=user=u+1&role=r%262", request.execute(String.class).getResult());
	}
}
