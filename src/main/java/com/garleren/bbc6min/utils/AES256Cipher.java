/*
 * Encrypts and decrypts strings with a key phrase. Both directions build their cipher through
 * cipher(), so a text decodes only with the phrase used to encode it.
 */
package com.garleren.bbc6min.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
 * AES/CBC with a 256-bit key (SHA-256 of the key string); the text is Base64 of a random 16-byte IV
 * followed by the cipher bytes. Any failure gives null.
 */
public class AES256Cipher {

	public static String AES_Encode(String text, String key) {
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			byte[] enc = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
			// The output is the IV followed by the ciphertext: a 5-byte text pads to 16 cipher
			// bytes, giving 32 bytes and 44 Base64 characters.
			byte[] out = Arrays.copyOf(iv, 16 + enc.length);
			System.arraycopy(enc, 0, out, 16, enc.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}

	public static String AES_Decode(String text, String key) {
		try {
			byte[] in = Base64.decode(text, Base64.NO_WRAP);
			// The first 16 bytes are read back as the IV; an input shorter than that fails and
			// gives null.
			byte[] dec = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(in, 16)).doFinal(in, 16, in.length - 16);
			return new String(dec, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	static Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException {
		// A key string of any length becomes exactly 32 key bytes.
		byte[] k = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
		return c;
	}
}
