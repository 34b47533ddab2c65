/*
 * Thin static wrappers over fastjson for parsing and serializing.
 */
package com.obviro.ejiaxiu.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

public class JsonUtil {


	public static <T> T getObject(String json, Class<T> cls) {
		return JSON.parseObject(json, cls);
	}

	public static <T> List<T> getObjects(String json, Class<T> cls) {
		return JSON.parseArray(json, cls);
	}

	public static List<Map<String, String>> getKeyMapsList(String json) {
		// The anonymous TypeReference subclass keeps the full generic type at runtime, which no
		// Class object can express.
		return JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() {
		});
	}

	public static String createJsonString(Object value) {
		return JSON.toJSONString(value);
	}
}
