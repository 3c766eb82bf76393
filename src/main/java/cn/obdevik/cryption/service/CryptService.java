/*
 * String-to-string cipher contract; CryptionConfig selects one implementation.
 */
package cn.obdevik.cryption.service;

public interface CryptService {

    String encrypt(String input) throws Exception;

    String decrypt(String input);

}
