/*
 * Holds the request state shared by the HTTP request types: address, URL parameters, JSON and form
 * bodies, headers and three timeouts, all filled through setters before execute. A subclass calls
 * super.execute first, which returns a fresh result object and stores a new client in the shared
 * httpclient field. The subclass then uses the protected helpers to build the final address, apply
 * the timeouts, copy the headers and record status and content-type details. setUrl must be called
 * before execute, or building the address throws. Namespace and method name are not supported at
 * this level.
 */
package com.alnelia.service.core;

import com.alnelia.service.vo.HttpCallbackResultVO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.cxf.common.util.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractHttpRequest implements HttpRequest {

    private static Logger log = LoggerFactory.getLogger(AbstractHttpRequest.class);

    /**请求地址*/
    protected String url;

    /**命名空间*/
    protected String namespace;

    /**方法名*/
    protected String methodName;

    /**请求头*/
    protected Map<String, String> headers;

    /**url请求参数*/
    protected String urlParams;

    /**
     * Raw JSON body text, stored as given; subclasses decide whether and how to send it.
     */
    protected String jsonParam;

    protected String xmlParam;

    /**
     * The caller's map itself is kept, so entries added to that map before execute still reach the
     * request.
     */
    protected Map<String, String> pairParams;

    /**连接请求超时*/
    protected int connectionRequestTimeout = 30000;

    /**连接超时*/
    protected int connectTimeout = 30000;

    /**响应请求超时*/
    protected int socketTimeout = 30000;

    /**HTTP 客户端*/
    protected CloseableHttpClient httpclient = null;

    @Override
    public void setConnectionRequestTimeout(int connectionRequestTimeout) {
        this.connectionRequestTimeout = connectionRequestTimeout;
    }

    @Override
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    @Override
    public void setSocketTimeout(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    /**
     * Every call throws, so only a subclass that overrides this can take a namespace.
     */
    @Override
    public void setNamespace(String ns) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setMethodName(String methodName) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setUrl(String url) {
        // A null, empty or whitespace-only url is rejected here, so addUrlParamsToAddress only
        // meets a null url when setUrl was never called.
        if (StringUtils.isEmpty(url))
            throw new NullPointerException("url is null");

        // Surrounding whitespace is trimmed.
        this.url = url.trim();
    }

    @Override
    public void setUrlParams(Map<String, String> params) throws UnsupportedEncodingException {
        if (null != params) {
            // Each pair becomes "&key=value" with only the value UTF-8 encoded, e.g. {q:"a b"}
            // gives "&q=a+b". An empty map stores "", and a null map leaves the previous urlParams
            // in place.
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append("&").append(entry.getKey()).append("=");
                sb.append(URLEncoder.encode(entry.getValue(), "utf-8"));
            }
            this.urlParams = sb.toString();
        }
    }

    @Override
    public void setJsonParams(String params) {
        this.jsonParam = params;
    }

    @Override
    public void setXmlParams(String params) {
        this.xmlParam = params;
    }

    @Override
    public void setPairParams(Map<String, String> params) {
        this.pairParams = params;
    }

    /**
     * Replaces any earlier header map instead of merging with it.
     */
    @Override
    public void addHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public <T> HttpCallbackResultVO<T> execute(Class<T> clazz) {

        HttpCallbackResultVO<T> callbackResult = new HttpCallbackResultVO<T>();

        // A new client is made on each call, and the field keeps only the latest one, which the
        // subclass closes when it finishes.
        httpclient = HttpClients.createDefault();

        if (log.isInfoEnabled()) {
            log.info("--> request urlParams is {}", urlParams);
            log.info("--> request jsonParams is {}", jsonParam);
            log.info("--> request pairParams is {}", pairParams);
        }

        return callbackResult;
    }

    /**
     * Applies the three timeouts, each 30000 ms unless set, to this one request.
     */
    protected void setConfig(HttpRequestBase httpRequest) {
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(connectTimeout)
                .setConnectionRequestTimeout(connectionRequestTimeout)
                .setSocketTimeout(socketTimeout).build();
        httpRequest.setConfig(config);
    }

    protected void addHeaders(HttpRequestBase httpRequest) {
        if (headers != null && headers.size() > 0) {
            log.info("--> request headers is {}", headers);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpRequest.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }

    protected String addUrlParamsToAddress() {

        if (url == null)
            throw new RuntimeException("request url is null.");

        if (urlParams == null || urlParams.trim().length() < 1)
            return url;

        if (url.contains("?")) {
            return url + urlParams;
        } else {
            return url + urlParams.replaceFirst("&", "?");
        }
    }

    /**
     * Status code and reason phrase are always copied. Charset and MIME type are set only when a
     * content type is found, and the charset stays null if that type carries none.
     */
    protected <T> void setCommonCallbackResult(HttpResponse response,
                                               HttpCallbackResultVO<T> callbackResult) {
        int status = response.getStatusLine().getStatusCode();
        callbackResult.setStatus(status);
        String reasonPhrase = response.getStatusLine().getReasonPhrase();
        callbackResult.setReasonPhrase(reasonPhrase);

        HttpEntity responseEntity = response.getEntity();
        ContentType contentType = ContentType.get(responseEntity);
        if (contentType != null) {
            Charset charset = contentType.getCharset();
            callbackResult.setCharset(charset == null ? null : charset.name());
            callbackResult.setMimeType(contentType.getMimeType());
        }
    }
}
