/*
 * Reflection helpers that return null or a default value instead of throwing. findMethod and
 * findField search declared members of any visibility from the runtime class up to, but not
 * including, Object. invokeMethodWithArgs, invokeNoArgOrDefault and setBooleanField use getMethod
 * or getField instead, which see only public members, inherited ones included. Most invoke, get
 * and set helpers print or drop checked exceptions, so null can mean a missing member, a failed
 * call or a genuine null result.
 */
package com.brivivia.sdk.common.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReflectUtil
{
    /**
     * Parameter types must match the declaration exactly. A method declared only on Object is
     * never found and gives null.
     */
    public static Method findMethod(Object x, String methodName, Class<?> ... parameterType) {
        Class clazz = x.getClass();
        while (clazz!=Object.class)
        {
            try {
                return clazz.getDeclaredMethod(methodName, parameterType);
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }


    /**
     * A missing field makes findField return null. The resulting NullPointerException is caught by
     * the last catch and printed, so nothing is thrown.
     */
    public static void setFieldValue(Object x, String fn, Object val) {
        Field f = findField(x, fn);
        try {
            f.setAccessible(true);
            f.set(x,val);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing method leaves m null. The NullPointerException is caught and printed, so a null
     * return covers a missing method, a void or null result, or an exception thrown by the target.
     */
    public static Object invokeMethod(Object x, String methodName, Class<?>[] parameter, Object[] val)
    {
        Object ret = null;
        Method m = findMethod(x,methodName,parameter);
        try {
            m.setAccessible(true);
            ret = m.invoke(x, val);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * The read is attempted even when findField returns null. That NullPointerException is caught,
     * and null is returned.
     */
    public static Object getFieldValue(Object x, String fn) {
        Field f = findField(x,fn);
        Object t = null;
        try {
            f.setAccessible(true);
            t = f.get(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Only ClassNotFoundException is turned into null. Linkage and initialisation errors still
     * propagate.
     */
    public static Class forName(String name) {
        Class clazz = null;
        try {
            clazz = Class.forName(name);
        } catch (ClassNotFoundException e) {
        }
        return clazz;
    }

    /**
     * Only public methods are found, inherited ones included. The three checked failures are
     * dropped silently and give null, while an argument mismatch still throws
     * IllegalArgumentException.
     */
    public static Object invokeMethodWithArgs(Object x,String methodName,Class<?>[] parameters,Object... args) {
        Object ret = null;
        try {
            Method m = x.getClass().getMethod(methodName, parameters);
            ret = m.invoke(x, args);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return ret;
    }

    public static Field findField(Object x, String fn){
        return findFieldInClass(x.getClass(),fn);
    }

    public static Field findFieldInClass(Class<?> clazz, String fn){
        while (clazz!=Object.class) {
            try {
                return clazz.getDeclaredField(fn);
            } catch (Exception e) {
                clazz = clazz.getSuperclass();
            }
        }
        return null;
    }

    /**
     * Gets all the fields of a specified class and its parent classes.
     * @param clazz 获取所有fields（包含父类属性）
     * @return 属性列表
     */
    public static List<Field> getAllFields(Class<?> clazz) {
        // Fields are collected subclass first, then each superclass in turn, with static and
        // private fields included and Object's fields excluded. A name hidden by a subclass
        // appears once per declaring class.
        List<Field> childList = new ArrayList<Field>();
        while (clazz!=Object.class) {
            Field[] fields = null;
            try {
                fields = clazz.getDeclaredFields();
            } catch (Exception e) {
            }
            if (fields!=null) {
                childList.addAll(Arrays.asList(fields));
            }
            clazz = clazz.getSuperclass();
        }
        return childList;
    }

    /**
     * Only public constructors with exactly matching parameter types are used. The listed checked
     * exceptions and argument errors all give null.
     */
    public static Object newInstanceWithArgs(String clazz,Class[] parameter, Object[] args) {
        Object r=null;
        try {
            Class c = forName(clazz);
            Constructor constructor = c.getConstructor(parameter);
            r = constructor.newInstance(args);
        } catch (NoSuchMethodException e) {
        } catch (SecurityException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        } catch (IllegalArgumentException e) {
        } catch (InvocationTargetException e) {
        }
        return r;
    }

    public static Object newInstance(String clazz) {
        Object r=null;
        Class c = forName(clazz);
        try {
            // Class.newInstance needs an accessible no-argument constructor. Exceptions thrown by
            // that constructor propagate rather than being caught here.
            r = c.newInstance();
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        }
        return r;
    }

    /**
     * Each argument's runtime class becomes the exact parameter type, so no argument may be null.
     * Example: passing Integer 5 looks up Integer.class, which does not match a method declared
     * with an int or Number parameter.
     */
    public static Object invokeMethodAuto(Object x, String methodName, Object... args) {
        Class[] p = new Class[args.length];
        for (int i=0;i<args.length;i++){
            p[i]=args[i].getClass();
        }
        return invokeMethodWithArgs(x,methodName,p, args);
    }


    /**
     * The cast to E is unchecked, so a wrong type shows up as a ClassCastException at the caller's
     * assignment. A missing, inaccessible or throwing method returns defaultValue.
     */
    public static <E> E invokeNoArgOrDefault(Object obj, String m, E defaultValue){
        try {
            return (E)obj.getClass().getMethod(m).invoke(obj);
        } catch (NoSuchMethodException |IllegalAccessException |InvocationTargetException e) {
            // ignore
        }
        return defaultValue;
    }

    /**
     * Only public fields are found. The field must be boolean, because setBoolean throws an
     * uncaught IllegalArgumentException for other types.
     */
    public static void setBooleanField(Object obj, String n, boolean v){
        try {
            Field f = obj.getClass().getField(n);
            f.setBoolean(obj,v);
        } catch (NoSuchFieldException ignored) {
        } catch ( IllegalAccessException e) {
        }
    }
}
