/*
 * Starts a standalone CXF endpoint for HelloWorld on local port 9280. ServerAuthInInterceptor is
 * on the inbound chain, so each call needs the header credentials. The main thread then sleeps for
 * 50 minutes and exits the JVM, which stops the server.
 */
package com.alnelia.service.server;

import org.apache.cxf.jaxws.JaxWsServerFactoryBean;

public class SoapServer {

	public static void main(String[] args) throws InterruptedException {
        System.out.println("Starting Server");
        HelloWorld implementor = new HelloWorldImpl();
        JaxWsServerFactoryBean svrFactory = new JaxWsServerFactoryBean();
        svrFactory.setServiceClass(HelloWorld.class);
        svrFactory.setAddress("http://localhost:9280/helloWorld");
        svrFactory.setServiceBean(implementor);
        svrFactory.getInInterceptors().add(new ServerAuthInInterceptor());
        svrFactory.create();
        System.out.println("Server ready...");
 
        Thread.sleep(50 * 60 * 1000);
        System.out.println("Server exiting");
        System.exit(0);
    } 
}
