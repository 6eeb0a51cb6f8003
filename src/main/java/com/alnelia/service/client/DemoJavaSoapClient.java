package com.alnelia.service.client;

import java.util.Iterator;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPConnectionFactory;
import javax.xml.soap.SOAPMessage;

import org.apache.commons.codec.binary.Base64;
import org.w3c.dom.Node;

public class DemoJavaSoapClient {

    public static void main(String[] args) {
        String a = "23";
        String b = "15";
        String dest = args.length > 0 ? args[0] : "http://10.1.1.60:8000/sap/bc/srt/rfc/sap/ZSRM_MATNR_OUT_SERVICE?sap-client=620&wsdl=1.1";

        try {
            // First create the connection
            SOAPConnectionFactory soapConnFact = SOAPConnectionFactory.newInstance();
            SOAPConnection conn = soapConnFact.createConnection();

            // Next, create the actual message
            MessageFactory msgFact = MessageFactory.newInstance();
            SOAPMessage msg = msgFact.createMessage();

            // Create the BASE64 user/pass for the web service
            String user = "demo-user";
            String pass = "PASSWORD_PLACEHOLDER";
            // The Basic credential is Base64 of "user:pass", with the bytes taken in the platform
            // default charset.
            String authorization = new String(Base64.encodeBase64((user + ":" + pass).getBytes()));

            // Build the request body
            SOAPBody body = msg.getSOAPBody();

            body.addChildElement("InDate").addTextNode("2017-03-15");
            // InMatnr is sent as an empty element.
            body.addChildElement("InMatnr").addTextNode("");

            // Create the http headers to set the header info
            MimeHeaders headers = msg.getMimeHeaders();
            headers.addHeader("SOAPAction", "#OP_IF_OP_ZTEST_ALL");
            headers.addHeader("Authorization", "Basic " + authorization );

            msg.writeTo(System.out);
            msg.saveChanges();

            // Finally send the message to the given destination
            SOAPMessage reply = conn.call(msg, dest);

            // Parse the reply and get the results
            body = reply.getSOAPBody();
            Iterator<?> iter = body.getChildElements();
            // Takes the first child of the first body element, then that node's first child. If
            // the body has no elements, iter.next() throws, and the catch below prints only the
            // message.
            Node resultOuter = ((Node) iter.next()).getFirstChild();
            Node result = resultOuter.getFirstChild();

            // a and b only label this output line; they are never sent in the request.
            System.out.println("add(" + a + "," + b + ") = " + result);

            reply.writeTo(System.out);
            // Close the connection
            conn.close();
        } catch (Exception e) {
            // Every failure, including the call itself, is reported only as its message.
            System.out.println(e.getMessage());
        }
    }

}
