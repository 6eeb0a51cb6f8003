package com.alnelia.service.server;

import javax.xml.namespace.QName;

import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.headers.Header;
import org.apache.cxf.helpers.DOMUtils;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Adds the SOAP header that ServerAuthInInterceptor checks: one element holding a username and a
 * password element.
 */
public class ClientAddAuthInInterceptor extends AbstractPhaseInterceptor<SoapMessage> {

	private static final QName AUTH_HEADER = new QName("http://server.service.alnelia.com/", "authHeader");

	public ClientAddAuthInInterceptor() {
		// The prepare-send phase runs before the headers are written.
		super("prepare-send");
	}

	@Override
	public void handleMessage(SoapMessage message) throws Fault {
		Document doc = DOMUtils.createDocument();
		Element auth = doc.createElementNS(AUTH_HEADER.getNamespaceURI(), AUTH_HEADER.getLocalPart());
		Element username = doc.createElement("username");
		username.setTextContent("demo_user");
		Element password = doc.createElement("password");
		password.setTextContent("PASSWORD_PLACEHOLDER");
		auth.appendChild(username);
		auth.appendChild(password);
		message.getHeaders().add(new Header(AUTH_HEADER, auth));
	}

}
