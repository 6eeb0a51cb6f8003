/*
 * Unchecked exception that hands a message, a cause, or both straight to RuntimeException; the
 * Javadoc ties it to an unknown HTTP request method type.
 */
package com.alnelia.service.exception;

/***
 * 
 * 类功能说明：http 请求方法类型没有找到异常
 *
 */
public class RequestTypeNotFoundException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public RequestTypeNotFoundException(String msg) {
		super(msg);
	}
	
	public RequestTypeNotFoundException(Throwable e){
		super(e);
	}
	
	public RequestTypeNotFoundException(String msg, Throwable cause){
		super(msg,cause);
	}
}
