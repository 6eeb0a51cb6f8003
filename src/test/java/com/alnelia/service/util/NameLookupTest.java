/*
 * Checks the name look-ups in ServiceTypeUtil and RequestTypeUtil, and what HttpClientFactory and
 * a created request reject.
 */
package com.alnelia.service.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.alnelia.service.core.HttpClientFactory;
import com.alnelia.service.core.RequestWay;
import com.alnelia.service.core.ServiceType;
import com.alnelia.service.exception.RequestTypeNotFoundException;
import com.alnelia.service.exception.ServiceTypeNotFoundException;

/**
 * Job 7: name look-ups, and what the factory and its requests refuse.
 */
class NameLookupTest {

	@Test
	void knownNamesMapAndUnknownNamesThrow() {
		assertEquals(ServiceType.SOAP, ServiceTypeUtil.getServiceTypeByName("soap"));
		assertEquals(RequestWay.DELETE, RequestTypeUtil.getRequestTypeByName("delete"));
		// Matching is case-sensitive: soap maps to SOAP, but the name SOAP throws.
		assertThrows(ServiceTypeNotFoundException.class, () -> ServiceTypeUtil.getServiceTypeByName("SOAP"));
		// patch has no RequestWay, so the look-up throws its own exception type.
		assertThrows(RequestTypeNotFoundException.class, () -> RequestTypeUtil.getRequestTypeByName("patch"));
	}

	@Test
	void factoryRefusesRestfulPutAndRequestsAnEmptyUrl() {
		// A RESTFUL PUT fails at creation with some RuntimeException, and an empty URL fails in
		// setUrl with a NullPointerException.
		assertThrows(RuntimeException.class, () -> HttpClientFactory.createRequest(ServiceType.RESTFUL, RequestWay.PUT));
		assertThrows(NullPointerException.class, () -> HttpClientFactory.createRequest(ServiceType.RESTFUL, RequestWay.GET).setUrl(""));
	}
}
