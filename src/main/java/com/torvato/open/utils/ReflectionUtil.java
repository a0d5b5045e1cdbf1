/*
 * Calls a public method, inherited ones included, chosen by name and argument count only.
 */
package com.torvato.open.utils;

import java.lang.reflect.Method;

public class ReflectionUtil {

    // 按方法名和参数个数反射调用，方法不存在时忽略
    public static Object invoke(Object target, String methodName, Object... args) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                // A match that throws is logged, and the next method with the same name and count
                // is tried. Null means no call succeeded, or that a void method ran.
                try {
                    return method.invoke(target, args);
                } catch (Exception e) {
                    OUtils.log("invoke " + methodName + " fail: " + e);
                }
            }
        }
        return null;
    }
}
