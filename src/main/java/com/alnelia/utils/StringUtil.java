package com.alnelia.utils;

public class StringUtil {

	/**
	 * Returns str with its first character lower-cased, e.g. "UserVO" gives "userVO".
	 */
	public static String firstCharToLowerCase(String str) {
		return Character.toLowerCase(str.charAt(0)) + str.substring(1);
	}
}
