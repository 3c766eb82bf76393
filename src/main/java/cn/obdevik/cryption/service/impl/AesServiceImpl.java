/*
 * Delegates both directions to AESUtils with the key fixed at construction. CryptionConfig uses it
 * for both the "AES" and "RSA+AES" types.
 */
package cn.obdevik.cryption.service.impl;

import cn.obdevik.cryption.service.CryptService;
import cn.obdevik.cryption.util.AESUtils;

public class AesServiceImpl implements CryptService {

    private final String key;

    public AesServiceImpl(String key) {
        this.key = key;
    }

    @Override
    public String encrypt(String input) {
        return AESUtils.encrypt(input, key);
    }

    @Override
    public String decrypt(String input) {
        return AESUtils.decrypt(input, key);
    }

}
