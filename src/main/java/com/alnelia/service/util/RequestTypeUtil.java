/*
 * Maps a lowercase request name to its RequestWay constant; any other name throws
 * RequestTypeNotFoundException.
 */
package com.alnelia.service.util;

import com.alnelia.service.core.RequestWay;
import com.alnelia.service.exception.RequestTypeNotFoundException;

public class RequestTypeUtil {

	public static RequestWay getRequestTypeByName(String name) {
		// Matching is case-sensitive, so "GET" is rejected, and a null name throws
		// NullPointerException.
		switch (name) {
		case "post":
			return RequestWay.POST;

		case "get":
			return RequestWay.GET;
			
		case "put":
			return RequestWay.PUT;
		
		case "delete":
			return RequestWay.DELETE;
		default:
			throw new RequestTypeNotFoundException( "RequestType " + name + " not found.");
		}
	}

}
