/*
 * Unchecked exception that hands a message, a cause, or both to RuntimeException; the Javadoc ties
 * it to an unknown service type.
 */
package com.alnelia.service.exception;

/**
 * 
 * <p>类功能说明：服务类型没有找到异常</p>
 */
public class ServiceTypeNotFoundException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ServiceTypeNotFoundException(String msg) {
		super(msg);
	}
	
	public ServiceTypeNotFoundException(Throwable e){
		super(e);
	}
	
	public ServiceTypeNotFoundException(String msg, Throwable cause){
		super(msg,cause);
	}
}
