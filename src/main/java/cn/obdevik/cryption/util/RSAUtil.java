/*
 * Generates 2048-bit RSA key pairs, encrypts with the public key and decrypts with the private key
 * through AESUtils' shared helpers. Unlike AESUtils' public methods, failures propagate as checked
 * exceptions.
 */
package cn.obdevik.cryption.util;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Base64;

/**
 * @description RSA/ECB/PKCS1Padding 加解密，密文为Base64
 */
public class RSAUtil {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public static KeyPair generateKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    public static String encrypt(String data, PublicKey key) throws Exception {
        // With a 2048-bit key and PKCS#1 v1.5 padding, one call takes at most 245 bytes of UTF-8
        // text, enough for a 44-character Base64 AES key.
        return AESUtils.encrypt(TRANSFORMATION, key, data);
    }

    public static String decrypt(String data, PrivateKey key) throws Exception {
        return AESUtils.decrypt(TRANSFORMATION, key, data);
    }

    // PKCS#8 编码的私钥，Base64
    public static String getPrivateKeyAsBase64(PrivateKey key) {
        return Base64.getEncoder().encodeToString(key.getEncoded());
    }

}
