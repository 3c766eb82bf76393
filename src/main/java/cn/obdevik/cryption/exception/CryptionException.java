/*
 * Unchecked error raised when the configured encryption type is unknown.
 */
package cn.obdevik.cryption.exception;

public class CryptionException extends RuntimeException{

    public CryptionException(String msg){
        super(msg);
    }

}
