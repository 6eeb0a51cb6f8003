/*
 * Picks a request implementation from a service type and a request way. Null arguments and
 * unsupported pairs raise exceptions.
 */
package com.alnelia.service.core;

public class HttpClientFactory {

	public static HttpRequest createRequest(ServiceType service, RequestWay way) {

		if (service == null)
			throw new NullPointerException("service type is null");

		if (way == null)
			throw new NullPointerException("request way is null");
        switch (service) {
		case RESTFUL:

			// Only POST and GET are built for RESTFUL; PUT and DELETE reach the default and throw.
			switch (way) {
			case POST:
				return createPostRequest();
			case GET:
				return createGetRequest();
			default:
				throw new RuntimeException("not suport current request way of " + way.toString());
			}
		// SOAP ignores the way, although it must still be non-null because of the check above.
		case SOAP:
			return createSoapRequest();
		default:
			throw new RuntimeException("not suport current service type of " + way.toString());
		}
	}

	public static HttpRequest createPostRequest() {

		return new HttpPostRequest();
	}

	public static HttpRequest createGetRequest() {

		return new HttpGetRequest();
	}

	public static HttpRequest createSoapRequest() {

		return new SoapServiceRequest();
	}
}
