/*
 * Gives the text form of common HttpComponents content types as string constants, read once when
 * the class loads. It also has two helpers that build the atom+xml and form-urlencoded types with
 * a chosen charset.
 */
package com.alnelia.service.core;

import java.nio.charset.Charset;

import org.apache.http.entity.ContentType;

/****
 * org.apache.http.entity.ContentType常用类型的常量列表类
 *
 */
public final class ContentTypeList {
    //    *	"application/atom+xml"
    public static final String APPLICATION_ATOM_XML = ContentType.APPLICATION_ATOM_XML.toString();
    /**
     * The text is the MIME type followed by a charset parameter when one is passed, e.g. UTF-8
     * gives "application/atom+xml; charset=UTF-8". With a null charset it is just the MIME type.
     */
    public static String getApplicationAtomXmlByCharset(Charset charset) {
        return ContentType.create("application/atom+xml", charset).toString();
    }

    //    * "application/x-www-form-urlencoded"
    public static final String APPLICATION_FORM_URLENCODED = ContentType.APPLICATION_FORM_URLENCODED.toString();
    /**
     * Works like the atom helper: with UTF-8 the text is "application/x-www-form-urlencoded;
     * charset=UTF-8".
     */
    public static String getApplicationFormUrlencodedByCharset(Charset charset) {
        return ContentType.create("application/x-www-form-urlencoded", charset).toString();
    }

    //    * "application/json"
    public static final String APPLICATION_JSON = ContentType.APPLICATION_JSON.toString();

    //    * "application/octet-stream"
    public static final String APPLICATION_OCTET_STREAM = ContentType.APPLICATION_OCTET_STREAM.toString();

    //    * "application/svg+xml"
    public static final String APPLICATION_SVG_XML = ContentType.APPLICATION_SVG_XML.toString();

    //    * "application/xhtml+xml"
    public static final String APPLICATION_XHTML_XML = ContentType.APPLICATION_XHTML_XML.toString();

    //    * "application/xml"
    public static final String APPLICATION_XML = ContentType.APPLICATION_XML.toString();

    //    * "multipart/form-data"
    public static final String MULTIPART_FORM_DATA = ContentType.MULTIPART_FORM_DATA.toString();

    //    * "text/html"
    public static final String TEXT_HTML = ContentType.TEXT_HTML.toString();

    //    * "text/plain"
    public static final String TEXT_PLAIN = ContentType.TEXT_PLAIN.toString();

    //    * "text/xml"
    public static final String TEXT_XML = ContentType.TEXT_XML.toString();

    //    * "*/*"
    public static final String WILDCARD = ContentType.WILDCARD.toString();
}
