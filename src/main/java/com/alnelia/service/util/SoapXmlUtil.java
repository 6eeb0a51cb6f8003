/*
 * Extracts the body of a SOAP <methodName>Response element by plain string search and has JAXB
 * unmarshal it into a class annotated with @XmlRootElement. The response tag must declare its
 * prefix inline, as in <p:fooResponse xmlns:p="ns">, because the prefix and content are found by
 * matching that exact text.
 */
package com.alnelia.service.util;

import com.alnelia.utils.JaxbUtil;
import com.alnelia.utils.StringUtil;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlRootElement;

public class SoapXmlUtil {

	public static <T> T xml2Bean(Class<T> clazz, String xml, String methodName,String namespace)
			throws JAXBException {

		// find the namespace prefix declared on the <methodName>Response element
		String methodResponse = methodName + "Response";
		String methodResponse2Xmlns = methodResponse + " xmlns:";
		int prefixStart  = xml.indexOf(methodResponse2Xmlns);
		// This takes the first ="namespace anywhere in the XML, so it must come after prefixStart;
		// fooResponse xmlns:ns2="urn:x" yields prefix ns2.
		int prefixEnd = xml.indexOf("=\"" + namespace);
		String prefix = xml.substring(prefixStart, prefixEnd).replace(methodResponse2Xmlns, "");

		// take the inner content of the response element
		String methodResponse2Namespace = "<" + prefix + ":" + methodResponse2Xmlns + prefix + "=\"" + namespace + "\">";
		int contentStart = xml.indexOf(methodResponse2Namespace);
		int contentEnd = xml.indexOf("</" + prefix + ":" + methodResponse + ">");
		String content = xml.substring(contentStart, contentEnd).replace(methodResponse2Namespace, "");
		XmlRootElement xmlRootElement = clazz.getAnnotation(XmlRootElement.class);
		if (xmlRootElement == null) {
			throw new RuntimeException("clazz must have a annotation of @XmlRootElement");
		}

		String xmlRootElementName = xmlRootElement.name();
		// JAXB uses ##default when no name was given, so the simple class name passed through
		// StringUtil.firstCharToLowerCase becomes the root tag.
		if ("##default".equals(xmlRootElementName)) {
			xmlRootElementName = StringUtil.firstCharToLowerCase(clazz.getSimpleName());
		}

		// wrap the content in the bean's root element so JAXB can unmarshal it
		String beanXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><" + xmlRootElementName + ">"
				+ content + "</" + xmlRootElementName + ">";
        return JaxbUtil.xml2Bean(clazz, beanXml);
	}
	

}
