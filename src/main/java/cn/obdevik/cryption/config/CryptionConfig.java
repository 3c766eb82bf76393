/*
 * Builds the single CryptService bean by matching the type string in CryptionProperties and
 * passing the configured key to the symmetric implementations. The bean is built whether or not
 * encryption is enabled. Here the enable flag only adds a log line, and CryptionAspect checks it
 * again on each call.
 */
package cn.obdevik.cryption.config;

import cn.obdevik.cryption.exception.CryptionException;
import cn.obdevik.cryption.service.CryptService;
import cn.obdevik.cryption.service.impl.AesServiceImpl;
import cn.obdevik.cryption.service.impl.Base64ServiceImpl;
import cn.obdevik.cryption.service.impl.DesServiceImpl;
import cn.obdevik.cryption.service.impl.RsaAndAesServiceImpl;
import cn.obdevik.cryption.service.impl.SM4ServiceImpl;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class CryptionConfig {
    private static final Logger log = LoggerFactory.getLogger(CryptionConfig.class);

    @Resource
    private CryptionProperties cryptionProperties;

    @Bean
    public CryptService cryptService() throws Exception {
        if(cryptionProperties.getEnable()){
            log.info("启用数据接口加密");
        }
        switch (cryptionProperties.getType()) {

            case "AES":
                return new AesServiceImpl(cryptionProperties.getKey());
            case "DES":
                return new DesServiceImpl(cryptionProperties.getKey());
            case "Base64":
                return new Base64ServiceImpl();
            // "RSA+AES" and "SM2+SM4" build the same services as plain "AES" and "SM4", using only
            // the configured key.
            case "RSA+AES":
                return new AesServiceImpl(cryptionProperties.getKey());
            case "RSA+AES-GCM":
                // This implementation gets the whole properties object because it writes the RSA
                // key pair and each per-call AES key back into it.
                return new RsaAndAesServiceImpl(cryptionProperties);
            case "SM4":
                return new SM4ServiceImpl(cryptionProperties.getKey());
            case "SM2+SM4":
                return new SM4ServiceImpl(cryptionProperties.getKey());
            // An unknown type throws CryptionException, so bean creation fails; a null type throws
            // NullPointerException from the string switch.
            default:
                throw new CryptionException("找不到加密类型： " + cryptionProperties.getType());
        }

    }
}
