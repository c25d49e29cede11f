/*
 * Encrypts text or bytes with DES in CBC mode using PKCS5 padding, with one key string serving as
 * both key and IV.
 */
package com.youdao.sdk.app.other;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加密工具类
 *
 */
public class DesEncryptor {

	/**
	 * 使用DES加密
	 *
	 * @param key
	 *            加密key
	 * @param source
	 *            待加密字符串
	 * @return 加密后对应的byte字节数组
	 * @throws Exception
	 */
	public static byte[] encryptDes(String key, String source) throws Exception {
		// getBytes uses the platform's default charset, so non-ASCII text may give different bytes
		// on different devices.
		return encryptDes(key, source.getBytes());
	}

	/**
	 * 使用DES加密
	 *
	 * @param key
	 *            加密key
	 * @param sourceByteArray
	 *            待加密字符串的byte数组
	 * @return 加密后对应的byte字节数组
	 * @throws Exception
	 */
	public static byte[] encryptDes(String key, byte[] sourceByteArray) throws Exception {
		try {
			// DESKeySpec uses the first 8 bytes of the key and throws if there are fewer than 8.
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
			SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
			SecretKey secretKey = factory.generateSecret(desKeySpec);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
			// The IV uses every byte of the key, and DES needs an 8-byte IV, so a key of any other
			// length makes init fail.
			IvParameterSpec iv = new IvParameterSpec(key.getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
			// Padding rounds the output up to the next multiple of 8: 5 input bytes give 8, and 8
			// give 16.
			byte[] returnByteArray = cipher.doFinal(sourceByteArray);
			return returnByteArray;
		} catch (Exception e) {
			// Every failure is rethrown as a plain Exception that keeps the original as its cause.
			throw new Exception(e);
		}
	}
}
