/*
 * Keeps records as maps in an in-memory list, where a record's id is its 1-based position, and
 * rewrites the phone entry through fieldCrypt when encrypt or decrypt is called. set stores the
 * caller's own map, while info and getPage hand out shallow copies, so changes to a returned map
 * never reach the store. The tests expect a stored phone to differ from the plain value yet read
 * back plain through info and getPage.
 */
package cn.obdevik.example;

import cn.obdevik.cryption.service.DataBaseCryption;
import cn.obdevik.cryption.service.impl.AesServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @description 示例存储：phone 字段由 DataBaseCryptionAspect 加密后存入内存，读出时解密
 */
@Service
public class RecordService implements DataBaseCryption<Map<String, Object>> {
    private static final Logger log = LoggerFactory.getLogger(RecordService.class);

    private static final String PHONE = "phone";

    private final AesServiceImpl fieldCrypt = new AesServiceImpl("example-db-key16");

    /**
     * Guarded by the instance lock of set, info and getPage; encrypt and decrypt do not take it
     * and work only on the map they are given.
     */
    private final List<Map<String, Object>> store = new ArrayList<>();

    public synchronized int set(Map<String, Object> record) {
        store.add(record);
        log.info("存储记录 {}: {}", store.size(), record);
        // The new size doubles as the id: the first record gets 1, so info(1) reads index 0.
        return store.size();
    }

    public synchronized Map<String, Object> info(int id) {
        // An id below 1 or above the record count throws IndexOutOfBoundsException from List.get.
        return new HashMap<>(store.get(id - 1));
    }

    public synchronized Map<String, Object> getPage(int pageNum, int pageSize) {
        // Example with 25 records and pageSize 10: page 3 gives from 20 and to 25, five records;
        // page 4 clamps from to 25 and returns an empty list with total 25. A pageNum below 1
        // makes from negative, and subList throws.
        int from = Math.min((pageNum - 1) * pageSize, store.size());
        List<Map<String, Object>> list = store.subList(from, Math.min(from + pageSize, store.size())).stream()
                .map(HashMap::new).collect(Collectors.toList());
        Map<String, Object> page = new HashMap<>();
        page.put("list", list);
        page.put("total", store.size());
        return page;
    }

    @Override
    public Map<String, Object> encrypt(Map<String, Object> input) {
        return convertPhone(input, fieldCrypt::encrypt);
    }

    // 就地解密，getPage 的切面不使用返回值
    @Override
    public Map<String, Object> decrypt(Map<String, Object> input) {
        return convertPhone(input, fieldCrypt::decrypt);
    }

    private Map<String, Object> convertPhone(Map<String, Object> record, UnaryOperator<String> convert) {
        // A record with no phone, or a null phone, comes back unchanged; any other value is
        // converted through toString, so a number is stored as converted text.
        if (record.get(PHONE) != null) {
            record.put(PHONE, convert.apply(record.get(PHONE).toString()));
        }
        return record;
    }

}
