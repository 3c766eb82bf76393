/*
 * Encrypts and decrypts UTF-8 strings with SM4 in CBC mode through the BouncyCastle provider,
 * producing and reading Base64 text. The key is fixed at construction and a new Cipher is created
 * per call. Both directions use the same constant IV, so ciphertext decrypts only under that IV.
 * Any failure becomes a RuntimeException with the cause attached.
 */
package cn.obdevik.cryption.service.impl;

import cn.obdevik.cryption.service.CryptService;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.Security;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * @description SM4 对称加密的 国密算法。
 */
// 使用CBC模式和PKCS7Padding填充
public class SM4ServiceImpl implements CryptService {
    // 国密套件中的算法名称
    private static final String ALGORITHM_NAME = "SM4";
    private static final String TRANSFORMATION = "SM4/CBC/PKCS7Padding";

    private static final int IV_LENGTH = 16;

    private static final int KEY_LENGTH = 16;
    // 使用BouncyCastle作为国密算法提供者
    private static final String PROVIDER = "BC";

    private final SecretKeySpec secretKey;


    static {
        // 添加Bouncy Castle国密算法提供者到Java安全框架中
        Security.addProvider(new BouncyCastleProvider());
    }

    private static final String IV = "1234567890123456";

    public SM4ServiceImpl(String key) {
        // Length is counted in characters after trimming, while the cipher needs exactly 16 key
        // bytes; 16 ASCII characters give that.
        if (key.trim().length() != KEY_LENGTH) {
            throw new IllegalArgumentException("SM4密钥必须为" + KEY_LENGTH + "字节");
        }
        this.secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM_NAME);
    }

    @Override
    public String encrypt(String input) {
        try {
            IvParameterSpec ivParameter = new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8));
            // Looking up the cipher by the provider name "BC" depends on the static block having
            // registered BouncyCastle first.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION, PROVIDER);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameter);

            // PKCS7 padding rounds up to whole 16-byte blocks: a 5-byte input gives 16 bytes, and
            // a 16-byte input gives 32.
            byte[] encrypted = cipher.doFinal(input.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (Exception e) {
            throw new RuntimeException("加密失败", e);
        }
    }

    @Override
    public String decrypt(String input) {
        try {
            // The input must be Base64 of whole-block ciphertext; otherwise an exception is thrown
            // and wrapped as "解密失败".
            byte[] encryptedData = Base64.getDecoder().decode(input);
            IvParameterSpec ivParameter = new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION, PROVIDER);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameter);

            byte[] decrypted = cipher.doFinal(encryptedData);
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuntimeException("解密失败", e);
        }
    }

    private byte[] generateIv() {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        return iv;
    }
}
