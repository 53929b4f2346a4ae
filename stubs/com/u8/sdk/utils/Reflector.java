/*
 * Stand-in for the framework's reflection helper: looks a class and a method up by name and calls
 * it.
 */
package com.u8.sdk.utils;

import java.lang.reflect.Method;

public class Reflector {
    private final Class<?> type;
    private Method method;

    private Reflector(Class<?> type) {
        this.type = type;
    }

    public static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static Reflector on(String className) throws ClassNotFoundException {
        return new Reflector(Class.forName(className));
    }

    public Reflector method(String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        method = type.getMethod(name, parameterTypes);
        return this;
    }

    public Object callStatic(Object... args) throws ReflectiveOperationException {
        return method.invoke(null, args);
    }
}
