package com.welvoria.backend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * The server's side of the app's body encoding (see WelvoRiaCommonClass):
 * Base64(AES/CBC/PKCS5(gzip(json))), the AES key being the SHA-256 of the secretKey the client
 * sent at login and the IV the fixed "1234567891234567".
 */
final class Protocol {

	static final String IV = "1234567891234567";

	private Protocol() {
	}

	static String encrypt(JSONObject json, String secretKey) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
			gzip.write(json.toString().getBytes(StandardCharsets.UTF_8));
		}
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, secretKey).doFinal(bytes.toByteArray()));
	}

	/** Android's Base64.DEFAULT breaks lines, so the MIME decoder reads what the client sends. */
	static JSONObject decrypt(String data, String secretKey) throws Exception {
		byte[] plain = cipher(Cipher.DECRYPT_MODE, secretKey).doFinal(Base64.getMimeDecoder().decode(data));
		try (GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(plain))) {
			return new JSONObject(new String(gzip.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	private static Cipher cipher(int mode, String secretKey) throws Exception {
		byte[] key = MessageDigest.getInstance("SHA-256").digest(secretKey.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
		return cipher;
	}
}
