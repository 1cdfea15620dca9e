package com.garsano.beenest.general.utils;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding, Base64 text) for the values UserConfig keeps in the settings; the
 * 128-bit key is taken from the MD5 of the key text.
 */
public class AESencrypt {

	private static SecretKeySpec key(String key) throws Exception {
		// The 16-byte MD5 digest serves as the AES-128 key.
		return new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")), "AES");
	}

	public static String encrypt2PHP(String key, String plain) {
		// null passes through as null instead of failing.
		if (plain == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key(key));
			// NO_WRAP keeps the output on one line.
			return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Unlike encrypt2PHP, failures reach the caller, e.g. a wrong key failing the padding check.
	 */
	public static String decrypt2PHP(String key, String cipherText) throws Exception {
		if (cipherText == null) {
			return null;
		}
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key(key));
		return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), "UTF-8");
	}
}
