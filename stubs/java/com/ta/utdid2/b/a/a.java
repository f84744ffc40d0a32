package com.ta.utdid2.b.a;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the UTDID library's string cipher (no registry serves it): AES-GCM with a key derived from
 * the given key by SHA-256, a random nonce before the cipher text, all in Base64 without line breaks.
 */
public class a {
	private static final int NONCE = 12;

	private static Cipher cipher(String key, int mode, byte[] nonce) throws GeneralSecurityException {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new GCMParameterSpec(128, nonce));
		return cipher;
	}

	/** Encrypts text with key into a printable string. */
	public static String a(String key, String text) {
		try {
			byte[] nonce = new byte[NONCE];
			new SecureRandom().nextBytes(nonce);
			byte[] sealed = cipher(key, Cipher.ENCRYPT_MODE, nonce).doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] out = new byte[NONCE + sealed.length];
			System.arraycopy(nonce, 0, out, 0, NONCE);
			System.arraycopy(sealed, 0, out, NONCE, sealed.length);
			return Base64.encodeToString(out, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Decrypts what a(key, text) made; null for text it cannot decrypt. */
	public static String b(String key, String text) {
		try {
			byte[] in = Base64.decode(text, Base64.DEFAULT);
			if (in.length <= NONCE) {
				return null;
			}
			byte[] nonce = java.util.Arrays.copyOf(in, NONCE);
			byte[] plain = cipher(key, Cipher.DECRYPT_MODE, nonce).doFinal(in, NONCE, in.length - NONCE);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (IllegalArgumentException | GeneralSecurityException e) {
			return null;
		}
	}
}
