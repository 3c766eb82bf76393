/*
 * Boots the example web application whose controller, record service and tests exercise the
 * cn.obdevik encryption beans; main hands its arguments straight to SpringApplication.run.
 */
package cn.obdevik.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * @description 示例宿主应用：扫描 cn.obdevik，从而引入加密切面与配置
 */
@SpringBootApplication(scanBasePackages = "cn.obdevik")
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

}
