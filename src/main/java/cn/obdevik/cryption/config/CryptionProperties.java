/*
 * Binds the cryption.* settings into one shared bean. enable defaults to false, pointcut holds an
 * AspectJ expression such as within(...), type names the scheme (for example AES or RSA+AES-GCM),
 * and key holds the symmetric key text. Because every reader gets the same instance, a setter
 * called at runtime changes what all of them see, as the example test does with the pointcut.
 */
package cn.obdevik.cryption.config;

import java.security.PrivateKey;
import java.security.PublicKey;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties(prefix = "cryption")
public class CryptionProperties {

    private Boolean enable = false;

    private String pointcut;

    private String type;

    private String key;

    private PrivateKey privateKey;

    private PublicKey publicKey;

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public String getPointcut() {
        return pointcut;
    }

    public void setPointcut(String pointcut) {
        this.pointcut = pointcut;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public PublicKey getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(PublicKey publicKey) {
        this.publicKey = publicKey;
    }

}
