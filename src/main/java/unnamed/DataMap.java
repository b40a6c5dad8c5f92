package unnamed;

import android.text.TextUtils;

import com.google.android.gms.wearable.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

/**
 * A simple key-value container. It can hold {@link Asset}, {@code byte[]}, {@code float[]},
 * {@code long[]}, {@code String}, {@code String[]}, {@link ArrayList}s, nested DataMaps and
 * boxed primitives.
 */
public class DataMap {

    /**
     * Values are stored as given; arrays and lists are not copied, so later changes by the caller
     * show through.
     */
    private final HashMap<String, Object> map = new HashMap<String, Object> ();

    /** Returns the number of entries in the DataMap. */
    public int size() {
        return map.size();
    }

    /**
     * Returns the set of keys of the DataMap.
     */
    public Set<String> keySet() {
        return map.keySet();
    }

    /**
     * Returns the object associated with {@code key} cast to type {@code T}, or {@code null} if no
     * mapping exists.
     */
    public <T> T get(String key) {
        // The cast is unchecked; asking for the wrong type fails only where the result is used,
        // with a ClassCastException.
        return (T) map.get(key);
    }

    /**
     * Inserts a {@link DataMap} value into the mapping of the DataMap, replacing any existing value
     * for the given key.
     */
    public void putDataMap(String key, DataMap value) {
        map.put(key, value);
    }

    /**
     * Inserts a {@link DataMap} {@link ArrayList} value into the mapping of the DataMap,
     * replacing any existing value for the given key.
     */
    public void putDataMapArrayList(String key, ArrayList<DataMap> value) {
       map.put(key, value);
    }

    /**
     * Inserts a {@link Integer} {@link ArrayList} value into the mapping of the DataMap,
     * replacing any existing value for the given key.
     */
    public void putIntegerArrayList(String key, ArrayList<Integer> value) {
        map.put(key, value);
    }

    /**
     * Inserts a {@link String} {@link ArrayList} value into the mapping of the DataMap,
     * replacing any existing value for the given key.
     */
    public void putStringArrayList(String key, ArrayList<String> value) {
        map.put(key, value);
    }

    /**
     * Inserts an {@link Asset} value into the mapping of the DataMap, replacing
     * any existing value for the given key.  {@code value} may be null.
     */
    public void putAsset(String key, Asset value) {
        map.put(key, value);
    }

    /**
     * Inserts a {@code String} value into the mapping of the DataMap, replacing
     * any existing value for the given key.  Either key or value may be null.
     */
    public void putString(String key, String value) {
        map.put(key, value);
    }

    /** Inserts a boolean value into the mapping of the DataMap, replacing any existing value for the given key. */
    public void putBoolean(String key, boolean value) {
        map.put(key, value);
    }

    /** Inserts a {@code byte} value into the mapping of the DataMap, replacing any existing value for the given key. */
    public void putByte(String key, byte value) {
        map.put(key, value);
    }

    /** Inserts an {@code int} value into the mapping of the DataMap, replacing any existing value for the given key. */
    public void putInt(String key, int value) {
        map.put(key, value);
    }

    /** Inserts a {@code long} value into the mapping of the DataMap, replacing any existing value for the given key. */
    public void putLong(String key, long value) {
        map.put(key, value);
    }

    /** Inserts a {@code float} value into the mapping of the DataMap, replacing any existing value for the given key. */
    public void putFloat(String key, float value) {
        map.put(key, value);
    }

    /** Inserts a {@code double} value into the mapping of the DataMap, replacing any existing value for the given key. */
    public void putDouble(String key, double value) {
        map.put(key, value);
    }

    /**
     * Inserts a {@code byte[]} value into the mapping of the DataMap, replacing
     * any existing value for the given key. Either key or value may be null.
     */
    public void putByteArray(String key, byte[] value) {
        map.put(key, value);
    }

    /**
     * Inserts a {@code long[]} value into the mapping of the DataMap, replacing
     * any existing value for the given key. Either key or value may be null.
     */
    public void putLongArray(String key, long[] value) {
        map.put(key, value);
    }

    /**
     * Inserts a {@code float[]} value into the mapping of the DataMap, replacing
     * any existing value for the given key. Either key or value may be null.
     */
    public void putFloatArray(String key, float[] value) {
        map.put(key, value);
    }

    /**
     * Inserts a {@code String[]} value into the mapping of the DataMap, replacing
     * any existing value for the given key. Either key or value may be null.
     */
    public void putStringArray(String key, String[] value) {
        map.put(key, value);
    }

    /**
     * Two DataMaps are equal when they hold the same keys with equal values. Arrays are compared
     * by content; {@link Asset}s by digest when present, otherwise by their data.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DataMap)) {
            return false;
        }

        // Equality is by content, but hashCode uses the map's own hashes, which for arrays are
        // identity based; two equal DataMaps holding arrays may hash differently.
        return dataMapsEqual(this, (DataMap) obj);
    }

    private static boolean dataMapsEqual(DataMap dataMap1, DataMap dataMap2) {
        // Checking size first means every key of the second map is covered once every key of the
        // first matches.
        if (dataMap1.size() != dataMap2.size()) {
            return false;
        }

        for (String key : dataMap1.keySet()) {
            Object value1 = dataMap1.get(key);
            // A key missing from the second map reads as null here, so it matches only an explicit
            // null value in the first.
            Object value2 = dataMap2.get(key);
            // Arrays and Assets need this branch because their equals compares identity, not
            // content.
            if (value1 instanceof Asset) {
                if (!(value2 instanceof Asset) || !assetsEqual((Asset) value1, (Asset) value2)) {
                    return false;
                }
            } else if (value1 instanceof String[]) {
                if (!(value2 instanceof String[])
                        || !Arrays.equals((String[]) value1, (String[]) value2)) {
                    return false;
                }
            } else if (value1 instanceof long[]) {
                if (!(value2 instanceof long[]) || !Arrays.equals((long[]) value1, (long[]) value2)) {
                    return false;
                }
            } else if (value1 instanceof float[]) {
                if (!(value2 instanceof float[])
                        || !Arrays.equals((float[]) value1, (float[]) value2)) {
                    return false;
                }
            } else if (value1 instanceof byte[]) {
                if (!(value2 instanceof byte[]) || !Arrays.equals((byte[]) value1, (byte[]) value2)) {
                    return false;
                }
            } else if (value1 == null || value2 == null) {
                if (value1 != value2) {
                    return false;
                }
            } else if (!value1.equals(value2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * When the first Asset has a non-empty digest only digests are compared, so the data is
     * ignored; with no digest the raw bytes are compared instead.
     */
    private static boolean assetsEqual(Asset asset1, Asset asset2) {
        if (asset1 == null || asset2 == null) {
            return asset1 == asset2;
        }

        if (!TextUtils.isEmpty(asset1.b())) {
            return asset1.b().equals(asset2.b());
        }

        return Arrays.equals(asset1.a(), asset2.a());
    }

    @Override
    public int hashCode() {
        // Example: a map hash of 3 gives 87.
        return map.hashCode() * 29;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
