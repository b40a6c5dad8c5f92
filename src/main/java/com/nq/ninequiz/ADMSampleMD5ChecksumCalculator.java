/*
 * Computes the checksum that verifies an ADM message. The extras are sorted by the UTF-8 bytes of
 * their keys, joined as key:value pairs separated by commas, hashed with MD5 over their UTF-8
 * bytes and returned as Base64 text. calculateChecksum runs these three steps in order and uses
 * the nested comparator for the sort.
 */
package com.nq.ninequiz;

import android.util.Base64;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class ADMSampleMD5ChecksumCalculator {

	public String calculateChecksum(Map<String,String> map) {
		// sort the map and serialize it
		String serializedString = serializeSortedParams(map);

		// compute md5 on the string
		byte[] md5 = md5Digest(serializedString);

		// encode to Base64
		byte[] encodedBase64 = Base64.encode(md5,Base64.DEFAULT);

		// return the string representation of the base64 byte array
		return new String(encodedBase64);
	}

	/** Convert the Map to a String representation. In other words name:value,name1:value1,etc.
	 *
	 * @param map - the map to traverse and convert to string
	 * @return - string representation of the map
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private String serializeSortedParams(Map<String,String> map) {
		// Sorting makes the result independent of the map's iteration order: for {b=2, a=1} the
		// output is a:1,b:2. An empty map gives an empty string.
		TreeMap<String,String> sorted_map = new TreeMap(new UTF8CodeUnitStringComparator());
		sorted_map.putAll(map);
		StringBuilder serialized_map = new StringBuilder();
		int count = 1;
		for (Map.Entry<String,String> entry : sorted_map.entrySet()) {
			String formattedString = String.format("%s:%s",entry.getKey(),entry.getValue());
			serialized_map.append(formattedString);
			// count is compared before it is incremented, so a comma follows every entry except
			// the last. With two entries, 1 < 2 adds one comma and 2 < 2 adds none.
			if (count++ < sorted_map.size()) {
				serialized_map.append(",");
			}
		}
		return serialized_map.toString();
	}

	/**
	 * Compute and return the digested MD5 from a given input string.  NOTE: The input string has be converted
	 * to UTF-8 format
	 *
	 * @param input - the string to compute the MD5
	 * @return - digestive bytes of the MD5 checksum
	 */
	private byte[] md5Digest(String input) {

		// convert the input string to bytes in UTF-8 encoding
		byte[] bytesOfMessage=null;
		try {
			bytesOfMessage = input.getBytes("UTF-8");
		}
		catch (final UnsupportedEncodingException e) {
			// Every Java platform is required to support UTF-8, so this wrapping exception is not
			// expected to be thrown.
			throw new RuntimeException("UTF-8 not supported!",e);
		}

		 // compute the MD5 hash
		MessageDigest md=null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (final NoSuchAlgorithmException e) {
			throw new RuntimeException("MD5 not supported!",e);
		}
		md.update(bytesOfMessage);
		byte[] digest = md.digest();
		return digest;
	}

	/**
	 * Compare two unicode strings by their byte arrays representation
	 */
	class UTF8CodeUnitStringComparator implements Serializable, Comparator {
		private UTF8CodeUnitStringComparator() {
		}

		@Override
		public int compare(Object o, Object p1) {
			return compareUtf8Bytes((String)o,(String)p1);
		}

		public int compareUtf8Bytes(String a, String b) {
			byte[] aBytes;
			byte[] bBytes;

			 // get a byte[] that represents a, put this in aBytes (bits 0-7 of aBytes are the byte representation in UTF8 of a)
			try {
				aBytes = a.getBytes("UTF-8");
			}
			catch (final UnsupportedEncodingException e) {
				throw new RuntimeException("UTF-8 not supported!",e);
			}
			 // get a byte[] that represents b, as above
			try {
				bBytes = b.getBytes("UTF-8");
			}
			catch (final UnsupportedEncodingException e1) {
				throw new RuntimeException("UTF-8 not supported!",e1);
			}
			// find the minimum length
			final int min = Math.min(aBytes.length,bBytes.length);
			// compare each element in the byte arrays
			for(int i=0;i<min;i++) {
				// compare each byte, if they are the same in each array, keep going
				// otherwise return byteA - byteB
				final int byteA = aBytes[i]&0xff;
				final int byteB = bBytes[i]&0xff;
				if(byteA!=byteB) {
					return byteA-byteB;
				}
			}
			 // if both have the same bytes in the first part (from 0 to min position), then return the length difference
			return aBytes.length-bBytes.length;
		}
	}
}
