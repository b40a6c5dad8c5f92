// Stand-in for the SmartFoxServer 2X data object: typed key/value parameters of requests and replies (see SFSObject).
package com.smartfoxserver.v2.entities.data;

import java.util.Collection;

/**
 * Declares only some of the real interface's getters and putters; putLong, for one, is absent.
 */
public interface ISFSObject {

	boolean containsKey(String key);

	Integer getInt(String key);

	Long getLong(String key);

	Float getFloat(String key);

	Boolean getBool(String key);

	String getUtfString(String key);

	void putInt(String key, int value);

	void putFloat(String key, float value);

	void putBool(String key, boolean value);

	void putUtfString(String key, String value);

	void putLongArray(String key, Collection<Long> value);

	void putByteArray(String key, byte[] value);

	String getDump();
}
