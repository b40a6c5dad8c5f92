// Stand-in for the SmartFoxServer 2X data object: stores what was put; a missing key gives null, a wrong type throws ClassCastException.
package com.smartfoxserver.v2.entities.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class SFSObject implements ISFSObject {

	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public boolean containsKey(String key) {
		return values.containsKey(key);
	}

	public Integer getInt(String key) {
		return (Integer) values.get(key);
	}

	public Long getLong(String key) {
		return (Long) values.get(key);
	}

	public Float getFloat(String key) {
		return (Float) values.get(key);
	}

	public Boolean getBool(String key) {
		return (Boolean) values.get(key);
	}

	public String getUtfString(String key) {
		return (String) values.get(key);
	}

	public void putInt(String key, int value) {
		values.put(key, value);
	}

	public void putLong(String key, long value) {
		values.put(key, value);
	}

	public void putFloat(String key, float value) {
		values.put(key, value);
	}

	public void putBool(String key, boolean value) {
		values.put(key, value);
	}

	public void putUtfString(String key, String value) {
		values.put(key, value);
	}

	public void putLongArray(String key, Collection<Long> value) {
		values.put(key, new ArrayList<Long>(value));
	}

	public void putByteArray(String key, byte[] value) {
		values.put(key, value);
	}

	/**
	 * Plain key = value lines here; the real getDump prints a typed, nested layout.
	 */
	public String getDump() {
		StringBuilder dump = new StringBuilder();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			Object value = entry.getValue();
			dump.append(entry.getKey()).append(" = ").append(value instanceof byte[] ? Arrays.toString((byte[]) value) : value).append('\n');
		}
		return dump.toString();
	}

	@Override
	public String toString() {
		return getDump();
	}
}
