/*
 * Offers string-keyed AES helpers plus two generic helpers that take any Cipher transformation and
 * Key, turning UTF-8 text into Base64 ciphertext and back. The public pair uses the key text's
 * UTF-8 bytes as the raw AES key and wraps every failure in RuntimeException.
 */
package cn.obdevik.cryption.util;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * @description AES/ECB/PKCS5Padding 加解密，密钥为16、24或32字节，密文为Base64
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encrypt(String input, String key) {
        try {
            // The key must encode to 16, 24 or 32 UTF-8 bytes: 1234567890abcdef is 16 bytes and
            // selects AES-128, while 16 Chinese characters make 48 bytes and init fails.
            return encrypt(TRANSFORMATION, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), input);
        } catch (Exception e) {
            throw new RuntimeException("加密失败", e);
        }
    }

    public static String decrypt(String input, String key) {
        try {
            return decrypt(TRANSFORMATION, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"), input);
        } catch (Exception e) {
            throw new RuntimeException("解密失败", e);
        }
    }

    // 以下两个方法供同包的DES、RSA工具类共用
    static String encrypt(String transformation, Key key, String input) throws Exception {
        // A fresh Cipher is created per call, since Cipher instances hold state and are not safe
        // to share across threads.
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(input.getBytes(StandardCharsets.UTF_8)));
    }

    static String decrypt(String transformation, Key key, String input) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return new String(cipher.doFinal(Base64.getDecoder().decode(input)), StandardCharsets.UTF_8);
    }

}
