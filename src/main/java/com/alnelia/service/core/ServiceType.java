package com.alnelia.service.core;

/**
 * 服务类别：soap ,rest
 */
public enum ServiceType {
	/**
	 * SOAP always maps to SoapServiceRequest, whatever request way is given.
	 */
	SOAP,RESTFUL ;
}
