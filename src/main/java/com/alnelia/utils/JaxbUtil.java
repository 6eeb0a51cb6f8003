package com.alnelia.utils;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class JaxbUtil {

	/**
	 * Unmarshals the xml into an instance of clazz.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T xml2Bean(Class<T> clazz, String xml) throws JAXBException {
		return (T) JAXBContext.newInstance(clazz).createUnmarshaller().unmarshal(new StringReader(xml));
	}
}
