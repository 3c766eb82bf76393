/*
 * Status code and data key marking an encrypted response from CryptionAspect.
 */
package cn.obdevik.cryption.constand;

public interface CryptConst {

    Integer CODE = 202;

    String  RESULT = "crypt";

}
