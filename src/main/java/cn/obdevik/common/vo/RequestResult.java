/*
 * Carries a status code and an ordered data map for controller answers; appendData returns the
 * same instance so calls chain, and a repeated key replaces the earlier value.
 */
package cn.obdevik.common.vo;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestResult {

    private final Integer code;

    /**
     * LinkedHashMap keeps entries in append order; getData returns this live map, not a copy.
     */
    private final Map<String, Object> data = new LinkedHashMap<>();

    private RequestResult(Integer code) {
        this.code = code;
    }

    public static RequestResult success(Integer code) {
        return new RequestResult(code);
    }

    public RequestResult appendData(String key, Object value) {
        data.put(key, value);
        return this;
    }

    public Integer getCode() {
        return code;
    }

    public Map<String, Object> getData() {
        return data;
    }

}
