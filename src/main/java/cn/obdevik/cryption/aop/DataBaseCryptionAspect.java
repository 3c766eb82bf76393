/*
 * Intercepts beans implementing DataBaseCryption within the cn.obdevik packages. For set methods,
 * the first argument goes through the target's own encrypt before the method runs. Results of info
 * go through the target's decrypt, and each element of the "list" entry in a getPage result is
 * passed to decrypt. Both methods are found by reflection with an Object parameter, which matches
 * the erased signature of the generic interface.
 */
package cn.obdevik.cryption.aop;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class DataBaseCryptionAspect {

    @Pointcut("execution(* cn.obdevik..*.*(..)) && target(cn.obdevik.cryption.service.DataBaseCryption) && execution(* set(..))")
    public void dataBaseEnCryptionMethods() {
    }

    @Pointcut("execution(* cn.obdevik..*.*(..)) && target(cn.obdevik.cryption.service.DataBaseCryption) && execution(* info(..))")
    public void dataBaseInfoDeCryptionMethods() {
    }

    @Pointcut("execution(* cn.obdevik..*.*(..)) && target(cn.obdevik.cryption.service.DataBaseCryption) && execution(* getPage(..))")
    public void dataBaseGetPageDeCryptionMethods() {
    }


    @Around("dataBaseEnCryptionMethods()")
    public Object encryptInputValues(ProceedingJoinPoint joinPoint) throws Throwable {
        // 用目标对象的encrypt方法加密第一个参数
        Object[] args = joinPoint.getArgs();
        Object target = joinPoint.getTarget();
        Method encryptMethod = target.getClass().getMethod("encrypt", Object.class);
        // The argument array is changed in place and passed to proceed, so the set method receives
        // the encrypted value.
        args[0] = encryptMethod.invoke(target, args[0]);
        return joinPoint.proceed(args);
    }


    @Around("dataBaseInfoDeCryptionMethods()")
    public Object infoDecryptReturnValue(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = joinPoint.proceed();
        // 用目标对象的decrypt方法解密返回值
        Method decryptMethod = joinPoint.getTarget().getClass().getMethod("decrypt", Object.class);
        // The decrypted value, not the raw result, is what the caller of info receives.
        return decryptMethod.invoke(joinPoint.getTarget(), result);
    }


    @Around("dataBaseGetPageDeCryptionMethods()")
    public Object getPageDecryptReturnValue(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = joinPoint.proceed();
        // Non-map results pass through untouched, and a map result is expected to hold a List
        // under "list".
        if (result instanceof Map) {
            // 逐条解密分页结果中的list
            Map<String, Object> map = (Map<String, Object>) result;
            List<Object> list = (List<Object>) map.get("list");
            for (Object li : list) {
                Method decryptMethod = joinPoint.getTarget().getClass().getMethod("decrypt", Object.class);
                // The value decrypt returns is not stored, so each element changes only through
                // what decrypt does to it in place; the same map is returned.
                decryptMethod.invoke(joinPoint.getTarget(), li);
            }
        }
        return result;
    }


}
