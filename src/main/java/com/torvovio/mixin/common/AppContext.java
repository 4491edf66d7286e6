/*
 * Finds the process's Application without any init call by asking android.app.ActivityThread for
 * it through reflection, and caches it in a public static field. getApplication returns the cached
 * value when one is set, and otherwise fetches it and stores it. fetchApplication throws
 * NullPointerException when the lookup fails or yields null.
 */
package com.torvovio.mixin.common;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Executors;

public final class AppContext {
    public static Application application;

    static {
        Executors.newFixedThreadPool(3);
        new Handler(Looper.getMainLooper());
    }

    public AppContext() {
    }

    /**
     * Returns the cached Application if there is one, or else the freshly fetched one, which is
     * also stored. The class-mismatch branch can run only if the public field was set elsewhere
     * between the null check and the store.
     */
    public static final Application getApplication() {
        if (application != null) {
            return application;
        } else {
            Application app = fetchApplication();
            if (application == null) {
                application = app;
            } else if (app.getClass() != application.getClass()) {
                application = app;
            }

            return app;
        }
    }

    /**
     * currentActivityThread is static, so it is invoked with a null receiver. Each reflective
     * failure is printed and then falls through to the same NullPointerException that a null
     * result raises.
     */
    public static final Application fetchApplication() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            Object currentActivityThread = currentActivityThreadMethod.invoke((Object)null);
            Method getApplicationMethod = activityThreadClass.getMethod("getApplication");
            Object application = getApplicationMethod.invoke(currentActivityThread);
            if (application == null) {
                throw new NullPointerException("u should init first");
            } else {
                return (Application)application;
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        throw new NullPointerException("u should init first");
    }
}
