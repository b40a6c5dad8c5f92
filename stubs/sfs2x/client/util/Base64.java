// Stand-in for the SmartFoxServer 2X client's Base64 helper: standard Base64 with padding.
package sfs2x.client.util;

public class Base64 {

	public static String encodeBytes(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}
}
