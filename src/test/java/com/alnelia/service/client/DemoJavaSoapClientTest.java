package com.alnelia.service.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/**
 * Job 3: the SAAJ client against the stand-in in stubs/ for the SAP service.
 */
class DemoJavaSoapClientTest {

	@Test
	void printsTheReplyHoldingTheDateSent() throws Exception {
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			// Port 0 lets the system pick a free port; the socket is closed right away so the stub
			// can bind that port itself.
			port = socket.getLocalPort();
		}
		Process stub = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"stubs/SapMaterialService.java", String.valueOf(port)).redirectErrorStream(true).start();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			// the stand-in prints one line once it listens
			new BufferedReader(new InputStreamReader(stub.getInputStream(), StandardCharsets.UTF_8)).readLine();
			// Output is captured only after the stub's ready line has been read, so just the
			// client's printing is checked.
			System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
			DemoJavaSoapClient.main(new String[] {"http://localhost:" + port + "/sap/bc/srt/rfc/sap/ZSRM_MATNR_OUT_SERVICE"});
		} finally {
			System.setOut(out);
			stub.destroy();
		}
		String text = printed.toString(StandardCharsets.UTF_8);
		// The stub copies InDate into OutDate, so the date found in the reply is the one the
		// client sent.
		assertTrue(text.contains("add(23,15) = ") && text.contains("<OutDate>2017-03-15</OutDate>"), text);
	}
}
