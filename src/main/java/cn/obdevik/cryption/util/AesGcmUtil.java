/*
 * Encrypts text with AES-GCM under a Base64 key, drawing a fresh 12-byte IV for each call and
 * prefixing it to the output so decrypt can recover it. Unlike AESUtils, the key argument is
 * Base64 of the raw key bytes, as generateKey produces. Tampered or wrongly keyed input fails the
 * 128-bit tag check in doFinal instead of returning garbled text.
 */
package cn.obdevik.cryption.util;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @description AES/GCM/NoPadding 加解密，每次加密随机生成12字节IV，密文为Base64(IV + 密文)
 */
public class AesGcmUtil {

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    private static final int IV_LENGTH = 12;

    private static final int TAG_BITS = 128;

    // 随机生成256位AES密钥，Base64
    public static String generateKey() throws Exception {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        // 256 bits give a 32-byte key whose Base64 form is 44 characters.
        generator.init(256);
        return Base64.getEncoder().encodeToString(generator.generateKey().getEncoded());
    }

    public static String encrypt(String key, String input) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(input.getBytes(StandardCharsets.UTF_8));
        // The layout is the IV, then the ciphertext with the 16-byte tag appended: encrypting
        // hello gives 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters.
        return Base64.getEncoder().encodeToString(ByteBuffer.allocate(IV_LENGTH + encrypted.length).put(iv).put(encrypted).array());
    }

    public static String decrypt(String key, String input) throws Exception {
        byte[] data = Base64.getDecoder().decode(input);
        // The first 12 bytes are the IV and the rest is ciphertext plus tag; input that decodes to
        // fewer than 12 bytes gives a negative length, and doFinal throws.
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, IV_LENGTH));
        return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"), new GCMParameterSpec(TAG_BITS, iv));
        return cipher;
    }

}
