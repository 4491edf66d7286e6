/*
 * Finds the current process name and decides whether this is the app's main process. From API 28
 * the public Application.getProcessName is used. Below that, the ActivityThread object is located
 * by reflection, trying in turn the static sCurrentActivityThread field, the
 * currentActivityThread() method, and the Application's mLoadedApk.mActivityThread chain. Its
 * currentProcessName method is then invoked. Every reflective step swallows exceptions and yields
 * null or "", so callers get a value instead of an exception.
 */
package com.brivivia.sdk.common.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ProcessUtil {

    /**
     * Each strategy returns null when it fails, so the first non-null result wins. The third
     * strategy works only when base is the Application instance itself.
     */
    public static Object getActivityThread(Context base) {

        //第一种方法

        Object activityThread = getStaticActivityThread();
        if (activityThread != null) return activityThread;

        //第二种方法

        activityThread = invokeCurrentActivityThread();
        if (activityThread != null) return activityThread;

        //第三种方法

        return getLoadedApkActivityThread(base);
    }

    public static Object invokeCurrentActivityThread() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method m = activityThreadClass.getMethod("currentActivityThread");
            // currentActivityThread is static, hence the null receiver.
            Object currentActivityThread = m.invoke(null);
            return currentActivityThread;
        } catch (Exception e) {
        }
        return null;
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT < 28) {
            return getProcessNameReflect(context);
        } else {
            return Application.getProcessName();
        }
    }

    /**
     * Returns "" when no ActivityThread was found or the invocation failed.
     */
    public static String getProcessNameReflect(Context context) {
        Object activityThread = getActivityThread(context);
        if (activityThread == null) {
            return "";
        }
        try {
            Method getProcessName = activityThread.getClass().getMethod("currentProcessName");
            getProcessName.setAccessible(true);
            return (String) getProcessName.invoke(activityThread);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The main process is the one whose name equals the package name. A null context, an empty
     * name or any other name gives false.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        String processName = getProcessName(context);

        if (!TextUtils.isEmpty(processName) && processName.equals(context.getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    public static Object getLoadedApkActivityThread(Context base) {
        try {
            //获取 Application 中的 mLoadedApk
            Field mApplication = Application.class.getDeclaredField("mLoadedApk");
            mApplication.setAccessible(true);
            // Field.get throws IllegalArgumentException when base is not an Application, and a
            // null loadedApk fails on the next line. Both are caught below and return null.
            Object loadedApk = mApplication.get(base);

            //获取 LoadedApk 中的 mActivityThread
            Field mActivityThreadField = loadedApk.getClass().getDeclaredField("mActivityThread");
            mActivityThreadField.setAccessible(true);
            Object activityThread = mActivityThreadField.get(loadedApk);

            return activityThread;
        } catch (Exception e) {
            return null;
        }
    }

    public static Object getStaticActivityThread() {
        try {
            Class<?> forName = Class.forName("android.app.ActivityThread");
            Field field = forName.getDeclaredField("sCurrentActivityThread");
            field.setAccessible(true);
            // Null receiver because the field is static. If the field holds null,
            // getActivityThread moves on to the next strategy.
            Object activityObj = field.get(null);//获取ActivityThread的静态属性
            return activityObj;
        } catch (Exception e) {
        }
        return null;
    }
}
