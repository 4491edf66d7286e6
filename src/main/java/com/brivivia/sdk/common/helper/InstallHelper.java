/*
 * Queues APK and XAPK installs for the host app and remembers the files involved. init stores the
 * context and package manager in static fields, creates the in-progress set and the two path
 * tables, and starts a HandlerThread whose looper drives InstallHandler; it must run before any
 * install call. install routes by file suffix: an XAPK archive is unpacked on a new thread and its
 * inner APK is fed into installApk. installApk reads the package name, marks the package in
 * progress and posts a message. The handler thread then calls installPackage, which launches the
 * normal installer, clears the mark, records the path and notifies the listener.
 */
package com.brivivia.sdk.common.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.brivivia.framework.utils.FileUtil;
import com.brivivia.framework.utils.PackageUtil;
import com.brivivia.sdk.common.utils.ToastUtil;
import com.brivivia.sdk.common.core.BtgoSdk;
import com.brivivia.sdk.common.utils.ResourceUtil;
import com.brivivia.sdk.common.utils.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * desc : App 安装助手
 */
public class InstallHelper {

    /**
     * Static state shared by every instance; it is only filled in by init, so the accessors below
     * return null until init has run.
     */
    public static Context appContext;
    public static PackageManager packageManager;
    public static InstallHelper instance;
    public static HandlerThread installThread;

    public static InstallHandler handler;
    /**
     * Package names with an install queued but not yet handed to the installer; checked by
     * isInstalling to stop the same package being posted twice.
     */
    public static HashSet<String> installingPackages;

    /**
     * Maps package name to the APK path given to the system installer; entries are added by
     * installPackage and removed by deleteInstallFiles.
     */
    public static Hashtable<String, String> installedPaths;
    /**
     * Maps package name to the source XAPK archive that the APK was unpacked from.
     */
    public static Hashtable<String, String> pendingPaths;

    /**
     * Message code checked by InstallHandler; installApk posts the same value as a literal 32.
     */
    public final int MSG_INSTALL = 32;

    /**
     * Result codes; InstallTask compares the silent-install result against STATE_SUCCESS.
     */
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_NEEDS_NORMAL = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_PENDING = 4;
    public InstallListener listener;

    public static Context getContext() {
        return appContext;
    }

    public static InstallListener getListener(InstallHelper installHelper) {
        return installHelper.listener;
    }

    public static Hashtable getPendingPaths() {
        return pendingPaths;
    }

    public static Hashtable getInstalledPaths() {
        return installedPaths;
    }

    /**
     * Packs an install outcome into an Intent under the keys state, packageName, versionCode and
     * filePath, so a receiver must read it back with the same keys.
     */
    public static Intent buildResultIntent(String action, int state, String packageName, int versionCode, String filePath) {
        Intent intent = new Intent(action);
        intent.putExtra("state", state);
        intent.putExtra("packageName", packageName);
        intent.putExtra("versionCode", versionCode);
        intent.putExtra("filePath", filePath);
        return intent;
    }

    public static HashSet getInstallingPackages() {
        return installingPackages;
    }

    /**
     * Lazily creates one shared instance; this does not call init, so callers must still call init
     * on it before installing.
     */
    public static InstallHelper getInstance() {
        if (instance == null)
            instance = new InstallHelper();
        return instance;
    }

    public static PackageManager getPackageManager() {
        return packageManager;
    }

    /**
     * Static entry the handler thread uses to run installPackage on the given helper.
     */
    public static void dispatchInstall(InstallHelper installHelper, String filePath, String packageName, int versionCode) {
        installHelper.installPackage(filePath, packageName, versionCode);
    }

    /**
     * Removes both the unpacked APK and the source archive recorded for the package and deletes
     * each file; a package with no entry in either table is left untouched.
     */
    public void deleteInstallFiles(String packageName) {
        if ((installedPaths != null) && installedPaths.containsKey(packageName))
            FileUtil.deleteFile(installedPaths.remove(packageName));
        if ((pendingPaths != null) && pendingPaths.containsKey(packageName))
            FileUtil.deleteFile(pendingPaths.remove(packageName));
    }

    /**
     * Does nothing for a blank or missing path. Reads the archive's package name and versionCode;
     * if parsing fails it shows a toast and stops.
     */
    public void installApk(String filePath) {
        if (!TextUtils.isEmpty(filePath) && FileUtil.isFileExist(filePath)) {
            PackageInfo packageInfo = packageManager.getPackageArchiveInfo(filePath, 0);
            if (packageInfo == null) {
                ToastUtil.show(ResourceUtil.StringRes.install_package_parse_failed);
                return;
            }
            String packageName = packageInfo.packageName;
            int versionCode = packageInfo.versionCode;
            // Marking the package before posting makes a second call for it, such as a double tap,
            // show the in-progress toast instead of queuing a duplicate install; the mark is
            // cleared in installPackage.
            if (!isInstalling(packageName)) {
                installingPackages.add(packageName);
                // The install itself runs later on installThread; the bundle keys must match those
                // read in InstallHandler.handleMessage.
                Message message = handler.obtainMessage();
                message.what = 32;
                Bundle bundle = new Bundle();
                bundle.putString("filePath", filePath);
                bundle.putString("packageName", packageName);
                bundle.putInt("versionCode", versionCode);
                message.setData(bundle);
                handler.sendMessage(message);
            } else
                ToastUtil.show(ResourceUtil.StringRes.install_in_progress);
        }
    }

    /**
     * A name ending in .xapk is unpacked first; anything else is treated as a plain APK.
     */
    public void install(final String filePath) {
        if (!TextUtils.isEmpty(filePath) && FileUtil.isFileExist(filePath)) {
            if (filePath.endsWith(".xapk")) {
                installXapk(filePath);
            } else {
                installApk(filePath);
            }
        } else {
            ToastUtil.show(ResourceUtil.StringRes.install_file_not_exist);
        }
    }


    public boolean isInstalling(String packageName) {
        return installingPackages.contains(packageName);
    }

    /**
     * Runs on installThread. Whether or not the package is the host app's own, both branches do
     * the same steps: start the normal installer, clear the in-progress mark, record the APK path
     * and call onNormalInstall.
     */
    public final void installPackage(String filePath, String packageName, int versionCode) {

        if (!BtgoSdk.getAppContext().getPackageName().equals(packageName)) {
            PackageUtil.installNormal(appContext, filePath);
            installingPackages.remove(packageName);
            installedPaths.put(packageName, filePath);
            if (listener != null) {
                listener.onNormalInstall(filePath, packageName, versionCode);
            }
        } else {
            PackageUtil.installNormal(appContext, filePath);
            installingPackages.remove(packageName);
            installedPaths.put(packageName, filePath);
            if (listener != null) {
                listener.onNormalInstall(filePath, packageName, versionCode);
            }
        }
    }

    /**
     * Unpacks on a fresh thread so file copying stays off the caller's thread. Entries under an
     * Android prefix are copied to external storage at the same relative path, and .apk entries go
     * to the APK directory; entries that would resolve outside their target folder are skipped. If
     * several .apk entries exist, the last one's path wins. The archive path is then recorded as
     * pending under the APK's package name and the APK goes to installApk. Any exception ends the
     * whole run and is only printed.
     */
    public void installXapk(final String path) {
        ToastUtil.show("正在复制数据文件，请稍候...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ZipFile zip = new ZipFile(path);
                    String apkFilePath = "";
                    for (Enumeration entries = zip.entries(); entries.hasMoreElements(); ) {
                        ZipEntry entry = (ZipEntry) entries.nextElement();
                        if (entry.getName().startsWith("Android") && !entry.isDirectory()) {
                            //复制文件到指定目录
                            String targetPath = StoragePaths.externalStorageRoot;
                            // The slash is added so an entry like Android/obb/a.obb lands inside
                            // the storage root rather than being glued onto its last path segment.
                            if (!isEntryInside(targetPath + "/", entry.getName())) {
                                continue;
                            }
                            FileUtil.createFolder(targetPath + "/" + entry.getName());
                            FileUtil.writeFile(targetPath + "/" + entry.getName(), zip.getInputStream(entry));
                        } else if (entry.getName().endsWith(".apk")) {
                            if (!isEntryInside(StoragePaths.apkDir, entry.getName())) {
                                continue;
                            }
                            apkFilePath = StoragePaths.apkDir + entry.getName();
                            FileUtil.writeFile(apkFilePath, zip.getInputStream(entry));
                        }
                    }
                    // Reads the package name from the freshly written APK so the pending table is
                    // keyed the same way as installedPaths.
                    String packageName = getPackageManager().getPackageArchiveInfo(apkFilePath, 0).packageName;
                    getPendingPaths().put(packageName, path);
                    installApk(apkFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Resolves both paths canonically so .. segments and links are followed before comparing.
     * Appending x and taking the parent yields the prefix's own directory when the prefix ends in
     * a separator: for prefix /sdcard/ the base is /sdcard/, so entry Android/a.obb gives
     * /sdcard/Android/a.obb and passes, while ../etc/a gives /etc/a and fails. The trailing
     * separator keeps a sibling such as /sdcardX from matching.
     */
    private static boolean isEntryInside(String prefix, String entryName) throws IOException {
        File base = new File(prefix + "x").getCanonicalFile().getParentFile();
        String basePath = base.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        String targetPath = new File(prefix + entryName).getCanonicalPath();
        return targetPath.startsWith(basePath);
    }

    public void setListener(InstallListener listener) {
        this.listener = listener;
    }

    /**
     * Must run before any install call, since installApk, isInstalling and installPackage read the
     * set, tables, package manager and handler it creates. Calling it again replaces all of them
     * with empty ones.
     */
    public void init(Context context) {
        appContext = context;
        packageManager = context.getPackageManager();
        installingPackages = new HashSet<>();
        installedPaths = new Hashtable<>();
        pendingPaths = new Hashtable<>();
        installThread = new HandlerThread("InstallHelper " + getClass().getSimpleName());
        installThread.start();
        handler = new InstallHandler(installThread.getLooper());
    }

    /**
     * InstallHelper itself only fires onNormalInstall, from installThread; InstallTask also fires
     * onInstallStart and onInstallSuccess.
     */
    public interface InstallListener {
        void onInstallStart(String filePath, String packageName, int versionCode);

        void onInstallSuccess(String filePath, String packageName, int versionCode);

        void onInstallFailed(String filePath, String packageName, int versionCode, int errorCode);

        void onNormalInstall(String filePath, String packageName, int versionCode);
    }

    /**
     * Inner class so it can hand the enclosing helper to dispatchInstall; it handles messages one
     * at a time on installThread, so queued installs run in posting order.
     */
    public final class InstallHandler extends Handler {
        public InstallHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int messageWhat = message.what;
            if (messageWhat == MSG_INSTALL) {
                Bundle bundle = message.getData();
                String filePath = bundle.getString("filePath");
                String packageName = bundle.getString("packageName");
                int versionCode = bundle.getInt("versionCode");
                // A missing package name is passed on as an empty string.
                InstallHelper.dispatchInstall(InstallHelper.this, filePath, packageName == null ? "" : packageName, versionCode);
                return;
            }
        }
    }
}
