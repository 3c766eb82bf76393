/*
 * Wraps methods of classes annotated with the Swagger Api annotation. Wrapping happens only when
 * encryption is enabled in CryptionProperties and the class matches the configured pointcut
 * expression. In that case the method runs, and a RequestResult it returns is replaced by a new
 * result whose data holds its original data as encrypted JSON. Encryption is done by the
 * CryptService bean that CryptionConfig builds, and the configured type string decides which extra
 * fields go into the result. Methods annotated with NoEncryption keep their result unchanged.
 */
package cn.obdevik.cryption.aop;

import cn.obdevik.common.annotation.NoEncryption;
import cn.obdevik.common.vo.RequestResult;
import cn.obdevik.cryption.config.CryptionProperties;
import cn.obdevik.cryption.constand.CryptConst;
import cn.obdevik.cryption.service.CryptService;
import cn.obdevik.cryption.util.RSAUtil;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Method;

import javax.annotation.Resource;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.aspectj.AspectJExpressionPointcut;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * @description 加密的切面类
 */
@Aspect
@Component
public class CryptionAspect {
    private static final Logger log = LoggerFactory.getLogger(CryptionAspect.class);
    @Resource
    private CryptionProperties cryptionProperties;

    @Resource
    private CryptService cryptService;

    @Around("@within(io.swagger.annotations.Api)")
    public Object encryptApiResult(ProceedingJoinPoint pjp) throws Throwable {
        // The pointcut expression is parsed again on every call through isPointcutMatch; when the
        // check fails, the call just proceeds.
        if (cryptionProperties.getEnable() && isPointcutMatch(pjp, cryptionProperties.getPointcut())) {
            ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
            assert attributes != null;
            Object proceed = pjp.proceed(pjp.getArgs());

            MethodSignature signature = (MethodSignature) pjp.getSignature();
            Method targetMethod = signature.getMethod();
            if (hasEncrypt(targetMethod)) {
                // Only RequestResult return values are wrapped; any other return type is returned
                // as is.
                if (proceed instanceof RequestResult) {
                    proceed = requestResult(proceed);
                }
            }
            return proceed;
        } else {
            return pjp.proceed();
        }
    }

    /**
     * Synchronized because, for the "RSA+AES-GCM" type, encrypt rewrites the shared key property
     * and this method reads it right after. The result carries CryptConst.CODE, the ciphertext
     * under "crypt", and "type".
     */
    private synchronized Object requestResult(Object proceed) throws Exception {
        RequestResult result = (RequestResult) proceed;
        RequestResult cryptionResult = RequestResult.success(CryptConst.CODE)
                .appendData(CryptConst.RESULT, cryptService.encrypt(JSON.toJSONString(result.getData())))
                .appendData("type", cryptionProperties.getType());
        if("RSA+AES-GCM".equals(cryptionProperties.getType())) {
            // By now encrypt has replaced the key property with the RSA-encrypted AES key, so
            // "aes" carries that wrapped value.
            cryptionResult.appendData("aes", cryptionProperties.getKey())
                    .appendData("privateKey", RSAUtil.getPrivateKeyAsBase64(cryptionProperties.getPrivateKey()));
        }
        return cryptionResult;
    }

    private boolean isPointcutMatch(ProceedingJoinPoint joinPoint, String expression) {
        AspectJExpressionPointcut pointcut = new AspectJExpressionPointcut();
        pointcut.setExpression(expression);
        // Only the declaring type is matched, so the expression selects whole classes rather than
        // single methods.
        return pointcut.matches(joinPoint.getSignature().getDeclaringType());
    }

    private boolean hasEncrypt(Method method) {
        // Encryption is the default, and only a NoEncryption annotation on the method itself opts
        // out.
        return !method.isAnnotationPresent(NoEncryption.class);

    }
}
