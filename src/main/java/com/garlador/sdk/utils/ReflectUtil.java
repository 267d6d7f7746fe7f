/*
 * Reads, writes and calls declared members by reflection, including private ones, by turning off
 * access checks with setAccessible. Each form that takes a class name resolves it with
 * Class.forName and delegates to the form that takes a Class. Each NoException form wraps the
 * plain form. Failures are printed and swallowed: getters and invokers return null, and setters do
 * nothing. A null result can therefore mean either a null value or a failure.
 */
package com.garlador.sdk.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {

    public static Object getField(String className, Object obj, String fieldName) {
        Object rs = null;
        try {
            rs = getField(Class.forName(className), obj, fieldName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return rs;
    }
    /**
     * getDeclaredField finds only fields declared directly on cls, not inherited ones. obj may be
     * null when the field is static.
     */
    public static Object getField(Class cls, Object obj, String fieldName) {
        Object rs = null;
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            rs = field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }
    public static Object getFieldNoException(String className, Object obj, String fieldName) {
        Object rs = null;
        try {
            rs = getFieldNoException(Class.forName(className), obj, fieldName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return rs;
    }
    public static Object getFieldNoException(Class cls, Object obj, String fieldName) {
        Object rs = null;
        try {
            rs = getField(cls, obj, fieldName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }
    public static void setField(String className, Object obj, String fieldName, Object value) {
        try {
            setField(Class.forName(className), obj, fieldName, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the same lookup as getField. For a static field obj may be null, and a value of the
     * wrong type raises IllegalArgumentException, which is printed.
     */
    public static void setField(Class cls, Object obj, String fieldName, Object value) {
        try {
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(obj, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void setFieldNoException(String className, Object obj, String fieldName, Object value) {
        try {
            setFieldNoException(Class.forName(className), obj, fieldName, value);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    public static void setFieldNoException(Class cls, Object obj, String fieldName, Object value) {
        try {
            setField(cls, obj, fieldName, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static Object invoke(String className, Object obj, String method, Object... parameters) throws Exception {
        Object rs = null;
        try {
            rs = invoke(Class.forName(className), obj, method, parameters);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return rs;
    }
    /**
     * The method is looked up by the runtime classes of the arguments. A String argument matches
     * only a parameter declared as String, not one declared as Object or CharSequence. A boxed
     * Integer never matches an int parameter. A null argument throws inside the try and yields
     * null. An explicitly null array looks up a method with no parameters.
     */
    public static Object invoke(Class cls, Object obj, String method, Object... parameters) {
        boolean continuethis = true;
        Exception e = null;
        while (continuethis) {
            try {
                Class[] clss = null;
                if (parameters != null) {
                    clss = new Class[parameters.length];
                    for (int i = 0; i < parameters.length; i++) {
                        clss[i] = parameters[i].getClass();
                    }
                }
                Method m = cls.getDeclaredMethod(method, clss);
                m.setAccessible(true);

                return m.invoke(obj, parameters);
            } catch (Exception err) {
                e = err;
            }

            // After a failure the trace is printed and null is returned. The loop repeats only if
            // printing itself throws.
            try {
                e.printStackTrace();
                return null;
            } catch (Exception err) {
                e = err;
                continuethis = true;
            }
        }
        return null;
    }
    public static Object invoke(String className, Object obj, String method, Class[] clss, Object... parameters) {
        Object rs = null;
        try {
            rs = invoke(Class.forName(className), obj, method, clss, parameters);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return rs;
    }
    /**
     * Takes the parameter types explicitly, so it can reach methods with primitive, interface or
     * supertype parameters that the runtime-class overload cannot match.
     */
    public static Object invoke(Class cls, Object obj, String method, Class[] clss, Object... parameters) {
        Object rs = null;
        try {
            Method m = cls.getDeclaredMethod(method, clss);
            m.setAccessible(true);
            rs = m.invoke(obj, parameters);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }
    public static Object invokeNoException(String className, Object obj, String method, Class[] clss, Object... parameters) {
        Object rs = null;
        try {
            rs = invokeNoException(Class.forName(className), obj, method, clss, parameters);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return rs;
    }
    public static Object invokeNoException(Class cls, Object obj, String method, Class[] clss, Object... parameters) {
        Object rs = null;
        try {
            rs = invoke(cls, obj, method, clss, parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }

}
