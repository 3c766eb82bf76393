/*
 * Reversibly encodes text as standard Base64 of its UTF-8 bytes, with no key; decrypt throws
 * IllegalArgumentException for input that is not valid Base64.
 */
package cn.obdevik.cryption.service.impl;

import cn.obdevik.cryption.service.CryptService;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Base64ServiceImpl implements CryptService {

    @Override
    public String encrypt(String input) {
        return Base64.getEncoder().encodeToString(input.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public String decrypt(String input) {
        return new String(Base64.getDecoder().decode(input), StandardCharsets.UTF_8);
    }

}
