/*
 * Runs the example application with cryption.type RSA+AES-GCM and checks the encryption from the
 * outside: through MockMvc for HTTP answers and by calling RecordService directly for stored
 * records. All three tests share one application context. For that reason the pointcut change in
 * the second test is restored in finally, and records stored by the third test stay in the shared
 * store.
 */
package cn.obdevik.example;

import cn.obdevik.cryption.config.CryptionProperties;
import cn.obdevik.cryption.util.AesGcmUtil;
import cn.obdevik.cryption.util.RSAUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest(properties = "cryption.type=RSA+AES-GCM")
@AutoConfigureMockMvc
class ExampleApplicationTests {

    @Resource
    private MockMvc mockMvc;

    @Resource
    private CryptionProperties cryptionProperties;

    @Resource
    private RecordService recordService;

    @Test
    void concurrentApiAnswersDecryptAsAClientWould() throws Exception {
        // Each response must carry code 202 and a data.type naming the scheme; the raw body is
        // returned so the loop can take it apart.
        Callable<String> call = () -> mockMvc.perform(get("/hello")).andExpect(jsonPath("$.code").value(202))
                .andExpect(jsonPath("$.data.type").value("RSA+AES-GCM")).andReturn().getResponse().getContentAsString();
        // 200 requests on 8 threads check that, under concurrency, every response's privateKey,
        // aes and crypt still belong to each other; a mismatch fails the RSA or GCM step.
        for (Future<String> body : Executors.newFixedThreadPool(8).invokeAll(Collections.nCopies(200, call))) {
            JSONObject data = JSON.parseObject(body.get()).getJSONObject("data");
            // Client-side unwrapping: data.privateKey is a Base64 PKCS#8 RSA key, which decrypts
            // data.aes into the Base64 AES key, which in turn opens data.crypt, the GCM ciphertext
            // of hello's data map.
            PrivateKey privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(data.getString("privateKey"))));
            String aesKey = RSAUtil.decrypt(data.getString("aes"), privateKey);
            assertThat(AesGcmUtil.decrypt(aesKey, data.getString("crypt"))).isEqualTo("{\"message\":\"hello\"}");
        }
    }

    @Test
    void noEncryptionAndMissedPointcutLeaveAnswersUnchanged() throws Exception {
        mockMvc.perform(get("/plain")).andExpect(jsonPath("$.code").value(200))
                .andExpect(jsonPath("$.data.message").value("hello"));
        String pointcut = cryptionProperties.getPointcut();
        // A pointcut that matches only another package leaves /hello outside the advice; the
        // expectation of a plain answer relies on the pointcut being read per request.
        cryptionProperties.setPointcut("within(cn.obdevik.other..*)");
        try {
            mockMvc.perform(get("/hello")).andExpect(jsonPath("$.data.message").value("hello"));
        } finally {
            cryptionProperties.setPointcut(pointcut);
        }
    }

    @Test
    void recordsAreStoredEncryptedAndReadDecrypted() {
        Map<String, Object> record = new HashMap<>(Map.of("phone", "13800138000"));
        int id = recordService.set(record);
        recordService.set(new HashMap<>(Map.of("phone", "13900139000")));
        // set mutates the caller's map itself, so the phone held in record is the stored,
        // converted value.
        assertThat(record.get("phone")).isNotEqualTo("13800138000");
        assertThat(recordService.info(id).get("phone")).isEqualTo("13800138000");
        List<Map<String, Object>> list = (List<Map<String, Object>>) recordService.getPage(1, 10).get("list");
        // containsExactly holds only while no other test in the class stores records in the shared
        // context; insertion order is kept because store is a list.
        assertThat(list).extracting(r -> r.get("phone")).containsExactly("13800138000", "13900139000");
    }

}
