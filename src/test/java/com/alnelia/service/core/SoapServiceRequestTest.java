/*
 * Publishes HelloWorldImpl with CXF on a free port once for the whole class, then sends SOAP
 * requests built by HttpClientFactory to its WSDL URL. A RECEIVE interceptor records the
 * Content-Type of each incoming request, so tests can check how the client posted. The tests cover
 * a namespace read from the WSDL, a raw XML body bound to a JAXB class, and a fault answer.
 */
package com.alnelia.service.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.apache.cxf.phase.Phase;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.alnelia.service.server.HelloWorld;
import com.alnelia.service.server.HelloWorldImpl;
import com.alnelia.service.server.User;
import com.alnelia.service.vo.HttpCallbackResultVO;

/**
 * Job 6: SOAP requests against HelloWorldImpl, published without the auth interceptor.
 */
class SoapServiceRequestTest {

	private static Server server;

	private static String wsdl;

	/**
	 * Written by the server's thread inside the interceptor and read by the test thread, hence
	 * volatile.
	 */
	private static volatile String contentType;

	@BeforeAll
	static void publish() throws IOException {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
		factory.setServiceClass(HelloWorld.class);
		factory.setAddress("http://localhost:" + port + "/helloWorld");
		factory.setServiceBean(new HelloWorldImpl());
		// RECEIVE is the earliest inbound phase, so the Content-Type is recorded before the
		// message is processed.
		factory.getInInterceptors().add(new AbstractPhaseInterceptor<Message>(Phase.RECEIVE) {
			@Override
			public void handleMessage(Message message) {
				contentType = (String) message.get(Message.CONTENT_TYPE);
			}
		});
		server = factory.create();
		wsdl = "http://localhost:" + port + "/helloWorld?wsdl";
	}

	@AfterAll
	static void stop() {
		server.destroy();
	}

	@XmlRootElement
	public static class AddResult {
		/**
		 * A Java field can't be named return, so the element name is mapped here; the answer text
		 * in the first test also carries its value in a return element.
		 */
		@XmlElement(name = "return")
		public User user;
	}

	@Test
	void pairParamsWithTheNamespaceReadFromTheWsdl() {
		// No namespace is set here, so the request must take it from the WSDL at the URL.
		HttpRequest request = HttpClientFactory.createRequest(ServiceType.SOAP, RequestWay.GET);
		request.setUrl(wsdl);
		request.setMethodName("test");
		Map<String, String> pairs = new LinkedHashMap<String, String>();
		pairs.put("text", "a&b");
		pairs.put("time", "2017-03-15");
		request.setPairParams(pairs);

		HttpCallbackResultVO<String> result = request.execute(String.class);

		assertEquals(200, result.getStatus());
		// The result is the raw answer text, in which the & sent in a&b appears escaped as &amp;.
		assertTrue(result.getResult().contains("<return>Hello a&amp;b2017-03-15</return>"), result.getResult());
		assertTrue(contentType.startsWith("text/xml"), contentType);
	}

	@Test
	void xmlParamsBindTheAnswerToAnXmlRootElementClass() {
		HttpRequest request = HttpClientFactory.createRequest(ServiceType.SOAP, RequestWay.POST);
		request.setUrl(wsdl);
		request.setMethodName("add");
		request.setNamespace("http://server.service.alnelia.com/");
		request.setXmlParams("<username>张三</username>");

		User user = request.execute(AddResult.class).getResult().user;

		assertEquals("张三", user.getUsername());
		assertEquals("管理员", user.getRole().getRoleName());
	}

	@Test
	void aFaultAnswerIsStoredAsTheError() {
		HttpRequest request = HttpClientFactory.createRequest(ServiceType.SOAP, RequestWay.POST);
		request.setUrl(wsdl);
		request.setMethodName("nope");
		request.setNamespace("http://server.service.alnelia.com/");

		HttpCallbackResultVO<AddResult> result = request.execute(AddResult.class);

		// An unknown operation gets a 500 fault; its body lands in error, and result stays null
		// rather than being bound.
		assertEquals(500, result.getStatus());
		assertTrue(result.getError().contains("faultstring"), result.getError());
		AddResult typed = result.getResult();
		assertNull(typed);
	}
}
