/*
 * Stand-in for the SAP material web service (ZSRM_MATNR_OUT_SERVICE) that DemoJavaSoapClient
 * calls; that SAP system can't be had here. JDK only. Start: java stubs/SapMaterialService.java <port>
 *
 * It listens on loopback and answers a POST of a SOAP 1.1 message: with no Basic Authorization
 * header, HTTP 401; otherwise an envelope whose body holds one response element, whose children
 * carry the values of the request's InDate and InMatnr elements.
 */
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpServer;

public class SapMaterialService {

	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try (exchange) {
				String authorization = exchange.getRequestHeaders().getFirst("Authorization");
				if (authorization == null || !authorization.startsWith("Basic ")) {
					exchange.sendResponseHeaders(401, -1);
					return;
				}
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());

				Document reply = factory.newDocumentBuilder().newDocument();
				Element envelope = reply.createElementNS(SOAP_ENV, "SOAP-ENV:Envelope");
				Element body = reply.createElementNS(SOAP_ENV, "SOAP-ENV:Body");
				Element response = reply.createElement("ZsrmMatnrOutResponse");
				response.appendChild(copy(request, reply, "InDate", "OutDate"));
				response.appendChild(copy(request, reply, "InMatnr", "OutMatnr"));
				reply.appendChild(envelope).appendChild(body).appendChild(response);

				exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
				exchange.sendResponseHeaders(200, 0);
				try (OutputStream out = exchange.getResponseBody()) {
					TransformerFactory.newInstance().newTransformer().transform(new DOMSource(reply), new StreamResult(out));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		server.start();
		System.out.println("SAP stand-in listening on http://localhost:" + port + "/");
	}

	/** An element named to, holding the text of the request's element named from. */
	private static Element copy(Document request, Document reply, String from, String to) {
		Element element = reply.createElement(to);
		element.setTextContent(request.getElementsByTagName(from).item(0).getTextContent());
		return element;
	}
}
