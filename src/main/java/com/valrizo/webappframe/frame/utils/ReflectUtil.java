package com.valrizo.webappframe.frame.utils;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
    /**
     * 绕过Android 9.0隐藏API和反射的限制
     */
    public static void clearClassLoaderField() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Field chmodField = Class.class.getDeclaredField("classLoader");
                chmodField.setAccessible(true);
                chmodField.set(ReflectUtil.class, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These helpers are thin wrappers. Lookup failures come back as the checked reflection
     * exceptions, and nothing is made accessible.
     */
    public static Class<?> loadClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }

    public static Field findDeclaredField(Class<?> clazz, String name) throws NoSuchFieldException {
        return clazz.getDeclaredField(name);
    }

    public static Method findDeclaredMethod(Class<?> clazz, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        return clazz.getDeclaredMethod(name, parameterTypes);
    }
}
