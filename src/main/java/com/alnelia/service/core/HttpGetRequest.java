/*
 * Sends a GET to the base address with the URL parameters appended, using the shared timeouts and
 * headers, and fills the result object. Only String is handled as a body type; for any other class
 * the result is null, while status and content-type data are still recorded. Protocol, I/O and
 * other exceptions are logged and stored as the error text instead of being thrown.
 */
package com.alnelia.service.core;

import com.alnelia.service.vo.HttpCallbackResultVO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HttpGetRequest extends AbstractHttpRequest {
	private static Logger log = LoggerFactory.getLogger(HttpGetRequest.class);

	@Override
	public <T> HttpCallbackResultVO<T> execute(Class<T> clazz) {

		// Supplies the result object and opens the client that the finally block closes.
		final HttpCallbackResultVO<T> callbackResult = super.execute(clazz);
		CloseableHttpResponse response = null;
		try {
			String url = addUrlParamsToAddress();

			HttpGet httpGet = new HttpGet(url);
			setConfig(httpGet);
			addHeaders(httpGet);

			/** Create a custom response handler */
			ResponseHandler<T> responseHandler = new ResponseHandler<T>() {

				@SuppressWarnings("unchecked")
				@Override
				public T handleResponse(final HttpResponse response) throws ClientProtocolException, IOException {

					setCommonCallbackResult(response, callbackResult);
					HttpEntity responseEntity = response.getEntity();
					// The body is always decoded as UTF-8, and a response with no entity gives
					// null.
					String responseBody = responseEntity != null ? EntityUtils.toString(responseEntity, Charset.forName("utf-8")) : null;
					if (clazz.getSimpleName().equals("String")) {
						callbackResult.setResponse(responseBody);
						return (T) responseBody;
					}

					// Non-String classes end here, so the result stays null while status fields
					// stay filled.
					return null;
				}
			};
			T responseBody = httpclient.execute(httpGet, responseHandler);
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
		} catch (Exception e) {
			e.printStackTrace();
			log.error(e.getLocalizedMessage());
			callbackResult.setError(e.getLocalizedMessage());
		} finally {
			try {
				if (response != null)
					response.close();
				// Closes the client opened by the base execute; the next execute creates a new
				// one.
				httpclient.close();
			} catch (IOException e) {
				response = null;
				e.printStackTrace();
				log.error(e.getLocalizedMessage());
			}
		}
		return callbackResult;
	}

}
