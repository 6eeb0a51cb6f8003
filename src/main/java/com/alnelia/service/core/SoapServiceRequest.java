/*
 * Sends one SOAP call by HTTP POST and turns the reply into a callback result. execute builds the
 * envelope with getRequestHttpEntity, posts it with the inherited client and headers, and hands
 * the reply to a response handler that returns either the raw body or a bean unmarshalled by
 * SoapXmlUtil. Both envelope building and unmarshalling need the target namespace. getNameSpace
 * takes it from the setter or, when that is empty, reads it from the WSDL at the request url and
 * stores it back.
 */
package com.alnelia.service.core;

import com.alnelia.service.util.SoapXmlUtil;
import com.alnelia.service.vo.HttpCallbackResultVO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.nio.charset.Charset;
import java.util.Map;

import javax.wsdl.Definition;
import javax.wsdl.WSDLException;
import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLReader;
import javax.xml.bind.JAXBException;

import org.apache.commons.codec.binary.Base64;
import org.apache.cxf.common.util.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.EntityBuilder;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 类功能说明：执行soap服务类
 *
 */
public class SoapServiceRequest extends AbstractHttpRequest{

	private static Logger log = LoggerFactory.getLogger(SoapServiceRequest.class);
	
	@Override
	public void setNamespace(String ns) {
		this.namespace = ns;
	}
	
	@Override
	public void setMethodName(String methodName){
		this.methodName = methodName;
	}
	
	@Override
	public void setXmlParams(String params){
		this.xmlParam = params;
	}
	
	/**
	 * Returns the namespace the caller set. Otherwise it loads the WSDL from the same url as the
	 * POST and uses the namespace bound to the tns prefix. The value is saved through
	 * setNamespace, so later calls on this instance skip the WSDL read. A WSDL failure becomes a
	 * RuntimeException.
	 */
	private String getNameSpace(){
		if(!StringUtils.isEmpty(this.namespace)){
			return this.namespace;
		}
		//get soap namespace by wsdl
		try {
			
			WSDLFactory factory = WSDLFactory.newInstance();
			WSDLReader reader = factory.newWSDLReader();
			
			// When an Authorization header is present, its Basic credentials are installed as the
			// JVM-wide default Authenticator so the WSDL fetch below can authenticate; this
			// replaces any default set elsewhere.
			if(headers != null){
				for(Map.Entry<String, String> entry : headers.entrySet()){
					if("Authorization".equals(entry.getKey())){
						String val =entry.getValue();
						String encodingPasswd = val.replace("Basic ", "");
						byte[] bytes = Base64.decodeBase64(encodingPasswd.trim());
						// The decoded text is split at the first ':'. ap[0] is the user and ap[1]
						// the password.
						String[] ap = new String(bytes).split(":", 2);
						Authenticator.setDefault(new Authenticator(){
							
							@Override
							protected PasswordAuthentication getPasswordAuthentication() {
								return new PasswordAuthentication(ap[0], ap[1].toCharArray());
							}
							
						});
					}
				}
			}
			
			Definition definition = reader.readWSDL(url);
			setNamespace(definition.getNamespace("tns"));
			return this.namespace;
		} catch (WSDLException e) {
			e.printStackTrace();
			log.error("--> get soap namespace by wsdl error. detail is {}", e.getLocalizedMessage());
			throw new RuntimeException("soap webservice namespace is null.");
		}
	}

    /**
     * <p>功能描述：执行</p>
     * @param clazz
     * 方法执行返回类型
     */
	@SuppressWarnings("unchecked")
	@Override
	public <T> HttpCallbackResultVO<T> execute(final Class<T> clazz) {
		// The handler below writes status, body and error into this object, and the same object is
		// returned at the end.
		final HttpCallbackResultVO<T> callbackResult =   super.execute(clazz);
		CloseableHttpResponse response = null;
        try {
            HttpPost httpPost = new HttpPost(this.url);
            System.out.println("请求url："+this.url);
            setConfig(httpPost);
            addHeaders(httpPost);
            
            //add request body
            HttpEntity requestEntity = getRequestHttpEntity();
            if(requestEntity != null){
            	httpPost.setEntity(requestEntity);
            }
            
            //handle response
            ResponseHandler<T> responseHandler = new ResponseHandler<T>(){
				@Override
				public T handleResponse(HttpResponse response) throws ClientProtocolException, IOException {	
					
					setCommonCallbackResult(response, callbackResult);
					HttpEntity responseEntity = response.getEntity();
					String responseBody = null;
					
					if (responseEntity != null) {
						// UTF-8 is used only when the response entity declares no charset of its
						// own.
						responseBody = EntityUtils.toString(responseEntity, Charset.forName("utf-8"));
					}
					callbackResult.setResponse(responseBody);
					
					if(log.isInfoEnabled()){
						log.info("--------------------------------------------------");
						log.info("--> responseBody : {}", responseBody);
					}
					
					log.info("--> status = {}", callbackResult.getStatus());
					if(callbackResult.getStatus() >= 200 && callbackResult.getStatus() <= 299){
						
						if("String".equals(clazz.getSimpleName())){
							callbackResult.setResponse(responseBody);
							return (T)responseBody;
						}
						
						T retVal = null;
						try {
							retVal = SoapXmlUtil.xml2Bean(clazz, responseBody, methodName, getNameSpace());
						} catch (JAXBException e) {
							e.printStackTrace();
							log.error(e.getLocalizedMessage());
							callbackResult.setError(e.getLocalizedMessage());
						}
						return retVal;
					}else{
						log.error("--> error detail is {}", responseBody);
						callbackResult.setError(responseBody);
					}
					
					// Only a String clazz receives the error body as its result; any other gets null.
					return "String".equals(clazz.getSimpleName()) ? (T)responseBody : null;
				}
            };
            // The handler's return value becomes the result; status, body and error were already
            // set inside the handler.
            T result = this.httpclient.execute(httpPost, responseHandler);
            
            callbackResult.setResult(result);
            
        } catch (Exception e) {
        	e.printStackTrace();
            log.error(e.getLocalizedMessage());
            callbackResult.setError(e.getLocalizedMessage());
            throw new RuntimeException(e);
        } finally {
            try {
                if (null != response) {
                    response.close();
                }
                // The client is closed after every call, whether it succeeded or failed.
                this.httpclient.close();
            } catch (IOException e) {
            	response = null;
            	e.printStackTrace();
                log.error(e.getLocalizedMessage());
            }
        }
        
        return callbackResult;
	}

	/**
	 * Builds the envelope. Non-empty xmlParam takes precedence over pairParams. For example,
	 * methodName "test" with {text=a&b} gives <zlp:test><text>a&amp;b</text></zlp:test>.
	 */
	private HttpEntity getRequestHttpEntity() throws UnsupportedEncodingException{
		StringBuilder soapRequestData = new StringBuilder();
		soapRequestData.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");  
		// The zlp prefix is bound to the resolved namespace, which qualifies the method element
		// below; this call may trigger the WSDL read.
		soapRequestData.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:zlp=\"" + getNameSpace() + "\">");  
		soapRequestData.append("<soapenv:Header/>");  
		soapRequestData.append("<soapenv:Body>");  
		soapRequestData.append("<zlp:" + this.methodName + ">");  
		
		log.info("--> begin请求参数");
		// xmlParam is appended unchanged, so it must already be well-formed XML. Only pair values
		// go through escapeXmlText, and their keys are used as element names as they stand.
		if(!StringUtils.isEmpty(this.xmlParam)){
			if(log.isInfoEnabled()){
				log.info("--> request xmlParam = {}" , this.xmlParam);
			}
			soapRequestData.append(xmlParam);
		}else if(pairParams != null){
			for(Map.Entry<String, String> entry : pairParams.entrySet()){
				String key = entry.getKey();
				log.info("<{}>{}</{}>", key, entry.getValue(), key);
				soapRequestData.append("<" + key + ">" + escapeXmlText(entry.getValue()) + "</" + key + ">");
			}
		}
		log.info("--> end请求参数");
		soapRequestData.append("</zlp:" + this.methodName + ">");  
		soapRequestData.append("</soapenv:Body>");  
		soapRequestData.append("</soapenv:Envelope>");
		
		String requestData = soapRequestData.toString();
		if(log.isInfoEnabled()){
			log.info("--> request data is {}", requestData);
		}
		// The envelope is sent as UTF-8 bytes with a text/xml type naming the same charset, which
		// matches the XML declaration.
		byte[] b = requestData.getBytes("UTF-8");
		EntityBuilder entityBuilder = EntityBuilder.create();
		entityBuilder.setContentType(ContentType.create("text/xml", "UTF-8"));
		return entityBuilder.setBinary(b).build();
	}
	
	/**
	 * Replaces the five XML special characters with entity references and copies every other
	 * character, so "a<b" becomes "a&lt;b"; a null value returns null.
	 */
	private static String escapeXmlText(String value){
		if(value == null){
			return null;
		}
		StringBuilder sb = new StringBuilder(value.length());
		for(int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	
}
