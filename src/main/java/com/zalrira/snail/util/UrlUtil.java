package com.zalrira.snail.util;

import android.text.TextUtils;

public class UrlUtil {

	/**
	 * append Key-Value to a given url in the format of http protocol.
	 *[方法名] appendParam
	 *[功能说明] 给URL加参数
	 **/
	public static String appendParam(String originUrl, String key, String value) {
		// Key and value are added exactly as given, with no encoding. A null or empty URL comes
		// back unchanged.
		String newUrl;
		if (!TextUtils.isEmpty(originUrl)) {
			// A "?" anywhere in the URL means a query already exists, so the pair is joined with
			// "&".
			if (originUrl.contains("?")) {
				newUrl = originUrl + "&" + key + "=" + value;
			} else {
				newUrl = originUrl + "?" + key + "=" + value;
			}
			return newUrl;
		}else{
			return originUrl;
		}
	}
}
