/*
 * Runs SoapServer.main on a daemon thread, waits until its WSDL answers, then calls the service
 * through CXF proxies built by client, with or without ClientAddAuthInInterceptor. The tests check
 * the dynamic client's printed answer, the authorised add and listUser results, and the faults
 * returned for a missing header or a wrong password.
 */
package com.alnelia.service.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.xml.ws.soap.SOAPFaultException;

import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.interceptor.Interceptor;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import com.alnelia.service.client.CxfDynamicSoapClient;

/**
 * Jobs 1 and 2: the service as SoapServer.main publishes it, called by the CXF clients.
 */
class SoapServerTest {

	/**
	 * Fixed port: main is called with no arguments, so this must match the address that main
	 * publishes at.
	 */
	private static final String ADDRESS = "http://localhost:9280/helloWorld";

	@BeforeAll
	static void startServer() throws Exception {
		Thread server = new Thread(() -> {
			try {
				SoapServer.main(new String[0]);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		server.setDaemon(true);
		server.start();
		// Polls the WSDL up to 100 times, 100 ms apart, which is about ten seconds, and returns on
		// the first 200.
		for (int i = 0; i < 100; i++) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(ADDRESS + "?wsdl").openConnection();
				if (connection.getResponseCode() == 200) {
					return;
				}
			} catch (IOException notYet) {
				// the server is still starting
			}
			Thread.sleep(100);
		}
		throw new IllegalStateException("the service did not start");
	}

	@SafeVarargs
	private static HelloWorld client(Interceptor<? extends Message>... outInterceptors) {
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		factory.setServiceClass(HelloWorld.class);
		factory.setAddress(ADDRESS);
		factory.getOutInterceptors().addAll(Arrays.asList(outInterceptors));
		return (HelloWorld) factory.create();
	}

	@Test
	void dynamicClientPrintsTheResponse() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		try {
			CxfDynamicSoapClient.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Passing the captured text as the message shows the full output when the expected line is
		// missing.
		assertTrue(printed.toString(StandardCharsets.UTF_8).contains("response: Hello 空2017-03-15"), printed.toString(StandardCharsets.UTF_8));
	}

	@Test
	void authorisedCallsAnswer() {
		HelloWorld helloWorld = client(new ClientAddAuthInInterceptor());

		User user = helloWorld.add("张三");
		assertEquals("张三", user.getUsername());
		// Both add and listUser go through with the header, so one client serves both calls.
		assertEquals("r12", user.getRole().getRoleId());

		List<User> users = helloWorld.listUser();
		assertEquals(2, users.size());
		assertEquals("u1", users.get(0).getUsername());
		assertEquals("总经理", users.get(1).getRole().getRoleName());
	}

	@Test
	void callsWithoutTheHeaderOrWithAWrongPasswordAreRefused() {
		SOAPFaultException noHeader = assertThrows(SOAPFaultException.class, () -> client().test("a", "b"));
		assertEquals("根本就没有Header，不能调用", noHeader.getMessage());

		// runs after ClientAddAuthInInterceptor has added the header, before it is written
		HelloWorld wrongPassword = client(new ClientAddAuthInInterceptor(), new AbstractPhaseInterceptor<SoapMessage>("pre-stream") {
			@Override
			public void handleMessage(SoapMessage message) {
				// get(0) relies on the auth header being the only header on the message at this
				// point.
				Element auth = (Element) message.getHeaders().get(0).getObject();
				// The DOM element is changed in place, so the header written out keeps the
				// username but carries the wrong password.
				auth.getElementsByTagName("password").item(0).setTextContent("wrong");
			}
		});
		SOAPFaultException refused = assertThrows(SOAPFaultException.class, () -> wrongPassword.listUser());
		assertEquals("用户名密码不正确！", refused.getMessage());
	}
}
