/*
 * Sends a POST with URL parameters in the address and a body built from the form pairs or the JSON
 * text, using the shared timeouts and headers. The response handler records status, content type
 * and all response headers. It then returns the raw body for String, converts JSON bodies to the
 * requested class, and throws for anything else. I/O and protocol failures are logged and stored
 * as the error text.
 */
package com.alnelia.service.core;

import com.alnelia.service.vo.HttpCallbackResultVO;
import com.alnelia.utils.JsonUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpPostRequest extends AbstractHttpRequest {

	private static Logger log = LoggerFactory.getLogger(HttpPostRequest.class);

	@Override
	public <T> HttpCallbackResultVO<T> execute(Class<T> clazz) {

		final HttpCallbackResultVO<T> callbackResult = super.execute(clazz);
		CloseableHttpResponse response = null;
		try {
			String url = addUrlParamsToAddress();

			HttpPost httpPost = new HttpPost(url);
			setConfig(httpPost);
			addHeaders(httpPost);

			// A null entity means the POST goes out with no body.
			HttpEntity requestEntity = getRequestHttpEntity();

			if (requestEntity != null)
				httpPost.setEntity(requestEntity);

			/** Create a custom response handler */
			ResponseHandler<T> responseHandler = new ResponseHandler<T>() {

				@SuppressWarnings("unchecked")
				@Override
				public T handleResponse(final HttpResponse response) throws ClientProtocolException, IOException {

					setCommonCallbackResult(response, callbackResult);

					HttpEntity responseEntity = response.getEntity();
					// Decoded as UTF-8 whatever charset the response declares; a response with no
					// entity gives null.
					String responseBody = responseEntity != null ? EntityUtils.toString(responseEntity, Charset.forName("utf-8")) : null;

					if (log.isInfoEnabled()) {
						log.info("----------------------------------------");
						log.info("--> responseBody : {}", responseBody);
					}

					Header[] headers = response.getAllHeaders();
					callbackResult.setHeaders(headers);

					if (clazz.getSimpleName().equals("String")) {
						callbackResult.setResponse(responseBody);
						return (T) responseBody;
					}
					// getMimeType holds the type without its charset parameter, so
					// "application/json; charset=UTF-8" still matches here.
					if ("application/json".equals(callbackResult.getMimeType())) {
						return (T) JsonUtil.convertValue(responseBody, clazz);
					}

					// Reached by any non-String class when the type is not JSON. None of the
					// catches below handle it, so it leaves execute once the finally block has
					// closed the client.
					throw new RuntimeException("该MimeType还没有解析");
				}
			};
			T responseBody = httpclient.execute(httpPost, responseHandler);
			callbackResult.setResult(responseBody);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			log.error(e.getLocalizedMessage());
			callbackResult.setError(e.getLocalizedMessage());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			log.error(e.getLocalizedMessage());
			callbackResult.setError(e.getLocalizedMessage());
		} catch (final IOException e) {
			e.printStackTrace();
			log.error(e.getLocalizedMessage());
			callbackResult.setError(e.getLocalizedMessage());
		} finally {
			try {
				if (response != null)
					response.close();
				// Closes the client created in the base execute, on both the success and the
				// failure paths.
				httpclient.close();
			} catch (IOException e) {
				response = null;
				e.printStackTrace();
				log.error(e.getLocalizedMessage());
			}
		}
		return callbackResult;
	}

	/**
	 * Form pairs take precedence: when pairParams has entries, jsonParam is not sent at all.
	 */
	private HttpEntity getRequestHttpEntity() throws UnsupportedEncodingException {

		if (pairParams != null && pairParams.size() > 0) {
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> entry : pairParams.entrySet()) {

				nvps.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}

			return new UrlEncodedFormEntity(nvps);
		}

		// The trimmed JSON must be longer than one character, so "{}" is sent but "" or a lone "{"
		// gives no body.
		if (jsonParam != null && jsonParam.trim().length() > 1) {
			return new StringEntity(jsonParam, ContentType.APPLICATION_JSON);
		}

		return null;
	}
}
