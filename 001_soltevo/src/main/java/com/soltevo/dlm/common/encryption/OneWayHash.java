package com.soltevo.dlm.common.encryption;

import com.soltevo.dlm.common.Utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OneWayHash {

	public OneWayHash() {
		
	}
	
	/**
	 * Uses the MD5 algorithm to hash the msg into a 32-character hex string
	 * @param msg message to be hashed
	 * @return the hashed message
	 */
	public String hash(String msg) {
		
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(msg.getBytes());
			return Utils.byteArrayToHexString(digest);
		} catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
	}
	
	/**
	 * Salt and hash the data
	 * @param salt prefix prepended to the message
	 * @param msg message to be hashed
	 * @return the hashed message
	 */
	public String hashWithSalt(String salt, String msg) {
		return hash(salt+msg);
	}
}
