/*
 * JAX-WS contract with three operations; the WebParam names fix the child element names a SOAP
 * request must use.
 */
package com.alnelia.service.server;

import java.util.List;

import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public interface HelloWorld {
	
	String test(@WebParam(name="text") String text, @WebParam(name="time") String time);
	
	User add(@WebParam(name="username") String username);
	
	List<User> listUser();
}
