/*
 * Lists HTTP methods; the factory only builds requests for POST and GET.
 */
package com.alnelia.service.core;

/**
 * http 请求的类型，GET,POST,PUT,DELETE
 */
public enum RequestWay {
	POST, GET, PUT, DELETE
}
