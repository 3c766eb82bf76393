/*
 * Delegates to DESUtil with the key fixed at construction. Any exception from DESUtil is wrapped
 * in RuntimeException, so neither method declares a checked exception.
 */
package cn.obdevik.cryption.service.impl;

import cn.obdevik.cryption.service.CryptService;
import cn.obdevik.cryption.util.DESUtil;

public class DesServiceImpl implements CryptService {

    private final String key;

    public DesServiceImpl(String key) {
        this.key = key;
    }

    @Override
    public String encrypt(String input) {
        try {
            return DESUtil.encrypt(input, key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String decrypt(String input) {
        try {
            return DESUtil.decrypt(input, key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
