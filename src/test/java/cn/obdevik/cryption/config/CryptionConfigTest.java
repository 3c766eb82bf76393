/*
 * Starts a minimal context holding only CryptionProperties and CryptionConfig and checks the
 * CryptService that cryption.type selects. Each listed type must change the sample text and
 * restore it exactly, using one 16-character key that suits AES and SM4 and is long enough for
 * DES. An unknown type, or an SM4 key of only 8 characters, must make startup fail with the stated
 * root cause.
 */
package cn.obdevik.cryption.config;

import cn.obdevik.cryption.exception.CryptionException;
import cn.obdevik.cryption.service.CryptService;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.autoconfigure.context.ConfigurationPropertiesAutoConfiguration;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.assertj.core.api.Assertions.assertThat;

class CryptionConfigTest {

    /**
     * ConfigurationPropertiesAutoConfiguration is needed so the cryption.* property values are
     * bound into CryptionProperties.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner()
            .withConfiguration(AutoConfigurations.of(ConfigurationPropertiesAutoConfiguration.class))
            .withUserConfiguration(CryptionProperties.class, CryptionConfig.class);

    @ParameterizedTest
    @ValueSource(strings = {"AES", "DES", "Base64", "RSA+AES", "RSA+AES-GCM", "SM4", "SM2+SM4"})
    void eachTypeDecryptsWhatItEncrypted(String type) {
        runner.withPropertyValues("cryption.type=" + type, "cryption.key=1234567890abcdef").run(context -> {
            CryptService cryptService = context.getBean(CryptService.class);
            String input = "{\"phone\":\"13800138000\"}";
            String crypt = cryptService.encrypt(input);
            // Guards against a service that returns its input unchanged, which would pass the
            // round trip alone.
            assertThat(crypt).isNotEqualTo(input);
            assertThat(cryptService.decrypt(crypt)).isEqualTo(input);
        });
    }

    @Test
    void unknownTypeAndShortSm4KeyStopTheStart() {
        runner.withPropertyValues("cryption.type=ROT13").run(context -> assertThat(context).getFailure()
                .hasRootCauseInstanceOf(CryptionException.class).hasRootCauseMessage("找不到加密类型： ROT13"));
        // SM4 uses a 128-bit key, so the 8-byte key is rejected while the context starts, and the
        // failure surfaces as IllegalArgumentException.
        runner.withPropertyValues("cryption.type=SM4", "cryption.key=12345678").run(context -> assertThat(context)
                .getFailure().hasRootCauseInstanceOf(IllegalArgumentException.class));
    }

}
