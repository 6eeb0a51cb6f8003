/*
 * Makes one call to a SOAP service whose WSDL is read when the program runs. CXF builds a client
 * from that WSDL, an authentication interceptor is added to its outgoing chain, and the "test"
 * operation is invoked with two string arguments.
 */
package com.alnelia.service.client;

import com.alnelia.service.server.ClientAddAuthInInterceptor;

import org.apache.cxf.endpoint.Client;
import org.apache.cxf.jaxws.endpoint.dynamic.JaxWsDynamicClientFactory;

public class CxfDynamicSoapClient {

    public static void main(String[] args) throws Exception {
        // Create a dynamic client
        JaxWsDynamicClientFactory dcf = JaxWsDynamicClientFactory.newInstance();
        Client client = dcf.createClient("http://localhost:9280/helloWorld?wsdl");

        // 需要密码的情况需要加上认证拦截器
        client.getOutInterceptors().add(new ClientAddAuthInInterceptor());

        // Invoke the service and get response object
        Object[] res = client.invoke("test", new Object[] {"空","2017-03-15"});
        System.out.println("response: " + res[0]);

    }
}
