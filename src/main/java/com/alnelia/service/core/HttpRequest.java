/*
 * Defines the contract the factory hands out: the caller sets the address, parameters, headers and
 * timeouts, then calls execute with the expected result class. Status, body and error all come
 * back in one result object.
 */
package com.alnelia.service.core;

import com.alnelia.service.vo.HttpCallbackResultVO;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public interface HttpRequest {

	public void setUrl(String url);

	public void setNamespace(String namespace);

	public void setMethodName(String methodName);

	public void addHeaders(Map<String, String> headers);

	public void setUrlParams(Map<String, String> params) throws UnsupportedEncodingException;

	public void setJsonParams(String params);

	public void setPairParams(Map<String, String> params);

	public void setXmlParams(String params);

	/**
	 * The class chooses how the body is turned into the result; both HTTP implementations accept
	 * String.
	 */
	public <T> HttpCallbackResultVO<T> execute(Class<T> clazz);

	/** 设置连接请求超时时间 */
	public void setConnectionRequestTimeout(int connectionRequestTimeout);

	/** 设置连接超时时间 */
	public void setConnectTimeout(int connectTimeout);

	/** 设置socket超时时间 */
	public void setSocketTimeout(int socketTimeout);

}
