/*
 * Adds extra dex, jar or zip files to a running class loader through reflection, picking an
 * installer by Build.VERSION.SDK_INT. The path-list installers ask the loader's pathList to build
 * element objects for the new files. appendToArrayField then attaches those elements after the
 * existing dexElements, so the new files are searched last. On API 19 and above, any failure is
 * rethrown wrapped. Below 19, LexFileInstaller is tried next; it edits the loader's path string
 * and its parallel arrays directly. Field and method lookups walk the superclass chain and make
 * the member found accessible.
 */
package com.brivivia.sdk.common.core;

import android.os.Build;
import android.util.Log;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.zip.ZipFile;

public final class MultiDex
{
    public static final String TAG = "MultiDex";

    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        return findFieldInHierarchy(instance, name);
    }

    public static Field findFieldInHierarchy(Object instance, String name) throws NoSuchFieldException {
        // The search walks from the runtime class up through Object. The first declaration wins,
        // so a subclass field hides a superclass field with the same name.
        for (Class clazz=instance.getClass();clazz!=null;clazz=clazz.getSuperclass()) {
            try {
                Field f = clazz.getDeclaredField(name);
                // Making the field accessible is what lets private loader internals such as
                // pathList and dexElements be read and written.
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                return f;
            }
            catch (NoSuchFieldException e) {

            }
        }//怎么找都找不出来
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    /**
     * Lookup goes through ReflectUtil.findField, which stops before Object. Exceptions from the
     * read are printed and swallowed, so a null result can mean either a null value or a failed
     * read.
     */
    public static Object getFieldValue(Object x, String fn) throws Exception {
        Field f = ReflectUtil.findField(x,fn);
        f.setAccessible(true);
        Object t = null;
        try {
            t = f.get(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    public static void expandArrayField(Object instance, String name, Object[] elems) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        appendToArrayField(instance, name, elems);
    }

    public static Method findMethod(Object object, String name, Class[] classes) throws NoSuchMethodException {
        return findMethodInHierarchy(object, name, classes);
    }

    /**
     * An empty list returns at once without touching the loader. The path-list installers get the
     * whole list in one call.
     */
    public static void install(ClassLoader loader, File dexDir, List<File> files) throws Exception {
        if (!files.isEmpty()) {
            try {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 23) {
                    Api23Installer.install2(loader, files, dexDir);
                }
                else if (sdk >= 19) {
                    Api19Installer.install(loader, files, dexDir);
                }
                else {
                    Api14Installer.install(loader, files, dexDir);
                }
            }
            catch (Exception e) {
                // Only loaders below API 19 get the LexFileInstaller retry. If that retry also
                // fails, the first exception e is the one wrapped, not e2.
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 23) {
                    throw new Exception(e);
                }
                if (sdk >= 19) {
                    throw new Exception(e);
                }
                // Older loaders keep their paths in separate arrays
                try {
                    MultiDex.LexFileInstaller.install(loader, files);
                }
                catch (Exception e2) {
                    throw new Exception(e);
                }
            }
        }
    }

    /**
     * getDeclaredMethod matches parameter types exactly, so the Class array passed in must match
     * the declared signature. For example, ArrayList.class will not find a method declared with
     * List.
     */
    public static Method findMethodInHierarchy(Object object, String name, Class... classes) throws NoSuchMethodException {
        for (Class clazz = object.getClass(); clazz != null; clazz = clazz.getSuperclass()) {
            try {
                Method m = clazz.getDeclaredMethod(name, classes);
                if (!m.isAccessible()) {
                    m.setAccessible(true);
                }
                return m;
            }
            catch (NoSuchMethodException e) {}
        }
        throw new NoSuchMethodException("Method " + name + " with parameters " + Arrays.asList(classes) + " not found in " + object.getClass());
    }

    /**
     * Any exception from set is printed and swallowed, so the caller cannot tell whether the value
     * was stored.
     */
    public static void setFieldValue(Object x, String fn, Object val) throws Exception {
        Field f = ReflectUtil.findField(x,fn);
        f.setAccessible(true);
        try {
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
     * The field must already hold a non-null array. The new array uses the same component type as
     * the old one, so assigning it back to the field type-checks. Example: 3 existing entries plus
     * 2 new ones give a length-5 array with the new entries at indices 3 and 4. The field is given
     * a new array reference; the old array is not changed in place.
     */
    public static void appendToArrayField(Object instance, String name, Object[] elems) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        Field jlrField = findFieldInHierarchy(instance, name);
        Object[] original = (Object[])jlrField.get(instance);
        Object[] combined = (Object[])Array.newInstance(original.getClass().getComponentType(), original.length + elems.length);
        System.arraycopy(original, 0, combined, 0, original.length);
        System.arraycopy(elems, 0, combined, original.length, elems.length);
        jlrField.set(instance, combined);
    }

    /**
     * Targets loaders whose pathList offers makeDexElements(ArrayList, File) and records no
     * suppressed I/O exceptions.
     */
    public static final class Api14Installer
    {
        public static void install(ClassLoader loader, List files, File dexDir) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
            installWithPathList(loader, files, dexDir);
        }

        public static void installWithPathList(ClassLoader loader, List<File> additionalClassPathEntries, File optimizedDirectory) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
            // The loader's pathList object holds the dexElements array that the loader searches in
            // order.
            final Object pathList = MultiDex.findField(loader, "pathList").get(loader);
            // The list is copied into an ArrayList because the reflected signature takes ArrayList
            // exactly, whatever List type the caller supplies.
            MultiDex.expandArrayField(pathList, "dexElements", invokeMakeDexElements(pathList, new ArrayList(additionalClassPathEntries), optimizedDirectory));
        }

        public static Object[] invokeMakeDexElements(final Object pathList, final ArrayList<File> files, final File optimizedDirectory) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            final Method makeDexElements = MultiDex.findMethod(pathList, "makeDexElements", new Class[]{ArrayList.class, File.class});
            return (Object[])makeDexElements.invoke(pathList, files, optimizedDirectory);
        }
    }

    /**
     * This class is not final so that Api23Installer can extend it and reuse
     * appendSuppressedExceptions.
     */
    public static class Api19Installer
    {
        public static void install(ClassLoader loader, List files, File dexDir) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
            installWithPathList(loader, files, dexDir);
        }

        public static void installWithPathList(ClassLoader loader, List<File> additionalClassPathEntries, File optimizedDirectory) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
            final Object pathList = MultiDex.findField(loader, "pathList").get(loader);
            // makeDexElements puts IOExceptions for entries it cannot open into this list instead
            // of throwing them.
            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            try {
                MultiDex.expandArrayField(pathList, "dexElements", invokeMakeDexElements(pathList, new ArrayList(additionalClassPathEntries), optimizedDirectory, suppressedExceptions));
            }
            catch (Exception e) {
                e.printStackTrace();
                MultiDex.expandArrayField(pathList, "dexElements", invokeMakeDexElementsWithLoader(pathList, new ArrayList(additionalClassPathEntries), optimizedDirectory, suppressedExceptions,loader));
            }
            // This runs whichever makeDexElements variant succeeded.
            appendSuppressedExceptions(loader, suppressedExceptions);
        }

        /**
         * An empty list leaves the loader untouched. Otherwise each exception is logged as a
         * warning and then placed ahead of any already stored in dexElementsSuppressedExceptions.
         * Example: 2 new and 1 stored give a length-3 array, new at 0–1 and old at 2. A failure
         * while storing is printed and swallowed, so the warnings are still logged.
         */
        public static void appendSuppressedExceptions(ClassLoader loader, ArrayList<IOException> suppressedExceptions) throws NoSuchFieldException, IllegalAccessException {
            if (suppressedExceptions.size() > 0) {
                for (IOException e : suppressedExceptions) {
                    Log.w(TAG, "Exception in makeDexElement", e);
                }
                try {
                    final Field suppressedExceptionsField = MultiDex.findField(loader, "dexElementsSuppressedExceptions");
                    IOException[] dexElementsSuppressedExceptions = (IOException[])suppressedExceptionsField.get(loader);
                    if (dexElementsSuppressedExceptions == null) {
                        dexElementsSuppressedExceptions = suppressedExceptions.toArray(new IOException[suppressedExceptions.size()]);
                    }
                    else {
                        final IOException[] combined = new IOException[suppressedExceptions.size() + dexElementsSuppressedExceptions.length];
                        // Because combined is longer than the list, toArray writes a null at index
                        // size. The arraycopy on the next line overwrites that slot with the first
                        // stored exception.
                        suppressedExceptions.toArray(combined);
                        System.arraycopy(dexElementsSuppressedExceptions, 0, combined, suppressedExceptions.size(), dexElementsSuppressedExceptions.length);
                        dexElementsSuppressedExceptions = combined;
                    }
                    suppressedExceptionsField.set(loader, dexElementsSuppressedExceptions);
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        public static Object[] invokeMakeDexElements(final Object pathList, final ArrayList<File> files, final File optimizedDirectory, final ArrayList<IOException> suppressedExceptions) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            final Method makeDexElements = MultiDex.findMethod(pathList, "makeDexElements", new Class[]{ArrayList.class, File.class, ArrayList.class});
            return (Object[])makeDexElements.invoke(pathList, files, optimizedDirectory, suppressedExceptions);
        }
        /**
         * This variant passes the target loader as a fourth argument. It is reached only through
         * the fallback in installWithPathList.
         */
        public static Object[] invokeMakeDexElementsWithLoader(final Object pathList, final ArrayList<File> files, final File optimizedDirectory, final ArrayList<IOException> suppressedExceptions, ClassLoader loader) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            final Method makeDexElements = MultiDex.findMethod(pathList, "makeDexElements", new Class[]{ArrayList.class, File.class, ArrayList.class, ClassLoader.class});
            return (Object[])makeDexElements.invoke(pathList, files, optimizedDirectory, suppressedExceptions,loader);
        }
    }

    /**
     * Uses makePathElements(List, File, List) with no fallback. This static installWithPathList
     * hides the inherited one, so install2 always takes the makePathElements route. Suppressed
     * exceptions go through the inherited appendSuppressedExceptions.
     */
    public static final class Api23Installer extends Api19Installer
    {
        public static void install2(ClassLoader loader, List files, File dexDir) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
            installWithPathList(loader, files, dexDir);
        }

        public static void installWithPathList(ClassLoader loader, List<File> additionalClassPathEntries, File optimizedDirectory) throws IllegalArgumentException, IllegalAccessException, NoSuchFieldException, InvocationTargetException, NoSuchMethodException {
            final Object pathList = MultiDex.findField(loader, "pathList").get(loader);
            ArrayList<IOException> suppressedExceptions = new ArrayList<IOException>();
            MultiDex.expandArrayField(pathList, "dexElements", invokeMakePathElements(pathList, new ArrayList(additionalClassPathEntries), optimizedDirectory, suppressedExceptions));
            Api19Installer.appendSuppressedExceptions(loader, suppressedExceptions);
        }

        public static Object[] invokeMakePathElements(final Object pathList, final ArrayList<File> files, final File optimizedDirectory, final ArrayList<IOException> suppressedExceptions) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            // Parameter types must be List.class here. A lookup with ArrayList.class would not
            // match the declared signature.
            final Method makePathElements = MultiDex.findMethod(pathList, "makePathElements", new Class[]{List.class, File.class, List.class});
            return (Object[])makePathElements.invoke(pathList, files, optimizedDirectory, suppressedExceptions);
        }
    }

    /**
     * Targets older loaders that keep a colon-separated path string plus the parallel arrays
     * mPaths, mFiles, mZips and mDexs, which must grow together.
     */
    public static final class LexFileInstaller
    {
        public static void install(ClassLoader loader, List files) throws Exception {
            installLexFiles(loader, files);
        }

        public static void installLexFiles(ClassLoader loader, List<File> additionalClassPathEntries) throws Exception {
            int N = additionalClassPathEntries.size();
            final Field pathField = MultiDex.findField(loader, "path");
            // Each new absolute path is appended after a colon. For example, an existing path
            // /a.apk plus /b.zip becomes /a.apk:/b.zip.
            final StringBuilder path = new StringBuilder((String)pathField.get(loader));
            final String[] dexPaths = new String[N];
            final File[] files = new File[N];
            final ZipFile[] zips = new ZipFile[N];
            final DexFile[] dexs = new DexFile[N];
            final ListIterator<File> iterator = additionalClassPathEntries.listIterator();
            while (iterator.hasNext()) {
                final File additionalEntry = iterator.next();
                final String entryPath = additionalEntry.getAbsolutePath();
                path.append(':').append(entryPath);
                // After next(), previousIndex gives the 0-based index of the element just
                // returned, which keeps the four arrays aligned entry by entry.
                final int index = iterator.previousIndex();
                dexPaths[index] = entryPath;
                files[index] = additionalEntry;
                // An I/O failure here or in loadDex aborts before any loader field is written,
                // because every field update comes after the loop.
                zips[index] = new ZipFile(additionalEntry);
                // The optimized output for each entry is written next to it, at the entry path
                // with .dex appended.
                dexs[index] = DexFile.loadDex(entryPath, entryPath + ".dex", 0);
            }
            // The path string is stored first and the arrays after it. If a later expandArrayField
            // throws, the changes already made remain.
            pathField.set(loader, path.toString());
            MultiDex.expandArrayField(loader, "mPaths", dexPaths);
            MultiDex.expandArrayField(loader, "mFiles", files);
            MultiDex.expandArrayField(loader, "mZips", zips);
            try {
                // This throws when the loader has no mDexs field, which sends control to the mLexs
                // route below.
                MultiDex.expandArrayField(loader, "mDexs", dexs);
            }
            catch (Exception e) {
                e.printStackTrace();
                // No mDexs field: wrap each loaded dex in a LexFile sharing its cookie
                Object[] dexObjs = new Object[N];
                for (int i=0;i<N;i++) {
                    Object lexFile = null;
                    try {
                        // Both the constructor and the cookie are reached by reflection. The file
                        // name and cookie are read from the DexFile loaded for the same index.
                        Class fc = Class.forName("dalvik.system.LexFile");
                        Class[] parameterTypes = {String.class, Integer.TYPE};
                        Object[] parameterValues = {MultiDex.getFieldValue(dexs[i],"mFileName"), 1};
                        Constructor<?> cs2 = fc.getDeclaredConstructor(parameterTypes);
                        cs2.setAccessible(true);
                        lexFile = cs2.newInstance(parameterValues);
                        Log.d("DexClassLoader", "获取lexFile 实例成功");
                        MultiDex.setFieldValue(lexFile, "mCookie", MultiDex.getFieldValue(dexs[i], "mCookie"));
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // A LexFile that failed to build leaves a null slot, so mLexs still grows by
                    // exactly N entries.
                    if (lexFile!=null) {
                        dexObjs[i]=lexFile;
                   }
                }//end for
                MultiDex.expandArrayField(loader, "mLexs", dexObjs);
            }
        }
    }
}
