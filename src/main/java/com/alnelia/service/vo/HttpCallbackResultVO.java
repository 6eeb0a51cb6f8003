/*
 * Carries the outcome of one HTTP call: the status line, the content type split into MIME type and
 * charset, the raw body text, the headers, the body converted to T, and an error text. Every value
 * is set from outside through setters; nothing here checks or derives a value.
 */
package com.alnelia.service.vo;

import org.apache.http.Header;

/**
 * 类功能说明：http 请求的返回结果
 */
public class HttpCallbackResultVO<T> {

	/**响应状态码*/
	private int status;

	private String reasonPhrase;

	private String charset;

	/**
	 * Kept apart from charset: a Content-Type of text/plain; charset=UTF-8 is expected here as
	 * text/plain, with UTF-8 in charset.
	 */
	private String mimeType;

	/**响应体文本*/
	private String response;

	private Header[] headers;

	/**按 clazz 返回的结果*/
	private T result;

	/**错误信息*/
	private String error;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getReasonPhrase() {
		return reasonPhrase;
	}

	public void setReasonPhrase(String reasonPhrase) {
		this.reasonPhrase = reasonPhrase;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public Header[] getHeaders() {
		return headers;
	}

	public void setHeaders(Header[] headers) {
		this.headers = headers;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
