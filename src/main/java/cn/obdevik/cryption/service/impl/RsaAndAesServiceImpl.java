/*
 * Creates a fresh RSA key pair at construction and stores both halves in the shared
 * CryptionProperties. Each encrypt generates a new AES-GCM key, encrypts with it, then overwrites
 * the key property with that key encrypted under the public key. Decrypt reverses this with the
 * private key. Because the key property is shared, encrypt calls must not interleave.
 */
package cn.obdevik.cryption.service.impl;

import cn.obdevik.cryption.config.CryptionProperties;
import cn.obdevik.cryption.service.CryptService;
import cn.obdevik.cryption.util.AesGcmUtil;
import cn.obdevik.cryption.util.RSAUtil;

import java.security.KeyPair;

public class RsaAndAesServiceImpl implements CryptService {
    private final CryptionProperties cryptionProperties;

    public RsaAndAesServiceImpl(CryptionProperties cryptionProperties) throws Exception {
        this.cryptionProperties = cryptionProperties;
        KeyPair keyPair = RSAUtil.generateKeyPair();
        cryptionProperties.setPrivateKey(keyPair.getPrivate());
        cryptionProperties.setPublicKey(keyPair.getPublic());
    }

    @Override
    public String encrypt(String input) throws Exception {
        initAesKey();
        String encrypt = AesGcmUtil.encrypt(cryptionProperties.getKey(), input);
        // After this line the key property holds the RSA-wrapped key, which decrypt expects to
        // find there.
        cryptionProperties.setKey(RSAUtil.encrypt(cryptionProperties.getKey(), cryptionProperties.getPublicKey()));
        return encrypt;
    }

    @Override
    public String decrypt(String input) {
        String aesKey;
        try {
            // Succeeds only while the key property still holds the wrapped key from the most
            // recent encrypt.
            aesKey = RSAUtil.decrypt(cryptionProperties.getKey(), cryptionProperties.getPrivateKey());
            return AesGcmUtil.decrypt(aesKey, input);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void initAesKey() throws Exception {
        cryptionProperties.setKey(AesGcmUtil.generateKey());
    }
}
