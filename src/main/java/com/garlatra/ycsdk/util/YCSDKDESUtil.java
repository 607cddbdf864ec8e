/*
 * Decrypts Base64 text with Triple DES. setKey Base64-decodes a key and prepares the cipher,
 * setContext Base64-decodes the cipher text, and decodeDecryptor decrypts those bytes and reads
 * them as UTF-8, so setKey has to run before decodeDecryptor. The cipher, the key and the last
 * result are static and shared by every instance.
 */
package com.garlatra.ycsdk.util;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class YCSDKDESUtil {
	/**
	 * "DESede" names Triple DES; Cipher.getInstance then uses the provider's default mode and
	 * padding for it.
	 */
	private static String Algorithm = "DESede"; 
	public static String DES_KEY = "BJSHLM/bdrh1BQRwJcq+/0jcEWmh9a1z";
	
	private static Cipher cipher;
	private static byte[] cipherByte;
	private static SecretKey deskey;
	
	public YCSDKDESUtil() {
		
	}
	
	/**
	 * Base64解码
	 * @param str
	 * @return
	 * @throws IOException
	 */
	public byte[] deBase64(String str) throws IOException {
		// Base64.DEFAULT accepts line breaks in the input and throws IllegalArgumentException on
		// malformed Base64.
		return Base64.decode(str, Base64.DEFAULT);
	}
	
	/**
	 * 
	 * @explain 解密方法
	 * @param src
	 * @return
	 * @throws NoSuchPaddingException
	 * @throws NoSuchAlgorithmException
	 * @throws UnsupportedEncodingException
	 */
	public String decodeDecryptor(byte[] src) throws NoSuchPaddingException, NoSuchAlgorithmException, UnsupportedEncodingException {
	    try {
	    	// The cipher is initialised again on every call, so one setKey serves any number of
	    	// decryptions.
	    	cipher.init(Cipher.DECRYPT_MODE, deskey);
			cipherByte = cipher.doFinal(src);
		} catch (InvalidKeyException e) {
			// These three failures are printed here, not passed on to the caller.
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		}
	    return new String(cipherByte, "UTF-8");
	}
	
	/**
	 * 
	 * @explain 将要处理的Base64内容解码为字节
	 * @param data
	 * @throws IOException
	 */
	public byte[] setContext(String data) throws IOException {
		return deBase64(data);
	}
	
	/**
	 * 
	 * @explain 设置秘钥
	 * @param key
	 * @throws IOException
	 * @throws InvalidKeyException
	 * @throws InvalidKeySpecException
	 */
	public void setKey(String key) throws IOException, InvalidKeyException, InvalidKeySpecException {
		byte[] keyBytes = deBase64(key);
		try {
			// SecretKeySpec only wraps the bytes; the key is checked when decodeDecryptor calls
			// cipher.init.
			deskey = new SecretKeySpec(keyBytes, Algorithm);
			cipher = Cipher.getInstance(Algorithm);
		} catch(NoSuchPaddingException ex) {
		} catch (NoSuchAlgorithmException ex) {
		 }
	}
}
