/*
 * Checks each incoming SOAP call for header credentials in the pre-invoke phase, before the
 * service method runs. Only the first SOAP header is examined. It must contain exactly one
 * username element and one password element, and their text must equal the fixed pair in the code.
 * In any other case a Fault is thrown, which ends the call with an error instead of invoking the
 * method.
 */
package com.alnelia.service.server;

import java.util.List;

import org.apache.cxf.binding.soap.SoapMessage;
import org.apache.cxf.headers.Header;
import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.phase.AbstractPhaseInterceptor;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ServerAuthInInterceptor extends AbstractPhaseInterceptor<SoapMessage> {

    public ServerAuthInInterceptor() {
        super("pre-invoke");
    }
	
	@Override
	public void handleMessage(SoapMessage message) throws Fault {
		List<Header> headers = message.getHeaders();
		  
        //如果根本就没有添加SoapHeader，抛出一个fault，请求终止。
        if (headers == null || headers.size() < 1){
            throw new Fault(new IllegalArgumentException("根本就没有Header，不能调用"));
        }else{
        	
        	// Any further headers are ignored. A tag count other than one, whether zero or a
        	// duplicate, is rejected below.
        	Header firstHeader = headers.get(0);
            Element ele = (Element) firstHeader.getObject();
            NodeList usernameNode = ele.getElementsByTagName("username");
            NodeList passwordNode = ele.getElementsByTagName("password");
            
            if (usernameNode.getLength() != 1){
                throw new Fault(new IllegalArgumentException("用户名的格式不正确！"));
            }
            
            if (passwordNode.getLength() != 1){
                throw new Fault(new IllegalArgumentException("密码的格式不正确！"));
            }
            
            String username = usernameNode.item(0).getTextContent();
            String password = passwordNode.item(0).getTextContent();
            
            System.out.println("--> username: " + username);  
            System.out.println("--> password: ******"); 
            
            if("demo_user".equals(username) && "PASSWORD_PLACEHOLDER".equals(password)){
            	//do nothing
            }else{
            	throw new Fault(new IllegalArgumentException("用户名密码不正确！"));
            }
        }
	}

}
