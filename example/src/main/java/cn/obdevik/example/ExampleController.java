/*
 * Exposes a greeting and a small record store over HTTP, and each handler wraps its result in
 * RequestResult with code 200 under one data key. The class test expects /hello to reach clients
 * as an encrypted envelope with code 202 when encryption is on. /plain, marked NoEncryption, is
 * expected to keep code 200 and the readable message. The record handlers pass straight through to
 * RecordService.
 */
package cn.obdevik.example;

import cn.obdevik.common.annotation.NoEncryption;
import cn.obdevik.common.vo.RequestResult;

import io.swagger.annotations.Api;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api
@RestController
public class ExampleController {

    @Resource
    private RecordService recordService;

    @GetMapping("/hello")
    public RequestResult hello() {
        return RequestResult.success(200).appendData("message", "hello");
    }

    @NoEncryption
    @GetMapping("/plain")
    public RequestResult plain() {
        // Reuses hello's body, so the two endpoints differ only in the annotation, which is what
        // the test compares.
        return hello();
    }

    @PostMapping("/records")
    public RequestResult set(@RequestBody Map<String, Object> record) {
        return RequestResult.success(200).appendData("id", recordService.set(record));
    }

    @GetMapping("/records/{id}")
    public RequestResult info(@PathVariable int id) {
        return RequestResult.success(200).appendData("record", recordService.info(id));
    }

    @GetMapping("/records")
    public RequestResult getPage(@RequestParam(defaultValue = "1") int pageNum, @RequestParam(defaultValue = "10") int pageSize) {
        return RequestResult.success(200).appendData("page", recordService.getPage(pageNum, pageSize));
    }

}
