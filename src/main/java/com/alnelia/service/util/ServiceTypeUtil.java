/*
 * Maps "restful" or "soap" to its ServiceType constant; any other name throws
 * ServiceTypeNotFoundException.
 */
package com.alnelia.service.util;

import com.alnelia.service.core.ServiceType;
import com.alnelia.service.exception.ServiceTypeNotFoundException;

public class ServiceTypeUtil {

	public static ServiceType getServiceTypeByName(String name) {
		// Case-sensitive; a null name throws NullPointerException.
		switch (name) {
		case "restful":
			return ServiceType.RESTFUL;

		case "soap":
			return ServiceType.SOAP;
		default:
			throw new ServiceTypeNotFoundException( "ServiceType " + name + " not found.");
		}
	}

}
