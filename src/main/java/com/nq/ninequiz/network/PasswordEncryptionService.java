package com.nq.ninequiz.network;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * PBKDF2 hashing and salt creation for stored passwords.
 */
public class PasswordEncryptionService {
	 
	/**
	* This method hashes a password with PBKDF2, using the existing salt and 1000 iterations.
	*
	* @param password The text that is to be hashed.
	* @param salt The unique value that we are using to make the password more complicated.
	* @return The finished value of the hashed password.
	* @throws NoSuchAlgorithmException
	* @throws InvalidKeySpecException
	*/
	
	public byte[] hashPassword(String password, byte[] salt)
	    throws NoSuchAlgorithmException, InvalidKeySpecException {
	    // Throws NoSuchAlgorithmException where the platform lacks this algorithm.
	    SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
	    // 1000 iterations and a 160-bit key, that is 20 bytes, the same length as one HMAC-SHA1
	    // block. The same password and salt always give the same bytes.
	    KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 1000, 160);
	    byte[] securePassword = factory.generateSecret(spec).getEncoded();

	    return securePassword;
	}
	
    /**
    * This method generates a pseudo number that we
    * later apply to our password to make it more unique
    * and therefore more secure.
    *
    * @return a salt value using SecureRandom
    *
    * @throws NoSuchAlgorithmException
    */
     
	public byte[] generateSalt() throws NoSuchAlgorithmException {
		// Throws NoSuchAlgorithmException where SHA1PRNG is not available.
		SecureRandom rand = SecureRandom.getInstance("SHA1PRNG");
		// The salt is 8 bytes, freshly random on every call.
		byte[] bytesD = new byte[8];
		rand.nextBytes(bytesD);
		
		return bytesD;
	}

}
