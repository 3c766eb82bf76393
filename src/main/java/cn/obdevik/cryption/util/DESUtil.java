/*
 * Encrypts with DES through AESUtils' shared helpers, keyed by the first 8 UTF-8 bytes of the key
 * text; failures propagate as checked exceptions.
 */
package cn.obdevik.cryption.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.SecretKeySpec;

/**
 * @description DES/ECB/PKCS5Padding 加解密，取密钥的前8字节，密文为Base64
 */
public class DESUtil {

    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

    public static String encrypt(String input, String key) throws Exception {
        return AESUtils.encrypt(TRANSFORMATION, secretKey(key), input);
    }

    public static String decrypt(String input, String key) throws Exception {
        return AESUtils.decrypt(TRANSFORMATION, secretKey(key), input);
    }

    private static SecretKeySpec secretKey(String key) {
        // Only bytes 0 to 7 count: 1234567890abcdef and 12345678 give the same key, and text
        // shorter than 8 bytes makes SecretKeySpec throw IllegalArgumentException.
        return new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), 0, 8, "DES");
    }

}
