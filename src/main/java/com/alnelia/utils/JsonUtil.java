package com.alnelia.utils;

import java.io.IOException;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * Parses the JSON text into an instance of clazz.
	 */
	public static <T> T convertValue(String json, Class<T> clazz) throws IOException {
		return MAPPER.readValue(json, clazz);
	}
}
