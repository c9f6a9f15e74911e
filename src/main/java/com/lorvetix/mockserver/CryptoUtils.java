/*
 * Static helpers for an MD5 hex digest and for password-based AES that produces and reads
 * lowercase hex strings. aesEncrypt and aesDecrypt both turn the password into a 128-bit key
 * through deriveAesKey, so text encrypted with one password decrypts only with that same password.
 * Encrypted bytes leave through toHex, and aesDecrypt parses the hex back at two characters per
 * byte.
 */
package com.lorvetix.mockserver;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtils {
	public static String md5(String str) {
		String md5Str = "";
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.reset();
			// The text is encoded as GBK before hashing, so for non-ASCII text the digest differs
			// from one taken over UTF-8 bytes.
			md5.update(str.getBytes("gbk"));
			byte[] hashBytes = md5.digest();
			StringBuilder hexStr = new StringBuilder();

			for (int i = 0; i < hashBytes.length; ++i) {
				// Masking with 255 maps the signed byte to 0..255, and values below 16 get a
				// leading zero so each byte yields exactly two digits, e.g. 0x0a gives "0a", not
				// "a".
				int val = hashBytes[i] & 255;
				if (val < 16) {
					hexStr.append("0");
				}

				hexStr.append(Integer.toHexString(val));
			}

			md5Str = hexStr.toString();
		} catch (Exception e) {
		}

		// A null str or any exception during hashing returns the initial empty string.
		return md5Str;
	}

	/**
	 * 加密
	 * 
	 * @param password
	 *            加密密码
	 * @param content
	 *            需要加密的内容
	 */
	public static String aesEncrypt(String password, String content) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

		// getBytes() uses the platform default charset, so both sides must encode the password the
		// same way to reach the same key.
		byte[] raw = deriveAesKey(password.getBytes());// 根据密码生成AES定钥
		byte[] byteContent = content.getBytes();
		// 创建密码器
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		// The bare "AES" name leaves mode and padding to the provider default; aesDecrypt asks for
		// the same name, so the two stay matched.
		Cipher cipher = Cipher.getInstance("AES");
		// 初始化
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

		byte[] result = cipher.doFinal(byteContent);
		// Each ciphertext byte becomes two hex characters, which is the form aesDecrypt expects as
		// input.
		return toHex(result);
	}

	/**
	 * 派生AES键
	 */
	private static byte[] deriveAesKey(byte[] seed) throws NoSuchAlgorithmException {
		KeyGenerator keyGen = KeyGenerator.getInstance("AES");
		// The random source is seeded with the password bytes before the key generator draws from
		// it; encrypt and decrypt both need that seed to produce the same key for the same
		// password.
		SecureRandom secureRandom = SecureRandom.getInstance("SHA1PRNG");
		secureRandom.setSeed(seed);

		// 128 bits gives a 16-byte AES key.
		keyGen.init(128, secureRandom);
		return keyGen.generateKey().getEncoded();
	}

	/**
	 * 解密
	 * 
	 * @param password
	 *            解密密码，同加密时密码
	 * @param content
	 *            需要解密的内容
	 */
	public static String aesDecrypt(String password, String content) throws InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] raw = deriveAesKey(password.getBytes());
		// Each pair of hex characters becomes one byte, e.g. "a3" parses to 163 and byteValue
		// wraps it to -93; length/2 rounds down, so an odd trailing character is ignored.
		byte[] encrypted = new byte[content.length() / 2];
		for (int i = 0; i < encrypted.length; ++i) {
			encrypted[i] = Integer.valueOf(content.substring(2 * i, 2 * i + 2), 16).byteValue();
		}
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] original = cipher.doFinal(encrypted);
		// Decodes with the default charset, mirroring content.getBytes() in aesEncrypt.
		String originalString = new String(original);
		return originalString;
	}

	private static String toHex(byte[] bytes) {
		// A null array gives the empty string rather than an exception.
		if (null == bytes) {
			return "";
		}
		final String HEX = "0123456789abcdef";
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// The high nibble and then the low nibble index the digit table; masking with 0x0f
			// after the shift drops sign-extension bits, so byte -1 gives "ff".
			sb.append(HEX.charAt((bytes[i] >> 4) & 0x0f)).append(HEX.charAt(bytes[i] & 0x0f));
		}

		return sb.toString();
	}

}
