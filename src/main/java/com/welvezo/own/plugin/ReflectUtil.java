/*
 * Reads, writes and calls class members by reflection, given either a class object or a class
 * name. Each name-taking overload resolves the class with Class.forName and delegates to the Class
 * overload, which does the getDeclared lookup and calls setAccessible. Failures are printed and
 * swallowed: reads and calls then return null, and writes do nothing. The NoException variants
 * delegate to these methods and add one more catch layer around them.
 */
package com.welvezo.own.plugin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 反射工具
 * 
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class ReflectUtil {
	
	/**
	 * 获取对象的属性值
	 * @param clazzName 类名
	 * @param target 实体
	 * @param fieldName 属性名
	 */
	public static Object getField(String clazzName,Object target,String fieldName){
		// Only a missing class is caught here; other failures are caught inside the Class
		// overload, so either way null comes back.
		Object value = null;
		try {
			Class c = Class.forName(clazzName);
			value = getField(c,target,fieldName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 获取对象的属性值
	 * @param c 类
	 * @param target 实体
	 * @param fieldName 属性名
	 */
	@SuppressWarnings("nls")
	public static Object getField(Class c,Object target,String fieldName) {
		Object value = null;
		try {
			// getDeclaredField does not search superclasses, so a field declared on a parent class
			// needs that parent's Class passed as c.
			Field field = c.getDeclaredField(fieldName);
			// setAccessible lets private fields be read. For a static field, target may be null
			// because Field.get ignores it.
			field.setAccessible(true);
			value = field.get(target);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	/**
	 * 获取对象的属性值
	 * @param clazzName 类名
	 * @param target 实体
	 * @param fieldName 属性名
	 */
	public static Object getFieldNoException(String clazzName,Object target,String fieldName){
		Object value = null;
		try {
			Class c = Class.forName(clazzName);
			value = getFieldNoException(c,target,fieldName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * 获取对象的属性值
	 * @param c 类
	 * @param target 实体
	 * @param fieldName 属性名
	 */
	@SuppressWarnings("nls")
	public static Object getFieldNoException(Class c,Object target,String fieldName) {
		Object value = null;
		try {
			value = getField(c,target,fieldName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	/**
	 * 设置对象的属性值
	 * @param clazzName 类名
	 * @param target 实体
	 * @param fieldName 属性名
	 * @param value 属性值
	 */
	public static void setField(String clazzName,Object target,String fieldName,Object value){
		try {
			Class c = Class.forName(clazzName);
			setField(c,target,fieldName,value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置对象的属性值
	 * @param c 类
	 * @param target 实体
	 * @param fieldName 属性名
	 * @param value 属性值
	 */
	@SuppressWarnings("nls")
	public static void setField(Class c,Object target,String fieldName,Object value) {
		try {
			// Uses the same lookup rules as getField. field.set throws IllegalArgumentException
			// when value's type does not fit the field; that is caught and printed, and the field
			// keeps its old value.
			Field field = c.getDeclaredField(fieldName);
			field.setAccessible(true);
			field.set(target,value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置对象的属性值
	 * @param clazzName 类名
	 * @param target 实体
	 * @param fieldName 属性名
	 * @param value 属性值
	 */
	public static void setFieldNoException(String clazzName,Object target,String fieldName,Object value){
		try {
			Class c = Class.forName(clazzName);
			setFieldNoException(c,target,fieldName,value);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置对象的属性值
	 * @param c 类
	 * @param target 实体
	 * @param fieldName 属性名
	 * @param value 属性值
	 */
	@SuppressWarnings("nls")
	public static void setFieldNoException(Class c,Object target,String fieldName,Object value) {
		try {
			setField(c,target,fieldName,value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行对象方法
	 * @param clazzName 类名
	 * @param target 实体
	 * @param methodName 方法名
	 * @param args 参数
	 * @throws Exception
	 */
	public static Object invoke(String clazzName,Object target,String methodName,Object ...args) throws Exception{
		Object value = null;
		try {
			Class c = Class.forName(clazzName);
			value = invoke(c,target,methodName,args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 执行对象方法，参数类型取自各参数的运行时类型
	 * @param c 类
	 * @param target 实体
	 * @param methodName 方法名
	 * @param args 参数
	 */
	
	public static Object invoke(Class c,Object target,String methodName,Object ...args) {
		Object value = null;
		try {
			// A call with no extra arguments passes an empty args array, which gives a zero-length
			// type array and so matches a no-argument method. A null args leaves parameterTypes
			// null, which getDeclaredMethod also treats as no parameters.
			Class[] parameterTypes = null;
			// Each parameter type is the argument's runtime class and must equal the declared type
			// exactly. An Integer argument matches an Integer parameter but not int or Number, and
			// a null argument makes getClass throw. For example, invoke(c, t, "f", "a") looks for
			// f(String). Any failure lands in the catch below, and null is returned.
			if(args != null){
				parameterTypes = new Class[args.length];
				for (int i = 0; i < args.length; i++) {
					parameterTypes[i] = args[i].getClass();
				}
			}
			Method m = c.getDeclaredMethod(methodName, parameterTypes);
			m.setAccessible(true);
			value = m.invoke(target, args);
		} catch (Exception e) {
			// Rethrowing into the inner catch only prints the trace. Nothing escapes, so callers
			// always get null on failure.
			try {
				throw e;
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return value;
	}
	
	/**
	 * 执行对象方法
	 * @param clazzName 类名
	 * @param target 实体
	 * @param methodName 方法名
	 * @param parameterTypes 参数类型
	 * @param args 参数
	 */
	public static Object invoke(String clazzName,Object target,String methodName,Class[] parameterTypes,Object ...args){
		Object value = null;
		try {
			Class c = Class.forName(clazzName);
			value = invoke(c,target,methodName,parameterTypes,args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 执行对象方法
	 * @param c 类
	 * @param target 实体
	 * @param methodName 方法名
	 * @param parameterTypes 参数类型
	 * @param args 参数
	 */
	
	public static Object invoke(Class c,Object target,String methodName,Class[] parameterTypes,Object ...args) {
		Object value = null;
		try {
			// Here the caller fixes the signature, so primitive parameters such as int.class can
			// be matched. Method.invoke unboxes the boxed arguments, and a static method can be
			// called with a null target.
			Method m = c.getDeclaredMethod(methodName, parameterTypes);
			m.setAccessible(true);
			value = m.invoke(target, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
	/**
	 * 执行对象方法
	 * @param clazzName 类名
	 * @param target 实体
	 * @param methodName 方法名
	 * @param parameterTypes 参数类型
	 * @param args 参数
	 */
	public static Object invokeNoException(String clazzName,Object target,String methodName,Class[] parameterTypes,Object ...args){
		Object value = null;
		try {
			Class c = Class.forName(clazzName);
			value = invokeNoException(c,target,methodName,parameterTypes,args);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * 执行对象方法
	 * @param c 类
	 * @param target 实体
	 * @param methodName 方法名
	 * @param parameterTypes 参数类型
	 * @param args 参数
	 */
	@SuppressWarnings("nls")
	public static Object invokeNoException(Class c,Object target,String methodName,Class[] parameterTypes,Object ...args) {
		Object value = null;
		try {
			value = invoke(c,target,methodName,parameterTypes,args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
