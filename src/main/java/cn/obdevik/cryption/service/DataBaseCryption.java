/*
 * Typed contract whose methods DataBaseCryptionAspect invokes reflectively around persistence
 * calls.
 */
package cn.obdevik.cryption.service;

public interface DataBaseCryption<T> {

    T encrypt(T input);

    T decrypt(T input);

}
