/*
 * Reads Android system properties by reflectively calling the static get(String) method of
 * android.os.SystemProperties, through one eagerly created shared instance.
 */
package com.brivivia.sdk.common.utils.anticheat.emulator;

import java.lang.reflect.Method;

public class SystemPropertyReader {

    public static final SystemPropertyReader instance = new SystemPropertyReader();

    /**
     * 返回SystemPropertyReader单例实例
     */
    public static SystemPropertyReader getInstance() {
        return instance;
    }

    /**
     * 根据key读取系统属性
     * @param key 属性名
     * @return 属性值，读取失败时为null
     */
    public String getSystemProperty(String key) {
        String value = null;
        try{
            // Any Throwable, from the class lookup, method lookup or invoke, is swallowed. In that
            // case the method returns null.
            Method methodGet = Class.forName("android.os.SystemProperties").getMethod("get", new Class<?>[] {String.class});
            Object object = methodGet.invoke(null, new Object[]{key});
            if(object != null)
                value = (String)object;


        }catch(Throwable e){

        }
        return value;
    }


}
